/*
 * Lays out and draws reading pages for one book and keeps track of the reading position. Chapter
 * text is read from cached files, split into TxtPage objects sized to the display, and drawn into
 * bitmaps that PageView hands over. The view's animations drive next, prev, peekNext and
 * pageCancel, and each successful turn snapshots the old state so a dragged-back turn can be
 * undone. Nothing is laid out until both refreshChapterList and prepareDisplay have run; before
 * that enterChapter only records the page wanted. mStatus decides whether a page body or a centred
 * message is drawn, and closeBook switches every entry point off for good.
 */
package com.aldalix.dasheng.view.read.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.AutoBuyEvent;
import com.aldalix.dasheng.bean.ReadEndEvent;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.data.ChapterCacheUtil;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.BookRecordBean;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.utils.ChapterConverter;
import com.aldalix.dasheng.utils.IoUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 阅读页的排版与翻页。
 * <p>
 * 目录由 refreshChapterList 从 CollectBookBean 取得；章节正文来自 ChapterCacheUtil 下的缓存文件，
 * 文件名是 "unLock"+章节名（全文）或 "Lock"+章节名（未购买章节的试读内容）。
 * 没有缓存的章节通过 requestChapters 交给阅读页去下载，下载完后阅读页调用 openChapter（或 chapterError）。
 * 未购买的收费章节只排一页试读内容，下方画购买区，并回调 onPageShowBuyMenuDialog。
 * 滚动模式下不会滚进未购买的章节，而是发出 AutoBuyEvent（0 下一章，1 上一章）；
 * 读到全书最后一页再往后翻时发出 ReadEndEvent。
 */
public class PageLoader {

    /**
     * 正在加载章节；阅读页在章节下载完成后看到这个状态就调用 openChapter
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_CATEGORY_EMPTY = 5;

    /**
     * 页面上可点的按钮，PageView 据此回调 TouchListener
     */
    static final int BUTTON_NONE = 0;
    static final int BUTTON_BUY = 1;
    static final int BUTTON_AUTO_BUY = 2;
    static final int BUTTON_GUANZHU = 3;
    static final int BUTTON_SHANG = 4;
    static final int BUTTON_ZAN = 5;

    private static final String INDENT = "\u3000\u3000";
    /**
     * Page index meaning the final page; clampPage maps it to size-1 when a chapter is entered
     * backwards.
     */
    private static final int LAST_PAGE = Integer.MAX_VALUE;

    private PageView mPageView;
    private Context mContext;
    private CollectBookBean mCollBook;
    private List<ChapterBuyInfo> mChapterList = new ArrayList<>();
    private OnPageChangeListener mPageChangeListener;

    private List<TxtPage> mCurPageList;
    private TxtPage mCurPage;
    /**
     * Index into mChapterList; clamped into range whenever the list is rebuilt.
     */
    private int mCurChapterPos = 0;
    private int mStatus = STATUS_LOADING;
    /**
     * 正在打开的章节要显示的页（读书记录里的页、0，或 LAST_PAGE）
     */
    private int mWantPagePos = 0;

    // 上一次翻页前的状态，翻页取消时恢复
    private List<TxtPage> mCancelPageList;
    /**
     * Null means there is nothing to undo; pageCancel clears it, so a second cancel does nothing.
     */
    private TxtPage mCancelPage;
    private int mCancelChapterPos;
    private int mCancelStatus;

    private boolean isChapterListPrepare = false;
    /**
     * Set once the current chapter has been laid out or its download requested; later catalogue
     * refreshes then leave the open chapter alone.
     */
    private boolean isChapterOpen = false;
    private boolean isPrepare = false;
    private boolean isClose = false;

    private PageMode mPageMode;
    private PageStyle mPageStyle;
    private boolean isNightMode;
    private int mTextSize;
    private int mTextInterval;

    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mMarginWidth;
    private int mMarginHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;

    private float mTitleSize;
    private float mTitleInterval;
    private float mTitlePara;
    private float mLineInterval;
    private float mTextPara;
    private float mTipSize;
    /**
     * Computed in layoutButtons, so they stay 0 until prepareDisplay; a chapter laid out before
     * that would get no space for the panels.
     */
    private float mBuyPanelHeight;
    private float mZanPanelHeight;

    private RectF mBuyRect = new RectF();
    private RectF mAutoBuyRect = new RectF();
    private RectF mGuanZhuRect = new RectF();
    private RectF mShangRect = new RectF();
    private RectF mZanRect = new RectF();

    private Paint mTextPaint;
    private Paint mTitlePaint;
    private Paint mTipPaint;
    private Paint mButtonPaint;
    private int mTextColor;
    private int mBgColor;

    private int mBatteryLevel = 100;
    /**
     * Fixed 24-hour hours:minutes for the footer clock.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public PageLoader(PageView pageView, CollectBookBean collBook) {
        mPageView = pageView;
        mContext = pageView.getContext();
        mCollBook = collBook;

        SettingManager settingManager = SettingManager.getInstance();
        mPageMode = settingManager.getPageMode();
        mPageStyle = settingManager.getPageStyle();
        isNightMode = settingManager.isNightMode();
        mTextSize = settingManager.getTextSize();
        mTextInterval = settingManager.getTextInterval();

        // 上次读到的位置
        BookRecordBean record = CollBookManager.getInstance().getBookRecord(collBook.getBook_id());
        // The saved page is not applied here; it waits in mWantPagePos until the chapter can
        // actually be opened.
        if (record != null) {
            mCurChapterPos = record.getChapter();
            mWantPagePos = record.getPagePos();
        }

        mTipSize = dp(12);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipPaint.setTextSize(mTipSize);
        mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both calls need the paints created above; setUpColors also pushes the background colour
        // to the view.
        setUpTextParams();
        setUpColors();

        mPageView.setPageMode(mPageMode);
    }

    /****************************** 对外接口 ***************************************/

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public CollectBookBean getCollBook() {
        return mCollBook;
    }

