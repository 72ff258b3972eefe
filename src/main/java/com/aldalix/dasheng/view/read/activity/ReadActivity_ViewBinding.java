/*
 * Attaches ReadActivity's widgets, among them a DrawerLayout, an AppBarLayout, the PageView, a
 * SeekBar, a Toolbar and many text and image views, to the views with matching ids under a source
 * view, and detaches them in unbind. The one-argument constructor searches the whole window, so
 * the activity's layout must be set before it runs. All 32 fields are set in the constructor and
 * each is nulled in unbind in the same order, so a field added to one list must be added to the
 * other.
 */
package com.aldalix.dasheng.view.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.view.read.page.PageView;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private ReadActivity target;

  @UiThread public ReadActivity_ViewBinding(ReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type, so a layout edit that drops or retypes a view fails
    // here rather than later.
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    // Despite the Tv prefix, this field and mTvBrief, mTvPreChapter and mTvNextChapter are bound
    // as ImageView.
    target.mTvCommunity = Utils.findRequiredViewAsType(source, R.id.read_tv_community, "field 'mTvCommunity'", ImageView.class);
    target.mTvBrief = Utils.findRequiredViewAsType(source, R.id.read_tv_brief, "field 'mTvBrief'", ImageView.class);
    // The view must be a PageView or a subclass of it for the cast to succeed.
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.ivPinglun = Utils.findRequiredViewAsType(source, R.id.iv_pinglun, "field 'ivPinglun'", ImageView.class);
    // Bound as RelativeLayout although the name starts with ll.
    target.llZhangjiejindu = Utils.findRequiredViewAsType(source, R.id.ll_zhangjiejindu, "field 'llZhangjiejindu'", RelativeLayout.class);
    // ll_bottom_menu and read_ll_bottom_menu are two separate ids, each bound to its own
    // LinearLayout field.
    target.llBottom_menu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottom_menu'", LinearLayout.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", ImageView.class);
    target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
    target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", ImageView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.read_tv_light, "field 'mTvLight'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
    // findRequiredView does no type cast, so mYinying only needs to be some View; the same holds
    // for vMuluBottomDirver.
    target.mYinying = Utils.findRequiredView(source, R.id.view_yinying, "field 'mYinying'");
    // The id read_iv_category is bound as a ListView.
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    target.ivMubuBack = Utils.findRequiredViewAsType(source, R.id.iv_mubu_back, "field 'ivMubuBack'", ImageView.class);
    target.tvMuluName = Utils.findRequiredViewAsType(source, R.id.tv_mulu_name, "field 'tvMuluName'", TextView.class);
    target.ivMuluDaoxu = Utils.findRequiredViewAsType(source, R.id.iv_mulu_daoxu, "field 'ivMuluDaoxu'", ImageView.class);
    target.tvMuluTitle = Utils.findRequiredViewAsType(source, R.id.tv_mulu_title, "field 'tvMuluTitle'", TextView.class);
    target.vMuluBottomDirver = Utils.findRequiredView(source, R.id.v_mulu_bottom_dirver, "field 'vMuluBottomDirver'");
    target.tvMuluDownload = Utils.findRequiredViewAsType(source, R.id.tv_mulu_download, "field 'tvMuluDownload'", TextView.class);
    target.llMuluBg = Utils.findRequiredViewAsType(source, R.id.ll_mulu_bg, "field 'llMuluBg'", LinearLayout.class);
    // A support Toolbar, distinct from the AppBarLayout bound to mAblTopMenu.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivFirstimg = Utils.findRequiredViewAsType(source, R.id.iv_firstimg, "field 'ivFirstimg'", ImageView.class);
    target.tvQiehuan = Utils.findRequiredViewAsType(source, R.id.tv_qiehuan, "field 'tvQiehuan'", TextView.class);
    target.ivQiehuan = Utils.findRequiredViewAsType(source, R.id.iv_qiehuan, "field 'ivQiehuan'", ImageView.class);
    target.rlQiehuan = Utils.findRequiredViewAsType(source, R.id.rl_qiehuan, "field 'rlQiehuan'", RelativeLayout.class);
    target.tvQiehuanjindu = Utils.findRequiredViewAsType(source, R.id.tv_qiehuanjindu, "field 'tvQiehuanjindu'", TextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    ReadActivity target = this.target;
    // A second unbind throws, so it must be called once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every view field of the activity is null, so code running later, such as
    // delayed callbacks, must not touch them.
    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.mTvCommunity = null;
    target.mTvBrief = null;
    target.mPvPage = null;
    target.mTvPageTip = null;
    target.ivPinglun = null;
    target.llZhangjiejindu = null;
    target.llBottom_menu = null;
    target.mLlBottomMenu = null;
    target.mTvPreChapter = null;
    target.mSbChapterProgress = null;
    target.mTvNextChapter = null;
    target.mTvCategory = null;
    target.mTvNightMode = null;
    target.mTvLight = null;
    target.mTvSetting = null;
    target.mYinying = null;
    target.mLvCategory = null;
    target.ivMubuBack = null;
    target.tvMuluName = null;
    target.ivMuluDaoxu = null;
    target.tvMuluTitle = null;
    target.vMuluBottomDirver = null;
    target.tvMuluDownload = null;
    target.llMuluBg = null;
    target.toolbar = null;
    target.ivFirstimg = null;
    target.tvQiehuan = null;
    target.ivQiehuan = null;
    target.rlQiehuan = null;
    // Last of the 32 fields cleared, matching the last one bound.
    target.tvQiehuanjindu = null;
  }
}
