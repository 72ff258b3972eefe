/*
 * Wires the three annotated fields of ExchangeCenterActivity to their views by id. Each lookup
 * fails with a message naming the field when the view is missing or of another type. The
 * one-argument constructor searches the activity window's decor view. unbind() nulls the fields
 * and the stored target.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class ExchangeCenterActivity_ViewBinding implements Unbinder {
  private ExchangeCenterActivity target;

  @UiThread
  public ExchangeCenterActivity_ViewBinding(ExchangeCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCenterActivity_ViewBinding(ExchangeCenterActivity target, View source) {
    this.target = target;

    target.pageHeadFunctionText = Utils.findRequiredViewAsType(source, R.id.page_head_function_text, "field 'pageHeadFunctionText'", TextView.class);
    target.etExchangeCenterCode = Utils.findRequiredViewAsType(source, R.id.et_exchange_center_code, "field 'etExchangeCenterCode'", EditText.class);
    target.btnExchangeSubmit = Utils.findRequiredViewAsType(source, R.id.btn_exchange_submit, "field 'btnExchangeSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes unbind one-shot: a second call finds null and throws at the
    // check above.
    this.target = null;

    target.pageHeadFunctionText = null;
    target.etExchangeCenterCode = null;
    target.btnExchangeSubmit = null;
  }
}
