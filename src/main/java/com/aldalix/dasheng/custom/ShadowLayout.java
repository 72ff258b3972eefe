/*
 * Draws a soft drop shadow behind whatever this RelativeLayout holds and pads the children inward
 * so the shadow has room outside them. Attributes from XML set the colour, blur radius, offsets,
 * which sides get room and whether the shape is a rectangle or a circle. onMeasure works out the
 * padding and the shadow rectangle, and onDraw paints that rectangle with a paint whose fill is
 * transparent and which carries only a shadow layer. The two public setters change the shadow and
 * ask for both a new layout and a redraw.
 */
package com.aldalix.dasheng.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.aldalix.dasheng.R;

public class ShadowLayout extends RelativeLayout {
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF shadowRect = new RectF();
    private int shadowColor = 0;
    private float shadowRadius = 0;
    private float shadowDx = 0;
    private float shadowDy = 0;
    /**
     * Bit mask made of the SIDE_ flags; a side gets shadow room only when its bit is set.
     */
    private int shadowSides = SIDE_ALL;
    private int shadowShape = SHAPE_RECT;

    public static final int SIDE_LEFT = 0x01;
    public static final int SIDE_TOP = 0x10;
    public static final int SIDE_RIGHT = 0x100;
    public static final int SIDE_BOTTOM = 0x1000;
    /**
     * SIDE_ALL is the four side bits combined, so each per-side test in onMeasure passes.
     */
    public static final int SIDE_ALL = 0x1111;
    public static final int SHAPE_RECT = 0x01;
    public static final int SHAPE_CIRCLE = 0x10;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure only supplies getMeasuredWidth/Height for the sums below. The second
        // measure at the end runs again so the children are sized inside the new padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Shadow room per side is the blur radius plus 5dp. For example, a radius of 10px at
        // density 2 gives 10 + (10 + 0.5) = 20.5, which the int casts below turn into 20px of
        // padding.
        float borderWidth = shadowRadius + dpToPx(5);

        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        float left = 0;
        float top = 0;
        float right = getWidth();

        if ((shadowSides & SIDE_LEFT) == SIDE_LEFT) {
            paddingLeft = (int) borderWidth;
            left = borderWidth;
        }

        if ((shadowSides & SIDE_TOP) == SIDE_TOP) {
            paddingTop = (int) borderWidth;
            top = borderWidth;
        }

        if ((shadowSides & SIDE_RIGHT) == SIDE_RIGHT) {
            paddingRight = (int) borderWidth;
            width = getMeasuredWidth() - borderWidth;
        }

        if ((shadowSides & SIDE_BOTTOM) == SIDE_BOTTOM) {
            paddingBottom = (int) borderWidth;
            height = getMeasuredHeight() - borderWidth;
        }

        // A positive dy moves the shadow down, so the rectangle's bottom is pulled up by dy and
        // the bottom padding grows by the same amount. Otherwise the offset shadow would be
        // clipped at the view's edge.
        if (shadowDy != 0) {
            height = height - shadowDy;
            paddingBottom = paddingBottom + ((int) shadowDy);
        }

        if (shadowDx != 0) {
            width = width - shadowDx;
            paddingRight = paddingRight + ((int) shadowDx);
        }

        shadowRect.left = left;
        shadowRect.top = top;
        shadowRect.right = width;
        shadowRect.bottom = height;

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is rebuilt on every draw, so the current radius, offsets and colour are always
        // used.
        updatePaint();
        if (shadowShape == SHAPE_RECT) {
            canvas.drawRect(shadowRect, shadowPaint);
        } else if (shadowShape == SHAPE_CIRCLE) {
            // The circle is fitted into the shadow rectangle. A 200×120 rectangle gives radius 60
            // about its centre.
            float radius = Math.min(shadowRect.width(), shadowRect.height()) / 2;
            canvas.drawCircle(shadowRect.centerX(), shadowRect.centerY(),
                    radius, shadowPaint);
        }
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        requestLayout();
        postInvalidate();
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        requestLayout();
        postInvalidate();
    }

    private void initAttributes(AttributeSet attrs) {
        // On hardware-accelerated canvases, setShadowLayer on shapes is drawn only by newer
        // Android versions, so this view renders in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default. Without this call, the shadow would never be drawn.
        setWillNotDraw(false);
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.ShadowLayout);
        if (null != ta) {
            // The indexes are positions in the ShadowLayout styleable and must follow the order
            // its attributes are declared in. An unset radius or offset defaults to zero.
            shadowColor = ta.getColor(2, getContext().getResources().getColor(android.R.color.black));
            shadowRadius = ta.getDimension(3, 0);
            shadowDx = ta.getDimension(0, 0);
            shadowDy = ta.getDimension(1, 0);
            shadowSides = ta.getInt(5, SIDE_ALL);
            shadowShape = ta.getInt(4, SHAPE_RECT);

            ta.recycle();
        }

        updatePaint();
    }

    private void updatePaint() {
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);
        // The fill is transparent, so only the shadow cast by the shape is visible and not the
        // shape itself.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    private float dpToPx(float dp) {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The 0.5 is a rounding offset, but the result stays a float. Rounding only happens where
        // callers cast to int, so density 3 gives 5 × 3 + 0.5 = 15.5.
        return dp * metrics.density + 0.5F;
    }

}
