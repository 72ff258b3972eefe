/*
 * Shows a list of notices in a ViewFlipper, one inflated row per notice, each with an image loaded
 * through GlideImageView and its text. addNotice replaces every row and keeps the list. Each row's
 * tag holds its index, so a click looks the notice up in that list and passes both to the
 * registered listener. The in and out animations are loaded only when there is more than one
 * notice.
 */
package com.aldalix.dasheng.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.ShuJiaNoticeData;

import java.util.List;

/**
 * description: 循环播放公告
 */

public class NoticeView extends ViewFlipper implements View.OnClickListener {
    private Context context;

    public NoticeView(Context context) {
        super(context);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so context and the 2200 ms flip interval are set for views
     * created in code as well as for views inflated from layout.
     */
    private void init(Context context) {
        this.context = context;
        setFlipInterval(2200);
    }

    // 设置切换动画
    private void setAnimations() {
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_out));
    }

    /**
     * 设置公告列表
     *
     * @param list
     */
    public void addNotice(List<ShuJiaNoticeData> list) {
        // Old rows are removed first, so each call replaces the notices instead of appending.
        // notices is swapped at the same time, so click indices match the new rows.
        removeAllViews();
        notices = list;
        if (list.size() > 1) {
            setAnimations();
        }
        for (int i = 0; i < list.size(); i++) {
            ShuJiaNoticeData dataBean = list.get(i);

            View view = inflate(context, R.layout.limit_scroller_item, null);
            GlideImageView imageview = view.findViewById(R.id.iv_img);
            TextView textView = view.findViewById(R.id.tv_noticetitle);
            imageview.load(dataBean.getPic_url());
            textView.setText(dataBean.getContent());
            // The ll_view layout is what gets added and receives clicks; its tag is the list index
            // that onClick reads back.
            LinearLayout llayout = view.findViewById(R.id.ll_view);
            llayout.setTag(i);
            llayout.setOnClickListener(this);
            addView(llayout);
        }
    }

    private List<ShuJiaNoticeData> notices;

    @Override
    public void onClick(View v) {
        // The tag set in addNotice indexes notices. If no listener is set, the click is simply
        // dropped.
        int index = (int) v.getTag();
        ShuJiaNoticeData noticeData = notices.get(index);
        if (listener != null) {
            listener.onNotieClick(index, noticeData);
        }
    }

    private OnNoticeClickListener listener;

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

    public interface OnNoticeClickListener {
        void onNotieClick(int position, ShuJiaNoticeData data);
    }

    /**
     * 根据手机分辨率从dp单位转成px(像素)值
     *
     * @param dpValue dp值
     * @return px值
     */
    private int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
