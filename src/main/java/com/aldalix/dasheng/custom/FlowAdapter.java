package com.aldalix.dasheng.custom;

import android.view.View;

import java.util.List;

/**
 * Hands AutoFlowLayout one view per keyword. The list is kept by reference, so the count follows
 * the caller's list at the time setAdapter lays the views out.
 */
public abstract class FlowAdapter {

    private final List<String> list;

    public FlowAdapter(List<String> list) {
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The view shown for the keyword at position.
     */
    public abstract View getView(int position);
}
