/*
 * Lists page background drawables in a RecyclerView, each drawn by a ReadBackgroundAdapter
 * renderer, and marks one row as checked. The checked index comes either from a PageStyle ordinal
 * or from the last tapped row.
 */
package com.aldalix.dasheng.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldalix.dasheng.adapter.reader.ReadBackgroundAdapter;
import com.aldalix.dasheng.base.adapter.BaseRecyclerAdapter;
import com.aldalix.dasheng.base.adapter.ItemRenderer;
import com.aldalix.dasheng.base.adapter.RendererViewHolder;
import com.aldalix.dasheng.view.read.page.PageStyle;

public class PageStyleAdapter extends BaseRecyclerAdapter<Drawable> {
    /**
     * Starts at 0. Row order must follow PageStyle's declaration order for an ordinal to point at
     * the right row.
     */
    private int selectedPosition;

    @Override
    protected ItemRenderer<Drawable> createRenderer(int position) {
        return new ReadBackgroundAdapter();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ReadBackgroundAdapter reader = (ReadBackgroundAdapter) ((RendererViewHolder) holder).renderer;
        if (selectedPosition == position) {
            reader.setChecked();
        }
    }

    public void setPageStyleChecked(PageStyle pageStyle) {
        // Only records the index; the rows show it the next time they are bound.
        this.selectedPosition = pageStyle.ordinal();
    }

    @Override
    protected void onItemClick(View itemView, int position) {
        super.onItemClick(itemView, position);
        this.selectedPosition = position;
        // Rebinding every row is what moves the check mark to the tapped item.
        super.notifyDataSetChanged();
    }


}
