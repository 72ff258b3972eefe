/*
 * Base ItemRenderer that inflates its row from the layout id a subclass supplies and keeps that
 * view and its Context for later lookups; the getters return null, and findView throws, until
 * createItemView has run.
 */
package com.aldalix.dasheng.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractItemRenderer<T> implements ItemRenderer<T> {

    private View itemView;
    private Context context;

    @Override
    public View createItemView(ViewGroup parent) {
        // Inflated with attachToRoot false, since RecyclerView attaches rows to the parent itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        context = parent.getContext();
        return itemView;
    }

    protected abstract int getLayoutId();

    protected <V extends View> V findView(int viewId) {
        // Unchecked cast: asking for the wrong V fails with ClassCastException where the result is
        // assigned, not here.
        return (V) itemView.findViewById(viewId);
    }

    @Override
    public void onClick() {
    }

    protected Context getContext() {
        return context;
    }

    protected View getItemView() {
        return itemView;
    }
}
