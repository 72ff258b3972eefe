/*
 * A Glide BitmapTransformation that rounds an image's corners. The source is painted through a
 * BitmapShader into a new ARGB_8888 bitmap of the same size, with a single rounded-rectangle draw.
 * The output keeps the input's dimensions: outWidth and outHeight do not change it.
 */
package com.aldalix.dasheng.custom.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Description:
 * 图片变成圆角
 */
public class RoundedCornersTransformation extends BitmapTransformation  {


    /**
     * Corner radius in bitmap pixels, used for both the x and the y radius.
     */
    private  float radius;
    public RoundedCornersTransformation(float radius){
        super();
        this.radius=radius;
    }
    public RoundedCornersTransformation(Context context, float radius) {
        super();
        this.radius=radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }



    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap){
        // A null input passes through as null.
        if (bitmap == null){
            return null;
        }

        Bitmap result = pool.get(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        // 池内取得的bitmap被回收，不复用
        if (result != null && !result.isRecycled()){
            result.recycle();
            result = null;
        }

        // Allocates a bitmap of the source's exact size. ARGB_8888 keeps an alpha channel, so the
        // pixels outside the rounded corners stay transparent.
        if (result == null){
            result = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rectangle below equals the bitmap bounds, so the shader maps source pixels one to
        // one. CLAMP only matters outside that area.
        paint.setShader(new BitmapShader(bitmap,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);  //去除画笔锯齿
        RectF rectf = new RectF(0f,0f,bitmap.getWidth(),bitmap.getHeight());//画一个圆角
        // For a 100x100 bitmap with radius 10, each corner becomes a quarter circle of 10 pixels,
        // and only pixels inside the rounded shape are painted.
        canvas.drawRoundRect(rectf,radius,radius,paint);//第二和第三个参数为圆角的半径
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
