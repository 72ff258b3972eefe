/*
 * Binds book-cover entries to cards showing a cover image, a name and a category description. Each
 * card's width is set on every bind to half of the screen width less 32dp, so two cards fit
 * across. A failed image load shows the default cover drawable, and recycled rows reuse the holder
 * stored in the view's tag.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.app.utils.util.ScreenUtils;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.BookCityBookCoverPackage;

import java.util.List;

public class BookCoverAdapter extends BaseDataAdapter<BookCityBookCoverPackage.ContentBean> {


    public BookCoverAdapter(Context cxt) {
        super(cxt);
    }

    public BookCoverAdapter(List<BookCityBookCoverPackage.ContentBean> datas, Context cxt) {
        super(datas, cxt);
    }

    @Override
    public View creatView(final int position, View convertView, ViewGroup parent) {

        BookCoverViewHolder holder;
        if (convertView == null) {
            holder = new BookCoverViewHolder();
            convertView = inflater.inflate(R.layout.item_book_cover, null);
            holder.coverImage = convertView.findViewById(R.id.iv_book_cover);
            holder.nameText = convertView.findViewById(R.id.tv_book_cover_name);
            holder.contentText = convertView.findViewById(R.id.tv_book_cover_context);
            holder.itemContainer = convertView.findViewById(R.id.ll_book_cover);
            convertView.setTag(holder);
        } else {
            holder = (BookCoverViewHolder) convertView.getTag();
        }

        // The card width comes from the current screen width on every bind. On a 1080px-wide
        // screen at density 3, 32dp is 96px, so width is 984 and each card gets 492px.
        int width = ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(context, 32);
        int spaceWidth = width / 2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spaceWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        holder.itemContainer.setLayoutParams(lp);
        holder.nameText.setText(datas.get(position).getName());
        holder.contentText.setText(datas.get(position).getCate_content());
        // If the cover URL fails to load, the shujimorentu drawable is shown instead.
        holder.coverImage.loadListImage(datas.get(position).getCover(), new RequestOptions().error(R.drawable.shujimorentu));
        return convertView;
    }


    class BookCoverViewHolder {

        GlideImageView coverImage;

        TextView nameText;

        TextView contentText;

        LinearLayout itemContainer;

    }
}
