/*
 * Shows a full-width panel pinned to the bottom of the screen with one delete button whose clicks
 * are forwarded to the listener given at construction. onCreate inflates the layout, binds the
 * button, sizes the window and then attaches the click handler, and the host can toggle the button
 * through setDelEnable.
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
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.listener.ShuJiaBottomListener;

public class ShuJiaBottomDialog extends Dialog {

    @BindView(R.id.tv_del)
    Button tvDel;

    private Activity activity;
    ShuJiaBottomListener listener;

    public ShuJiaBottomDialog(@NonNull Context context) {
        super(context);
    }

    public ShuJiaBottomDialog(@NonNull Activity activity, ShuJiaBottomListener listener) {
        super(activity, R.style.ShujiaBottomDialog);
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since ButterKnife finds the button in it.
        setContentView(R.layout.dialog_shujia_bottom);
        ButterKnife.bind(this);
        setWindowLayout();
        initData();
        initOther();
        // Listeners go last because they dereference the bound button.
        setClickListeners();
    }


    private void setWindowLayout() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    private void setClickListeners() {
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickDel();
            }
        });
    }

    private void initData() {
    }

    private void initOther() {

    }

    public void setDelEnable(boolean enable) {
        // The button is bound only in onCreate, so calls made before the dialog is first shown are
        // ignored rather than failing.
        if (tvDel != null)
            tvDel.setEnabled(enable);
    }
}
