/*
 * Assigns each @BindView field of BookZanDialog by looking up its id in the dialog's view tree and
 * casting it to the field's type. unbind nulls those fields again and clears the target. Each
 * lookup is a required one, so a layout that lacks an id, or has it on a view of the wrong type,
 * fails at bind time with the field's name in the message.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;

public class BookZanDialog_ViewBinding implements Unbinder {
  private BookZanDialog target;

  @UiThread
  public BookZanDialog_ViewBinding(BookZanDialog target) {
    // Searches the window's decor view, so the ids are only found after setContentView. This is
    // why BookZanDialog binds right after inflating.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookZanDialog_ViewBinding(BookZanDialog target, View source) {
    this.target = target;

    // The string argument names the field in the exception thrown when the id is missing or the
    // cast fails.
    target.tvChaptername = Utils.findRequiredViewAsType(source, R.id.tv_chaptername, "field 'tvChaptername'", TextView.class);
    // Both divider fields are plain View, so no type cast is needed.
    target.bottomDriver1 = Utils.findRequiredView(source, R.id.bottom_driver1, "field 'bottomDriver1'");
    target.givImg = Utils.findRequiredViewAsType(source, R.id.giv_img, "field 'givImg'", GlideImageView.class);
    target.tvYihuozan = Utils.findRequiredViewAsType(source, R.id.tv_yihuozan, "field 'tvYihuozan'", TextView.class);
    target.tvPaiming = Utils.findRequiredViewAsType(source, R.id.tv_paiming, "field 'tvPaiming'", TextView.class);
    target.tvYihuozanT = Utils.findRequiredViewAsType(source, R.id.tv_yihuozan_t, "field 'tvYihuozanT'", TextView.class);
    target.tvPaimingT = Utils.findRequiredViewAsType(source, R.id.tv_paiming_t, "field 'tvPaimingT'", TextView.class);
    target.tvUserzanT = Utils.findRequiredViewAsType(source, R.id.tv_userzan_t, "field 'tvUserzanT'", TextView.class);
    target.tvUserzan = Utils.findRequiredViewAsType(source, R.id.tv_userzan, "field 'tvUserzan'", TextView.class);
    target.bottomDriver2 = Utils.findRequiredView(source, R.id.bottom_driver2, "field 'bottomDriver2'");
    target.btUseone = Utils.findRequiredViewAsType(source, R.id.bt_useone, "field 'btUseone'", Button.class);
    target.btUsetwo = Utils.findRequiredViewAsType(source, R.id.bt_usetwo, "field 'btUsetwo'", Button.class);
    target.readSettingLlMenu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'readSettingLlMenu'", LinearLayout.class);
    target.ivJieshi = Utils.findRequiredViewAsType(source, R.id.iv_jieshi, "field 'ivJieshi'", ImageView.class);
    target.llShowjieshi = Utils.findRequiredViewAsType(source, R.id.ll_showjieshi, "field 'llShowjieshi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookZanDialog target = this.target;
    // Clearing target first means a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, BookZanDialog's null checks in setMenuData and setAdapterNighted
    // make those calls return early.
    target.tvChaptername = null;
    target.bottomDriver1 = null;
    target.givImg = null;
    target.tvYihuozan = null;
    target.tvPaiming = null;
    target.tvYihuozanT = null;
    target.tvPaimingT = null;
    target.tvUserzanT = null;
    target.tvUserzan = null;
    target.bottomDriver2 = null;
    target.btUseone = null;
    target.btUsetwo = null;
    target.readSettingLlMenu = null;
    target.ivJieshi = null;
    target.llShowjieshi = null;
  }
}
