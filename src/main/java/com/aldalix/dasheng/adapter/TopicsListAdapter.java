/*
 * Binds topic entries to rows showing name, intro, a book count with the "本" suffix, up to three
 * keywords and up to three cover images. Keywords come from a "|"-separated string split by
 * getKeyList. Keyword views are hidden on every bind and shown again only for the words present.
 * The left and right covers are reset to the default drawable on every bind, then filled from the
 * cover list in the order main, left, right.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.app.utils.util.LogUtils;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.TopicsListPackage;

import java.util.ArrayList;
import java.util.List;

public class TopicsListAdapter extends BaseDataAdapter<TopicsListPackage.ContentBean> {

    public TopicsListAdapter(List<TopicsListPackage.ContentBean> datas, Context cxt) {
        super(datas, cxt);
    }

    @Override
    public View creatView(final int position, View convertView, ViewGroup parent) {

        TopicViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topic_list, null);
            holder = new TopicViewHolder();
            holder.nameText = convertView.findViewById(R.id.tv_topicList_name);
            holder.introText = convertView.findViewById(R.id.tv_topicList_intro);
            holder.booksCountText = convertView.findViewById(R.id.tv_topicList_booksCount);
            holder.coverMain = convertView.findViewById(R.id.gv_topicList_main);
            holder.coverRight = convertView.findViewById(R.id.gv_topicList_right);
            holder.coverLeft = convertView.findViewById(R.id.gv_topicList_left);
            holder.keyWords1Text = convertView.findViewById(R.id.tv_topicList_keyWords1);
            holder.keyWords2Text = convertView.findViewById(R.id.tv_topicList_keyWords2);
            holder.keyWords3Text = convertView.findViewById(R.id.tv_topicList_keyWords3);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        if (datas != null & datas.size() > 0) {
            TopicsListPackage.ContentBean contentBean = datas.get(position);
            holder.nameText.setText(contentBean.getTopic_name());
            holder.introText.setText(contentBean.getIntro());
            holder.booksCountText.setText(contentBean.getBooks_count() + "本");

            // Keywords fill the first slots in order. An empty list, or more than three keywords
            // (the default branch), shows no keyword views.
            List<String> keyList = getKeyList(contentBean.getKeywords());
            holder.keyWords1Text.setVisibility(View.GONE);
            holder.keyWords2Text.setVisibility(View.GONE);
            holder.keyWords3Text.setVisibility(View.GONE);
            if (keyList.size() > 0) {
                switch (keyList.size()) {
                    case 1:
                        holder.keyWords1Text.setText(keyList.get(0));
                        holder.keyWords1Text.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.keyWords1Text.setText(keyList.get(0));
                        holder.keyWords2Text.setText(keyList.get(1));
                        holder.keyWords1Text.setVisibility(View.VISIBLE);
                        holder.keyWords2Text.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        LogUtils.error(keyList.size() + ";;");
                        holder.keyWords1Text.setText(keyList.get(0));
                        holder.keyWords2Text.setText(keyList.get(1));
                        holder.keyWords3Text.setText(keyList.get(2));
                        holder.keyWords1Text.setVisibility(View.VISIBLE);
                        holder.keyWords2Text.setVisibility(View.VISIBLE);
                        holder.keyWords3Text.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            // Resetting the left and right covers first means a recycled row does not keep another
            // topic's images when this topic has fewer covers.
            holder.coverLeft.load(R.drawable.shujimorentu, new RequestOptions());
            holder.coverRight.load(R.drawable.shujimorentu, new RequestOptions());
            // The covers fill the slots in order. With two URLs, main gets the first, left gets
            // the second and right keeps the default; any URL after the third is ignored.
            if (contentBean.getCover().size() > 0) {
                if (contentBean.getCover().size() == 1) {
                    holder.coverMain.load(contentBean.getCover().get(0));
                } else if (contentBean.getCover().size() == 2) {
                    holder.coverMain.load(contentBean.getCover().get(0));
                    holder.coverLeft.load(contentBean.getCover().get(1));
                } else if (contentBean.getCover().size() >= 3) {
                    holder.coverMain.load(contentBean.getCover().get(0));
                    holder.coverLeft.load(contentBean.getCover().get(1));
                    holder.coverRight.load(contentBean.getCover().get(2));
                }
            }
        }
        return convertView;
    }


    /**
     * Returns a new list on each call: empty for a null or empty string, otherwise the pieces
     * split at each "|". For example, "a|b|c" gives [a, b, c]. String.split drops trailing empty
     * pieces ("a|b|" gives [a, b]) but keeps leading ones ("|a" gives ["", a]).
     */
    public List<String> getKeyList(String keyWords) {
        List<String> traceList = new ArrayList<>();
        if (TextUtils.isEmpty(keyWords)) {
            return traceList;
        }
        // The bar is escaped because split takes a regular expression, in which a bare "|" means
        // alternation and would not split on the bar.
        String[] strings = keyWords.split("\\|");
        traceList.clear();
        for (String tag : strings) {
            traceList.add(tag);
        }
        return traceList;
    }

    class TopicViewHolder {

        TextView    nameText;

        TextView    introText;

        TextView    booksCountText;

        TextView    keyWords1Text, keyWords2Text, keyWords3Text;

        GlideImageView coverLeft, coverRight, coverMain;
    }
}
