/*
 * Draws a short line along the bottom of a row of tabs, under the current tab, and slides it as
 * the pager scrolls. The tab count comes from the XML attribute. The line is 7% of the screen
 * width and sits centred inside one tab's slot. scroll and scrollTo set a horizontal offset that
 * dispatchDraw applies before drawing the line.
 */
package com.aldalix.dasheng.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.app.utils.util.ScreenUtils;
import com.aldalix.dasheng.R;

public class SimpleIndicator extends LinearLayout {
	private Paint linePaint;
	private String[] titles;
	private int tabCount=3;
	private float scrollOffset;
	private int leftWidth;
	private static final int DEFAULT_COLOR = 0xFF4CAF50;

	private int indicatorColor;
	/**
	 * 7% of the screen width in pixels, integer arithmetic. For a 1080px screen, 1080 × 7 / 100 =
	 * 75.
	 */
	private int lineWidth=ScreenUtils.getWidthPixels()*7/100;

	public SimpleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint = new Paint();

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimpleIndicator);
		// Attribute 0 replaces the initial value of 3 and falls back to 2. It must be non-zero
		// because it divides the widths below.
		tabCount=array.getInteger(0,2);
		array.recycle();
		// Centres the line within one tab's slot. With a 1080px screen and 3 tabs, (360 - 75) / 2
		// = 142.
		leftWidth=(ScreenUtils.getWidthPixels()/tabCount-lineWidth)/2;

		indicatorColor = DEFAULT_COLOR;
		linePaint.setColor(indicatorColor);
		float lineHeight = ScreenUtils.dp2px(getContext(), 2);
		linePaint.setStrokeWidth(lineHeight);
	}
	public SimpleIndicator(Context context) {
		this(context, null);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}
	/**
	 * Overrides the centring offset worked out in the constructor.
	 */
	public void setLetfWidth(int leftWidth){
		this.leftWidth=leftWidth;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		linePaint.setColor(indicatorColor);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing after the children keeps the line on top of the tab views.
		super.dispatchDraw(canvas);

		canvas.save();
		// Moves to the current tab's slot and to 2px above the bottom edge, the line's own stroke
		// height in pixels.
		canvas.translate(scrollOffset, getHeight() - 2);
		canvas.drawLine(leftWidth, 0, leftWidth+lineWidth,0, linePaint);

		canvas.restore();
	}

	public void scroll(int position, float offset) {
		// The slot width uses integer division before the float multiply. With width 1080, 3 tabs,
		// position 1 and offset 0.5, the result is 360 × 1.5 = 540.
		scrollOffset = (getWidth() / tabCount) * (position + offset);
		invalidate();
	}

	public void scrollTo(int position) {
		scrollOffset = (getWidth() / tabCount) * position;
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public void setIndicatorCount(int count) {
	}
}
