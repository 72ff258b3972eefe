/*
 * Shows a bottom-anchored dialog for buying several chapters at once. It lists up to four price
 * packages from a BuyMenuPackage, the user's coupon and coin balances, an auto-buy switch and a
 * buy button. Menu data comes from a ReadActivity host during onCreate or through setMenuData. The
 * data is cached in menuContent, and the chosen index in selectedMenu; setChapterNameAndPrice,
 * initColors and buyDuoZhang all read these two fields. Views exist only after onCreate binds
 * them, so calls made earlier only update fields. Buying is delegated to the host activity, or
 * PayActivity is opened when the balance is too low.
 */
package com.aldalix.dasheng.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.LogUtils;
import com.app.utils.util.NumberUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.BuyMenuBean;
import com.aldalix.dasheng.bean.BuyMenuPackage;
import com.aldalix.dasheng.custom.SwitchView;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;
import com.aldalix.dasheng.view.user.activity.PayActivity;

import java.util.List;

/**
 * The dialog has one fixed set of views for four option boxes, so it can never show more than four
 * menu entries. Night styling applies only when nightMode and themeEnabled are both true.
 */
public class BuyMenuDialog extends Dialog {
    /**
     * Used only to tag the log lines written by the constructor and onCreate.
     */
    private static final String LOG_TAG = "BuyMenuDialog";
    /**
     * Root panel, repainted with the day or night purchase background in initColors.
     */
    @BindView(R.id.read_setting_ll_menu)
    LinearLayout readSettingLlMenu;
    /**
     * The five divider views are always tinted together with the same day or night divider color.
     */
    @BindView(R.id.bottom_driver)
    View bottomDriver;
    @BindView(R.id.bottom_driver1)
    View bottomDriver1;
    @BindView(R.id.bottom_driver2)
    View bottomDriver2;
    @BindView(R.id.bottom_driver3)
    View bottomDriver3;
    @BindView(R.id.bottom_driver4)
    View bottomDriver4;
    /**
     * Shows the possibly shortened chapter name followed by the selected entry's chapter count;
     * setChapterNameAndPrice writes it.
     */
    @BindView(R.id.tv_chaptername)
    TextView tvChaptername;
    @BindView(R.id.tv_buytishi)
    TextView tvBuytishi;
    /**
     * First option box, for menu index 0. The views below hold its chapter-count label, discount,
     * current price, and original price, plus a view tinted in the same color as the original
     * price.
     */
    @BindView(R.id.rl_menu1)
    RelativeLayout rlMenu1;
    @BindView(R.id.tv_menu1_hou10)
    TextView tvMenu1Hou10;
    @BindView(R.id.rl_menu1_dazhe)
    TextView rlMenu1Dazhe;
    @BindView(R.id.tv_menu1_hou10_xianjia)
    TextView tvMenu1Hou10Xianjia;
    @BindView(R.id.tv_menu1_hou10_yuania_driver)
    View tvMenu1Hou10YuaniaDriver;
    @BindView(R.id.tv_menu1_hou10_yuania)
    TextView tvMenu1Hou10Yuania;
    /**
     * Second option box, for index 1. It is set INVISIBLE, not GONE, when the menu has a single
     * entry.
     */
    @BindView(R.id.rl_menu2)
    RelativeLayout rlMenu2;
    @BindView(R.id.tv_menu2_hou50)
    TextView tvMenu2Hou50;
    @BindView(R.id.rl_menu2_dazhe)
    TextView rlMenu2Dazhe;
    @BindView(R.id.tv_menu2_hou50_xianjia)
    TextView tvMenu2Hou50Xianjia;
    @BindView(R.id.tv_menu2_hou50_yuania_driver)
    View tvMenu2Hou50YuaniaDriver;
    @BindView(R.id.tv_menu2_hou50_yuania)
    TextView tvMenu2Hou50Yuania;
    /**
     * Third option box, for index 2. It is GONE when the menu has fewer than three entries.
     */
    @BindView(R.id.rl_menu3)
    RelativeLayout rlMenu3;
    @BindView(R.id.tv_menu3_hou100)
    TextView tvMenu3Hou100;
    @BindView(R.id.rl_menu3_dazhe)
    TextView rlMenu3Dazhe;
    @BindView(R.id.tv_menu3_hou100_xianjia)
    TextView tvMenu3Hou100Xianjia;
    @BindView(R.id.tv_menu3_hou100_yuania_driver)
    View tvMenu3Hou100YuaniaDriver;
    @BindView(R.id.tv_menu3_hou100_yuania)
    TextView tvMenu3Hou100Yuania;
    /**
     * Fourth option box, for index 3. It gets a fixed "remaining all" label instead of a chapter
     * count. It is INVISIBLE with three entries and GONE with fewer.
     */
    @BindView(R.id.rl_menu4)
    RelativeLayout rlMenu4;
    @BindView(R.id.tv_menu4_houall)
    TextView tvMenu4Houall;
    @BindView(R.id.rl_menu4_dazhe)
    TextView rlMenu4Dazhe;
    @BindView(R.id.tv_menu4_houall_xianjia)
    TextView tvMenu4HouallXianjia;
    @BindView(R.id.tv_menu4_houall_yuania_driver)
    View tvMenu4HouallYuaniaDriver;
    @BindView(R.id.tv_menu4_houall_yuania)
    TextView tvMenu4HouallYuania;
    /**
     * Tapping it asks the host activity to reload the buy menu data.
     */
    @BindView(R.id.rl_refresh_data)
    RelativeLayout rlRefreshData;
    /**
     * Coupon title and balance; the balance is shown as the user record's coupon value followed by
     * "代金券".
     */
    @BindView(R.id.tv_daijinquan_title)
    TextView tvDaijinquanTitle;
    @BindView(R.id.tv_daijinquan)
    TextView tvDaijinquan;
    /**
     * Coin title and balance; the balance view also carries a day or night drawable at its end.
     */
    @BindView(R.id.tv_shubi_title)
    TextView tvShubiTitle;
    @BindView(R.id.tv_shubi)
    TextView tvShubi;
    @BindView(R.id.tv_autobuy_title)
    TextView tvAutobuyTitle;
    /**
     * Auto-buy switch. setMenuData turns it on every time it fills the menu, and buyDuoZhang reads
     * it to save the choice and to pass 1 or 0 to the host.
     */
    @BindView(R.id.switch_defxitong)
    SwitchView switchAutoBuy;
    /**
     * Amount due: the selected entry's discounted price, before coupons are taken off.
     */
    @BindView(R.id.tv_yingfui)
    TextView tvYingfui;
    /**
     * Actual payment, built as HTML with colored numbers: coins still due, plus coupons used.
     */
    @BindView(R.id.tv_shifu)
    TextView tvShifu;
    /**
     * Buy button. Its label switches between buy-and-download and recharge-and-buy, using the same
     * balance test that buyDuoZhang applies.
     */
    @BindView(R.id.bt_buy)
    TextView btBuy;
    /**
     * Shown only when the menu has three or more entries; hidden for one or two.
     */
    @BindView(R.id.ll_menuview)
    LinearLayout llMenuview;
    /**
     * Read from SettingManager in initData and changed later by setAdapterNighted. It only takes
     * effect together with themeEnabled.
     */
    private boolean nightMode;
    /**
     * Comes from the constructor's isShowTheme. When false, the day palette and day drawables are
     * used even when nightMode is true.
     */
    private Boolean themeEnabled = true;
    /**
     * Assigned in initData and read there only, to load the night-mode flag.
     */
    private SettingManager settings;
    /**
     * Host activity. Menu loading, refresh, purchase and recharge calls are made only when it is a
     * ReadActivity or a ReadDetailsActivity.
     */
    private Activity activity;
    //选中的菜单
    public int selectedMenu = 0;
    /**
     * Book under which buyDuoZhang saves the auto-buy choice. setCollectData can create it or
     * overwrite its id and name.
     */
    private CollectBookBean collectBook;
    //购买菜单数据
    private BuyMenuPackage.BuyMenuContentBean menuContent = null;

