/*
 * Finds the fragment's pull-to-refresh list and empty view inside the given root view and puts
 * them in its fields. unbind clears those fields again.
 */
package com.aldalix.dasheng.view.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.aldalix.dasheng.R;

public class AmountXHFragment_ViewBinding implements Unbinder {
  private AmountXHFragment target;

  @UiThread
  public AmountXHFragment_ViewBinding(AmountXHFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.prlv_listview, "field 'mListView'", PullToRefreshListView.class);
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmountXHFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.empty = null;
  }
}
