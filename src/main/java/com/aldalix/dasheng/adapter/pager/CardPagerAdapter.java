/*
 * Builds ViewPager card pages from StoryPage items, one card per item, showing each of the item's
 * lines as a single-line TextView. Two lists are kept at equal length: cardItems holds the data
 * and cardViews holds the ShadowLayout of each card that is currently instantiated, or null. Every
 * add method pushes one null slot per item so the indexes stay aligned. instantiateItem inflates
 * and fills a card and records its ShadowLayout, destroyItem clears that slot again, and
 * CardSource exposes those views by position.
 */
package com.aldalix.dasheng.adapter.pager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.app.utils.util.ScreenUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.ShadowLayout;
import com.aldalix.dasheng.view.story.page.StoryPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardSource {

    private List<StoryPage> cardItems;
    /**
     * Index i matches cardItems index i; the entry stays null while that page is not instantiated,
     * and getCardViewAt then returns null.
     */
    private List<ShadowLayout> cardViews;
    private float baseElevation;
    boolean initialized = false;
    HashMap<Integer, GlideImageView> glideImageViews = new HashMap<>();
    private Context context;
    int cardMode;
    int cardStyle;

    public CardPagerAdapter(Context context, int cardMode, int cardStyle) {
        this.context = context;
        this.cardMode = cardMode;
        this.cardStyle = cardStyle;
        cardItems = new ArrayList<>();
        cardViews = new ArrayList<>();

    }

    public void addCardItem(StoryPage item) {
        cardViews.add(null);
        cardItems.add(item);
    }

    public void clearAllCardItem() {
        if (cardViews != null) {
            cardViews.clear();
        }
        if (cardItems != null) {
            cardItems.clear();
        }
    }

    public void addCardListItem(List<StoryPage> mData) {
        for (StoryPage item : mData) {
            cardViews.add(null);
            cardItems.add(item);
        }
    }

    /**
     * Prepends the list in its own order, and one null per item is inserted at the front so
     * cardViews grows by the same count; for example [C] plus [A, B] gives [A, B, C].
     */
    public void addLeftCardListItem(List<StoryPage> mData) {
        cardItems.addAll(0, mData);
        for (StoryPage item : mData) {
            cardViews.add(0, null);
        }
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public ShadowLayout getCardViewAt(int position) {
        return cardViews.get(position);
    }

    @Override
    public int getCount() {
        return cardItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int viewPos) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_card, container, false);

        container.addView(view);

        LinearLayout ll_view = view.findViewById(R.id.ll_view);
        // The card width is the screen width in pixels minus 106dp, and its height fills the
        // parent.
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(context, 106), ViewGroup.LayoutParams.MATCH_PARENT);
        ll_view.setLayoutParams(cardParams);//卡片宽度设置
        Drawable dw = ContextCompat.getDrawable(context, R.drawable.story_card_bg);
        ll_view.setBackground(dw);
        ll_view.setPadding(ScreenUtils.dp2px(context, 26), 0, 0, 0);
        ll_view.setVerticalGravity(Gravity.CENTER_HORIZONTAL);
        ll_view.setGravity(Gravity.CENTER_VERTICAL);
        // bindCardLines removes any existing children of ll_view before adding one TextView per
        // line.
        bindCardLines(cardItems.get(viewPos), ll_view);
        ShadowLayout cardView = view.findViewById(R.id.ll_cardView);
        // A slot must already exist at viewPos, because it is added together with the item;
        // otherwise set throws IndexOutOfBoundsException.
        cardViews.set(viewPos, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        // The pager may destroy old pages after clearAllCardItem has emptied the lists, and
        // without this guard set would throw.
        if (position < cardViews.size()) {
            cardViews.set(position, null);
        }
    }

    //把每一行文字作为 TextView 添加到卡片中
    private void bindCardLines(StoryPage item, LinearLayout ll_view) {
        ll_view.removeAllViews();
        for (int i = 0; i < item.getLines().size(); i++) {
            // Each entry is cast to String, so a non-String element throws ClassCastException.
            String line = (String) item.getLines().get(i);
            TextView tv = new TextView(context);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first line gets a 20dp top and 2dp bottom margin, the last line a 10dp bottom
            // margin and the others 2dp. A one-line page only takes the first branch, so it gets
            // no 10dp margin.
            if (i == 0) {
                lineParams.setMargins(0, ScreenUtils.dp2px(context, 20), 0, ScreenUtils.dp2px(context, 2));
            } else if (i == item.getLines().size() - 1) {
                lineParams.setMargins(0, 0, 0, ScreenUtils.dp2px(context, 10));
            } else {
                lineParams.setMargins(0, 0, 0, ScreenUtils.dp2px(context, 2));
            }
            tv.setLayoutParams(lineParams);
            tv.setLines(1);
            tv.setTextSize(18f);
            tv.setText(line);
            tv.setTextColor(ContextCompat.getColor(context, R.color.buymenu_shifu_d));
            ll_view.addView(tv);
        }
    }

    @Override
    public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and recreate every page on
            // notifyDataSetChanged, so the cards follow cardItems after items are prepended or
            // cleared.
            return POSITION_NONE;

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The inflated root view itself is the key object returned by instantiateItem.
        return view == o;
    }

}
