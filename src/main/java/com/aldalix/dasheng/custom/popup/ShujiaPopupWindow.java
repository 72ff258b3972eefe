/*
 * Builds a two-item drop-down menu with the same window setup as the share popup. One item calls
 * clickEditShujia. The other's label and left icon depend on listMode, and tapping it reports the
 * opposite mode through clickChangeMode. Both items dismiss the popup after notifying the
 * listener, and showPopupWindow toggles its visibility under an anchor.
 */
package com.aldalix.dasheng.custom.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.utils.util.DensityUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.listener.OnShujiaPopupListener;

public class ShujiaPopupWindow extends PopupWindow {
    private View contentView;
    public ShujiaPopupWindow(Activity context, OnShujiaPopupListener listener,boolean listMode) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.shujia_popup_window, null);

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(DensityUtil.dp2px(context,116));
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Along with the transparent background below, this lets outside taps and the back key
        // dismiss the popup.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        TextView pop_guanli = contentView.findViewById(R.id.pop_guanli);
        TextView pop_mode = contentView.findViewById(R.id.pop_mode);
        // True shows 列表模式 with the liebiaomoshi icon. False shows 封面模式 with fengmianmoshi.
        if(listMode){
            pop_mode.setText("列表模式");
            pop_mode.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.liebiaomoshi), null,null, null);
        }else {
            pop_mode.setText("封面模式");
            pop_mode.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.fengmianmoshi), null,null, null);
        }

        pop_guanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickEditShujia();
                dismiss();
            }
        });
        pop_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the inverse of the mode the popup was built with, so true gives
                // clickChangeMode(false). listMode is fixed per instance, so a new popup is needed
                // to show the new label.
                listener.clickChangeMode(!listMode);
                dismiss();
            }
        });
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Works as a toggle: it hides the popup when it is already showing. The x offset is half
        // the anchor's layout width and the y offset is 5 pixels.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width/2, 5);
        } else {
            this.dismiss();
        }
    }
}
