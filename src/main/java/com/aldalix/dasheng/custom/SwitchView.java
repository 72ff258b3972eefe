/*
 * Draws an on/off switch sized to 48 by 28dp by default, with its starting state read from the
 * isOpened XML attribute. onDraw builds the track and thumb from the current state and the colour
 * fields, which setOpened, setColor and setBgColor change before asking for a redraw. performClick
 * is the only place the state flips by touch; setOpened changes it quietly.
 */
package com.aldalix.dasheng.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.aldalix.dasheng.R;

/**
 * An on/off toggle drawn on the canvas: a rounded track with a round thumb, on the right when
 * opened. A click flips the state before the click listener runs, so the listener reads the new
 * state from isOpened.
 */
public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * 1.5dp, used both as the outline width and as the gap between the thumb and the track
     * outline.
     */
    private final float strokeWidth;

    private boolean opened = false;
    /**
     * Track fill and outline when opened.
     */
    private int colorPrimary = Color.parseColor("#53D769");
    private int colorPrimaryDark = Color.parseColor("#3EBF55");
    /**
     * Track outline and thumb fill when closed.
     */
    private int colorOff = Color.parseColor("#E3E3E3");
    private int colorOffDark = Color.parseColor("#BFBFBF");
    /**
     * Thumb outline.
     */
    private int colorShadow = Color.parseColor("#33000000");
    /**
     * Track fill when closed and thumb fill when opened, normally the colour behind the switch.
     */
    private int bgColor = Color.WHITE;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = dp(1.5f);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        // A switch declared in XML without the attribute starts closed.
        opened = a.getBoolean(R.styleable.SwitchView_isOpened, false);
        a.recycle();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setColor(int newColorPrimary, int newColorPrimaryDark, int newColorOff,
                         int newColorOffDark, int newColorShadow) {
        colorPrimary = newColorPrimary;
        colorPrimaryDark = newColorPrimaryDark;
        colorOff = newColorOff;
        colorOffDark = newColorOffDark;
        colorShadow = newColorShadow;
        invalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // Flipped before super.performClick runs the click listener, so the listener sees the new
        // state. A change made through setOpened calls no listener.
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48 by 28dp plus padding; resolveSize lets an exact or smaller parent size win.
        int width = resolveSize((int) dp(48) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) dp(28) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each edge is moved in by half the stroke, because a stroke is drawn centred on its path
        // and would otherwise be clipped at the view's edges.
        float half = strokeWidth / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // Padding larger than the view leaves no room, so nothing is drawn.
        if (right <= left || bottom <= top) return;
        // Half the track height, so both ends are full semicircles; a 26px tall track gets radius
        // 13.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);

        // Track
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? colorPrimary : bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(opened ? colorPrimaryDark : colorOff);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Thumb
        float thumbRadius = radius - strokeWidth;
        // The thumb centre is one radius in from the end, making it concentric with that end cap.
        float cx = opened ? right - radius : left + radius;
        float cy = top + radius;
        paint.setStyle(Paint.Style.FILL);
        // The fill colours swap with the state: bgColor fills the track when closed and the thumb
        // when opened.
        paint.setColor(opened ? bgColor : colorOffDark);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorShadow);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