    public List<ChapterBuyInfo> getChapterCategory() {
        return mChapterList;
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public int getPagePos() {
        // While loading, mCurPage is a title-only placeholder at position 0, so the wanted page is
        // reported instead to keep a saved record from falling back to page 0.
        if (mStatus == STATUS_LOADING) {
            return mWantPagePos;
        }
        return mCurPage == null ? 0 : mCurPage.position;
    }

    public int getPageStatus() {
        return mStatus;
    }

    public PageMode getPageMode() {
        return mPageMode;
    }

    /**
     * 正在显示的章节，目录还没有时为 null
     */
    public ChapterBuyInfo getShowTxtChapter() {
        if (mChapterList.isEmpty() || mCurChapterPos < 0 || mCurChapterPos >= mChapterList.size()) {
            return null;
        }
        return mChapterList.get(mCurChapterPos);
    }

    /**
     * 目录（CollectBookBean 的章节）变了：重建目录，第一次时打开记录中的章节
     */
    public void refreshChapterList() {
        List<DSBookChapterBean> chapters = mCollBook.getBookChapters();
        // A null chapter list from the book is treated as empty.
        mChapterList = ChapterConverter.bookChapterToTxtChapterList(chapters == null ? new ArrayList<DSBookChapterBean>() : chapters);
        isChapterListPrepare = true;
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
        if (mChapterList.isEmpty()) {
            mStatus = STATUS_CATEGORY_EMPTY;
            drawCurPage();
            return;
        }
        // A saved chapter beyond a shorter list is clamped, e.g. record 120 with 100 chapters
        // gives 99.
        if (mCurChapterPos >= mChapterList.size()) {
            mCurChapterPos = mChapterList.size() - 1;
        }
        if (mCurChapterPos < 0) {
            mCurChapterPos = 0;
        }
        // Only the first catalogue load opens a chapter; later refreshes just replace the list and
        // notify.
        if (!isChapterOpen) {
            enterChapter(mCurChapterPos, mWantPagePos);
            drawCurPage();
        }
    }

    /**
     * 当前章节已下载好，打开它
     */
    public void openChapter() {
        // Ignored until the display and the list are ready, and after closeBook.
        if (!isPrepare || !isChapterListPrepare || isClose || mChapterList.isEmpty()) {
            return;
        }
        // mWantPagePos still holds the page of the open attempt that started the download.
        openCurrentChapter(mWantPagePos);
        drawCurPage();
    }

    /**
     * 当前章节下载失败
     */
    public void chapterError() {
        mStatus = STATUS_ERROR;
        drawCurPage();
    }

    public void skipToChapter(int pos) {
        // Out-of-range requests do nothing; a jump always opens the chapter at its first page.
        if (!isChapterListPrepare || pos < 0 || pos >= mChapterList.size()) {
            return;
        }
        enterChapter(pos, 0);
        drawCurPage();
    }

    public boolean skipPreChapter() {
        if (mCurChapterPos - 1 < 0) {
            return false;
        }
        skipToChapter(mCurChapterPos - 1);
        return true;
    }

    public boolean skipNextChapter() {
        if (mCurChapterPos + 1 >= mChapterList.size()) {
            return false;
        }
        skipToChapter(mCurChapterPos + 1);
        return true;
    }

    /**
     * 跳到本章的某一页，也用来按最新的状态（打赏数、自动购买开关等）重画当前页
     */
    public void skipToPage(int pos) {
        // Out-of-range positions are clamped; when the chapter is not laid out, only a redraw
        // happens.
        if (mStatus == STATUS_FINISH && mCurPageList != null && !mCurPageList.isEmpty()) {
            mCurPage = mCurPageList.get(clampPage(pos, mCurPageList));
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageChange(mCurPage.position);
            }
        }
        drawCurPage();
    }

    public boolean skipToNextPage() {
        return mPageView.autoNextPage();
    }

    public boolean skipToPrePage() {
        return mPageView.autoPrevPage();
    }

    /**
     * 标记这一章已购买（购买成功后、跳转之前调用）
     */
    public void setChapterListNoLock(int pos) {
        if (pos < 0 || pos >= mChapterList.size()) {
            return;
        }
        // The same index in the book's own chapter list is updated too, so a later
        // refreshChapterList does not bring the lock back.
        mChapterList.get(pos).setIs_lock(0);
        List<DSBookChapterBean> chapters = mCollBook.getBookChapters();
        if (chapters != null && pos < chapters.size()) {
            chapters.get(pos).setIs_lock(0);
        }
    }

