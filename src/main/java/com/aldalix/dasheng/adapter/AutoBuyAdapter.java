/*
 * Shows each book's name next to a SwitchView that is set from the item's auto-buy flag. A click
 * on the switch copies the switch's opened state back into that row's data item, so the list
 * objects hold the user's choices. The holder is kept in the row's tag and reused for recycled
 * rows.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.AutoBuyData;
import com.aldalix.dasheng.custom.SwitchView;

import java.util.List;

/**
 * 自动购买
 *
 */

public class AutoBuyAdapter extends BaseDataAdapter<AutoBuyData> {

    public AutoBuyAdapter(List<AutoBuyData> datas, Context cxt) {
        super(datas, cxt);
    }

    @Override
    public View creatView(final int position, View convertView, ViewGroup parent) {

        AutoBuyViewHolder holder;
        if (convertView == null) {

            holder = new AutoBuyViewHolder();
            convertView = inflater.inflate(R.layout.item_autobuy, null);
            holder.bookNameText = convertView.findViewById(R.id.tv_bookname);
            holder.autoBuySwitch = convertView.findViewById(R.id.switch_autobuy);
            convertView.setTag(holder);
        } else {
            holder = (AutoBuyViewHolder) convertView.getTag();
        }

        final AutoBuyData autoBuy = datas.get(position);
        holder.bookNameText.setText(autoBuy.getBook_name());
        // The switch is set from the data on every bind, so a recycled row never keeps the
        // previous item's switch state.
        holder.autoBuySwitch.setOpened(autoBuy.isAutoBuy());

        // 设置点击事件
        holder.autoBuySwitch.setTag(R.id.tag_view, holder.autoBuySwitch);
        // A new listener replaces the old one on each bind. Its closure captures the final
        // autoBuy, so a click always updates the item now bound at this position rather than one
        // that earlier used the same recycled view.
        holder.autoBuySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the switch state at click time into the data item.
                if (((SwitchView) v.getTag(R.id.tag_view)).isOpened()) {
                    autoBuy.setAutoBuy(true);
                } else {
                    autoBuy.setAutoBuy(false);
                }
            }
        });
        return convertView;
    }

    class AutoBuyViewHolder {

        TextView bookNameText;

        SwitchView autoBuySwitch;
    }
}
