/*
 * Runs the book reading screen. It takes a CollectBookBean from the launching intent, hands it to
 * the PageLoader obtained from the PageView, and builds the top and bottom menus, the chapter
 * drawer, the seek bar and a set of dialogs around that loader. Chapter lists, chapter text, buy
 * menus and reward and like data come back as BookChapterView callbacks after presenter requests,
 * while EventBus events and RxJava subscriptions handle end-of-book, free-period and scroll-mode
 * purchase prompts, collection syncing, redeem checks and comments. Several boolean fields are
 * one-shot markers: an action sets one before a request, and the matching callback tests and
 * clears it to decide whether a response opens a dialog, buys a chapter or only refreshes data.
 * initData and initPresenter call the loader and dialogs that initViews creates without null
 * checks, and the lifecycle methods pair up the brightness observer, the wake lock, progress
 * saving and receiver cleanup.
 */
package com.aldalix.dasheng.view.read.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.text.emoji.EmojiCompat;
import android.support.text.emoji.bundled.BundledEmojiCompatConfig;
import android.support.text.emoji.widget.EmojiAppCompatEditText;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.LogUtils;
import com.app.utils.util.StringUtil;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.AppApplication;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.ChapterListAdapter;
import com.aldalix.dasheng.base.BaseMVPActivity;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.AutoBuyEvent;
import com.aldalix.dasheng.bean.BookInfoData;
import com.aldalix.dasheng.bean.BookShangZanInfoPackage;
import com.aldalix.dasheng.bean.BuyChapterReturnPackage;
import com.aldalix.dasheng.bean.BuyMenuPackage;
import com.aldalix.dasheng.bean.CheckRedeemPackage;
import com.aldalix.dasheng.bean.CommitCommentPackage;
import com.aldalix.dasheng.bean.ReadEndEvent;
import com.aldalix.dasheng.bean.ReturnMain;
import com.aldalix.dasheng.bean.ShangListPackage;
import com.aldalix.dasheng.bean.XianMianEndEvent;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.custom.dialog.BookZanDialog;
import com.aldalix.dasheng.custom.dialog.BuyMenuDialog;
import com.aldalix.dasheng.custom.dialog.BuyOneScrollDialog;
import com.aldalix.dasheng.custom.dialog.CommentDialog;
import com.aldalix.dasheng.custom.dialog.ReadLightDialog;
import com.aldalix.dasheng.custom.dialog.ReadSettingDialog;
import com.aldalix.dasheng.custom.dialog.ShangDialog;
import com.aldalix.dasheng.custom.dialog.ShareDialog;
import com.aldalix.dasheng.custom.popup.SharePopupWindow;
import com.aldalix.dasheng.data.AppManager;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.BookRecordBean;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.listener.ShareClickListener;
import com.aldalix.dasheng.listener.SharePopupListener;
import com.aldalix.dasheng.presenter.ReadPresenter2;
import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.contract.BookChapterContract;
import com.aldalix.dasheng.utils.BrightnessUtil;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.MathUtil;
import com.aldalix.dasheng.utils.RxUtils;
import com.aldalix.dasheng.utils.ScreenUtil;
import com.aldalix.dasheng.utils.WindowUtils;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.barlibrary.RomUtils;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.read.page.ChapterBuyInfo;
import com.aldalix.dasheng.view.read.page.PageLoader;
import com.aldalix.dasheng.view.read.page.PageMode;
import com.aldalix.dasheng.view.read.page.PageView;
import com.aldalix.dasheng.view.user.activity.LoginActivity;
import com.aldalix.dasheng.view.user.activity.PayActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读页
 */
public class ReadActivity extends BaseMVPActivity implements BookChapterContract.BookChapterView {



    /*bundleKey*/
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    /**
     * Together with EXTRA_COLL_BOOK above, these are the intent keys read in initParams. The four
     * booleans default to false when absent and set isCollected, isFromCollectedList, isFromShuJia
     * and isDetailsToRead. Those decide whether chapters are read from local storage first,
     * whether exiting offers to collect the book, whether analytics pages are recorded, and how
     * exitReader finishes.
     */
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    public static final String EXTRA_IS_COLLECTED1 = "extra_is_collected1";
    public static final String EXTRA_IS_FROM_SHUJIA = "extra_is_from_shujia";
    public static final String EXTRA_DETAILS_TO_READ = "extra_details_to_read";

    /**
     * Compile-time switch for the LogUtils tracing in requestChapters and
     * autoBuyLoadChapterSuccess; as a static final true, those blocks run on every call.
     */
    private static final boolean debugEnabled = true;
    private static final String LOG_TAG = "ReadActivity";

