/*
 * Binds book entries into cells of a three-column grid, each showing a cover, short name, author
 * and status text. A view is inflated only when no recycled one is offered, and its children are
 * cached in a holder kept as the view's tag. Every bind then recomputes the cell and cover sizes
 * from the screen width.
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
import com.aldalix.dasheng.bean.BookInfoData;

import java.util.List;

public class BookShelfGridAdapter extends BaseDataAdapter<BookInfoData> {

    public BookShelfGridAdapter(List<BookInfoData> datas, Context context) {
        super(datas,context);
    }


    @Override
    public View creatView(int position, View convertView, ViewGroup parent) {
        BookShelfGridHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shujiathree, null);
            holder = new BookShelfGridHolder();
            holder.coverLayout = (RelativeLayout) convertView. findViewById(R.id.rl_bookimg);
            holder.cover = (GlideImageView) convertView. findViewById(R.id.iv_bookview);
            holder.name = (TextView) convertView. findViewById(R.id.tv_bookname);
            holder.status = (TextView) convertView. findViewById(R.id.tv_book_type);
            // The author name is shown in the tv_readjindu view.
            holder.author = (TextView) convertView. findViewById(R.id.tv_readjindu);
            holder.itemView=(LinearLayout) convertView. findViewById(R.id.item_view);
            convertView.setTag(holder);
        } else {
            holder = (BookShelfGridHolder) convertView.getTag();
        }
        BookInfoData data = datas.get(position);
        // Each cell takes a third of the screen width less 16dp, and the cover is 16dp narrower
        // than the cell to leave room for the 8dp side padding. For example, at 1080px wide with
        // 16dp = 48px, the cell is (1080 - 48) / 3 = 344 and the cover is 344 - 48 = 296.
        int width=(ScreenUtils.getWidthPixels()-ScreenUtils.dp2px(context,16))/3;
        int coverWidth=width-ScreenUtils.dp2px(context,16);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(layoutParams);
        holder.itemView.setPadding(ScreenUtils.dp2px(context,8),ScreenUtils.dp2px(context,12),ScreenUtils.dp2px(context,8),0);
        // Cover height is four thirds of its width under integer division, so 4 * 296 / 3 = 394.
        int coverHeight=4*coverWidth/3;
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(coverWidth,coverHeight);
        holder.coverLayout.setLayoutParams(layoutParams1);
        holder.cover.loadListImage(data.getCover(), new RequestOptions().error(R.drawable.shujimorentu));
        holder.name.setText(data.getShort_name());
        holder.author.setText(data.getAuthor());
        holder.status.setText(data.getStatusText());
        return convertView;
    }

    class BookShelfGridHolder {
        RelativeLayout coverLayout;
        LinearLayout itemView;
        GlideImageView cover;
        TextView name;
        TextView status;
        TextView author;
    }

}
