/*
 * Connects CenterMoreActivity's list and empty-state fields to views in a root view, by id,
 * through findRequiredViewAsType, which fails when a view is missing or has the wrong type.
 * Without an explicit root, the constructor uses the decor view. unbind clears both fields and
 * throws if the target was already cleared.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.aldalix.dasheng.R;

public class CenterMoreActivity_ViewBinding implements Unbinder {
  private CenterMoreActivity target;

  @UiThread
  public CenterMoreActivity_ViewBinding(CenterMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterMoreActivity_ViewBinding(CenterMoreActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.prlv_listview, "field 'mListView'", PullToRefreshListView.class);
    // Looks up the platform id android.R.id.empty, which the activity then passes to setEmptyView.
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterMoreActivity target = this.target;
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.mListView = null;
    target.empty = null;
  }
}
