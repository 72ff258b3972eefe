/*
 * Builds one equal-weight TextView per title inside a LinearLayout that the scroll view holds.
 * select is the one place the choice changes: it recolours the titles, stores selected, scrolls
 * the chosen title to the middle and redraws. Taps, the pager's page changes and setTitles all go
 * through it. dispatchDraw reads selected to draw the indicator under that title after the
 * children are drawn.
 */
package com.aldalix.dasheng.custom.scrolltab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A horizontal strip of tab titles with a line under the selected one. The strip follows the
 * ViewPager it is tied to; a tap on a title selects it and reports it through OnTabListener,
 * whose owner moves the pager.
 */
public class ScrollTab extends HorizontalScrollView {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_INDICATOR = Color.parseColor("#2DC48C");

    private final LinearLayout container;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int indicatorWidth;
    /**
     * Index of the selected title, used by dispatchDraw for the indicator.
     */
    private int selected = 0;
    private OnTabListener onTabListener;

    public ScrollTab(Context context) {
        this(context, null);
    }

    public ScrollTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Few titles spread over the whole width; many scroll.
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The container fills the scroll view, so with fill-viewport on it is at least as wide as
        // the strip.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_INDICATOR);
        indicatorHeight = dp(2);
        indicatorWidth = dp(20);
        setWillNotDraw(false);
    }

    /**
     * One tab per title, in list order; the first is selected.
     */
    public void setTitles(List<String> titles) {
        container.removeAllViews();
        // Reset before the new titles are added, so dispatchDraw never uses an index from the old
        // list.
        selected = 0;
        for (int i = 0; i < titles.size(); i++) {
            // Each listener keeps its own copy of the index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(dp(16), 0, dp(16), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The strip updates before the listener runs; a listener that then moves the
                    // pager gets select called again through onPageSelected, which only repeats
                    // the same selection.
                    select(position);
                    if (onTabListener != null) {
                        onTabListener.onChange(position, v);
                    }
                }
            });
            // Width 0 with weight 1 gives every title an equal share of the container's width.
            container.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    /**
     * Selects the tab of each page the pager settles on.
     */
    public void setViewPager(ViewPager viewPager) {
        // Only settled pages are followed, not scroll offsets, so the indicator jumps instead of
        // sliding with a drag. Each call adds one more listener to the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setOnTabListener(OnTabListener listener) {
        this.onTabListener = listener;
    }

    private void select(int position) {
        // Ignores a page index with no title and a call made while the strip has no titles, as
        // when setTitles gets an empty list.
        if (position < 0 || position >= container.getChildCount()) return;
        selected = position;
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setSelected(i == position);
        }
        final View tab = container.getChildAt(position);
        // Brings the selected title into view once it is laid out.
        post(new Runnable() {
            @Override
            public void run() {
                // Puts the title in the middle: with a 400px strip and a 100px title at 500, the
                // scroll goes to 350 and the title spans 150 to 250. HorizontalScrollView clamps
                // the target, so titles near either end stay flush.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skips the indicator when the strip is empty.
        if (selected >= container.getChildCount()) return;
        View tab = container.getChildAt(selected);
        // Tab bounds are relative to the container, so its left is added; the canvas already
        // follows the scroll, so the line moves with the titles. A title from 100 to 200 puts the
        // centre at 150, and a 20px line spans 140 to 160.
        int center = container.getLeft() + (tab.getLeft() + tab.getRight()) / 2;
        // The line rests on the bottom edge of the area inside the padding.
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - indicatorWidth / 2, bottom - indicatorHeight,
                center + indicatorWidth / 2, bottom, indicatorPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnTabListener {
        void onChange(int position, View view);
    }
}
