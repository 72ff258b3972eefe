/*
 * Feeds a RecyclerView of authors from a collection list; each cell is a 70 by 90 dp tile with a
 * head image and the author name. The adapter is itself the click listener of every item view.
 * onBindViewHolder stores the current position as the view tag, and onClick reads it back and
 * forwards it to the OnItemClickListener set by the caller. Data comes through the constructor or
 * later through setData, which swaps the list and redraws all items.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.app.utils.util.ScreenUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.MineCollectListPackage;

import java.util.List;

public class LikeStoryAuthorAdapter extends RecyclerView.Adapter<LikeStoryAuthorAdapter.LikeStoryHolder> implements View.OnClickListener {

    Context context;
    List<MineCollectListPackage.ContentBean> items;
    OnItemClickListener itemClickListener = null;


    public LikeStoryAuthorAdapter(Context context, List<MineCollectListPackage.ContentBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Leaves items null, so getItemCount reports zero until setData supplies a list.
     */
    public LikeStoryAuthorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LikeStoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_like_story, parent, false);
        LikeStoryHolder holder = new LikeStoryHolder(convertView);
        // Attached once per created view. The position it reports comes from the tag rewritten on
        // each bind, so a recycled view reports its current position.
        convertView.setOnClickListener(LikeStoryAuthorAdapter.this);

        return holder;
    }

    @Override
    public void onBindViewHolder(LikeStoryHolder holder, int position) {
        // An Integer tag that onClick casts back, so it must be set before any click can reach
        // onClick.
        holder.itemView.setTag(position);
        // Only the edge margins differ: the first tile has 12 dp on the left, the last has 12 dp
        // on the right, and all others have 1 dp on each side. With a single item, position 0 wins
        // and gets 12 dp left and 1 dp right.
        if (position == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 70), ScreenUtils.dp2px(context, 90));
            params.setMargins(ScreenUtils.dp2px(context, 12), 0, ScreenUtils.dp2px(context, 1), 0);
            holder.container.setLayoutParams(params);
            holder.container.setClickable(true);
            holder.container.setFocusable(true);
            holder.container.setOrientation(LinearLayout.VERTICAL);
        } else if (position == items.size() - 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 70), ScreenUtils.dp2px(context, 90));
            params.setMargins(ScreenUtils.dp2px(context, 1), 0, ScreenUtils.dp2px(context, 12), 0);
            holder.container.setLayoutParams(params);
            holder.container.setClickable(true);
            holder.container.setFocusable(true);
            holder.container.setOrientation(LinearLayout.VERTICAL);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 70), ScreenUtils.dp2px(context, 90));
            params.setMargins(ScreenUtils.dp2px(context, 1), 0, ScreenUtils.dp2px(context, 1), 0);
            holder.container.setLayoutParams(params);
            holder.container.setClickable(true);
            holder.container.setFocusable(true);
            holder.container.setOrientation(LinearLayout.VERTICAL);
        }
        if (items != null && items.size() > 0) {
            holder.authorText.setText(items.get(position).getAuthor());
            holder.headImage.load(items.get(position).getHeadimg(), new com.bumptech.glide.request.RequestOptions().error(R.mipmap.ic_launcher));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Without a listener the tap is ignored.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 刷新adapter
     */
    public void setData(List<MineCollectListPackage.ContentBean> list) {
        // The list reference is stored, not copied, so later changes to it show only after another
        // notify call.
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * 设置点击回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public class LikeStoryHolder extends RecyclerView.ViewHolder {
        private final GlideImageView headImage;
        private final TextView authorText;
        private final LinearLayout container;

        public LikeStoryHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.gv_likeStory_headImg);
            authorText = itemView.findViewById(R.id.tv_likeStory_author);
            container = itemView.findViewById(R.id.ll_itemview);
        }
    }


}
