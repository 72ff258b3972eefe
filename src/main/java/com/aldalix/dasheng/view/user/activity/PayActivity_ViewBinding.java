/*
 * Binds the views of PayActivity's layout into the activity's fields and clears them again on
 * unbind. The one-argument constructor passes the window's decor view to the two-argument
 * constructor. That constructor looks up each id with Utils.findRequiredViewAsType, which throws,
 * naming the field in its message, when a view is missing or has the wrong type. The bound views
 * are an order input, eight price entries and four LinearLayouts placed after every second entry,
 * eight GlideImageViews, two payment checkboxes with their row layouts, and a pay button. After
 * unbind, every one of those fields is null.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared, and
   * unbind checks it.
   */
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The decor view is the root of the whole window, so the lookups search the activity's full
    // content; the layout must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    // The target is stored before any lookup so that unbind can reach the same activity later.
    this.target = target;

    // The quoted description is used only in the exception message when the lookup fails.
    target.etOrderinput = Utils.findRequiredViewAsType(source, R.id.et_orderinput, "field 'etOrderinput'", EditText.class);
    // Each price index from 1 to 8 binds a money TextView, a count TextView and its
    // RelativeLayout, in that order.
    target.tvPriceMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_price_money1, "field 'tvPriceMoney1'", TextView.class);
    target.tvPriceNum1 = Utils.findRequiredViewAsType(source, R.id.tv_price_num1, "field 'tvPriceNum1'", TextView.class);
    target.rlPrice1 = Utils.findRequiredViewAsType(source, R.id.rl_price1, "field 'rlPrice1'", RelativeLayout.class);
    target.tvPriceMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_price_money2, "field 'tvPriceMoney2'", TextView.class);
    target.tvPriceNum2 = Utils.findRequiredViewAsType(source, R.id.tv_price_num2, "field 'tvPriceNum2'", TextView.class);
    target.rlPrice2 = Utils.findRequiredViewAsType(source, R.id.rl_price2, "field 'rlPrice2'", RelativeLayout.class);
    // One of four LinearLayouts, each bound after two price entries: llView1 after entries 1 and
    // 2, and llView4 after entries 7 and 8.
    target.llView1 = Utils.findRequiredViewAsType(source, R.id.ll_view1, "field 'llView1'", LinearLayout.class);
    target.tvPriceMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_price_money3, "field 'tvPriceMoney3'", TextView.class);
    target.tvPriceNum3 = Utils.findRequiredViewAsType(source, R.id.tv_price_num3, "field 'tvPriceNum3'", TextView.class);
    target.rlPrice3 = Utils.findRequiredViewAsType(source, R.id.rl_price3, "field 'rlPrice3'", RelativeLayout.class);
    target.tvPriceMoney4 = Utils.findRequiredViewAsType(source, R.id.tv_price_money4, "field 'tvPriceMoney4'", TextView.class);
    target.tvPriceNum4 = Utils.findRequiredViewAsType(source, R.id.tv_price_num4, "field 'tvPriceNum4'", TextView.class);
    target.rlPrice4 = Utils.findRequiredViewAsType(source, R.id.rl_price4, "field 'rlPrice4'", RelativeLayout.class);
    target.llView2 = Utils.findRequiredViewAsType(source, R.id.ll_view2, "field 'llView2'", LinearLayout.class);
    target.tvPriceMoney5 = Utils.findRequiredViewAsType(source, R.id.tv_price_money5, "field 'tvPriceMoney5'", TextView.class);
    target.tvPriceNum5 = Utils.findRequiredViewAsType(source, R.id.tv_price_num5, "field 'tvPriceNum5'", TextView.class);
    target.rlPrice5 = Utils.findRequiredViewAsType(source, R.id.rl_price5, "field 'rlPrice5'", RelativeLayout.class);
    target.tvPriceMoney6 = Utils.findRequiredViewAsType(source, R.id.tv_price_money6, "field 'tvPriceMoney6'", TextView.class);
    target.tvPriceNum6 = Utils.findRequiredViewAsType(source, R.id.tv_price_num6, "field 'tvPriceNum6'", TextView.class);
    target.rlPrice6 = Utils.findRequiredViewAsType(source, R.id.rl_price6, "field 'rlPrice6'", RelativeLayout.class);
    target.llView3 = Utils.findRequiredViewAsType(source, R.id.ll_view3, "field 'llView3'", LinearLayout.class);
    target.tvPriceMoney7 = Utils.findRequiredViewAsType(source, R.id.tv_price_money7, "field 'tvPriceMoney7'", TextView.class);
    target.tvPriceNum7 = Utils.findRequiredViewAsType(source, R.id.tv_price_num7, "field 'tvPriceNum7'", TextView.class);
    target.rlPrice7 = Utils.findRequiredViewAsType(source, R.id.rl_price7, "field 'rlPrice7'", RelativeLayout.class);
    target.tvPriceMoney8 = Utils.findRequiredViewAsType(source, R.id.tv_price_money8, "field 'tvPriceMoney8'", TextView.class);
    target.tvPriceNum8 = Utils.findRequiredViewAsType(source, R.id.tv_price_num8, "field 'tvPriceNum8'", TextView.class);
    target.rlPrice8 = Utils.findRequiredViewAsType(source, R.id.rl_price8, "field 'rlPrice8'", RelativeLayout.class);
    target.llView4 = Utils.findRequiredViewAsType(source, R.id.ll_view4, "field 'llView4'", LinearLayout.class);
    // Eight GlideImageView fields, numbered to match price indexes 1 to 8.
    target.ivPriceDazhe1 = Utils.findRequiredViewAsType(source, R.id.iv_price_dazhe1, "field 'ivPriceDazhe1'", GlideImageView.class);
    target.ivPriceDazhe2 = Utils.findRequiredViewAsType(source, R.id.iv_price_dazhe2, "field 'ivPriceDazhe2'", GlideImageView.class);
    target.ivPriceDazhe3 = Utils.findRequiredViewAsType(source, R.id.iv_price_dazhe3, "field 'ivPriceDazhe3'", GlideImageView.class);
    target.ivPriceDazhe4 = Utils.findRequiredViewAsType(source, R.id.iv_price_dazhe4, "field 'ivPriceDazhe4'", GlideImageView.class);
    target.ivPriceDazhe5 = Utils.findRequiredViewAsType(source, R.id.iv_price_dazhe5, "field 'ivPriceDazhe5'", GlideImageView.class);
    target.ivPriceDazhe6 = Utils.findRequiredViewAsType(source, R.id.iv_price_dazhe6, "field 'ivPriceDazhe6'", GlideImageView.class);
    target.ivPriceDazhe7 = Utils.findRequiredViewAsType(source, R.id.iv_price_dazhe7, "field 'ivPriceDazhe7'", GlideImageView.class);
    target.ivPriceDazhe8 = Utils.findRequiredViewAsType(source, R.id.iv_price_dazhe8, "field 'ivPriceDazhe8'", GlideImageView.class);
    // The two CheckBoxes are bound separately from their RelativeLayout rows, which are bound
    // after the pay button.
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    target.btPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'btPay'", Button.class);
    target.rlCbWeixin = Utils.findRequiredViewAsType(source, R.id.rl_cb_weixin, "field 'rlCbWeixin'", RelativeLayout.class);
    target.rlCbAlipay = Utils.findRequiredViewAsType(source, R.id.rl_cb_alipay, "field 'rlCbAlipay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local so that this.target can be nulled before the fields are
    // cleared.
    PayActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference stops this binder from keeping the activity reachable.
    this.target = null;

    // Every field bound in the constructor is nulled here; any code that touches these views after
    // unbind gets a NullPointerException.
    target.etOrderinput = null;
    target.tvPriceMoney1 = null;
    target.tvPriceNum1 = null;
    target.rlPrice1 = null;
    target.tvPriceMoney2 = null;
    target.tvPriceNum2 = null;
    target.rlPrice2 = null;
    target.llView1 = null;
    target.tvPriceMoney3 = null;
    target.tvPriceNum3 = null;
    target.rlPrice3 = null;
    target.tvPriceMoney4 = null;
    target.tvPriceNum4 = null;
    target.rlPrice4 = null;
    target.llView2 = null;
    target.tvPriceMoney5 = null;
    target.tvPriceNum5 = null;
    target.rlPrice5 = null;
    target.tvPriceMoney6 = null;
    target.tvPriceNum6 = null;
    target.rlPrice6 = null;
    target.llView3 = null;
    target.tvPriceMoney7 = null;
    target.tvPriceNum7 = null;
    target.rlPrice7 = null;
    target.tvPriceMoney8 = null;
    target.tvPriceNum8 = null;
    target.rlPrice8 = null;
    target.llView4 = null;
    target.ivPriceDazhe1 = null;
    target.ivPriceDazhe2 = null;
    target.ivPriceDazhe3 = null;
    target.ivPriceDazhe4 = null;
    target.ivPriceDazhe5 = null;
    target.ivPriceDazhe6 = null;
    target.ivPriceDazhe7 = null;
    target.ivPriceDazhe8 = null;
    target.cbWeixin = null;
    target.cbAlipay = null;
    target.btPay = null;
    target.rlCbWeixin = null;
    target.rlCbAlipay = null;
  }
}
