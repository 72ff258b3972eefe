/*
 * Binds StoryActivity's three @BindView fields to views found by id under a source view, by
 * default the window's decor view, and nulls them again on unbind. Each lookup is required, so a
 * missing id or a view of the wrong type throws during construction.
 */
package com.aldalix.dasheng.view.story.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.storyViewPager.HorizonVerticalViewPager;

public class StoryActivity_ViewBinding implements Unbinder {
  private StoryActivity target;

  @UiThread
  public StoryActivity_ViewBinding(StoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryActivity_ViewBinding(StoryActivity target, View source) {
    this.target = target;

    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.btnStoryCommentSubmit = Utils.findRequiredViewAsType(source, R.id.btn_storyComment_submit, "field 'btnStoryCommentSubmit'", Button.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", HorizonVerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryActivity target = this.target;
    if (target == null) {
      // A second unbind throws instead of doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first marks this binding as spent, so any later unbind hits the check above.
    this.target = null;

    target.tvCommentContent = null;
    target.btnStoryCommentSubmit = null;
    target.mViewPager = null;
  }
}
