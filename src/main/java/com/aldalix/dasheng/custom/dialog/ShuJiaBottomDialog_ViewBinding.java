/*
 * Assigns the delete button of ShuJiaBottomDialog by id, failing with an exception when it is
 * missing or not a Button, and clears it again in unbind.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class ShuJiaBottomDialog_ViewBinding implements Unbinder {
  private ShuJiaBottomDialog target;

  @UiThread
  public ShuJiaBottomDialog_ViewBinding(ShuJiaBottomDialog target) {
    // Looks in the dialog's decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShuJiaBottomDialog_ViewBinding(ShuJiaBottomDialog target, View source) {
    this.target = target;

    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShuJiaBottomDialog target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDel = null;
  }
}
