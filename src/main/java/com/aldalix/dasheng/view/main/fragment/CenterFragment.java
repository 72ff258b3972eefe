/*
 * Shows the bookstore home screen. It has a looping banner, several curated book sections, four
 * switchable ranking lists, a block with the day's book and topics, a time-limited free section
 * with a countdown, and links to search, payment, monthly, category and sign-in screens.
 * initPresenter starts three presenter requests, and the presenter answers through the CenterView
 * callbacks, which decide each section's visibility and content. getAllDataSuccess hands each
 * entry of the returned map to its own setup method, and a missing entry hides that section. The
 * banner auto-scroll timer and the view bindings are released in onDestroyView.
 */
package com.aldalix.dasheng.view.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.custom.MyGridView;
import com.app.custom.MyListView;
import com.app.glide.GlideImageView;
import com.app.utils.util.DateUtils;
import com.app.utils.util.LogUtils;
import com.app.utils.util.ScreenUtils;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.BannerPagerAdapter;
import com.aldalix.dasheng.adapter.CenterFourAdapter;
import com.aldalix.dasheng.adapter.CenterFourFreeAdapter;
import com.aldalix.dasheng.adapter.CenterListAdapter;
import com.aldalix.dasheng.base.BaseMvpFragment;
import com.aldalix.dasheng.bean.CenterBookData;
import com.aldalix.dasheng.bean.LunchStartBean;
import com.aldalix.dasheng.bean.ToDayPackage;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.custom.CountDownView;
import com.aldalix.dasheng.custom.PairViewPager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.presenter.CenterPresenter2;
import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.contract.CenterContract;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.view.main.activity.CenterBooksClassifyNanNvActivity;
import com.aldalix.dasheng.view.main.activity.MonthlyActivity;
import com.aldalix.dasheng.view.main.activity.SignInActivity;
import com.aldalix.dasheng.view.main.activity.TimeLimitFreeActivity;
import com.aldalix.dasheng.view.main.activity.TopicsListActivity;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;
import com.aldalix.dasheng.view.user.activity.CenterMoreActivity;
import com.aldalix.dasheng.view.user.activity.LoginActivity;
import com.aldalix.dasheng.view.user.activity.PayActivity;
import com.aldalix.dasheng.view.user.activity.SearchActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 书城中心页面
 */
