/*
 * Binds ten fields of StoryCommentActivity to views found by id under a source view, by default
 * the window's decor view, and nulls the same ten fields on unbind. Every lookup is required, so a
 * missing id or a view of another type raises an exception while the binding is constructed.
 */
package com.aldalix.dasheng.view.story.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class StoryCommentActivity_ViewBinding implements Unbinder {
  private StoryCommentActivity target;

  @UiThread
  public StoryCommentActivity_ViewBinding(StoryCommentActivity target) {
    // Delegates with the decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryCommentActivity_ViewBinding(StoryCommentActivity target, View source) {
    this.target = target;

    target.tvDialogCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_dialogComment_num, "field 'tvDialogCommentNum'", TextView.class);
    target.ivStoryCommentClose = Utils.findRequiredViewAsType(source, R.id.iv_storyComment_close, "field 'ivStoryCommentClose'", ImageView.class);
    // The untyped lookup gives this field a plain View with no cast; viewStoryComment is bound the
    // same way.
    target.bottomDriver1 = Utils.findRequiredView(source, R.id.bottom_driver1, "field 'bottomDriver1'");
    target.rvStoryComment = Utils.findRequiredViewAsType(source, R.id.rv_storyComment, "field 'rvStoryComment'", RecyclerView.class);
    target.btnStoryCommentSubmit = Utils.findRequiredViewAsType(source, R.id.btn_storyComment_submit, "field 'btnStoryCommentSubmit'", Button.class);
    target.viewStoryComment = Utils.findRequiredView(source, R.id.view_story_comment, "field 'viewStoryComment'");
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.llNoComment = Utils.findRequiredViewAsType(source, R.id.ll_noComment, "field 'llNoComment'", LinearLayout.class);
    target.llStoryCommentClose = Utils.findRequiredViewAsType(source, R.id.ll_storyComment_close, "field 'llStoryCommentClose'", LinearLayout.class);
    target.llBottomview = Utils.findRequiredViewAsType(source, R.id.ll_bottomview, "field 'llBottomview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryCommentActivity target = this.target;
    if (target == null) {
      // Calling unbind twice throws instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields marks this binding as spent.
    this.target = null;

    // After unbind all ten fields are null, so activity code that touches them later gets a
    // NullPointerException.
    target.tvDialogCommentNum = null;
    target.ivStoryCommentClose = null;
    target.bottomDriver1 = null;
    target.rvStoryComment = null;
    target.btnStoryCommentSubmit = null;
    target.viewStoryComment = null;
    target.tvCommentContent = null;
    target.llNoComment = null;
    target.llStoryCommentClose = null;
    target.llBottomview = null;
  }
}
