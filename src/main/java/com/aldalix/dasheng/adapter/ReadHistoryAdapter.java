/*
 * Renders reading history rows with the cover, book name, author name and the time the entry was
 * added. A row is inflated only when none is recycled, and its children are cached in a holder
 * kept as the tag. Each bind loads the cover, with a fallback image on failure, and sets the three
 * texts.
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
import com.aldalix.dasheng.bean.ReadHistoryData;

import java.util.List;

public class ReadHistoryAdapter extends BaseDataAdapter<ReadHistoryData> {

    public ReadHistoryAdapter(List<ReadHistoryData> datas, Context context) {
        super(datas,context);
    }


    @Override
    public View creatView(int position, View convertView, ViewGroup parent) {
        ReadHistoryHolder holder = null;
        if (convertView == null) {
            holder = new ReadHistoryHolder();
            convertView = inflater.inflate(R.layout.item_read_history, null);
            holder.cover = convertView.findViewById(R.id.giv_img);
            holder.name = convertView.findViewById(R.id.tv_bookname);
            holder.author = convertView.findViewById(R.id.tv_author);
            holder.time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ReadHistoryHolder) convertView.getTag();
        }
        ReadHistoryData data = datas.get(position);
        // If the cover fails to load, shujimorentu is shown in its place.
        holder.cover.load(data.getCover(), new RequestOptions().error(R.drawable.shujimorentu));
        holder.name.setText(data.getBook_name());
        holder.author.setText(data.getAuthor_name());
        // The added time is shown exactly as the data holds it, with no date formatting.
        holder.time.setText(data.getAddtime());
        return convertView;
    }

    class ReadHistoryHolder {
        GlideImageView cover;
        TextView name;
        TextView author;
        TextView time;
    }
}
