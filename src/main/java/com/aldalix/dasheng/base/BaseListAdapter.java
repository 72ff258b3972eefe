package com.aldalix.dasheng.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.aldalix.dasheng.base.adapter.ItemRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows are drawn by ItemRenderers. Each new row gets its own renderer from
 * createViewHolder, kept as the row view's tag and reused with the row.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final List<T> items = new ArrayList<>();

    /**
     * Replaces the rows with a copy of the given list and redraws.
     */
    public void refreshItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    protected abstract ItemRenderer<T> createViewHolder(int viewType);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemRenderer<T> renderer;
        if (convertView == null) {
            renderer = createViewHolder(getItemViewType(position));
            convertView = renderer.createItemView(parent);
            renderer.initView();
            convertView.setTag(renderer);
        } else {
            renderer = (ItemRenderer<T>) convertView.getTag();
        }
        renderer.onBind(getItem(position), position);
        return convertView;
    }
}
