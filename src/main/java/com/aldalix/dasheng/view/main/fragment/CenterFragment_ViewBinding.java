/*
 * Fills the view fields of a CenterFragment from an inflated layout, and later clears them. The
 * constructor looks up each field's view under its resource id in the given source view, checks it
 * against the field's declared class, and keeps the fragment in target. unbind reads target and
 * sets it to null, then sets every one of those fields back to null. The calls must come in that
 * order: construct once the layout exists, then unbind exactly once, because a second unbind finds
 * target null and throws.
 */
package com.aldalix.dasheng.view.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.custom.MyGridView;
import com.app.custom.MyListView;
import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.CountDownView;
import com.aldalix.dasheng.custom.PairViewPager;

/**
 * An Unbinder that a caller keeps as the handle for releasing these bindings; its only state is
 * the fragment reference.
 */
public class CenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats a null value here as proof
   * that the bindings were already cleared.
   */
  private CenterFragment target;

  /**
   * Must run on the UI thread with source already inflated. Utils.findRequiredViewAsType throws
   * IllegalStateException if the id is missing under source, or if the view found is not an
   * instance of the given class. The quoted string names the field in that message. Lookups run
   * top to bottom, so a failure part-way leaves the earlier fields assigned and the later ones
   * untouched.
   */
  @UiThread
  public CenterFragment_ViewBinding(CenterFragment target, View source) {
    this.target = target;

    // PairViewPager is a custom class, so the view at this id must be that class or a subclass of
    // it, not a plain pager.
    target.centerBanner = Utils.findRequiredViewAsType(source, R.id.center_banner, "field 'centerBanner'", PairViewPager.class);
    target.llIconview = Utils.findRequiredViewAsType(source, R.id.ll_iconview, "field 'llIconview'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
    target.llNewbook = Utils.findRequiredViewAsType(source, R.id.ll_newbook, "field 'llNewbook'", LinearLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvJiazuomore = Utils.findRequiredViewAsType(source, R.id.tv_jiazuomore, "field 'tvJiazuomore'", TextView.class);
    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", RelativeLayout.class);
    target.llRenqijiazuo = Utils.findRequiredViewAsType(source, R.id.ll_renqijiazuo, "field 'llRenqijiazuo'", LinearLayout.class);
    target.tvJingxuanmore = Utils.findRequiredViewAsType(source, R.id.tv_jingxuanmore, "field 'tvJingxuanmore'", TextView.class);
    // The lists and grids are checked against MyListView and MyGridView rather than the platform
    // widgets, so the layout must use those custom classes at these ids.
    target.changxiaojingxuanListview = Utils.findRequiredViewAsType(source, R.id.changxiaojingxuan_listview, "field 'changxiaojingxuanListview'", MyListView.class);
    target.llChangxiaojingxuan = Utils.findRequiredViewAsType(source, R.id.ll_changxiaojingxuan, "field 'llChangxiaojingxuan'", LinearLayout.class);
    target.tvJingxuannanshengmore = Utils.findRequiredViewAsType(source, R.id.tv_jingxuannanshengmore, "field 'tvJingxuannanshengmore'", TextView.class);
    target.llJingxuannansheng = Utils.findRequiredViewAsType(source, R.id.ll_jingxuannansheng, "field 'llJingxuannansheng'", LinearLayout.class);
    target.tvJingxuannvshengmore = Utils.findRequiredViewAsType(source, R.id.tv_jingxuannvshengmore, "field 'tvJingxuannvshengmore'", TextView.class);
    target.llJingxuannvsheng = Utils.findRequiredViewAsType(source, R.id.ll_jingxuannvsheng, "field 'llJingxuannvsheng'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.radioRankclick = Utils.findRequiredViewAsType(source, R.id.radio_rankclick, "field 'radioRankclick'", RadioButton.class);
    target.radioRankhot = Utils.findRequiredViewAsType(source, R.id.radio_rankhot, "field 'radioRankhot'", RadioButton.class);
    target.radioRankzan = Utils.findRequiredViewAsType(source, R.id.radio_rankzan, "field 'radioRankzan'", RadioButton.class);
    // Only three of the rank radio buttons are bound next to their group; radioRankshang is looked
    // up further down. Lookup order only changes which missing id gets reported first.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rankingListview = Utils.findRequiredViewAsType(source, R.id.ranking_listview, "field 'rankingListview'", MyListView.class);
    target.tvRankseeall = Utils.findRequiredViewAsType(source, R.id.tv_rankseeall, "field 'tvRankseeall'", TextView.class);
    target.llRanking = Utils.findRequiredViewAsType(source, R.id.ll_ranking, "field 'llRanking'", LinearLayout.class);
    target.llLine1 = Utils.findRequiredViewAsType(source, R.id.ll_line1, "field 'llLine1'", LinearLayout.class);
    target.llLine2 = Utils.findRequiredViewAsType(source, R.id.ll_line2, "field 'llLine2'", LinearLayout.class);
    target.llLine3 = Utils.findRequiredViewAsType(source, R.id.ll_line3, "field 'llLine3'", LinearLayout.class);
    target.tvNewbookssudimore = Utils.findRequiredViewAsType(source, R.id.tv_newbookssudimore, "field 'tvNewbookssudimore'", TextView.class);
    target.newbookssudiGridview = Utils.findRequiredViewAsType(source, R.id.newbookssudi_gridview, "field 'newbookssudiGridview'", MyGridView.class);
    target.llNewbookssudi = Utils.findRequiredViewAsType(source, R.id.ll_newbookssudi, "field 'llNewbookssudi'", LinearLayout.class);
    target.tvMoreFree = Utils.findRequiredViewAsType(source, R.id.tv_more_free, "field 'tvMoreFree'", TextView.class);
    target.freeGridview = Utils.findRequiredViewAsType(source, R.id.free_gridview, "field 'freeGridview'", MyGridView.class);
    target.llFreeBooks = Utils.findRequiredViewAsType(source, R.id.ll_free_books, "field 'llFreeBooks'", LinearLayout.class);
    target.llClassify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
    target.tvTodayBookShortName = Utils.findRequiredViewAsType(source, R.id.tv_today_book_short_name, "field 'tvTodayBookShortName'", TextView.class);
    target.tvTodayBookIntro = Utils.findRequiredViewAsType(source, R.id.tv_today_book_intro, "field 'tvTodayBookIntro'", TextView.class);
    // The cover and topic images are checked against GlideImageView, so a plain ImageView at these
    // ids would fail the type check.
    target.ivTodayBookCover = Utils.findRequiredViewAsType(source, R.id.iv_today_book_cover, "field 'ivTodayBookCover'", GlideImageView.class);
    target.tvTopicName1 = Utils.findRequiredViewAsType(source, R.id.tv_topic_name1, "field 'tvTopicName1'", TextView.class);
    target.tvTopicIntro1 = Utils.findRequiredViewAsType(source, R.id.tv_topic_intro1, "field 'tvTopicIntro1'", TextView.class);
    target.ivTopicImg1 = Utils.findRequiredViewAsType(source, R.id.iv_topic_img1, "field 'ivTopicImg1'", GlideImageView.class);
    target.tvTopicName2 = Utils.findRequiredViewAsType(source, R.id.tv_topic_name2, "field 'tvTopicName2'", TextView.class);
    target.tvTopicIntro2 = Utils.findRequiredViewAsType(source, R.id.tv_topic_intro2, "field 'tvTopicIntro2'", TextView.class);
    target.ivTopicImg2 = Utils.findRequiredViewAsType(source, R.id.iv_topic_img2, "field 'ivTopicImg2'", GlideImageView.class);
    target.llDayBookView = Utils.findRequiredViewAsType(source, R.id.ll_day_book_view, "field 'llDayBookView'", LinearLayout.class);
    target.llTodayMain = Utils.findRequiredViewAsType(source, R.id.ll_today_main, "field 'llTodayMain'", LinearLayout.class);
    target.llTodayTopic1 = Utils.findRequiredViewAsType(source, R.id.ll_today_topic1, "field 'llTodayTopic1'", LinearLayout.class);
    target.llTodayTopic2 = Utils.findRequiredViewAsType(source, R.id.ll_today_topic2, "field 'llTodayTopic2'", LinearLayout.class);
    target.tvTodayMore = Utils.findRequiredViewAsType(source, R.id.tv_today_more, "field 'tvTodayMore'", TextView.class);
    target.llBaoYue = Utils.findRequiredViewAsType(source, R.id.ll_baoYue, "field 'llBaoYue'", LinearLayout.class);
    target.llAllFree = Utils.findRequiredViewAsType(source, R.id.ll_allFree, "field 'llAllFree'", LinearLayout.class);
    // The check is against GlideImageView, so the view at gv_allFree must be that image class,
    // whatever the field's prefix suggests.
    target.gvAllFree = Utils.findRequiredViewAsType(source, R.id.gv_allFree, "field 'gvAllFree'", GlideImageView.class);
    // Only ImageView is required here, so any ImageView subclass in the layout passes.
    target.fabCenterRaffle = Utils.findRequiredViewAsType(source, R.id.fab_center_raffle, "field 'fabCenterRaffle'", ImageView.class);
    target.radioRankshang = Utils.findRequiredViewAsType(source, R.id.radio_rankshang, "field 'radioRankshang'", RadioButton.class);
    target.llLine4 = Utils.findRequiredViewAsType(source, R.id.ll_line4, "field 'llLine4'", LinearLayout.class);
    target.llBottomLine = Utils.findRequiredViewAsType(source, R.id.ll_bottom_line, "field 'llBottomLine'", LinearLayout.class);
    // CountDownView is a custom class; the view at count_down_layout must be an instance of it.
    target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.count_down_layout, "field 'countDownLayout'", CountDownView.class);
    target.llCustomviewJiazuo = Utils.findRequiredViewAsType(source, R.id.ll_customview_jiazuo, "field 'llCustomviewJiazuo'", LinearLayout.class);
    target.llCustomviewNansheng = Utils.findRequiredViewAsType(source, R.id.ll_customview_nansheng, "field 'llCustomviewNansheng'", LinearLayout.class);
    target.llCustomviewNvsheng = Utils.findRequiredViewAsType(source, R.id.ll_customview_nvsheng, "field 'llCustomviewNvsheng'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterFragment target = this.target;
    // A repeated call gets here with target already null and fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order. A new binding
    // above needs a matching line below, or the fragment keeps that view after unbind.
    target.centerBanner = null;
    target.llIconview = null;
    target.search = null;
    target.llNewbook = null;
    target.llPay = null;
    target.llSearch = null;
    target.tvJiazuomore = null;
    target.reHeader = null;
    target.llRenqijiazuo = null;
    target.tvJingxuanmore = null;
    target.changxiaojingxuanListview = null;
    target.llChangxiaojingxuan = null;
    target.tvJingxuannanshengmore = null;
    target.llJingxuannansheng = null;
    target.tvJingxuannvshengmore = null;
    target.llJingxuannvsheng = null;
    target.scrollview = null;
    target.radioRankclick = null;
    target.radioRankhot = null;
    target.radioRankzan = null;
    target.radioGroup = null;
    target.rankingListview = null;
    target.tvRankseeall = null;
    target.llRanking = null;
    target.llLine1 = null;
    target.llLine2 = null;
    target.llLine3 = null;
    target.tvNewbookssudimore = null;
    target.newbookssudiGridview = null;
    target.llNewbookssudi = null;
    target.tvMoreFree = null;
    target.freeGridview = null;
    target.llFreeBooks = null;
    target.llClassify = null;
    target.tvTodayBookShortName = null;
    target.tvTodayBookIntro = null;
    target.ivTodayBookCover = null;
    target.tvTopicName1 = null;
    target.tvTopicIntro1 = null;
    target.ivTopicImg1 = null;
    target.tvTopicName2 = null;
    target.tvTopicIntro2 = null;
    target.ivTopicImg2 = null;
    target.llDayBookView = null;
    target.llTodayMain = null;
    target.llTodayTopic1 = null;
    target.llTodayTopic2 = null;
    target.tvTodayMore = null;
    target.llBaoYue = null;
    target.llAllFree = null;
    target.gvAllFree = null;
    target.fabCenterRaffle = null;
    // radioRankshang is cleared in the same position as its lookup, so the two lists stay
    // one-for-one.
    target.radioRankshang = null;
    target.llLine4 = null;
    target.llBottomLine = null;
    target.countDownLayout = null;
    target.llCustomviewJiazuo = null;
    target.llCustomviewNansheng = null;
    target.llCustomviewNvsheng = null;
  }
}