public class CenterFragment extends BaseMvpFragment implements CenterContract.CenterView {
    /**
     * Only initPresenter sets this, and nothing here clears it. reLoadAllData does nothing at all
     * until it is true, so a reload cannot issue requests before the first load has been started.
     */
    boolean isLoadStarted = false; //是否已开始加载
    /**
     * Only getAllDataSuccess sets this to true, and getAllDataError sets it back to false. While
     * it is false, reLoadAllData requests the main sections and the day's data again.
     */
    boolean isDataLoaded = false; //数据是否已经加载过了
    /**
     * setupBanner fills this pager with wrap-around pages, and bannerHandler advances it.
     */
    @BindView(R.id.center_banner)
    PairViewPager centerBanner;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_newbook)
    LinearLayout llNewbook;
    @BindView(R.id.ll_renqijiazuo)
    LinearLayout llRenqijiazuo;
    @BindView(R.id.tv_jiazuomore)
    TextView tvJiazuomore;
    @BindView(R.id.ll_customview_jiazuo)
    LinearLayout llCustomviewJiazuo;
    @BindView(R.id.ll_changxiaojingxuan)
    LinearLayout llChangxiaojingxuan;
    @BindView(R.id.tv_jingxuanmore)
    TextView tvJingxuanmore;
    @BindView(R.id.changxiaojingxuan_listview)
    MyListView changxiaojingxuanListview;
    @BindView(R.id.ll_jingxuannansheng)
    LinearLayout llJingxuannansheng;
    @BindView(R.id.tv_jingxuannanshengmore)
    TextView tvJingxuannanshengmore;
    @BindView(R.id.ll_customview_nansheng)
    LinearLayout llCustomviewNansheng;
    /**
     * Holds the ButterKnife unbinder from onCreateView. onDestroyView calls unbind on it, after
     * which ButterKnife sets the bound view fields back to null.
     */
    Unbinder unbinder2;
    @BindView(R.id.ll_jingxuannvsheng)
    LinearLayout llJingxuannvsheng;
    @BindView(R.id.tv_jingxuannvshengmore)
    TextView tvJingxuannvshengmore;
    @BindView(R.id.ll_customview_nvsheng)
    LinearLayout llCustomviewNvsheng;
    @BindView(R.id.ll_newbookssudi)
    LinearLayout llNewbookssudi;
    @BindView(R.id.tv_newbookssudimore)
    TextView tvNewbookssudimore;
    @BindView(R.id.newbookssudi_gridview)
    MyGridView newbookssudiGridview;
    @BindView(R.id.tv_more_free)
    TextView tvMoreFree;
    @BindView(R.id.free_gridview)
    MyGridView freeGridview;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_free_books)
    LinearLayout llFreeBooks;
    @BindView(R.id.gv_allFree)
    GlideImageView gvAllFree;
    @BindView(R.id.ll_allFree)
    LinearLayout llAllFree;
    @BindView(R.id.ll_baoYue)
    LinearLayout llBaoYue;
    /**
     * Holds one indicator dot per banner that has an image. setupBanner adds the dots, and
     * BannerPagerAdapter receives this layout along with the pages.
     */
    @BindView(R.id.ll_iconview)
    LinearLayout llIconview;
    @BindView(R.id.re_header)
    RelativeLayout reHeader;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.ranking_listview)
    MyListView rankingListview;
    @BindView(R.id.ll_ranking)
    LinearLayout llRanking;

    @BindView(R.id.tv_rankseeall)
    TextView tvRankseeall;
    /**
     * Shows the countdown of the time-limited free section. startCountDown2 configures and
     * restarts it.
     */
    @BindView(R.id.count_down_layout)
    CountDownView countDownLayout;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.radio_rankclick)
    RadioButton radioRankclick;
    @BindView(R.id.radio_rankhot)
    RadioButton radioRankhot;
    @BindView(R.id.radio_rankzan)
    RadioButton radioRankzan;
    @BindView(R.id.radio_rankshang)
    RadioButton radioRankshang;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.fab_center_raffle)
    ImageView fabCenterRaffle;
    @BindView(R.id.ll_bottom_line)
    LinearLayout llBottomLine;
    @BindView(R.id.ll_today_main)
    LinearLayout llTodayMain;
    @BindView(R.id.tv_today_book_short_name)
    TextView tvTodayBookShortName;
    @BindView(R.id.tv_today_book_intro)
    TextView tvTodayBookIntro;
    @BindView(R.id.iv_today_book_cover)
    GlideImageView ivTodayBookCover;
    @BindView(R.id.ll_today_topic1)
    LinearLayout llTodayTopic1;
    @BindView(R.id.ll_today_topic2)
    LinearLayout llTodayTopic2;
    @BindView(R.id.tv_topic_name1)
    TextView tvTopicName1;
    @BindView(R.id.tv_topic_name2)
    TextView tvTopicName2;
    @BindView(R.id.tv_topic_intro1)
    TextView tvTopicIntro1;
    @BindView(R.id.tv_topic_intro2)
    TextView tvTopicIntro2;
    @BindView(R.id.iv_topic_img1)
    GlideImageView ivTopicImg1;
    @BindView(R.id.iv_topic_img2)
    GlideImageView ivTopicImg2;
    @BindView(R.id.tv_today_more)
    TextView tvTodayMore;
    @BindView(R.id.ll_day_book_view)
    LinearLayout llDayBookView;
    /**
     * llLine1 to llLine4 are the underline bars under the four ranking tabs, and showLine makes
     * exactly one of them visible.
     */
    @BindView(R.id.ll_line1)
    LinearLayout llLine1;
    @BindView(R.id.ll_line2)
    LinearLayout llLine2;
    @BindView(R.id.ll_line3)
    LinearLayout llLine3;
    @BindView(R.id.ll_line4)
    LinearLayout llLine4;
    /**
     * This adapter is bound to currentRankBooks, which is cleared and refilled in place when the
     * ranking tab changes. A tab switch therefore only needs notifyDataSetChanged, not a new
     * adapter.
     */
    CenterListAdapter rankingAdapter;
    /**
     * Created in setupBanner on the thread that builds the banner, so page changes run there even
     * though bannerTimer ticks on its own thread.
     */
    private Handler bannerHandler;
    /**
     * Ticks every 5 seconds. A new timer replaces this one on each setupBanner call that enables
     * auto-scroll, and onDestroyView cancels it.
     */
    private Timer bannerTimer;
    /**
     * Built once, from the first non-empty list setupChangxiaoBooks receives; later calls reuse
     * the same adapter.
     */
    com.aldalix.dasheng.adapter.CenterListAdapter changxiaojingxuanAdapter;
    CenterFourAdapter newBooksAdapter;
    CenterFourFreeAdapter freeBooksAdapter;
    boolean needWelfareRedirect = false; //登录返回后是否跳转新人福利

    /**
     * The four ranking list fields hold copies of the lists from the last getAllDataSuccess. The
     * tab listener copies one of them into currentRankBooks.
     */
    private List<CenterBookData> clickRankBooks;
    private List<CenterBookData> hotRankBooks;
    private List<CenterBookData> praiseRankBooks;
    /**
     * This is the list the ranking adapter displays. After its first creation the list object is
     * never replaced, only its contents change.
     */
    private List<CenterBookData> currentRankBooks;
    private List<CenterBookData> rewardRankBooks;

    /**
     * Delegates to newPresenter. Every presenter call in this class casts presenter to
     * CenterContract.CenterPresenter.
     */
    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);

    }

    /**
     * Runs the first load. It shows the progress dialog, then requests the main sections, the
     * day's book and topics, and the free-welfare status. The answers arrive in the matching
     * success and error callbacks, and only getAllDataSuccess and getAllDataError dismiss the
     * dialog.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Marks the load as started, so reLoadAllData may retry from now on.
        isLoadStarted = true;
        DialogHelper.getInstance().showProgressDialog(activity, "正在请求数据");
        ((CenterContract.CenterPresenter) presenter).getAllCenterData();
        ((CenterContract.CenterPresenter) presenter).getTodayData();
        ((CenterContract.CenterPresenter) presenter).getLimitUser();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    /**
     * Configures the immersion status bar in two passes. The first pass turns on keyboard handling
     * and turns off KitKat navigation-bar tinting. The second sets dark status-bar text on the app
     * theme color. Each chain ends with init to apply it, and onDestroy releases statusBarManager.
     */
    protected void initStatusBar() {
        statusBarManager = ImmersionBar.with(this);
        statusBarManager.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        statusBarManager.statusBarDarkFont(true)
                .statusBarColor(R.color.app_theme).
                init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // statusBarManager is only assigned when initStatusBar has run, so it can still be null
        // here.
        if (statusBarManager != null) {
            statusBarManager.destroy();
        }
    }


    /**
     * Protected so a subclass can supply a different presenter. Whatever it returns must still
     * implement CenterContract.CenterPresenter, because every call site casts to it.
     */
    protected CenterContract.CenterPresenter newPresenter() {
        return new CenterPresenter2();
    }

    /**
     * Wires the fixed entry points to their screens. Each click first sends an analytics event,
     * but only while AppConfig.isNightModeDefault is true, and then starts an activity. The "more"
     * links all open CenterMoreActivity with a ParamsCenterMoreType number and a title. Values 0
     * to 5 are used here, and values 6 to 9 are used by the ranking "see all" link.
     */
    @Override
    protected void initData() {
        super.initData();
        llBaoYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "6");
                }
                Intent intent = new Intent(activity, MonthlyActivity.class);
                startActivity(intent);
            }
        });
        // search and llSearch open the same screen and send the same event.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "5");
                }
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "5");
                }
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });
        llPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "7");
                }
                // A logged-in user goes to payment, anyone else goes to login. Login is started
                // with startActivity, so no result comes back and payment is not reopened
                // afterwards.
                if (UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, PayActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        llNewbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "3");
                }
                Intent intent = new Intent(activity, CenterMoreActivity.class);
                intent.putExtra("ParamsCenterMoreType", 0);
                intent.putExtra("ParamsCenterMoreTitle", "新作");
                startActivity(intent);
            }
        });
        tvJiazuomore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "11");
                }
                Intent intent = new Intent(activity, CenterMoreActivity.class);
                intent.putExtra("ParamsCenterMoreType", 1);
                intent.putExtra("ParamsCenterMoreTitle", "人气佳作");
                startActivity(intent);
            }
        });
        tvJingxuanmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This link is the only "more" link here that sends no analytics event.
                Intent intent = new Intent(activity, CenterMoreActivity.class);
                intent.putExtra("ParamsCenterMoreType", 2);
                intent.putExtra("ParamsCenterMoreTitle", "畅销精选");
                startActivity(intent);
            }
        });
        tvJingxuannanshengmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "13");
                }
                Intent intent = new Intent(activity, CenterMoreActivity.class);
                intent.putExtra("ParamsCenterMoreType", 3);
                intent.putExtra("ParamsCenterMoreTitle", "男生精选");
                startActivity(intent);
            }
        });
        tvJingxuannvshengmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "14");
                }
                Intent intent = new Intent(activity, CenterMoreActivity.class);
                intent.putExtra("ParamsCenterMoreType", 4);
                intent.putExtra("ParamsCenterMoreTitle", "女生精选");
                startActivity(intent);
            }
        });
        tvNewbookssudimore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "16");
                }
                Intent intent = new Intent(activity, CenterMoreActivity.class);
                intent.putExtra("ParamsCenterMoreType", 5);
                intent.putExtra("ParamsCenterMoreTitle", "新书速递");
                startActivity(intent);
            }
        });
        tvMoreFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "12");
                }
                Intent intent = new Intent(activity, TimeLimitFreeActivity.class);
                startActivity(intent);
            }
        });
        llClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "2");
                }
                Intent intent = new Intent(activity, CenterBooksClassifyNanNvActivity.class);
                startActivity(intent);
            }
        });
        UserManager.getInstance().isLogin();
        // A logged-in user opens the welfare web page built from their uid. Anyone else is sent to
        // login with request code 1018. onActivityResult then sets needWelfareRedirect, and
        // getLimitUserSuccess opens the page once the user is logged in.
        llAllFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "1");
                }
                if (UserManager.getInstance().isLogin()) {
                    String loginUrl = "https://reader.example/h5/welfare/?uid=" + UserManager.getInstance().getUserInfo().getUid();
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("title", "新用户福利");
                    intent.putExtra("url", loginUrl);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // The request code must stay equal to the one onActivityResult checks, or the
                    // redirect after login never happens.
                    startActivityForResult(intent, 1018);
                }
            }
        });
        fabCenterRaffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "8");
                }
                Intent intent = new Intent(activity, SignInActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Only request code 1018, the login started from the welfare entry, is handled here.
     * resultCode is not checked, so the status is requested again even after a cancelled login,
     * and getLimitUserSuccess checks the login state before redirecting. Request code 1011 from
     * the book-detail screens reaches only the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1018 == requestCode) {
            // Must be set before getLimitUser is called, so that the answer to that request sees
            // it.
            needWelfareRedirect = true;
            ((CenterContract.CenterPresenter) presenter).getLimitUser();
        }
    }

    /**
     * Marks the data as not loaded, so reLoadAllData will retry. It shows the failure text in the
     * progress dialog, then dismisses the dialog 500 ms later through progressHandler.
     */
    @Override
    public void getAllDataError() {
        isDataLoaded = false;
        DialogHelper.getInstance().showProgressDialog(activity, "加载失败");
        progressHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Retries the main and day requests only when the first load has started and none has
     * succeeded yet. The free-welfare status is requested again on every call once the first load
     * has started, so the entry's visibility follows the latest answer.
     */
    public void reLoadAllData() {
        if (isLoadStarted && isDataLoaded == false) {
            DialogHelper.getInstance().showProgressDialog(activity, "正在请求数据");
            ((CenterContract.CenterPresenter) presenter).getAllCenterData();
            ((CenterContract.CenterPresenter) presenter).getTodayData();
        }
        if (isLoadStarted) {
            ((CenterContract.CenterPresenter) presenter).getLimitUser();
        }
    }

    /**
     * Message 1 dismisses the progress dialog. getAllDataSuccess sends it at once, and
     * getAllDataError sends it after 500 ms so the failure text stays visible briefly.
     */
    @SuppressLint("HandlerLeak")
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                DialogHelper.getInstance().dismissProgressDialog();
            }
        }
    };


    /**
     * Marks success and dismisses the dialog, then fills each section from its map key. A key
     * missing from the map yields null, and each setup method treats null as an empty section and
     * hides it. The four ranking keys go to setupRanking together. The bottom line is shown only
     * after a successful load.
     */
    @Override
    public void getAllDataSuccess(Map<String, List<CenterBookData>> allData) {
        isDataLoaded = true;
        progressHandler.sendEmptyMessage(1);
        setupBanner(allData.get("Banner"));
        setupJiazuoBooks(allData.get("JingXuanRenQi2"));
        setupChangxiaoBooks(allData.get("JingXuanChangXiao3"));
        setupNanshengBooks(allData.get("JingXuanNanSheng4"));
        setupNvshengBooks(allData.get("JingXuanNvSheng5"));
        setupRanking(allData.get("RankingClick"), allData.get("RankingHot"),
                allData.get("RankingZan"), allData.get("RankingShang"));
        setupNewBooks(allData.get("JingXuanNewBook6"));
        setupFreeBooks(allData.get("LimitedTimeFree"));
        llBottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void getTodayDataSuccess(final ToDayPackage todayData) {
        // The block is shown only when the package has content, at least two topics and a non-null
        // get_$0 book. In every other case the whole block is hidden.
        if (todayData != null && todayData.getContent() != null
                && todayData.getContent().getTopic().size() > 1
                && todayData.getContent().get_$0() != null) {
            llDayBookView.setVisibility(View.VISIBLE);
            tvTodayBookShortName.setText(todayData.getContent().get_$0().getShort_name());
            tvTodayBookIntro.setText(todayData.getContent().get_$0().getIntro());
            ivTodayBookCover.load(todayData.getContent().get_$0().getCover());
            tvTopicName1.setText(todayData.getContent().getTopic().get(0).getTopic_name());
            tvTopicName2.setText(todayData.getContent().getTopic().get(1).getTopic_name());
            tvTopicIntro1.setText(todayData.getContent().getTopic().get(0).getIntro());
            tvTopicIntro2.setText(todayData.getContent().getTopic().get(1).getIntro());
            tvTopicIntro2.setText(todayData.getContent().getTopic().get(1).getIntro());
            // Topic images fall back to the default cover drawable when loading fails.
            ivTopicImg1.load(todayData.getContent().getTopic().get(0).getSmall_img(),
                    new RequestOptions().error(R.drawable.shujimorentu));
            ivTopicImg2.load(todayData.getContent().getTopic().get(1).getSmall_img(),
                    new RequestOptions().error(R.drawable.shujimorentu));

            // These listeners capture todayData, so clicks use the package from the latest
            // successful call. The book opens its detail screen with request code 1011, and each
            // topic opens the web screen with its topic id appended to the page address.
            llTodayMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppConfig.isNightModeDefault) {
                        MobclickAgent.onEvent(activity, "9");
                    }
                    Intent intent = new Intent(activity, ReadDetailsActivity.class);
                    intent.putExtra("bid", todayData.getContent().get_$0().getBook_id());
                    startActivityForResult(intent, 1011);
                }
            });
            llTodayTopic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppConfig.isNightModeDefault) {
                        MobclickAgent.onEvent(activity, "10");
                    }
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("title", todayData.getContent().getTopic().get(0).getTopic_name());
                    intent.putExtra("url", "https://reader.example//h5/subject/?topic_id=" + todayData.getContent().getTopic().get(0).getTopic_id());
                    startActivity(intent);
                }
            });
            llTodayTopic2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppConfig.isNightModeDefault) {
                        MobclickAgent.onEvent(activity, "10");
                    }
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("title", todayData.getContent().getTopic().get(1).getTopic_name());
                    intent.putExtra("url", "https://reader.example//h5/subject/?topic_id=" + todayData.getContent().getTopic().get(1).getTopic_id());
                    startActivity(intent);
                }
            });
            // The "more" link opens the full topic list. It shares its analytics event with the
            // two topic rows.
            tvTodayMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppConfig.isNightModeDefault) {
                        MobclickAgent.onEvent(activity, "10");
                    }
                    Intent intent = new Intent(activity, TopicsListActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            llDayBookView.setVisibility(View.GONE);
        }
    }

    /**
     * On error the whole day block is hidden, whatever it showed before.
     */
    @Override
    public void getTodayDataError() {
        llDayBookView.setVisibility(View.GONE);
    }

    /**
     * A status of "0" hides the free-welfare entry, and any other value shows it. Comparing from
     * the literal means a null status counts as "not 0". When needWelfareRedirect is set, the flag
     * is cleared first and the welfare page opens only if the user is now logged in, so one login
     * attempt gives at most one redirect. A "0" answer leaves the flag set.
     */
    @Override
    public void getLimitUserSuccess(LunchStartBean.LunchStartContent lunchStartContent) {
        if ("0".equals(lunchStartContent.getStatus())) {
            llAllFree.setVisibility(View.GONE);
        } else {
            llAllFree.setVisibility(View.VISIBLE);
            if (needWelfareRedirect) {
                needWelfareRedirect = false;
                if (UserManager.getInstance().isLogin()) {
                    String loginUrl = "https://reader.example/h5/welfare/?uid=" + UserManager.getInstance().getUserInfo().getUid();
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("title", "新用户福利");
                    intent.putExtra("url", loginUrl);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * On error the entry is hidden, and needWelfareRedirect is left as it was.
     */
    @Override
    public void getLimitUserError() {
        llAllFree.setVisibility(View.GONE);
    }

    /**
     * Restarts the free-section countdown from the first item's end time. The result of
     * DateUtils.formatCountdown is divided by 1000 to give the seconds that setCountTime expects;
     * for example 90000 becomes 90. This is where startCountDown2's end listener leads, through
     * the presenter's getCountDown.
     */
    @Override
    public void getCountDownSuccess(List<CenterBookData> data) {
        String end_time = data.get(0).getEnd_time();
        LogUtils.e("String", end_time);
        long countDown = DateUtils.formatCountdown(end_time);
        startCountDown2(countDown / 1000);
    }

    /**
     * Hides the countdown when a new end time cannot be fetched.
     */
    @Override
    public void getCountDownError() {
        countDownLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the free section and starts its countdown from the first book's end time. The adapter
     * is built only from the first non-empty list, and later calls reuse it. The item click
     * listener is rebuilt on every call over the list passed in that time, and a click opens the
     * book detail screen with request code 1011.
     */
    private void setupFreeBooks(final List<CenterBookData> books) {
        if (books != null && books.size() > 0) {
            llFreeBooks.setVisibility(View.VISIBLE);
            if (freeBooksAdapter == null) {
                freeBooksAdapter = new CenterFourFreeAdapter(books, activity, true);
            }
            startCountDown2(DateUtils.formatCountdown(books.get(0).getEnd_time()) / 1000);
            // Turns off focus on the grid so it does not take focus inside the scroll view.
            freeGridview.setFocusable(false);
            freeGridview.setAdapter(freeBooksAdapter);
            freeBooksAdapter.notifyDataSetChanged();
            freeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    if (AppConfig.isNightModeDefault) {
                        MobclickAgent.onEvent(activity, "12");
                    }
                    String bookid = books.get(position).getBook_id();
                    Intent intent = new Intent(activity, ReadDetailsActivity.class);
                    intent.putExtra("bid", bookid);
                    CenterFragment.this.startActivityForResult(intent, 1011);
                }
            });
        } else {
            llFreeBooks.setVisibility(View.GONE);
        }
        // Each setup method ends by scrolling back to the top, so the page stays at the banner as
        // sections are filled.
        scrollview.scrollTo(0, 0);
    }


    /**
     * Follows the same pattern as setupFreeBooks, without the countdown and without an analytics
     * event on click.
     */
    private void setupNewBooks(final List<CenterBookData> books) {
        if (books != null && books.size() > 0) {
            llNewbookssudi.setVisibility(View.VISIBLE);
            if (newBooksAdapter == null) {
                newBooksAdapter = new CenterFourAdapter(books, activity);
            }
            newbookssudiGridview.setFocusable(false);
            newbookssudiGridview.setAdapter(newBooksAdapter);
            newBooksAdapter.notifyDataSetChanged();
            newbookssudiGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    CenterBookData book = books.get(position);
                    Intent intent = new Intent(activity, ReadDetailsActivity.class);
                    intent.putExtra("bid", book.getBook_id());
                    startActivityForResult(intent, 1011);
                }
            });
        } else {
            llNewbookssudi.setVisibility(View.GONE);
        }
        scrollview.scrollTo(0, 0);
    }


    /**
     * Copies the four incoming lists into fields and replaces null lists with empty ones, so the
     * tab listener always has a non-null source. The section is hidden only when all four lists
     * are empty. currentRankBooks starts as the click ranking, which matches the first tab being
     * checked at the end of this method.
     */
    private void setupRanking(final List<CenterBookData> clickRankBooks, final List<CenterBookData> hotRankBooks, final List<CenterBookData> praiseRankBooks, final List<CenterBookData> rewardRankBooks) {
        if (currentRankBooks == null) {
            currentRankBooks = new ArrayList<>();
        }
        // Cleared and refilled rather than replaced, because rankingAdapter holds this same list
        // object.
        currentRankBooks.clear();
        if (clickRankBooks != null) {
            currentRankBooks.addAll(clickRankBooks);
        }

        // The parameters shadow the fields of the same names. So the field is written through
        // this, and the tab listener below reads the fields through CenterFragment.this.
        if (this.clickRankBooks == null) {
            this.clickRankBooks = new ArrayList<>();
        }
        this.clickRankBooks.clear();
        if (clickRankBooks != null) {
            this.clickRankBooks.addAll(clickRankBooks);
        }
        if (this.hotRankBooks == null) {
            this.hotRankBooks = new ArrayList<>();
        }
        this.hotRankBooks.clear();
        if (hotRankBooks != null) {
            this.hotRankBooks.addAll(hotRankBooks);
        }
        if (this.praiseRankBooks == null) {
            this.praiseRankBooks = new ArrayList<>();
        }
        this.praiseRankBooks.clear();
        if (praiseRankBooks != null) {
            this.praiseRankBooks.addAll(praiseRankBooks);
        }
        if (this.rewardRankBooks == null) {
            this.rewardRankBooks = new ArrayList<>();
        }
        this.rewardRankBooks.clear();
        if (rewardRankBooks != null) {
            this.rewardRankBooks.addAll(rewardRankBooks);
        }


        // The section stays visible if even one of the four rankings has entries, so some tabs may
        // show an empty list.
        if (this.clickRankBooks.size() == 0 && this.hotRankBooks.size() == 0 && this.praiseRankBooks.size() == 0 && this.rewardRankBooks.size() == 0) {
            llRanking.setVisibility(View.GONE);
        } else {
            llRanking.setVisibility(View.VISIBLE);
            if (rankingAdapter == null) {
                rankingAdapter = new CenterListAdapter(currentRankBooks, activity, true, false);
            }
            rankingListview.setFocusable(false);
            rankingListview.setAdapter(rankingAdapter);
            rankingAdapter.notifyDataSetChanged();
            scrollview.scrollTo(0, 0);
            // Reads currentRankBooks at click time, so the clicked position maps to whichever tab
            // is showing.
            rankingListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    if (AppConfig.isNightModeDefault) {
                        MobclickAgent.onEvent(activity, "15");
                    }
                    CenterBookData book = currentRankBooks.get(position);
                    Intent intent = new Intent(activity, ReadDetailsActivity.class);
                    intent.putExtra("bid", book.getBook_id());
                    CenterFragment.this.startActivityForResult(intent, 1011);
                }
            });
        }
        // rankType, set by showLine, picks the full list to open: 0 opens type 7, 1 opens type 6,
        // 2 opens type 8, and 3 opens type 9. For example, checking the second tab calls
        // showLine(2), which sets rankType to 1, so "see all" opens type 6.
        tvRankseeall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(activity, "15");
                }
                if (rankType == 1) {
                    Intent intent = new Intent(activity, CenterMoreActivity.class);
                    intent.putExtra("ParamsCenterMoreType", 6);
                    intent.putExtra("ParamsCenterMoreTitle", "销量榜");
                    startActivity(intent);
                } else if (rankType == 2) {
                    Intent intent = new Intent(activity, CenterMoreActivity.class);
                    intent.putExtra("ParamsCenterMoreType", 8);
                    intent.putExtra("ParamsCenterMoreTitle", "点赞榜");
                    startActivity(intent);
                } else if (rankType == 3) {
                    Intent intent = new Intent(activity, CenterMoreActivity.class);
                    intent.putExtra("ParamsCenterMoreType", 9);
                    intent.putExtra("ParamsCenterMoreTitle", "打赏榜");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, CenterMoreActivity.class);
                    intent.putExtra("ParamsCenterMoreType", 7);
                    intent.putExtra("ParamsCenterMoreTitle", "点击榜");
                    startActivity(intent);
                }

            }
        });
        // Each tab copies its stored list into currentRankBooks, refreshes the adapter and moves
        // the underline. The argument to showLine is the tab's position counted from 1.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.radio_rankclick) {
                    currentRankBooks.clear();
                    currentRankBooks.addAll(CenterFragment.this.clickRankBooks);
                    rankingAdapter.notifyDataSetChanged();
                    showLine(1);
                } else if (checkedId == R.id.radio_rankhot) {
                    currentRankBooks.clear();
                    currentRankBooks.addAll(CenterFragment.this.hotRankBooks);
                    rankingAdapter.notifyDataSetChanged();
                    showLine(2);
                } else if (checkedId == R.id.radio_rankzan) {
                    currentRankBooks.clear();
                    currentRankBooks.addAll(CenterFragment.this.praiseRankBooks);
                    rankingAdapter.notifyDataSetChanged();
                    showLine(3);
                } else if (checkedId == R.id.radio_rankshang) {
                    currentRankBooks.clear();
                    currentRankBooks.addAll(CenterFragment.this.rewardRankBooks);
                    rankingAdapter.notifyDataSetChanged();
                    showLine(4);
                }
            }
        });
        // Relies on the group's first child being the click-ranking RadioButton. Checking it after
        // the listener is installed switches a reload back to the click ranking. If that tab is
        // already checked the listener does not fire, but currentRankBooks already holds the click
        // list from above.
        RadioButton button = (RadioButton) radioGroup.getChildAt(0);
        button.setChecked(true);
        button.invalidate();
        button.requestLayout();
        scrollview.scrollTo(0, 0);
    }

    /**
     * Shows the underline for tab which (1 to 4) and stores which minus one in rankType. Any other
     * value, including 1, selects the first underline and rankType 0.
     */
    public void showLine(int which) {
        if (which == 2) {
            rankType = 1;
            llLine2.setVisibility(View.VISIBLE);
            llLine1.setVisibility(View.INVISIBLE);
            llLine3.setVisibility(View.INVISIBLE);
            llLine4.setVisibility(View.INVISIBLE);
        } else if (which == 3) {
            rankType = 2;
            llLine3.setVisibility(View.VISIBLE);
            llLine1.setVisibility(View.INVISIBLE);
            llLine2.setVisibility(View.INVISIBLE);
            llLine4.setVisibility(View.INVISIBLE);
        } else if (which == 4) {
            rankType = 3;
            llLine4.setVisibility(View.VISIBLE);
            llLine3.setVisibility(View.INVISIBLE);
            llLine1.setVisibility(View.INVISIBLE);
            llLine2.setVisibility(View.INVISIBLE);
        } else {
            rankType = 0;
            llLine1.setVisibility(View.VISIBLE);
            llLine2.setVisibility(View.INVISIBLE);
            llLine3.setVisibility(View.INVISIBLE);
            llLine4.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Read by the "see all" link. It stays 0 until a tab other than the first is shown.
     */
    private int rankType = 0;


    /**
     * Fills llCustomviewNvsheng through fillBookGrid with analytics type 3. If the container is
     * not bound, no grid is built and the section is hidden.
     */
    private void setupNvshengBooks(List<CenterBookData> nvshengBooks) {
        if (nvshengBooks != null && nvshengBooks.size() > 0 && llCustomviewNvsheng != null) {
            llJingxuannvsheng.setVisibility(View.VISIBLE);
            fillBookGrid(llCustomviewNvsheng, nvshengBooks, 3);
        } else {
            llJingxuannvsheng.setVisibility(View.GONE);
        }
        scrollview.scrollTo(0, 0);
    }


    /**
     * Fills llCustomviewNansheng the same way, with analytics type 2.
     */
    private void setupNanshengBooks(List<CenterBookData> nanshengBooks) {
        if (nanshengBooks != null && nanshengBooks.size() > 0 && llCustomviewNansheng != null) {
            llJingxuannansheng.setVisibility(View.VISIBLE);
            fillBookGrid(llCustomviewNansheng, nanshengBooks, 2);
        } else {
            llJingxuannansheng.setVisibility(View.GONE);
        }
        scrollview.scrollTo(0, 0);
    }


    /**
     * Follows the same adapter-reuse pattern as setupNewBooks, but as a list. A click opens the
     * book detail screen with request code 1011 and sends no analytics event.
     */
    private void setupChangxiaoBooks(final List<CenterBookData> changxiaoBooks) {
        if (changxiaoBooks != null && changxiaoBooks.size() > 0) {
            llChangxiaojingxuan.setVisibility(View.VISIBLE);
            if (changxiaojingxuanAdapter == null) {
                changxiaojingxuanAdapter = new CenterListAdapter(changxiaoBooks, activity, false, false);
            }
            changxiaojingxuanListview.setFocusable(false);
            changxiaojingxuanListview.setAdapter(changxiaojingxuanAdapter);
            changxiaojingxuanAdapter.notifyDataSetChanged();
            changxiaojingxuanListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    CenterBookData book = changxiaoBooks.get(position);
                    Intent intent = new Intent(activity, ReadDetailsActivity.class);
                    intent.putExtra("bid", book.getBook_id());
                    CenterFragment.this.startActivityForResult(intent, 1011);
                }
            });
        } else {
            llChangxiaojingxuan.setVisibility(View.GONE);
        }
        scrollview.scrollTo(0, 0);
    }


    /**
     * Fills llCustomviewJiazuo the same way, with analytics type 1.
     */
    private void setupJiazuoBooks(List<CenterBookData> jiazuoBooks) {
        if (jiazuoBooks != null && jiazuoBooks.size() > 0 && llCustomviewJiazuo != null) {
            llRenqijiazuo.setVisibility(View.VISIBLE);
            fillBookGrid(llCustomviewJiazuo, jiazuoBooks, 1);
        } else {
            llRenqijiazuo.setVisibility(View.GONE);
        }
        scrollview.scrollTo(0, 0);
    }


    /**
     * Lays out books in rows of three cells built in code; each cell holds a cover, a name limited
     * to two lines, and a read count. A new horizontal row starts whenever i % 3 is 0 and is added
     * to bookLayout at once, so the next cells go into it. The last row may hold only one or two
     * cells. type only chooses which analytics event a click sends: 1, 2 or 3 each send one, and
     * any other value sends none.
     */
    private void fillBookGrid(LinearLayout bookLayout, List<CenterBookData> books, final int type) {
        // Removes the cells from any earlier call, so a reload does not append a second copy.
        bookLayout.removeAllViews();
        LinearLayout linearLayout = null;
        for (int i = 0; i < books.size(); i++) {
            final CenterBookData book = books.get(i);
            int j = i % 3;
            if (j == 0) {
                linearLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams rply = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(rply);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            // The cover width is one third of the screen after 64 dp of total horizontal spacing,
            // and the height is width × 4 / 3. For example, on a 1080 px screen where 64 dp is 192
            // px, lw = (1080 − 192) / 3 = 296 and lh = 1184 / 3 = 394 after integer division.
            int lw = (ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(activity, 64)) / 3;
            int lh = lw * 4 / 3;
            int dp_24 = ScreenUtils.dp2px(activity, 24);
            int dp_16 = ScreenUtils.dp2px(activity, 16);
            int dp_10 = ScreenUtils.dp2px(activity, 10);
            int dp_8 = ScreenUtils.dp2px(activity, 8);
            int dp_4 = ScreenUtils.dp2px(activity, 4);

            LinearLayout middle = new LinearLayout(activity);
            // The two outer cells are lw + 24 dp wide, with 16 dp padding on the screen-edge side
            // and 8 dp on the inner side. The middle cell is lw + 16 dp wide, with 8 dp on each
            // side. Together the widths make 3·lw + 64 dp, the full screen width: in the example
            // 368 + 344 + 368 = 1080.
            if (j == 0) {
                middle.setLayoutParams(new LinearLayout.LayoutParams(lw + dp_24, ViewGroup.LayoutParams.WRAP_CONTENT));
                middle.setPadding(dp_16, dp_10, dp_8, dp_4);
            } else if (j == 1) {
                middle.setLayoutParams(new LinearLayout.LayoutParams(lw + dp_16, ViewGroup.LayoutParams.WRAP_CONTENT));
                middle.setPadding(dp_8, dp_10, dp_8, dp_4);
            } else {
                middle.setLayoutParams(new LinearLayout.LayoutParams(lw + dp_24, ViewGroup.LayoutParams.WRAP_CONTENT));
                middle.setPadding(dp_8, dp_10, dp_16, dp_4);
            }
            middle.setOrientation(LinearLayout.VERTICAL);
            //第一个图片布局
            GlideImageView imgGu = new GlideImageView(activity);
            imgGu.setLayoutParams(new LinearLayout.LayoutParams(lw,lh));
            imgGu.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgGu.setCornerRadius(4);
            imgGu.load(book.getCover(), new RequestOptions().error(R.drawable.shujimorentu));
            middle.addView(imgGu);
            //第二个名称布局
            TextView namGu = new TextView(activity);
            LinearLayout.LayoutParams namsgu = new LinearLayout.LayoutParams(lw,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            namsgu.setMargins(0, dp_8, 0, 0);
            namGu.setLayoutParams(namsgu);
            namGu.setMaxLines(2);
            namGu.setEllipsize(TextUtils.TruncateAt.END);
            namGu.setText(book.getShort_name());
            namGu.setTextSize(13);
            namGu.setTextColor(ContextCompat.getColor(activity,R.color.common_font_color_2));
            middle.addView(namGu);
            //第三个在读人数布局
            TextView introGu = new TextView(activity);
            LinearLayout.LayoutParams introsGu = new LinearLayout.LayoutParams(lw,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            introsGu.setMargins(0, 0, 0, dp_4);
            introGu.setLayoutParams(introsGu);
            introGu.setLines(1);
            introGu.setEllipsize(TextUtils.TruncateAt.END);
            // Shows the book's read count followed by a fixed text suffix.
            introGu.setText(book.getRead_count() + "人在看");
            introGu.setTextSize(13);
            introGu.setTextColor(ContextCompat.getColor(activity,R.color.setting_textcolor));
            middle.addView(introGu);
            middle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppConfig.isNightModeDefault) {
                        switch (type) {
                            case 1:
                                MobclickAgent.onEvent(activity, "11");
                                break;
                            case 2:
                                MobclickAgent.onEvent(activity, "13");
                                break;
                            case 3:
                                MobclickAgent.onEvent(activity, "14");
                                break;
                        }
                    }
                    // Every cell opens the book detail screen with request code 1011, whatever its
                    // type.
                    Intent intent = new Intent(activity, ReadDetailsActivity.class);
                    intent.putExtra("bid", book.getBook_id());
                    startActivityForResult(intent, 1011);
                }
            });
            // linearLayout is never null here: i starts at 0, where j is 0, so a row is always
            // created first.
            linearLayout.addView(middle);
            if (j == 0) {
                bookLayout.addView(linearLayout);
            }
        }
    }


    /**
     * Builds the banner pager. With more than one banner, a copy of the last banner goes before
     * the first and a copy of the first goes after the last, so [A, B, C] becomes pages [C, A, B,
     * C, A]. Banners that are null or have an empty image get neither a page nor a dot. The pages,
     * dots and banner list go to BannerPagerAdapter, which is also the page-change listener.
     */
    private void setupBanner(List<CenterBookData> banners) {
        if (banners == null) {
            reHeader.setVisibility(View.GONE);
        } else {
            if (banners.size() == 0) {
                reHeader.setVisibility(View.GONE);
            } else {
                reHeader.setVisibility(View.VISIBLE);
                ArrayList<GlideImageView> pages = new ArrayList<GlideImageView>();
                // Keeps every page alive off screen, including the two wrap-around copies.
                centerBanner.setOffscreenPageLimit(banners.size() + 2);
                for (int i = 0; i < banners.size(); i++) {
                    CenterBookData data = banners.get(i);
                    if (data != null) {
                        if (i == 0) {
                            // The leading copy is added only when there are at least two banners
                            // and the last one is non-null with an image.
                            if (banners.get(banners.size() - 1) != null && banners.size() > 1) {
                                CenterBookData data1 = banners.get(banners.size() - 1);
                                if (!TextUtils.isEmpty(data1.getImg())) {
                                    GlideImageView myImageView = new GlideImageView(activity);
                                    myImageView.setCornerRadius(4);
                                    myImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    myImageView.setTag(R.id.tag_first, banners.get(banners.size() - 1));
                                    myImageView.load(data1.getImg());
                                    pages.add(myImageView);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(data.getImg())) {
                            GlideImageView myImageView = new GlideImageView(activity);
                            myImageView.setCornerRadius(4);
                            myImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            myImageView.setTag(R.id.tag_first, data);
                            myImageView.load(data.getImg());
                            pages.add(myImageView);
                            // Adds one indicator dot for each real banner page; the wrap-around
                            // copies get no dot.
                            ImageView imageView = new ImageView(activity);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ScreenUtils.dp2px(activity, 10),
                                    ScreenUtils.dp2px(activity, 10));
                            params.setMargins(ScreenUtils.dp2px(activity, 2), 0, ScreenUtils.dp2px(activity, 2), 0);
                            imageView.setLayoutParams(params);
                            imageView.setImageResource(R.drawable.news_list_head_yuandian_selector);
                            llIconview.addView(imageView);
                        }
                        if (i == banners.size() - 1) {
                            // The trailing copy follows the same rule as the leading copy: at
                            // least two banners, and the first one has an image.
                            if (banners.get(0) != null && banners.size() > 1) {
                                if (!TextUtils.isEmpty(banners.get(0).getImg())) {
                                    GlideImageView myImageView = new GlideImageView(activity);
                                    myImageView.setCornerRadius(4);
                                    myImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    myImageView.setTag(R.id.tag_first, banners.get(0));
                                    myImageView.load(banners.get(0).getImg());
                                    pages.add(myImageView);
                                }
                            }
                        }
                    }
                }
                // With one dot or none there is nothing to page between, so the dots are hidden
                // and the auto-scroll below is skipped.
                if (llIconview.getChildCount() <= 1) {
                    llIconview.setVisibility(View.GONE);
                }
                final BannerPagerAdapter adapter = new BannerPagerAdapter(pages, llIconview, banners, null, activity, centerBanner);
                centerBanner.setAdapter(adapter);
                // Starts on item 1, which with several banners is the first real banner, because
                // item 0 is the leading copy.
                centerBanner.setCurrentItem(1);
                centerBanner.setOnPageChangeListener(adapter);
                // Marks the first dot as selected and applies the same 10 dp size and 2 dp side
                // margins again.
                if (llIconview.getChildAt(0)!=null){
                    llIconview.getChildAt(0).setSelected(true);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(activity, 10), ScreenUtils.dp2px(activity, 10));
                    params.setMargins(ScreenUtils.dp2px(activity, 2), 0, ScreenUtils.dp2px(activity, 2), 0);
                    llIconview.getChildAt(0).setLayoutParams(params);
                }
                ScreenUtils.changeScreenW_H(centerBanner, 0.45f);
                if (llIconview.getChildCount() > 1) {
                    // Message 0 moves the pager one page forward. At count − 2, the last real
                    // banner, it jumps back to item 1 instead. If count equals the page list size,
                    // three banners give a count of 5, so from item 3 (C) the pager returns to
                    // item 1 (A) and never lands on the trailing copy. The null check covers a
                    // message that arrives after unbind has cleared centerBanner.
                    bannerHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 0) {
                                if (centerBanner == null) {
                                    return;
                                }
                                if (centerBanner.getCurrentItem() == adapter.getCount() - 2) {
                                    centerBanner.setCurrentItem(1);
                                } else {
                                    centerBanner.setCurrentItem(centerBanner.getCurrentItem() + 1);
                                }
                            }
                        }
                    };
                    // Cancels any timer left from an earlier setupBanner call, so a reload does
                    // not leave two timers advancing the pager.
                    if (bannerTimer != null) {
                        bannerTimer.cancel();
                        bannerTimer = null;
                    }
                    bannerTimer = new Timer();
                    // The first tick comes after 5 s and then every 5 s. The TimerTask runs on the
                    // timer's own thread, so it only posts message 0 to bannerHandler.
                    bannerTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            bannerHandler.sendEmptyMessage(0);
                        }
                    }, 5000, 5000);
                }
            }
        }

        scrollview.scrollTo(0, 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center_page;
    }


    /**
     * This screen has nothing to do for this CenterView callback.
     */
    @Override
    public void finishChapter() {

    }

    /**
     * This screen has nothing to do for this CenterView callback either.
     */
    @Override
    public void showCategory() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder2 = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Stops the timer and removes pending banner messages before unbinding, so no auto-scroll tick
     * runs once the view fields have been cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        if (bannerHandler != null) {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        unbinder2.unbind();
    }


    /**
     * Styles the countdown's hour, minute and second digits and colons, then starts it from
     * countDownTime seconds. When it ends, it asks the presenter for a new end time, and
     * getCountDownSuccess then calls this method again. The countdown therefore keeps restarting
     * for as long as end times keep arriving.
     */
    private void startCountDown2(long countDownTime) {
        countDownLayout.setCountTime(countDownTime)    //设置倒计时时间, 单位: s
                .setHourTvBackgroundColorHex("#333333")  //小时背景(颜色的16进制表示法),可以不设置
                .setHourTvTextColorHex("#FFFFFF")   //小时文本(颜色的16进制表示法),可以不设置
                .setHourTvPadding(3, 0, 3, 0)     //小时外填充(左,上,右,下),可以不设置
                .setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER) //小时文本水平垂直居中,可以不设置
                .setHourTvTextSize(14)  //小时文本大小(单位sp),可以不设置
                .setHourColonTvBackgroundColorHex("#00FFFFFF") //小时分隔线背景(颜色的16进制表示法),可以不设置
                .setHourColonTvSize(14, 0)  //小时分隔线大小,可以不设置
                .setHourColonTvTextColorHex("#333333")   //小时分隔线文字颜色,可以不设置
                .setHourColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)  //小时分隔线文字水平垂直居中,可以不设置
                .setHourColonTvTextSize(14)   //小时分隔线文字大小(单位sp),可以不设置
                .setMinuteTvBackgroundColorHex("#333333")    //分钟背景(颜色的16进制表示法),可以不设置
                .setMinuteTvTextColorHex("#FFFFFF")  //分钟文本(颜色的16进制表示法),可以不设置
                .setMinuteTvTextSize(14)  //分钟文本大小(单位sp),可以不设置
                .setMinuteColonTvSize(18, 0)  //分钟分隔线布局大小,可以不设置
                .setMinuteTvPadding(3, 0, 3, 0)   //分钟外填充(左,上,右,下),可以不设置
                .setMinuteColonTvTextColorHex("#333333")  //分钟分隔线文字颜色(颜色的16进制表示法),可以不设置
                .setMinuteColonTvTextSize(14)   //分钟分隔线文本大小(单位sp),可以不设置
                .setSecondTvBackgroundColorHex("#333333") //秒背景(颜色的16进制表示法),可以不设置
                .setSecondTvTextColorHex("#FFFFFF")   //秒文本(颜色的16进制表示法),可以不设置
                .setSecondTvPadding(3, 0, 3, 0)     //秒外填充(左,上,右,下),可以不设置
                .setSecondTvTextSize(14)   //秒文本大小(单位sp),可以不设置
                .startCountDown()   //启动倒计时
                .setCountDownEndListener(new CountDownView.CountDownEndListener() {   //设置监听器, 倒计时结束回调
                    @Override
                    public void onCountDownEnd() {
                        ((CenterContract.CenterPresenter) presenter).getCountDown();
                    }
                });
    }

}
