/*
 * Binds SignInActivity1's lotteryView and tvHaveNum fields to views looked up by id, and clears
 * them again on unbind.
 */
package com.aldalix.dasheng.view.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.LotteryView;

public class SignInActivity1_ViewBinding implements Unbinder {
  private SignInActivity1 target;

  @UiThread
  public SignInActivity1_ViewBinding(SignInActivity1 target) {
    // Searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity1_ViewBinding(SignInActivity1 target, View source) {
    this.target = target;

    // ButterKnife fails here, naming the field, if the id is missing or the view is not of the
    // required type.
    target.lotteryView = Utils.findRequiredViewAsType(source, R.id.lotteryView, "field 'lotteryView'", LotteryView.class);
    target.tvHaveNum = Utils.findRequiredViewAsType(source, R.id.tv_have_num, "field 'tvHaveNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity1 target = this.target;
    // A second unbind throws, and target is cleared first so the binding keeps no reference to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lotteryView = null;
    target.tvHaveNum = null;
  }
}