    public void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;
        SettingManager.getInstance().setPageMode(pageMode);
        mPageView.setPageMode(pageMode);
        drawCurPage();
    }

    /**
     * 换背景。设置页先存好夜间模式开关再调这里，所以按存好的开关决定是否用夜间配色。
     */
    public void setPageStyle1(PageStyle pageStyle) {
        mPageStyle = pageStyle;
        // The night style is never saved as the background choice; night mode is kept as a
        // separate setting.
        if (pageStyle != PageStyle.NIGHT) {
            SettingManager.getInstance().setPageStyle(pageStyle);
        }
        isNightMode = SettingManager.getInstance().isNightMode();
        setUpColors();
        drawCurPage();
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
        SettingManager.getInstance().setNightMode(nightMode);
        setUpColors();
        drawCurPage();
    }

    /**
     * 字号（px）和行间距（1、2、4；0 表示不变）。重新排版后停在原来读到的那段文字。
     */
    public void setTextSize(int textSize, int interval) {
        mTextSize = textSize;
        SettingManager.getInstance().setTextSize(textSize);
        if (interval > 0) {
            mTextInterval = interval;
            SettingManager.getInstance().setTextInterval(interval);
        }
        setUpTextParams();
        // Relayout keeps the reader's place by character offset: if the page began at character
        // 1500, the page containing character 1500 is shown after the size change.
        if (isPrepare && isChapterOpen && mStatus == STATUS_FINISH) {
            reopenAt(mCurPage == null ? 0 : mCurPage.start);
        }
        drawCurPage();
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        redrawCurPage();
    }

    public void updateTime() {
        redrawCurPage();
    }

    /**
     * 保存读到的章节和页
     */
    public void saveRecord() {
        // Nothing is saved with an empty list, which includes any call after closeBook.
        if (mChapterList.isEmpty()) {
            return;
        }
        BookRecordBean record = new BookRecordBean();
        record.setBookId(mCollBook.getBook_id());
        record.setChapter(mCurChapterPos);
        record.setPagePos(getPagePos());
        CollBookManager.getInstance().saveBookRecord(record);
    }

    /**
     * isClose is never reset, so after this drawing, turning and opening all return early; the
     * listener is dropped, so no more callbacks or download requests go out.
     */
    public void closeBook() {
        isClose = true;
        isChapterListPrepare = false;
        isChapterOpen = false;
        mChapterList = new ArrayList<>();
        mCurPageList = null;
        mCurPage = null;
        mCancelPageList = null;
        mCancelPage = null;
        mPageChangeListener = null;
    }

    /****************************** PageView 调用 ***************************************/

    /**
     * 显示区域大小已知（或变了）
     */
    void prepareDisplay(int w, int h) {
        mDisplayWidth = w;
        mDisplayHeight = h;
        // Fixed margins of 16dp at the sides and 32dp at top and bottom; the header and footer are
        // drawn inside these margins.
        mMarginWidth = (int) dp(16);
        mMarginHeight = (int) dp(32);
        mVisibleWidth = mDisplayWidth - mMarginWidth * 2;
        mVisibleHeight = mDisplayHeight - mMarginHeight * 2;
        layoutButtons();
        isPrepare = true;

        // The first call opens the pending chapter; a later call (size change) relays out the open
        // chapter and keeps the text position.
        if (isChapterListPrepare && !mChapterList.isEmpty()) {
            if (isChapterOpen) {
                reopenAt(mCurPage == null ? 0 : mCurPage.start);
            } else {
                enterChapter(mCurChapterPos, mWantPagePos);
            }
        }
        drawCurPage();
    }

    /**
     * 翻到下一页并画进目标位图；不能翻时返回 false
     */
    boolean next() {
        if (!canTurnPage()) {
            return false;
        }
        // Stays inside the chapter while pages remain; otherwise it moves on to the next chapter.
        if (mStatus == STATUS_FINISH && mCurPage.position < mCurPageList.size() - 1) {
            // Snapshot taken before anything changes, so pageCancel can restore it exactly.
            keepCancel();
            mCurPage = mCurPageList.get(mCurPage.position + 1);
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageChange(mCurPage.position);
            }
            // Drawn into the view's target bitmap; the animation swaps it in when the turn
            // completes.
            drawPage(mPageView.getNextBitmap(), mCurPage, mStatus);
            return true;
        }
        if (!canEnterChapter(mCurChapterPos + 1, true)) {
            return false;
        }
        keepCancel();
        // The next chapter may not be cached yet; then the placeholder page is drawn with the
        // loading message.
        enterChapter(mCurChapterPos + 1, 0);
        drawPage(mPageView.getNextBitmap(), mCurPage, mStatus);
        return true;
    }

    /**
     * 翻到上一页（上一章则是它的最后一页）并画进目标位图
     */
    boolean prev() {
        if (!canTurnPage()) {
            return false;
        }
        if (mStatus == STATUS_FINISH && mCurPage.position > 0) {
            keepCancel();
            mCurPage = mCurPageList.get(mCurPage.position - 1);
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageChange(mCurPage.position);
            }
            drawPage(mPageView.getNextBitmap(), mCurPage, mStatus);
            return true;
        }
        if (!canEnterChapter(mCurChapterPos - 1, false)) {
            return false;
        }
        keepCancel();
        // LAST_PAGE makes the previous chapter open at its final page.
        enterChapter(mCurChapterPos - 1, LAST_PAGE);
        drawPage(mPageView.getNextBitmap(), mCurPage, mStatus);
        return true;
    }

    /**
     * 只把下一页画进目标位图，不翻过去（滚动模式）。下一章还没下载时先去下载并返回 false。
     */
    boolean peekNext() {
        if (!canTurnPage()) {
            return false;
        }
        // Nothing here changes the position or the undo snapshot; the scroll animation calls
        // hasNext, and so next, only when this page reaches the top.
        if (mStatus == STATUS_FINISH && mCurPage.position < mCurPageList.size() - 1) {
            drawPage(mPageView.getNextBitmap(), mCurPageList.get(mCurPage.position + 1), STATUS_FINISH);
            return true;
        }
        if (!canEnterChapter(mCurChapterPos + 1, true)) {
            return false;
        }
        // The next chapter is laid out here only to draw its first page; the result is not kept.
        List<TxtPage> pages = loadPageList(mCurChapterPos + 1);
        if (pages == null) {
            // Only that one chapter is requested; returning false stops scrolling at the bottom of
            // the current page until it arrives.
            List<ChapterBuyInfo> request = new ArrayList<>();
            request.add(mChapterList.get(mCurChapterPos + 1));
            if (mPageChangeListener != null) {
                mPageChangeListener.requestChapters(request);
            }
            return false;
        }
        if (pages.isEmpty()) {
            drawPage(mPageView.getNextBitmap(), chapterPage(mCurChapterPos + 1), STATUS_EMPTY);
        } else {
            drawPage(mPageView.getNextBitmap(), pages.get(0), STATUS_FINISH);
        }
        return true;
    }

    /**
     * 撤销上一次 next/prev
     */
    void pageCancel() {
        if (mCancelPage == null) {
            return;
        }
        // Chapter and page-count callbacks fire only when the undone turn had crossed a chapter
        // boundary.
        boolean chapterChanged = mCancelChapterPos != mCurChapterPos;
        mCurChapterPos = mCancelChapterPos;
        mCurPageList = mCancelPageList;
        mCurPage = mCancelPage;
        mStatus = mCancelStatus;
        mCancelPage = null;
        mCancelPageList = null;
        if (mPageChangeListener != null) {
            if (chapterChanged) {
                mPageChangeListener.onChapterChange(mCurChapterPos);
                if (mCurPageList != null) {
                    mPageChangeListener.onPageCountChange(mCurPageList.size());
                }
            }
            // mCurPage cannot be null here because the snapshot it came from was checked above.
            mPageChangeListener.onPageChange(mCurPage.position);
        }
    }

    /**
     * 点中的是当前页上的哪个按钮
     */
    int getButtonAt(float x, float y) {
        // Buttons exist only on laid-out pages: buy buttons on a locked page, reward and like on
        // the last page of a readable chapter.
        if (mStatus != STATUS_FINISH || mCurPage == null) {
            return BUTTON_NONE;
        }
        if (mCurPage.isLocked) {
            if (mBuyRect.contains(x, y)) {
                return BUTTON_BUY;
            }
            if (mAutoBuyRect.contains(x, y)) {
                return BUTTON_AUTO_BUY;
            }
            // The follow button is hit-tested only when the flag that also draws it is on.
            if (AppConfig.redeemFlagType1 && mGuanZhuRect.contains(x, y)) {
                return BUTTON_GUANZHU;
            }
        } else if (mCurPage.isLast) {
            if (mShangRect.contains(x, y)) {
                return BUTTON_SHANG;
            }
            if (mZanRect.contains(x, y)) {
                return BUTTON_ZAN;
            }
        }
        return BUTTON_NONE;
    }

    /**
     * 把当前页画进位图
     */
    void drawCurPage(Bitmap bitmap) {
        drawPage(bitmap, mCurPage, mStatus);
    }

    /****************************** 章节 ***************************************/

    private boolean canTurnPage() {
        // mCurPage stays null until the first chapter is opened, so no turn is possible before
        // that.
        return isPrepare && isChapterListPrepare && !isClose && !mChapterList.isEmpty() && mCurPage != null;
    }

    /**
     * 能否进入第 pos 章。最后一章之后是全书结束；滚动模式不进入未购买的章节，交给阅读页处理购买。
     */
    private boolean canEnterChapter(int pos, boolean forward) {
        if (pos < 0) {
            return false;
        }
        // Going forward past the last chapter posts ReadEndEvent and stays put; going back before
        // the first chapter is caught by the pos < 0 check above.
        if (pos >= mChapterList.size()) {
            if (forward) {
                EventBus.getDefault().post(new ReadEndEvent());
            }
            return false;
        }
        if (mPageMode == PageMode.SCROLL) {
            ChapterBuyInfo chapter = mChapterList.get(pos);
            // In scroll mode a chapter needs both an unlocked list entry and a local record of 2;
            // otherwise AutoBuyEvent carries 0 for forward or 1 for back.
            if (chapter.getIs_lock() == 1 || getCacheLock(chapter) != 2) {
                EventBus.getDefault().post(new AutoBuyEvent(forward ? 0 : 1));
                return false;
            }
        }
        return true;
    }

    private void keepCancel() {
        mCancelChapterPos = mCurChapterPos;
        mCancelPageList = mCurPageList;
        mCancelPage = mCurPage;
        mCancelStatus = mStatus;
    }

    private void enterChapter(int chapterPos, int pagePos) {
        mCurChapterPos = chapterPos;
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(chapterPos);
        }
        // The chapter index changes now, but layout waits: prepareDisplay later opens
        // mCurChapterPos at mWantPagePos.
        if (!isPrepare) {
            // 排版尺寸还不知道，prepareDisplay 时再打开
            mWantPagePos = pagePos;
            return;
        }
        openCurrentChapter(pagePos);
    }

    /**
     * 排好当前章；没有缓存时进入加载状态并请求下载
     */
    private void openCurrentChapter(int pagePos) {
        isChapterOpen = true;
        mWantPagePos = pagePos;
        mCurPageList = loadPageList(mCurChapterPos);
        // No cached file: the title-only placeholder is shown and the chapter itself heads the
        // download request.
        if (mCurPageList == null) {
            mStatus = STATUS_LOADING;
            mCurPage = chapterPage(mCurChapterPos);
            requestChapters(true);
            return;
        }
        if (mCurPageList.isEmpty()) {
            mStatus = STATUS_EMPTY;
            mCurPage = chapterPage(mCurChapterPos);
        } else {
            mStatus = STATUS_FINISH;
            // A saved or LAST_PAGE position is clamped to the pages that exist.
            mCurPage = mCurPageList.get(clampPage(pagePos, mCurPageList));
        }
        // Reset so a later openChapter does not reuse this page number.
        mWantPagePos = 0;
        // With the current chapter cached, only uncached neighbours are fetched ahead.
        requestChapters(false);
        if (mPageChangeListener != null) {
            // The count is 0 for an empty chapter even though the placeholder page is shown.
            mPageChangeListener.onPageCountChange(mCurPageList.size());
            mPageChangeListener.onPageChange(mCurPage.position);
            if (mCurPage.isLocked) {
                mPageChangeListener.onPageShowBuyMenuDialog();
            }
        }
    }

    /**
     * 重新排版当前章，停在含有第 start 个字的那一页
     */
    private void reopenAt(int start) {
        List<TxtPage> pages = loadPageList(mCurChapterPos);
        if (pages == null || pages.isEmpty()) {
            openCurrentChapter(0);
            return;
        }
        int pos = 0;
        // Picks the last page that starts at or before the offset; e.g. starts 0, 480, 960 with
        // offset 700 give page 1.
        for (TxtPage page : pages) {
            if (page.start <= start) {
                pos = page.position;
            }
        }
        openCurrentChapter(pos);
    }

    /**
     * 请求下载当前章（withCurrent）和还没缓存的前后两章，当前章排在第一个。
     * 未购买的上一章不预先下载：开了自动购买的书，服务器在下载时就扣费，只有往后读的下一章才预购。
     */
    private void requestChapters(boolean withCurrent) {
        List<ChapterBuyInfo> request = new ArrayList<>();
        if (withCurrent) {
            request.add(mChapterList.get(mCurChapterPos));
        }
        // The next chapter is requested even when it is locked; the previous one only when it is
        // unlocked in the list.
        if (mCurChapterPos + 1 < mChapterList.size() && getChapterFileName(mChapterList.get(mCurChapterPos + 1)) == null) {
            request.add(mChapterList.get(mCurChapterPos + 1));
        }
        if (mCurChapterPos - 1 >= 0 && mChapterList.get(mCurChapterPos - 1).getIs_lock() != 1
                && getChapterFileName(mChapterList.get(mCurChapterPos - 1)) == null) {
            request.add(mChapterList.get(mCurChapterPos - 1));
        }
        if (!request.isEmpty() && mPageChangeListener != null) {
            mPageChangeListener.requestChapters(request);
        }
    }

    /**
     * 本地记录的锁定状态：2 表示可读
     */
    private int getCacheLock(ChapterBuyInfo chapter) {
        return CollBookManager.getInstance().getCacheChapterIsNoLock(mCollBook.getBook_id(), chapter.getChapter_id()).getIs_lock();
    }

    /**
     * 本章的缓存文件名，没有缓存时为 null。
     * 目录里 is_lock 为 1 且本地记录不是 2 的章节读试读内容 "Lock"+章节名，其余读全文 "unLock"+章节名。
     */
    private String getChapterFileName(ChapterBuyInfo chapter) {
        String bookId = mCollBook.getBook_id();
        String name = chapter.getChapter_name();
        int cacheLock = getCacheLock(chapter);
        // Example: list lock 1 with local record 0 gives "Lock"+name; list lock 0, or a local
        // record of 2, gives "unLock"+name.
        String fileName = (chapter.getIs_lock() == 1 && cacheLock != 2 ? "Lock" : "unLock") + name;
        if (ChapterCacheUtil.isChapterCached(bookId, fileName)) {
            return fileName;
        }
        // 目录说可读，但服务器最近给的是试读内容（比如限免结束了）
        if (cacheLock != 2 && ChapterCacheUtil.isChapterCached(bookId, "Lock" + name)) {
            return "Lock" + name;
        }
        return null;
    }

    /**
     * 读缓存并排版第 chapterPos 章；没有缓存时返回 null
     */
    List<TxtPage> loadPageList(int chapterPos) {
        ChapterBuyInfo chapter = mChapterList.get(chapterPos);
        String fileName = getChapterFileName(chapter);
        if (fileName == null) {
            return null;
        }
        String content = readChapter(ChapterCacheUtil.getBookFile(mCollBook.getBook_id(), fileName));
        // The locked flag comes from the file actually found, so a chapter whose only file is the
        // "Lock" one is laid out as a preview.
        return splitPages(chapter, content, fileName.startsWith("Lock"));
    }

    private String readChapter(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Lines are rejoined with '\n' so splitPages can split paragraphs; on an IOException
            // the text read so far is returned.
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(reader);
        }
        return sb.toString();
    }

    /**
     * 只有标题、没有正文的页（加载中、出错、内容为空时显示）
     */
    private TxtPage chapterPage(int chapterPos) {
        TxtPage page = new TxtPage();
        page.title = mChapterList.get(chapterPos).getChapter_name();
        // No lines and position 0; drawPage shows only its title and a status message.
        page.count = 1;
        return page;
    }

    /**
     * Callers pass non-empty lists; LAST_PAGE and anything too large map to the last index,
     * negatives to 0.
     */
    private int clampPage(int pos, List<TxtPage> pages) {
        if (pos >= pages.size()) {
            return pages.size() - 1;
        }
        return pos < 0 ? 0 : pos;
    }

    /****************************** 排版 ***************************************/

    private void setUpTextParams() {
        mTitleSize = mTextSize * 1.25f;
        // 行间距设置 1、2、4 对应字高的 1/4、1/2、1 倍
        mLineInterval = mTextSize * mTextInterval / 4f;
        // The paragraph gap and title line gap equal the line gap, and the gap after the title is
        // one text height; e.g. size 48 with interval 2 gives a gap of 24.
        mTextPara = mLineInterval;
        mTitleInterval = mLineInterval;
        mTitlePara = mTextSize;
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
    }

    /**
     * 按可见区域的宽高分页：每行用 breakText 取能放下的字数，一页放到放不下下一行为止。
     * 段首缩进两个全角空格，段与段之间多空 mTextPara。未购买的章节只排第一页，并给购买区留出高度；
     * 其余章节的最后一页要放得下打赏和点赞按钮，放不下就另起一页。没有正文的可读章节返回空表。
     */
    List<TxtPage> splitPages(ChapterBuyInfo chapter, String content, boolean locked) {
        List<TxtPage> pages = new ArrayList<>();
        // A locked chapter's single page is shorter by the buy panel so the text never runs under
        // the buttons.
        float pageHeight = locked ? mVisibleHeight - mBuyPanelHeight : mVisibleHeight;
        float rHeight = pageHeight;
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        int chars = 0;
        int pageStart = 0;

        String title = chapter.getChapter_name() == null ? "" : chapter.getChapter_name().trim();
        while (title.length() > 0) {
            // At least one character per line, so the loop ends even when the width fits no
            // character at all.
            int count = Math.max(1, mTitlePaint.breakText(title, true, mVisibleWidth, null));
            lines.add(title.substring(0, count));
            titleLines++;
            rHeight -= mTitleSize + mTitleInterval;
            title = title.substring(count);
        }
        if (titleLines > 0) {
            rHeight -= mTitlePara;
        }

        boolean full = false;
        boolean hasText = false;
        String[] paragraphs = content.split("\n");
        for (String paragraph : paragraphs) {
            String para = trim(paragraph);
            if (para.isEmpty()) {
                continue;
            }
            hasText = true;
            // Indent characters are not counted in chars, so page start offsets count only the
            // trimmed paragraph text.
            int indent = INDENT.length();
            para = INDENT + para;
            while (para.length() > 0) {
                // A new page starts when less than one text height remains; title lines only ever
                // go on the first page.
                if (rHeight < mTextSize) {
                    pages.add(newPage(pages.size(), chapter, lines, titleLines, pageStart, locked));
                    // A locked chapter stops after its first full page; the rest of the preview
                    // text is dropped.
                    if (locked) {
                        full = true;
                        break;
                    }
                    lines = new ArrayList<>();
                    titleLines = 0;
                    rHeight = pageHeight;
                    // Page start is the character count so far, which reopenAt uses to find the
                    // same text after relayout.
                    pageStart = chars;
                }
                int count = Math.max(1, mTextPaint.breakText(para, true, mVisibleWidth, null));
                String line = para.substring(0, count);
                para = para.substring(count);
                // Example: "你好" becomes four characters with the indent; if they fit on one line,
                // chars grows by 2.
                chars += Math.max(0, count - indent);
                indent = 0;
                rHeight -= mTextSize + mLineInterval;
                if (para.length() == 0) {
                    // The trailing newline marks a paragraph end; drawPage strips it and adds the
                    // paragraph gap.
                    line = line + "\n";
                    rHeight -= mTextPara;
                }
                lines.add(line);
            }
            if (full) {
                break;
            }
        }
        // The last partly filled page is added; with no lines at all and no pages, a title-only
        // page is still produced.
        if (!full && (!lines.isEmpty() || pages.isEmpty())) {
            pages.add(newPage(pages.size(), chapter, lines, titleLines, pageStart, locked));
        }
        // A readable chapter without text yields an empty list (shown as empty); a locked one
        // keeps its title page with the buy panel.
        if (!hasText && !locked) {
            return new ArrayList<>();
        }
        // rHeight is what remains on the last page; if the buttons do not fit, an extra empty page
        // starting at the final offset holds them.
        if (!locked && rHeight < mZanPanelHeight) {
            // 最后一页放不下打赏和点赞按钮
            pages.add(newPage(pages.size(), chapter, new ArrayList<String>(), 0, chars, false));
        }
        for (TxtPage page : pages) {
            page.count = pages.size();
        }
        // The last-page flag is what makes drawPage add the reward and like panel.
        pages.get(pages.size() - 1).isLast = true;
        return pages;
    }

    private TxtPage newPage(int position, ChapterBuyInfo chapter, List<String> lines, int titleLines, int start, boolean locked) {
        TxtPage page = new TxtPage();
        page.position = position;
        page.chapterId = chapter.getChapter_id();
        page.title = chapter.getChapter_name();
        page.lines = lines;
        page.titleLines = titleLines;
        page.start = start;
        page.isLocked = locked;
        return page;
    }

    /**
     * 去掉首尾的空白（含全角空格）
     */
    private String trim(String s) {
        int start = 0;
        int end = s.length();
        // Leading full-width spaces are stripped so the added INDENT is not doubled.
        while (start < end && (Character.isWhitespace(s.charAt(start)) || s.charAt(start) == '\u3000')) {
            start++;
        }
        while (end > start && (Character.isWhitespace(s.charAt(end - 1)) || s.charAt(end - 1) == '\u3000')) {
            end--;
        }
        return s.substring(start, end);
    }

    /**
     * 购买区和打赏区按钮的位置，都贴着可见区域底部
     */
    private void layoutButtons() {
        float left = mMarginWidth;
        float right = mDisplayWidth - mMarginWidth;
        // The bottom edge of the visible area; both panels are stacked upward from here.
        float bottom = mMarginHeight + mVisibleHeight;
        float buttonHeight = dp(42);
        float rowHeight = dp(30);
        float gap = dp(12);

        // From the bottom up: follow button, auto-buy row, then buy button. The follow row is laid
        // out even when it is not drawn.
        mGuanZhuRect.set(left, bottom - buttonHeight, right, bottom);
        mAutoBuyRect.set(left, mGuanZhuRect.top - gap - rowHeight, right, mGuanZhuRect.top - gap);
        mBuyRect.set(left, mAutoBuyRect.top - gap / 2 - buttonHeight, right, mAutoBuyRect.top - gap / 2);
        // 按钮上方两行文字：价格和余额
        mBuyPanelHeight = bottom - (mBuyRect.top - gap - mTipSize * 3.2f - gap);

        float center = mDisplayWidth / 2f;
        mShangRect.set(left, bottom - buttonHeight, center - gap / 2, bottom);
        mZanRect.set(center + gap / 2, bottom - buttonHeight, right, bottom);
        // One button row plus a gap above and below; splitPages compares the space left on the
        // last page against this.
        mZanPanelHeight = buttonHeight + gap * 2;
    }

    /****************************** 绘制 ***************************************/

    private void setUpColors() {
        // Night mode overrides the chosen style for every colour.
        PageStyle style = isNightMode ? PageStyle.NIGHT : mPageStyle;
        mTextColor = ContextCompat.getColor(mContext, style.getFontColor());
        mBgColor = ContextCompat.getColor(mContext, style.getBgColor());
        mTextPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTipPaint.setColor(mTextColor);
        // setAlpha comes after setColor, because setColor replaces the alpha as well.
        mTipPaint.setAlpha(0x99);
        mPageView.setBgColor(mBgColor);
    }

    /**
     * 位置变了：结束动画、回到页首，重画当前页
     */
    private void drawCurPage() {
        if (!isPrepare || isClose) {
            return;
        }
        mPageView.drawCurPage(false);
    }

    /**
     * 只是内容要更新（电量、时间、状态），不打断正在进行的翻页
     */
    private void redrawCurPage() {
        if (!isPrepare || isClose) {
            return;
        }
        mPageView.drawCurPage(true);
    }

    private void drawPage(Bitmap bitmap, TxtPage page, int status) {
        // A null bitmap is skipped, and after close nothing is drawn.
        if (bitmap == null || isClose) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        // The BG_3 style paints a drawable stretched over the whole display instead of a flat
        // colour.
        if (!isNightMode && mPageStyle == PageStyle.BG_3) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.fangxing);
            drawable.setBounds(0, 0, mDisplayWidth, mDisplayHeight);
            drawable.draw(canvas);
        } else {
            canvas.drawColor(mBgColor);
        }

        // Baselines place the tip text roughly centred in the top and bottom margins.
        float tipTop = mMarginHeight / 2f + mTipSize / 2f;
        float tipBottom = mDisplayHeight - mMarginHeight / 2f + mTipSize / 2f;
        // 页眉：章节名
        if (page != null && page.title != null) {
            canvas.drawText(page.title, mMarginWidth, tipTop, mTipPaint);
        }
        // 页脚：页码、时间、电量
        if (status == STATUS_FINISH && page != null) {
            canvas.drawText((page.position + 1) + "/" + page.count, mMarginWidth, tipBottom, mTipPaint);
        }
        drawBatteryAndTime(canvas, tipBottom);

        // Loading, error and empty states show the title and a centred message but no body or
        // panels.
        if (status != STATUS_FINISH || page == null) {
            drawMessage(canvas, status);
            return;
        }

        float top = mMarginHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            String line = page.lines.get(i);
            // Title lines come first in page.lines, so the first titleLines entries use the title
            // paint and spacing.
            if (i < page.titleLines) {
                top += mTitleSize;
                canvas.drawText(line, mMarginWidth, top, mTitlePaint);
                top += mTitleInterval;
                if (i == page.titleLines - 1) {
                    top += mTitlePara;
                }
            } else {
                top += mTextSize;
                boolean paraEnd = line.endsWith("\n");
                canvas.drawText(paraEnd ? line.substring(0, line.length() - 1) : line, mMarginWidth, top, mTextPaint);
                top += mLineInterval;
                if (paraEnd) {
                    top += mTextPara;
                }
            }
        }

        // A locked page gets the buy panel; otherwise the last page gets reward and like.
        if (page.isLocked) {
            drawBuyPanel(canvas, page);
        } else if (page.isLast) {
            drawZanPanel(canvas);
        }
    }

    private void drawMessage(Canvas canvas, int status) {
        String tip;
        switch (status) {
            case STATUS_ERROR:
                tip = "加载失败";
                break;
            case STATUS_EMPTY:
                tip = "文章内容为空";
                break;
            case STATUS_CATEGORY_EMPTY:
                tip = "目录列表为空";
                break;
            default:
                tip = "正在拼命加载中...";
                break;
        }
        // Horizontally centred, with the baseline at mid-height.
        float width = mTextPaint.measureText(tip);
        canvas.drawText(tip, (mDisplayWidth - width) / 2, mDisplayHeight / 2f, mTextPaint);
    }

    private void drawBatteryAndTime(Canvas canvas, float baseline) {
        float right = mDisplayWidth - mMarginWidth;
        float height = mTipSize * 0.8f;
        float width = height * 2;
        float top = baseline - height;
        // 电池外框、正极和电量
        mTipPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(right - width, top, right - dp(2), baseline, mTipPaint);
        mTipPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(right - dp(2), top + height / 4, right, baseline - height / 4, mTipPaint);
        // The fill scales with the level; at 50 it covers half of the frame's inner width.
        float inner = (width - dp(2) - 4) * mBatteryLevel / 100f;
        canvas.drawRect(right - width + 2, top + 2, right - width + 2 + inner, baseline - 2, mTipPaint);

        String time = mTimeFormat.format(new Date());
        float timeWidth = mTipPaint.measureText(time);
        canvas.drawText(time, right - width - dp(6) - timeWidth, baseline, mTipPaint);
    }

    /**
     * 按钮颜色，与购买弹窗的购买按钮相同
     */
    private int getThemeColor() {
        return ContextCompat.getColor(mContext, isNightMode ? R.color.buymenu_buy_n : R.color.buymenu_buy_d);
    }

    /**
     * 购买区：价格、余额、购买按钮、自动购买开关，可以领取时再加一个关注公众号按钮
     */
    private void drawBuyPanel(Canvas canvas, TxtPage page) {
        // Price is looked up by the page's chapter id each time the panel is drawn.
        String price = CollBookManager.getInstance().getChapterPriceInfo(page.chapterId).getPrice();
        float lineHeight = mTipSize * 1.6f;
        float baseline = mBuyRect.top - dp(12) - lineHeight;
        // mTipPaint is shared with the header and footer, so the larger size is restored after
        // these two lines.
        mTipPaint.setTextSize(mTipSize * 1.2f);
        canvas.drawText("本章价格：" + price + "书币", mMarginWidth, baseline, mTipPaint);
        String balance;
        if (UserManager.getInstance().isLogin()) {
            UserInfo info = UserManager.getInstance().getUserInfo();
            balance = "余额：" + info.getAmount() + "书币  " + info.getCoupons() + "代金券";
        } else {
            balance = "登录后购买本章";
        }
        canvas.drawText(balance, mMarginWidth, baseline + lineHeight, mTipPaint);
        mTipPaint.setTextSize(mTipSize);

        int themeColor = getThemeColor();
        drawButton(canvas, mBuyRect, "购买本章", themeColor, true);

        // 自动购买开关
        float radius = dp(7);
        float cx = mAutoBuyRect.left + radius;
        float cy = mAutoBuyRect.centerY();
        mButtonPaint.setColor(themeColor);
        // The circle is filled when auto-buy is on and only outlined when it is off.
        mButtonPaint.setStyle(SettingManager.getInstance().getAutoButtonShowCheck() ? Paint.Style.FILL : Paint.Style.STROKE);
        mButtonPaint.setStrokeWidth(dp(1));
        canvas.drawCircle(cx, cy, radius, mButtonPaint);
        mButtonPaint.setStyle(Paint.Style.FILL);
        canvas.drawText("自动购买下一章", cx + radius * 2, cy + mTipSize / 2 - dp(1), mTipPaint);

        if (AppConfig.redeemFlagType1) {
            drawButton(canvas, mGuanZhuRect, "首次关注公众号，免费领取", themeColor, false);
        }
    }

    /**
     * 本章最后一页底部：打赏和点赞
     */
    private void drawZanPanel(Canvas canvas) {
        int themeColor = getThemeColor();
        drawButton(canvas, mShangRect, "打赏(" + SettingManager.getInstance().getBookShangSum() + ")", themeColor, false);
        drawButton(canvas, mZanRect, "点赞(" + SettingManager.getInstance().getBookZanSum() + ")", themeColor, false);
    }

    private void drawButton(Canvas canvas, RectF rect, String text, int color, boolean filled) {
        float radius = rect.height() / 2;
        mButtonPaint.setColor(color);
        mButtonPaint.setStrokeWidth(dp(1));
        mButtonPaint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRoundRect(rect, radius, radius, mButtonPaint);
        mButtonPaint.setStyle(Paint.Style.FILL);
        mButtonPaint.setTextSize(mTipSize * 1.2f);
        // Text is white on a filled button and in the button colour on an outlined one.
        mButtonPaint.setColor(filled ? 0xFFFFFFFF : color);
        float width = mButtonPaint.measureText(text);
        canvas.drawText(text, rect.centerX() - width / 2, rect.centerY() + mTipSize * 0.45f, mButtonPaint);
    }

    /**
     * Converts dp to pixels with the display density.
     */
    private float dp(float value) {
        return value * mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * 阅读页监听：目录、章节、页码的变化，章节下载请求，以及显示到未购买章节
     */
    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        void requestChapters(List<ChapterBuyInfo> bookChapters);

        void onCategoryFinish(List<ChapterBuyInfo> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);

        void onPageShowBuyMenuDialog();
    }
}
