/*
 * Binds each recharge record to a reused list row. The row layout is inflated once and its views
 * are cached in a holder kept as the view's tag, then the texts are filled from the record at that
 * position. The amount line depends on the buy type: "C" shows the coin amount, plus vouchers when
 * there are any, while "M" and "Y" show a fixed monthly or yearly VIP label.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.AmountCZData;

import java.util.List;

public class AmountCzAdapter extends BaseDataAdapter<AmountCZData> {

    public AmountCzAdapter(List<AmountCZData> datas, Context context) {
        super(datas, context);
    }

    @Override
    public View creatView(int position, View convertView, ViewGroup parent) {
        // A new row gets a fresh holder and is tagged with it; a recycled convertView already
        // carries its holder, so findViewById runs once per row view, not once per bind.
        AmountCzHolder czHolder = null;
        if (convertView == null) {
            czHolder = new AmountCzHolder();
            convertView = inflater.inflate(R.layout.item_amount_cz, null);
            czHolder.topLine = convertView.findViewById(R.id.view_top);
            czHolder.chargeTypeText = convertView.findViewById(R.id.tv_chongzhitype);
            czHolder.orderText = convertView.findViewById(R.id.tv_danhao);
            czHolder.amountText = convertView.findViewById(R.id.tv_amountandcount);
            czHolder.timeText = convertView.findViewById(R.id.tv_time);
            czHolder.moneyText = convertView.findViewById(R.id.tv_money);
            convertView.setTag(czHolder);
        } else {
            czHolder = (AmountCzHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may have been position 0
        // before, and its divider would otherwise stay visible lower in the list.
        if (position == 0) {
            czHolder.topLine.setVisibility(View.VISIBLE);
        } else {
            czHolder.topLine.setVisibility(View.GONE);
        }
        AmountCZData data = datas.get(position);
        czHolder.chargeTypeText.setText(data.getChargetype());
        czHolder.orderText.setText("充值单号：" + data.getTransaction_id());
        czHolder.timeText.setText(data.getPaytime());
        czHolder.moneyText.setText(data.getTotal_fee() + "元");
        // Coupons that are empty or "0" count as no vouchers. For example, amount 100 with coupons
        // "20" gives "充值书币：100书币+20代金券", and with coupons "0" gives "充值书币：100书币".
        if (data.getBuy_type().equals("C")) {
            if (TextUtils.isEmpty(data.getCoupons()) || "0".equals(data.getCoupons())) {
                czHolder.amountText.setText("充值书币：" + data.getAmount() + "书币");
            } else {
                czHolder.amountText.setText("充值书币：" + data.getAmount() + "书币+" + data.getCoupons() + "代金券");

            }
        } else if (data.getBuy_type().equals("M")) {

            czHolder.amountText.setText("充值类型：" + "包月VIP");
        } else if (data.getBuy_type().equals("Y")) {
            czHolder.amountText.setText("充值类型：" + "包年VIP");

        }
        return convertView;
    }


    /**
     * Caches the row's child views so rebinding a recycled row only sets texts and visibility.
     */
    class AmountCzHolder {
        TextView chargeTypeText;
        TextView orderText;
        View topLine;
        TextView amountText;
        TextView moneyText;
        TextView timeText;
    }
}
