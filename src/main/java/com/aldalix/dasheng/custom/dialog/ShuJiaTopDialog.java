/*
 * Shows a full-width strip pinned to the top of the screen with a cancel label and a select-all
 * toggle label, both reporting clicks to the listener given at construction. onCreate inflates and
 * binds the two labels before wiring their clicks. The toggle's text is its only state: a click
 * reads it to decide the flag passed to clickSelAll, and the host changes it through setSelAll.
 */
package com.aldalix.dasheng.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.listener.ShuJiaTopListener;

public class ShuJiaTopDialog extends Dialog {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_selall)
    TextView tvSelall;

    private Activity activity;
    private ShuJiaTopListener listener;

    public ShuJiaTopDialog(@NonNull Context context) {
        super(context);
    }

    public ShuJiaTopDialog(@NonNull Activity activity, ShuJiaTopListener listener) {
        super(activity, R.style.ShujiaTopDialog);
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shujia_top);
        ButterKnife.bind(this);
        setWindowLayout();
        initData();
        initOther();
        setClickListeners();
    }


    private void setWindowLayout() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;
        window.setAttributes(layoutParams);
    }

    private void setClickListeners() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickCancel();
            }
        });
        tvSelall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog never changes the text on click, so the host must call setSelAll to
                // keep it in step. While the label reads 全选 the click passes true, and with any
                // other text, including 取消全选, it passes false.
                if ("全选".equals(tvSelall.getText().toString())) {
                    listener.clickSelAll(true);
                } else {
                    listener.clickSelAll(false);
                }
            }
        });
    }

    private void initData() {
    }

    private void initOther() {

    }

    public void setSelAll(boolean isall) {
        if (isall) {
            // setSelAll(true) restores the 全选 text, so the next click passes true again.
            tvSelall.setText("全选");
        } else {
            tvSelall.setText("取消全选");
        }
    }
}
