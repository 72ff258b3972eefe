/*
 * Shows a bottom-anchored dialog that offers purchase of a single chapter and chooses one of three
 * actions from the user's login state and balance. setBuyChapterData stores the chapter and, once
 * views are bound, sets buyState and the button and status texts. onCreate binds the views and
 * then replays stored data through loadSettings, so data given before the dialog is created still
 * reaches the views. The main button reads buyState: it opens login or payment through
 * ReadActivity (request codes 1005 and 1014), or saves the auto-buy choice and asks ReadActivity
 * to buy the chapter. Colours follow nightMode.
 */
package com.aldalix.dasheng.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.NumberUtils;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.read.page.ChapterBuyInfo;
import com.aldalix.dasheng.view.user.activity.LoginActivity;
import com.aldalix.dasheng.view.user.activity.PayActivity;

/**
 * 单章购买弹窗
 */

public class BuyOneScrollDialog extends Dialog {
    @BindView(R.id.tv_button)
    Button tvButton;
    @BindView(R.id.tv_guanzhuwx)
    Button tvGuanzhuwx;

    @BindView(R.id.tv_yu_e)
    TextView tvYuE;
    @BindView(R.id.tv_huo)
    TextView tvHuo;
    @BindView(R.id.tv_buystate)
    TextView tvBuystate;
    @BindView(R.id.tv_autobuy)
    CheckBox tvAutobuy;

    @BindView(R.id.read_setting_ll_menu)
    LinearLayout readSettingLlMenu;
    @BindView(R.id.bottom_driver1)
    View bottomDriver1;
    @BindView(R.id.ll_tuiguang)
    LinearLayout llTuiguang;
    private boolean nightMode;

    private SettingManager settingManager;
    /**
     * Stays null until setBuyChapterData accepts a priced chapter; while it is null, the main
     * button only dismisses.
     */
    private DSChapterInfoBean chapterInfo = null;
    /**
     * Starts at 0, which no click branch handles, so the button does nothing until a price has
     * been evaluated with bound views.
     */
    private int buyState = 0;//1-请登录，2-余额不足，3-余额足够

    /**
     * Host activity: click actions proceed only when it is a ReadActivity, and it also serves as
     * the Context for colours and drawables.
     */
    Activity activity;
    CollectBookBean collectBook;

