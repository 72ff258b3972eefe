/*
 * Renders one chapter row in the reader's chapter list, choosing text color and a lock icon from
 * night mode, local cache state and purchase state. Each mode has two text shades. The default
 * shade is for chapters with no id or with a cache entry under "unLock" plus the chapter name; the
 * not-read shade is for all others. The lock icon appears only when is_vip is the string "1". Its
 * image then depends on is_lock, the same cache check and the value CollBookManager returns for
 * the chapter id. setSelectedChapter only recolors the text, so it must follow onBind, which sets
 * the color again.
 */
package com.aldalix.dasheng.adapter.reader;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.adapter.AbstractItemRenderer;
import com.aldalix.dasheng.data.ChapterCacheUtil;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.view.read.page.ChapterBuyInfo;

public class ChapterLockAdapter extends AbstractItemRenderer<ChapterBuyInfo> {
    private TextView chapterText;
    private ImageView lockIcon;

    @Override
    public void initView() {
        chapterText = (TextView) findView(R.id.category_tv_chapter);
        lockIcon = (ImageView) findView(R.id.iv_loack);
    }

    @Override
    public void onBind(ChapterBuyInfo chapterInfo, int pos) {
        // Night mode is read once per bind, so the text color and the lock icon always use the
        // same mode.
        boolean isNight = SettingManager.getInstance().isNightMode();

        // Cache lookups here use the key "unLock" plus the chapter name, not the bare name the
        // download list uses. The two lists therefore check different cache entries for the same
        // chapter.
        if (TextUtils.isEmpty(chapterInfo.getChapter_id())) {//获取不到章节ID
            if (isNight) {
                chapterText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.read_font_def_n));
            } else {
                chapterText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.read_font_def_r));
            }
        } else if (chapterInfo.getBook_id() != null &&
                ChapterCacheUtil.isChapterCached(chapterInfo.getBook_id(), "unLock"+chapterInfo.getChapter_name())) {
            //判断是否已下载
            if (isNight) {
                chapterText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.read_font_def_n));
            } else {
                chapterText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.read_font_def_r));
            }
        } else {//未下载
            if (isNight) {
                chapterText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.read_fontnoread_n));
            } else {
                chapterText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.read_fontnoread_r));
            }
        }

        if ("1".equals(chapterInfo.getIs_vip())) {
            // The icon is made visible first, and a later branch may hide it again. A recycled row
            // that was hidden earlier therefore shows the icon whenever this branch applies.
            lockIcon.setVisibility(View.VISIBLE);
            if (isNight) {
                // When is_lock is 1, the icon shows an open lock if an "unLock" cache entry exists
                // and a closed lock otherwise. The day branch below follows the same rule with its
                // own images.
                if (1 == chapterInfo.getIs_lock()) {
                    if (ChapterCacheUtil.isChapterCached(chapterInfo.getBook_id(), "unLock"+chapterInfo.getChapter_name())) {
                        lockIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(),R.drawable.ydlockopennight));
                    } else {
                        lockIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(),R.drawable.ydlocknight));
                    }
                } else {
                    // For any other is_lock value, a CollBookManager result of 2 or 3 hides the
                    // icon and any other result shows the open lock. The lookup runs a second time
                    // when the first result is not 2.
                    if(2 == CollBookManager.getInstance().getBookAlreadyFreeBuy(chapterInfo.getChapter_id()) || 3 == CollBookManager.getInstance().getBookAlreadyFreeBuy(chapterInfo.getChapter_id())){
                        lockIcon.setVisibility(View.GONE);
                    }else {
                        lockIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ydlockopennight));
                    }

                }
            } else {
                if (1 == chapterInfo.getIs_lock()) {
                    if (ChapterCacheUtil.isChapterCached(chapterInfo.getBook_id(), "unLock"+chapterInfo.getChapter_name())) {
                        lockIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(),R.drawable.ydlockopenri));
                    } else {
                        lockIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(),R.drawable.ydlockri));
                    }
                } else {
                    if(2 == CollBookManager.getInstance().getBookAlreadyFreeBuy(chapterInfo.getChapter_id()) || 3 == CollBookManager.getInstance().getBookAlreadyFreeBuy(chapterInfo.getChapter_id())){
                        lockIcon.setVisibility(View.GONE);
                    }else {
                        lockIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ydlockopenri));
                    }

                }
            }
        } else {
            // Non-VIP rows always hide the icon, so a recycled row does not keep a lock from an
            // earlier VIP chapter.
            lockIcon.setVisibility(View.GONE);
        }

        chapterText.setText(chapterInfo.getChapter_name());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_category;
    }

    //设置选中的章节
    public void setSelectedChapter() {
        // Unlike the download list, no selected state is set here. A row keeps this color until
        // its next onBind.
        if (SettingManager.getInstance().isNightMode()){
            chapterText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(),R.color.app_theme_green_night));
        }else {
            chapterText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(),R.color.read_fontread_r));
        }
    }
}
