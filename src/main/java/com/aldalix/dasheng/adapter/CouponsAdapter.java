/*
 * Lists CouponsData as cards of a fixed 123 dp height, each showing the coupon text, an expiry
 * line and the amount. Every card is coloured green or gray by one flag set at construction. The
 * holder cached in the view tag is reused for recycled rows. Layout params are rebuilt on every
 * bind because the margins depend on position.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.DateUtils;
import com.app.utils.util.ScreenUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.CouponsData;

import java.util.List;

public class CouponsAdapter extends BaseDataAdapter<CouponsData> {

    /**
     * Applies to every row, so one adapter shows either all-usable or all-unusable styling.
     */
    boolean valid = true;

    /**
     * @param valid true 可用 false 不可用
     */
    public CouponsAdapter(List<CouponsData> datas, Context context, boolean valid) {
        super(datas, context);
        this.valid = valid;
    }

    @Override
    public View creatView(int i, View view, ViewGroup viewGroup) {
        CouponsHolder holder;
        if (view == null) {
            holder = new CouponsHolder();
            view = inflater.inflate(R.layout.item_coupons, null);
            holder.container = view.findViewById(R.id.ll_bgview);
            holder.couponsText = view.findViewById(R.id.tv_coupons);
            holder.timeText = view.findViewById(R.id.tv_time);
            holder.amountText = view.findViewById(R.id.tv_amount);
            holder.amountNameText = view.findViewById(R.id.tv_amountname);
            view.setTag(holder);
        } else {
            holder = (CouponsHolder) view.getTag();
        }

        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 123));
        // Only the first card gets a 16 dp top margin. Later cards rely on the previous card's 16
        // dp bottom margin, so the gap between cards is 16 dp rather than 32 dp.
        if (i == 0) {
            params.setMargins(ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 16));
        } else {
            params.setMargins(ScreenUtils.dp2px(context, 16), 0, ScreenUtils.dp2px(context, 16), ScreenUtils.dp2px(context, 16));
        }

        holder.container.setLayoutParams(params);

        CouponsData data = datas.get(i);
        holder.couponsText.setText(data.getCoupons());
        // The cutoff time is formatted by DateUtils.changeTime and prefixed with 有效期至.
        holder.timeText.setText("有效期至" + DateUtils.changeTime(data.getCutoff_time()));
        holder.amountText.setText(data.getAmount());

        // Both branches set the background and both text colours, so a recycled card never keeps
        // the other style.
        if (valid) {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.coupons_green_bg));
            holder.amountText.setTextColor(ContextCompat.getColor(context, R.color.coupons_green));
            holder.amountNameText.setTextColor(ContextCompat.getColor(context, R.color.coupons_green));
        } else {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable
                    .coupons_gray_bg));
            holder.amountText.setTextColor(ContextCompat.getColor(context, R.color.coupons_gray));
            holder.amountNameText.setTextColor(ContextCompat.getColor(context, R.color.coupons_gray));

        }
        return view;
    }

    class CouponsHolder {
        LinearLayout container;
        TextView couponsText;
        TextView timeText;
        TextView amountText;
        TextView amountNameText;
    }
}
