/*
 * Drives a looping image banner in which the image views themselves are the pages, and the same
 * object also handles page changes and image clicks. The first and last views act as edge pages.
 * When scrolling settles on either one, the pager jumps without animation to the matching page
 * inside the range. Each selected position lights one dot in indicatorLayout, and a click opens a
 * web page or a book screen depending on the tapped view's data.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.app.utils.util.ScreenUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.CenterBookData;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.custom.PairViewPager;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private PairViewPager viewPager;
    private Context context;
    private List<CenterBookData> bookList;
    private ArrayList<GlideImageView> images;

    private ViewGroup indicatorLayout;
    /**
     * Both are created once, on first use, and then shared by every dot. Each is 10dp square with
     * 2dp side margins, so a selected dot differs only through its selected state.
     */
    private LinearLayout.LayoutParams selectedDotParams, unselectedDotParams;
    private TextView title;
    /**
     * Holds the last position passed to onPageSelected; it is read when scrolling goes idle to
     * decide whether to jump.
     */
    private int currentPage;

    public BannerPagerAdapter(ArrayList<GlideImageView> images, ViewGroup layout,
                              List<CenterBookData> bookList, TextView title, Context mcontext, PairViewPager viewPager) {
        this.images = images;
        this.viewPager = viewPager;
        this.context = mcontext;
        this.indicatorLayout = layout;
        this.title = title;
        this.bookList = bookList;
    }

    @Override
    public int getCount() {
        // A null or empty image list yields zero pages.
        return images != null && !images.isEmpty() ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is both the page and its key, which is why isViewFromObject compares by
        // identity; destroyItem detaches the same view again.
        container.addView(images.get(position));
        GlideImageView img = images.get(position);
        img.setOnClickListener(this);
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // With n images, settling on page 0 jumps to page n - 2, and settling past n - 2 jumps
            // to page 1. For example, with 5 images, idle at 0 moves to 3 and idle at 4 moves to
            // 1.
            if (currentPage < 1) {
                viewPager.setCurrentItem(images.size() - 2, false);
            } else if (currentPage > (images.size() - 2)) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        int newPosition = 0;
        // Maps a position to one of n - 2 dots. With 5 images, position 0 gives dot 2, position 4
        // gives dot 0, and positions 1 to 3 give dots 0 to 2. So positions 0 and 3 share a dot,
        // which matches the idle jumps.
        if (position < 1) {
            newPosition = images.size() - 3;
        } else if (position > images.size() - 2) {
            newPosition = 0;
        } else {
            newPosition = position - 1;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            if (i == newPosition) {
                indicatorLayout.getChildAt(i).setSelected(true);
                if (selectedDotParams == null) {
                    selectedDotParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 10), ScreenUtils.dp2px(context, 10));
                    selectedDotParams.setMargins(ScreenUtils.dp2px(context, 2), 0,
                            ScreenUtils.dp2px(context, 2), 0);
                }
                indicatorLayout.getChildAt(i).setLayoutParams(selectedDotParams);

            } else {
                indicatorLayout.getChildAt(i).setSelected(false);
                if (unselectedDotParams == null) {
                    unselectedDotParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 10),
                            ScreenUtils.dp2px(context, 10));
                    unselectedDotParams.setMargins(ScreenUtils.dp2px(context, 2), 0,
                            ScreenUtils.dp2px(context, 2), 0);
                }

                indicatorLayout.getChildAt(i).setLayoutParams(unselectedDotParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.isNightModeDefault) {
            MobclickAgent.onEvent(context, "4");
        }
        // Each image view must carry its CenterBookData under R.id.tag_first, because this adapter
        // sets only the click listener and not the tag.
        CenterBookData data = (CenterBookData) v.getTag(R.id.tag_first);
        // An is_link of "1" treats book_name_id as a URL for WebActivity. Any other value, null
        // included, opens ReadDetailsActivity with book_name_id as the book id.
        if ("1".equals(data.getIs_link())) {
        	String url = data.getBook_name_id();
        	Intent intent = new Intent(context, WebActivity.class);
        	intent.putExtra("title","");
        	intent.putExtra("url", url);
        	context.startActivity(intent);
        } else {
        	Intent intent = new Intent(context, ReadDetailsActivity.class);
        	intent.putExtra("bid", data.getBook_name_id());
        	context.startActivity(intent);
        }
    }
}
