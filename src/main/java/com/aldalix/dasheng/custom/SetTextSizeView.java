/*
 * Draws a seven-point slider and maps touches to a point. The points are spaced evenly between
 * left() and right(), which pointX and nearestPos both use, so drawing and hit-testing agree. A
 * touch records downPos, snaps the thumb on down and move, reports on up only if the point differs
 * from downPos, and goes back to downPos on cancel. setSelPos clamps and redraws but never
 * reports.
 */
package com.aldalix.dasheng.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Text size slider: a line with seven points, 0 (smallest) on the left to 6 (largest) on the
 * right, and a round thumb on the selected point. Dragging moves the thumb to the nearest point;
 * releasing on a new point reports it.
 */
public class SetTextSizeView extends View {

    private static final int POINT_COUNT = 7;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pointRadius;
    private final float thumbRadius;
    private final int defaultHeight;

    /**
     * Always 0 to POINT_COUNT - 1, because every write goes through the clamp in setSelPos.
     */
    private int selPos = 0;
    /**
     * The point selected when the current touch began.
     */
    private int downPos;
    private OnPointResultListener onPointResultListener;

    public SetTextSizeView(Context context) {
        this(context, null);
    }

    public SetTextSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetTextSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(dp(1));
        thumbPaint.setColor(Color.WHITE);
        thumbStrokePaint.setColor(Color.parseColor("#BBBBBB"));
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(dp(1));
        pointRadius = dp(3);
        thumbRadius = dp(11);
        defaultHeight = (int) dp(40);
    }

    /**
     * Moves the thumb to pos (0 to 6) without reporting it.
     */
    public void setSelPos(int pos) {
        selPos = Math.max(0, Math.min(POINT_COUNT - 1, pos));
        invalidate();
    }

    public void setOnPointResultListener(OnPointResultListener listener) {
        this.onPointResultListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is whatever the parent offers; the height asks for 40dp plus padding and lets
        // resolveSize fit that to the parent's limit.
        int height = resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Inset by thumbRadius on both ends, so the whole thumb stays inside the view on point 0 and
     * point 6.
     */
    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float pointX(int pos) {
        // Example: left 20, right 320, pos 3 gives 20 + 300 * 3 / 6 = 170.
        return left() + (right() - left()) * pos / (POINT_COUNT - 1);
    }

    private int nearestPos(float x) {
        float step = (right() - left()) / (POINT_COUNT - 1);
        // Before layout the width is 0, and a view narrower than its padding and thumb gives a
        // negative step; both keep the current point instead of dividing by zero or flipping
        // direction.
        if (step <= 0) return selPos;
        // Example: left 20, step 50, x 96 gives 76 / 50 = 1.52, which rounds to point 2. Touches
        // past either end are clamped to 0 or 6.
        int pos = Math.round((x - left()) / step);
        return Math.max(0, Math.min(POINT_COUNT - 1, pos));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical middle of the area inside the top and bottom padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(left(), centerY, right(), centerY, linePaint);
        for (int i = 0; i < POINT_COUNT; i++) {
            canvas.drawCircle(pointX(i), centerY, pointRadius, linePaint);
        }
        float thumbX = pointX(selPos);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A parent that scrolls must not take the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Saved for the comparison on up and the restore on cancel; down then falls
                // through so the thumb jumps straight to the touched point.
                downPos = selPos;
                // fall through
            case MotionEvent.ACTION_MOVE:
                setSelPos(nearestPos(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                setSelPos(nearestPos(event.getX()));
                // Compared with the point at touch-down, so dragging away and back to the same
                // point reports nothing.
                if (selPos != downPos && onPointResultListener != null) {
                    onPointResultListener.onPointResult(selPos);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent leaves the selection as it was before the
                // touch.
                setSelPos(downPos);
                return true;
        }
        // Other actions, such as extra pointers, get the default View handling.
        return super.onTouchEvent(event);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnPointResultListener {
        void onPointResult(int pos);
    }
}
