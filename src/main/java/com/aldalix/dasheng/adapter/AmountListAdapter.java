/*
 * Binds purchase records to rows built from item_amount_xh, showing the book name, the pay type
 * joined to the chapter name, the time, and the amount paid in 书币 and in 代金券. Row views are reused
 * through a holder kept in the view's tag, so the lookups run once per inflated row. Each price
 * line is hidden when its value is empty or the exact string "0". The coupon line gets a leading
 * "+" only when the price line is also shown.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.AmountXHData;

import java.util.List;

public class AmountListAdapter extends BaseDataAdapter<AmountXHData> {

    public AmountListAdapter(List<AmountXHData> datas, Context cxt) {
        super(datas, cxt);
    }

    @Override
    public View creatView(final int position, View convertView, ViewGroup parent) {

        AmountViewHolder holder;
        // A null convertView means there is no recycled row. The layout is inflated, its child
        // views are cached in a new holder, and the holder is stored with setTag so the else
        // branch can get it back on reuse.
        if (convertView == null) {

            holder = new AmountViewHolder();
            convertView = inflater.inflate(R.layout.item_amount_xh, null);
            holder.topDivider = convertView.findViewById(R.id.view_top);
            holder.bottomDivider = convertView.findViewById(R.id.view_bottom);
            holder.bookNameText = convertView.findViewById(R.id.tv_bookname);
            holder.payTypeText = convertView.findViewById(R.id.tv_buytype);
            holder.payTimeText = convertView.findViewById(R.id.tv_buytime);
            holder.priceText = convertView.findViewById(R.id.tv_price);
            holder.couponPriceText = convertView.findViewById(R.id.tv_coupon_price);
            convertView.setTag(holder);
        } else {
            holder = (AmountViewHolder) convertView.getTag();
        }

        // Only the first row shows the top divider. The else branch must reset it to GONE because
        // a recycled row keeps whatever visibility it had before.
        if (position == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }

        final AmountXHData amountXhData = datas.get(position);
        holder.bookNameText.setText(amountXhData.getBook_name());
        holder.payTypeText.setText(amountXhData.getPay_type() + "  " + amountXhData.getChapter_name());
        holder.payTimeText.setText(amountXhData.getCreate_time());

        String amountPrice = amountXhData.getPrice();
        String couponPrice = amountXhData.getCoupon_price();
        // Only null, the empty string and the literal "0" count as no price. Any other text, such
        // as "0.00", is shown with the 书币 suffix.
        if (TextUtils.isEmpty(amountPrice) || "0".equals(amountPrice)) {
            holder.priceText.setVisibility(View.GONE);
        } else {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(amountPrice + "书币");
        }
        if (TextUtils.isEmpty(couponPrice) || "0".equals(couponPrice)) {
            holder.couponPriceText.setVisibility(View.GONE);
        } else {
            holder.couponPriceText.setVisibility(View.VISIBLE);
            // The coupon text depends on whether a price is shown. With price "30" and coupon "5"
            // the row reads "30书币" then "+5代金券"; with price "0" and coupon "5" the price is hidden
            // and the coupon reads "5代金券".
            if (TextUtils.isEmpty(amountPrice) || "0".equals(amountPrice)) {
                holder.couponPriceText.setText(couponPrice + "代金券");
            } else {
                holder.couponPriceText.setText("+" + couponPrice + "代金券");
            }
        }

        return convertView;
    }

    class AmountViewHolder {

        View topDivider, bottomDivider;

        TextView bookNameText;

        TextView payTypeText;

        TextView payTimeText;

        TextView priceText, couponPriceText;

    }
}
