/*
 * Hosts the app's main screen: a bottom bar of four tabs (home, center, story, mine) whose
 * fragments MainPagerAdapter swaps inside one container, plus the bookshelf edit bars, static
 * window-size helpers and the startup work. onCreate reads the starting tab from the intent and
 * builds the views and fragments. It then starts a version check, the daily zan request, three
 * switch queries and, through upgradeCallback, a popup chain: continue reading, then new-user
 * welfare, then an activity banner. Every network request is an RxJava stream added to one
 * CompositeDisposable, which onDestroy disposes. EventBus events switch tabs and update the edit
 * bar, and webUrl and webTitle carry a pending page across a login started for result 1016.
 */
package com.aldalix.dasheng.view.main.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.glide.GlideImageView;
import com.app.utils.util.AppContext;
import com.app.utils.util.LogUtils;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.StringUtil;
import com.app.utils.util.ToastUtil;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.MainPagerAdapter;
import com.aldalix.dasheng.base.PermissionRequestActivity;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.CheckRedeemPackage;
import com.aldalix.dasheng.bean.DanBenPackage;
import com.aldalix.dasheng.bean.HuoDongData;
import com.aldalix.dasheng.bean.HuoDongPackage;
import com.aldalix.dasheng.bean.LunchStartBean;
import com.aldalix.dasheng.bean.ReturnMain;
import com.aldalix.dasheng.bean.ShuJiaCheckSumEvent;
import com.aldalix.dasheng.callback.UpgradeCallback;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.custom.PermissionDialog;
import com.aldalix.dasheng.data.AppManager;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.ConfigPrefs;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.BookRecordBean;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.utils.ChannelUtils;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.VersionChecker;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.main.fragment.CenterFragment;
import com.aldalix.dasheng.view.main.fragment.HomeFragment;
import com.aldalix.dasheng.view.main.fragment.MineFragment;
import com.aldalix.dasheng.view.main.fragment.StoryFragment;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;
import com.aldalix.dasheng.view.read.animation.SimulationPageAnim;
import com.aldalix.dasheng.view.user.activity.LoginActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;
import com.permission.request.PermissionUtil;
import com.qq.gdt.action.GDTAction;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends PermissionRequestActivity
        implements View.OnClickListener {

    /**
     * Matched against the EXTRA_TAG extra in initTabs and, for TAB_CENTER, against
     * ReturnMain.getGotoType(); these codes are not tab positions, which run from 0 to 3.
     */
    public static final int TAB_HOME = 100;
    public static final int TAB_CENTER = 200;
    /**
     * Intent key read by parseTabFromIntent; a missing extra yields 0, which opens the story tab.
     */
    public static final String EXTRA_TAG = "TAG";

    /**
     * Static copy of this window's decor view, set in onCreate and replaced by each later
     * MainActivity; getWindowWidth, getWindowHeight and getStatueBarHeight read it, so they need
     * an activity to have been created first.
     */
    private static View decorView;
    @BindView(R.id.rl_story_guide)
    RelativeLayout rlStoryGuide;
    /**
     * Created lazily by addDisposable on first use; it stays null if no request was ever added,
     * which onDestroy checks for.
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * Starting tab code from the intent: 0 opens story, TAB_HOME opens home, TAB_CENTER opens
     * center, and any other value matches no branch in initTabs.
     */
    int tabIndex = 0;

    /**
     * Popup chain: showTanChuang1 shows the continue-reading dialog, which goes on to 2 (directly,
     * or after ReadActivity returns with 1008). Step 2 may show the new-user welfare dialog, and
     * every other outcome of step 2 goes on to 3, the activity dialog.
     */
    UpgradeCallback upgradeCallback = new UpgradeCallback() {
        @Override
        public void showTanChuang1() {
            showContinueReadDialog();
        }

        /**
         * 显示新用户福利
         */
        @Override
        public void showTanChuang2() {
            // A logged-in user skips the welfare check. For others, addNewUserFuliDay runs before
            // getLimitUser starts its request, so the day is recorded even when that request fails
            // and the chain falls through to step 3.
            if (UserManager.getInstance().isLogin()) {
                showTanChuang3();
            } else {
                if (SettingManager.getInstance().isNewUserFuliDay()) {
                    SettingManager.getInstance().addNewUserFuliDay();
                    getLimitUser();
                } else {
                    showTanChuang3();
                }
            }
        }

        /**
         * 显示活动
         */
        @Override
        public void showTanChuang3() {
            showHuodongDialog();
        }

        // Steps 4 to 6 have empty bodies, and nothing in this class calls them.
        @Override
        public void showTanChuang4() {
        }

        @Override
        public void showTanChuang5() {
        }

        @Override
        public void showTanChuang6() {
        }
    };

    /**
     * Pending web page for after login: the welfare and activity dialogs set these before starting
     * LoginActivity with 1016, and onActivityResult reads them and appends the uid.
     */
    String webUrl = "";
    String webTitle = "";
    /**
     * Position of the shown tab, from 0 (home) to 3 (mine), matching the fragment order built in
     * initFragments; onResume reads it to restart the story cards only on tab 2.
     */
    int currentTab = 0;
    /**
     * 返回键上次点击的时间
     */
    private long lastBackPressTime;

    /**
     * 底部
     */
    private LinearLayout bottomBar;
    /**
     * Tab buttons; selectBottomButton finds them by id among bottomBar's children.
     */
    private View homeBtn, centerBtn, storyBtn, mineBtn;

    /**
     * List order fixes the positions passed to pagerAdapter.onChanged: home 0, center 1, story 2,
     * mine 3.
     */
    private ArrayList<Fragment> fragments;
    private HomeFragment homeFragment;
    private CenterFragment centerFragment;
    private StoryFragment storyFragment;
    private MineFragment mineFragment;
    /**
     * True while the bookshelf edit bars are slid in; onKeyDown then closes them instead of
     * handling the key.
     */
    boolean editMode = false;
    private MainPagerAdapter pagerAdapter;

    /**
     * 书架编辑状态
     */
    RelativeLayout shujiaTopView, shujiaBottomView;
    TextView cancelView, selectAllView;
    Button deleteButton;
    private RelativeLayout unusedLayout;
    private TextView unusedText;
    SimulationPageAnim pageAnim;

    /**
     * Static content frame, set after setContentView in onCreate; isHideBottomDaoHang compares its
     * height with the display height.
     */
    static View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initTabs, which picks the starting tab from tabIndex.
        parseTabFromIntent();
        PushAgent.getInstance(this).onAppStart();
        // Fills the static decorView read by the static size getters.
        decorView = getWindow().getDecorView();
        setContentView(R.layout.activity_main);
        // Binding fills rlStoryGuide, which initTabs uses, so it has to come before initTabs.
        ButterKnife.bind(this);
        initStatusBar();
        AppManager.getAppManager().addActivity(this);
        try {
            // A failed registration is only printed; onDestroy unregisters only when registration
            // actually took effect.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds views and fragments, then starts the version check, popup chain and startup
        // requests.
        initTabs();
        // Runs only when the stored flag is already true and READ_PHONE_STATE is not granted; the
        // permission dialog is posted 1000 ms later on the main thread, and the flag is written
        // true again.
        if (ConfigPrefs.getInstance().readConfig(AppConfig.FIRST_SHOW_PERMISSION_IMEI_KEY, false)
                && !hasPermissions(Manifest.permission.READ_PHONE_STATE)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PermissionDialog.getInstance()
                            .showPermissionDialog(MainActivity.this, true,
                                    new String[]{Manifest.permission.READ_PHONE_STATE});
                    ConfigPrefs.getInstance().writeConfig(AppConfig.FIRST_SHOW_PERMISSION_IMEI_KEY, true);
                }
            }, 1000);
        }
        contentView = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // Stores the status bar height minus 24 dp, in pixels. For example, a 72 px bar on a
        // density 3.0 screen, where 24 dp is 72 px, stores 0, and a 96 px bar stores 24.
        AppConfig.currentTheme = getStatusBarHeight() - ScreenUtils.dp2px(AppContext.getInstance().getContext(), 24);
    }

    private void startPageAnim() {
        int widthPixels = ScreenUtils.getWidthPixels();
        int heightPixels = ScreenUtils.getHeightPixels();
        pageAnim.setStartPoint(widthPixels, heightPixels);
        pageAnim.setTouchPoint(widthPixels, heightPixels);
        LogUtils.e("TAG==startPageAnim=hasNext222");
        pageAnim.startAnim();

    }

    /**
     * Looks up the platform status_bar_height dimen by name and returns it in pixels; unlike
     * getStatueBarHeight, it does not depend on the current window layout.
     */
    public int getStatusBarHeight() {
        Resources resources = this.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 判断底部是否有导航栏
     *
     * @param context
     * @return
     */
    public static boolean isHideBottomDaoHang(Context context) {
        // Positive when the content frame is taller than the display metrics height; needs
        // onCreate to have set contentView first.
        int h = contentView.getHeight() - context.getResources().getDisplayMetrics().heightPixels;
        return h > 0;
    }

    /**
     * Result is in pixels from the platform navigation_bar_height dimen; the two log lines print
     * the resource id and that size.
     */
    public static int getDaoHangHeight(Context mActivity) {
        int result = 0;
        // Reads the bool resource; only a device that defines it as true gets the navigation bar
        // dimen.
        int resourceId = mActivity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0 && mActivity.getResources().getBoolean(resourceId)) {
            int id = mActivity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            LogUtils.e("高度：" + id);
            LogUtils.e("高度：" + mActivity.getResources().getDimensionPixelSize(id));
            return mActivity.getResources().getDimensionPixelSize(id);
        } else {
            return result;
        }

    }

    /**
     * Measured size of the stored decor view, which is 0 until it has been measured.
     */
    public static int getWindowWidth() {
        return decorView.getMeasuredWidth();
    }

    public static int getWindowHeight() {
        return decorView.getMeasuredHeight();
    }

    /**
     * 状态栏的高度
     *
     * @return
     */
    public static int getStatueBarHeight() {
        // The top edge of the window's visible display frame, in pixels, is the space above the
        // app's visible area, where the status bar sits.
        Rect statuBar = new Rect();
        decorView.getWindowVisibleDisplayFrame(statuBar);
        return statuBar.top;
    }

    private void parseTabFromIntent() {
        Intent intent = getIntent();
        // A null intent leaves tabIndex at 0, which means the story tab.
        if (intent != null) {
            tabIndex = intent.getIntExtra(EXTRA_TAG, 0);
        }
    }

    protected void initStatusBar() {
        // Style 1 gives the green status bar with light icons; initTabs then restyles the bar for
        // the chosen tab.
        setStatusBarStyle(this, 1);
    }


    protected void addDisposable(Disposable s) {
        // Every request in this class goes through here, so onDestroy can dispose them all
        // together.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(s);
    }

    /**
     * 监听支付宝支付成功事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AliPaySuccessResulMessage(ReturnMain event) {
        if (event == null) {
            return;
        }
        // Only TAB_CENTER opens the center tab; any other go-to type, TAB_HOME included, falls
        // back to home.
        if (event.getGotoType() == TAB_CENTER) {
            switchBottomTab(1);
        } else {
            switchBottomTab(0);
        }
    }


    private void initTabs() {
        // Views must exist before the fragments and before any tab switch, since switchBottomTab
        // reads the buttons and pagerAdapter.
        initViews();
        initFragments();
        // First story launch: the version check gets no callback, so the popup chain is not handed
        // over, and the story tab is shown under the guide overlay.
        if (SettingManager.getInstance().isFirstStory()) {
            VersionChecker versionChecker = new VersionChecker();
            addDisposable(versionChecker.checkVertion(MainActivity.this, false, null));
            // Shows the story page directly instead of through switchBottomTab.
            currentTab = 2;
            selectBottomButton(storyBtn.getId());
            pagerAdapter.onChanged(2);
            // Style 3 darkens the status bar to match the guide overlay; tapping the overlay hides
            // it, marks the guide as seen and sets style 0, the story tab's usual style.
            setStatusBarStyle(this, 3);
            rlStoryGuide.setVisibility(View.VISIBLE);
            rlStoryGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlStoryGuide.setVisibility(View.GONE);
                    SettingManager.getInstance().setFirstStory();
                    setStatusBarStyle(MainActivity.this, 0);
                }
            });
        } else {
            rlStoryGuide.setVisibility(View.GONE);
            // Example: an EXTRA_TAG of 200 switches to tab 1, and a missing extra gives 0 and tab
            // 2; a value of 150 matches no branch, so no switch happens here.
            if (tabIndex == 0) {
                switchBottomTab(2);
            } else if (tabIndex == TAB_HOME) {
                switchBottomTab(0);
            } else if (tabIndex == TAB_CENTER) {
                switchBottomTab(1);
            }
            VersionChecker versionChecker = new VersionChecker();
            // Handing over upgradeCallback is how the popup chain can start; nothing else in this
            // class calls showTanChuang1.
            addDisposable(versionChecker.checkVertion(MainActivity.this, false, upgradeCallback));
        }
        //添加每日赞
        addDailyZan();
        // Each type's reply sets its own AppConfig flag; the three requests run on the io
        // scheduler at once and may finish in any order.
        checkRedeemStatus(1);
        checkRedeemStatus(2);
        checkRedeemStatus(4);

    }

    public void getLimitUser() {
        // A status of "1" shows the welfare dialog, which ends the chain; any other status, an
        // error reply, missing content or a failed request goes on to step 3.
        addDisposable(RemoteRepository.getInstance().getStartLunchData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LunchStartBean>() {
                    @Override
                    public void accept(@NonNull LunchStartBean bookPackage) throws Exception {
                        if (bookPackage.noError() && bookPackage.getContent() != null) {
                            if ("1".equals(bookPackage.getContent().getStatus())) {
                                showWelfareDialog();
                            } else {
                                upgradeCallback.showTanChuang3();
                            }
                        } else {
                            upgradeCallback.showTanChuang3();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        upgradeCallback.showTanChuang3();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * 新用户福利
     */
    private void showWelfareDialog() {
        // Uses the same layout as the activity dialog, but with a bundled image; closing it only
        // dismisses it and does not go on to step 3.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_main_huodong, null);
        RelativeLayout mLl = contentView.findViewById(R.id.ll_close);
        mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getInstance().dismissCDialog();
            }
        });
        GlideImageView mGiv = contentView.findViewById(R.id.giv_img);
        mGiv.load(R.drawable.xinyonghuhuodong, new RequestOptions().
                error(R.drawable.shujimorentu));
        LinearLayout imgLl = contentView.findViewById(R.id.ll_img);
        imgLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged in: the page opens at once with the uid in the query. Otherwise webUrl
                // and webTitle are saved without a uid and login starts with 1016; after a
                // successful login, onActivityResult adds ?uid= because this address has no query.
                if (UserManager.getInstance().isLogin()) {
                    DialogHelper.getInstance().dismissCDialog();
                    webUrl = "https://portal.example/h5/welfare/?uid=" + UserManager.getInstance().getUserInfo().getUid();
                    webTitle = "新用户福利";
                    Intent intent = new Intent(MainActivity.this, WebActivity.class);
                    intent.putExtra("title", webTitle);
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                } else {
                    DialogHelper.getInstance().dismissCDialog();
                    webUrl = "https://portal.example/h5/welfare/";
                    webTitle = "新用户福利";
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1016);
                }
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("width", 300);
        map.put("touchOutside", false);
        DialogHelper.getInstance().showCDialog(contentView, this, map);

    }

    /**
     * 活动
     */
    private void showHuodongDialog() {
        // Fetches the current activity and shows it at most once per id; a failed request is only
        // printed, and this step ends the popup chain.
        addDisposable(RemoteRepository.getInstance().getHuoDong()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HuoDongPackage>() {
                    @Override
                    public void accept(@NonNull HuoDongPackage bookPackage) throws Exception {
                        // An error reply or missing content shows nothing.
                        if (bookPackage.noError() && bookPackage.getContent() != null) {
                            HuoDongData huodong = bookPackage.getContent();
                            final String id = huodong.getId();
                            final String type = huodong.getType();//1图书 2链接
                            // Type "1" needs a non-zero book id and type "2" a non-empty url, or
                            // nothing is shown; any other type passes this check and shows the
                            // image, but tapping it does nothing.
                            switch (type) {
                                case "1":
                                    if (huodong.getBid() == 0) {
                                        return;
                                    }
                                    break;
                                case "2":
                                    if (TextUtils.isEmpty(huodong.getUrl())) {
                                        return;
                                    }
                                    break;
                            }
                            // Ids already recorded are skipped; the id is saved before the dialog
                            // is built, so it counts as shown even if the user never taps it.
                            if (CollBookManager.getInstance().getIsShowHuodong(id)) {  //是否显示过
                                return;
                            }
                            CollBookManager.getInstance().saveHuodongId(id);
                            View contentView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_main_huodong, null);
                            RelativeLayout mLl = contentView.findViewById(R.id.ll_close);
                            mLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogHelper.getInstance().dismissCDialog();
                                }
                            });
                            GlideImageView mGiv = contentView.findViewById(R.id.giv_img);
                            // The image comes from the reply's picture url, with a bundled image
                            // used on load error.
                            mGiv.load(huodong.getPic_url(), new RequestOptions().
                                    error(R.drawable.shujimorentu));
                            LinearLayout imgLl = contentView.findViewById(R.id.ll_img);
                            imgLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (type) {
                                        case "1"://图书
                                            Intent intent = new Intent(MainActivity.this, ReadDetailsActivity.class);
                                            // The book id goes in as a string extra, so bid 1203
                                            // becomes "1203".
                                            intent.putExtra("bid", "" + huodong.getBid());
                                            startActivity(intent);
                                            DialogHelper.getInstance().dismissCDialog();
                                            break;
                                        case "2"://url
                                            // Example for the logged-in branch: url a?x=1 with uid
                                            // 42 becomes a?x=1&uid=42, and url b becomes b?uid=42.
                                            webUrl = huodong.getUrl();
                                            if (TextUtils.isEmpty(webUrl)) {
                                                return;
                                            }
                                            if (UserManager.getInstance().isLogin()) {
                                                // The uid joins the url's query, or starts one.
                                                webUrl = webUrl + (webUrl.contains("?") ? "&" : "?") + "uid=" + UserManager.getInstance().getUserInfo().getUid();
                                                webTitle = huodong.getContent();
                                                Intent intent5 = new Intent(MainActivity.this, WebActivity.class);
                                                intent5.putExtra("title", webTitle);
                                                intent5.putExtra("url", webUrl);
                                                startActivity(intent5);
                                            } else {
                                                // Not logged in: webUrl keeps the bare url, and
                                                // onActivityResult appends the uid the same way
                                                // after login.
                                                webTitle = huodong.getContent();
                                                Intent intent5 = new Intent(MainActivity.this, LoginActivity.class);
                                                startActivityForResult(intent5, 1016);
                                            }
                                            DialogHelper.getInstance().dismissCDialog();
                                            break;
                                    }
                                }
                            });
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("width", 300);
                            map.put("touchOutside", false);
                            DialogHelper.getInstance().showCDialog(contentView, MainActivity.this, map);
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
     * 是否继续阅读
     */
    private void showContinueReadDialog() {
        String channelName = "no_channel";
        // Debug builds send a fixed channel; release builds read it with ChannelUtils, passing
        // no_channel as the second argument.
        if (AppContext.getInstance().ismDebug()) {
            channelName = "yingyongbao";
        } else {
            channelName = ChannelUtils.getWalleChannel(this, channelName);
        }
        addDisposable(RemoteRepository.getInstance().getChannalDaoLiang(channelName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DanBenPackage>() {
                               @Override
                               public void accept(@NonNull DanBenPackage daoLiangPackage) throws Exception {
                                   // A response with an error or no content shows no dialog and
                                   // continues the popup chain.
                                   if (daoLiangPackage.noError() && daoLiangPackage.getContent() != null) {
                                       DanBenPackage.DaoLiangContent daoLiangBook = daoLiangPackage.getContent();
                                       //存储已阅读记录
                                       BookRecordBean bookRecord = new BookRecordBean();
                                       bookRecord.setBookId(daoLiangBook.getBook_id());
                                       //设置当前章节
                                       int currChapter = 0;
                                       try {
                                           // Order numbers start at 1 and chapters at 0, so "5"
                                           // gives chapter 4; any value that toInt turns into 0
                                           // gives -1, which is clamped to 0 below.
                                           currChapter = StringUtil.toInt(daoLiangBook.getOrder_num(), 0) - 1;
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                       }
                                       if (currChapter < 0) currChapter = 0;
                                       bookRecord.setChapter(currChapter);
                                       // The reading position is stored whichever button is
                                       // pressed, because the save happens before the dialog
                                       // shows.
                                       bookRecord.setPagePos(0);
                                       //直接存储到数据库中
                                       CollBookManager.getInstance().saveBookRecord(bookRecord);
                                       final CollectBookBean collectBook = new CollectBookBean();
                                       collectBook.setBook_id(daoLiangBook.getBook_id());
                                       collectBook.setBook_name(daoLiangBook.getShort_name());
                                       collectBook.setCover(daoLiangBook.getCover());
                                       try {
                                           HashMap<String, String> map = new HashMap<>();
                                           // The text shows the order number as the server sent
                                           // it, not the clamped chapter index.
                                           map.put("desc", "您已阅读《" + daoLiangBook.getShort_name() + "》至第" + daoLiangBook.getOrder_num() + "章，是否继续阅读");
                                           map.put("btnPosi", "继续阅读");
                                           map.put("btnNega", "取消");
                                           // DialogHelper is shared, so this listener replaces any
                                           // earlier one; both buttons dismiss the dialog first.
                                           DialogHelper.getInstance().setOnDialogBtnClick(new DialogHelper.DialogBtnClickListener() {
                                               @Override
                                               public void onPositiveClick() {
                                                   DialogHelper.getInstance().dismissCustomDialog();
                                                   Intent intent = new Intent(MainActivity.this, ReadActivity.class);
                                                   intent.putExtra("extra_is_collected", false);
                                                   intent.putExtra("extra_coll_book", collectBook);
                                                   // The chain pauses here; onActivityResult resumes it
                                                   // at step 2 when ReadActivity returns with 1008.
                                                   startActivityForResult(intent, 1008);
                                               }

                                               @Override
                                               public void onNegativeClick() {
                                                   DialogHelper.getInstance().dismissCustomDialog();
                                                   //添加到书架
                                                   collectBook.setLastRead(StringUtil.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                                                   //存储到网络
                                                   addCollectToNet(collectBook.getBook_id());
                                                   // The book is saved locally as well; the server call
                                                   // in addCollectToNet only happens for a logged-in
                                                   // user.
                                                   CollBookManager.getInstance().saveCollBookWithAsync(collectBook);
                                                   upgradeCallback.showTanChuang2();
                                               }
                                           });
                                           DialogHelper.getInstance().showCustomDialog(MainActivity.this, map);
                                       } catch (Exception e) {
                                           // If building or showing the dialog throws, the chain
                                           // moves on to step 2 rather than stalling.
                                           upgradeCallback.showTanChuang2();
                                       }

                                   } else {
                                       upgradeCallback.showTanChuang2();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                upgradeCallback.showTanChuang2();
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * 加入追书的列表到服务器
     */

    public void addCollectToNet(final String bookId) {
        // Only a logged-in user's choice is sent, as a one-item list; the reply is ignored and an
        // error is only printed.
        if (UserManager.getInstance().isLogin()) {
            List<String> booIds = new ArrayList<>();
            booIds.add(bookId);
            addDisposable(RemoteRepository.getInstance().addCellectData(booIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                                   @Override
                                   public void accept(@NonNull BaseBean getUserCenterBeanBaseBean) throws Exception {
                                       //添加成功不做处理
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            }));
        }
    }

    /**
     * 添加每日赞
     */

    private void addDailyZan() {
        if (UserManager.getInstance().isLogin()) {
            // addZanDay runs only after a successful reply, so a failed request leaves the day
            // unmarked and the next onCreate tries again.
            if (SettingManager.getInstance().isNoAddZanDay()) {
                addDisposable(RemoteRepository.getInstance().addUserZan()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseBean>() {
                                       @Override
                                       public void accept(@NonNull BaseBean bookPackage) throws Exception {
                                           SettingManager.getInstance().addZanDay();
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(@NonNull Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                    }
                                }));
            }
        }
    }

    //按类型查询开关状态并写入配置
    private void checkRedeemStatus(final int type) {
        // Nothing is requested when logged out, so the AppConfig flags keep their earlier values.
        // A flag of 1 sets the matching field true and any other number sets it false; an error
        // reply or a type other than 1, 2 or 4 changes nothing.
        if (UserManager.getInstance().isLogin()) {
            addDisposable(RemoteRepository.getInstance().checkRedeem(type + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CheckRedeemPackage>() {
                                   @Override
                                   public void accept(@NonNull CheckRedeemPackage bookPackage) throws Exception {
                                       if (bookPackage.noError() && bookPackage.getContent() != null) {
                                           int flag = bookPackage.getContent().getFlag();
                                           switch (type) {
                                               case 1:
                                                   AppConfig.isLoginRequired = flag == 1;
                                                   break;
                                               case 2:
                                                   AppConfig.isUpdateChecked = flag == 1;
                                                   break;
                                               case 4:
                                                   AppConfig.isNotifyEnabled = flag == 1;
                                                   break;
                                           }
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            }));
        }
    }


    private void initFragments() {
        // 初始化主页的Fragment
        fragments = new ArrayList<>();
        fragments.clear();
        homeFragment = new HomeFragment();
        fragments.add(homeFragment);


        centerFragment = new CenterFragment();
        fragments.add(centerFragment);

        storyFragment = new StoryFragment();
        fragments.add(storyFragment);

        mineFragment = new MineFragment();
        fragments.add(mineFragment);

        // Four fragments were just added, so the list is never empty and the adapter is always
        // created here; onClick still guards against a null adapter.
        if (fragments != null && !fragments.isEmpty()) {
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                    fragments, R.id.fl_main_fragment_content,
                    fragments.size()); //  注意 这里的Id
        }
    }

    private void initViews() {
        shujiaTopView = findViewById(R.id.shujia_topview);
        shujiaBottomView = findViewById(R.id.shujia_bottomview);
        cancelView = findViewById(R.id.tv_cancel);
        selectAllView = findViewById(R.id.tv_selall);
        deleteButton = findViewById(R.id.tv_del);

        bottomBar = findViewById(R.id.main_bottom);
        homeBtn = findViewById(R.id.main_home_btn);
        centerBtn = findViewById(R.id.main_center_btn);

        storyBtn = findViewById(R.id.main_story_btn);
        mineBtn = findViewById(R.id.main_mine_btn);

        // Home starts highlighted, and initTabs then moves the highlight to the starting tab.
        homeBtn.setSelected(true);
        homeBtn.setOnClickListener(this);
        centerBtn.setOnClickListener(this);

        storyBtn.setOnClickListener(this);
        mineBtn.setOnClickListener(this);

        // Cancel clears every selection, resets the bar labels and slides the edit bars away.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeFragment != null) {
                    homeFragment.selAll(false);
                }
                selectAllView.setText("全选");
                deleteButton.setEnabled(false);
                deleteButton.setText("请选择需要删除的图书");
                closeEditShuJia();
            }
        });
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeFragment != null) {
                    // The label text serves as the toggle state: "全选" means not everything is
                    // selected yet, so the tap selects all and enables delete.
                    if ("全选".equals(selectAllView.getText().toString())) {
                        homeFragment.selAll(true);
                        selectAllView.setText("取消全选");
                        deleteButton.setEnabled(true);
                        deleteButton.setText("删除");
                    } else {
                        homeFragment.selAll(false);
                        selectAllView.setText("全选");
                        deleteButton.setEnabled(false);
                        deleteButton.setText("请选择需要删除的图书");
                    }
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeFragment != null) {
                    homeFragment.delBook();
                }
            }
        });
    }

    /**
     * 书架EventBus传过来的监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shuJiaEditCheckSumEvent(ShuJiaCheckSumEvent event) {
        if (event == null) {
            return;
        }
        // checkSum is the number of ticked books, and zero disables delete.
        if (event.checkSum == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setText("请选择需要删除的图书");
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setText("删除");
        }
        if (homeFragment != null) {
            int checkSumItem = event.checkSum;
            // Example: with 5 books, 5 ticked shows "取消全选" and 3 ticked shows "全选"; with 0 books
            // the label is left as it is.
            int bookCount = homeFragment.getDataList();
            if (bookCount != 0) {
                if (bookCount == checkSumItem) {
                    selectAllView.setText("取消全选");
                } else {
                    selectAllView.setText("全选");
                }
            }
        }

    }


    /**
     * 拦截返回键事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//添加返回事件
        // Any key, not only back, closes edit mode and is consumed.
        if (editMode) {
            closeEditShuJia();
            return true;
        }

        if (event == null) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Two back presses within 2000 ms exit. A press at 10000 ms shows the toast and stores
            // 10000; a press at 11500 is 1500 ms later, so the app exits, while one at 12500 is
            // 2500 ms later and shows the toast again. Since lastBackPressTime starts at 0, the
            // first press always shows the toast.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                try {
                    ToastUtil.showText("再按一次退出");
                } catch (NoClassDefFoundError error) {
                    error.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                try {
                    // The night mode default is reset before AppManager exits the app; if exiting
                    // throws, the key is still consumed.
                    AppConfig.isNightModeDefault = false;
                    AppManager.getAppManager().AppExit(getApplicationContext());
                } catch (Exception error) {
                    return true;
                }
            }
            return true;
        }
        // The menu key is swallowed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the home notice view, which onDestroy stops.
        if (homeFragment != null) {
            homeFragment.startNoticeView();
        }
    }

    /**
     * Unlike switchBottomTab, this guards against a null adapter and also reloads data for the
     * center, story and mine tabs; the mine tab refreshes before it switches.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.main_center_btn:
                if (pagerAdapter == null) {
                    return;
                }
                currentTab = 1;
                selectBottomButton(view.getId());
                pagerAdapter.onChanged(1);
                setStatusBarStyle(this, 2);

                if (centerFragment != null) {
                    centerFragment.reLoadAllData();
                }
                break;

            case R.id.main_story_btn:
                if (pagerAdapter == null) {
                    return;
                }
                currentTab = 2;
                selectBottomButton(view.getId());
                pagerAdapter.onChanged(2);
                setStatusBarStyle(this, 0);

                if (storyFragment != null) {
                    storyFragment.refreshStoryData();
                }
                break;
            case R.id.main_mine_btn:
                if (pagerAdapter == null) {
                    return;
                }
                // User info is refreshed before the page switch.
                if (mineFragment != null) {
                    mineFragment.refreshUserInfo();
                }
                currentTab = 3;
                selectBottomButton(view.getId());
                pagerAdapter.onChanged(3);
                setStatusBarStyle(this, 1);

                break;
            case R.id.main_home_btn:
                if (pagerAdapter == null) {
                    return;
                }
                currentTab = 0;
                selectBottomButton(view.getId());
                pagerAdapter.onChanged(0);
                setStatusBarStyle(this, 1);

                if (homeFragment != null) {
                    homeFragment.refreshCollecData();
                    homeFragment.startNoticeView();
                }

                break;

        }
    }

    /**
     * 设置状态栏背景状态
     *
     * @param activity
     * @param type
     */
    private void setStatusBarStyle(Activity activity, int type) {
        // Style by type: 0 gives app_themefb, 2 white and 3 black70, all with dark icons; any
        // other type, which is 1 from the callers here, gives green with light icons. On KitKat
        // only a translucent status bar is set, and older versions get nothing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // setLightStatusBar below then replaces these visibility flags with its own set.
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (type == 0) {
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_themefb));
                    window.setNavigationBarColor(Color.BLACK);
                    setLightStatusBar(this, true);
                } else if (type == 2) {
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                    window.setNavigationBarColor(Color.BLACK);
                    setLightStatusBar(this, true);
                } else if (type == 3) {
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.black70));
                    window.setNavigationBarColor(Color.BLACK);
                    setLightStatusBar(this, true);
                } else {
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_theme_green));
                    window.setNavigationBarColor(Color.BLACK);
                    setLightStatusBar(this, false);
                }
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = localLayoutParams.flags
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(localLayoutParams);
            }
        }
    }

    /**
     * 设置状态栏文字为深色或浅色
     */
    private static void setLightStatusBar(Activity activity, boolean darkFont) {
        View decorView = activity.getWindow().getDecorView();
        if (darkFont) {
            // LIGHT_STATUS_BAR asks for dark status bar icons, which Android honours from API 23;
            // both branches replace the whole flag set rather than adding to it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Needs initViews and initFragments to have run, since pagerAdapter is used without a guard;
     * unlike onClick, it does not reload center, story or mine data, and any index other than 1, 2
     * or 3 opens home.
     */
    public void switchBottomTab(int index) {
        currentTab = index;
        if (index == 1) {
            selectBottomButton(centerBtn.getId());
            pagerAdapter.onChanged(1);
            setStatusBarStyle(this, 2);

        } else if (index == 2) {
            selectBottomButton(storyBtn.getId());
            pagerAdapter.onChanged(2);
            setStatusBarStyle(this, 0);

        } else if (index == 3) {
            selectBottomButton(mineBtn.getId());
            pagerAdapter.onChanged(3);
            setStatusBarStyle(this, 1);

        } else {
            // Home also refreshes the shelf and restarts its notice view.
            selectBottomButton(homeBtn.getId());
            pagerAdapter.onChanged(0);
            setStatusBarStyle(this, 1);

            if (homeFragment != null) {
                homeFragment.refreshCollecData();
                homeFragment.startNoticeView();
            }

        }
    }

    /**
     * 底部按钮回显
     *
     * @param id
     */
    private void selectBottomButton(int id) {
        if (bottomBar == null) {
            return;
        }
        // Only visible children change; a hidden child keeps whatever selected state it had.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            if (bottomBar.getChildAt(i) != null
                    && bottomBar.getChildAt(i).getVisibility() == View.VISIBLE) {
                if (bottomBar.getChildAt(i).getId() == id) {
                    bottomBar.getChildAt(i).setSelected(true);
                } else {
                    bottomBar.getChildAt(i).setSelected(false);
                }
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }



    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause here pairs with the resume calls in onResume.
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
        // Resumes the image requests paused in onStop.
        Glide.with(this).resumeRequests();
        // The START_APP action is logged only while AppConfig.isFirstLaunch is true and
        // READ_PHONE_STATE is granted.
        if (AppConfig.isFirstLaunch && PermissionUtil.isHasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            GDTAction.logAction("START_APP");
        }
        // Pairs with onStop, which stops the story's auto-added cards; they restart only while the
        // story tab is shown.
        if (storyFragment != null && currentTab == 2) {
            storyFragment.setReStartAutoAddCardItem();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1005 and any unlisted code refresh all four fragments, 1008 resumes the popup
        // chain at step 2, 1016 opens the saved page if login succeeded, and 1018 goes to the
        // center fragment only; none of these branches checks the result code.
        if (requestCode == 1005) {
            if (homeFragment != null) {
                homeFragment.refreshCollecData();
            }

            if (centerFragment != null) {
                centerFragment.reLoadAllData();
            }

            if (storyFragment != null) {
                storyFragment.refreshStoryData();
            }

            if (mineFragment != null) {
                mineFragment.refreshMineData();
            }
        } else if (requestCode == 1008) {
            if (homeFragment != null) {
                // The home fragment gets the result first, then the chain continues whatever
                // ReadActivity returned.
                homeFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (upgradeCallback != null) {
                upgradeCallback.showTanChuang2();
            }
        } else if (requestCode == 1016) {
            // If the user is still logged out, for example after backing out of login, nothing
            // opens and webUrl stays as it was.
            if (UserManager.getInstance().isLogin()) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", webTitle);
                // Example: saved url c?p=1 and uid 7 give c?p=1&uid=7, and a url without a query
                // gets ?uid=7.
                intent.putExtra("url", webUrl + (webUrl.contains("?") ? "&" : "?") + "uid=" + UserManager.getInstance().getUserInfo().getUid());
                startActivity(intent);
            }
        } else if (requestCode == 1018) {
            if (centerFragment != null) {
                centerFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (homeFragment != null) {
                homeFragment.refreshCollecData();
            }

            if (centerFragment != null) {
                centerFragment.reLoadAllData();
            }

            if (storyFragment != null) {
                storyFragment.refreshStoryData();
            }

            if (mineFragment != null) {
                mineFragment.refreshMineData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops any request still running, so no callback reaches this finished
        // activity's views.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (homeFragment != null) {
            homeFragment.stopNoticeView();
        }
        // Registration in onCreate may have failed, so this checks before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Image loads paused here resume in onResume.
        Glide.with(this).pauseRequests();
        if (storyFragment != null) {
            storyFragment.setStopAutoAddCardItem();
        }
    }

    /**
     * Moves are relative to the current translation: the top bar slides down 45 dp and the bottom
     * bar up 66 dp over 400 ms. closeEditShuJia moves them back by the same amounts, so open and
     * close must alternate or the bars drift.
     */
    public void openEditShujia() {
        selectAllView.setText("全选");
        deleteButton.setEnabled(false);
        deleteButton.setText("请选择需要删除的图书");
        editMode = true;
        float shujiaTopViewY = shujiaTopView.getTranslationY();
        ObjectAnimator topanimator = ObjectAnimator.ofFloat(shujiaTopView, "translationY",
                shujiaTopViewY, shujiaTopViewY + ScreenUtils.dp2px(this, 45));
        topanimator.setDuration(400);
        topanimator.start();

        float shujiaBottomViewY = shujiaBottomView.getTranslationY();
        ObjectAnimator bottomanimator = ObjectAnimator.ofFloat(shujiaBottomView, "translationY",
                shujiaBottomViewY, shujiaBottomViewY - ScreenUtils.dp2px(this, 66));
        bottomanimator.setDuration(400);
        bottomanimator.start();

        homeFragment.isEditList(true);
        // Style 0 while editing; closing restores style 1.
        setStatusBarStyle(this, 0);
    }

    /**
     * Reverses openEditShujia's offsets, top up 45 dp and bottom down 66 dp, and clears editMode
     * so back presses work normally again.
     */
    public void closeEditShuJia() {
        editMode = false;
        float shujiaTopViewY = shujiaTopView.getTranslationY();
        ObjectAnimator topanimator = ObjectAnimator.ofFloat(shujiaTopView, "translationY",
                shujiaTopViewY, shujiaTopViewY - ScreenUtils.dp2px(this, 45));
        topanimator.setDuration(400);
        topanimator.start();

        float shujiaBottomViewY = shujiaBottomView.getTranslationY();
        ObjectAnimator bottomanimator = ObjectAnimator.ofFloat(shujiaBottomView, "translationY",
                shujiaBottomViewY, shujiaBottomViewY + ScreenUtils.dp2px(this, 66));
        bottomanimator.setDuration(400);
        bottomanimator.start();
        if (homeFragment != null) {
            homeFragment.isEditList(false);
        }
        setStatusBarStyle(this, 1);
    }


}
