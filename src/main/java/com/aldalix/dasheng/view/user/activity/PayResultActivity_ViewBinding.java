/*
 * Binds the nine views of PayResultActivity's layout into its fields and nulls them on unbind.
 * With only the activity given, the lookups start at the window's decor view; otherwise they start
 * at the view passed in. A required lookup throws when its id is missing or has the wrong type.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run.
   */
  private PayResultActivity target;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // The decor view covers the whole window, so the content layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    this.target = target;

    // Lookups run in field order; the first id that fails stops the binding with an exception
    // naming that field.
    target.tvRid = Utils.findRequiredViewAsType(source, R.id.tv_rid, "field 'tvRid'", TextView.class);
    target.llRid = Utils.findRequiredViewAsType(source, R.id.ll_rid, "field 'llRid'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'llAmount'", LinearLayout.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.llTotalAmount = Utils.findRequiredViewAsType(source, R.id.ll_total_amount, "field 'llTotalAmount'", LinearLayout.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", Button.class);
    target.tvTotalCoupons = Utils.findRequiredViewAsType(source, R.id.tv_total_coupons, "field 'tvTotalCoupons'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // Calling unbind a second time throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any use of these views in the activity gets a NullPointerException.
    target.tvRid = null;
    target.llRid = null;
    target.tvAmount = null;
    target.tvCoupons = null;
    target.llAmount = null;
    target.tvTotalAmount = null;
    target.llTotalAmount = null;
    target.btBack = null;
    target.tvTotalCoupons = null;
  }
}
