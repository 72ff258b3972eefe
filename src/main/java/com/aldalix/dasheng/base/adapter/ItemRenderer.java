/*
 * Contract for building, setting up and binding one RecyclerView row for data of type T.
 */
package com.aldalix.dasheng.base.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 用来渲染recyclerview的接口
 */

public interface ItemRenderer<T> {

    View createItemView(ViewGroup parent);

    void initView();

    void onBind(T data, int position);

    void onClick();
}
