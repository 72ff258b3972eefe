/*
 * Curl-style turn drawn on each frame from the base class's distance. The fold line is the
 * perpendicular bisector between a right-hand page corner and a touch point computed from the
 * progress. The page rectangle is clipped into a flat part and a folded part, and the folded part
 * is mirrored across the line. The mirrored part is filled with the page's background colour plus
 * a dark tint, and a shadow line is drawn along the fold. The corner is the top or the bottom one,
 * depending on where the gesture started.
 */
package com.aldalix.dasheng.view.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿真翻页：页角沿折线翻起。折线是页角与触摸点连线的垂直平分线，
 * 折线靠页角一侧的部分翻折过去（显示为页背），露出下面一页。
 * 翻下一页时当前页翻起；翻上一页时上一页从折起状态展平。
 */
public class SimulationPageAnim extends PageAnimation {
    /**
     * Reused for both fill passes of the page back: first the sampled background colour, then the
     * translucent dark overlay.
     */
    private Paint mBackPaint;
    private Paint mShadowPaint;

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.STROKE);
        mShadowPaint.setStrokeWidth(6);
        mShadowPaint.setColor(0x33000000);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float dis = getDis();
        // 翻起的是 top，露出的是 under
        boolean isPre = mDirection == Direction.PRE;
        // When turning back, the target bitmap holds the previous page, which unfolds on top of
        // the current one.
        Bitmap top = isPre ? mNextBitmap : mCurBitmap;
        Bitmap under = isPre ? mCurBitmap : mNextBitmap;

        float cornerX = mScreenWidth;
        // The fold starts from the bottom-right corner when the gesture began in the lower half,
        // otherwise from the top-right corner.
        float cornerY = mStartY > mScreenHeight / 2 ? mScreenHeight : 0;
        // 进度为 0 时触摸点就在页角（不折），进度满时触摸点到了左边一整屏外（整页折走）
        float progress = isPre ? mScreenWidth - dis : dis;
        // Example: width 1080, NEXT, dis 270: progress 270, touchX 540. touchY moves from the
        // corner toward the finger by the same fraction; at full progress touchX is -1080 and the
        // whole page is folded away.
        float touchX = mScreenWidth - 2 * progress;
        float touchY = cornerY + (mTouchY - cornerY) * progress / mScreenWidth;

        canvas.drawBitmap(under, 0, 0, null);

        float nx = cornerX - touchX;
        float ny = cornerY - touchY;
        float len = (float) Math.sqrt(nx * nx + ny * ny);
        // With the touch point on the corner nothing is folded; returning here also avoids
        // dividing by a near-zero length.
        if (len < 1) {
            canvas.drawBitmap(top, 0, 0, null);
            return;
        }
        nx /= len;
        ny /= len;
        float mx = (cornerX + touchX) / 2;
        float my = (cornerY + touchY) / 2;

        List<PointF> page = new ArrayList<>();
        page.add(new PointF(0, 0));
        page.add(new PointF(mScreenWidth, 0));
        page.add(new PointF(mScreenWidth, mScreenHeight));
        page.add(new PointF(0, mScreenHeight));
        // The normal points from the touch point toward the corner, so keep is the side away from
        // the corner and fold is the side containing it.
        List<PointF> keep = clip(page, mx, my, -nx, -ny);
        List<PointF> fold = clip(page, mx, my, nx, ny);

        // 未翻起的部分
        if (keep.size() >= 3) {
            canvas.save();
            canvas.clipPath(toPath(keep));
            canvas.drawBitmap(top, 0, 0, null);
            canvas.restore();
        }
        // 翻过来的页背：折起部分关于折线的镜像，用页面底色加一层暗色
        if (fold.size() >= 3) {
            List<PointF> flap = new ArrayList<>();
            for (PointF p : fold) {
                // d is the signed distance from the fold line; subtracting 2·d·n reflects the
                // point across the line.
                float d = (p.x - mx) * nx + (p.y - my) * ny;
                flap.add(new PointF(p.x - 2 * d * nx, p.y - 2 * d * ny));
            }
            Path flapPath = toPath(flap);
            // The back is filled with the page's colour at the horizontal middle of its second
            // pixel row.
            mBackPaint.setColor(top.getPixel(mScreenWidth / 2, 1));
            canvas.drawPath(flapPath, mBackPaint);
            mBackPaint.setColor(0x22000000);
            canvas.drawPath(flapPath, mBackPaint);
            // 折线上的阴影
            float ex = -ny * (mScreenWidth + mScreenHeight);
            float ey = nx * (mScreenWidth + mScreenHeight);
            canvas.drawLine(mx - ex, my - ey, mx + ex, my + ey, mShadowPaint);
        }
    }

    /**
     * 多边形与半平面 (p - m)·n >= 0 的交
     */
    private List<PointF> clip(List<PointF> polygon, float mx, float my, float nx, float ny) {
        // One Sutherland–Hodgman pass against a single edge. Vertices exactly on the line count as
        // inside, and the crossing point comes from the ratio of signed distances; e.g. da 2 and
        // db -6 give t 0.25.
        List<PointF> out = new ArrayList<>();
        int size = polygon.size();
        for (int i = 0; i < size; i++) {
            PointF a = polygon.get(i);
            PointF b = polygon.get((i + 1) % size);
            float da = (a.x - mx) * nx + (a.y - my) * ny;
            float db = (b.x - mx) * nx + (b.y - my) * ny;
            if (da >= 0) {
                out.add(a);
            }
            if ((da >= 0) != (db >= 0)) {
                float t = da / (da - db);
                out.add(new PointF(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t));
            }
        }
        return out;
    }

    private Path toPath(List<PointF> points) {
        Path path = new Path();
        // Needs at least one point; both callers pass polygons with three or more.
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        path.close();
        return path;
    }
}
