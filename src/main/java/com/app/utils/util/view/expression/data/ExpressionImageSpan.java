/*
 * Image span that draws an emoticon at a fixed 23 by 23 dp, whatever the drawable's own size.
 * getSize reports that width and rewrites the line's font metrics around the image. draw then
 * centers the image vertically in the line box.
 */
package com.app.utils.util.view.expression.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.app.utils.util.ScreenUtils;

/**
 * 描　述：自定义imagespan，以固定大小显示表情
 */
public class ExpressionImageSpan extends ImageSpan {

    /**
     * These hold dp until the constructors convert them to pixels; the initializer runs before the
     * constructor body, so the conversion reads 23.
     */
    private int width = 23;
    private int height = 23;

    public ExpressionImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        this.width = ScreenUtils.dp2px(context, width);
        this.height = ScreenUtils.dp2px(context, height);
    }

    public ExpressionImageSpan(Context context, Bitmap b) {
        super(context, b);
        this.width = ScreenUtils.dp2px(context, width);
        this.height = ScreenUtils.dp2px(context, height);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        // Bounds are set here as well as in draw, so measuring and drawing use the same fixed
        // size.
        drawable.setBounds(0, 0, width, height);
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: with fontHeight 40 and drHeight 60, space is 10, top is 20 and bottom is
            // 40, giving ascent -40 and descent 20. The metrics then span 60 px, the image height.
            int space = fontHeight / 4;
            int top = drHeight / 2 - space;
            int bottom = drHeight / 2 + space;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;

        }
        // Bounds start at 0, so right is the fixed pixel width of the span.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, width, height);
        // Save and restore keep the translate from shifting whatever is drawn after this span.
        canvas.save();
        // Centers the image between top and bottom, then lifts it 3 px. For top 0, bottom 70 and
        // image height 60, this gives (70 - 60) / 2 + 0 - 3 = 2.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top - 3;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