    /**
     * Stores the host, the book and the theme flag. No views are bound yet, so methods called
     * between construction and onCreate only update fields.
     */
    public BuyMenuDialog(@NonNull Activity context, CollectBookBean book_yuedu, Boolean isShowTheme) {
        super(context, R.style.ReadSettingDialog);
        activity = context;
        collectBook = book_yuedu;
        themeEnabled = isShowTheme;
        LogUtils.e("TAG==" + LOG_TAG + "=========================================================");
    }

    /**
     * Views exist only after ButterKnife.bind, so window setup, data, colors and listeners all
     * follow it. initData must run before initColors, because initColors reads menuContent and the
     * entry at selectedMenu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_menu);
        ButterKnife.bind(this);
        LogUtils.e("TAG==" + LOG_TAG + "==onCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreate");
        initWindow();
        initData();
        initColors();
        initClick();
    }

    /**
     * 初始化对话框位置
     */
    private void initWindow() {
        // Makes the dialog full width and as tall as its content, and pins it to the bottom of the
        // screen. The base style was given in the constructor.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Only a ReadActivity host supplies data here. For any other host, or when the package is
     * null, menuContent keeps whatever an earlier setMenuData call cached.
     */
    private void initData() {
        settings = SettingManager.getInstance();
        nightMode = settings.isNightMode();
        // A ReadDetailsActivity host supplies nothing at this point; its data can only arrive
        // through setMenuData.
        if (activity instanceof ReadActivity) {
            BuyMenuPackage menuBean = ((ReadActivity) activity).getBuyMenuData();
            if (menuBean == null) {
                return;
            }
            // Passing false resets the selection to the first entry every time the dialog is
            // created.
            setMenuData(menuBean, false);
        }

    }

    /**
     * 设置菜单数据
     *
     * @param menuBean       菜单数据
     * @param isKeepZhangjie 是否保留当前选中的菜单
     */
    public void setMenuData(BuyMenuPackage menuBean, boolean isKeepZhangjie) {
        // Content is cached before any check, so a call made before onCreate, while the views are
        // still null, still leaves menuContent ready for initData, initColors and the click
        // handlers.
        if (menuBean != null && menuBean.getContent() != null) {
            menuContent = menuBean.getContent();
        }
        // A package missing its chapter, its user or a non-empty menu list is rejected here, and
        // the views keep their previous text.
        if (menuBean == null || menuBean.getContent() == null || menuBean.getContent().getChapter() == null ||
                menuBean.getContent().getMenu() == null || menuBean.getContent().getMenu().size() == 0 ||
                menuBean.getContent().getUser() == null) {
            return;
        }
        // These views stay null until ButterKnife.bind runs in onCreate. This guard stops the
        // method before it touches any view.
        if (readSettingLlMenu == null || bottomDriver == null || bottomDriver1 == null || bottomDriver2 == null
                || bottomDriver3 == null || bottomDriver4 == null || tvChaptername == null || tvBuytishi == null
                || tvMenu1Hou10 == null || tvMenu2Hou50 == null || tvMenu3Hou100 == null || tvMenu4Houall == null
                || tvMenu1Hou10Xianjia == null || tvMenu2Hou50Xianjia == null || tvMenu3Hou100Xianjia == null
                || tvMenu4HouallXianjia == null) {
            return;
        }
        //缓存数据，方便修改状态
        menuContent = menuBean.getContent();
        //获取当前章节信息
        DSChapterInfoBean chapterInfo = menuContent.getChapter();
        //获取用户信息
        BuyMenuPackage.BuyMenuContentBean.UserInfoMenu userInfo = menuContent.getUser();
        //获取价格菜单
        List<BuyMenuBean> menuList = menuContent.getMenu();
        //章节名
        setChapterNameAndPrice(0);
        tvDaijinquan.setText(userInfo.getCoupons() + " 代金券");
        tvShubi.setText(userInfo.getAmount() + " 书币");
        // Auto-buy restarts as on whenever menu data is applied; a later setIsChecked call can
        // change it.
        switchAutoBuy.setOpened(true);
        // The entry count picks the visible boxes. With 1, box 1 shows and box 2 is INVISIBLE.
        // With 2, boxes 1 and 2 show. With 3, boxes 1 to 3 show and box 4 is INVISIBLE. With 4 or
        // more, all four show and entries past the fourth are ignored.
        switch (menuList.size()) {
            case 1:
                //1个价格菜单
                BuyMenuBean menu1 = menuList.get(0);
                rlMenu1.setVisibility(View.VISIBLE);
                rlMenu2.setVisibility(View.INVISIBLE);
                rlMenu3.setVisibility(View.GONE);
                rlMenu4.setVisibility(View.GONE);
                llMenuview.setVisibility(View.GONE);

                // Each box shows "(后N章)" from the entry's chapter count, "N折" from its discount,
                // 现价 from the discounted price and 原价 from the list price.
                tvMenu1Hou10.setText("(后" + menu1.getChapter_count() + "章)");
                rlMenu1Dazhe.setText(menu1.getDiscount() + "折");
                tvMenu1Hou10Xianjia.setText("现价" + menu1.getDiscount_price());
                tvMenu1Hou10Yuania.setText("原价" + menu1.getPrice());
                break;
            case 2:
                //2个价格菜单
                rlMenu1.setVisibility(View.VISIBLE);
                rlMenu2.setVisibility(View.VISIBLE);
                rlMenu3.setVisibility(View.GONE);
                rlMenu4.setVisibility(View.GONE);
                llMenuview.setVisibility(View.GONE);
                BuyMenuBean menu_2_1 = menuList.get(0);
                BuyMenuBean menu_2_2 = menuList.get(1);
                tvMenu1Hou10.setText("(后" + menu_2_1.getChapter_count() + "章)");
                rlMenu1Dazhe.setText(menu_2_1.getDiscount() + "折");
                tvMenu1Hou10Xianjia.setText("现价" + menu_2_1.getDiscount_price());
                tvMenu1Hou10Yuania.setText("原价" + menu_2_1.getPrice());

                tvMenu2Hou50.setText("(后" + menu_2_2.getChapter_count() + "章)");
                rlMenu2Dazhe.setText(menu_2_2.getDiscount() + "折");
                tvMenu2Hou50Xianjia.setText("现价" + menu_2_2.getDiscount_price());
                tvMenu2Hou50Yuania.setText("原价" + menu_2_2.getPrice());

                break;
            case 3:
                //3个价格菜单
                rlMenu1.setVisibility(View.VISIBLE);
                rlMenu2.setVisibility(View.VISIBLE);
                rlMenu3.setVisibility(View.VISIBLE);
                rlMenu4.setVisibility(View.INVISIBLE);
                llMenuview.setVisibility(View.VISIBLE);
                BuyMenuBean menu_3_1 = menuList.get(0);
                BuyMenuBean menu_3_2 = menuList.get(1);
                BuyMenuBean menu_3_3 = menuList.get(2);
                tvMenu1Hou10.setText("(后" + menu_3_1.getChapter_count() + "章)");
                rlMenu1Dazhe.setText(menu_3_1.getDiscount() + "折");
                tvMenu1Hou10Xianjia.setText("现价" + menu_3_1.getDiscount_price());
                tvMenu1Hou10Yuania.setText("原价" + menu_3_1.getPrice());

                tvMenu2Hou50.setText("(后" + menu_3_2.getChapter_count() + "章)");
                rlMenu2Dazhe.setText(menu_3_2.getDiscount() + "折");
                tvMenu2Hou50Xianjia.setText("现价" + menu_3_2.getDiscount_price());
                tvMenu2Hou50Yuania.setText("原价" + menu_3_2.getPrice());

                tvMenu3Hou100.setText("(后" + menu_3_3.getChapter_count() + "章)");
                rlMenu3Dazhe.setText(menu_3_3.getDiscount() + "折");
                tvMenu3Hou100Xianjia.setText("现价" + menu_3_3.getDiscount_price());
                tvMenu3Hou100Yuania.setText("原价" + menu_3_3.getPrice());
                break;
            // Reached only for four or more entries, since the empty list was rejected above.
            default:
                //4个价格菜单
                rlMenu1.setVisibility(View.VISIBLE);
                rlMenu2.setVisibility(View.VISIBLE);
                rlMenu3.setVisibility(View.VISIBLE);
                rlMenu4.setVisibility(View.VISIBLE);
                llMenuview.setVisibility(View.VISIBLE);
                BuyMenuBean menu_4_1 = menuList.get(0);
                BuyMenuBean menu_4_2 = menuList.get(1);
                BuyMenuBean menu_4_3 = menuList.get(2);
                BuyMenuBean menu_4_4 = menuList.get(3);
                tvMenu1Hou10.setText("(后" + menu_4_1.getChapter_count() + "章)");
                rlMenu1Dazhe.setText(menu_4_1.getDiscount() + "折");
                tvMenu1Hou10Xianjia.setText("现价" + menu_4_1.getDiscount_price());
                tvMenu1Hou10Yuania.setText("原价" + menu_4_1.getPrice());

                tvMenu2Hou50.setText("(后" + menu_4_2.getChapter_count() + "章)");
                rlMenu2Dazhe.setText(menu_4_2.getDiscount() + "折");
                tvMenu2Hou50Xianjia.setText("现价" + menu_4_2.getDiscount_price());
                tvMenu2Hou50Yuania.setText("原价" + menu_4_2.getPrice());


                tvMenu3Hou100.setText("(后" + menu_4_3.getChapter_count() + "章)");
                rlMenu3Dazhe.setText(menu_4_3.getDiscount() + "折");
                tvMenu3Hou100Xianjia.setText("现价" + menu_4_3.getDiscount_price());
                tvMenu3Hou100Yuania.setText("原价" + menu_4_3.getPrice());

                // The last box always shows the fixed "remaining all" label, whatever its entry's
                // chapter count.
                tvMenu4Houall.setText("(剩余所有)");
                rlMenu4Dazhe.setText(menu_4_4.getDiscount() + "折");
                tvMenu4HouallXianjia.setText("现价" + menu_4_4.getDiscount_price());
                tvMenu4HouallYuania.setText("原价" + menu_4_4.getPrice());
                break;
        }
        // When isKeepZhangjie is true, selectedMenu keeps the index chosen before this refresh.
        if (!isKeepZhangjie) {
            selectedMenu = 0;
        }
        // Highlights box 1 and writes entry 0's chapter header, amount due and payment text.
        updateMenuSelection(true, false, false, false);
        setChapterNameAndPrice(0);
    }

    //设置章节名和价格信息
    public void setChapterNameAndPrice(int selectedPos) {
        // Requires menuContent with chapter, menu and user set, and selectedPos below the menu
        // size. It writes the chapter header, amount due, actual payment and button label for that
        // entry.
        DSChapterInfoBean chapterInfo = menuContent.getChapter();
        List<BuyMenuBean> menuList = menuContent.getMenu();
        BuyMenuPackage.BuyMenuContentBean.UserInfoMenu userInfo = menuContent.getUser();
        //章节名
        String chapterName = chapterInfo.getChapter_name();
        // Names longer than 13 characters are cut to their first 10 characters plus "···". A
        // 15-character name shows 10 characters and the dots; a 13-character name stays whole.
        if (chapterName.length() > 13) {
            //大于13位，保留前10位
            chapterName = chapterName.substring(0, 10) + "···";
        }
        // Appends the entry's chapter count; an entry with a count of 10 adds "(后10章)".
        chapterName += ("(后" + menuList.get(selectedPos).getChapter_count() + "章)");
        tvChaptername.setText(chapterName);
        // Coupons are spent first. Coins due are the discounted price minus the coupon count, and
        // coupons used are the full coupon count. A price of 120 with 50 coupons gives 70 coins
        // plus 50 coupons.
        BuyMenuBean buyBean = menuList.get(selectedPos);
        //实付
        int shifu = buyBean.getDiscount_price() - NumberUtils.toInt(userInfo.getCoupons(), 0);
        int daijinquan = NumberUtils.toInt(userInfo.getCoupons(), 0);
        // When coupons cover the whole price, coins drop to 0 and coupons used equal the price. A
        // price of 30 with 50 coupons gives 0 coins plus 30 coupons.
        if (shifu < 0) {
            shifu = 0;
            //应付金额
            daijinquan = buyBean.getDiscount_price();
        }
        // The numbers are colored with inline font tags, which setTextColor does not override, so
        // the night theme needs its own darker-green string.
        String fuStr = "实付：<font color='#21b44c'>" + shifu + "</font>书币+<font color='#21b44c'>" + daijinquan + "</font>代金券";
        if (nightMode && themeEnabled) {
            fuStr = "实付：<font color='#1B5E20'>" + shifu + "</font>书币+<font color='#1B5E20'>" + daijinquan + "</font>代金券";
        }
        // The Html.fromHtml overload that takes flags exists only from API 24 (N), where 0 is the
        // legacy mode; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvShifu.setText(Html.fromHtml(fuStr, 0));
        } else {
            tvShifu.setText(Html.fromHtml(fuStr));
        }
        int yingfu = buyBean.getDiscount_price();

        tvYingfui.setText("应付：" + yingfu + "书币");
        // The test is strict. With 70 coins and 50 coupons against a price of 120, the sum of 120
        // is not greater than 120, so the button reads recharge-and-buy.
        if (NumberUtils.toInt(userInfo.getAmount(), 0) + NumberUtils.toInt(userInfo.getCoupons(), 0) > yingfu) {
            btBuy.setText("购买并下载");
        } else {
            btBuy.setText("充值并购买");
        }
    }

