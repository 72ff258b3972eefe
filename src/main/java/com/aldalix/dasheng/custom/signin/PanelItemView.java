/*
 * Frame view that shows one prize as an image with a title, plus an overlay that marks focus.
 * Callers fill it with setData and switch the overlay through setFocus.
 */
package com.aldalix.dasheng.custom.signin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.PrizeDataBean;

public class PanelItemView extends FrameLayout implements Focusable {
    private GlideImageView image;
    private TextView title;
    private View overlay;

    public PanelItemView(Context context) {
        this(context, null);
    }

    public PanelItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the item layout into this frame, so the three lookups below must run after it.
        inflate(context, R.layout.view_panel_item, this);
        image = findViewById(R.id.giv_img);
        title = findViewById(R.id.title);
        overlay = findViewById(R.id.overlay);
    }

    @Override
    public void setFocus(boolean hasFocus) {
        if (overlay != null) {
            // INVISIBLE rather than GONE keeps the overlay's space, so the item does not change
            // size when focus moves.
            overlay.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setData(PrizeDataBean bean) {
        // Expects a non-null bean, because both getters are called on it directly.
        image.load(bean.getPrize_img());
        title.setText(bean.getPrize());
    }
}
