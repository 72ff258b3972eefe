/*
 * ViewHolder that keeps its ItemRenderer and calls initView once per holder, after the item view
 * has been passed to super.
 */
package com.aldalix.dasheng.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * recycleView的ViewHolder
 */

public class RendererViewHolder<T>  extends RecyclerView.ViewHolder {

    public ItemRenderer<T> renderer;

    public RendererViewHolder(View itemView, ItemRenderer<T> renderer) {
        super(itemView);
        this.renderer = renderer;
        renderer.initView();
    }
}
