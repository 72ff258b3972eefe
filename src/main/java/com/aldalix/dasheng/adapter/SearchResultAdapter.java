/*
 * Renders search results as rows with the cover, short name, intro, author and category name. It
 * keeps its own references to the list and context given to the constructor and binds rows from
 * that list rather than from the base class field. Child views are cached in a holder stored as
 * the view's tag.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.BookInfoData;

import java.util.List;

public class SearchResultAdapter extends BaseDataAdapter<BookInfoData> {

    /**
     * This is the same list object handed to the base class, and row data is read from it by
     * position.
     */
    List<BookInfoData> books;
    Context context2;

    public SearchResultAdapter(List<BookInfoData> datas, Context context) {
        super(datas,context);
        this.books = datas;
        this.context2 = context;
    }


    @Override
    public View creatView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder = null;
        if (convertView == null) {
            holder = new SearchResultHolder();
            convertView = inflater.inflate(R.layout.item_searchview, null);
            holder.cover = convertView.findViewById(R.id.iv_img);
            holder.name = convertView.findViewById(R.id.tv_bookname);
            holder.intro = convertView.findViewById(R.id.tv_intro);
            holder.author = convertView.findViewById(R.id.tv_author);
            holder.category = convertView.findViewById(R.id.tv_cate);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        BookInfoData data = books.get(position);
        // The cover falls back to shujimorentu when loading fails.
        holder.cover.load(data.getCover(), new RequestOptions().error(R.drawable.shujimorentu));
        holder.name.setText(data.getShort_name());
        holder.intro.setText(data.getIntro());
        holder.author.setText(data.getAuthor());
        holder.category.setText(data.getCate_name());
        return convertView;
    }

    class SearchResultHolder {
        GlideImageView cover;
        TextView name;
        TextView intro;
        TextView author;
        TextView category;
    }
}