    public BuyOneScrollDialog(@NonNull Activity activity, CollectBookBean collectBook) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.collectBook = collectBook;
    }

    /**
     * Order matters: setContentView must come before ButterKnife.bind so the ids exist, and
     * binding must come before loadSettings and applyTheme, which both touch the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_one_scroll);
        ButterKnife.bind(this);
        setupWindow();
        loadSettings();
        applyTheme();
        setupClickListeners();
    }

    private void setupClickListeners() {
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no accepted chapter there is nothing to buy, so the button just closes the
                // dialog.
                if (chapterInfo == null)
                    dismiss();
                else {
                    // States 1 and 2 close the dialog and start an activity for result on
                    // ReadActivity; with any other host, the click leaves the dialog open and does
                    // nothing.
                    if (buyState == 1) {
                        if (activity instanceof ReadActivity) {
                            dismiss();
                            ((ReadActivity) activity).startActivityForResult(
                                    new Intent(activity, LoginActivity.class),
                                    1005);
                        }

                    } else if (buyState == 2) {
                        if (activity instanceof ReadActivity) {
                            dismiss();
                            ((ReadActivity) activity).startActivityForResult(
                                    new Intent(activity, PayActivity.class),
                                    1014);
                        }
                    } else if (buyState == 3) {
                        //自动购买是否选中
                        boolean autoBuy = tvAutobuy.isChecked();
                        // The auto-buy choice is saved for the book before the host check, so it
                        // is stored even when the host is not a ReadActivity and no purchase
                        // starts.
                        CollBookManager.getInstance().saveBookAutoBuy(collectBook.getBook_id(),
                                collectBook.getBook_name(), autoBuy);
                        if (activity instanceof ReadActivity) {
                            dismiss();
                            // Only the chapter id and name are passed on; the checkbox becomes the
                            // second argument, 1 when checked and 0 otherwise.
                            ChapterBuyInfo buyInfo = new ChapterBuyInfo();
                            buyInfo.setChapter_id(chapterInfo.getChapter_id());
                            buyInfo.setChapter_name(chapterInfo.getChapter_name());
                            ((ReadActivity) activity).buyOneChapter(buyInfo, autoBuy ? 1 : 0);
                        }
                    }
                }
            }
        });
        tvGuanzhuwx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows only a toast; no other action is attached to this button.
                ToastUtil.makeText("点击了关注公众号");
            }
        });
    }

    /**
     * A call made before onCreate has bound the views is ignored, because the value is not stored
     * anywhere.
     */
    public void setAutoBuyCheck(boolean autoBuyChecked) {
        if (tvAutobuy != null)
            tvAutobuy.setChecked(autoBuyChecked);
    }

    private void applyTheme() {
        if (nightMode) {
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_buy_bg_n));
            bottomDriver1.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_night));
            tvBuystate.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            tvYuE.setTextColor(ContextCompat.getColor(activity, R.color.read_font5));
            tvHuo.setTextColor(ContextCompat.getColor(activity, R.color.read_font5));
            tvAutobuy.setTextColor(ContextCompat.getColor(activity, R.color.read_font5));
            tvButton.setTextColor(ContextCompat.getColor(activity, R.color.app_theme_white_night));
            tvButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_bg_night));
            tvGuanzhuwx.setTextColor(ContextCompat.getColor(activity, R.color.app_theme_white_night));
            tvGuanzhuwx.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_bg_night));
        } else {
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_buy_bg_d));
            bottomDriver1.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_ri));
            tvBuystate.setTextColor(ContextCompat.getColor(activity, R.color.read_font1));
            tvAutobuy.setTextColor(ContextCompat.getColor(activity, R.color.read_font1));
            tvYuE.setTextColor(ContextCompat.getColor(activity, R.color.read_font1));
            tvHuo.setTextColor(ContextCompat.getColor(activity, R.color.read_font1));
            tvButton.setTextColor(ContextCompat.getColor(activity, R.color.app_theme));
            tvButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_bg));
            tvGuanzhuwx.setTextColor(ContextCompat.getColor(activity, R.color.app_theme));
            tvGuanzhuwx.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_buy_bg));
        }
    }

    /**
     * Before the views are bound, the new mode is only written to the field and no colours change.
     */
    public void setDialogNighted(boolean isNight) {
        nightMode = isNight;
        if (readSettingLlMenu == null ||
                bottomDriver1 == null ||
                tvBuystate == null ||
                tvAutobuy == null ||
                tvYuE == null ||
                tvButton == null) {
            return;
        }
        applyTheme();
    }

    /**
     * Makes the dialog full width and as tall as its content, anchored to the bottom edge.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    /**
     * Night mode is read from SettingManager here, replacing any value given to setDialogNighted
     * earlier; a chapter stored before creation is then applied to the freshly bound views.
     */
    private void loadSettings() {
        settingManager = SettingManager.getInstance();
        nightMode = settingManager.isNightMode();
        if (chapterInfo != null)
            setBuyChapterData(chapterInfo);
    }

    /**
     * Ignores a null bean, an empty price or book id, or a price of exactly "0", leaving any
     * earlier chapter and state in place.
     */
    public void setBuyChapterData(DSChapterInfoBean chapterBean) {
        if (chapterBean == null ||
                TextUtils.isEmpty(chapterBean.getPrice()) ||
                TextUtils.isEmpty(chapterBean.getBook_id())
                || "0".equals(chapterBean.getPrice()))
            return;
        // Stored before the view check, so a call made before onCreate is kept and replayed later
        // by loadSettings.
        chapterInfo = chapterBean;
        if (readSettingLlMenu == null ||
                tvBuystate == null ||
                bottomDriver1 == null ||
                tvButton == null ||
                tvAutobuy == null)
            return;
        // Price, balance and coupons are parsed with NumberUtils.toInt, passing 0 as the default;
        // balance and coupons are added together when compared with the price.
        int price = NumberUtils.toInt(chapterBean.getPrice(), 0);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        int price_amount = NumberUtils.toInt(userInfo.getAmount(), 0);//余额
        int price_coupon = NumberUtils.toInt(userInfo.getCoupons(), 0);//代金券

        tvYuE.setText("余额：" + price_amount + "书币，" + price_coupon + "代金券");
        // Login is checked first, so a signed-out user gets state 1 whatever the balance. Example:
        // price 30 with 20 coins and 15 coupons gives 35, which is not below 30, so the state is 3
        // and the button reads "购买本章(30书币)"; with 10 coins the sum is 25, below 30, giving state
        // 2.
        if (!UserManager.getInstance().isLogin()) {
            //未登录状态
            tvButton.setText("请您前往登录");
            tvBuystate.setText("请您前往登录");
            buyState = 1;
        } else if (price_amount + price_coupon < price) {
            //余额不足
            buyState = 2;
            tvButton.setText("充值并购买本章(" + price + "书币)");
            tvBuystate.setText("余额不足");
        } else {
            //余额足够
            buyState = 3;
            tvButton.setText("购买本章(" + price + "书币)");
            tvBuystate.setText("购买后即可阅读");
        }
    }
}
