/*
 * Binds each CenterBookData into a list row with cover, short name, intro and author. A trailing
 * slot shows a rank badge, a read-count line or a category label, chosen by two flags fixed at
 * construction. Each branch sets visibility on every slot it touches, because rows are recycled
 * through the holder kept in the view tag and would otherwise keep the previous row's state.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.CenterBookData;

import java.util.List;

public class CenterListAdapter extends BaseDataAdapter<CenterBookData> {

    /**
     * showRank replaces the read count with a rank based on position. showCate shows the category
     * and hides the read count, overriding the read-count branch below.
     */
    boolean showRank = false;
    boolean showCate = false;

    public CenterListAdapter(List<CenterBookData> datas, Context context, boolean showRank, boolean showCate) {
        super(datas, context);
        this.showRank = showRank;
        this.showCate = showCate;
    }

    @Override
    public View creatView(int i, View view, ViewGroup viewGroup) {

        CenterListHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_centerlist, null);

            holder = new CenterListHolder();
            holder.coverImage = view.findViewById(R.id.iv_imgview);
            holder.introText = view.findViewById(R.id.tv_intro);
            holder.nameText = view.findViewById(R.id.tv_bookname);
            holder.authorText = view.findViewById(R.id.tv_author);
            holder.readCountText = view.findViewById(R.id.tv_readcount);
            holder.rankIcon = view.findViewById(R.id.iv_rank);
            holder.rankText = view.findViewById(R.id.tv_rank);
            holder.cateText = view.findViewById(R.id.tv_cate);
            view.setTag(holder);
        } else {
            holder = (CenterListHolder) view.getTag();
        }
        CenterBookData data = datas.get(i);

        holder.coverImage.loadListImage(data.getCover(), new com.bumptech.glide.request.RequestOptions().error(R.drawable.shujimorentu));

        holder.nameText.setText(data.getShort_name());
        holder.introText.setText(data.getIntro());
        holder.authorText.setText(data.getAuthor());

        // Rank comes from the row index, not from the data. Positions 0, 1 and 2 get the one, two
        // and three drawables; any later position shows its 1-based number as text, so index 3
        // displays "4".
        if (showRank) {
            holder.readCountText.setVisibility(View.GONE);
            if (i == 0) {
                holder.rankText.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.one));
            } else if (i == 1) {
                holder.rankText.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.two));
            } else if (i == 2) {
                holder.rankText.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.three));
            } else {
                holder.rankText.setVisibility(View.VISIBLE);
                holder.rankIcon.setVisibility(View.GONE);
                holder.rankText.setText((i + 1) + "");
            }
        } else {
            holder.readCountText.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            holder.rankIcon.setVisibility(View.GONE);
            // The count is joined to a fixed suffix, so a read count of 120 shows as "120人在看".
            holder.readCountText.setText(data.getRead_count() + "人在看");
        }

        // This runs after the rank/read-count branch, so when showCate is on, the read count made
        // visible by the non-rank branch is hidden again.
        if (showCate) {
            holder.cateText.setVisibility(View.VISIBLE);
            holder.readCountText.setVisibility(View.GONE);
            holder.cateText.setText(data.getCate_name());
        } else {
            holder.cateText.setVisibility(View.GONE);
        }

        return view;
    }

    class CenterListHolder {
        GlideImageView coverImage;
        TextView nameText;
        TextView introText;
        TextView authorText;
        TextView readCountText;
        ImageView rankIcon;
        TextView rankText;
        TextView cateText;
    }
}
