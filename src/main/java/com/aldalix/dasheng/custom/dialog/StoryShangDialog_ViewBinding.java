/*
 * Fills StoryShangDialog's view fields from its inflated layout and clears them again. The
 * one-argument constructor searches the dialog window's decor view, so it works only after
 * setContentView has inflated the layout. Each lookup uses ButterKnife's
 * Utils.findRequiredViewAsType, which throws an exception naming the field if an id is missing or
 * the view has another type. unbind nulls every field and can run only once for each binding.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;

public class StoryShangDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private StoryShangDialog target;

  @UiThread
  public StoryShangDialog_ViewBinding(StoryShangDialog target) {
    // Delegates to the two-argument form, with the decor view as the root that the ids are
    // searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryShangDialog_ViewBinding(StoryShangDialog target, View source) {
    this.target = target;

    target.dialogGvSecond = Utils.findRequiredViewAsType(source, R.id.dialog_gv_second, "field 'dialogGvSecond'", GlideImageView.class);
    target.dialogTvNickerSecond = Utils.findRequiredViewAsType(source, R.id.dialog_tv_nickerSecond, "field 'dialogTvNickerSecond'", TextView.class);
    target.dialogTvPriceSecond = Utils.findRequiredViewAsType(source, R.id.dialog_tv_priceSecond, "field 'dialogTvPriceSecond'", TextView.class);
    target.dialogGvFirst = Utils.findRequiredViewAsType(source, R.id.dialog_gv_first, "field 'dialogGvFirst'", GlideImageView.class);
    target.dialogTvNickerFirst = Utils.findRequiredViewAsType(source, R.id.dialog_tv_nickerFirst, "field 'dialogTvNickerFirst'", TextView.class);
    target.dialogTvPriceFirst = Utils.findRequiredViewAsType(source, R.id.dialog_tv_priceFirst, "field 'dialogTvPriceFirst'", TextView.class);
    target.dialogGvThird = Utils.findRequiredViewAsType(source, R.id.dialog_gv_third, "field 'dialogGvThird'", GlideImageView.class);
    target.dialogTvNickerThird = Utils.findRequiredViewAsType(source, R.id.dialog_tv_nickerThird, "field 'dialogTvNickerThird'", TextView.class);
    target.dialogTvPriceThird = Utils.findRequiredViewAsType(source, R.id.dialog_tv_priceThird, "field 'dialogTvPriceThird'", TextView.class);
    target.storyGridView = Utils.findRequiredViewAsType(source, R.id.story_gridView, "field 'storyGridView'", GridView.class);
    target.llDialogSecond = Utils.findRequiredViewAsType(source, R.id.ll_dialog_second, "field 'llDialogSecond'", LinearLayout.class);
    target.llDialogFirst = Utils.findRequiredViewAsType(source, R.id.ll_dialog_first, "field 'llDialogFirst'", LinearLayout.class);
    target.llDialogThird = Utils.findRequiredViewAsType(source, R.id.ll_dialog_third, "field 'llDialogThird'", LinearLayout.class);
    target.llRewardTop = Utils.findRequiredViewAsType(source, R.id.ll_rewardTop, "field 'llRewardTop'", LinearLayout.class);
    target.btZengsong = Utils.findRequiredViewAsType(source, R.id.bt_zengsong, "field 'btZengsong'", Button.class);
    target.tvStoryUserAmount = Utils.findRequiredViewAsType(source, R.id.tv_story_userAmount, "field 'tvStoryUserAmount'", TextView.class);
    target.dialogStoryShangClose = Utils.findRequiredViewAsType(source, R.id.dialog_storyShang_close, "field 'dialogStoryShangClose'", ImageView.class);
    target.llStoryShangClose = Utils.findRequiredViewAsType(source, R.id.ll_storyShang_close, "field 'llStoryShangClose'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryShangDialog target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the fields are cleared, the dialog's methods that check tvStoryUserAmount or
    // storyGridView for null return early instead of drawing.
    target.dialogGvSecond = null;
    target.dialogTvNickerSecond = null;
    target.dialogTvPriceSecond = null;
    target.dialogGvFirst = null;
    target.dialogTvNickerFirst = null;
    target.dialogTvPriceFirst = null;
    target.dialogGvThird = null;
    target.dialogTvNickerThird = null;
    target.dialogTvPriceThird = null;
    target.storyGridView = null;
    target.llDialogSecond = null;
    target.llDialogFirst = null;
    target.llDialogThird = null;
    target.llRewardTop = null;
    target.btZengsong = null;
    target.tvStoryUserAmount = null;
    target.dialogStoryShangClose = null;
    target.llStoryShangClose = null;
  }
}
