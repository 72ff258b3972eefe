package com.aldalix.dasheng.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose items are drawn by ItemRenderers, one per holder. A tap on an item
 * goes to its renderer's onClick and then to onItemClick.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> items = new ArrayList<>();

    protected abstract ItemRenderer<T> createRenderer(int viewType);

    /**
     * Called after the renderer's onClick. position is the item's adapter position.
     */
    protected void onItemClick(View itemView, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRenderer<T> renderer = createRenderer(viewType);
        final View itemView = renderer.createItemView(parent);
        final RendererViewHolder<T> holder = new RendererViewHolder<>(itemView, renderer);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                holder.renderer.onClick();
                onItemClick(itemView, position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RendererViewHolder<T>) holder).renderer.onBind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
