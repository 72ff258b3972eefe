/*
 * Renders one swatch in the reading-background picker. onBind paints the row with the given
 * drawable and hides the check mark, and setChecked shows the mark for the chosen background, so
 * setChecked must run after onBind.
 */
package com.aldalix.dasheng.adapter.reader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.adapter.AbstractItemRenderer;

public class ReadBackgroundAdapter extends AbstractItemRenderer<Drawable> {
    private View readBgView;
    private ImageView checkedIcon;
    @Override
    public void initView() {
        readBgView = findView(R.id.read_bg_view);
        checkedIcon = (ImageView) findView(R.id.read_bg_iv_checked);
    }

    @Override
    public void onBind(Drawable drawable, int pos) {
        readBgView.setBackground(drawable);
        // Hiding the mark on every bind clears a check left over from a recycled row.
        checkedIcon.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_read_bg;
    }

    public void setChecked(){
        checkedIcon.setVisibility(View.VISIBLE);
    }
}
