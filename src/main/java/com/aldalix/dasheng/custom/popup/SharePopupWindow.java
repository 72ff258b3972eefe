/*
 * Builds a small drop-down menu with three text items whose background and text colors follow a
 * night-mode flag. Each tap calls the matching OnSharePopupListener method, clickShare,
 * clickGoShujia or clickBookDetails, and then dismisses the popup. Everything is set up in the
 * constructor, and showPopupWindow toggles the popup between shown and hidden below an anchor
 * view.
 */
package com.aldalix.dasheng.custom.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.utils.util.DensityUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.listener.OnSharePopupListener;

public class SharePopupWindow extends PopupWindow {
    private View contentView;
    /**
     * The listener is captured by the click handlers. A null listener causes a failure only when
     * an item is tapped, not at construction.
     */
    public SharePopupWindow(Activity context, boolean nightMode, OnSharePopupListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the layout is inflated without a parent, the root's XML layout params do not
        // size the popup. The width and height are therefore set explicitly below.
        contentView = inflater.inflate(R.layout.weixinshare_popup_window, null);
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
        // Together with the transparent background drawable set next, focusable plus
        // outside-touchable lets a tap outside the popup or the back key close it.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        LinearLayout ll_bgview = contentView.findViewById(R.id.ll_bgview);
        TextView pop_share = contentView.findViewById(R.id.pop_share);
        TextView pop_shujia = contentView.findViewById(R.id.pop_shujia);
        TextView pop_bookdetails = contentView.findViewById(R.id.pop_bookdetails);
        // Night mode uses the sharebubble background with buymenu_shifu_n text. Otherwise the
        // shujixiangqingyetankuang background is used with read_menu_text.
        if (nightMode) {
            ll_bgview.setBackground(ContextCompat.getDrawable(context, R.drawable.sharebubble));
            pop_share.setTextColor(ContextCompat.getColor(context, R.color.buymenu_shifu_n));
            pop_shujia.setTextColor(ContextCompat.getColor(context, R.color.buymenu_shifu_n));
            pop_bookdetails.setTextColor(ContextCompat.getColor(context, R.color.buymenu_shifu_n));
        } else {
            ll_bgview.setBackground(ContextCompat.getDrawable(context, R.drawable.shujixiangqingyetankuang));
            pop_share.setTextColor(ContextCompat.getColor(context, R.color.read_menu_text));
            pop_shujia.setTextColor(ContextCompat.getColor(context, R.color.read_menu_text));
            pop_bookdetails.setTextColor(ContextCompat.getColor(context, R.color.read_menu_text));
        }
        // The listener is notified before dismiss, so it runs while the popup is still attached.
        contentView.findViewById(R.id.pop_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickShare();
                dismiss();
            }
        });
        contentView.findViewById(R.id.pop_shujia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickGoShujia();
                dismiss();
            }
        });
        contentView.findViewById(R.id.pop_bookdetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickBookDetails();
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
        // Calling this while the popup is showing hides it instead. The x offset is half the
        // anchor's layout-param width in pixels, for example 50 for a width of 100. For
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) the integer division gives 0 or -1. The y offset
        // is fixed at 5 pixels.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width/2, 5);
        } else {
            this.dismiss();
        }
    }
}
