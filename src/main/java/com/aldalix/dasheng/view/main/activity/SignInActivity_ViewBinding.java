/*
 * Binds SignInActivity's tvHaveNum, luckyPanel and startchoujiang fields to views looked up by id,
 * and clears them again on unbind.
 */
package com.aldalix.dasheng.view.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.signin.LuckyMonkeyPanelView;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Searches the activity's decor view, so the layout must already be set when the activity
    // binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // ButterKnife fails here, naming the field, if the id is missing or the view is not of the
    // required type.
    target.tvHaveNum = Utils.findRequiredViewAsType(source, R.id.tv_have_num, "field 'tvHaveNum'", TextView.class);
    target.luckyPanel = Utils.findRequiredViewAsType(source, R.id.lucky_panel, "field 'luckyPanel'", LuckyMonkeyPanelView.class);
    target.startchoujiang = Utils.findRequiredViewAsType(source, R.id.startchoujiang, "field 'startchoujiang'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws. target is cleared before the fields, so the binding no longer refers
    // to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHaveNum = null;
    target.luckyPanel = null;
    target.startchoujiang = null;
  }
}
