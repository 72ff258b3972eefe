/*
 * Shows books in the same three-column cell layout as the bookshelf grid: cover, short name and
 * author. A type label is also present, and its visibility is fixed per adapter by showType. Cell
 * width, cover width and the 4:3 cover height are recomputed from the screen width on every bind,
 * and child views are cached in a holder kept as the view's tag.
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
import com.aldalix.dasheng.bean.MonthPayBookListPackage;

import java.util.List;

public class MonthPayBookAdapter extends BaseDataAdapter<MonthPayBookListPackage.ContentBean.BookDataBean> {
    /**
     * This is set from the constructor and not changed afterward; true keeps the type label
     * visible on every row.
     */
    boolean showType=true;

    public MonthPayBookAdapter(List<MonthPayBookListPackage.ContentBean.BookDataBean> datas, Context context,boolean showType) {
        super(datas,context);
        this.showType=showType;
    }


    @Override
    public View creatView(int position, View convertView, ViewGroup parent) {
        MonthPayBookHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shujiathree, null);
            holder = new MonthPayBookHolder();
            holder.coverLayout = (RelativeLayout) convertView. findViewById(R.id.rl_bookimg);
            holder.cover = (GlideImageView) convertView. findViewById(R.id.iv_bookview);
            holder.name = (TextView) convertView. findViewById(R.id.tv_bookname);
            holder.typeText = (TextView) convertView. findViewById(R.id.tv_book_type);
            holder.author = (TextView) convertView. findViewById(R.id.tv_readjindu);
            holder.itemView=(LinearLayout) convertView. findViewById(R.id.item_view);
            convertView.setTag(holder);
        } else {
            holder = (MonthPayBookHolder) convertView.getTag();
        }
        MonthPayBookListPackage.ContentBean.BookDataBean data = datas.get(position);
        // Each cell takes a third of the screen width less 16dp, and the cover is 16dp narrower
        // for the 8dp side padding. For example, at 720px with 16dp = 32px, the cell is (720 - 32)
        // / 3 = 229, the cover is 197 wide, and its height is 4 * 197 / 3 = 262.
        int width=(ScreenUtils.getWidthPixels()-ScreenUtils.dp2px(context,16))/3;
        int coverWidth=width-ScreenUtils.dp2px(context,16);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(layoutParams);
        holder.itemView.setPadding(ScreenUtils.dp2px(context,8),ScreenUtils.dp2px(context,12),ScreenUtils.dp2px(context,8),0);
        int coverHeight=4*coverWidth/3;
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(coverWidth,coverHeight);
        holder.coverLayout.setLayoutParams(layoutParams1);
        holder.cover.loadListImage(data.getCover(), new RequestOptions().error(R.drawable.shujimorentu));
        holder.name.setText(data.getShort_name());
        holder.author.setText(data.getAuthor());
        // Both branches set the visibility so a recycled row never keeps the other state. The
        // label's text is not set here, so it shows whatever the layout holds.
        if (showType){
            holder.typeText.setVisibility(View.VISIBLE);
        }else {
            holder.typeText.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MonthPayBookHolder {
        LinearLayout itemView;
        RelativeLayout coverLayout;
        GlideImageView cover;
        TextView name;
        TextView typeText;
        TextView author;
    }
}
