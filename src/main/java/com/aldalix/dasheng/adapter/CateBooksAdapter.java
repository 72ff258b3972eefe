/*
 * Binds category book entries to item_centerlist rows with cover, short name, intro and author.
 * Two flags fixed at construction choose what else each row shows. With showRank the read-count
 * view is hidden and a rank is shown from the row's list position: medal icons for the first three
 * rows and a number after that. With showCategory the same category string appears on every row
 * and the read-count view is hidden whatever showRank says.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.CateBooksPackage;

import java.util.List;

/**
 * 分类子列表
 * CateBooksAdapter
 * 
 */

public class CateBooksAdapter extends BaseDataAdapter<CateBooksPackage.ContentBean> {

    /**
     * The rank comes from the row's position in the list, not from any field of the data, so the
     * list must already be in ranking order.
     */
    boolean showRank     = false;

    /**
     * When true, categoryText is shown, and because its block runs after the rank block it hides
     * the read count in both modes.
     */
    boolean showCategory = false;

    /**
     * The same text goes on every row; it is only shown when showCategory is true.
     */
    String  category;

    public CateBooksAdapter(List<CateBooksPackage.ContentBean> datas, Context cxt, boolean showRank, boolean showCategory, String category) {
        super(datas, cxt);
        this.showRank = showRank;
        this.showCategory = showCategory;
        this.category = category;
    }

    @Override
    public View creatView(final int position, View convertView, ViewGroup parent) {

        CateBooksViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_centerlist, null);
            holder = new CateBooksViewHolder();
            holder.coverImage = convertView.findViewById(R.id.iv_imgview);
            holder.introText = convertView.findViewById(R.id.tv_intro);
            holder.nameText = convertView.findViewById(R.id.tv_bookname);
            holder.authorText = convertView.findViewById(R.id.tv_author);
            holder.readCountText = convertView.findViewById(R.id.tv_readcount);
            holder.rankIcon = convertView.findViewById(R.id.iv_rank);
            holder.rankNumberText = convertView.findViewById(R.id.tv_rank);
            holder.categoryText = convertView.findViewById(R.id.tv_cate);
            convertView.setTag(holder);
        } else {
            holder = (CateBooksViewHolder) convertView.getTag();
        }

        CateBooksPackage.ContentBean bean = datas.get(position);
        // If the cover fails to load, the default shujimorentu drawable is shown.
        holder.coverImage.loadListImage(bean.getCover(), new RequestOptions().error(R.drawable.shujimorentu));

        holder.nameText.setText(bean.getShort_name());
        holder.introText.setText(bean.getIntro());
        holder.authorText.setText(bean.getAuthor());

        // Each branch sets the visibility of the read count, the rank number and the rank icon.
        // This matters because a recycled row could otherwise keep a medal or a number from the
        // row it showed before.
        if (showRank) {
            // 显示排行榜数据
            holder.readCountText.setVisibility(View.GONE);
            if (position == 0) {            //第一名
                holder.rankNumberText.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.one));
            } else if (position == 1) {     //第二名
                holder.rankNumberText.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.two));
            } else if (position == 2) {    //第三名
                holder.rankNumberText.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.three));
            } else {
                // Ranks from four onward are shown as text. Position 3 shows "4", and so on.
                holder.rankNumberText.setVisibility(View.VISIBLE);
                holder.rankIcon.setVisibility(View.GONE);
                // Joining the int to "" makes it a String. Passing the int itself to setText would
                // be read as a string resource id.
                holder.rankNumberText.setText("" + (position + 1));
            }
        } else {
            // 显示阅读数据
            holder.readCountText.setVisibility(View.VISIBLE);
            holder.rankNumberText.setVisibility(View.GONE);
            holder.rankIcon.setVisibility(View.GONE);
        }

        // This block must follow the rank block, so that hiding the read count here wins over the
        // VISIBLE set in the non-rank branch.
        if (showCategory) {
            holder.categoryText.setVisibility(View.VISIBLE);
            holder.categoryText.setText(category);
            holder.readCountText.setVisibility(View.GONE);
        } else {
            holder.categoryText.setVisibility(View.GONE);
        }

        return convertView;
    }

    class CateBooksViewHolder {

        GlideImageView coverImage;

        TextView       nameText;

        TextView       introText;

        TextView       authorText;

        TextView       readCountText;

        ImageView      rankIcon;

        TextView       rankNumberText;

        TextView       categoryText;
    }
}
