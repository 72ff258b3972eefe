/*
 * Binds ShangData items (image, name, price) in a layout of four per row. Margins and paddings are
 * worked out from the screen width so that four 48dp images are spread evenly across it. The row's
 * colours and the look of the selection marker depend on two fields set by setters, the night flag
 * and the selected position. setIsNighted and setSelectPos do not refresh the list, so their
 * values take effect on the next bind. setData swaps the list and refreshes.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.app.utils.util.ScreenUtils;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.ShangListPackage;

import java.util.List;

public class ShangListAdapter extends BaseDataAdapter<ShangListPackage.ShangData> {

    /**
     * Index of the selected item; it starts at the first item.
     */
    int                selectedPos = 0;

    /**
     * False until setIsNighted is called.
     */
    boolean            nightMode;

    public ShangListAdapter(List<ShangListPackage.ShangData> datas, Context cxt) {
        super(datas, cxt);
    }

    @Override
    public View creatView(final int position, View convertView, ViewGroup parent) {

        ShangViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shang, null);
            holder = new ShangViewHolder();
            holder.itemView = convertView.findViewById(R.id.ll_itemview);
            holder.shangItemView = convertView.findViewById(R.id.ll_shangitem);
            holder.imageContainer = convertView.findViewById(R.id.rl_img);
            holder.shangImage = convertView.findViewById(R.id.shang_img);
            holder.selectedMark = convertView.findViewById(R.id.item_sel);
            holder.nameText = convertView.findViewById(R.id.tv_shangname);
            holder.priceText = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ShangViewHolder) convertView.getTag();
        }
        final ShangListPackage.ShangData shangData = datas.get(position);

        // 一共是4个数据,计算距离
        int shang_margin = ScreenUtils.dp2px(context, 16);
        int width = ScreenUtils.dp2px(context, 48);
        // com is the horizontal space left after four images and the two 16dp outer margins. On a
        // 1080px screen at density 3 (margin 48, width 144): com = 1080 - (576 + 96) = 408,
        // com_item = 136, com_last = 68, com_half = (68 - 48) / 2 = 10, com_item_left = 58,
        // com_item_right = 78.
        int com = ScreenUtils.getWidthPixels() - (width * 4 + shang_margin * 2);
        int com_item = com / 3;
        int com_last = com_item / 2;
        int com_half = (com_last - shang_margin) / 2;
        int com_item_left = com_last - com_half;
        int com_item_right = com_last + com_half;

        // The column is position % 4. With the example numbers each column totals 270px, a quarter
        // of 1080. Column 0: 48 + 144 + 48 + 30 right padding. Column 1: 58 + 144 + 58 + 10 right
        // padding. Column 2: 10 left padding + 58 + 144 + 58. Column 3: 30 left padding + 48 + 144
        // + 48.
        if (position % 4 == 0) {
            LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(width, width);
            lp_img.setMargins(shang_margin, 0, shang_margin, 0);
            holder.imageContainer.setLayoutParams(lp_img);
            holder.shangItemView.setPadding(0, 0, com_item_right - shang_margin, 0);
        } else if (position % 4 == 1) {
            LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(width, width);
            lp_img.setMargins(com_item_left, 0, com_item_left, 0);
            holder.imageContainer.setLayoutParams(lp_img);
            holder.shangItemView.setPadding(0, 0, com_half, 0);
        } else if (position % 4 == 2) {
            LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(width, width);
            lp_img.setMargins(com_item_left, 0, com_item_left, 0);
            holder.imageContainer.setLayoutParams(lp_img);
            holder.shangItemView.setPadding(com_half, 0, 0, 0);
        } else if (position % 4 == 3) {
            LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(width, width);
            lp_img.setMargins(shang_margin, 0, shang_margin, 0);
            holder.imageContainer.setLayoutParams(lp_img);
            holder.shangItemView.setPadding(com_item_right - shang_margin, 0, 0, 0);
        }

        holder.shangImage.load(shangData.getImgurl(),new RequestOptions());
        holder.nameText.setText(shangData.getName());
        holder.priceText.setText(shangData.getPrice());

        // The two modes mark the selection in different ways. At night the marker is always
        // visible and its background tells selected from unselected. By day the marker always uses
        // the selected shape and is only made visible on the selected position.
        if (nightMode) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.buymenu_buy_bg_n));
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.shang_title_green_n));
            holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.buymenu_tishibuy_n));
            //夜间模式
            holder.selectedMark.setVisibility(View.VISIBLE);

            if (position == selectedPos) {
                holder.selectedMark.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_shang_sel_night));
            } else {
                holder.selectedMark.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_shang_no_sel_night));
            }
        } else {

            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.buymenu_buy_bg_d));
            holder.selectedMark.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_shang_sel));
            // 日间模式
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.shang_title_green));
            holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.setting_textcolor));

            if (position == selectedPos) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged.
     */
    public void setIsNighted(boolean isNighted) {
        nightMode = isNighted;
    }

    /**
     * Does not refresh; rows already on screen keep their marker until they are rebound.
     */
    public void setSelectPos(int position) {
        selectedPos = position;
    }

    public void setData(List<ShangListPackage.ShangData> datas) {
        // Replaces the list reference. selectedPos is not reset, so it may point past the end of a
        // shorter list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    class ShangViewHolder {

        LinearLayout itemView;

        LinearLayout shangItemView;

        RelativeLayout imageContainer;

        GlideImageView shangImage;

        View           selectedMark;

        TextView       nameText;

        TextView       priceText;
    }
}
