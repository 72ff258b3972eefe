/*
 * Looks up the grid and the empty view of LikeStoryActivity in a root view, stores them in the
 * activity's bound fields, and nulls them again in unbind.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.utils.pulltorefresh.PullToRefreshGridView;
import com.aldalix.dasheng.R;

public class LikeStoryActivity_ViewBinding implements Unbinder {
  private LikeStoryActivity target;

  @UiThread
  public LikeStoryActivity_ViewBinding(LikeStoryActivity target) {
    // Without an explicit root, the views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikeStoryActivity_ViewBinding(LikeStoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it; the quoted field name goes
    // into the error raised when the view is missing.
    target.prLvLikeStoryListView = Utils.findRequiredViewAsType(source, R.id.prLv_likeStory_listView, "field 'prLvLikeStoryListView'", PullToRefreshGridView.class);
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeStoryActivity target = this.target;
    // unbind can run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prLvLikeStoryListView = null;
    target.empty = null;
  }
}
