/*
 * Feeds one page of emoticons to a grid. Each cell is a 30 dp square ImageView showing an item's
 * resource, with the item's name as its content description. The list passed in is held rather
 * than copied, so changes to it appear only after the adapter reports that its data changed.
 */
package com.app.utils.util.view.expression.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.view.expression.data.ExpressionItem;

import java.util.List;

/**
 * 描　述：一页表情的格子，每格一张表情图片，getItem 返回 ExpressionItem
 */
public class ExpressionGridAdapter extends BaseAdapter {

    private final List<ExpressionItem> items;
    private final Context context;

    public ExpressionGridAdapter(List<ExpressionItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ExpressionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are always the ImageViews created below, so the cast holds. A new cell is
        // made only when none is offered for reuse.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int size = ScreenUtils.dp2px(context, 30);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        ExpressionItem item = items.get(position);
        imageView.setImageResource(item.getResourcesId());
        imageView.setContentDescription(item.getName());
        return imageView;
    }
}
