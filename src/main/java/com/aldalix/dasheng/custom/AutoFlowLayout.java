/*
 * Arranges child views in wrapping rows. setAdapter fills the group from a FlowAdapter and routes
 * each view's tap to one shared listener. onMeasure walks the visible children to size the group
 * from its row breaks. onLayout then places the children, repeating the same wrap test against the
 * final width so the rows match what was measured. Both passes use the same fixed gaps.
 */
package com.aldalix.dasheng.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays keyword views out in rows from left to right, starting a new row when the next view does
 * not fit. The views come from a FlowAdapter; a tap on one reports its position.
 */
public class AutoFlowLayout extends ViewGroup {

    private OnItemClickListener onItemClickListener;
    /**
     * Gaps between views in a row and between rows, fixed at construction.
     */
    private final int horizontalSpace;
    private final int verticalSpace;

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 10dp to pixels with rounding. For example, at density 2.75 that is (int)(27.5 +
        // 0.5) = 28 px.
        horizontalSpace = (int) (10 * density + 0.5f);
        verticalSpace = (int) (10 * density + 0.5f);
    }

    /**
     * Removes every keyword view.
     */
    public void clearViews() {
        // Leaves the click listener in place, so a later setAdapter reuses it.
        removeAllViews();
    }

    /**
     * Replaces the keyword views with one view per adapter item, in adapter order.
     */
    public void setAdapter(FlowAdapter adapter) {
        // Old views are removed first, so calling this twice never duplicates keywords. A null
        // adapter leaves the layout empty.
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The final copies let each click report its own position and view, not the loop's
            // last values.
            final int position = i;
            final View view = adapter.getView(i);
            // The listener is read at tap time, so it may be set after the adapter.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view);
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * These four overrides give every child MarginLayoutParams, which both passes cast to without
     * a check.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit everything goes on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        // Tells whether a vertical gap goes before the row being closed.
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE views take no space and add no gap in either pass.
            if (child.getVisibility() == GONE) continue;
            // widthUsed is 0, so each child may take the full width less this group's padding and
            // its own margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The gap goes only between views, never before a row's first view. For example,
            // lineWidth 100, gap 28 and child 60 give needed 188.
            int needed = lineWidth == 0 ? childWidth : lineWidth + horizontalSpace + childWidth;
            // The lineWidth check means a row always takes at least one view, so a view wider than
            // the row sits alone and overflows.
            if (lineWidth != 0 && needed > maxLineWidth) {
                // Next row.
                usedWidth = Math.max(usedWidth, lineWidth);
                // Closes the previous row. For example, rows of height 40 and 50 with a 28 gap
                // total 40 + 28 + 50 = 118 once the last row is added after the loop.
                totalHeight += (firstLine ? 0 : verticalSpace) + lineHeight;
                firstLine = false;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is added here. With no visible
        // children, both totals stay 0 and only padding remains.
        if (lineWidth != 0) {
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += (firstLine ? 0 : verticalSpace) + lineHeight;
        }

        // EXACTLY takes the given width. Otherwise the width is the widest row plus padding,
        // capped at the limit for AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize applies the height spec, so an EXACTLY height may clip the rows or leave
        // space below them.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in the group's own coordinates; left starts at the left padding, so the room
        // matches maxLineWidth in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure: left already includes the trailing gap, so left + childWidth
            // > maxRight equals lineWidth + gap + childWidth > row width. A view at the row start
            // never wraps.
            if (left != getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            // Margins shift the view inside its slot, and the slot width already includes them.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // Moves past the view, its margins and one gap, so the next view's wrap test already
            // counts the gap.
            left += childWidth + horizontalSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Receives the tapped view's adapter position and the view itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
