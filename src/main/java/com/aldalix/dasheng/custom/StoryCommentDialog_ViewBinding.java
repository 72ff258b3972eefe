/*
 * Binds and unbinds StoryCommentDialog's view fields by looking up each id in a source view.
 * Missing or wrongly typed views fail at bind time rather than later. unbind clears the target
 * reference and every bound field, and it may only run once per binding.
 */
package com.aldalix.dasheng.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class StoryCommentDialog_ViewBinding implements Unbinder {
  private StoryCommentDialog target;

  @UiThread
  public StoryCommentDialog_ViewBinding(StoryCommentDialog target) {
    // A Dialog has no root view of its own, so the window's decor view is the search source. This
    // only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryCommentDialog_ViewBinding(StoryCommentDialog target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is missing or the view has
    // another type.
    target.tvDialogCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_dialogComment_num, "field 'tvDialogCommentNum'", TextView.class);
    target.rvDialogComment = Utils.findRequiredViewAsType(source, R.id.rv_dialogComment, "field 'rvDialogComment'", RecyclerView.class);
    target.dialogClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
    target.storyCommentEdit = Utils.findRequiredViewAsType(source, R.id.story_comment_edit, "field 'storyCommentEdit'", CommentEditView.class);
    target.btnStoryCommentSubmit = Utils.findRequiredViewAsType(source, R.id.btn_storyComment_submit, "field 'btnStoryCommentSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryCommentDialog target = this.target;
    // A second unbind call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding no longer holds the dialog.
    this.target = null;

    target.tvDialogCommentNum = null;
    target.rvDialogComment = null;
    target.dialogClose = null;
    target.storyCommentEdit = null;
    target.btnStoryCommentSubmit = null;
  }
}