    //设置参数
    public void setCollectData(String bookId, String bookName) {
        // Creates a book record when the constructor received none, so buyDuoZhang has an id and
        // name to save the auto-buy choice under.
        if (collectBook == null) {
            collectBook = new CollectBookBean();
        }
        collectBook.setBook_id(bookId);
        collectBook.setBook_name(bookName);
    }

    /**
     * Paints every bound view with the night palette when nightMode and themeEnabled are both
     * true, and with the day palette otherwise. Besides colors, it rebuilds the payment HTML and
     * the box highlight for selectedMenu, because those colors sit in font tags and drawables. It
     * therefore needs menuContent set and selectedMenu inside the menu list.
     */
    private void initColors() {
        if (nightMode && themeEnabled) {
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_buy_bg_n));
            bottomDriver.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_night));
            bottomDriver1.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_night));
            bottomDriver2.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_night));
            bottomDriver3.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_night));
            bottomDriver4.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_night));
            //章节名称
            tvChaptername.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            //提示购买
            tvBuytishi.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_tishibuy_n));
            //折扣（后10章）
            tvMenu1Hou10.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            tvMenu2Hou50.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            tvMenu3Hou100.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            tvMenu4Houall.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            //现在价格

            tvMenu1Hou10Xianjia.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_n));
            tvMenu2Hou50Xianjia.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_n));
            tvMenu3Hou100Xianjia.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_n));
            tvMenu4HouallXianjia.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_n));
            //原价
            tvMenu1Hou10Yuania.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvMenu1Hou10YuaniaDriver.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvMenu2Hou50Yuania.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvMenu2Hou50YuaniaDriver.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvMenu3Hou100Yuania.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvMenu3Hou100YuaniaDriver.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvMenu4HouallYuania.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvMenu4HouallYuaniaDriver.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            //折扣
            rlMenu1Dazhe.setTextColor(ContextCompat.getColor(activity, R.color.app_theme_white_night));
            rlMenu1Dazhe.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_dazhe_bg_night));
            rlMenu2Dazhe.setTextColor(ContextCompat.getColor(activity, R.color.app_theme_white_night));
            rlMenu2Dazhe.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_dazhe_bg_night));
            rlMenu3Dazhe.setTextColor(ContextCompat.getColor(activity, R.color.app_theme_white_night));
            rlMenu3Dazhe.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_dazhe_bg_night));
            rlMenu4Dazhe.setTextColor(ContextCompat.getColor(activity, R.color.app_theme_white_night));
            rlMenu4Dazhe.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_dazhe_bg_night));
            //代金券
            tvDaijinquanTitle.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvShubiTitle.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvAutobuyTitle.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            //代金券的数量
            tvDaijinquan.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_n));
            tvShubi.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_n));
            Drawable drawable_down1 = ContextCompat.getDrawable(activity, R.drawable.change_night);
            // The coin balance's trailing drawable is swapped to its night version along with the
            // text color.
            tvShubi.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_down1, null);
            //是否自动购买
            switchAutoBuy.setBgColor(ContextCompat.getColor(activity, R.color.night_bg));
            switchAutoBuy.setColor(ContextCompat.getColor(activity, R.color.app_theme_green_night)
                    , ContextCompat.getColor(activity, R.color.app_theme_green_night)
                    , ContextCompat.getColor(activity, R.color.setting_textcolor_night)
                    , ContextCompat.getColor(activity, R.color.setting_textcolor_night)
                    , ContextCompat.getColor(activity, R.color.setting_textcolor_night));

            tvYingfui.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            //购买
            btBuy.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            btBuy.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_buy_n));
            //实付
            tvShifu.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            //实付信息
            List<BuyMenuBean> menuList = menuContent.getMenu();
            BuyMenuPackage.BuyMenuContentBean.UserInfoMenu userInfo = menuContent.getUser();
            // The payment for the selected entry is recomputed with the same arithmetic as
            // setChapterNameAndPrice, so the numbers stay the same while the tag color changes
            // with the theme.
            BuyMenuBean buyBean = menuList.get(selectedMenu);
            //实付
            int shifu = buyBean.getDiscount_price() - NumberUtils.toInt(userInfo.getCoupons(), 0);
            int daijinquan = NumberUtils.toInt(userInfo.getCoupons(), 0);
            if (shifu < 0) {
                shifu = 0;
                //应付金额
                daijinquan = buyBean.getDiscount_price();
            }
            String fuStr = "实付：<font color='#1B5E20'>" + shifu + "</font>书币+<font color='#1B5E20'>" + daijinquan + "</font>代金券";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvShifu.setText(Html.fromHtml(fuStr, 0));
            } else {
                tvShifu.setText(Html.fromHtml(fuStr));
            }

        } else {
            // Day palette, also used in night mode when themeEnabled is false.
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_buy_bg_d));
            bottomDriver.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_ri));
            bottomDriver1.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_ri));
            bottomDriver2.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_ri));
            bottomDriver3.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_ri));
            bottomDriver4.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_ri));
            //章节名称
            tvChaptername.setTextColor(ContextCompat.getColor(activity, R.color.read_font1));
            //提示购买
            tvBuytishi.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_tishibuy_d));
            //折扣（后10章）
            tvMenu1Hou10.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_d));
            tvMenu2Hou50.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_d));
            tvMenu3Hou100.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_d));
            tvMenu4Houall.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_d));
            //现在价格
            tvMenu1Hou10Xianjia.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_d));
            tvMenu2Hou50Xianjia.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_d));
            tvMenu3Hou100Xianjia.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_d));
            tvMenu4HouallXianjia.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_d));
            //原价
            tvMenu1Hou10Yuania.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvMenu1Hou10YuaniaDriver.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvMenu2Hou50Yuania.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvMenu2Hou50YuaniaDriver.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvMenu3Hou100Yuania.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvMenu3Hou100YuaniaDriver.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvMenu4HouallYuania.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvMenu4HouallYuaniaDriver.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            //折扣
            rlMenu1Dazhe.setTextColor(ContextCompat.getColor(activity, R.color.app_theme));
            rlMenu1Dazhe.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_dazhe_bg));
            rlMenu2Dazhe.setTextColor(ContextCompat.getColor(activity, R.color.app_theme));
            rlMenu2Dazhe.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_dazhe_bg));
            rlMenu3Dazhe.setTextColor(ContextCompat.getColor(activity, R.color.app_theme));
            rlMenu3Dazhe.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_dazhe_bg));
            rlMenu4Dazhe.setTextColor(ContextCompat.getColor(activity, R.color.app_theme));
            rlMenu4Dazhe.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_dazhe_bg));
            //代金券
            tvDaijinquanTitle.setTextColor(ContextCompat.getColor(activity, R.color.read_font1));
            tvShubiTitle.setTextColor(ContextCompat.getColor(activity, R.color.read_font1));
            tvAutobuyTitle.setTextColor(ContextCompat.getColor(activity, R.color.read_font1));
            //代金券的数量
            tvDaijinquan.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_d));
            tvShubi.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_d));
            Drawable drawable_down = ContextCompat.getDrawable(activity, R.drawable.change_day);
            tvShubi.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_down, null);
            //是否自动购买
            switchAutoBuy.setBgColor(ContextCompat.getColor(activity, R.color.white));
            switchAutoBuy.setColor(ContextCompat.getColor(activity, R.color.buymenu_buy_d)
                    , ContextCompat.getColor(activity, R.color.buymenu_buy_d)
                    , ContextCompat.getColor(activity, R.color.button_selected)
                    , ContextCompat.getColor(activity, R.color.button_selected)
                    , ContextCompat.getColor(activity, R.color.button_selected));

            tvYingfui.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            //购买
            btBuy.setTextColor(ContextCompat.getColor(activity, R.color.app_theme));
            btBuy.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_buy_d));
            //实付
            tvShifu.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_d));

            //实付信息
            List<BuyMenuBean> menuList = menuContent.getMenu();
            BuyMenuPackage.BuyMenuContentBean.UserInfoMenu userInfo = menuContent.getUser();
            // Same payment rebuild as in the night branch, with the lighter day green in the font
            // tags.
            BuyMenuBean buyBean = menuList.get(selectedMenu);
            //实付
            int shifu = buyBean.getDiscount_price() - NumberUtils.toInt(userInfo.getCoupons(), 0);
            int daijinquan = NumberUtils.toInt(userInfo.getCoupons(), 0);
            if (shifu < 0) {
                shifu = 0;
                //应付金额
                daijinquan = buyBean.getDiscount_price();
            }
            String fuStr = "实付：<font color='#21b44c'>" + shifu + "</font>书币+<font color='#21b44c'>" + daijinquan + "</font>代金券";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvShifu.setText(Html.fromHtml(fuStr, 0));
            } else {
                tvShifu.setText(Html.fromHtml(fuStr));
            }
        }
        // Reapplies the current selection's highlight with the new theme's drawables. A value
        // outside 0 to 3 leaves all four box backgrounds as they were.
        switch (selectedMenu) {
            case 0:
                updateMenuSelection(true, false, false, false);
                break;
            case 1:
                updateMenuSelection(false, true, false, false);
                break;
            case 2:
                updateMenuSelection(false, false, true, false);
                break;
            case 3:
                updateMenuSelection(false, false, false, true);
                break;

        }


    }

    //设置是否自动购买
    public void setIsChecked(boolean falg) {
        // The switch is null until onCreate binds the views, so a call before then does nothing.
        // setMenuData also switches it back on each time it runs.
        if (switchAutoBuy != null) {
            switchAutoBuy.setOpened(falg);
        }
    }

    /**
     * Boxes 2 to 4 ignore taps when the menu has fewer entries than their position, so a tap never
     * points selectedMenu past the list. Box 1 always applies.
     */
    private void initClick() {
        rlMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedMenu = 0;
                updateMenuSelection(true, false, false, false);
                setChapterNameAndPrice(0);

            }
        });
        rlMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuContent.getMenu().size() < 2) {
                    return;
                }
                // Highlight, index and totals change together, so buyDuoZhang charges the entry
                // shown on screen.
                updateMenuSelection(false, true, false, false);
                selectedMenu = 1;
                setChapterNameAndPrice(1);

            }
        });
        rlMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuContent.getMenu().size() < 3) {
                    return;
                }
                updateMenuSelection(false, false, true, false);
                selectedMenu = 2;
                setChapterNameAndPrice(2);

            }
        });
        rlMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuContent.getMenu().size() < 4) {
                    return;
                }
                updateMenuSelection(false, false, false, true);
                selectedMenu = 3;
                setChapterNameAndPrice(3);

            }
        });
        rlRefreshData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload is delegated to the host; for any other kind of host the tap has no
                // effect.
                if (activity instanceof ReadActivity) {
                    ((ReadActivity) activity).refreshMenuData();
                } else if (activity instanceof ReadDetailsActivity) {
                    ((ReadDetailsActivity) activity).refreshMenuData();
                }
            }
        });
        // The button passes false, so when the balance is too low this dialog closes and the
        // payment screen opens.
        btBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyDuoZhang(false);
            }
        });
    }

    /**
     * 购买多章
     */
    public void buyDuoZhang(boolean isSp) {
        // Charges the entry at selectedMenu. With enough balance, it saves the auto-buy choice for
        // collectBook and hands the host the chapter count, the price, the current chapter id and
        // the auto-buy flag. Otherwise isSp decides between asking the host to show its buy menu
        // and closing the dialog to open PayActivity.
        DSChapterInfoBean chapterInfo = menuContent.getChapter();
        //获取用户信息
        BuyMenuPackage.BuyMenuContentBean.UserInfoMenu userInfo = menuContent.getUser();
        //获取价格菜单
        List<BuyMenuBean> menuList = menuContent.getMenu();
        BuyMenuBean buyBean = menuList.get(selectedMenu);
        int yingfu = buyBean.getDiscount_price();
        // Same strict test as the button label: coins plus coupons must be greater than the
        // discounted price.
        if (NumberUtils.toInt(userInfo.getAmount(), 0) + NumberUtils.toInt(userInfo.getCoupons(), 0) > yingfu) {
            //我的余额足够,可以购买
            boolean isShuju = switchAutoBuy.isOpened();
            // collectBook must be non-null here, set either by the constructor or by
            // setCollectData.
            CollBookManager.getInstance().saveBookAutoBuy(collectBook.getBook_id(), collectBook.getBook_name(), isShuju);

            // The chapter count and price are sent as strings, and the switch state becomes 1 or
            // 0.
            if (activity instanceof ReadActivity) {
                ((ReadActivity) activity).buyBookChapter("" + buyBean.getChapter_count(),
                        "" + buyBean.getDiscount_price(),
                        chapterInfo.getChapter_id(), isShuju ? 1 : 0);
            } else if (activity instanceof ReadDetailsActivity) {
                ((ReadDetailsActivity) activity).buyBookChapter("" + buyBean.getChapter_count(),
                        "" + buyBean.getDiscount_price(),
                        chapterInfo.getChapter_id(), isShuju ? 1 : 0);
            }

        } else {
            //余额不足，要充值
            if (isSp) {
                // With isSp true, control goes back to the host's showBuyMenuDialog instead of
                // opening payment.
                if (activity instanceof ReadActivity) {
                    ((ReadActivity) activity).showBuyMenuDialog();
                } else if (activity instanceof ReadDetailsActivity) {
                    ((ReadDetailsActivity) activity).showBuyMenuDialog();
                }
            } else {
                // Dismisses the dialog first, then starts PayActivity through the host with
                // request code 1013. For other hosts, neither the dismiss nor the launch happens.
                if (activity instanceof ReadActivity) {
                    dismiss();
                    ((ReadActivity)activity).startActivityForResult(new Intent(activity, PayActivity.class), 1013);
                } else if (activity instanceof ReadDetailsActivity) {
                    dismiss();
                    ((ReadDetailsActivity)activity).startActivityForResult(new Intent(activity, PayActivity.class), 1013);
                }

            }
        }
    }

    //更新菜单选中状态
    private void updateMenuSelection(boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        // Each flag picks the checked or the normal background for its box, and every call in this
        // class passes exactly one true flag. Night drawables are used only when nightMode and
        // themeEnabled are both true.
        if (nightMode && themeEnabled) {
            if (flag1) {
                rlMenu1.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_night));
            } else {
                rlMenu1.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_nor_night));
            }
            if (flag2) {
                rlMenu2.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_night));
            } else {
                rlMenu2.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_nor_night));
            }
            if (flag3) {
                rlMenu3.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_night));
            } else {
                rlMenu3.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_nor_night));
            }
            if (flag4) {
                rlMenu4.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_night));
            } else {
                rlMenu4.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_nor_night));
            }
        } else {
            if (flag1) {
                rlMenu1.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check));
            } else {
                rlMenu1.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_nor));
            }
            if (flag2) {
                rlMenu2.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check));
            } else {
                rlMenu2.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_nor));
            }
            if (flag3) {
                rlMenu3.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check));
            } else {
                rlMenu3.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_nor));
            }
            if (flag4) {
                rlMenu4.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check));
            } else {
                rlMenu4.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_menu_check_nor));
            }
        }


    }


    /**
     * Stores the new night flag and repaints only if the views are bound. Before onCreate only the
     * field changes, and initData then replaces it with the value from SettingManager.
     */
    public void setAdapterNighted(boolean b) {
        nightMode = b;
        // Same bound-view guard as in setMenuData; it keeps initColors from running before
        // onCreate.
        if (readSettingLlMenu == null || bottomDriver == null || bottomDriver1 == null || bottomDriver2 == null
                || bottomDriver3 == null || bottomDriver4 == null || tvChaptername == null || tvBuytishi == null
                || tvMenu1Hou10 == null || tvMenu2Hou50 == null || tvMenu3Hou100 == null || tvMenu4Houall == null
                || tvMenu1Hou10Xianjia == null || tvMenu2Hou50Xianjia == null || tvMenu3Hou100Xianjia == null
                || tvMenu4HouallXianjia == null) {
            return;
        }
        // Repaints everything, including the payment text and the highlight for selectedMenu, so
        // menuContent must already be set.
        initColors();
    }
}
