/*
 * Shows one story as a horizontal pager of text cards that appear one after another, and keeps the
 * header counts, the collect state, the reward dialog and the reading record in step with it. A
 * chapter is fetched from the network, written to the chapter cache, read back and split by
 * paginateChapter into cards sized to the pager. The first cards go into the adapter and the rest
 * wait in pendingCards, from which autoAddHandler moves one card at a time, waiting one second per
 * line of the newest card. Appended cards count as unread until selected, and at 25 unread cards
 * the drip pauses until the next page selection. Paging near either end fetches the previous or
 * next chapter, and each selection saves a reading record. Pagination needs a measured pager, so
 * work is posted to the pager while its height is still 0.
 */
package com.aldalix.dasheng.view.story.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.text.emoji.EmojiCompat;
import android.support.text.emoji.bundled.BundledEmojiCompatConfig;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.glide.GlideImageView;
import com.app.utils.util.LogUtils;
import com.app.utils.util.StringUtil;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.ScreenUtils;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.pager.CardPagerAdapter;
import com.aldalix.dasheng.base.BaseFragment;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.ShangListPackage;
import com.aldalix.dasheng.bean.StoryChapterData;
import com.aldalix.dasheng.bean.StoryCommentData;
import com.aldalix.dasheng.bean.StoryCommentEvent;
import com.aldalix.dasheng.bean.StoryCommentListPackage;
import com.aldalix.dasheng.bean.StoryDetailInfoPackage;
import com.aldalix.dasheng.bean.StoryRewardTopPackage;
import com.aldalix.dasheng.config.BookPaths;
import com.aldalix.dasheng.custom.CustomLinearLayout;
import com.aldalix.dasheng.custom.dialog.StoryShangDialog;
import com.aldalix.dasheng.custom.storyViewPager.CardPageScaler;
import com.aldalix.dasheng.custom.storyViewPager.ChildViewPager;
import com.aldalix.dasheng.data.ChapterCacheUtil;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.StoryRecord;
import com.aldalix.dasheng.listener.OnClickShangListener;
import com.aldalix.dasheng.utils.IoUtils;
import com.aldalix.dasheng.utils.CountFormatter;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.story.page.StoryPage;
import com.aldalix.dasheng.view.story.activity.StoryActivity;
import com.aldalix.dasheng.view.story.activity.StoryCommentActivity;
import com.aldalix.dasheng.view.user.activity.LoginActivity;
import com.aldalix.dasheng.view.user.activity.PayActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own pager for page selection and drag state, and gets gift choices and pay
 * requests back from the reward dialog through OnClickShangListener.
 */
public class SReadFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        OnClickShangListener {

    private static final int MSG_ADD_CARD = 1;

    private static final boolean AUTO_PLAY = true;

    /**
     * Set in onActivityCreated; until then handlerIsStart ignores visibility changes, which can
     * arrive before the views exist.
     */
    private boolean activityCreated;

    /**
     * Names the story on every request and its folder in the chapter cache; taken from the
     * "book_id" argument, empty when the fragment has no arguments.
     */
    String bookId = "0";//bookId

    /**
     * Sent as "id" with each uploaded reading record; taken from the "storyId" argument.
     */
    String storyId = "0";//storyId

    boolean visibleToUser = false;

    /**
     * Only when true do setupCardAdapter and restoreChapter start the card timer themselves;
     * otherwise it starts from restartAutoAddCardItem, from a queued next chapter, or from a page
     * selection that finds adding paused.
     */
    boolean isFirst = false;

    /**
     * When true, reading records stay local, the collect button is forced to selected, and a
     * successful uncollect asks StoryActivity to remove this fragment.
     */
    boolean fromCollect = false; //是否是收藏跳转

    /**
     * 0 means the pager has not been measured yet; paginateChapter returns nothing at 0, so
     * callers post to the pager and read its height after layout.
     */
    int viewPagerHeight = 0;

    int viewPagerWidth = 0;

    @BindView(R.id.ll_nocardview)
    LinearLayout llNocardview;//没有下一页了view

    /**
     * Set by paginateChapter and passed to every new CardPagerAdapter, so a chapter must be
     * paginated before an adapter is built from it.
     */
    int cardWidth;

    int cardHeight;

    CardPagerAdapter cardAdapter;

    CardPageScaler scaleTransformer;

    @BindView(R.id.viewPager)
    ChildViewPager mViewPager;

    @BindView(R.id.iv_authorimg)
    GlideImageView ivAuthorimg; //头像

    @BindView(R.id.tv_storyname)
    TextView tvStoryname; //名字

    @BindView(R.id.tv_collect)
    TextView tvCollect; //收藏数

    @BindView(R.id.tv_comment)
    TextView tvComment; //评论数

    @BindView(R.id.tv_dashang)
    TextView tvDashang; //打赏数

    @BindView(R.id.tv_daireadsum)
    TextView tvDaireadsum;//待读数量

    @BindView(R.id.ll_collect)
    CustomLinearLayout llCollect; //收藏点击

    @BindView(R.id.ll_dashang)
    CustomLinearLayout llDashang; //打赏点击

    @BindView(R.id.ll_comment)
    CustomLinearLayout llComment; //评论点击


    /**
     * Replaced on each successful loadStoryDetail; while it is null the comment button does
     * nothing.
     */
    private StoryDetailInfoPackage.ContentBean storyDetail; //小故事信息

    /**
     * Latest reward ranking; handed to the dialog through setMenuData.
     */
    private StoryRewardTopPackage.ContentBean rewardTop;

    /**
     * Built once in initViews so that initData can attach its dismiss listener.
     */
    private StoryShangDialog shangDialog;

    private List<ShangListPackage.ShangData> shangList;

    private List<StoryCommentData> allCommentList;

    private List<StoryCommentData> hotCommentList;

    /**
     * Cards already in the adapter, in the same order, so an index here is also a pager position;
     * prepending a chapter shifts every index.
     */
    List<StoryPage> cardItems = new ArrayList<>();

    boolean isDataLoaded = false;

    boolean isReady = false;

    /**
     * Paginated cards that are not shown yet; the handler always takes index 0, so pages keep
     * chapter order.
     */
    List<StoryPage> pendingCards = new ArrayList<>();

    /**
     * Index into cardItems of the card the reader is on; kept by onPageSelected and reset when the
     * adapter is rebuilt.
     */
    int currentPosition = 0;

    /**
     * loadChapter records an id here before requesting it and nothing in this class removes one,
     * so a second call with the same id returns at once, even after a failed request.
     */
    List<String> requestedChapters = new ArrayList<>();

    /**
     * Keys of appended cards not yet selected, each made of the chapter id followed by the page
     * position, so chapter "12" page 3 gives "123". Its size drives the badge and pauses adding at
     * 25.
     */
    List<String> unreadIds = new ArrayList<>();

