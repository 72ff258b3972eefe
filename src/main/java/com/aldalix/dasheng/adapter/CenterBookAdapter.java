/*
 * Binds bookshelf entries into a three-column grid, sizing each item and its cover from the
 * current screen width on every bind. The cover keeps a 3:4 width-to-height ratio. Each item shows
 * the cover, short name, a reader count suffixed with "人在看" and a status text. The status text is
 * shown or hidden by a flag fixed at construction.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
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
import com.aldalix.dasheng.bean.CenterBookData;

import java.util.List;

/**
 * 书架
 * CenterBookAdapter
 */

public class CenterBookAdapter extends BaseDataAdapter<CenterBookData> {

    /**
     * The default true is always overwritten by the constructor argument.
     */
    boolean showStatus = true;

    public CenterBookAdapter(List<CenterBookData> datas, Context cxt, boolean showStatus) {
        super(datas, cxt);
        this.showStatus = showStatus;
    }

    @Override
    public View creatView(final int position, View convertView, ViewGroup parent) {

        CenterBookViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shujiathree, null);
            holder = new CenterBookViewHolder();
            holder.coverContainer = convertView.findViewById(R.id.rl_bookimg);
            holder.coverImage = convertView.findViewById(R.id.iv_bookview);
            holder.shortNameText = convertView.findViewById(R.id.tv_bookname);
            holder.shortNameText2 = convertView.findViewById(R.id.tv_bookname2);
            holder.statusText = convertView.findViewById(R.id.tv_book_type);
            holder.readProgressText = convertView.findViewById(R.id.tv_readjindu);
            holder.itemContainer = convertView.findViewById(R.id.item_view);
            convertView.setTag(holder);
        } else {
            holder = (CenterBookViewHolder) convertView.getTag();
        }

        CenterBookData centerBookData = datas.get(position);
        // The item width is a third of the screen width less 16dp, and the cover is 16dp narrower
        // than the item. On a 1080px screen at density 3: w = (1080 - 48) / 3 = 344, imageWidth =
        // 344 - 48 = 296.
        int w = (ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(context, 16)) /3;
        int imageWidth = w - ScreenUtils.dp2px(context, 16);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.itemContainer.setLayoutParams(lp);
        // The 8dp left and right padding add up to the 16dp taken off imageWidth, so the cover
        // fills the item's inner width.
        holder.itemContainer.setPadding(ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 8), 0);
        // Multiplying before dividing keeps integer precision. With 296 this gives 1184 / 3 = 394,
        // so the cover is 296 by 394.
        int imageHeight = imageWidth * 4/3;
        LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        holder.coverContainer.setLayoutParams(lp_img);


        holder.coverImage.loadListImage(centerBookData.getCover(), new RequestOptions().error(R.drawable.shujimorentu));

        holder.shortNameText.setText(centerBookData.getShort_name());
        holder.readProgressText.setText(centerBookData.getRead_count() + "人在看");
        holder.statusText.setText(centerBookData.getStatusText());
        // The status text is always set; the flag only decides whether it is visible.
        if (showStatus) {
            holder.statusText.setVisibility(View.VISIBLE);
        }else {
            holder.statusText.setVisibility(View.GONE);
        }
        return convertView;



    }

    class CenterBookViewHolder {

        RelativeLayout coverContainer;

        GlideImageView coverImage;

        TextView shortNameText;

        TextView shortNameText2;

        TextView statusText;

        TextView readProgressText;

        LinearLayout itemContainer;

    }
}
