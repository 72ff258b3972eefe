/*
 * Links MineFragment's view fields to the views in its inflated layout, and clears those links
 * again. The constructor looks up each id in the source view and assigns it to the matching field
 * of the target. unbind nulls the stored target before it nulls every field, so the bindings can
 * be released only once. MineFragment creates this binding in onCreateView and releases it in
 * onDestroyView.
 */
package com.aldalix.dasheng.view.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.civUserimg = Utils.findRequiredViewAsType(source, R.id.civ_userimg, "field 'civUserimg'", GlideImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.llUserlogin = Utils.findRequiredViewAsType(source, R.id.ll_userlogin, "field 'llUserlogin'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'llAmount'", LinearLayout.class);
    target.llGotopay = Utils.findRequiredViewAsType(source, R.id.ll_gotopay, "field 'llGotopay'", LinearLayout.class);
    target.llPayHistory = Utils.findRequiredViewAsType(source, R.id.ll_pay_history, "field 'llPayHistory'", LinearLayout.class);
    target.llReadHistory = Utils.findRequiredViewAsType(source, R.id.ll_read_history, "field 'llReadHistory'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.tvUseid = Utils.findRequiredViewAsType(source, R.id.tv_useid, "field 'tvUseid'", TextView.class);
    target.llFollowGift = Utils.findRequiredViewAsType(source, R.id.ll_follow_gift, "field 'llFollowGift'", LinearLayout.class);
    target.llExchangeCenter = Utils.findRequiredViewAsType(source, R.id.ll_exchange_center, "field 'llExchangeCenter'", LinearLayout.class);
    target.llStory = Utils.findRequiredViewAsType(source, R.id.ll_story, "field 'llStory'", LinearLayout.class);
    target.rvStory = Utils.findRequiredViewAsType(source, R.id.rv_story, "field 'rvStory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civUserimg = null;
    target.tvUsername = null;
    target.llUserlogin = null;
    target.tvAmount = null;
    target.tvCoupons = null;
    target.llCoupons = null;
    target.llAmount = null;
    target.llGotopay = null;
    target.llPayHistory = null;
    target.llReadHistory = null;
    target.llFeedback = null;
    target.llSetting = null;
    target.tvUseid = null;
    target.llFollowGift = null;
    target.llExchangeCenter = null;
    target.llStory = null;
    target.rvStory = null;
  }
}
