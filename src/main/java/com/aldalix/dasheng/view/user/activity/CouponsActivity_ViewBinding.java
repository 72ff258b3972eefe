/*
 * Connects CouponsActivity's radio group, indicator and pager fields to views in a root view, by
 * id, through findRequiredViewAsType. That call fails with the quoted field description when a
 * view is missing or has the wrong type. The one-argument constructor uses the window's decor view
 * as the root. unbind sets the three fields to null.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.SimpleIndicator;

public class CouponsActivity_ViewBinding implements Unbinder {
  private CouponsActivity target;

  @UiThread
  public CouponsActivity_ViewBinding(CouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsActivity_ViewBinding(CouponsActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.listIndicator = Utils.findRequiredViewAsType(source, R.id.list_indicator, "field 'listIndicator'", SimpleIndicator.class);
    target.vpContentView = Utils.findRequiredViewAsType(source, R.id.vp_contentView, "field 'vpContentView'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsActivity target = this.target;
    // The target is cleared on the first unbind, so calling unbind again throws
    // IllegalStateException.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.radioGroup = null;
    target.listIndicator = null;
    target.vpContentView = null;
  }
}
