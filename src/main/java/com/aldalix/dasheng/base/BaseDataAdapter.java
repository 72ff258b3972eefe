package com.aldalix.dasheng.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list the caller keeps: it shows datas as it is, so the caller
 * changes the list in place and calls notifyDataSetChanged. Subclasses build each row in
 * creatView.
 */
public abstract class BaseDataAdapter<T> extends BaseAdapter {

    protected List<T> datas;
    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Starts with an empty list.
     */
    public BaseDataAdapter(Context context) {
        this(new ArrayList<T>(), context);
    }

    public BaseDataAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return creatView(position, convertView, parent);
    }

    public abstract View creatView(int position, View convertView, ViewGroup parent);
}
