/*
 * Connects BindPhoneActivity's four view fields to the views in a root view. The constructor finds
 * each view by id with findRequiredViewAsType, which fails with the quoted field description when
 * a view is missing or has the wrong type. unbind sets the fields back to null. Without an
 * explicit root, the constructor uses the window's decor view.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etYanzhengma = Utils.findRequiredViewAsType(source, R.id.et_yanzhengma, "field 'etYanzhengma'", EditText.class);
    target.tvGetYanzhengma = Utils.findRequiredViewAsType(source, R.id.tv_get_yanzhengma, "field 'tvGetYanzhengma'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of acting
    // silently.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.etPhone = null;
    target.etYanzhengma = null;
    target.tvGetYanzhengma = null;
    target.tvLogin = null;
  }
}
