/*
 * Lists chapters, with each row drawn by a ChapterLockAdapter that the base list adapter gets from
 * createViewHolder. The row whose index equals selectedChapter is marked through
 * setSelectedChapter. setChapter changes that index and rebinds the visible rows.
 */
package com.aldalix.dasheng.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.aldalix.dasheng.adapter.reader.ChapterLockAdapter;
import com.aldalix.dasheng.base.BaseListAdapter;
import com.aldalix.dasheng.base.adapter.ItemRenderer;
import com.aldalix.dasheng.view.read.page.ChapterBuyInfo;

/**
 * 章节列表
 * ChapterListAdapter
 *
 */

public class ChapterListAdapter extends BaseListAdapter<ChapterBuyInfo> {

    /**
     * Index into the list of the marked chapter. It starts at the first row.
     */
    private int selectedChapter = 0;

    @Override
    protected ItemRenderer<ChapterBuyInfo> createViewHolder(int viewType) {
        return new ChapterLockAdapter();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // The cast relies on the tag set by the base adapter being the ChapterLockAdapter returned
        // from createViewHolder.
        ChapterLockAdapter  holder = (ChapterLockAdapter) convertView.getTag();
        if (position == selectedChapter) {
            holder.setSelectedChapter();
        }
        return convertView;
    }

    public void setChapter(int position) {
        // notifyDataSetChanged makes the visible rows run getView again, so the mark moves to the
        // new position.
        selectedChapter = position;
        notifyDataSetChanged();
    }
}
