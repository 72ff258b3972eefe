/*
 * Wires ExchangeHistoryActivity's list view and its empty-state layout by id, the latter under the
 * platform id android.R.id.empty. Either lookup fails with the field name when the view is absent
 * or of another type. The one-argument constructor searches the window's decor view. unbind()
 * nulls both fields and the target, and throws IllegalStateException if called twice.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class ExchangeHistoryActivity_ViewBinding implements Unbinder {
  private ExchangeHistoryActivity target;

  @UiThread
  public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target, View source) {
    this.target = target;

    target.lvExchangeHistory = Utils.findRequiredViewAsType(source, R.id.lv_exchange_history, "field 'lvExchangeHistory'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvExchangeHistory = null;
    target.empty = null;
  }
}
