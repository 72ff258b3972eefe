/*
 * Builds two-across story cards from LikeStoryDetailPackage.ContentBean items, showing the author
 * head image, author name, collect count and content text. The collect button area carries its
 * icon, its count text and the row position as tags, and hands taps to a caller-supplied listener,
 * which can reach all three from the tapped view. Holders are cached in the view tag, and each
 * bind resizes the card.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.app.utils.util.ScreenUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.LikeStoryDetailPackage;

import java.util.List;

public class StoryCollectDetailAdapter extends BaseDataAdapter<LikeStoryDetailPackage.ContentBean> {

    /**
     * 收藏点击监听
     */
    View.OnClickListener clickListener;

    public StoryCollectDetailAdapter(List<LikeStoryDetailPackage.ContentBean> datas, Context
            context, View.OnClickListener clickListener) {
        super(datas, context);
        this.clickListener = clickListener;
    }

    @Override
    public View creatView(int i, View view, ViewGroup viewGroup) {
        StoryCollectDetailHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_story_collect_detail, null);

            holder = new StoryCollectDetailHolder();
            holder.itemLayout = view.findViewById(R.id.fl_item_view);
            holder.headImage = view.findViewById(R.id.gv_likeStory_headImg);
            holder.titleText = view.findViewById(R.id.tv_item_name);
            holder.collectText = view.findViewById(R.id.tv_collect);
            holder.contentText = view.findViewById(R.id.contentTextView);
            holder.collectIcon = view.findViewById(R.id.iv_child_collect);
            holder.collectLayout = view.findViewById(R.id.ll_collect);
            view.setTag(holder);
        } else {
            holder = (StoryCollectDetailHolder) view.getTag();
        }

        LikeStoryDetailPackage.ContentBean data = datas.get(i);
        holder.contentText.setText(data.getContent());

        // 是否已经收藏
        holder.collectIcon.setSelected(true);

        // Every card has its collect icon set to selected regardless of the data. These tags give
        // the listener the icon, the count text and the row index.
        holder.collectLayout.setTag(R.id.tag_first, holder.collectIcon);
        holder.collectLayout.setTag(R.id.tag_secong, holder.collectText);
        holder.collectLayout.setTag(R.id.tag_pos, i);
        holder.collectLayout.setOnClickListener(clickListener);

        // Half the screen width left after 13 dp is removed, at a fixed 245 dp height. On a 1080
        // px screen where 13 dp is 39 px, that is (1080 - 39) / 2 = 520 px, with integer division
        // dropping the half pixel.
        int width = (ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(context, 13)) / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ScreenUtils.dp2px(context, 245));

        holder.itemLayout.setLayoutParams(params);
        holder.itemLayout.setPadding(ScreenUtils.dp2px(context, 10), ScreenUtils.dp2px(context, 1), ScreenUtils.dp2px(context, 10), 0);

        // These read datas.get(i) again, which is the same item already held in data.
        holder.collectText.setText(datas.get(i).getCollect_count());
        holder.titleText.setText(datas.get(i).getAuthor());
        holder.headImage.load(datas.get(i).getHeadimg(), new com.bumptech.glide.request.RequestOptions().error(R.drawable
                .shujimorentu));

        return view;
    }


    class StoryCollectDetailHolder {
        LinearLayout itemLayout;
        LinearLayout collectLayout;
        GlideImageView headImage;
        TextView titleText;
        TextView collectText;
        TextView contentText;
        ImageView collectIcon;
    }
}
