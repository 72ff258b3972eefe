/*
 * Lists redeem-code records, one row each with the code, its type and the update time. A row is
 * inflated only when no recycled view is offered, its three text views are cached in a holder kept
 * as the tag, and all three are rebound on every call.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.DateUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.RedeemRecordPackage;

import java.util.List;

public class ExchangeHistoryAdapter extends BaseDataAdapter<RedeemRecordPackage.ContentBean> {

    public ExchangeHistoryAdapter(List<RedeemRecordPackage.ContentBean> datas, Context context) {
        super(datas,context);
    }


    @Override
    public View creatView(int position, View convertView, ViewGroup parent) {
        ExchangeHistoryHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_exchange_history, null);
            holder = new ExchangeHistoryHolder();
            holder.code = (TextView) convertView. findViewById(R.id.tv_item_history_code);
            holder.time = (TextView) convertView. findViewById(R.id.tv_item_history_time);
            holder.type = (TextView) convertView. findViewById(R.id.tv_item_history_type);
            // Storing the holder as the tag is what lets the else branch recover it for a recycled
            // row.
            convertView.setTag(holder);
        } else {
            holder = (ExchangeHistoryHolder) convertView.getTag();
        }
        holder.code.setText(datas.get(position).getRedeem_code());
        holder.type.setText(datas.get(position).getType());
        // The record's raw update time is passed through DateUtils before display rather than
        // shown as is.
        holder.time.setText(DateUtils.getStrTime_ymd_hm_point(datas.get(position).getUpdate_time()));
        return convertView;
    }

    class ExchangeHistoryHolder {
        TextView code, time, type;
    }
}
