/*
 * Builds the same four-across cover cell as the plain centre grid, plus a free label in the layout
 * that is made visible when the adapter is built with the tag flag on. Holders are cached through
 * the view tag. Each bind resizes the cell, sets a 3:4 cover box, loads the cover with a fallback
 * drawable and sets the short name.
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
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.CenterBookData;

import java.util.List;

public class CenterFourFreeAdapter extends BaseDataAdapter<CenterBookData> {

    /**
     * Fixed for the adapter's lifetime, so every row this adapter binds follows the same setting.
     */
    boolean showFreeTag = false;

    /**
     * showTag is a boxed Boolean that is auto-unboxed into the primitive field, so passing null
     * throws a NullPointerException here.
     */
    public CenterFourFreeAdapter(List<CenterBookData> datas, Context context, Boolean showTag) {
        super(datas, context);
        this.showFreeTag = showTag;
    }

    @Override
    public View creatView(int i, View view, ViewGroup viewGroup) {
        CenterFourFreeHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_centerfour, null);

            holder = new CenterFourFreeHolder();
            holder.coverLayout = view.findViewById(R.id.rl_bookimg);
            holder.coverImage = view.findViewById(R.id.iv_bookview);
            holder.nameText = view.findViewById(R.id.tv_bookname);
            holder.container = view.findViewById(R.id.item_view);
            holder.freeText = view.findViewById(R.id.tv_free);
            view.setTag(holder);
        } else {
            holder = (CenterFourFreeHolder) view.getTag();
        }
        CenterBookData data = datas.get(i);

        // Same width arithmetic as the plain grid: (screen - 22 dp) / 4 - 10 dp for the cover,
        // with the 10 dp added back for the cell width.
        int imgWidth = (ScreenUtils.getWidthPixels() - ScreenUtils.dp2px
                (context, 22)) / 4 - ScreenUtils.dp2px(context, 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((imgWidth
                + ScreenUtils.dp2px(context, 10)), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.container.setLayoutParams(params);
        holder.container.setPadding(ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 5), 0);

        int height = imgWidth * 4 / 3;
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgWidth, height);

        holder.coverLayout.setLayoutParams(imgParams);

        holder.coverImage.loadListImage(data.getCover(), new com.bumptech.glide.request.RequestOptions().error(R.drawable.shujimorentu));
        holder.nameText.setText(data.getShort_name());
        // Only the visible state is ever set here. With the flag off, the label keeps whatever
        // visibility item_centerfour gives it.
        if (showFreeTag) {
            holder.freeText.setVisibility(View.VISIBLE);
        }

        return view;
    }

    class CenterFourFreeHolder {
        RelativeLayout coverLayout;
        GlideImageView coverImage;
        TextView nameText;
        LinearLayout container;
        TextView freeText;
    }
}
