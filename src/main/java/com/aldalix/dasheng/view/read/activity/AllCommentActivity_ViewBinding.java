/*
 * Attaches AllCommentActivity's list and comment-icon fields to the views with those ids under a
 * source view, and clears them again in unbind.
 */
package com.aldalix.dasheng.view.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.aldalix.dasheng.R;

public class AllCommentActivity_ViewBinding implements Unbinder {
  private AllCommentActivity target;

  @UiThread public AllCommentActivity_ViewBinding(AllCommentActivity target) {
    // Uses the decor view, so both ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public AllCommentActivity_ViewBinding(AllCommentActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.prlv_listview, "field 'mListView'", PullToRefreshListView.class);
    target.ivPinglun = Utils.findRequiredViewAsType(source, R.id.iv_pinglun, "field 'ivPinglun'", ImageView.class);
  }

  @CallSuper
  @Override public void unbind() {
    AllCommentActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind may be called once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ivPinglun = null;
  }
}
