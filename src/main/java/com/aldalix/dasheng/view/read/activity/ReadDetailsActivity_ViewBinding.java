/*
 * Looks up every view a ReadDetailsActivity needs by its resource id and stores each one in a
 * field of that activity, then sets all of those fields back to null when unbind is called. All
 * binding happens in the two-argument constructor. The one-argument form reaches it by passing the
 * window's decor view as the search root. The only state kept is the target field, which holds the
 * activity from construction until the first unbind, and a second unbind fails instead of doing
 * nothing.
 */
package com.aldalix.dasheng.view.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.custom.MyGridView;
import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;

public class ReadDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that the
   * bindings were already released.
   */
  private ReadDetailsActivity target;

  /**
   * Searches the whole activity window by using its decor view as the root, so this form must be
   * called only after the activity's content view has been set; otherwise the required lookups
   * below find nothing and throw.
   */
  @UiThread
  public ReadDetailsActivity_ViewBinding(ReadDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields from the given view tree; source may be any ancestor that contains
   * all the listed ids, not only the window.
   */
  @UiThread
  public ReadDetailsActivity_ViewBinding(ReadDetailsActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the stated class; if the id is
    // absent or the view is of another class the call throws, and the quoted field name goes into
    // that error message so the failing binding can be identified.
    target.ivBookimg = Utils.findRequiredViewAsType(source, R.id.iv_bookimg, "field 'ivBookimg'", GlideImageView.class);
    target.tvBookStatu = Utils.findRequiredViewAsType(source, R.id.tv_book_statu, "field 'tvBookStatu'", TextView.class);
    target.tvBookname = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookname'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvBookType = Utils.findRequiredViewAsType(source, R.id.tv_book_type, "field 'tvBookType'", TextView.class);
    target.tvZishu = Utils.findRequiredViewAsType(source, R.id.tv_zishu, "field 'tvZishu'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.llListempty = Utils.findRequiredViewAsType(source, R.id.ll_listempty, "field 'llListempty'", LinearLayout.class);
    target.tvSeeall = Utils.findRequiredViewAsType(source, R.id.tv_seeall, "field 'tvSeeall'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.mygridview = Utils.findRequiredViewAsType(source, R.id.mygridview, "field 'mygridview'", MyGridView.class);
    target.tvAddshujia = Utils.findRequiredViewAsType(source, R.id.tv_addshujia, "field 'tvAddshujia'", TextView.class);
    target.rlAddshujia = Utils.findRequiredViewAsType(source, R.id.rl_addshujia, "field 'rlAddshujia'", RelativeLayout.class);
    target.tvGotoread = Utils.findRequiredViewAsType(source, R.id.tv_gotoread, "field 'tvGotoread'", TextView.class);
    target.rlGotoread = Utils.findRequiredViewAsType(source, R.id.rl_gotoread, "field 'rlGotoread'", RelativeLayout.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    target.llHeadview = Utils.findRequiredViewAsType(source, R.id.ll_headview, "field 'llHeadview'", LinearLayout.class);
    target.rlIntro = Utils.findRequiredViewAsType(source, R.id.rl_intro, "field 'rlIntro'", RelativeLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.rlSeeall = Utils.findRequiredViewAsType(source, R.id.rl_seeall, "field 'rlSeeall'", RelativeLayout.class);
    target.llReaddetails = Utils.findRequiredViewAsType(source, R.id.ll_readdetails, "field 'llReaddetails'", LinearLayout.class);
    // The three comment slots repeat the same set of views with suffixes 1, 2 and 3, and each slot
    // is bound on its own; adding a fourth slot needs matching ids in the layout, matching fields
    // in the activity, and matching lines here and in unbind.
    target.givUserimg1 = Utils.findRequiredViewAsType(source, R.id.giv_userimg1, "field 'givUserimg1'", GlideImageView.class);
    target.tvCommentname1 = Utils.findRequiredViewAsType(source, R.id.tv_commentname1, "field 'tvCommentname1'", TextView.class);
    target.tvZan1 = Utils.findRequiredViewAsType(source, R.id.tv_zan1, "field 'tvZan1'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.tvCommentMore1 = Utils.findRequiredViewAsType(source, R.id.tv_comment_more1, "field 'tvCommentMore1'", TextView.class);
    target.rlCommentMore1 = Utils.findRequiredViewAsType(source, R.id.rl_comment_more1, "field 'rlCommentMore1'", RelativeLayout.class);
    target.llItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'llItem1'", LinearLayout.class);
    target.givUserimg2 = Utils.findRequiredViewAsType(source, R.id.giv_userimg2, "field 'givUserimg2'", GlideImageView.class);
    target.tvCommentname2 = Utils.findRequiredViewAsType(source, R.id.tv_commentname2, "field 'tvCommentname2'", TextView.class);
    target.tvZan2 = Utils.findRequiredViewAsType(source, R.id.tv_zan2, "field 'tvZan2'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    target.tvCommentMore2 = Utils.findRequiredViewAsType(source, R.id.tv_comment_more2, "field 'tvCommentMore2'", TextView.class);
    target.rlCommentMore2 = Utils.findRequiredViewAsType(source, R.id.rl_comment_more2, "field 'rlCommentMore2'", RelativeLayout.class);
    target.llItem2 = Utils.findRequiredViewAsType(source, R.id.ll_item2, "field 'llItem2'", LinearLayout.class);
    target.givUserimg3 = Utils.findRequiredViewAsType(source, R.id.giv_userimg3, "field 'givUserimg3'", GlideImageView.class);
    target.tvCommentname3 = Utils.findRequiredViewAsType(source, R.id.tv_commentname3, "field 'tvCommentname3'", TextView.class);
    target.tvZan3 = Utils.findRequiredViewAsType(source, R.id.tv_zan3, "field 'tvZan3'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tvContent3'", TextView.class);
    target.tvCommentMore3 = Utils.findRequiredViewAsType(source, R.id.tv_comment_more3, "field 'tvCommentMore3'", TextView.class);
    target.rlCommentMore3 = Utils.findRequiredViewAsType(source, R.id.rl_comment_more3, "field 'rlCommentMore3'", RelativeLayout.class);
    target.llItem3 = Utils.findRequiredViewAsType(source, R.id.ll_item3, "field 'llItem3'", LinearLayout.class);
    // The lookups run in sequence, so if the layout lacks any id above, construction throws
    // partway and the fields assigned before that point stay assigned.
    target.llJiaListview = Utils.findRequiredViewAsType(source, R.id.ll_jiaListview, "field 'llJiaListview'", LinearLayout.class);
  }

  /**
   * Releases the view references so the activity no longer reaches its views through these fields;
   * the target is copied to a local and the field is cleared before any view is nulled, so any
   * later call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadDetailsActivity target = this.target;
    // A second call reaches here with target already null and throws IllegalStateException rather
    // than repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null here; a field added to the
    // constructor without a matching line here would keep its view reference after unbind.
    target.ivBookimg = null;
    target.tvBookStatu = null;
    target.tvBookname = null;
    target.tvAuthor = null;
    target.tvBookType = null;
    target.tvZishu = null;
    target.tvIntro = null;
    target.rlMore = null;
    target.tvComment = null;
    target.llListempty = null;
    target.tvSeeall = null;
    target.tvChange = null;
    target.mygridview = null;
    target.tvAddshujia = null;
    target.rlAddshujia = null;
    target.tvGotoread = null;
    target.rlGotoread = null;
    target.tvBuy = null;
    target.rlBuy = null;
    target.llHeadview = null;
    target.rlIntro = null;
    target.tvMore = null;
    target.rlSeeall = null;
    target.llReaddetails = null;
    target.givUserimg1 = null;
    target.tvCommentname1 = null;
    target.tvZan1 = null;
    target.tvTime1 = null;
    target.tvContent1 = null;
    target.tvCommentMore1 = null;
    target.rlCommentMore1 = null;
    target.llItem1 = null;
    target.givUserimg2 = null;
    target.tvCommentname2 = null;
    target.tvZan2 = null;
    target.tvTime2 = null;
    target.tvContent2 = null;
    target.tvCommentMore2 = null;
    target.rlCommentMore2 = null;
    target.llItem2 = null;
    target.givUserimg3 = null;
    target.tvCommentname3 = null;
    target.tvZan3 = null;
    target.tvTime3 = null;
    target.tvContent3 = null;
    target.tvCommentMore3 = null;
    target.rlCommentMore3 = null;
    target.llItem3 = null;
    target.llJiaListview = null;
  }
}
