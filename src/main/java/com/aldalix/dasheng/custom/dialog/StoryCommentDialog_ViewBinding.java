/*
 * Assigns the four views of StoryCommentDialog by id and clears them in unbind; any missing id, or
 * a view of the wrong type, makes the constructor throw an exception naming the field.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.CommentEditView;

public class StoryCommentDialog_ViewBinding implements Unbinder {
  private StoryCommentDialog target;

  @UiThread
  public StoryCommentDialog_ViewBinding(StoryCommentDialog target) {
    // Uses the dialog's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryCommentDialog_ViewBinding(StoryCommentDialog target, View source) {
    this.target = target;

    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", CommentEditView.class);
    // The header is bound as a plain View, so any view type with this id is accepted.
    target.commentHeadview = Utils.findRequiredView(source, R.id.comment_headview, "field 'commentHeadview'");
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryCommentDialog target = this.target;
    // Throws on a second unbind, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentEdit = null;
    target.commentHeadview = null;
    target.tvSend = null;
    target.btnSend = null;
  }
}
