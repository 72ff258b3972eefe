/*
 * Every load goes through into, which applies the caller's RequestOptions. When a corner radius
 * has been set, into also adds a center-crop plus rounded-corner transform before loading into
 * this view.
 */
package com.app.glide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 通过 Glide 加载图片的 ImageView，可设圆角
 */
public class GlideImageView extends ImageView {

    /** 圆角半径（px），0 为直角 **/
    private int cornerRadius;

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 圆角半径，单位 dp，之后的加载生效
     */
    public void setCornerRadius(int radiusDp) {
        // Converts dp to px with rounding: 4 dp at density 2.625 gives 10.5 + 0.5 = 11 px. Loads
        // already started keep the radius they were given.
        this.cornerRadius = (int) (radiusDp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void load(String url) {
        load(url, new RequestOptions());
    }

    public void load(String url, RequestOptions options) {
        into(Glide.with(this).load(url), options);
    }

    public void load(int resourceId, RequestOptions options) {
        into(Glide.with(this).load(resourceId), options);
    }

    /**
     * 列表里的图片：不做渐显动画，避免复用时闪烁
     */
    public void loadListImage(String url, RequestOptions options) {
        // Clones first so that dontAnimate does not change the options object the caller passed in
        // and may reuse.
        into(Glide.with(this).load(url), options.clone().dontAnimate());
    }

    private void into(RequestBuilder<?> request, RequestOptions options) {
        if (cornerRadius > 0) {
            // Works on a clone for the same reason. CenterCrop runs before RoundedCorners so the
            // image fills the view before its corners are cut.
            options = options.clone().transforms(new CenterCrop(), new RoundedCorners(cornerRadius));
        }
        request.apply(options).into(this);
    }
}