    /*handler*/
    private static final int MSG_SCROLL_TO_CHAPTER = 1;
    /**
     * what codes handled by uiHandler. This one and MSG_SCROLL_TO_CHAPTER open or scroll to
     * chapters; the others darken the status bar font, close or show the shared progress dialog,
     * or reopen clickGate. The button handlers post the literal 6, which equals
     * MSG_RESET_CLICK_GATE.
     */
    private static final int MSG_OPEN_CHAPTER = 2;
    private static final int MSG_STATUS_BAR_DARK = 3;
    private static final int MSG_DISMISS_PROGRESS = 4;
    private static final int MSG_SHOW_DOWNLOAD_PROGRESS = 5;
    private static final int MSG_RESET_CLICK_GATE = 6;
    /**
     * Request code for the settings screen; on this code onActivityResult rereads the full screen
     * preference. The other codes matched there (1005, 1012, 1013, 1014, 1017, 1019) are written
     * as literals.
     */
    public static final int REQUEST_CODE_SETTINGS = 1;
    /*bind View*/
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.read_iv_category)
    ListView mLvCategory;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.read_tv_community)
    ImageView mTvCommunity;
    @BindView(R.id.read_tv_brief)
    ImageView mTvBrief;
    @BindView(R.id.read_tv_pre_chapter)
    ImageView mTvPreChapter;
    @BindView(R.id.read_tv_next_chapter)
    ImageView mTvNextChapter;
    @BindView(R.id.iv_mulu_daoxu)
    ImageView ivMuluDaoxu;
    @BindView(R.id.iv_mubu_back)
    ImageView ivMubuBack;
    @BindView(R.id.tv_mulu_name)
    TextView tvMuluName;
    @BindView(R.id.tv_mulu_title)
    TextView tvMuluTitle;
    @BindView(R.id.tv_mulu_download)
    TextView tvMuluDownload;
    @BindView(R.id.ll_mulu_bg)
    LinearLayout llMuluBg;
    @BindView(R.id.v_mulu_bottom_dirver)
    View vMuluBottomDirver;
    @BindView(R.id.read_tv_light)
    TextView mTvLight;
    @BindView(R.id.tv_qiehuan)
    TextView tvQiehuan;
    @BindView(R.id.tv_qiehuanjindu)
    TextView tvQiehuanjindu;
    @BindView(R.id.rl_qiehuan)
    RelativeLayout rlQiehuan;
    /**
     * mYinying is made visible whenever the menus or a dialog come up. hideStableBars hides it
     * only when nothing else is showing, so most handlers check its current visibility before
     * changing it.
     */
    @BindView(R.id.view_yinying)
    View mYinying;
    @BindView(R.id.ll_zhangjiejindu)
    RelativeLayout llZhangjiejindu;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout llBottom_menu;
    @BindView(R.id.iv_pinglun)
    ImageView ivPinglun;
    @BindView(R.id.iv_qiehuan)
    ImageView ivQiehuan;
    @BindView(R.id.iv_firstimg)
    ImageView ivFirstimg;


    /*动画类*/
    private Animation slideTopIn;
    private Animation slideTopOut;
    private Animation slideBottomIn;
    private Animation slideBottomOut;
    /**
     * Refers to the same R.id.toolbar view as the bound toolbar field; the navigation click
     * listener in setupToolbar is attached through this field, so it must be assigned before
     * setupToolbar runs.
     */
    private Toolbar actionToolbar;
    /*亮度相关设置项的 Uri，供内容观察者使用*/
    private final Uri brightnessModeUri = Settings.System.getUriFor("screen_brightness_mode");
    private final Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
    private final Uri autoBrightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");

    /**
     * Each dialog is built once in initViews and reused. applyReadTheme, dismissOpenDialogs,
     * hideStableBars, onBackPressed and toolbarLeftBack each walk this same set, so a new dialog
     * has to be added to all of them to follow night mode, back handling and system bar hiding.
     */
    private ChapterListAdapter categoryAdapter;
    private ReadSettingDialog settingDialog;
    private BuyMenuDialog buyMenuDialog;
    private BuyOneScrollDialog buyOneScrollDialog;
    private ShangDialog shangDialog;
    private BookZanDialog zanDialog;
    private ShareDialog shareDialog;
    private ReadLightDialog lightDialog;
    /**
     * Debounce for the category, setting and light buttons: a click sets it false and posts
     * MSG_RESET_CLICK_GATE 300 ms later, so further clicks on any of those three within that
     * window are ignored.
     */
    private Boolean clickGate = true;
    private CommentDialog commentDialog;
    /*相关对象*/
    private PageLoader pageLoader;
    /**
     * Built with the no-argument Handler constructor while the activity object is created, so it
     * is bound to the main looper and every case can touch views. onDestroy removes the pending
     * chapter, status bar and progress messages before pageLoader is set to null.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_OPEN_CHAPTER:
                    // Posted by finishChapter and by autoBuyLoadChapterSuccess, in both cases only
                    // while the loader reports STATUS_LOADING, so the loader opens the chapter
                    // that was waiting for its text.
                    pageLoader.openChapter();
                    break;
                case MSG_SCROLL_TO_CHAPTER:
                    // Queued from requestChapters so the drawer list keeps the loader's current
                    // chapter in view.
                    mLvCategory.setSelection(pageLoader.getChapterPos());
                    break;
                case MSG_STATUS_BAR_DARK:
                    // Second half of the day theme in applyToolbarTheme: the status bar is first
                    // set to light font and this message, sent 100 ms later, switches it to dark
                    // font.
                    ImmersionBar.with(ReadActivity.this).statusBarDarkFont(true).init();
                    break;
                case MSG_DISMISS_PROGRESS:
                    DialogHelper.getInstance().dismissProgressDialog();
                    break;
                case MSG_SHOW_DOWNLOAD_PROGRESS:
                    DialogHelper.getInstance().showProgressDialog(ReadActivity.this, "正在下载");
                    break;

                case MSG_RESET_CLICK_GATE:
                    clickGate = true;
                    break;
            }
        }
    };

    /**
     * Registered in initViews and unregistered in onDestroy. ACTION_BATTERY_CHANGED is a sticky
     * broadcast, so registering delivers the current level at once; the level extra falls back to
     * 0 when missing, and each minute tick makes the loader update its time.
     */
    private BroadcastReceiver batteryTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // 电量变化
                int level = intent.getIntExtra("level", 0);
                pageLoader.updateBattery(level);
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                // 时间变化
                pageLoader.updateTime();
            }
        }
    };

    /**
     * Watches the three brightness settings between onStart and onStop. It acts only when the
     * light dialog is set to follow the system, and then reapplies the system brightness through
     * BrightnessUtil.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            // The single-argument callback forwards a null uri, so after the early-return check
            // none of the uri comparisons below match and only the final log branch runs.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Self-originated notifications, and any change while the reader keeps its own
            // brightness setting, are ignored.
            if (selfChange || !lightDialog.isBrightFollowSystem()) {
                return;
            }

            // A mode switch is only logged; in manual mode a new system value is copied with
            // setBrightness, and in automatic mode an adjustment change goes back to
            // setDefaultBrightness.
            if (brightnessModeUri.equals(uri)) {
                Log.d(LOG_TAG, "亮度模式改变");
            } else if (brightnessUri.equals(uri) && !BrightnessUtil.isAutoBrightness(ReadActivity.this)) {
                Log.d(LOG_TAG, "亮度模式为手动模式 值改变");
                BrightnessUtil.setBrightness(ReadActivity.this, BrightnessUtil.getScreenBrightness(ReadActivity.this));
            } else if (autoBrightnessAdjUri.equals(uri) && BrightnessUtil.isAutoBrightness(ReadActivity.this)) {
                Log.d(LOG_TAG, "亮度模式为自动模式 值改变");
                BrightnessUtil.setDefaultBrightness(ReadActivity.this);
            } else {
                Log.d(LOG_TAG, "亮度调整 其他");
            }
        }
    };


    /**
     * True once the book is collected, either from the intent or after addCollect, the collect
     * prompt or the shelf button. onPause syncs progress only while it is true, and the back paths
     * offer the collect prompt only while it is false.
     */
    private boolean isCollected = false;
    private boolean isNightMode = false;
    private boolean isFullScreen = false;
    private boolean brightObserverIsRegistered = false;//亮度观察者是否被注册
    /**
     * Loaded from CollBookManager in initParams. The download button sets it true on the first
     * click so later clicks start nothing, and muluDownFinishChapter or muluDownErrorChapter store
     * the outcome for the next visit.
     */
    private boolean downLoadEnd = false;
    private boolean isFromShuJia = false;//是否是点击书架进入的阅读
    /**
     * isLoadChapters is set when a non-empty chapter list comes from local storage, or on any
     * showCategory call; readEnd opens the end screen only after that.
     */
    boolean isDetailsToRead = false;
    boolean isFromCollectedList = false;
    boolean isLoadChapters = false;
    /**
     * Book from the intent, passed to the loader and several dialogs. Its fields are later
     * overwritten by getSingleBookInfoDataSuccess and by the last-read time and progress setters
     * before each save.
     */
    private CollectBookBean collBook;
    private String bookId;//书籍id
    /**
     * SCREEN_DIM_WAKE_LOCK created in initViews; it is acquired in onResume and released in
     * onPause, so the screen stays on only while the reader is in the foreground.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * 分享监听回调
     */
    public UMShareListener shareListener = new UMShareListener() {
        // Both share actions report their outcome through these toasts; starting a share shows
        // nothing.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.makeText("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.makeText("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.makeText("分享取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };
    /**
     * Chapter beans from local storage or showCategory. Its size is the seek bar maximum and the
     * divisor of every progress percentage, and seek bar positions index straight into it.
     */
    private List<DSBookChapterBean> chapterList = new ArrayList<>();
    private boolean checkSave = true;
    /**
     * Static, so unsent comment text survives across ReadActivity instances for the life of the
     * process. Entries are keyed by book id, written when the comment dialog closes and removed
     * when a comment for that book is accepted.
     */
    private static Map<String, String> commentDrafts;
    /**
     * Purchase-state entries copied from the loader's category callback and shown in the drawer.
     * While isReverse is true the list is reversed in place, and onCategoryItemClick maps tapped
     * rows back to loader order.
     */
    private List<ChapterBuyInfo> chapterItems = new ArrayList<>();
    /**
     * True while chapterItems is in reversed order; restoreCategoryOrder clears it when the drawer
     * closes or a row is tapped.
     */
    private boolean isReverse = false;
    /**
     * Chapter positions reached through the seek bar. The last entry is the current chapter and
     * the one before it is where the rlQiehuan button jumps back to. initData and closing the menu
     * reset it to the single current position, and onChapterChange keeps a lone entry in step with
     * normal reading.
     */
    private List<Integer> chapterBackHistory = new ArrayList<>();
    /**
     * onChapterChange refetches reward and like data only when the new chapter differs from this
     * value.
     */
    int lastClickChapter = 0;//上一次的章节位置
    private BookShangZanInfoPackage.BookShangZanInfo zanInfo;
    private BuyMenuPackage buyMenuData;
    /**
     * Refreshed from each zan info response and when the like dialog opens; clickZanDialog checks
     * requested card counts against it.
     */
    int myZanCardCount = 0;//我的点赞卡数量
    List<ShangListPackage.ShangData> shangDataList = new ArrayList<>();
    /**
     * Position of the chapter last offered by getWillBuyChapterSuccess. The single-purchase path
     * in autoBuyLoadChapterSuccess and the isGetToBuyMenu branch of getBuyMenu use it to unlock,
     * open or buy that chapter.
     */
    int willBuyChapterIndex = 0;//预购买章节
    /**
     * Set by refreshMenuData so that the next buy menu response shows a refresh-done notice before
     * the progress dialog closes; an empty menu or a missing response clears it.
     */
    boolean isRefreshAllData = false;
    boolean isFirstGetBuyMenu = true;
    /**
     * When set, the next zan info or reward list response opens the like or reward dialog. Most
     * refreshes clear both first, so a background reload opens nothing.
     */
    boolean isZanSuccess = false;
    boolean isShangSuccess = false;
    /**
     * getBuyMenu opens the buy menu dialog only for a response that arrives while this is set, and
     * clears it then.
     */
    boolean isGetBuyData = false;//获取购买的list
    /**
     * Set by buyOneChapter; autoBuyLoadChapterSuccess reads it to take the path that unlocks and
     * opens willBuyChapterIndex.
     */
    boolean isBuyOneSuccess = false;
    /**
     * Set by buyMenuToSingle after result 1014; getBuyMenu then buys the chapter at
     * willBuyChapterIndex.
     */
    boolean isGetToBuyMenu = false;//单章之后获取购买列表
    /**
     * Set by buyMenuPosition after returning from the pay screen; getBuyMenu then retries
     * checkBuyChapter(true), which stops silently if the balance is still short.
     */
    boolean isChange = false;
    /**
     * Set by buyBatch; getBuyMenu passes it with the menu data and then asks the buy menu dialog
     * to run its multi-chapter purchase.
     */
    boolean isGetToBuyMenu1 = false;
    /**
     * Set when checkBuyChapter starts a purchase, so that only that purchase shows the success or
     * failure notice in the auto-buy callbacks.
     */
    boolean isGetToAutoBuy = false;
    /*监听器*/
    private PageLoader.OnPageChangeListener mPageChangeListener = new PageLoader.OnPageChangeListener() {

        // Called by the loader on each chapter switch. It moves the drawer highlight and seek bar,
        // sets the auto-buy checkbox back to checked, and clears both pending-open markers before
        // refetching reward and like data, so the refresh opens no dialog.
        @Override
        public void onChapterChange(int pos) {
            categoryAdapter.setChapter(pos);

            // A history with one entry only tracks the current chapter, so it moves along; a
            // longer history was built by seek bar jumps and is kept for the jump-back button.
            if (chapterBackHistory.size() == 1) {
                chapterBackHistory.clear();
                chapterBackHistory.add(pos);
            }

            mSbChapterProgress.setProgress(pos);
            SettingManager.getInstance().setAutoButtonCheck(true);
            isShangSuccess = false;
            isZanSuccess = false;
            if (lastClickChapter != pos) {
                ((BookChapterContract.BookChapterPresenter) presenter).getBookShangZanInfo(bookId);
            }
            lastClickChapter = pos;
        }

        // The loader reports the chapters it needs text for; they go to the presenter, the drawer
        // is scrolled to the current chapter through uiHandler, and the page tip is hidden.
        @Override
        public void requestChapters(List<ChapterBuyInfo> bookChapters) {
            if (debugEnabled) {
                LogUtils.error("TAG=requestChapters=" + bookChapters.size());
                LogUtils.error("TAG==autoBuyLoad==22222222222222222222222222222222222");
            }


            ((BookChapterContract.BookChapterPresenter) presenter).loadChapter(bookId, bookChapters);

            uiHandler.sendEmptyMessage(MSG_SCROLL_TO_CHAPTER);

            mTvPageTip.setVisibility(View.GONE);
        }

        // chapterItems gets its own copy of the entries, so reversing it for the drawer leaves the
        // loader's list in its order.
        @Override
        public void onCategoryFinish(List<ChapterBuyInfo> chapters) {
            chapterItems.clear();
            chapterItems.addAll(chapters);
            categoryAdapter.refreshItems(chapters);
        }

        @Override
        public void onPageCountChange(int count) {

        }

        @Override
        public void onPageChange(int pos) {

        }

        @Override
        public void onPageShowBuyMenuDialog() {

        }
    };

    /**
     * ***************************生命周***********************
     */


    @Override
    protected BaseContract.BasePresenter createPresenter() {
        // The presenter comes from newPresenter, a separate overridable factory; every later
        // presenter call casts back to BookChapterContract.BookChapterPresenter.
        return newPresenter();
    }

    protected BookChapterContract.BookChapterPresenter newPresenter() {
        return new ReadPresenter2();
    }

    /**
     * ***********************************************
     */
    @Override
    protected void initParams(Bundle param) {
        super.initParams(param);
        //沉浸式状态栏以及适配刘海屏
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the window may extend into the display cutout on the short edges.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        } else if (RomUtils.isMIUI()) {
            // On older versions, when RomUtils.isMIUI() reports true, Window.addExtraFlags is
            // called by reflection with fixed flag bits; any failure is ignored and the window
            // stays as it was.
            try {
                Method method = Window.class.getMethod("addExtraFlags", int.class);
                method.invoke(getWindow(), 0x00000200 | 0x00000100);
            } catch (Exception ignored) {
            }
        }

        // Without an intent or a book there is nothing to read, so exitReader leaves at once and
        // the rest of setup, including EventBus registration, is skipped.
        if (getIntent() == null) {
            exitReader();
            return;
        }

        collBook = getIntent().getParcelableExtra(EXTRA_COLL_BOOK);

        if (collBook == null) {
            exitReader();
            return;
        }

        // Registered only after the book check passes, which is why onDestroy tests isRegistered
        // before unregistering.
        EventBus.getDefault().register(this);

        isCollected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
        isFromCollectedList = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED1, false);
        isFromShuJia = getIntent().getBooleanExtra(EXTRA_IS_FROM_SHUJIA, false);
        isDetailsToRead = getIntent().getBooleanExtra(EXTRA_DETAILS_TO_READ, false);
        // Night mode and full screen come from saved settings; bookId from the book is reused for
        // every presenter and repository call.
        isNightMode = SettingManager.getInstance().isNightMode();
        isFullScreen = SettingManager.getInstance().isFullScreen();
        bookId = collBook.getBook_id();
        // Records the book's read status in CollBookManager and loads whether all free and bought
        // chapters were already downloaded.
        CollBookManager.getInstance().saveReadDetailsReadStatus(bookId);
        downLoadEnd = CollBookManager.getInstance().getBookDownEnd(bookId);

        // 获取 Emoji 配置
        initEmoji();
    }

    /**
     * Installs the bundled EmojiCompat configuration for the application with replaceAll set, so
     * EmojiCompat-aware views such as the comment editor render every emoji from the bundled set.
     * The init callbacks do nothing.
     */
    private void initEmoji() {
        EmojiCompat.Config config;
        config = new BundledEmojiCompatConfig(this.getApplicationContext());
        config.setReplaceAll(true)
                .registerInitCallback(new EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {
                    }

                    @Override
                    public void onFailed(@Nullable Throwable throwable) {
                    }
                });
        EmojiCompat.init(config);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // actionToolbar must be assigned before setupToolbar, because the navigation listener set
        // there reads this field rather than its parameter.
        actionToolbar = ButterKnife.findById(this, R.id.toolbar);
        if (actionToolbar != null) {
            setupToolbar(actionToolbar);
        }
        actionToolbar.setTitle("");
        // On API 11 to 17 the page view is given a software layer.
        if (Build.VERSION.SDK_INT < 18) {
            if (Build.VERSION.SDK_INT >= 11) {
                mPvPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        // The first-read image is shown once: the setting is flipped right away so later visits
        // skip it, and a tap on the image hides it.
        if (SettingManager.getInstance().isFirstRead()) {
            ivFirstimg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.iphonex));
            ivFirstimg.setVisibility(View.VISIBLE);
            SettingManager.getInstance().setFirstRead();
            ivFirstimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivFirstimg.setVisibility(View.GONE);
                }
            });
        } else {
            ivFirstimg.setVisibility(View.GONE);
        }

        if (downLoadEnd) {
            tvMuluDownload.setText("下载完成");
        } else {
            tvMuluDownload.setText("下载免费和已购章节");
            // The button gets a listener only while the download is unfinished. The first click
            // sets downLoadEnd at once, so further taps start no second download; the label then
            // changes in muluDownFinishChapter or muluDownErrorChapter.
            tvMuluDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!downLoadEnd) {
                        tvMuluDownload.setText("下载中...");
                        ((BookChapterContract.BookChapterPresenter) presenter).muluDownloadChapter(bookId);
                        downLoadEnd = true;
                    }
                }
            });
        }
        // The loader has to exist before the dialogs below, two of which take it, and before
        // initData and initPresenter, which call it without null checks.
        pageLoader = mPvPage.getPageLoader(collBook);
        // Locked closed so the drawer cannot be swiped open; showCategoryDrawer opens it in code.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        // All dialogs must be created before applyReadTheme runs below, since it passes the night
        // flag only to dialogs that already exist; setupCategoryList must also run first, because
        // applyReadTheme refreshes categoryAdapter without a null check.
        settingDialog = new ReadSettingDialog(this, pageLoader);

        buyMenuDialog = new BuyMenuDialog(this, collBook, true);

        shangDialog = new ShangDialog(this, collBook);

        buyOneScrollDialog = new BuyOneScrollDialog(this, collBook);

        zanDialog = new BookZanDialog(this, pageLoader, collBook);

        lightDialog = new ReadLightDialog(this);

        commentDialog = new CommentDialog(this);

        // Each share choice closes the dialog before the share request is built.
        shareDialog = new ShareDialog(this, new ShareClickListener() {
            @Override
            public void clickWeiXin() {
                shareDialog.dismiss();
                setWXShareContent();
            }

            @Override
            public void clickWeiXinCircle() {
                shareDialog.dismiss();
                setWXCircleShareContent();
            }

            @Override
            public void clickCancel() {
                shareDialog.dismiss();
            }
        }, true);
        //初始化目录
        setupCategoryList();

        //设置当前颜色模式
        applyReadTheme();

        //注册Battery信息广播监听器
        IntentFilter batteryFilter = new IntentFilter();
        // One receiver takes both battery and minute-tick broadcasts; this registration is matched
        // by unregisterReceiver in onDestroy.
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(batteryTimeReceiver, batteryFilter);

        // 设置亮度
        if (SettingManager.getInstance().isBrightnessAuto()) {
            // With automatic brightness saved, the window goes back to default brightness;
            // otherwise the saved reader value is applied.
            BrightnessUtil.setDefaultBrightness(this);
        } else {
            BrightnessUtil.setBrightness(this, SettingManager.getInstance().getBrightness());
        }
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");

        // Posted so hideStableBars runs once the page view is attached and laid out.
        mPvPage.post(() -> onLayoutReady());
        // The top menu is padded by the status bar height, and the bottom menu margin follows the
        // full screen setting.
        adjustTopMenuPadding();
        adjustBottomMenuMargin();
    }

    /**
     * 布局完成后隐藏系统栏
     */
    private void onLayoutReady() {
        hideStableBars();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readEnd(ReadEndEvent event) {
        // The end page opens only after the chapter list has loaded once, from the server
        // (showCategory) or from the local store (initPresenter).
        if (isLoadChapters) {
            //加载章节成功
            Intent intent = new Intent(ReadActivity.this, ReadEndActivity.class);
            // The end screen gets the book id and name under the bid and title extras and slides
            // in from the bottom.
            intent.putExtra("bid", collBook.getBook_id());
            intent.putExtra("title", collBook.getBook_name());
            startActivity(intent);
            overridePendingTransition(R.anim.page_anima_bottom_in, 0);
        }
    }

    /**
     * isRefresh lets refreshMuLu act once per activity; isGetAllData tells the next showCategory
     * to reload the chapters around the reader after that refresh.
     */
    boolean isRefresh = true;
    boolean isGetAllData = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMuLu(XianMianEndEvent event) {
        //阅读完限免书的最后一章刷新下目录信息
        if (isRefresh) {
            isRefresh = false;
            isGetAllData = true;
            ((BookChapterContract.BookChapterPresenter) presenter).loadCategory(bookId);
        }
    }

    /**
     * type 0 looks at the next chapter and type 1 at the previous one. In scroll mode a target
     * with category is_lock 1, or with a cached is_lock other than 2, goes to
     * getWillBuyChapterData instead of being read. While the whole book is downloading nothing is
     * bought and a toast says so.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollModeShowDialog(AutoBuyEvent autoBuyEvent) {
        if (SettingManager.getInstance().getBookIsDowning(bookId)) {
            ToastUtil.makeText(R.drawable.tanhao, "您正在下载该书，为避免重复扣费请您稍后尝试滑动");
        } else {
            if (autoBuyEvent == null
                    || pageLoader == null
                    || chapterItems == null) {
                return;
            }
            if (autoBuyEvent.getType() == 0) {//下一章
                // The next index is clamped into chapterItems, so at the last chapter it stays
                // there: position 9 of 10 gives 10, clamped to 9.
                int position = pageLoader.getChapterPos() + 1;
                if (position >= chapterItems.size()) {
                    position = chapterItems.size() - 1;
                }
                if (position < 0) {
                    position = 0;
                }
                ChapterBuyInfo chapterBuyInfo = chapterItems.get(position);
                if (chapterBuyInfo.getIs_lock() == 1
                        && pageLoader.getPageMode() == PageMode.SCROLL) {
                    //预购买数据
                    getWillBuyChapterData(chapterBuyInfo.getChapter_id(), position);
                } else if (pageLoader.getPageMode() == PageMode.SCROLL
                        && CollBookManager.getInstance().getCacheChapterIsNoLock(bookId, chapterBuyInfo.getChapter_id()).getIs_lock() != 2) {//预缓存在滑动的章节
                    //预购买数据
                    getWillBuyChapterData(chapterBuyInfo.getChapter_id(), position);
                }
            } else if (autoBuyEvent.getType() == 1) {//上一章
                int position = pageLoader.getChapterPos();
                // At the first chapter there is no previous one, so the event is dropped.
                if (position == 0) {
                    return;
                } else {
                    if (position < 1) {
                        return;
                    }
                    position = position - 1;
                }
                if (position >= chapterItems.size()) {
                    position = chapterItems.size() - 1;
                }
                if (position < 0) {
                    position = 0;
                }
                ChapterBuyInfo chapterBuyInfo = chapterItems.get(position);
                if (chapterBuyInfo.getIs_lock() == 1
                        && pageLoader.getPageMode() == PageMode.SCROLL) {
                    //预购买数据
                    getWillBuyChapterData(chapterBuyInfo.getChapter_id(), position);
                } else if (pageLoader.getPageMode() == PageMode.SCROLL
                        && CollBookManager.getInstance().getCacheChapterIsNoLock(bookId, chapterBuyInfo.getChapter_id()).getIs_lock() != 2) {//预缓存在滑动的章节
                    getWillBuyChapterData(chapterBuyInfo.getChapter_id(), position);
                }
            }
        }
    }

    /**
     * 设置微信好友分享内容
     */
    public void setWXShareContent() {

        // A null book is replaced with an empty bean so the share can still be built. The link
        // carries the book id, the launcher icon is the thumbnail, and the description falls back
        // to the book name when the intro is empty.
        if (collBook == null)
            collBook = new CollectBookBean();
        UMWeb web = new UMWeb("https://reader.example/h5/share/?phone_type=android&bid=" + collBook.getBook_id());
        web.setTitle(collBook.getBook_name());//标题
        UMImage umImage = new UMImage(this, R.mipmap.ic_launcher);
        web.setThumb(umImage);  //缩略图
        String bookDesc = collBook.getIntro();
        if (TextUtils.isEmpty(bookDesc)) {
            bookDesc = collBook.getBook_name();
        }
        web.setDescription(bookDesc);

        //创建分享内容对象,主要是UMWeb对象
        new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
    }

    /**
     * 设置微信朋友圈分享内容
     */
    public void setWXCircleShareContent() {

        if (collBook == null)
            collBook = new CollectBookBean();
        // Same content as setWXShareContent, sent to SHARE_MEDIA.WEIXIN_CIRCLE instead of
        // SHARE_MEDIA.WEIXIN.
        UMWeb web = new UMWeb("https://reader.example/h5/share/?phone_type=android&bid=" + collBook.getBook_id());
        web.setTitle(collBook.getBook_name());//标题
        UMImage umImage = new UMImage(this, R.mipmap.ic_launcher);
        web.setThumb(umImage);  //缩略图
        String bookDesc = collBook.getIntro();
        if (TextUtils.isEmpty(bookDesc)) {
            bookDesc = collBook.getBook_name();
        }
        web.setDescription(bookDesc);

        //创建分享内容对象,主要是UMWeb对象

        new ShareAction(ReadActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
    }

    /**
     * 设置 toolbar
     */
    protected ActionBar setupToolbar(Toolbar toolbar) {
        // Shows the back arrow on the action bar; the returned ActionBar is null if none was set.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        actionToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the last recorded click are dropped. lastClickTime is
                // shared with the page purchase button and goPreChapter, so a tap on either also
                // holds this one off briefly.
                long curClickTime = System.currentTimeMillis();
                if ((curClickTime - lastClickTime) > 500) {

                } else {
                    return;
                }
                lastClickTime = curClickTime;
                toolbarLeftBack();
            }
        });
        return actionBar;
    }

    /**
     * On API 19 and later the top menu gets a top padding equal to the status bar height, so its
     * content starts below the status bar.
     */
    private void adjustTopMenuPadding() {
        if (Build.VERSION.SDK_INT >= 19) {
            mAblTopMenu.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Also rerun from onActivityResult when the full screen setting changes: in full screen the
     * bottom menu is lifted by the navigation bar height, otherwise its margin goes back to 0.
     */
    private void adjustBottomMenuMargin() {
        if (SettingManager.getInstance().isFullScreen()) {
            ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            bottomParams.bottomMargin = ScreenUtil.getNavigationBarHeight();
            mLlBottomMenu.setLayoutParams(bottomParams);
        } else {
            ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            bottomParams.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(bottomParams);
        }

    }

    /**
     * Only logs the top menu's measured height on each focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int height = mAblTopMenu.getMeasuredHeight();
        Log.d(LOG_TAG, "onWindowFocusChanged: " + height);
    }

    /**
     * Passes isNightMode to each dialog that exists, recolours the toolbar, menus and drawer, and
     * sets the mode button to offer the opposite mode: in night mode it shows the morning label
     * and the day icon. The drawer list is refreshed last.
     */
    private void applyReadTheme() {
        if (settingDialog != null) {
            settingDialog.setAdapterNighted(isNightMode);
        }
        if (buyMenuDialog != null) {
            buyMenuDialog.setAdapterNighted(isNightMode);
        }
        if (shangDialog != null) {
            shangDialog.setAdapterNighted(isNightMode);
        }
        if (buyOneScrollDialog != null) {
            buyOneScrollDialog.setDialogNighted(isNightMode);
        }
        if (zanDialog != null) {
            zanDialog.setAdapterNighted(isNightMode);
        }
        if (shareDialog != null) {
            shareDialog.setShareNighted(isNightMode);
        }
        if (lightDialog != null) {
            lightDialog.setAdapterNighted(isNightMode);
        }
        applyToolbarTheme(isNightMode);
        applyMenuColors(isNightMode);
        if (isNightMode) {
            mTvNightMode.setText(StringUtil.getString(R.string.mode_morning));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.daymode);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            mTvNightMode.setText(StringUtil.getString(R.string.mode_night));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.nightmode);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        categoryAdapter.refreshItems(chapterItems);
    }

    /**
     * 设置目录侧栏的夜间、日间颜色
     */
    private void applyMenuColors(boolean iseye) {
        if (iseye) {
            llMuluBg.setBackgroundColor(ContextCompat.getColor(this, R.color.read_background_n));
            ivMubuBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
            tvMuluName.setTextColor(ContextCompat.getColor(this, R.color.read_font_def_n));
            ivMuluDaoxu.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.daoxu_night));
            tvMuluTitle.setTextColor(ContextCompat.getColor(this, R.color.read_font_def_n));
            tvMuluTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.read_muluzibg_n));
            vMuluBottomDirver.setBackgroundColor(ContextCompat.getColor(this, R.color.view_divider_night));
            tvMuluDownload.setTextColor(ContextCompat.getColor(this, R.color.mulu_download_textcolor_night));
            tvMuluDownload.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.mulu_download_night), null, null, null);
        } else {
            llMuluBg.setBackgroundColor(ContextCompat.getColor(this, R.color.read_background_r));
            ivMubuBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
            tvMuluName.setTextColor(ContextCompat.getColor(this, R.color.read_font_def_r));
            ivMuluDaoxu.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.daoxu_ri));
            tvMuluTitle.setTextColor(ContextCompat.getColor(this, R.color.read_font_def_r));
            tvMuluTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.read_muluzibg_r));
            vMuluBottomDirver.setBackgroundColor(ContextCompat.getColor(this, R.color.view_divider_ri));
            tvMuluDownload.setTextColor(ContextCompat.getColor(this, R.color.read_fontread_r));
            tvMuluDownload.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.mulu_download), null, null, null);
        }
    }

    /**
     * 设置顶部、底部菜单和状态栏的夜间、日间颜色
     */
    private void applyToolbarTheme(boolean iseye) {
        if (iseye) {
            rlQiehuan.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_read_qianhuan_bg_night));
            tvQiehuan.setTextColor(ContextCompat.getColor(this, R.color.qiehuan_textcolor_night));
            tvQiehuanjindu.setTextColor(ContextCompat.getColor(this, R.color.mulu_download_textcolor_night));
            ivQiehuan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.houtui_night));
            mSbChapterProgress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.seekbar_night_bg));
            mSbChapterProgress.setThumb(ContextCompat.getDrawable(this, R.drawable.slider_btn_night));
            mAblTopMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.night_bg));
            llZhangjiejindu.setBackgroundColor(ContextCompat.getColor(this, R.color.night_bg));
            llBottom_menu.setBackgroundColor(ContextCompat.getColor(this, R.color.night_bg));
            ivPinglun.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_comment_nightmode));
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.back));
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.read_font_def_n));
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        } else {
            rlQiehuan.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_read_qianhuan_bg));
            tvQiehuan.setTextColor(ContextCompat.getColor(this, R.color.app_theme));
            tvQiehuanjindu.setTextColor(ContextCompat.getColor(this, R.color.read_font1));
            ivQiehuan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.houtui));
            mSbChapterProgress.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.seekbar_bg));
            mSbChapterProgress.setThumb(ContextCompat.getDrawable(this, R.drawable.slider_btn_day));
            mAblTopMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.day_bg));
            llZhangjiejindu.setBackgroundColor(ContextCompat.getColor(this, R.color.day_bg));
            llBottom_menu.setBackgroundColor(ContextCompat.getColor(this, R.color.day_bg));
            ivPinglun.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_comment_daymode));
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.back));
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.read_font_def_r));
            // In the day branch, when dark status bar font is supported the bar is first set to
            // light font and MSG_STATUS_BAR_DARK switches it 100 ms later; otherwise the font
            // stays light over the common_black_transparent20per colour.
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                Message message = Message.obtain();
                message.what = MSG_STATUS_BAR_DARK;
                uiHandler.sendMessageDelayed(message, 100);
            } else {
                ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.common_black_transparent20per).init();
            }
        }
    }

    /**
     * 初始化目录列表
     */
    private void setupCategoryList() {
        //创建对象
        categoryAdapter = new ChapterListAdapter();


        //设置适配器
        mLvCategory.setAdapter(categoryAdapter);
        // Fast scrolling is turned on for the drawer list; the header shows the intent book's
        // name, which getSingleBookInfoDataSuccess may replace later.
        mLvCategory.setFastScrollEnabled(true);
        tvMuluName.setText(collBook.getBook_name());
    }

    /**
     * Guarded by brightObserverIsRegistered so repeated onStart calls register once; the observer
     * is also unregistered first so no earlier registration is doubled. Errors are logged and
     * leave the flag unchanged.
     */
    private void registerBrightnessObserver() {
        try {
            if (brightnessObserver != null && !brightObserverIsRegistered) {
                ContentResolver cr = getContentResolver();

                cr.unregisterContentObserver(brightnessObserver);

                cr.registerContentObserver(brightnessModeUri, false, brightnessObserver);
                cr.registerContentObserver(brightnessUri, false, brightnessObserver);
                cr.registerContentObserver(autoBrightnessAdjUri, false, brightnessObserver);
                brightObserverIsRegistered = true;
            }
        } catch (Throwable throwable) {
            LogUtils.error(LOG_TAG, "register mBrightObserver error! " + throwable);
        }
    }

    /**
     * Counterpart used in onStop; the flag is cleared only after the unregister call returns
     * normally.
     */
    private void unregisterBrightnessObserver() {
        try {
            if (brightnessObserver != null && brightObserverIsRegistered) {
                getContentResolver().unregisterContentObserver(brightnessObserver);
                brightObserverIsRegistered = false;
            }
        } catch (Throwable throwable) {
            LogUtils.error(LOG_TAG, "unregister BrightnessObserver error! " + throwable);
        }
    }

    /**
     * 当用户点击评论时显示软键盘
     *
     * @param v 获得焦点的EditText
     */
    public static void showSoftwareByView(final View v) {
        // Static helper. A null view is ignored; the keyboard request is posted 10 ms later and is
        // sent only when the input method manager reports it is active.
        if (v == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) v
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null && inputManager.isActive()) {
                    inputManager.showSoftInput(v, 0);
                }
            }
        }, 10L);

    }

    /**
     * Stores the comment text for this book in the static map, replacing any earlier draft; an
     * empty string is stored too, and the comment button treats it as no draft.
     */
    private void saveCommentDraft() {
        if (commentDrafts == null) {
            commentDrafts = new HashMap<>();
        }
        if (checkSave) {
            commentDrafts.put(bookId, commentDialog.getEditView().getText().toString());
        }
    }

    /**
     * 隐藏 软键盘
     */
    private void hideSoftInput(EmojiAppCompatEditText editView) {
        // Hides the keyboard from whichever view has focus, using its window token; nothing
        // happens when no view is focused.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Seeds the jump-back history with the loader's starting chapter before any listener below
        // can read it.
        chapterBackHistory.clear();
        chapterBackHistory.add(pageLoader.getChapterPos());
        //注册监听器
        pageLoader.setOnPageChangeListener(mPageChangeListener);
        ivPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in readers get the comment dialog with this book's saved draft and the
                // keyboard; others go to login with 1005, whose result runs loginResult.
                if (UserManager.getInstance().isLogin()) {
                    toggleMenu(false);
                    //获取输入框数据
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(ReadActivity.this);
                    }

                    if (commentDrafts == null) {
                        commentDrafts = new HashMap<>();
                    }

                    if (mYinying != null && mYinying.getVisibility() == View.GONE) {
                        mYinying.setVisibility(View.VISIBLE);
                    }
                    commentDialog.show();

                    String stored = commentDrafts.get(bookId);

                    if (TextUtils.isEmpty(stored)) {
                        stored = "";
                    }

                    commentDialog.setEditText(stored);
                    showSoftwareByView(commentDialog.getEditView());
                } else {
                    startActivityForResult(new Intent(ReadActivity.this, LoginActivity.class), 1005);
                }
            }
        });

        // Every close of the comment dialog saves the current text as the draft, hides the
        // keyboard and hides mYinying, so reopening the dialog restores the text.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //保存输入框数据

                saveCommentDraft();
                hideSoftInput(commentDialog.getEditView());
                if (mYinying != null && mYinying.getVisibility() == View.VISIBLE) {
                    mYinying.setVisibility(View.GONE);
                }
            }
        });


        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the percentage label changes while dragging. With 40 chapters, progress 40
                // is folded to 39, made one-based as 40, and 4000 and 40 go to MathUtil.div with a
                // last argument of 1. The chapter changes only when the finger lifts.
                if (chapterList != null && chapterList.size() > 0) {
                    int dangqian = progress;
                    if (dangqian == chapterList.size()) {
                        dangqian = chapterList.size() - 1;
                    }
                    dangqian = dangqian + 1;
                    int chapterBaiFenbi = dangqian * 100;
                    int baifenbi = chapterList.size();
                    String si417Str = MathUtil.div(chapterBaiFenbi, baifenbi, 1) + "%";
                    tvQiehuanjindu.setText(si417Str);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar maximum equals the chapter count, so its top position is folded
                // onto the last index before use.
                if (chapterList != null && chapterList.size() > 0) {
                    //章节改变
                    int progress = mSbChapterProgress.getProgress();
                    if (progress == chapterList.size()) {
                        progress = progress - 1;
                    }
                    // In scroll mode a paid and locked target, or one whose cached is_lock is not
                    // 2, is not entered: the bar snaps back to the last history entry, the menu
                    // closes and the purchase check runs for that chapter.
                    if (pageLoader.getPageMode() == PageMode.SCROLL) {
                        DSBookChapterBean detailChapter = chapterList.get(progress);
                        if (detailChapter.isVipAndLock()) {//如果是付费卷，就去判断是不是有权限购买
                            mSbChapterProgress.setProgress(chapterBackHistory.get(chapterBackHistory.size() - 1));
                            toggleMenu(false);
                            getWillBuyChapterData(detailChapter.getChapter_id(), progress);
                            return;
                        } else if (CollBookManager.getInstance().getCacheChapterIsNoLock(bookId, detailChapter.getChapter_id()).getIs_lock() != 2) {//预缓存在滑动的章节
                            mSbChapterProgress.setProgress(chapterBackHistory.get(chapterBackHistory.size() - 1));
                            toggleMenu(false);
                            getWillBuyChapterData(detailChapter.getChapter_id(), progress);
                            return;
                        }
                    }
                    // Otherwise the jump-back button appears, labelled with the chapter being
                    // left, the target is pushed onto the history, and the loader moves only when
                    // the target differs from its current chapter.
                    rlQiehuan.setVisibility(View.VISIBLE);
                    DSBookChapterBean detailBackChapter = chapterList.get(chapterBackHistory.get(chapterBackHistory.size() - 1));
                    tvQiehuan.setText("上次阅读至：" + detailBackChapter.getChapter_name());
                    chapterBackHistory.add(progress);
                    if (progress != pageLoader.getChapterPos()) {
                        pageLoader.skipToChapter(progress);
                    }
                }
            }
        });

        // Jump-back jumps to the entry before the last and pops the last. With history [3, 10, 20]
        // it goes to 10, leaving [3, 10] and a label naming chapter 3; from [3, 10] it goes to 3
        // and hides the button because no earlier entry remains.
        rlQiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapterList != null && chapterList.size() > 0) {
                    if (chapterBackHistory.size() > 1) {
                        int chapterPos = chapterBackHistory.get(chapterBackHistory.size() - 2);
                        pageLoader.skipToChapter(chapterPos);
                        mSbChapterProgress.setProgress(chapterPos);
                        chapterBackHistory.remove(chapterBackHistory.size() - 1);
                        if (chapterBackHistory.size() < 2) {
                            rlQiehuan.setVisibility(View.GONE);
                            return;
                        }
                        int chapterPosBack = chapterBackHistory.get(chapterBackHistory.size() - 2);
                        DSBookChapterBean detailBackChapter = chapterList.get(chapterPosBack);
                        tvQiehuan.setText("上次阅读至：" + detailBackChapter.getChapter_name());
                    } else {
                        rlQiehuan.setVisibility(View.GONE);
                    }
                } else {
                    rlQiehuan.setVisibility(View.GONE);
                }
            }
        });

        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // Returns false when this touch closed the menus or a dialog, and true when
                // nothing was open.
                return !dismissOpenDialogs();
            }

            @Override
            public void center() {
                toggleMenu(true);
            }

            @Override
            public void button() {
                // Page purchase button, debounced by the shared 500 ms lastClickTime check. While
                // the whole book is downloading, buying is refused with a toast; otherwise
                // checkBuyChapter runs for the shown chapter.
                long curClickTime = System.currentTimeMillis();
                if ((curClickTime - lastClickTime) > 500) {

                } else {
                    return;
                }
                lastClickTime = curClickTime;
                if (SettingManager.getInstance().getBookIsDowning(bookId)) {
                    ToastUtil.makeText(R.drawable.tanhao, "您正在下载该书，为避免重复扣费请您稍后尝试购买");
                } else {
                    checkBuyChapter(false);
                }
            }

            @Override
            public void prePage() {

            }

            @Override
            public void nextPage() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void guanZhuButton() {
                // When clickDelayed allows the click, addReadeemType claims redeem type 1 for the
                // shown chapter.
                if (clickDelayed())
                    addReadeemType();
            }

            @Override
            public void zanButton() {
                // Marks a pending like dialog. With zan info on hand the dialog opens now;
                // otherwise the info is fetched again and getBookShangZanInfoSuccess opens the
                // dialog while the marker is still set. Logged-out readers go to login with 1017,
                // whose return refetches the info.
                if (UserManager.getInstance().isLogin()) {
                    //章节点赞
                    isZanSuccess = true;
                    isShangSuccess = false;
                    if (zanInfo != null) {

                        //弹出dialog
                        myZanCardCount = zanInfo.getMy_zan_card();
                        zanDialog.setMenuData(zanInfo);
                        zanDialog.show();
                        if (mYinying != null && mYinying.getVisibility() == View.GONE) {
                            mYinying.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((BookChapterContract.BookChapterPresenter) presenter).getBookShangZanInfo(bookId);//重试
                        if (zanDialog.isShowing()) {
                            zanDialog.dismiss();//点赞dialog
                            //隐藏
                            if (mYinying != null && mYinying.getVisibility() == View.VISIBLE) {
                                mYinying.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    startActivityForResult(new Intent(ReadActivity.this, LoginActivity.class), 1017);
                }
            }

            @Override
            public void shangButton() {
                // Opening at once needs both zan info and a non-empty reward list. Otherwise the
                // info is refetched; its success handler opens the dialog if the list is loaded or
                // requests the list, and getShangListSuccess then opens it.
                if (UserManager.getInstance().isLogin()) {
                    //章节打赏
                    isShangSuccess = true;
                    isZanSuccess = false;

                    if (zanInfo != null && shangDataList != null && shangDataList.size() > 0) {
                        if (shangDialog != null) {
                            shangDialog.setMenuData(zanInfo);
                            shangDialog.setShangDataList(shangDataList);
                            shangDialog.show();
                            //显示
                            if (mYinying != null && mYinying.getVisibility() == View.GONE) {
                                mYinying.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        ((BookChapterContract.BookChapterPresenter) presenter).getBookShangZanInfo(bookId);//重试
                        if (zanDialog.isShowing()) {
                            zanDialog.dismiss();//点赞dialog
                            if (mYinying != null && mYinying.getVisibility() == View.VISIBLE) {
                                mYinying.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    startActivityForResult(new Intent(ReadActivity.this, LoginActivity.class), 1017);
                }
            }

            @Override
            public void autoButton() {
                // Flips the saved auto-buy checkbox and redraws the current page by skipping to
                // the page already shown, so the page reflects the new value.
                boolean isCheck = SettingManager.getInstance().getAutoButtonShowCheck();
                if (isCheck) {
                    SettingManager.getInstance().setAutoButtonCheck(false);
                } else {
                    SettingManager.getInstance().setAutoButtonCheck(true);
                }
                pageLoader.skipToPage(pageLoader.getPagePos());
            }
        });

        // Row taps go through onCategoryItemClick, which undoes the drawer reversal before using
        // the index.
        mLvCategory.setOnItemClickListener((parent, view, position, id) -> onCategoryItemClick(parent, view, position, id));

        // Each time the drawer closes its list is put back in loader order.
        mDlSlide.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                restoreCategoryOrder();
            }
        });

        ivMubuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDlSlide.isDrawerOpen(Gravity.START))
                    mDlSlide.closeDrawer(Gravity.START);
            }
        });

        ivMuluDaoxu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses chapterItems in place and flips isReverse only when the list has
                // entries. The highlight moves to the mirrored row, e.g. current chapter 10 of 50
                // becomes row 39, and the list scrolls to its top.
                if (chapterItems != null && chapterItems.size() > 0) {
                    if (isReverse) {
                        isReverse = false;
                    } else {
                        isReverse = true;
                    }
                    Collections.reverse(chapterItems);
                }
                if (categoryAdapter.getCount() > 0) {
                    if (isReverse) {
                        categoryAdapter.setChapter(chapterItems.size() - pageLoader.getChapterPos() - 1);
                    } else {
                        categoryAdapter.setChapter(pageLoader.getChapterPos());
                    }
                }
                categoryAdapter.refreshItems(chapterItems);
                mLvCategory.setSelection(0);
            }
        });

        mTvCategory.setOnClickListener(v -> showCategoryDrawer(v));

        mTvSetting.setOnClickListener(v -> showSettingDialog(v));

        mTvLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 300 ms clickGate as the category and setting buttons; 6 is
                // MSG_RESET_CLICK_GATE.
                if (clickGate) {
                    clickGate = false;
                    uiHandler.sendEmptyMessageDelayed(6, 300);
                    toggleMenu(false);
                    lightDialog.show();
                }
            }
        });

        mTvPreChapter.setOnClickListener(v -> goPreChapter(v));

        mTvNextChapter.setOnClickListener(v -> goNextChapter(v));

        mTvNightMode.setOnClickListener(v -> toggleNightMode(v));

        mTvBrief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a SharePopupWindow anchored on this button and styled by the saved night
                // mode setting, with share, shelf and book detail actions.
                boolean isNanRen = SettingManager.getInstance().isNightMode();
                new SharePopupWindow(ReadActivity.this, isNanRen, new SharePopupListener() {
                    @Override
                    public void clickShare() {
                        toggleMenu(false);
                        shareDialog.show();
                    }

                    @Override
                    public void clickGoShujia() {
                        // A book from the collected list is marked collected and its progress and
                        // last-read time are saved locally and remotely before leaving. A
                        // ReturnMain(100) event is posted; a reader opened from the shelf then
                        // finishes through AppManager with a fade, and any other starts
                        // MainActivity first.
                        if (isFromCollectedList) {
                            isCollected = true;
                            String baiFenBi = "";
                            if (chapterList != null && chapterList.size() > 0) {
                                int dangqian = pageLoader.getChapterPos();
                                dangqian = dangqian + 1;
                                int chapterBaiFenbi = dangqian * 100;
                                int baifenbi = chapterList.size();
                                String siXiaoShuStr = "" + MathUtil.div(chapterBaiFenbi, baifenbi, 1);
                                baiFenBi = baiFenBi + siXiaoShuStr;
                            }
                            collBook.setLastRead(StringUtil.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                            collBook.setJindu(baiFenBi);
                            addCollectToNet(collBook.getBook_id());
                            CollBookManager.getInstance().saveCollBookWithAsync(collBook);
                        }
                        EventBus.getDefault().post(new ReturnMain(100));
                        if (isFromShuJia) {
                            AppManager.getAppManager().finishActivity();
                            ReadActivity.this.setResult(RESULT_OK);
                            overridePendingTransition(0, R.anim.base_read_alpha_out);
                        } else {
                            Intent intent = new Intent(ReadActivity.this, MainActivity.class);
                            startActivity(intent);
                            AppManager.getAppManager().finishActivity();
                        }
                    }

                    @Override
                    public void clickBookDetails() {
                        // The menu is toggled before the book detail screen opens with the book id
                        // as bid.
                        toggleMenu(true);
                        Intent intent = new Intent(ReadActivity.this, ReadDetailsActivity.class);
                        intent.putExtra("bid", collBook.getBook_id());
                        startActivity(intent);
                    }
                }).showPopupWindow(findViewById(R.id.read_tv_brief));
            }
        });

        mTvCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    // With no menu loaded yet, a loading dialog shows, isGetBuyData is set and the
                    // menu for the current chapter is requested; getBuyMenu opens the dialog when
                    // it arrives. An empty chapterItems makes the lookup throw, and the catch
                    // closes the loading dialog.
                    if (buyMenuData == null) {
                        toggleMenu(true);
                        DialogHelper.getInstance().showProgressDialog(ReadActivity.this, "正在加载");
                        isGetBuyData = true;
                        //请求购买目录
                        int position = pageLoader.getChapterPos();
                        if (position >= chapterItems.size()) {
                            position = chapterItems.size() - 1;
                        }
                        if (position < 0) {
                            position = 0;
                        }
                        if (UserManager.getInstance().isLogin()) {
                            try {
                                ((BookChapterContract.BookChapterPresenter) presenter).buyMenu(bookId, chapterItems.get(position).getChapter_id());
                            } catch (Exception e) {
                                DialogHelper.getInstance().dismissProgressDialog();
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A loaded menu with no entries means nothing is left to buy, so only a
                        // toast is shown.
                        if (buyMenuData.getContent().getMenu().size() == 0) {
                            ToastUtil.makeText("您已成功购买后续所有章节");
                            return;
                        }
                        toggleMenu(false);
                        buyMenuDialog.setIsChecked(true);
                        buyMenuDialog.show();
                    }
                } else {
                    //登录
                    startActivityForResult(new Intent(ReadActivity.this, LoginActivity.class), 1005);
                }
            }
        });

        settingDialog.setOnDismissListener(di -> onMenuDismiss(di));

        // Each dialog's dismissal calls hideStableBars, which hides the system bars again and
        // hides mYinying once nothing else is showing.
        buyMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideStableBars();
            }
        });
        shangDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideStableBars();
            }
        });
        buyOneScrollDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideStableBars();
            }
        });
        zanDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideStableBars();
            }
        });
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideStableBars();
            }
        });
        lightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideStableBars();
            }
        });
    }

    /**
     * In reversed order row r of n is chapter n - 1 - r (row 39 of 50 is chapter 10), and the list
     * is restored first. The index is clamped; in scroll mode a locked chapter goes to the
     * purchase check, otherwise the loader jumps there.
     */
    private void onCategoryItemClick(AdapterView parent, View view, int position, long id) {
        mDlSlide.closeDrawer(Gravity.START);
        if (isReverse) {
            position = chapterItems.size() - 1 - position;
            restoreCategoryOrder();
        }
        if (position >= chapterItems.size()) {
            position = chapterItems.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        ChapterBuyInfo chapterInfo = chapterItems.get(position);
        if (chapterInfo.getIs_lock() == 1
                && pageLoader.getPageMode() == PageMode.SCROLL) {
            //预购买数据
            getWillBuyChapterData(chapterInfo.getChapter_id(), position);
        } else if (pageLoader.getPageMode() == PageMode.SCROLL
                && CollBookManager.getInstance().getCacheChapterIsNoLock(bookId, chapterInfo.getChapter_id()).getIs_lock() != 2) {//预缓存在滑动的章节
            //预购买数据
            getWillBuyChapterData(chapterInfo.getChapter_id(), position);
        } else {
            pageLoader.skipToChapter(position);
        }
    }

    /**
     * Does nothing unless the list is reversed and non-empty; then it flips back, clears
     * isReverse, highlights the loader's chapter and refreshes the list.
     */
    private void restoreCategoryOrder() {
        if (isReverse && chapterItems != null && chapterItems.size() > 0) {
            Collections.reverse(chapterItems);
            isReverse = false;
            categoryAdapter.setChapter(pageLoader.getChapterPos());
            categoryAdapter.refreshItems(chapterItems);
        }
    }

    /**
     * Guarded by the 300 ms clickGate. The drawer opens in loader order with the current chapter
     * highlighted and scrolled into view; a reversal left over is undone first.
     */
    private void showCategoryDrawer(View v) {
        if (clickGate) {
            clickGate = false;
            uiHandler.sendEmptyMessageDelayed(6, 300);

            if (categoryAdapter.getCount() > 0) {
                if (isReverse && chapterItems != null && chapterItems.size() > 0) {
                    Collections.reverse(chapterItems);
                    isReverse = false;
                }
                if (isReverse) {
                    categoryAdapter.setChapter(chapterItems.size() - pageLoader.getChapterPos() - 1);
                } else {
                    categoryAdapter.setChapter(pageLoader.getChapterPos());
                }
                categoryAdapter.refreshItems(chapterItems);
                if (isReverse) {
                    mLvCategory.setSelection(chapterItems.size() - pageLoader.getChapterPos() - 1);
                } else {
                    mLvCategory.setSelection(pageLoader.getChapterPos());
                }
            }
            toggleMenu(true);
            mDlSlide.openDrawer(Gravity.START);
        }
    }

    private void showSettingDialog(View v) {
        // Same clickGate as the drawer; the menus are toggled off before the setting dialog shows.
        if (clickGate) {
            clickGate = false;
            uiHandler.sendEmptyMessageDelayed(6, 300);
            toggleMenu(false);
            settingDialog.show();
        }
    }

    private void goPreChapter(View v) {
        // The percentage label is set from the seek bar first: progress 4 of 40 chapters passes
        // 500 and 40 to MathUtil.div.
        int dangqian = mSbChapterProgress.getProgress();
        dangqian = dangqian + 1;
        int chapterBaiFenbi = dangqian * 100;
        int baifenbi = chapterList.size();
        String siXiaoShuStr = "" + MathUtil.div(chapterBaiFenbi, baifenbi, 1);
        String siStr = siXiaoShuStr + "%";
        tvQiehuanjindu.setText(siStr);

        // At the first chapter a toast is shown instead, and only when more than 888000 ms have
        // passed since the shared lastClickTime.
        if (pageLoader.getChapterPos() < 1) {
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - lastClickTime) > 888000) {

            } else {
                return;
            }
            lastClickTime = curClickTime;
            ToastUtil.makeText(R.drawable.tanhao, "已是第一章");
            return;
        } else {
            // The previous index is clamped into chapterItems. In scroll mode a paid and locked
            // chapter, or one whose cached is_lock is not 2, goes to the purchase check with the
            // menu closed instead of being opened.
            int position = pageLoader.getChapterPos() - 1;
            if (position >= chapterItems.size()) {
                position = chapterItems.size() - 1;
            }
            if (position < 0) {
                position = 0;
            }
            try {
                ChapterBuyInfo chapterBuyInfo = chapterItems.get(position);
                if (chapterBuyInfo.isVipAndLock()
                        && pageLoader.getPageMode() == PageMode.SCROLL) {//如果是付费卷，就去判断是不是有权限购买
                    //预购买数据
                    toggleMenu(false);
                    getWillBuyChapterData(chapterBuyInfo.getChapter_id(), position);
                    return;
                } else if (pageLoader.getPageMode() == PageMode.SCROLL
                        && CollBookManager.getInstance().getCacheChapterIsNoLock(bookId, chapterBuyInfo.getChapter_id()).getIs_lock() != 2) {//预缓存在滑动的章节
                    //预购买数据
                    toggleMenu(false);
                    getWillBuyChapterData(chapterBuyInfo.getChapter_id(), position);
                    return;
                }
                // 加载上一章数据
                if (pageLoader.skipPreChapter()) {
                    // The drawer highlight follows only when the loader actually moved.
                    categoryAdapter.setChapter(pageLoader.getChapterPos());
                }
            } catch (Exception e) {
                // Failures, such as an empty chapterItems, are printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    }

    private void goNextChapter(View v) {
        // Mirrors goPreChapter for the next chapter. At the last chapter the clamped index points
        // at the current chapter, and the lock checks run on that entry.
        int dangqian = mSbChapterProgress.getProgress();
        dangqian = dangqian + 1;
        int chapterBaiFenbi = dangqian * 100;
        int baifenbi = chapterList.size();
        String siXiaoShuStr = "" + MathUtil.div(chapterBaiFenbi, baifenbi, 1);
        String siStr = siXiaoShuStr + "%";
        tvQiehuanjindu.setText(siStr);
        int position = pageLoader.getChapterPos() + 1;
        if (position >= chapterItems.size()) {
            position = chapterItems.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        try {
            //下一章
            ChapterBuyInfo chapterBuyInfo = chapterItems.get(position);
            if (chapterBuyInfo.isVipAndLock()
                    && pageLoader.getPageMode() == PageMode.SCROLL) {//如果是付费卷，就去判断是不是有权限购买
                //预购买数据
                toggleMenu(false);
                getWillBuyChapterData(chapterBuyInfo.getChapter_id(), position);
                return;
            } else if (pageLoader.getPageMode() == PageMode.SCROLL
                    && CollBookManager.getInstance().getCacheChapterIsNoLock(bookId, chapterBuyInfo.getChapter_id()).getIs_lock() != 2) {//预缓存在滑动的章节
                //预购买数据
                toggleMenu(false);
                getWillBuyChapterData(chapterBuyInfo.getChapter_id(), position);
                return;
            }
            // 加载下一章数据
            if (pageLoader.skipNextChapter()) {
                categoryAdapter.setChapter(pageLoader.getChapterPos());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void toggleNightMode(View v) {
        // 1. 切换配色方案
        if (isNightMode) {
            isNightMode = false;
        } else {
            isNightMode = true;
        }

        pageLoader.setNightMode(isNightMode);
        // 2. 更新配色方案
        applyReadTheme();
    }

    private void onMenuDismiss(DialogInterface di) {
        hideStableBars();
    }


    public void getWillBuyChapterData(String chapter_id, int position) {
        // Asks for the chapter's price info only when SettingManager does not report the chapter
        // as already loaded; the position goes along so getWillBuyChapterSuccess knows where to
        // jump.
        if (!SettingManager.getInstance().getChapterIsLoad(chapter_id)) {
            if (presenter != null) {
                ((BookChapterContract.BookChapterPresenter) presenter).getWillBuyChapter(bookId, chapter_id, position);
            }
        }
    }

    @Override
    public void getWillBuyChapterSuccess(DSChapterInfoBean dsChapterInfo, int position) {
        // Price and balance strings parse to 0 when invalid. Logged-in readers with auto-buy on
        // whose amount plus coupons strictly exceeds the price just move to the chapter; otherwise
        // the single-chapter dialog opens. With price 30, amount 20 and coupons 15, 35 > 30 jumps,
        // while exactly 30 opens the dialog.
        willBuyChapterIndex = position;
        int chapterPrice = StringUtil.toInt(dsChapterInfo.getPrice(), 0);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        int userCoin = StringUtil.toInt(userInfo.getAmount(), 0);
        int userGold = StringUtil.toInt(userInfo.getCoupons(), 0);

        if (UserManager.getInstance().isLogin() && (userCoin + userGold) > chapterPrice && (CollBookManager.getInstance().getBookIsAutoBuy(bookId))) {
            //购买
            pageLoader.skipToChapter(position);
        } else {
            if (buyOneScrollDialog != null) {
                mYinying.setVisibility(View.VISIBLE);

                buyOneScrollDialog.setBuyChapterData(dsChapterInfo);
                buyOneScrollDialog.setAutoBuyCheck(true);
                buyOneScrollDialog.show();
            }
        }
    }

    private void checkBuyChapter(boolean isFormDetail) {
        // Buys the chapter on screen, priced from its cached price info. Logged-out readers go to
        // login (1005). With a balance below the price, a call with isFormDetail true stops
        // silently, and a direct call opens PayActivity with 1012, whose return refetches the menu
        // and retries here with true. Equal balance and price proceed.
        int chapterPrice = StringUtil.toInt(CollBookManager.getInstance().getChapterPriceInfo(pageLoader.getShowTxtChapter().getChapter_id()).getPrice(), 0);
        UserInfo info = UserManager.getInstance().getUserInfo();
        int userCoin = StringUtil.toInt(info.getAmount(), 0);
        int userGold = StringUtil.toInt(info.getCoupons(), 0);
        if (!UserManager.getInstance().isLogin()) {//没有登录
            startActivityForResult(new Intent(ReadActivity.this, LoginActivity.class), 1005);

        } else {
            if ((userCoin + userGold) < chapterPrice) {//余额不足
                if (isFormDetail) {
                    return;
                } else {
                    if (UserManager.getInstance().isLogin()) {
                        startActivityForResult(new Intent(ReadActivity.this, PayActivity.class), 1012);
                    } else {//没有登录
                        startActivityForResult(new Intent(ReadActivity.this, LoginActivity.class), 1005);

                    }
                }
            } else {
                //购买
                boolean isChecked = SettingManager.getInstance().getAutoButtonShowCheck();
                // The checkbox state becomes the flag sent to the presenter (1 or 0) and the
                // per-book auto-buy setting, and then the checkbox is reset to checked. Every
                // branch sends just the current chapter's entry.
                int autoBuyFlag = isChecked ? 1 : 0;
                SettingManager.getInstance().setAutoButtonCheck(true);
                List<ChapterBuyInfo> mChapterItems = new ArrayList<>();
                List<ChapterBuyInfo> categoryList = pageLoader.getChapterCategory();
                int curPostion = pageLoader.getChapterPos();
                if (isChecked) {
                    CollBookManager.getInstance().saveBookAutoBuy(collBook.getBook_id(), collBook.getBook_name(), true);
                    if (curPostion == 0) {
                        mChapterItems.add(categoryList.get(curPostion));
                    } else if (curPostion == categoryList.size() - 1) {
                        mChapterItems.add(categoryList.get(curPostion));
                    } else {
                        mChapterItems.add(categoryList.get(curPostion));
                    }
                } else {
                    mChapterItems.add(categoryList.get(curPostion));
                    CollBookManager.getInstance().saveBookAutoBuy(collBook.getBook_id(), collBook.getBook_name(), false);
                }
                // Marks this purchase so autoBuyLoadChapterSuccess or autoBuyLoadChapterError
                // shows its notice.
                isGetToAutoBuy = true;
                ((BookChapterContract.BookChapterPresenter) presenter).autoBuyLoadChapter(bookId, mChapterItems, autoBuyFlag);
            }
        }
    }

    public void setToggleNightMode(boolean isNight) {
        // Sets night mode and rethemes the menus and dialogs; unlike toggleNightMode it does not
        // pass the flag to the loader.
        isNightMode = isNight;
        applyReadTheme();
    }

    /**
     * 关闭打开的弹窗
     *
     * @return 是否关闭了菜单或弹窗
     */
    private boolean dismissOpenDialogs() {
        // System bars are hidden first. Then at most one thing is closed per call, in a fixed
        // order: the menus, then the setting, buy menu, reward, single-buy, like, share and light
        // dialogs. The result tells whether anything was closed.
        hideStableBars();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (settingDialog.isShowing()) {
            settingDialog.dismiss();
            return true;
        } else if (buyMenuDialog.isShowing()) {
            buyMenuDialog.dismiss();
            return true;
        } else if (shangDialog.isShowing()) {
            shangDialog.dismiss();
            return true;
        } else if (buyOneScrollDialog.isShowing()) {
            buyOneScrollDialog.dismiss();
            return true;
        } else if (zanDialog.isShowing()) {
            zanDialog.dismiss();
            return true;
        } else if (shareDialog.isShowing()) {
            shareDialog.dismiss();
            return true;
        } else if (lightDialog.isShowing()) {
            lightDialog.dismiss();
            return true;
        }
        return false;
    }

    private void showStableBars() {
        // The navigation bar is brought back only in full screen, matching hideStableBars, which
        // hides it only then.
        WindowUtils.showUnStableStatusBar(this);
        if (isFullScreen) {
            WindowUtils.showUnStableNavBar(this);
        }
    }

    private void hideStableBars() {
        // mYinying is hidden only when it is visible and neither the menus nor any of the seven
        // dialogs is showing; a null dialog counts as not showing. The status bar is hidden on
        // every call.
        if (mYinying != null
                && mYinying.getVisibility() == View.VISIBLE
                && (buyOneScrollDialog == null || !buyOneScrollDialog.isShowing())
                && (mAblTopMenu == null || mAblTopMenu.getVisibility() != View.VISIBLE)
                && (shangDialog == null || !shangDialog.isShowing())
                && (settingDialog == null || !settingDialog.isShowing())
                && (buyMenuDialog == null || !buyMenuDialog.isShowing())
                && (shareDialog == null || !shareDialog.isShowing())
                && (zanDialog == null || !zanDialog.isShowing())
                && (lightDialog == null || !lightDialog.isShowing())) {
            mYinying.setVisibility(View.GONE);
        }
        WindowUtils.hideStableStatusBar(this);
        if (isFullScreen) {
            WindowUtils.hideStableNavBar(this);
        }
    }

    private void toggleMenu(boolean hideStatusBar) {
        // Hiding resets the jump-back history to the current chapter and hides its button. Only
        // when hideStatusBar is true are the system bars hidden and mYinying cleared, and mYinying
        // stays while the single-buy dialog is up. Showing makes the menus visible before
        // animating them in and brings back the system bars.
        initAnimations();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            //关闭
            chapterBackHistory.clear();
            chapterBackHistory.add(pageLoader.getChapterPos());
            rlQiehuan.setVisibility(View.GONE);
            mAblTopMenu.startAnimation(slideTopOut);
            mLlBottomMenu.startAnimation(slideBottomOut);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);

            mTvPageTip.setVisibility(View.GONE);
            if (hideStatusBar) {
                hideStableBars();
                if (buyOneScrollDialog == null || (!buyOneScrollDialog.isShowing())) {
                    mYinying.setVisibility(View.GONE);
                }
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            //显示
            mAblTopMenu.startAnimation(slideTopIn);
            mLlBottomMenu.startAnimation(slideBottomIn);
            showStableBars();
            mYinying.setVisibility(View.VISIBLE);
        }

    }

    private void initAnimations() {
        // Loads the four slide animations once, with slideTopIn as the loaded marker; the two exit
        // animations are shortened to 200 ms.
        if (slideTopIn != null) {
            return;
        }
        slideTopIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        slideTopOut = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        slideBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        slideTopOut.setDuration(200);
        slideBottomOut.setDuration(200);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Collected books and those opened from details read chapters from local storage first. An
        // empty result falls back to loadCategory, and unless the book status is "1" the server
        // list is requested anyway. Other books go straight to loadCategory. Reward, like, reward
        // list and book info requests follow in every case, with the pending-open markers cleared.
        if (isCollected || isDetailsToRead) {
            addDisposable(CollBookManager.getInstance().getBookChaptersInRx(bookId).compose(RxUtils::toSimpleSingle)
                    .subscribe((bookChapterBeans, throwable) -> {
                        // The local chapters are set on the loader's book and the loader rebuilds
                        // its list before chapterList copies them back from the loader.
                        pageLoader.getCollBook().setBookChapters(bookChapterBeans);
                        pageLoader.refreshChapterList();

                        chapterList.clear();
                        chapterList.addAll(pageLoader.getCollBook().getBookChapters());
                        if (chapterList != null && chapterList.size() > 0) {
                            isLoadChapters = true;
                            // The seek bar maximum is the chapter count and its value the
                            // zero-based chapter, so the label uses position + 1: index 4 of 40
                            // passes 500 and 40 to MathUtil.div.
                            mSbChapterProgress.setMax(chapterList.size());
                            mSbChapterProgress.setProgress(pageLoader.getChapterPos());
                            String siXiaoShuStr = "" + MathUtil.div((pageLoader.getChapterPos() + 1) * 100, chapterList.size(), 1);
                            String siStr = siXiaoShuStr + "%";
                            tvQiehuanjindu.setText(siStr);
                        } else {
                            ((BookChapterContract.BookChapterPresenter) presenter).loadCategory(bookId);//重试
                        }
                        if (!"1".equals(collBook.getStatus())) {
                            ((BookChapterContract.BookChapterPresenter) presenter).loadCategory(bookId);
                        }
                    }));

            hideStableBars();
        } else {
            ((BookChapterContract.BookChapterPresenter) presenter).loadCategory(bookId);
        }
        SettingManager.getInstance().setAutoButtonCheck(true);
        isShangSuccess = false;
        isZanSuccess = false;
        ((BookChapterContract.BookChapterPresenter) presenter).getBookShangZanInfo(bookId);//获取打赏点赞详情
        ((BookChapterContract.BookChapterPresenter) presenter).getShangList();//获取奖励数据列表，用于打赏
        ((BookChapterContract.BookChapterPresenter) presenter).getBookSingleInfo(bookId);
    }

    public void clickZanDialog(int cardNum) {
        // Checks the card count picked in the like dialog against myZanCardCount before calling
        // addZan. With no cards the dialog closes with a toast, with one card only a request of 1
        // passes, and with more any request up to the count passes: 3 cards allow 1 to 3 but
        // reject 4. Requests below 1 are ignored.
        if (cardNum >= 1) {
            if (myZanCardCount == 0) {
                if (zanDialog.isShowing()) {
                    zanDialog.dismiss();//点赞dialog
                    if (mYinying != null && mYinying.getVisibility() == View.VISIBLE) {
                        mYinying.setVisibility(View.GONE);
                    }
                }
                ToastUtil.makeText("您暂时没有点赞卡");
            } else if (myZanCardCount == 1) {
                if (cardNum > 1) {
                    ToastUtil.makeText("您的点赞卡不足");
                } else {
                    ((BookChapterContract.BookChapterPresenter) presenter).addZan(bookId, cardNum + "");
                }
            } else if (myZanCardCount > 1) {
                if (cardNum > myZanCardCount) {
                    ToastUtil.makeText("您的点赞卡不足");
                } else {
                    ((BookChapterContract.BookChapterPresenter) presenter).addZan(bookId, cardNum + "");
                }
            }
        }
    }


    @Override
    public void addZanSuccess() {
        // Closes the like dialog and refetches the info with both markers cleared, so the new
        // counts load without reopening it.
        ToastUtil.makeText("赠送点赞卡成功");
        if (zanDialog.isShowing()) {
            zanDialog.dismiss();//点赞dialog
            //隐藏
            if (mYinying != null && mYinying.getVisibility() == View.VISIBLE) {
                mYinying.setVisibility(View.GONE);
            }
        }
        isShangSuccess = false;
        isZanSuccess = false;
        //刷新
        ((BookChapterContract.BookChapterPresenter) presenter).getBookShangZanInfo(bookId);
    }

    @Override
    public void addZanError() {
        // The info is not refetched on failure; only the dialog and mYinying are closed.
        ToastUtil.makeText("赠送点赞卡失败");
        if (zanDialog.isShowing()) {
            zanDialog.dismiss();//点赞dialog
            if (mYinying != null && mYinying.getVisibility() == View.VISIBLE) {
                mYinying.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void daShangToBookSuccess() {
        // Both reward outcomes clear the pending-open markers and refetch the info, so the shown
        // totals follow the server.
        isShangSuccess = false;
        isZanSuccess = false;
        //刷新
        ((BookChapterContract.BookChapterPresenter) presenter).getBookShangZanInfo(bookId);
        ToastUtil.makeText("打赏成功");
    }

    @Override
    public void daShangToBookError() {
        isShangSuccess = false;
        isZanSuccess = false;
        ((BookChapterContract.BookChapterPresenter) presenter).getBookShangZanInfo(bookId);
        ToastUtil.makeText("打赏失败");
    }

    public void daShangBook(String coinNum) {
        // Rewards the book against the chapter at the loader's position, clamped into
        // chapterItems.
        int position = pageLoader.getChapterPos();
        if (position >= chapterItems.size()) {
            position = chapterItems.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        ((BookChapterContract.BookChapterPresenter) presenter).daShangToBook(bookId, chapterItems.get(position).getChapter_id(), coinNum);
    }

    public void shangGotoPay() {
        // Uses 1017, the same code as the like and reward logins, so returning from payment
        // refetches the reward and like info.
        startActivityForResult(new Intent(ReadActivity.this, PayActivity.class), 1017);
    }

    @Override
    public void getShangListSuccess(List<ShangListPackage.ShangData> shangList) {
        // A null or empty list leaves the old list in place; a non-empty one replaces it, goes to
        // the reward dialog, and opens that dialog when the reward button is still waiting.
        DialogHelper.getInstance().dismissProgressDialog();
        if (shangList != null && shangList.size() > 0) {
            shangDataList.clear();
            shangDataList.addAll(shangList);
            if (shangDialog != null) {
                shangDialog.setShangDataList(shangDataList);
            }
            if (isShangSuccess) {
                //打赏
                isShangSuccess = false;
                if (shangDialog != null) {
                    if (mYinying != null && mYinying.getVisibility() == View.GONE) {
                        mYinying.setVisibility(View.VISIBLE);
                    }
                    //弹出dialog
                    shangDialog.show();
                }
            }
        }
    }

    @Override
    public void getShangListError() {

        DialogHelper.getInstance().dismissProgressDialog();
    }

    @Override
    public void getBookShangZanInfoSuccess(BookShangZanInfoPackage.BookShangZanInfo zanInfo) {
        // Stores the info, saves the reward and like totals (0 when unparsable), feeds both
        // dialogs and redraws the current page. It then finishes any pending open: a waiting
        // reward opens if the list is loaded or requests the list, and a waiting like opens the
        // like dialog.
        this.zanInfo = zanInfo;
        SettingManager.getInstance().setBookShangSum(StringUtil.toInt(this.zanInfo.getTotal_num(), 0));
        SettingManager.getInstance().setBookZanSum(StringUtil.toInt(this.zanInfo.getZan(), 0));
        this.myZanCardCount = zanInfo.getMy_zan_card();
        if (zanDialog != null) {
            zanDialog.setMenuData(this.zanInfo);
        }
        if (shangDialog != null) {
            shangDialog.setMenuData(this.zanInfo);
        }
        //更新
        if (pageLoader != null) {
            pageLoader.skipToPage(pageLoader.getPagePos());
        }
        //打赏
        if (isShangSuccess) {
            if (shangDataList != null && shangDataList.size() > 0) {
                DialogHelper.getInstance().dismissProgressDialog();
                if (shangDialog != null) {
                    if (mYinying != null && mYinying.getVisibility() == View.GONE) {
                        mYinying.setVisibility(View.VISIBLE);
                    }
                    shangDialog.setMenuData(this.zanInfo);
                    shangDialog.setShangDataList(shangDataList);
                    //弹出dialog
                    shangDialog.show();
                }
                isShangSuccess = false;
            } else {
                ((BookChapterContract.BookChapterPresenter) presenter).getShangList();
            }

        }
        if (isZanSuccess) {
            isZanSuccess = false;
            DialogHelper.getInstance().dismissProgressDialog();
            if (zanDialog != null) {
                myZanCardCount = zanInfo.getMy_zan_card();
                zanDialog.setMenuData(zanInfo);
                //弹出dialog
                zanDialog.show();
                if (mYinying != null && mYinying.getVisibility() == View.GONE) {
                    mYinying.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void getBookShangZanInfoError() {
        DialogHelper.getInstance().dismissProgressDialog();
    }

    @Override
    public void showCategory(List<DSBookChapterBean> bookChapterList) {
        // The server list replaces the loader's chapters, is saved locally for collected books
        // whose status is not "1", and resets the seek bar and label. The system bars are hidden
        // again unless the menu is open.
        isLoadChapters = true;
        pageLoader.getCollBook().setBookChapters(bookChapterList);
        pageLoader.refreshChapterList();

        if (mAblTopMenu.getVisibility() != View.VISIBLE) {
            hideStableBars();
        }
        if (!"1".equals(collBook.getStatus()) && isCollected) {
            CollBookManager.getInstance().saveBookChaptersWithAsync(bookChapterList);
        }
        chapterList.clear();
        chapterList.addAll(bookChapterList);
        if (chapterList != null && chapterList.size() > 0) {
            mSbChapterProgress.setMax(chapterList.size());
            mSbChapterProgress.setProgress(pageLoader.getChapterPos());
            String siXiaoShuStr = "" + MathUtil.div((pageLoader.getChapterPos() + 1) * 100, chapterList.size(), 1);
            String siStr = siXiaoShuStr + "%";
            tvQiehuanjindu.setText(siStr);

        }
        if (isGetAllData) {
            isGetAllData = false;
            // After a refresh started by refreshMuLu, scroll mode switches to SIMULATION and the
            // setting dialog is updated. The current chapter and its neighbours lose their files
            // named Lock plus chapter name and their cached flags and are reloaded: position 0 of
            // 10 gives 0 and 1, position 5 gives 5, 4 and 6.
            if (pageLoader.getPageMode() == PageMode.SCROLL) {
                pageLoader.setPageMode(PageMode.SIMULATION);
                if (settingDialog != null) {
                    settingDialog.setCheckFanYe();
                }
            }
            List<ChapterBuyInfo> category = pageLoader.getChapterCategory();

            List<ChapterBuyInfo> mNewItems = new ArrayList<>();
            int curPosition = pageLoader.getChapterPos();
            mNewItems.add(category.get(curPosition));
            if (curPosition > 0) {
                mNewItems.add(category.get(curPosition - 1));
            }
            if (curPosition < category.size() - 1) {
                mNewItems.add(category.get(curPosition + 1));
            }

            ChapterBuyInfo detailPack;
            for (int i = 0; i < mNewItems.size(); i++) {
                detailPack = mNewItems.get(i);
                CollBookManager.getInstance().deleteBookChapterFile(bookId, "Lock" + detailPack.getChapter_name());
                CollBookManager.getInstance().delCacheChapterIsNoLock(bookId, detailPack.getChapter_id());//删除持久化的
            }

            ((BookChapterContract.BookChapterPresenter) presenter).loadChapter(bookId, mNewItems);

            //重新刷新一遍
            pageLoader.skipToChapter(pageLoader.getChapterPos());
        }
    }

    @Override
    public void finishChapter() {
        // Chapter text is ready; if the loader is still waiting the open is queued on uiHandler,
        // and the drawer list refreshes either way.
        if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            uiHandler.sendEmptyMessage(MSG_OPEN_CHAPTER);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorChapter() {
        // Only a loader still loading is switched to its error state; a later error changes
        // nothing.
        if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            pageLoader.chapterError();
        }
    }

    @Override
    public void muluDownFinishChapter() {
        // The saved flag makes the next visit show the download as done; a failure saves false so
        // the next visit offers it again.
        tvMuluDownload.setText("下载完成");
        categoryAdapter.notifyDataSetChanged();
        CollBookManager.getInstance().saveBookDownEnd(bookId, true);
    }

    @Override
    public void muluDownErrorChapter() {
        tvMuluDownload.setText("下载失败");
        CollBookManager.getInstance().saveBookDownEnd(bookId, false);
    }

    @Override
    public void getBuyMenu(BuyMenuPackage response) {
        // A non-null response is kept, its user amount and coupons go into a new UserInfo saved to
        // the database and UserManager, and the dialog gets the data. One-shot markers then pick
        // the follow-up: buy willBuyChapterIndex, retry checkBuyChapter, run the batch purchase,
        // or, only with isGetBuyData set, open the dialog.
        if (response != null) {
            buyMenuData = response;
            BuyMenuPackage.BuyMenuContentBean.UserInfoMenu mUserInfoMenu = null;
            // Any exception while reading the user block leaves mUserInfoMenu null, so the stored
            // balance is kept.
            try {
                mUserInfoMenu = buyMenuData.getContent().getUser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mUserInfoMenu != null) {
                UserInfo user = new UserInfo();
                user.setAmount(mUserInfoMenu.getAmount());
                user.setCoupons(mUserInfoMenu.getCoupons());

                CollBookManager.getInstance().saveUserInfoToDB(user);
                UserManager.getInstance().setUserInfo(user);
            }

            if (buyMenuDialog != null) {
                buyMenuDialog.setMenuData(buyMenuData, isGetToBuyMenu1);
            }
        }
        if (isGetToBuyMenu) {
            isGetToBuyMenu = false;
            if (chapterItems != null) {
                // A willBuyChapterIndex of 0 leads to no purchase here.
                if (willBuyChapterIndex != 0) {
                    ChapterBuyInfo entity = chapterItems.get(willBuyChapterIndex);
                    entity.setChapter_id(entity.getChapter_id());
                    entity.setChapter_name(entity.getChapter_name());
                    buyOneChapter(entity, 0);
                }
            }
        }
        if (isChange) {
            isChange = false;
            checkBuyChapter(true);
        }
        if (isGetToBuyMenu1) {//批量购买
            isGetToBuyMenu1 = false;
            if (buyMenuDialog != null) {
                buyMenuDialog.buyDuoZhang(true);
            }
        } else {
            if (!isGetBuyData) {
                return;
            }
            isGetBuyData = false;
            if (buyMenuData != null) {
                // An empty menu means nothing is left to buy; the dialog stays closed and the
                // refresh notice is cancelled.
                if (buyMenuData.getContent().getMenu().size() == 0) {
                    DialogHelper.getInstance().dismissProgressDialog();
                    ToastUtil.makeText("您已成功购买后续所有章节");
                    isRefreshAllData = false;
                    return;
                }
                buyMenuDialog.setIsChecked(true);
                mYinying.setVisibility(View.VISIBLE);
                buyMenuDialog.show();
                buyMenuDialog.setMenuData(buyMenuData, isGetToBuyMenu1);
                if (mYinying != null && mYinying.getVisibility() == View.GONE) {
                    mYinying.setVisibility(View.VISIBLE);
                }
                if (isRefreshAllData) {
                    isRefreshAllData = false;
                    DialogHelper.getInstance().showProgressDialog(ReadActivity.this, "刷新完成");
                }
                // The progress dialog closes 500 ms later, or 2500 ms later when no menu has been
                // loaded.
                Message message = Message.obtain();
                message.what = MSG_DISMISS_PROGRESS;
                uiHandler.sendMessageDelayed(message, 500);
            } else {
                isRefreshAllData = false;
                Message message = Message.obtain();
                message.what = MSG_DISMISS_PROGRESS;
                uiHandler.sendMessageDelayed(message, 2500);
            }

        }
    }

    public void showBuyMenuDialog() {
        // Same display steps as the isGetBuyData tail of getBuyMenu; with no menu loaded it only
        // closes the progress dialog after 800 ms.
        if (buyMenuData != null) {
            if (buyMenuData.getContent().getMenu().size() == 0) {
                DialogHelper.getInstance().dismissProgressDialog();
                ToastUtil.makeText("您已成功购买后续所有章节");
                isRefreshAllData = false;
                return;
            }
            buyMenuDialog.setIsChecked(true);
            mYinying.setVisibility(View.VISIBLE);
            buyMenuDialog.show();
            buyMenuDialog.setMenuData(buyMenuData, isGetToBuyMenu1);
            if (mYinying != null && mYinying.getVisibility() == View.GONE) {
                mYinying.setVisibility(View.VISIBLE);
            }
            Message message = Message.obtain();
            message.what = MSG_DISMISS_PROGRESS;
            uiHandler.sendMessageDelayed(message, 500);
        } else {
            isRefreshAllData = false;
            Message message = Message.obtain();
            message.what = MSG_DISMISS_PROGRESS;
            uiHandler.sendMessageDelayed(message, 800);
        }
    }


    // 刷新
    public void refreshMenuData() {
        // Shows a refreshing notice and, for logged-in readers, refetches the buy menu for the
        // current chapter along with reward and like info; isGetBuyData makes the menu response
        // reopen the dialog, and isRefreshAllData adds the refresh-done notice.
        isRefreshAllData = true;
        DialogHelper.getInstance().showProgressDialog(ReadActivity.this, "正在刷新");
        int position = pageLoader.getChapterPos();
        if (position >= chapterItems.size()) {
            position = chapterItems.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (UserManager.getInstance().isLogin()) {
            ((BookChapterContract.BookChapterPresenter) presenter).buyMenu(bookId, chapterItems.get(position).getChapter_id());
        }
        isShangSuccess = false;
        isZanSuccess = false;
        ((BookChapterContract.BookChapterPresenter) presenter).getBookShangZanInfo(bookId);//获取打赏点赞详情
        isGetBuyData = true;
    }

    public BuyMenuPackage getBuyMenuData() {
        // Returns null when no menu has loaded, closing the progress dialog as a side effect.
        if (buyMenuData == null) {
            DialogHelper.getInstance().dismissProgressDialog();
            return null;
        } else {
            return buyMenuData;
        }
    }


    public BookShangZanInfoPackage.BookShangZanInfo getBookShangZanData() {
        if (zanInfo == null) {
            return null;
        } else {
            return zanInfo;
        }
    }

    @Override
    public void getBuyMenuError() {
        DialogHelper.getInstance().dismissProgressDialog();
    }

    @Override
    public void buySuccess(BuyChapterReturnPackage response) {
        ((BookChapterContract.BookChapterPresenter) presenter).downloadBuyChapter(bookId, response.getContent().getData().getId());
        ((BookChapterContract.BookChapterPresenter) presenter).loadCategory(bookId);
        DialogHelper.getInstance().showProgressDialog(ReadActivity.this, "购买成功");
        buyMenuDialog.dismiss();
        Message message = Message.obtain();
        message.what = MSG_DISMISS_PROGRESS;
        uiHandler.sendMessageDelayed(message, 500);
        addCollect();
        int position = pageLoader.getChapterPos();
        if (position >= chapterItems.size()) {
            position = chapterItems.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        isGetBuyData = false;
        if (UserManager.getInstance().isLogin()) {
            ((BookChapterContract.BookChapterPresenter) presenter).buyMenu(bookId, chapterItems.get(position).getChapter_id());
        }
    }

    @Override
    public void buyError() {
        // The failure notice stays 500 ms before uiHandler closes it.
        DialogHelper.getInstance().showProgressDialog(ReadActivity.this, "购买失败");
        Message message = Message.obtain();
        message.what = MSG_DISMISS_PROGRESS;
        uiHandler.sendMessageDelayed(message, 500);
    }

    @Override
    public void downloadBuySuccess() {
        //更新
        pageLoader.skipToChapter(pageLoader.getChapterPos());
        categoryAdapter.notifyDataSetChanged();
        Message message = Message.obtain();
        message.what = MSG_DISMISS_PROGRESS;
        uiHandler.sendMessageDelayed(message, 500);
    }

    @Override
    public void downloadBuyError() {

    }


    @Override
    public void autoBuyLoadChapterSuccess() {
        // After buyOneChapter, the target chapter is marked unlocked and opened with a purchase
        // notice. Otherwise the current chapter is marked unlocked and reopened, a waiting open is
        // queued, the category reloads, and the notice shows only for a checkBuyChapter purchase.
        // Both refetch the buy menu, collect the book and, with auto-buy on, preload the next
        // chapter.
        if (debugEnabled) {
            LogUtils.error("TAG==autoBuyLoadChapterSuccess=11111111111111111111111111111111111");
        }
        if (isBuyOneSuccess) {
            isBuyOneSuccess = false;

            pageLoader.setChapterListNoLock(willBuyChapterIndex);
            pageLoader.skipToChapter(willBuyChapterIndex);
            //更新
            DialogHelper.getInstance().showProgressDialog(ReadActivity.this, "购买成功");
            Message message = Message.obtain();
            message.what = MSG_DISMISS_PROGRESS;
            uiHandler.sendMessageDelayed(message, 500);
            int position = pageLoader.getChapterPos();
            if (position < 0) {
                position = 0;
            }
            if (position >= chapterItems.size()) {
                position = chapterItems.size() - 1;
            }
            if (UserManager.getInstance().isLogin()) {
                ((BookChapterContract.BookChapterPresenter) presenter).buyMenu(bookId, chapterItems.get(position).getChapter_id());
            }
            // With auto-buy on, the next chapter's file named Lock plus its name and its cached
            // flag are deleted and the chapter is requested again; at the last chapter an empty
            // list is sent.
            if (CollBookManager.getInstance().getBookIsAutoBuy(bookId)) {
                try {
                    List<ChapterBuyInfo> categoryList = pageLoader.getChapterCategory();
                    List<ChapterBuyInfo> mChapterItems = new ArrayList<>();
                    int curPostion = pageLoader.getChapterPos();
                    if (curPostion < categoryList.size() - 1) {
                        ChapterBuyInfo detailPack = categoryList.get(curPostion + 1);//预购买
                        CollBookManager.getInstance().deleteBookChapterFile(bookId, "Lock" + detailPack.getChapter_name());
                        CollBookManager.getInstance().delCacheChapterIsNoLock(bookId, detailPack.getChapter_id());//删除预缓存
                        mChapterItems.add(detailPack);
                    }
                    ((BookChapterContract.BookChapterPresenter) presenter).loadChapter(bookId, mChapterItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addCollect();
        } else {
            if (CollBookManager.getInstance().getBookIsAutoBuy(bookId)) {
                try {
                    List<ChapterBuyInfo> categoryList = pageLoader.getChapterCategory();
                    List<ChapterBuyInfo> mChapterItems = new ArrayList<>();
                    int curPostion = pageLoader.getChapterPos();
                    if (curPostion < categoryList.size() - 1) {
                        ChapterBuyInfo detailPack = categoryList.get(curPostion + 1);//预购买
                        CollBookManager.getInstance().deleteBookChapterFile(bookId, "Lock" + detailPack.getChapter_name());
                        CollBookManager.getInstance().delCacheChapterIsNoLock(bookId, detailPack.getChapter_id());//删除预缓存
                        mChapterItems.add(detailPack);
                    }
                    ((BookChapterContract.BookChapterPresenter) presenter).loadChapter(bookId, mChapterItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //更新
            if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
                uiHandler.sendEmptyMessage(MSG_OPEN_CHAPTER);
            }
            categoryAdapter.notifyDataSetChanged();
            ((BookChapterContract.BookChapterPresenter) presenter).loadCategory(bookId);
            int position = pageLoader.getChapterPos();
            if (position < 0) {
                position = 0;
            }
            if (position >= chapterItems.size()) {
                position = chapterItems.size() - 1;
            }
            if (UserManager.getInstance().isLogin()) {
                ((BookChapterContract.BookChapterPresenter) presenter).buyMenu(bookId, chapterItems.get(position).getChapter_id());
            }
            pageLoader.setChapterListNoLock(pageLoader.getChapterPos());//设置当前章节为已购买状态
            pageLoader.skipToChapter(pageLoader.getChapterPos());
            if (isGetToAutoBuy) {
                isGetToAutoBuy = false;
                DialogHelper.getInstance().showProgressDialog(ReadActivity.this, "购买成功");
                Message message = Message.obtain();
                message.what = MSG_DISMISS_PROGRESS;
                uiHandler.sendMessageDelayed(message, 500);
            }
            addCollect();
        }
    }

    /**
     * Saves the loader record, marks the book collected, and sets its last-read time in
     * yyyy-MM-dd'T'HH:mm:ss form and its progress: chapter index 9 of 20 passes 1000 and 20 to
     * MathUtil.div. Progress stays empty when no chapters are loaded. The remote add and the local
     * save follow.
     */
    public void addCollect() {
        pageLoader.saveRecord();
        isCollected = true;
        String baiFenBi = "";
        if (chapterList != null && chapterList.size() > 0) {
            int dangqian = pageLoader.getChapterPos();
            dangqian = dangqian + 1;
            int chapterBaiFenbi = dangqian * 100;
            int baifenbi = chapterList.size();
            String siXiaoShuStr = "" + MathUtil.div(chapterBaiFenbi, baifenbi, 1);
            baiFenBi = baiFenBi + siXiaoShuStr;
        }
        collBook.setLastRead(StringUtil.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
        collBook.setJindu(baiFenBi);
        addCollectToNet(collBook.getBook_id());
        CollBookManager.getInstance().saveCollBookWithAsync(collBook);
    }

    public void addCollectToNet(String bookId) {
        // Only for logged-in readers; the response body is not inspected and errors are only
        // printed. The subscription goes to addDisposable.
        if (UserManager.getInstance().isLogin()) {
            List<String> bookIds = new ArrayList<>();
            bookIds.add(bookId);
            addDisposable(RemoteRepository.getInstance().addCellectData(bookIds).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseBean response) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    })
            );

        }
    }

    @Override
    public void autoBuyLoadChapterError() {
        // The failure notice shows only for a checkBuyChapter purchase; the chapter on screen is
        // then requested again.
        if (isGetToAutoBuy) {
            isGetToAutoBuy = false;
            //更新
            DialogHelper.getInstance().showProgressDialog(ReadActivity.this, "购买失败");
            Message message = Message.obtain();
            message.what = MSG_DISMISS_PROGRESS;
            uiHandler.sendMessageDelayed(message, 500);
        }
        List<ChapterBuyInfo> mChapterItems = new ArrayList<>();
        mChapterItems.add(pageLoader.getShowTxtChapter());
        ((BookChapterContract.BookChapterPresenter) presenter).loadChapter(bookId, mChapterItems);
    }


    @Override
    public void getSingleBookInfoDataSuccess(BookInfoData bookInfoData) {
        // Copies the server's book details over the intent book, including its id and name, and
        // puts the short name in the drawer header.
        collBook.setIntro(bookInfoData.getIntro());
        collBook.setJindu(bookInfoData.getJindu());
        collBook.setCover(bookInfoData.getCover());
        collBook.setStatus(bookInfoData.getStatus());
        collBook.setAuthor_name(bookInfoData.getAuthor());
        collBook.setBook_id(bookInfoData.getBook_id());
        collBook.setBook_name(bookInfoData.getShort_name());
        tvMuluName.setText(collBook.getBook_name());
    }

    @Override
    public void getSingleBookInfoDataError() {
    }


    @Override
    public void getWillBuyChapterError() {

    }

    public void buyBookChapter(String pay_method, String type, String chapterIds, int position) {
        // A purchasing notice shows before the request goes to the presenter with the book id.
        DialogHelper.getInstance().showProgressDialog(ReadActivity.this, "正在购买");
        ((BookChapterContract.BookChapterPresenter) presenter).buyBookChapter(bookId, pay_method, type, chapterIds, position);
    }

    public void buyOneChapter(ChapterBuyInfo detail, int position) {
        // A null detail sends nothing. position becomes the third argument of autoBuyLoadChapter,
        // the argument checkBuyChapter fills with its auto-buy flag.
        List<ChapterBuyInfo> mChapterItems = new ArrayList<>();
        if (detail != null) {
            mChapterItems.clear();
            mChapterItems.add(detail);
        }
        if (presenter != null && mChapterItems.size() > 0) {
            isBuyOneSuccess = true;
            ((BookChapterContract.BookChapterPresenter) presenter).autoBuyLoadChapter(bookId, mChapterItems, position);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer first: the menus when not in full screen, otherwise the first open
        // dialog or the drawer. With the menus up in full screen nothing is closed and it falls
        // through. Leaving an uncollected book with chapters, an id, a name and a cover either
        // saves it (opened from the collected list) or asks to collect it.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (!SettingManager.getInstance().isFullScreen()) {
                toggleMenu(true);
                return;
            }
        } else {
            if (settingDialog.isShowing()) {
                settingDialog.dismiss();
                return;
            } else if (buyMenuDialog.isShowing()) {
                buyMenuDialog.dismiss();
                return;
            } else if (shangDialog.isShowing()) {
                shangDialog.dismiss();
                return;
            } else if (buyOneScrollDialog.isShowing()) {
                buyOneScrollDialog.dismiss();
                return;
            } else if (zanDialog.isShowing()) {
                zanDialog.dismiss();
                return;
            } else if (shareDialog.isShowing()) {
                shareDialog.dismiss();
                return;
            } else if (lightDialog.isShowing()) {
                lightDialog.dismiss();
                return;
            } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
                mDlSlide.closeDrawer(Gravity.START);
                return;
            }
        }
        if (!isCollected && collBook.getBookChapters() != null && !collBook.getBookChapters().isEmpty() && !TextUtils.isEmpty(collBook.getBook_id()) && !TextUtils.isEmpty(collBook.getBook_name()) && !TextUtils.isEmpty(collBook.getCover())) {
            if (isFromCollectedList) {
                pageLoader.saveRecord();
                isCollected = true;
                String baiFenBi = "";
                if (chapterList != null && chapterList.size() > 0) {
                    int chapterBaiFenbi = (pageLoader.getChapterPos() + 1) * 100;
                    baiFenBi = "" + MathUtil.div(chapterBaiFenbi, chapterList.size(), 1);
                }
                collBook.setLastRead(StringUtil.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                collBook.setJindu(baiFenBi);

                addCollectToNet(collBook.getBook_id());
                CollBookManager.getInstance().saveCollBookWithAsync(collBook);
                exitReader();
            } else {
                try {
                    HashMap<String, String> mQMUIDialogMap = new HashMap<>();
                    mQMUIDialogMap.put("title", "加入书架");//Title
                    mQMUIDialogMap.put("desc", "喜欢本书就加入书架吧");//内容
                    mQMUIDialogMap.put("btnPosi", AppApplication.getInstance().getString(R.string.common_confirm));//确定
                    mQMUIDialogMap.put("btnNega", AppApplication.getInstance().getString(R.string.common_cancel));//取消

                    // Confirming saves the record, collects the book with its progress and exits;
                    // cancelling just exits. The prompt shows on AppManager's last activity, and
                    // an exception while building it is swallowed, leaving the reader open.
                    DialogHelper.getInstance().setOnDialogBtnClick(new DialogHelper.DialogBtnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            pageLoader.saveRecord();
                            isCollected = true;
                            String baiFenBi = "";
                            if (chapterList != null && chapterList.size() > 0) {
                                int dangqian = pageLoader.getChapterPos();
                                dangqian = dangqian + 1;
                                int chapterBaiFenbi = dangqian * 100;
                                int baifenbi = chapterList.size();
                                String siXiaoShuStr = "" + MathUtil.div(chapterBaiFenbi, baifenbi, 1);
                                baiFenBi = baiFenBi + siXiaoShuStr;
                            }
                            collBook.setLastRead(StringUtil.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                            collBook.setJindu(baiFenBi);
                            addCollectToNet(collBook.getBook_id());
                            CollBookManager.getInstance().saveCollBookWithAsync(collBook);
                            exitReader();
                        }

                        @Override
                        public void onNegativeClick() {
                            exitReader();
                        }
                    });
                    DialogHelper.getInstance().showCustomDialog(AppManager.getAppManager().getLastActivity(), mQMUIDialogMap);
                } catch (Exception exception) {

                }
            }
        } else {
            exitReader();
        }
    }

    public void toolbarLeftBack() {
        // Toolbar back arrow, debounced in setupToolbar. Unlike onBackPressed, closing the menus
        // or a dialog does not return, so the same tap goes on to the collect prompt or exit;
        // readers who came from the shelf never have the menu closed here.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (!isFromShuJia) {//点击书架进入阅读的不显示
                if (!SettingManager.getInstance().isFullScreen()) {
                    toggleMenu(true);
                }
            }
        } else {
            if (settingDialog.isShowing()) {
                settingDialog.dismiss();
            } else if (buyMenuDialog.isShowing()) {
                buyMenuDialog.dismiss();
            } else if (shangDialog.isShowing()) {
                shangDialog.dismiss();
            } else if (buyOneScrollDialog.isShowing()) {
                buyOneScrollDialog.dismiss();
            } else if (zanDialog.isShowing()) {
                zanDialog.dismiss();
            } else if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            } else if (lightDialog.isShowing()) {
                lightDialog.dismiss();
            } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
                mDlSlide.closeDrawer(Gravity.START);
            }
        }
        if (!isCollected && collBook.getBookChapters() != null && !collBook.getBookChapters().isEmpty() && !TextUtils.isEmpty(collBook.getBook_id()) && !TextUtils.isEmpty(collBook.getBook_name()) && !TextUtils.isEmpty(collBook.getCover())) {
            if (isFromCollectedList) {
                String baiFenBi = "";
                isCollected = true;
                if (chapterList != null && chapterList.size() > 0) {
                    int chapterBaiFenbi = (pageLoader.getChapterPos() + 1) * 100;
                    baiFenBi = "" + MathUtil.div(chapterBaiFenbi, chapterList.size(), 1);
                }
                collBook.setLastRead(StringUtil.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                collBook.setJindu(baiFenBi);
                addCollectToNet(collBook.getBook_id());
                CollBookManager.getInstance().saveCollBookWithAsync(collBook);
                exitReader();
            } else {
                try {
                    HashMap<String, String> mQMUIDialogMap = new HashMap<>();
                    mQMUIDialogMap.put("title", "加入书架");//Title
                    mQMUIDialogMap.put("desc", "喜欢本书就加入书架吧");//内容
                    mQMUIDialogMap.put("btnPosi", AppApplication.getInstance().getString(R.string.common_confirm));//确定
                    mQMUIDialogMap.put("btnNega", AppApplication.getInstance().getString(R.string.common_cancel));//取消

                    DialogHelper.getInstance().setOnDialogBtnClick(new DialogHelper.DialogBtnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            isCollected = true;
                            String baiFenBi = "";
                            if (chapterList != null && chapterList.size() > 0) {
                                int dangqian = pageLoader.getChapterPos();
                                dangqian = dangqian + 1;
                                int chapterBaiFenbi = dangqian * 100;
                                int baifenbi = chapterList.size();
                                String siXiaoShuStr = "" + MathUtil.div(chapterBaiFenbi, baifenbi, 1);
                                baiFenBi = baiFenBi + siXiaoShuStr;
                            }
                            collBook.setLastRead(StringUtil.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                            collBook.setJindu(baiFenBi);
                            addCollectToNet(collBook.getBook_id());
                            CollBookManager.getInstance().saveCollBookWithAsync(collBook);
                            exitReader();
                        }

                        @Override
                        public void onNegativeClick() {
                            exitReader();
                        }
                    });
                    DialogHelper.getInstance().showCustomDialog(AppManager.getAppManager().getLastActivity(), mQMUIDialogMap);
                } catch (Exception exception) {

                }
            }
        } else {
            exitReader();
        }
    }

    /**
     * 退出阅读页
     */
    private void exitReader() {
        // Sets RESULT_OK and leaves one of three ways: a reader opened from the shelf finishes
        // through AppManager with a fade, another with MainActivity in the stack takes the normal
        // back path, and with no MainActivity one is started before finishing.
        ReadActivity.this.setResult(RESULT_OK);
        if (AppManager.getAppManager().isHaveActivity(MainActivity.class)) {
            if (isFromShuJia) {
                AppManager.getAppManager().finishActivity();
                ReadActivity.this.setResult(RESULT_OK);
                overridePendingTransition(0, R.anim.base_read_alpha_out);
            } else {
                super.onBackPressed();
            }
        } else {
            Intent intent = new Intent(ReadActivity.this, MainActivity.class);
            startActivity(intent);
            AppManager.getAppManager().finishActivity();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The brightness observer lives only between onStart and onStop.
        registerBrightnessObserver();
    }

    @Override
    protected void onResume() {
        // Page analytics run only for books from the collected list and only when AppConfig
        // enables them; the wake lock is held until onPause.
        super.onResume();
        if (isFromCollectedList) {
            if (AppConfig.analyticsEnabled) {
                MobclickAgent.onPageStart("DanBen_Activity");
            }
        }
        wakeLock.acquire();
    }


    @Override
    protected void onPause() {
        // The reading record is saved on every pause; collected books with chapters, an id, a name
        // and a cover also get progress and last-read time pushed locally and remotely.
        super.onPause();
        wakeLock.release();

        if (isFromCollectedList) {
            if (AppConfig.analyticsEnabled) {
                MobclickAgent.onPageEnd("DanBen_Activity");
            }
        }
        saveReadRecord();

        if (isCollected) {
            pageLoader.saveRecord();
            if (chapterList != null && chapterList.size() > 0 && !TextUtils.isEmpty(collBook.getBook_id()) && !TextUtils.isEmpty(collBook.getBook_name()) && !TextUtils.isEmpty(collBook.getCover())) {
                int dangqian = pageLoader.getChapterPos();
                dangqian = dangqian + 1;
                int chapterBaiFenbi = dangqian * 100;
                int baifenbi = chapterList.size();
                String siXiaoShuStr = "" + MathUtil.div(chapterBaiFenbi, baifenbi, 1);
                collBook.setLastRead(StringUtil.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                collBook.setJindu(siXiaoShuStr);
                addCollectToNet(collBook.getBook_id());
                CollBookManager.getInstance().saveCollBookWithAsync(collBook);
            }
        }
    }

    private void saveReadRecord() {
        // Stores the percentage string under the book id, e.g. chapter index 2 of 10 passes 300
        // and 10 to MathUtil.div, and a BookRecordBean with the chapter and page positions.
        if (!TextUtils.isEmpty(bookId) && pageLoader != null && chapterList != null) {
            String siXiaoShuStr = "" + MathUtil.div((pageLoader.getChapterPos() + 1) * 100, chapterList.size(), 1);
            SettingManager.getInstance().saveBookBaiFenBi(bookId, siXiaoShuStr);
            BookRecordBean bookRecordBean = new BookRecordBean();
            bookRecordBean.setBookId(bookId);
            bookRecordBean.setChapter(pageLoader.getChapterPos());
            bookRecordBean.setPagePos(pageLoader.getPagePos());
            CollBookManager.getInstance().saveBookRecord(bookRecordBean);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightnessObserver();
    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered only if initParams got as far as registering. Pending handler
        // messages are removed before the loader closes the book and is released.
        super.onDestroy();
        unregisterReceiver(batteryTimeReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        uiHandler.removeMessages(MSG_SCROLL_TO_CHAPTER);
        uiHandler.removeMessages(MSG_OPEN_CHAPTER);
        uiHandler.removeMessages(MSG_STATUS_BAR_DARK);
        uiHandler.removeMessages(MSG_DISMISS_PROGRESS);
        pageLoader.closeBook();
        pageLoader = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With volume paging on, the volume keys turn pages and the loader's result decides
        // whether the key is consumed; otherwise they keep their normal action.
        boolean isVolumeTurnPage = SettingManager.getInstance().isVolumeTurnPage();

        switch (keyCode) {
            // 音量键翻页
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isVolumeTurnPage) {
                    return pageLoader.skipToPrePage();
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    return pageLoader.skipToNextPage();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set when returning from login with request code 1005.
     */
    boolean isLogin;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return hides the status bar, then dispatches on request code whatever resultCode
        // is: 1 rereads full screen, 1005 refreshes after login, 1012, 1013 and 1014 refetch the
        // buy menu with different markers, 1017 refetches reward and like info, and 1019 rechecks
        // redeem types 1, 2 and 4.
        super.onActivityResult(requestCode, resultCode, data);
        WindowUtils.hideStableStatusBar(this);
        if (requestCode == REQUEST_CODE_SETTINGS) {
            boolean curFullScreen = SettingManager.getInstance().isFullScreen();
            if (isFullScreen != curFullScreen) {
                isFullScreen = curFullScreen;
                adjustBottomMenuMargin();
            }
            if (isFullScreen) {
                WindowUtils.hideStableNavBar(this);
            } else {
                WindowUtils.showStableNavBar(this);
            }
        } else if (requestCode == 1005) {
            isLogin = true;
            loginResult();
        } else if (requestCode == 1012) {
            buyMenuPosition();
        } else if (requestCode == 1013) {
            buyBatch();
        } else if (requestCode == 1014) {
            buyMenuToSingle();
        } else if (requestCode == 1017) {
            isShangSuccess = false;
            isZanSuccess = false;
            ((BookChapterContract.BookChapterPresenter) presenter).getBookShangZanInfo(bookId);//获取打赏点赞详情
        } else if (requestCode == 1019) {
            checkRedeemType(1);
            checkRedeemType(2);
            checkRedeemType(4);
        }

    }

    public void addReadeemType() {
        // Logged-in only: claims redeem type 1 for the shown chapter; on success a WebActivity
        // opens with request code 1019, whose return rechecks the redeem flags. Errors are only
        // printed.
        if (UserManager.getInstance().isLogin()) {
            addDisposable(RemoteRepository.getInstance().addRedeemType1(1, bookId, pageLoader.getShowTxtChapter().getChapter_id()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                                   @Override
                                   public void accept(@io.reactivex.annotations.NonNull BaseBean response) throws Exception {
                                       //领取成功  跳转web
                                       Intent intent = new Intent(ReadActivity.this, WebActivity.class);
                                       intent.putExtra("title", "首次关注公众号");
                                       intent.putExtra("url", "https://reader.example//h5/subscribe/index.html?type=1");
                                       startActivityForResult(intent, 1019);
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                       throwable.printStackTrace();
                                   }
                               }
                    )
            );
        }
    }

    private void checkRedeemType(final int type) {
        // Stores the server flag for redeem type 1, 2 or 4 in AppConfig as true when it equals 1;
        // type 1 also redraws the current page. Error replies and missing content leave the flags
        // as they were, and other types are ignored.
        if (UserManager.getInstance().isLogin()) {
            addDisposable(RemoteRepository.getInstance().checkRedeem(type + "").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CheckRedeemPackage>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull CheckRedeemPackage response) throws Exception {
                            if (response.noError()) {
                                if (response.getContent() != null) {
                                    int flag = response.getContent().getFlag();
                                    switch (type) {
                                        case 1:
                                            AppConfig.redeemFlagType1 = flag == 1;
                                            pageLoader.skipToPage(pageLoader.getPagePos());//刷新首次关注公众号
                                            break;
                                        case 2:
                                            AppConfig.redeemFlagType2 = flag == 1;
                                            break;
                                        case 4:
                                            AppConfig.redeemFlagType4 = flag == 1;
                                            break;
                                    }

                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    })
            );
        }
    }

    private void buyBatch() {
        // Return code 1013: shows a refreshing notice and refetches the menu with isGetToBuyMenu1
        // set, so getBuyMenu runs the dialog's batch purchase.
        isGetToBuyMenu1 = true;
        DialogHelper.getInstance().showProgressDialog(ReadActivity.this, "正在刷新");
        int position = pageLoader.getChapterPos();
        if (position >= chapterItems.size()) {
            position = chapterItems.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (UserManager.getInstance().isLogin()) {
            ((BookChapterContract.BookChapterPresenter) presenter).buyMenu(bookId, chapterItems.get(position).getChapter_id());
        }
    }

    private void buyMenuPosition() {
        // Return code 1012 from the pay screen: refetches the menu with isChange set, so
        // getBuyMenu retries checkBuyChapter(true).
        isChange = true;
        int position = pageLoader.getChapterPos();
        if (position >= chapterItems.size()) {
            position = chapterItems.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (UserManager.getInstance().isLogin()) {
            ((BookChapterContract.BookChapterPresenter) presenter).buyMenu(bookId, chapterItems.get(position).getChapter_id());
        }
    }

    private void buyMenuToSingle() {
        // Return code 1014: refetches the menu with isGetToBuyMenu set, so getBuyMenu buys the
        // chapter at willBuyChapterIndex.
        isGetToBuyMenu = true;
        int position = pageLoader.getChapterPos();
        if (position >= chapterItems.size()) {
            position = chapterItems.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (UserManager.getInstance().isLogin()) {
            ((BookChapterContract.BookChapterPresenter) presenter).buyMenu(bookId, chapterItems.get(position).getChapter_id());
        }
    }

    private void loginResult() {
        // After login, data tied to the reader is refreshed: open dialogs close, then category,
        // redeem type 1, buy menu, reward and like info, and the current chapter with its
        // neighbours, whose Lock-named files and cached flags are dropped and reloaded as in
        // showCategory. Any exception stops the rest and is printed.
        try {
            dismissOpenDialogs();
            hideStableBars();
            ((BookChapterContract.BookChapterPresenter) presenter).loadCategory(bookId);
            checkRedeemType(1);

            int position = pageLoader.getChapterPos();
            if (position >= chapterItems.size()) {
                position = chapterItems.size() - 1;
            }
            if (position < 0) {
                position = 0;
            }
            if (UserManager.getInstance().isLogin()) {
                ((BookChapterContract.BookChapterPresenter) presenter).buyMenu(bookId, chapterItems.get(position).getChapter_id());
            }

            isShangSuccess = false;
            isZanSuccess = false;
            ((BookChapterContract.BookChapterPresenter) presenter).getBookShangZanInfo(bookId);//获取打赏点赞详情
            List<ChapterBuyInfo> category = pageLoader.getChapterCategory();

            List<ChapterBuyInfo> mNewItems = new ArrayList<>();
            int curPosition = pageLoader.getChapterPos();
            mNewItems.add(category.get(curPosition));
            if (curPosition > 0) {
                mNewItems.add(category.get(curPosition - 1));
            }
            if (curPosition < category.size() - 1) {
                mNewItems.add(category.get(curPosition + 1));
            }

            ChapterBuyInfo detailPack;
            for (int i = 0; i < mNewItems.size(); i++) {
                detailPack = mNewItems.get(i);
                CollBookManager.getInstance().deleteBookChapterFile(bookId, "Lock" + detailPack.getChapter_name());
                CollBookManager.getInstance().delCacheChapterIsNoLock(bookId, detailPack.getChapter_id());//删除持久化的
            }

            ((BookChapterContract.BookChapterPresenter) presenter).loadChapter(bookId, mNewItems);

            //重新刷新一遍
            pageLoader.skipToChapter(pageLoader.getChapterPos());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void commitComment(String nickEditStr) {
        try {
            // The text is URL-encoded as UTF-8 before being sent with the book id; if encoding
            // throws, the raw text is sent. A not-logged-in reply goes to noLogin, and a reply
            // with an error, no content or an empty cid counts as a failure, as do network errors.
            nickEditStr = URLEncoder.encode(nickEditStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("bid", bookId);
        map.put("content", nickEditStr);

        addDisposable(RemoteRepository.getInstance().commitComments(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommitCommentPackage>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull CommitCommentPackage ccp) throws Exception {
                        if (ccp.noLogin()) {
                            noLogin();
                        } else if (!ccp.noError() || ccp.getContent() == null || TextUtils.isEmpty(ccp.getContent().getCid())) {
                            showCommentFailed();
                        } else {
                            onCommentSuccess(ccp);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        showCommentFailed();
                        throwable.printStackTrace();
                    }
                })
        );
    }

    private void showCommentFailed() {
        ToastUtil.makeText("评论失败");
    }

    private void onCommentSuccess(CommitCommentPackage ccp) {
        // Only an accepted comment removes this book's draft.
        ToastUtil.makeText("评论成功");
        commentDrafts.remove(bookId);
    }


}
