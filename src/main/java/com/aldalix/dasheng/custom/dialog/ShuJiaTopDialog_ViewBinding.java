/*
 * Assigns the cancel and select-all labels of ShuJiaTopDialog by id, failing with an exception
 * naming the field if either is missing or not a TextView, and nulls both in unbind.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class ShuJiaTopDialog_ViewBinding implements Unbinder {
  private ShuJiaTopDialog target;

  @UiThread
  public ShuJiaTopDialog_ViewBinding(ShuJiaTopDialog target) {
    // Searches the dialog's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShuJiaTopDialog_ViewBinding(ShuJiaTopDialog target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSelall = Utils.findRequiredViewAsType(source, R.id.tv_selall, "field 'tvSelall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShuJiaTopDialog target = this.target;
    // Clearing twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSelall = null;
  }
}
