/*
 * Shows a full-width dialog at the bottom of the window with two share entries and a cancel text,
 * each forwarding its click to the ShareClickListener given at construction. onCreate binds the
 * views, sizes the window and reads night mode from SettingManager before applying the theme. The
 * theme uses night resources only when both that mode and the constructor's useNightTheme flag are
 * true. setShareNighted lets the host change the mode later and reapplies the theme once the views
 * are bound.
 */
package com.aldalix.dasheng.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.listener.ShareClickListener;
import com.aldalix.dasheng.data.SettingManager;

public class ShareDialog extends Dialog{

    /**
     * Used only as the Context for loading drawables and colors.
     */
    private Activity activity;
    private SettingManager settingManager;
    /**
     * The night setting from SettingManager, or the value last passed to setShareNighted.
     */
    private boolean nightMode;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.iv_weixincircle)
    ImageView ivWeixincircle;
    @BindView(R.id.tv_weixincircle)
    TextView tvWeixincircle;
    @BindView(R.id.bottom_driver)
    View bottomDriver;
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    @BindView(R.id.read_shareview)
    LinearLayout readShareView;
    @BindView(R.id.ll_weixincircle)
    LinearLayout  llWeixincircle;

    //是否使用夜间模式（Activity本来的主题）
    private boolean useNightTheme = true;
    /**
     * Receives every click; the handlers here only forward, so dismissing the dialog is left to
     * the listener.
     */
    private ShareClickListener shareListener;

    /**
     * Only stores the arguments; the views and the night setting are read later in onCreate.
     */
    public ShareDialog(@NonNull Activity activity,
                             ShareClickListener shareListener,
                             boolean useNightTheme) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.useNightTheme = useNightTheme;
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        setDialogWindow();
        initSettings();
        applyTheme();
        bindClickListeners();
    }

    /**
     * 设置Dialog窗口属性
     */
    private void setDialogWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * 初始化阅读设置相关
     */
    private void initSettings() {
        settingManager = SettingManager.getInstance();
        nightMode = settingManager.isNightMode();
    }

    /**
     * 根据夜间模式及传入的主题状况改变对应控件样式
     */
    private void applyTheme() {
        // Example: with night mode on but useNightTheme false, the day icons and colors are used,
        // because both flags must be true.
        if (nightMode && useNightTheme) {
            ivWeixin.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.weixin_night));
            ivWeixincircle.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.weixincircle_night));
            readShareView.setBackgroundColor(ContextCompat.getColor(activity,R.color.buymenu_buy_bg_n));
            bottomDriver.setBackgroundColor(ContextCompat.getColor(activity,R.color.view_divider_night));
        } else {
            ivWeixin.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.weixin));
            ivWeixincircle.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.pengyouquan));
            readShareView.setBackgroundColor(ContextCompat.getColor(activity,R.color.buymenu_buy_bg_d));
            bottomDriver.setBackgroundColor(ContextCompat.getColor(activity,R.color.view_divider_ri));
        }
    }

    /**
     * 设置各种点击事件
     */
    private void bindClickListeners() {
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareListener.clickWeiXin();
            }
        });
        llWeixincircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareListener.clickWeiXinCircle();
            }
        });
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareListener.clickCancel();
            }
        });
    }


    /**
     * 改变样式
     */
    public void setShareNighted(boolean nightMode) {
        // Stored first; before onCreate the views are null and the method returns, and
        // initSettings then replaces the stored value with SettingManager's.
        this.nightMode = nightMode;
        if (readShareView == null
                || bottomDriver == null) {
            return;
        }
        // Only the background, the divider and the two icons change; the text colors of tvWeixin,
        // tvWeixincircle and tvQuxiao are not set here.
        applyTheme();
    }



}