    /**
     * Set when the handler stops because 25 cards are unread; onPageSelected clears it and
     * reschedules the next card.
     */
    boolean addPending = false;

    /**
     * Each message with what 1 either appends the first queued card and schedules the next
     * message, or, with nothing queued, asks for the next chapter, whose pages restart the timer
     * from loadChapter.
     */
    Handler autoAddHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (pendingCards.size() > 0) {
                    // Taken before the append: true when the reader is on the last card, which the
                    // append turns into the second to last and so triggers the one-time shake.
                    boolean isLastPage = currentPosition == (cardItems.size() - 1);
                    // Adding stops at 25 unread cards and no message is scheduled; the drip
                    // resumes only from onPageSelected or restartAutoAddCardItem.
                    if (unreadIds != null && unreadIds.size() < 25) {
                        addPending = false;
                        StoryPage card = pendingCards.get(0);
                        cardItems.add(card);
                        unreadIds.add(card.getChapterId() + card.getPosition());
                        // The count shows only while no drag is in progress and after the shake
                        // animation has unlocked the badge; any count above 99 reads "99".
                        if (unreadIds.size() > 0 && tvDaireadsum != null && pageSettled && !badgeHidden) {
                            tvDaireadsum.setVisibility(View.VISIBLE);
                            if (unreadIds.size() > 99) {
                                tvDaireadsum.setText("99");
                            } else {
                                tvDaireadsum.setText(unreadIds.size() + "");
                            }
                        } else {
                            if (tvDaireadsum != null) {
                                tvDaireadsum.setVisibility(View.GONE);
                            }
                        }
                        cardAdapter.addCardItem(card);
                        pendingCards.remove(0);
                        cardAdapter.notifyDataSetChanged();

                        refreshNoNextVisibleIsShow(isLastPage);
                        // The wait is one second per line of the newest card, 3 seconds only if
                        // there is none; an 11-line card holds the next card back 11000 ms.
                        int delaySecond = 3;

                        if (cardItems != null && cardItems.size() > 0) {
                            delaySecond = cardItems.get(cardItems.size() - 1).getLines().size();
                        }

                        autoAddHandler.sendEmptyMessageDelayed(1, delaySecond * 1000);
                    } else {
                        addPending = true;
                    }
                } else {
                    // Queue empty: removes any pending message and requests the chapter after the
                    // current card's chapter as right-hand pages.
                    if (cardItems.size() > 0) {
                        autoAddHandler.removeMessages(1);
                        StoryPage cardItem = cardItems.get(currentPosition);
                        loadChapter(cardItem.getNextChapterId(), false, false, true);
                    }
                }
            }
        }
    };

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        Bundle bundle = getArguments();
        // Without arguments both ids are empty and all three flags false.
        bookId = bundle != null ? bundle.getString("book_id", "" + "") : "";
        storyId = bundle != null ? bundle.getString("storyId", "") : "";
        fromCollect = bundle != null ? bundle.getBoolean("isFromCollect", false) : false;
        visibleToUser = bundle != null ? bundle.getBoolean("isVisibleToUser", false) : false;
        isFirst = bundle != null ? bundle.getBoolean("isFirst", false) : false;
        LogUtils.e("TAG==initData=bookId=" + bookId + ",isFirst=" + isFirst);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initEmoji();
        // The pager is made 32dp wider than the screen and as tall as its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getWidthPixels() + ScreenUtils.dp2px(activity, 32), RelativeLayout.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(layoutParams);

        if (cardItems == null){
            cardItems = new ArrayList<>();
        }
        // Only cardItems is reset here; pendingCards, unreadIds and requestedChapters keep their
        // contents while the fragment instance lives.
        cardItems.clear();

        // Must run before initData, which attaches the dismiss listener to this dialog.
        initShangDialog();

        loadStoryDetail();
    }

    @Override
    protected void initData() {
        super.initData();

        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection and count change at once, before the server answers, and are not
                // rolled back when the request fails; the count is parsed from the shown text and
                // kept at 0 or more.
                if (UserManager.getInstance().isLogin()) {
                    if (tvCollect.isSelected()) {
                        tvCollect.setSelected(false);
                        int collectnum = StringUtil.toInt(tvCollect.getText().toString().trim(), 0);
                        int newcount = collectnum - 1;
                        if (newcount < 0) {
                            newcount = 0;
                        }
                        tvCollect.setText("" + newcount);
                        uncollectStory(bookId);
                    } else {
                        tvCollect.setSelected(true);
                        int collectnum = StringUtil.toInt(tvCollect.getText().toString().trim(), 0);
                        int newcount = collectnum + 1;
                        if (newcount < 0) {
                            newcount = 0;
                        }
                        tvCollect.setText("" + newcount);
                        collectStory(bookId);
                    }
                } else {
                    // Request code 1005; onActivityResult reloads the last reading position if the
                    // user is logged in afterwards.
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
                }
            }
        });

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the story detail has loaded, since the comment count comes
                // from it.
                if (storyDetail == null) return;
                Intent intent = new Intent(activity, StoryCommentActivity.class);
                intent.putExtra("bookId", bookId);
                intent.putExtra("commentSum", storyDetail.getComment());
                startActivity(intent);
                activity.overridePendingTransition(R.anim.page_anima_bottom_in, 0);

            }
        });

        llDashang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the dialog at once; loadRewardTop and loadShangList refill it as their
                // answers arrive, and a successful loadRewardTop calls loadShangList once more.
                if (UserManager.getInstance().isLogin()) {
                    loadRewardTop(bookId);
                    loadShangList();
                    shangDialog.show();
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
                }

            }
        });

        // Undoes the window dimming applied by beijingShow(true) when the gift list loads.
        shangDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                beijingShow(false);
            }
        });
    }

    /**
     * Sizes the end-of-cards view to 32dp wide and (pager height − 156dp) × 0.91 tall with a 16dp
     * left margin; a 1600px pager at 3 pixels per dp gives (1600 − 468) × 0.91 = 1030px.
     */
    public void initNoNextView() {
        if (viewPagerHeight == 0) {
            // Before the first layout the height is 0, so the measuring is posted and the height
            // is stored in viewPagerHeight for later pagination.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPagerHeight = mViewPager.getHeight();
                    float getHeightPx = (viewPagerHeight - ScreenUtils.dp2px(activity, 156)) * 0.91f;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(activity, 32), (int) getHeightPx);
                    layoutParams.setMargins(ScreenUtils.dp2px(activity, 16), 0, 0, 0);
                    llNocardview.setLayoutParams(layoutParams);
                }
            });
        } else {
            float getHeightPx = (viewPagerHeight - ScreenUtils.dp2px(activity, 156)) * 0.91f;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(activity, 32), (int) getHeightPx);
            layoutParams.setMargins(ScreenUtils.dp2px(activity, 16), 0, 0, 0);
            llNocardview.setLayoutParams(layoutParams);
        }
    }

    /**
     * Built with whatever rewardTop and shangList hold at the time; loadRewardTop and
     * loadShangList fill it later through setMenuData and setShangDataList.
     */
    private void initShangDialog() {
        if (shangDialog == null) {
            shangDialog = new StoryShangDialog(activity, rewardTop, shangList);
            shangDialog.setOnClickShangListener(this);

        }
    }

    /**
     * isReady unlocks refreshStoryDetailInfo, restartAutoAddCardItem and stopAutoAddCardItem; the
     * last read card is then restored or a chapter fetched.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        isReady = true;
        loadLastReadPosition();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sread_page;
    }

    /**
     * Checks the cache entry "story" plus the given value under this book; callers pass a chapter
     * name, matching how loadChapter saves chapters and openChapterReader opens them.
     */
    private boolean isChapterCached(String chapterId) {
        String chapterName = "story" + chapterId;
        return ChapterCacheUtil.isChapterCached(bookId, chapterName);
    }

    /**
     * Opens the cache file BOOK_CACHE_PATH, bookId, then "story" plus the value with ".nb";
     * returns null when the file is missing or cannot be opened, and the caller owns the reader.
     */
    private BufferedReader openChapterReader(String chapterId) {
        BufferedReader reader = null;
        try {
            File file = new File(BookPaths.BOOK_CACHE_PATH
                    + bookId + File.separator +
                    "story" + chapterId + ".nb");

            if (!file.exists()) return null;

            FileReader fr = new FileReader(file);
            reader = new BufferedReader(fr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reader;
    }

    /**
     * Copies ids, name and neighbour ids but no text, so the result can only be paginated with a
     * reader over the cached file.
     */
    private StoryChapterData toChapterData(StoryRecord record) {
        StoryChapterData chapterData = new StoryChapterData();
        chapterData.setBook_id(record.getBookId());
        chapterData.setChapter_id(record.getChapterId());
        chapterData.setChapter_name(record.getChapterName());
        chapterData.setPrev_chapter_id(record.getPreChapterId());
        chapterData.setNext_chapter_id(record.getNextChapterId());
        return chapterData;
    }

    /**
     * Encodes with the platform default charset and decodes as UTF-8, which is the Android
     * default; returns null if either step throws.
     */
    private BufferedReader createStringReader(String content) {
        BufferedReader reader = null;
        try {
            byte[] data = content.getBytes();
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            reader = new BufferedReader(new InputStreamReader(bais, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reader;
    }

    private List<StoryCommentData> commentDataList;

    /**
     * A missing or empty result leaves commentDataList as it was.
     */
    private void loadCommentList(String storyId, String bookId, String type) {
        addDisposable(RemoteRepository.getInstance().commentList(storyId, bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoryCommentListPackage>() {
                    @Override
                    public void accept(StoryCommentListPackage storyCommentListPackage) throws Exception {
                        if (storyCommentListPackage != null &&
                                storyCommentListPackage.getContent().getData() != null &&
                                storyCommentListPackage.getContent().getData().size() > 0) {
                            commentDataList = storyCommentListPackage.getContent().getData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Replaces storyDetail and refreshes the header; failures are only logged, so the header keeps
     * its earlier values.
     */
    private void loadStoryDetail() {
        addDisposable(RemoteRepository.getInstance().storyDetailInfo(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoryDetailInfoPackage>() {
                    @Override
                    public void accept(StoryDetailInfoPackage storyDetailInfoPackage) throws Exception {
                        if (storyDetailInfoPackage != null &&
                                storyDetailInfoPackage.getContent() != null) {
                            storyDetail = storyDetailInfoPackage.getContent();

                            bindStoryDetail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }


    /**
     * Does nothing before initPresenter has set isReady.
     */
    public void refreshStoryDetailInfo() {
        if (isReady) {
            loadStoryDetail();
        }
    }

    /**
     * On success the dialog gets the new ranking and the gift list is reloaded, which shows the
     * dialog again and dims the window.
     */
    private void loadRewardTop(String bookId) {
        addDisposable(RemoteRepository.getInstance().storyRewardTop(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoryRewardTopPackage>() {
                    @Override
                    public void accept(StoryRewardTopPackage storyRewardTopPackage) throws Exception {
                        // 打赏
                        rewardTop = storyRewardTopPackage.getContent();
                        shangDialog.setMenuData(rewardTop);
                        loadShangList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Only an answer with noError and at least one gift updates the dialog; it is then shown and
     * the window dimmed to 0.4 alpha until the dialog is dismissed.
     */
    private void loadShangList() {
        addDisposable(RemoteRepository.getInstance().getShangList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShangListPackage>() {
                    @Override
                    public void accept(@NonNull ShangListPackage bookListPackage) throws Exception {
                        if (bookListPackage.noError() && bookListPackage.getContent() != null && bookListPackage.getContent().size() > 0) {
                            shangList = bookListPackage.getContent();

                            shangDialog.setShangDataList(shangList);
                            shangDialog.show();
                            beijingShow(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Splits one chapter into cards that fit the card area, one paragraph per card unless the
     * paragraph needs more. Returns an empty list when the chapter or reader is null, the pager is
     * unmeasured or the card area is negative; read errors are logged and the pages built so far
     * returned. Positions are 0-based in chapter order.
     */
    private List<StoryPage> paginateChapter(StoryChapterData chapterData,
                                            BufferedReader reader) {
        if (chapterData == null) return new ArrayList<>();
        if (reader == null) return new ArrayList<>();

        // An unmeasured pager would give a negative card height, so nothing is paginated and the
        // reader is closed.
        if (viewPagerHeight == 0) {
            IoUtils.close(reader);
            return new ArrayList<>();
        }

        // Card area from screen and pager size; a 1080px screen and 1600px pager at 3 pixels per
        // dp give 1080 − 360 = 720px by 1600 − 606 = 994px.
        cardWidth = ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(activity, 120);
        cardHeight = viewPagerHeight - ScreenUtils.dp2px(activity, 202);

        if (cardHeight < 0 || cardWidth < 0) {
            IoUtils.close(reader);
            return new ArrayList<>();
        }

        // At the same density 18sp is 54px, so a page closes when the space left drops to 84px,
        // text may run 720 − 96 = 624px wide, and each line adds an extra 27px gap.
        int textSize = ScreenUtils.sp2px(activity, 18);
        int lineSpace = textSize + ScreenUtils.dp2px(activity, 10);
        int padding = ScreenUtils.dp2px(activity, 16);
        TextPaint tp = new TextPaint();
        tp.setTextSize(textSize);
        tp.setAntiAlias(true);
        int spaceHeight = textSize / 2;

        List<StoryPage> pageList = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int rHeight = cardHeight;
        String para = "";
        try {
            while ((para = reader.readLine()) != null) {
                // 去掉段落内所有空白字符
                para = para.replaceAll("\\s", "");
                // Blank paragraphs are skipped; each kept one gets two leading spaces and a
                // trailing newline before StringUtil.halfToFull, and the newline is what tells the
                // loop the paragraph has ended.
                if (para.equals("")) continue;
                para = StringUtil.halfToFull("  " + para + "\n");


                while (para.length() > 0) {
                    // Every attempt costs one text height, and a kept line another half, so a line
                    // uses 81px in the example; with 994px the eleventh line leaves 103px, the
                    // next attempt drops to 49px and closes the card at 11 lines.
                    rHeight -= tp.getTextSize();

                    // The card is full: the collected lines become a page and the same text is
                    // retried on a fresh card, since nothing was consumed.
                    if (rHeight <= lineSpace && lines.size() > 0) {
                        StoryPage page = new StoryPage();
                        page.setPosition(pageList.size());
                        page.setTitle(chapterData.getChapter_name());
                        page.setLines(new ArrayList(lines));
                        String pageContent = "";
                        for (String line : lines) {
                            pageContent += line;
                        }
                        page.setPageContent(pageContent);
                        page.setTitleLines(0);
                        page.setChapterId(chapterData.getChapter_id());
                        page.setPreChapterId(chapterData.getPrev_chapter_id());
                        page.setNextChapterId(chapterData.getNext_chapter_id());
                        pageList.add(page);
                        lines.clear();
                        rHeight = cardHeight;
                        continue;
                    }

                    // breakText gives how many leading characters fit in the card width minus both
                    // paddings, 624px in the example.
                    int lineCount = tp.breakText(para, true,
                            cardWidth - 2 * padding, null);
                    String line = para.substring(0, lineCount);

                    // Only the paragraph's newline is left: it is dropped and the collected lines
                    // are closed as a page.
                    if (line.indexOf("\n") == 0) {
                        para = para.substring(1);


                        StoryPage page = new StoryPage();
                        page.setPosition(pageList.size());
                        page.setTitle(chapterData.getChapter_name());
                        page.setLines(new ArrayList(lines));
                        String pageContent = "";
                        for (String line1 : lines) {
                            pageContent += line1;
                        }
                        page.setPageContent(pageContent);
                        page.setTitleLines(0);
                        page.setChapterId(chapterData.getChapter_id());
                        page.setPreChapterId(chapterData.getPrev_chapter_id());
                        page.setNextChapterId(chapterData.getNext_chapter_id());
                        pageList.add(page);
                        lines.clear();
                        rHeight = cardHeight;
                        continue;
                    } else if (line.indexOf("\n") > 0) {
                        if (!line.equals("\n")) lines.add(line);
                        para = para.substring(lineCount);

                        StoryPage page = new StoryPage();
                        page.setPosition(pageList.size());
                        page.setTitle(chapterData.getChapter_name());
                        page.setLines(new ArrayList(lines));
                        String pageContent = "";
                        for (String line1 : lines) {
                            pageContent += line1;
                        }
                        page.setPageContent(pageContent);
                        page.setTitleLines(0);
                        page.setChapterId(chapterData.getChapter_id());
                        page.setPreChapterId(chapterData.getPrev_chapter_id());
                        page.setNextChapterId(chapterData.getNext_chapter_id());
                        pageList.add(page);
                        lines.clear();
                        rHeight = cardHeight;
                        continue;
                    }

                    // An ordinary full-width line: it is kept, charged the extra half-height gap,
                    // and the rest of the paragraph goes round again.
                    if (!line.equals("\n")) {
                        lines.add(line);
                        rHeight -= spaceHeight;
                    }
                    para = para.substring(lineCount);
                }

                if (lines.size() != 0) {
                    rHeight = rHeight - spaceHeight + spaceHeight;
                }

            }

            // Lines still collected after the last paragraph become one more page.
            if (lines.size() != 0) {


                StoryPage page = new StoryPage();
                page.setPosition(pageList.size());
                page.setTitle(chapterData.getChapter_name());
                page.setLines(new ArrayList(lines));
                String pageContent = "";
                for (String line1 : lines) {
                    pageContent += line1;
                }
                page.setPageContent(pageContent);
                page.setTitleLines(0);
                page.setChapterId(chapterData.getChapter_id());
                page.setPreChapterId(chapterData.getPrev_chapter_id());
                page.setNextChapterId(chapterData.getNext_chapter_id());
                pageList.add(page);
                lines.clear();
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed whether pagination finished or failed.
            IoUtils.close(reader);
        }
        return pageList;
    }

    /**
     * Fetches a chapter and places its pages: reAdapter rebuilds the pager from them, left
     * prepends them in front of the current cards, right queues them for the timer. Empty ids and
     * ids already requested return at once; the id is recorded even when bookId is empty and the
     * call stops there.
     */
    private void loadChapter(String chapter_id, boolean reAdapter,
                             boolean left, boolean right) {

        if (TextUtils.isEmpty(chapter_id)) return;
        if (requestedChapters.contains(chapter_id)) return;
        requestedChapters.add(chapter_id);

        if (TextUtils.isEmpty(bookId)) return;

        addDisposable(RemoteRepository.getInstance()
                .getStoryChapterForNet(bookId, chapter_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoryChapterData>() {
                    @Override
                    public void accept(@NonNull StoryChapterData chapterData) throws Exception {
                        if (chapterData != null) {
                            // The text is written to the cache under "story" plus the chapter name
                            // and read back from that file, so pagination always works from the
                            // cached copy.
                            CollBookManager.getInstance().saveChapterInfo(bookId, "story" + chapterData.getChapter_name(),
                                    chapterData.getContent());

                            BufferedReader br = openChapterReader(chapterData.getChapter_name());

                            // An unmeasured pager would paginate to nothing, so the same work runs
                            // after layout once the height is read.
                            if (viewPagerHeight == 0) {
                                mViewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewPagerHeight = mViewPager.getHeight();
                                        List<StoryPage> pageList = paginateChapter(chapterData, br);

                                        setupCardAdapter(reAdapter, pageList);
                                        // Prepended pages shift the current card right, so the
                                        // pager moves by the page count without animation to keep
                                        // it in view; reading card 1 and prepending 5 pages lands
                                        // on card 6.
                                        if (left && pageList.size() > 0) {
                                            cardItems.addAll(0, pageList); //往前插

                                            cardAdapter.addLeftCardListItem(pageList);
                                            cardAdapter.notifyDataSetChanged();


                                            mViewPager.setCurrentItem(currentPosition += pageList.size(), false);
                                        }

                                        // New pages wait in pendingCards and any pending message
                                        // is replaced, so the next card arrives one delay after
                                        // the newest card's line count.
                                        if (right && pageList.size() > 0) {
                                            pendingCards.addAll(pageList);


                                            if (pendingCards.size() > 0) {
                                                autoAddHandler.removeMessages(1);
                                                int delaySecond = 3;

                                                if (cardItems != null && cardItems.size() > 0) {
                                                    delaySecond = cardItems.get(cardItems.size() - 1).getLines().size();
                                                }

                                                autoAddHandler.sendEmptyMessageDelayed(1, delaySecond * 1000);
                                            }
                                        }
                                    }
                                });
                            } else {

                                List<StoryPage> pageList = paginateChapter(chapterData, br);
                                setupCardAdapter(reAdapter, pageList);
                                if (left && pageList.size() > 0) {
                                    cardItems.addAll(0, pageList); //往前插

                                    cardAdapter.addLeftCardListItem(pageList);
                                    cardAdapter.notifyDataSetChanged();

                                    mViewPager.setCurrentItem(currentPosition += pageList.size(), false);
                                }

                                if (right && pageList.size() > 0) {
                                    pendingCards.addAll(pageList);


                                    if (pendingCards.size() > 0) {
                                        autoAddHandler.removeMessages(1);

                                        int delaySecond = 3;

                                        if (cardItems != null && cardItems.size() > 0) {
                                            delaySecond = cardItems.get(cardItems.size() - 1).getLines().size();
                                        }

                                        autoAddHandler.sendEmptyMessageDelayed(1, delaySecond * 1000);
                                    }

                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * 设置卡片适配器
     *
     * @param pageList    卡片条目
     * @param reAdapter   是否重新new一个adapter
     */
    private void setupCardAdapter(boolean reAdapter, List<StoryPage> pageList) {
        // Does nothing unless a rebuild is asked for and pages exist, so an empty fetch keeps the
        // current adapter. Otherwise the first page becomes the only visible card and the rest are
        // queued; unreadIds is left as it was.
        if (reAdapter && pageList.size() > 0) {
            cardAdapter = new CardPagerAdapter(activity, cardWidth, cardHeight);
            pendingCards.clear();
            cardItems.clear();

            cardAdapter.clearAllCardItem();

            pendingCards.addAll(pageList);

            cardItems.add(pendingCards.get(0));
            cardAdapter.addCardItem(pendingCards.get(0));
            pendingCards.remove(0);

            mViewPager.setAdapter(cardAdapter);
            scaleTransformer = new CardPageScaler(mViewPager, cardAdapter);
            mViewPager.setPageTransformer(false, scaleTransformer);
            // Removing before adding keeps this fragment registered once, however often the
            // adapter is rebuilt.
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setOffscreenPageLimit(2);
            scaleTransformer.enableScaling(true);

            cardAdapter.notifyDataSetChanged();

            initNoNextView();//没有下一页布局

            refreshNoNextVisibleIsShow(false);

            // The rebuilt pager shows its first card, so the position goes back to 0.
            currentPosition = 0;

            if (isFirst && pendingCards.size() > 0) {
                int delaySecond = 3;
                if (cardItems != null && cardItems.size() > 0) {
                    delaySecond = cardItems.get(cardItems.size() - 1).getLines().size();
                }
                autoAddHandler.sendEmptyMessageDelayed(1, delaySecond * 1000);
            }
        }
    }


    /**
     * 保存阅读记录
     *
     * @param pos
     */
    public void saveStoryReadRecord(int pos) {
        // pos must be a valid index into cardItems. The record keeps the time in whole seconds and
        // the card's chapter, title, page position and neighbour chapters, which
        // restartAutoAddCardItem and loadLastReadPosition later use to find the same card.
        if (cardItems.size() > 0 && !TextUtils.isEmpty(bookId)) {
            StoryPage cardItem = cardItems.get(pos);
            StoryRecord record = new StoryRecord(System.currentTimeMillis() / 1000, storyId,
                    bookId, cardItem.getChapterId(), cardItem.getTitle(),
                    cardItem.getPosition(), cardItem.getPreChapterId(),
                    cardItem.getNextChapterId());
            CollBookManager.getInstance().saveStoryRecord(record);
            // Uploaded only for a logged-in user who did not open the story from the collection.
            if (UserManager.getInstance().isLogin() && !fromCollect) {
                //upload
                uploadReadRecord(record);
            }
        }
    }

    /**
     * 将阅读记录上传到服务器
     */
    private void uploadReadRecord(StoryRecord record) {
        Map<String, String> datas = new HashMap<>();
        datas.put("id", record.getStoryId());
        datas.put("book_id", record.getBookId());
        datas.put("chapter_id", record.getChapterId());
        // The server gets a 1-based paragraph, so page position 0 is sent as "1"; the answer is
        // ignored.
        datas.put("paragraph", "" + (record.getPagePos() + 1));

        addDisposable(RemoteRepository.getInstance().saveStoryReadRecordToNet(datas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean orderPackage) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Counts shake animations started; the shake runs only while it is 0.
     */
    int animationCount = 0;  //“没有下一页了”动画次数
    /**
     * Keeps the unread badge hidden until the first shake animation ends; it is never set back to
     * true.
     */
    boolean badgeHidden = true;

    /**
     * 最后一条时显示“没有下一页了”，新卡片加入到倒数第二条时抖动提示一次
     */
    public void refreshNoNextVisibleIsShow(boolean isLastPageUi) {
        // Shows the end-of-cards view on the last card and hides it otherwise. When the caller
        // says the reader was on the last card and a card has just been appended, the pager shakes
        // once, 200 ms later.
        if (llNocardview == null) {
            return;
        }
        if (currentPosition >= cardItems.size() - 1) {//最后一条 显示
            llNocardview.setVisibility(View.VISIBLE);
        } else {
            llNocardview.setVisibility(View.INVISIBLE);
            if (isLastPageUi) {
                if (currentPosition == cardItems.size() - 2) {//倒数第二条
                    if (animationCount == 0) {
                        mViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int dp16px = ScreenUtils.dp2px(activity, 16);
                                float translationX = 0;
                                try {
                                    translationX = mViewPager.getTranslationX();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Keyframes move the pager from its current offset to 16dp left
                                // and back three times.
                                final ObjectAnimator animator = ObjectAnimator.ofFloat(mViewPager, "translationX", translationX, -dp16px, translationX, -dp16px, translationX, -dp16px, translationX);
                                animator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        animationCount++;
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // The end of the shake unlocks the badge and shows the
                                        // current unread count.
                                        animator.cancel();
                                        badgeHidden = false;

                                        if (unreadIds.size() > 0 && tvDaireadsum != null && pageSettled && !badgeHidden) {
                                            tvDaireadsum.setVisibility(View.VISIBLE);
                                            if (unreadIds.size() > 99) {
                                                tvDaireadsum.setText("99");
                                            } else {
                                                tvDaireadsum.setText(unreadIds.size() + "");
                                            }
                                        } else {
                                            if (tvDaireadsum != null) {
                                                tvDaireadsum.setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                                // 1300 ms while the badge is still locked, otherwise 1000 ms.
                                if (badgeHidden) {
                                    animator.setDuration(1300);
                                } else {
                                    animator.setDuration(1000);
                                }
                                animator.start();
                            }
                        }, 200);
                    }
                }
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets handlerIsStart act on visibility changes from here on.
        activityCreated = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code, login (1005) included, when the user is logged in; after
        // paying (1017) the reward ranking is reloaded too.
        if (UserManager.getInstance().isLogin()) {
            loadLastReadPosition();
            if (requestCode == 1017) {
                loadRewardTop(bookId);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes start or stop the card timer once the activity has been created.
        handlerIsStart(isVisibleToUser);
    }

    /**
     * 过滤 未读  固定的卡片去掉
     */
    public void guoLvDaiSeeList(List<StoryPage> mAndDaSeeStoryPageListItem) {
        // Drops unread keys of the given cards, then refreshes the badge; with unread "123",
        // "124", "125" and cards of chapter 12 pages 0 to 4, only "125" stays.
        if (unreadIds != null && unreadIds.size() > 0 && mAndDaSeeStoryPageListItem != null && mAndDaSeeStoryPageListItem.size() > 0) {
            for (int i = 0; i < unreadIds.size(); i++) {
                String pass = unreadIds.get(i);
                for (int j = 0; j < mAndDaSeeStoryPageListItem.size(); j++) {
                    if (pass.equals(mAndDaSeeStoryPageListItem.get(j).getChapterId() + mAndDaSeeStoryPageListItem.get(j).getPosition())) {
                        unreadIds.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
        if (unreadIds.size() > 0 && tvDaireadsum != null && pageSettled && !badgeHidden) {
            tvDaireadsum.setVisibility(View.VISIBLE);
            if (unreadIds.size() > 99) {
                tvDaireadsum.setText("99");
            } else {
                tvDaireadsum.setText(unreadIds.size() + "");
            }
        } else {
            tvDaireadsum.setVisibility(View.GONE);
        }
    }

    /**
     * 过滤 待加载列表中已有的卡片
     */
    public void guoLvDaiAddList(List<StoryPage> mAndDaSeeStoryPageListItem) {
        // Drops queued cards whose chapter id and page position match any of the given cards,
        // using the same key as unreadIds.
        if (pendingCards != null && pendingCards.size() > 0 && mAndDaSeeStoryPageListItem != null && mAndDaSeeStoryPageListItem.size() > 0) {
            for (int i = 0; i < pendingCards.size(); i++) {
                String pass = pendingCards.get(i).getChapterId() + pendingCards.get(i).getPosition();
                for (int j = 0; j < mAndDaSeeStoryPageListItem.size(); j++) {
                    if (pass.equals(mAndDaSeeStoryPageListItem.get(j).getChapterId() + mAndDaSeeStoryPageListItem.get(j).getPosition())) {
                        pendingCards.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 可见时重新开始自动添加卡片，不可见时停止
     *
     * @param isStart
     */
    public void handlerIsStart(boolean isStart) {
        // Hiding only removes pending messages; queued cards and unread keys are kept for the next
        // start.
        if (activityCreated) {
            if (isStart) {
                restartAutoAddCardItem();
            } else {
                LogUtils.e("TAG=handlerIsStart=bookId=" + bookId + ",isVisibleToUser=false");
                autoAddHandler.removeMessages(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every queued message so no card is added to views that no longer exist; the
        // unregister pairs with initViews.
        autoAddHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void bindStoryDetail() {
        if (storyDetail != null) {
            // Fills the header from storyDetail; the reward sum goes through CountFormatter before
            // display.
            ivAuthorimg.load(storyDetail.getAuthor().getHeadimg(), new RequestOptions().error(R.drawable.shujimorentu));
            tvStoryname.setText(storyDetail.getAuthor().getName());
            tvComment.setText(String.valueOf(storyDetail.getComment()));
            tvDashang.setText(CountFormatter.StringNumberFormat(String.valueOf(storyDetail.getRewardsPrice())));
            tvCollect.setText(String.valueOf(storyDetail.getCollect().getNum()));
            // is_collect 1 selects, 2 clears, and any other value leaves the button as it was.
            if (storyDetail.getCollect().getIs_collect() == 1) {
                tvCollect.setSelected(true);
            } else if (storyDetail.getCollect().getIs_collect() == 2) {
                tvCollect.setSelected(false);
            }
            // Stories opened from the collection always show as collected.
            if (fromCollect) {
                tvCollect.setSelected(true);
            }
        }
    }


    /**
     * 收藏故事
     *
     * @param bookId bookid
     */
    private void collectStory(String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("book_id", bookId);

        // The answer is ignored, since the click has already updated the button and count.
        addDisposable(RemoteRepository.getInstance().collect(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * 取消收藏
     *
     * @param bookId bookid
     */
    private void uncollectStory(String bookId) {
        Map<String, String> params = new HashMap<>();
        params.put("book_id", bookId);
        addDisposable(RemoteRepository.getInstance().unCollect(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Leaving the collection view: the fragment is removed and a toast
                        // confirms the uncollect.
                        if (fromCollect && activity instanceof StoryActivity) {
                            ((StoryActivity) activity).removeFragment();
                            ToastUtil.makeText("取消收藏成功");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }


    /**
     * Set to false only when the saved card is found among the loaded cards, and back to true at
     * the end of each restart.
     */
    boolean needRestart = true;
    String lastChapterId = "";

    /**
     * Last saved reading record for this book, read again by each restart and restore;
     * restoreChapter depends on it being set.
     */
    StoryRecord lastRecord;

    /**
     * Brings the pager back to the last saved card when the fragment becomes visible. If that card
     * is among the loaded cards it is selected and the lists are kept; otherwise all cards, queued
     * cards and unread keys are dropped. With nothing left the chapter is rebuilt from cache or
     * fetched, else the timer or the next chapter resumes.
     */
    public void restartAutoAddCardItem() {
        if (isReady) {
            loadStoryDetail(); //重新获取数据

            lastRecord = CollBookManager.getInstance()
                    .getEndStoryRecordFromBookId(bookId);
            // Only a record whose chapter is in the cache can be matched against loaded cards;
            // otherwise the current lists are kept as they are.
            if (lastRecord != null &&
                    isChapterCached(lastRecord.getChapterName())) {

                if (cardItems != null && cardItems.size() > 0) {

                    List<StoryPage> mAndDaSeeStoryPageListItem = new ArrayList<>();
                    mAndDaSeeStoryPageListItem.clear();
                    // The temporary list collects cards up to and including the match, so every
                    // card before the saved one stops counting as unread.
                    for (int i = 0; i < cardItems.size(); i++) {

                        StoryPage storyPageItem = cardItems.get(i);
                        mAndDaSeeStoryPageListItem.add(storyPageItem);//临时的集合

                        if (storyPageItem.getChapterId().equals(lastRecord.getChapterId()) &&
                                storyPageItem.getPosition() == lastRecord.getPagePos()) {
                            try {
                                currentPosition = i;
                                mViewPager.setCurrentItem(i);
                                //过滤
                                guoLvDaiSeeList(mAndDaSeeStoryPageListItem);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            needRestart = false;
                            break;
                        }
                    }
                }

                // The saved card is not loaded, so the lists and badge are cleared and the rebuild
                // below starts from the record.
                if (needRestart) {
                    cardItems.clear();//录入数据

                    if (cardAdapter != null) {
                        cardAdapter.clearAllCardItem();
                        cardAdapter.notifyDataSetChanged();
                    }

                    pendingCards.clear();//待加载数据

                    unreadIds.clear();//未读数据
                    tvDaireadsum.setVisibility(View.GONE);
                }

            }

            needRestart = true;
            // Saves the card at currentPosition; after a clear the list is empty and nothing is
            // saved.
            saveStoryReadRecord(currentPosition);
            LogUtils.e("TAG=SReadFragment=restartAutoAddCardItem");

            // Everything empty means a fresh start: restore from cache after layout or fetch from
            // the network.
            if (cardItems.size() == 0 &&
                    pendingCards.size() == 0 &&
                    unreadIds.size() == 0) {
                lastRecord = CollBookManager.getInstance()
                        .getEndStoryRecordFromBookId(bookId);

                if (lastRecord != null &&
                        isChapterCached(lastRecord.getChapterName())) {
                    final StoryChapterData chapterData = toChapterData(lastRecord);

                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mViewPager != null) {
                                viewPagerHeight = mViewPager.getHeight();
                                restoreChapter(chapterData, true);
                            }
                        }
                    });
                } else {
                    // A record is only trusted for its chapter id when it belongs to this book; an
                    // empty id or "0" falls back to chapter "1".
                    if (lastRecord != null && lastRecord.getBookId().equals(bookId)) {
                        lastChapterId = lastRecord.getChapterId();
                    }
                    if (!TextUtils.isEmpty(lastChapterId) &&
                            !"0".equals(lastChapterId)) {
                        loadChapter(lastChapterId, true, false, false);
                    } else {
                        loadChapter("1", true, false, false);
                    }
                }

            } else {
                // Cards are still queued: the timer restarts from the newest card's line count.
                if (pendingCards.size() > 0) {
                    autoAddHandler.removeMessages(1);
                    int delaySecond = 3;
                    if (cardItems != null && cardItems.size() > 0) {
                        delaySecond = cardItems.get(cardItems.size() - 1).getLines().size();
                    }
                    autoAddHandler.sendEmptyMessageDelayed(1, delaySecond * 1000);
                } else if (cardItems.size() > 0) {
                    // Nothing queued: the next chapter is requested, which returns at once if it
                    // was already requested.
                    loadChapter(cardItems.get(currentPosition).getNextChapterId(), false, false, true);
                } else {
                    if (lastRecord != null &&
                            isChapterCached(lastRecord.getChapterName())) {
                        loadChapter(lastRecord.getChapterId(), true, false, false);
                    } else {
                        loadChapter("1", true, false, false);
                    }
                }

            }
        }

    }

    public void stopAutoAddCardItem() {
        if (isReady) {
            LogUtils.e("TAG=SReadFragment=stopAutoAddCardItem");
            // Marks the fragment hidden and cancels the next card; the lists are kept for
            // restartAutoAddCardItem.
            visibleToUser = false;
            autoAddHandler.removeMessages(1);
        }
    }

    /**
     * Rebuilds the pager from a cached chapter at the saved reading position. Pages 0 through the
     * saved position become visible cards and the rest stay queued, for example position 3 of a
     * 10-page chapter gives 4 cards and 6 queued. It relies on lastRecord being set; a saved
     * position past the page count stops at the last page. When no pages come out, the chapter is
     * fetched from the network instead.
     */
    private void restoreChapter(StoryChapterData chapterData,
                                boolean reAdapter) {
        BufferedReader br = openChapterReader(chapterData.getChapter_name());
        List<StoryPage> pageList = paginateChapter(chapterData, br);
        if (pageList.size() > 0) {
            if (reAdapter) {
                cardAdapter = new CardPagerAdapter(activity,
                        cardWidth, cardHeight);
                pendingCards.clear();
                pendingCards.addAll(pageList);
                cardItems.clear();

                // Stops early when the chapter has fewer pages than the saved position plus one.
                for (int i = 0; i <= lastRecord.getPagePos() && pendingCards.size() > 0; i++) {
                    StoryPage item = pendingCards.get(0);
                    cardItems.add(item);
                    cardAdapter.addCardItem(item);
                    pendingCards.remove(0);
                }

                scaleTransformer = new CardPageScaler(mViewPager, cardAdapter);

                mViewPager.setAdapter(cardAdapter);
                mViewPager.setPageTransformer(false, scaleTransformer);
                // Removing before adding keeps this fragment registered once as page listener.
                mViewPager.removeOnPageChangeListener(this);
                mViewPager.addOnPageChangeListener(this);
                mViewPager.setOffscreenPageLimit(2);
                mViewPager.setCurrentItem(cardItems.size() - 1);

                scaleTransformer.enableScaling(true);

                cardAdapter.notifyDataSetChanged();

                initNoNextView();//没有下一页布局

                refreshNoNextVisibleIsShow(false);

                currentPosition = cardItems.size() - 1;

                // Only the first fragment starts the timer here; with nothing left to queue the
                // next chapter is requested instead.
                if (isFirst) {
                    if (pendingCards.size() > 0) {
                        int delaySecond = 3;
                        if (cardItems != null && cardItems.size() > 0) {
                            delaySecond = cardItems.get(cardItems.size() - 1).getLines().size();
                        }
                        autoAddHandler.sendEmptyMessageDelayed(1, delaySecond * 1000);
                    } else {
                        if (currentPosition >= cardItems.size() - 2) {
                            loadChapter(cardItems.get(currentPosition).getNextChapterId(), false, false, true);
                        }
                    }
                }


            }
        } else {
            // No pages came out of the cache, so the chapter is fetched: rebuilding when asked,
            // else queued as right-hand pages.
            if (reAdapter) {
                loadChapter(chapterData.getChapter_id(), true, false, false);
            } else {
                loadChapter(chapterData.getChapter_id(),
                        false, false, true);
            }
        }
    }

    /**
     * 读取最新阅读记录  自动恢复章节信息
     */
    private void loadLastReadPosition() {

        // Restores the last saved card from the cached chapter after layout, or, without a cached
        // copy, fetches the saved chapter, or chapter "1" when the record has no usable id.
        if (fromCollect) {
            lastRecord = CollBookManager.getInstance()
                    .getEndStoryRecordFromBookId(bookId);
        }
        lastRecord = CollBookManager.getInstance()
                .getEndStoryRecordFromBookId(bookId);

        if (lastRecord != null &&
                isChapterCached(lastRecord.getChapterName())) {
            final StoryChapterData chapterData = toChapterData(lastRecord);
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (mViewPager != null) {
                        viewPagerHeight = mViewPager.getHeight();
                        restoreChapter(chapterData, true);
                    }
                }
            });
        } else {

            // lastChapterId keeps its earlier value when the record is missing or belongs to
            // another book.
            if (lastRecord != null && lastRecord.getBookId().equals(bookId)) {
                lastChapterId = lastRecord.getChapterId();
            }
            if (!TextUtils.isEmpty(lastChapterId) &&
                    !"0".equals(lastChapterId)) {
                loadChapter(lastChapterId, true, false, false);
            } else {
                loadChapter("1", true, false, false);
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param state
     */
    public void beijingShow(boolean state) {
        // true dims the window to 0.4 alpha with FLAG_DIM_BEHIND while the gift list shows; false
        // restores full opacity and clears the flag.
        if (state) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.4f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 这个是 打赏dialog确认打赏
     */
    @Override
    public void onClick(String giftId) {
        // Called by the reward dialog with the chosen gift id.
        daShangStory(giftId);
    }

    /**
     * 这个是 打赏dialog去支付按钮
     */
    @Override
    public void onGoPay() {
        // Request code 1017; onActivityResult reloads the reward ranking on return when the user
        // is logged in.
        startActivityForResult(new Intent(activity, PayActivity.class), 1017);
    }

    /**
     * 小说打赏
     * <p>
     *
     * @param giftId
     */
    public void daShangStory(String giftId) {
        // Sends the book, the gift under the "gitf_id" key and version "2.0"; on success the
        // ranking and the story detail are reloaded, and the reloaded ranking reopens the gift
        // dialog.
        Map<String, String> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("gitf_id", giftId);
        params.put("version", "2.0");

        addDisposable(RemoteRepository.getInstance().daShangToBook(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        ToastUtil.makeText("打赏成功");

                        loadRewardTop(bookId); //更新打赏
                        loadStoryDetail();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Sets up EmojiCompat from the bundled font with replaceAll on each initViews; both callbacks
     * do nothing.
     */
    private void initEmoji() {
        //初始化表情功能
        EmojiCompat.Config emojiConfig = new BundledEmojiCompatConfig(activity);
        emojiConfig.setReplaceAll(true)
                .registerInitCallback(new EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {
                    }

                    @Override
                    public void onFailed(@Nullable Throwable throwable) {

                    }
                });
        EmojiCompat.init(emojiConfig);
    }

    /**
     * false while the reader drags the pager; the badge shows only while it is true.
     */
    boolean pageSettled = true;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The badge comes back once the pager rests exactly on a card, no drag is active and the
        // shake has unlocked it.
        if (positionOffsetPixels == 0 && pageSettled) {
            if (unreadIds.size() > 0 && tvDaireadsum != null && !badgeHidden) {
                tvDaireadsum.setVisibility(View.VISIBLE);
                if (unreadIds.size() > 99) {
                    tvDaireadsum.setText("99");
                } else {
                    tvDaireadsum.setText(unreadIds.size() + "");
                }
            } else {
                if (tvDaireadsum != null) {
                    tvDaireadsum.setVisibility(View.GONE);
                }
            }
        }
        LogUtils.e("TAG=onPageScrolled=positionOffset=" + positionOffset);
        LogUtils.e("TAG=onPageScrolled=positionOffsetPixels=" + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition, the end view, the unread keys and the saved record in step with
        // the shown card.
        currentPosition = position;
        refreshNoNextVisibleIsShow(false);

        if (cardItems != null && cardItems.size() > 0) {
            StoryPage cardItem = cardItems.get(currentPosition);
            String curStoryKey = cardItem.getChapterId();
            // Viewing a card removes its key, so the badge counts only cards still unseen.
            unreadIds.remove(curStoryKey + cardItem.getPosition());
        }

        saveStoryReadRecord(position);

        // Adding was paused at 25 unread cards; a selection may have brought the count down, so
        // the timer starts again.
        if (pendingCards != null && pendingCards.size() > 0 && addPending) {
            addPending = false;

            int delaySecond = 3;
            if (cardItems != null && cardItems.size() > 0) {
                delaySecond = cardItems.get(cardItems.size() - 1).getLines().size();
            }
            autoAddHandler.removeMessages(1);
            autoAddHandler.sendEmptyMessageDelayed(1, delaySecond * 1000);//继续加载
        }

        //加载
        if (cardItems.size() > 2) {
            // Prefetch with more than two cards: the first two cards fetch the previous chapter to
            // prepend and the last two fetch the next one to queue; with 10 cards, selecting card
            // 8 fetches the next chapter.
            if (!TextUtils.isEmpty(cardItems.get(currentPosition)
                    .getPreChapterId()) && currentPosition < 2) {
                loadChapter(cardItems.get(currentPosition).getPreChapterId(),
                        false, true, false);
            }
            if (currentPosition >= cardItems.size() - 2) {
                loadChapter(cardItems.get(currentPosition).getNextChapterId(),
                        false, false, true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {


        // State 1 is SCROLL_STATE_DRAGGING: the badge hides during the drag and returns through
        // onPageScrolled once the pager settles.
        if (state == 1) {
            pageSettled = false;

            if (tvDaireadsum != null) {
                tvDaireadsum.setVisibility(View.GONE);
            }
        } else {
            pageSettled = true;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCommentDialogReturn(StoryCommentEvent mostStoryCommentEvent) {

    }


}
