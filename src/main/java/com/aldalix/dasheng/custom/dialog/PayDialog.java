/*
 * Shows a bottom-anchored choice of two payment methods, each reported to the PayCallback given at
 * construction. onCreate inflates the layout, binds it through ButterKnife, which also routes both
 * rows' clicks to onViewClicked, and then sizes the window. Each click first asks
 * MonthlyActivity.isFastClick and calls the callback only when that returns false. Choosing does
 * not dismiss the dialog.
 */
package com.aldalix.dasheng.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.callback.PayCallback;
import com.aldalix.dasheng.view.main.activity.MonthlyActivity;

public class PayDialog extends Dialog {

    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.rl_wx_dialog)
    RelativeLayout rlWxDialog;
    @BindView(R.id.iv_ico21)
    ImageView ivIco21;
    @BindView(R.id.rl_zfb_dialog)
    RelativeLayout rlZfbDialog;
    /**
     * Kept for the dialog's life and called once per accepted row click.
     */
    PayCallback payCallback;

    public PayDialog(@NonNull Context context,PayCallback payCallback) {
        super(context, R.style.ReadSettingDialog);
        this.payCallback=payCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pay);
        ButterKnife.bind(this);
        setWindowLayout();
    }

    /**
     * Full width, content height, pinned to the bottom edge.
     */
    private void setWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Both rows share this handler; the clicked view's id picks the branch, and a true result from
     * the static isFastClick drops that click without calling back.
     */
    @OnClick({R.id.rl_wx_dialog, R.id.rl_zfb_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wx_dialog:
                if (!MonthlyActivity.isFastClick()) {
                    //微信支付
                    payCallback.clickWeChatPay();
                }
                break;
            case R.id.rl_zfb_dialog:
                if (!MonthlyActivity.isFastClick()) {
                    //支付宝支付
                    payCallback.clickAliPay();
                }
                break;
        }
    }
}
