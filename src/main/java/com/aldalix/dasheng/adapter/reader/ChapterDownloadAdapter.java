/*
 * Renders one chapter row in a chapter list. onBind picks a leading icon from whether the chapter
 * is stored locally, then resets the text to the plain, unselected look. setSelectedChapter later
 * turns that row red and selected for the current chapter. Because onBind clears the selection and
 * color again, call setSelectedChapter after onBind.
 */
package com.aldalix.dasheng.adapter.reader;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.adapter.AbstractItemRenderer;
import com.aldalix.dasheng.data.ChapterCacheUtil;
import com.aldalix.dasheng.view.read.page.ChapterBuyInfo;

public class ChapterDownloadAdapter extends AbstractItemRenderer<ChapterBuyInfo> {
    private TextView chapterText;

    @Override
    public void initView() {
        chapterText = (TextView) findView(R.id.category_tv_chapter);
    }

    @Override
    public void onBind(ChapterBuyInfo chapterInfo, int pos) {

        Drawable drawable = null;
        // A chapter with a null or empty id gets the same "load" icon as a cached chapter. Only a
        // chapter that has an id and a book id but no cache entry under its name shows the
        // "unload" icon.
        if (TextUtils.isEmpty(chapterInfo.getChapter_id())) {
            drawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.selector_category_load);
        } else {
            //判断是否已下载
            if (chapterInfo.getBook_id() != null && ChapterCacheUtil.isChapterCached(chapterInfo.getBook_id(), chapterInfo.getChapter_name())) {
                drawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.selector_category_load);
            } else {
                drawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.selector_category_unload);
            }
        }
        // Resetting selection and color on every bind stops a recycled row from keeping the
        // highlight of an earlier chapter.
        chapterText.setSelected(false);
        chapterText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.text_default));
        chapterText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        chapterText.setText(chapterInfo.getChapter_name());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_category_yuan;
    }

    //设置选中的章节
    public void setSelectedChapter() {
        chapterText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.light_red));

        chapterText.setSelected(true);
    }
}
