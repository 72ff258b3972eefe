/*
 * Looks up CateBookActivity's list view and empty-state layout by id, in the given source view or
 * the activity's decor view, and stores them in its fields. findRequiredViewAsType throws when a
 * view is missing or has another type. unbind nulls those fields, and a second unbind throws
 * IllegalStateException because target is already cleared.
 */
package com.aldalix.dasheng.view.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.aldalix.dasheng.R;

public class CateBookActivity_ViewBinding implements Unbinder {
  private CateBookActivity target;

  @UiThread
  public CateBookActivity_ViewBinding(CateBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CateBookActivity_ViewBinding(CateBookActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.prlv_listview, "field 'mListView'", PullToRefreshListView.class);
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CateBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before the fields, so any later unbind hits the check above.
    this.target = null;

    target.mListView = null;
    target.empty = null;
  }
}
