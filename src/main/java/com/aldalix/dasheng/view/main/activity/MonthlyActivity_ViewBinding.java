/*
 * Connects MonthlyActivity's eight @BindView fields to the views found by their ids, and sets them
 * back to null in unbind.
 */
package com.aldalix.dasheng.view.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.custom.MyGridView;
import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;

public class MonthlyActivity_ViewBinding implements Unbinder {
  private MonthlyActivity target;

  @UiThread
  public MonthlyActivity_ViewBinding(MonthlyActivity target) {
    // The one-argument constructor searches the window's decor view, so every id must exist in the
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlyActivity_ViewBinding(MonthlyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is used in that error message.
    target.ivMonthlyUserImg = Utils.findRequiredViewAsType(source, R.id.iv_monthly_userImg, "field 'ivMonthlyUserImg'", GlideImageView.class);
    target.tvMonthlyUserName = Utils.findRequiredViewAsType(source, R.id.tv_monthly_userName, "field 'tvMonthlyUserName'", TextView.class);
    target.tvMonthlyDate = Utils.findRequiredViewAsType(source, R.id.tv_monthly_date, "field 'tvMonthlyDate'", TextView.class);
    target.btnPayMonth = Utils.findRequiredViewAsType(source, R.id.btn_payMonth, "field 'btnPayMonth'", Button.class);
    target.btnPayYear = Utils.findRequiredViewAsType(source, R.id.btn_payYear, "field 'btnPayYear'", Button.class);
    target.gvMonthBookList = Utils.findRequiredViewAsType(source, R.id.gv_month_bookList, "field 'gvMonthBookList'", MyGridView.class);
    target.tvMonthDetails = Utils.findRequiredViewAsType(source, R.id.tv_month_details, "field 'tvMonthDetails'", TextView.class);
    target.tvYearDetails = Utils.findRequiredViewAsType(source, R.id.tv_year_details, "field 'tvYearDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyActivity target = this.target;
    // unbind may succeed only once, because target is set to null here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivMonthlyUserImg = null;
    target.tvMonthlyUserName = null;
    target.tvMonthlyDate = null;
    target.btnPayMonth = null;
    target.btnPayYear = null;
    target.gvMonthBookList = null;
    target.tvMonthDetails = null;
    target.tvYearDetails = null;
  }
}
