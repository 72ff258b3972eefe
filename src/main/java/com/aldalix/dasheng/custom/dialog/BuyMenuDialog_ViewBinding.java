/*
 * Binds every view field of a BuyMenuDialog to a view found by id in a given view hierarchy, and
 * clears those fields again on unbind. The one-argument constructor uses the dialog window's decor
 * view as the search root, so the dialog's content view must be set before it runs. The
 * two-argument constructor does all the lookups. Each lookup is required: ButterKnife's Utils
 * throws IllegalStateException naming the field when the id is absent, or when the found view is
 * not of the requested class. Unbind is allowed once per instance and nulls exactly the fields the
 * constructor set.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.SwitchView;

/**
 * 购买弹窗
 */
public class BuyMenuDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are written; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private BuyMenuDialog target;

  /**
   * Searches from the window's decor view, so ids anywhere in the dialog window are found; if the
   * content view has not been set yet, the required lookups below throw.
   */
  @UiThread
  public BuyMenuDialog_ViewBinding(BuyMenuDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each assignment stands alone, with no dependency between them, but the first missing or
   * mistyped view aborts the constructor with an exception, leaving earlier fields set and later
   * ones untouched.
   */
  @UiThread
  public BuyMenuDialog_ViewBinding(BuyMenuDialog target, View source) {
    this.target = target;

    // The field-name string is used only to build the error message; the class argument decides
    // the cast, so it must match the field's declared type.
    target.tvChaptername = Utils.findRequiredViewAsType(source, R.id.tv_chaptername, "field 'tvChaptername'", TextView.class);
    target.tvBuytishi = Utils.findRequiredViewAsType(source, R.id.tv_buytishi, "field 'tvBuytishi'", TextView.class);
    // Divider views are fetched with findRequiredView, which returns a plain View with no cast, so
    // any view class at that id is accepted.
    target.bottomDriver1 = Utils.findRequiredView(source, R.id.bottom_driver1, "field 'bottomDriver1'");
    target.tvMenu1Hou10 = Utils.findRequiredViewAsType(source, R.id.tv_menu1_hou10, "field 'tvMenu1Hou10'", TextView.class);
    target.tvMenu1Hou10Xianjia = Utils.findRequiredViewAsType(source, R.id.tv_menu1_hou10_xianjia, "field 'tvMenu1Hou10Xianjia'", TextView.class);
    target.tvMenu1Hou10Yuania = Utils.findRequiredViewAsType(source, R.id.tv_menu1_hou10_yuania, "field 'tvMenu1Hou10Yuania'", TextView.class);
    target.tvMenu1Hou10YuaniaDriver = Utils.findRequiredView(source, R.id.tv_menu1_hou10_yuania_driver, "field 'tvMenu1Hou10YuaniaDriver'");
    // The four discount ids (menus 1 to 4) are cast to TextView, while their row containers
    // rlMenu1 to rlMenu4 are RelativeLayout; changing either view's class in the layout requires
    // changing the class argument here too.
    target.rlMenu1Dazhe = Utils.findRequiredViewAsType(source, R.id.rl_menu1_dazhe, "field 'rlMenu1Dazhe'", TextView.class);
    target.rlMenu1 = Utils.findRequiredViewAsType(source, R.id.rl_menu1, "field 'rlMenu1'", RelativeLayout.class);
    target.tvMenu2Hou50 = Utils.findRequiredViewAsType(source, R.id.tv_menu2_hou50, "field 'tvMenu2Hou50'", TextView.class);
    target.tvMenu2Hou50Xianjia = Utils.findRequiredViewAsType(source, R.id.tv_menu2_hou50_xianjia, "field 'tvMenu2Hou50Xianjia'", TextView.class);
    target.tvMenu2Hou50Yuania = Utils.findRequiredViewAsType(source, R.id.tv_menu2_hou50_yuania, "field 'tvMenu2Hou50Yuania'", TextView.class);
    target.tvMenu2Hou50YuaniaDriver = Utils.findRequiredView(source, R.id.tv_menu2_hou50_yuania_driver, "field 'tvMenu2Hou50YuaniaDriver'");
    target.rlMenu2Dazhe = Utils.findRequiredViewAsType(source, R.id.rl_menu2_dazhe, "field 'rlMenu2Dazhe'", TextView.class);
    target.rlMenu2 = Utils.findRequiredViewAsType(source, R.id.rl_menu2, "field 'rlMenu2'", RelativeLayout.class);
    target.tvMenu3Hou100 = Utils.findRequiredViewAsType(source, R.id.tv_menu3_hou100, "field 'tvMenu3Hou100'", TextView.class);
    target.tvMenu3Hou100Xianjia = Utils.findRequiredViewAsType(source, R.id.tv_menu3_hou100_xianjia, "field 'tvMenu3Hou100Xianjia'", TextView.class);
    target.tvMenu3Hou100Yuania = Utils.findRequiredViewAsType(source, R.id.tv_menu3_hou100_yuania, "field 'tvMenu3Hou100Yuania'", TextView.class);
    target.tvMenu3Hou100YuaniaDriver = Utils.findRequiredView(source, R.id.tv_menu3_hou100_yuania_driver, "field 'tvMenu3Hou100YuaniaDriver'");
    target.rlMenu3Dazhe = Utils.findRequiredViewAsType(source, R.id.rl_menu3_dazhe, "field 'rlMenu3Dazhe'", TextView.class);
    target.rlMenu3 = Utils.findRequiredViewAsType(source, R.id.rl_menu3, "field 'rlMenu3'", RelativeLayout.class);
    target.tvMenu4Houall = Utils.findRequiredViewAsType(source, R.id.tv_menu4_houall, "field 'tvMenu4Houall'", TextView.class);
    target.tvMenu4HouallXianjia = Utils.findRequiredViewAsType(source, R.id.tv_menu4_houall_xianjia, "field 'tvMenu4HouallXianjia'", TextView.class);
    target.tvMenu4HouallYuania = Utils.findRequiredViewAsType(source, R.id.tv_menu4_houall_yuania, "field 'tvMenu4HouallYuania'", TextView.class);
    target.tvMenu4HouallYuaniaDriver = Utils.findRequiredView(source, R.id.tv_menu4_houall_yuania_driver, "field 'tvMenu4HouallYuaniaDriver'");
    target.rlMenu4Dazhe = Utils.findRequiredViewAsType(source, R.id.rl_menu4_dazhe, "field 'rlMenu4Dazhe'", TextView.class);
    target.rlMenu4 = Utils.findRequiredViewAsType(source, R.id.rl_menu4, "field 'rlMenu4'", RelativeLayout.class);
    target.llMenuview = Utils.findRequiredViewAsType(source, R.id.ll_menuview, "field 'llMenuview'", LinearLayout.class);
    target.bottomDriver2 = Utils.findRequiredView(source, R.id.bottom_driver2, "field 'bottomDriver2'");
    target.tvDaijinquan = Utils.findRequiredViewAsType(source, R.id.tv_daijinquan, "field 'tvDaijinquan'", TextView.class);
    target.bottomDriver3 = Utils.findRequiredView(source, R.id.bottom_driver3, "field 'bottomDriver3'");
    target.tvShubi = Utils.findRequiredViewAsType(source, R.id.tv_shubi, "field 'tvShubi'", TextView.class);
    target.bottomDriver4 = Utils.findRequiredView(source, R.id.bottom_driver4, "field 'bottomDriver4'");
    // The id switch_defxitong fills the field switchAutoBuy, so the id and the field name differ;
    // renaming either one means updating this line.
    target.switchAutoBuy = Utils.findRequiredViewAsType(source, R.id.switch_defxitong, "field 'switchAutoBuy'", SwitchView.class);
    target.tvShifu = Utils.findRequiredViewAsType(source, R.id.tv_shifu, "field 'tvShifu'", TextView.class);
    target.tvYingfui = Utils.findRequiredViewAsType(source, R.id.tv_yingfui, "field 'tvYingfui'", TextView.class);
    target.btBuy = Utils.findRequiredViewAsType(source, R.id.bt_buy, "field 'btBuy'", TextView.class);
    target.bottomDriver = Utils.findRequiredView(source, R.id.bottom_driver, "field 'bottomDriver'");
    target.readSettingLlMenu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'readSettingLlMenu'", LinearLayout.class);
    target.tvDaijinquanTitle = Utils.findRequiredViewAsType(source, R.id.tv_daijinquan_title, "field 'tvDaijinquanTitle'", TextView.class);
    target.tvShubiTitle = Utils.findRequiredViewAsType(source, R.id.tv_shubi_title, "field 'tvShubiTitle'", TextView.class);
    target.tvAutobuyTitle = Utils.findRequiredViewAsType(source, R.id.tv_autobuy_title, "field 'tvAutobuyTitle'", TextView.class);
    target.rlRefreshData = Utils.findRequiredViewAsType(source, R.id.rl_refresh_data, "field 'rlRefreshData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyMenuDialog target = this.target;
    // A second call finds target already null and throws, so unbind must not be called twice on
    // the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The instance is marked unbound before the view fields are cleared, so a re-entrant unbind
    // also throws instead of clearing twice.
    this.target = null;

    // Nulling each field drops the dialog's references to its views; any dialog code that runs
    // afterward sees null fields.
    target.tvChaptername = null;
    target.tvBuytishi = null;
    target.bottomDriver1 = null;
    target.tvMenu1Hou10 = null;
    target.tvMenu1Hou10Xianjia = null;
    target.tvMenu1Hou10Yuania = null;
    target.tvMenu1Hou10YuaniaDriver = null;
    target.rlMenu1Dazhe = null;
    target.rlMenu1 = null;
    target.tvMenu2Hou50 = null;
    target.tvMenu2Hou50Xianjia = null;
    target.tvMenu2Hou50Yuania = null;
    target.tvMenu2Hou50YuaniaDriver = null;
    target.rlMenu2Dazhe = null;
    target.rlMenu2 = null;
    target.tvMenu3Hou100 = null;
    target.tvMenu3Hou100Xianjia = null;
    target.tvMenu3Hou100Yuania = null;
    target.tvMenu3Hou100YuaniaDriver = null;
    target.rlMenu3Dazhe = null;
    target.rlMenu3 = null;
    target.tvMenu4Houall = null;
    target.tvMenu4HouallXianjia = null;
    target.tvMenu4HouallYuania = null;
    target.tvMenu4HouallYuaniaDriver = null;
    target.rlMenu4Dazhe = null;
    target.rlMenu4 = null;
    target.llMenuview = null;
    target.bottomDriver2 = null;
    target.tvDaijinquan = null;
    target.bottomDriver3 = null;
    target.tvShubi = null;
    target.bottomDriver4 = null;
    target.switchAutoBuy = null;
    target.tvShifu = null;
    target.tvYingfui = null;
    target.btBuy = null;
    target.bottomDriver = null;
    target.readSettingLlMenu = null;
    target.tvDaijinquanTitle = null;
    target.tvShubiTitle = null;
    target.tvAutobuyTitle = null;
    target.rlRefreshData = null;
  }
}
