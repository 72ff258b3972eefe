/*
 * Shows a full-screen splash screen, makes sure storage and phone-state permissions are granted,
 * and then leaves for the reader, the welcome guide or MainActivity. onCreate sets up the window,
 * clears an old login, and on the right launch fires a background request for a channel book,
 * whose result is written into daoLiangContent and dataLoaded. Once permissions are granted, a
 * one-second timer calls navigateNext, which picks the destination from those fields. Pausing
 * cancels the timer, and onRestart starts it again once both permissions are held.
 */
package com.aldalix.dasheng.view.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.AppContext;
import com.app.utils.util.StringUtil;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.DanBenPackage;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.BookRecordBean;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.utils.ChannelUtils;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.WindowUtils;
import com.aldalix.dasheng.utils.barlibrary.RomUtils;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.qq.gdt.action.GDTAction;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LunchActivity extends Activity {
    protected CompositeDisposable disposables;
    private Timer timer;
    /**
     * Ticks left before navigating. With 1 and a first tick at 1000 ms, navigation happens about
     * one second after startCountdown.
     */
    private int countdown = 1;
    /**
     * Set from the request callbacks on the main thread. If the response arrives after the tick,
     * navigateNext has already taken the non-reader branch.
     */
    Boolean dataLoaded = false;
    public static final int DEFAULT_COUNT = 6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 28+ the layout may extend into the display cutout area, which fills the screen
        // under a notch.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        } else if (RomUtils.isMIUI()) {
            // The extra window flags are set through reflection, and any exception is swallowed,
            // so a failure leaves the window unchanged.
            try {
                Method m = Window.class.getMethod("addExtraFlags", int.class);
                m.invoke(getWindow(), 768);
            } catch (Exception e) {
            }
        }
        WindowUtils.transparentNavBar(this);

        int limitDay = 20; // 登录超过20天清空用户缓存数据
        // Twenty days in seconds: 86400 × 20 = 1,728,000. It is compared with the current epoch
        // seconds, so a stored login time of 0 always exceeds it and clears the user.
        int overDate = 60 * 60 * 24 * limitDay;
        long loginTime = StringUtil.toLong(SettingManager.getInstance().getLoginTime(), 0);
        if (System.currentTimeMillis() / 1000 - loginTime > overDate) {
            UserManager.getInstance().clearUserInfo();
        }
        setContentView(R.layout.activity_lunch);
        initViews();
        // Runs before the permission check, so the request is already in flight while permissions
        // are asked for.
        loadDaoLiangContent();
        // If either permission is missing, both are requested again.
        if (!XXPermissions.isHasPermission(this, Permission.Group.STORAGE)
                || !XXPermissions.isHasPermission(LunchActivity.this, "android.permission.READ_PHONE_STATE")) {
            XXPermissions.with(this).permission(Permission.Group.STORAGE)
                    .permission("android.permission.READ_PHONE_STATE").request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    // A partial grant does not start the timer, so the screen stays until
                    // onRestart sees both permissions.
                    if (isAll) {
                        startCountdown();
                    }
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    View view = LayoutInflater.from(LunchActivity.this).inflate(R.layout.dialog_lunchtishi, null);
                    LinearLayout ll_cunchu = view.findViewById(R.id.ll_cunchu);
                    LinearLayout ll_phone = view.findViewById(R.id.ll_phone);
                    // The storage row depends only on READ_EXTERNAL_STORAGE appearing in the
                    // denied list.
                    if (denied.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        ll_cunchu.setVisibility(View.VISIBLE);
                    } else {
                        ll_cunchu.setVisibility(View.GONE);
                    }
                    if (denied.contains("android.permission.READ_PHONE_STATE")) {
                        ll_phone.setVisibility(View.VISIBLE);
                    } else {
                        ll_phone.setVisibility(View.GONE);
                    }
                    TextView mTvGotoSetting = view.findViewById(R.id.tv_goto);
                    mTvGotoSetting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XXPermissions.gotoPermissionSettings(LunchActivity.this);
                        }
                    });
                    // The dialog cannot be cancelled or closed by touching outside, so the
                    // settings button is the only way on. onRestart dismisses it after the user
                    // returns.
                    HashMap<String, Object> builderMap = new HashMap<>();
                    builderMap.put("width", 320);
                    builderMap.put("touchOutside", false);
                    builderMap.put("setCancelable", false);
                    DialogHelper.getInstance().showCDialog(view, LunchActivity.this, builderMap);
                }
            });
        } else {
            startCountdown();
        }
    }

    /**
     * Filled only by a successful response, and read by navigateNext.
     */
    DanBenPackage.DaoLiangContent daoLiangContent;

    private void loadDaoLiangContent() {
        // The request runs only while getFirstLogin() returns false. saveFirstLogin() is called
        // before it, and night mode becomes the default at the same point.
        if (SettingManager.getInstance().getFirstLogin()) {
            return;
        } else {
            SettingManager.getInstance().saveFirstLogin();
            AppConfig.isNightModeDefault = true;
        }
        // Debug builds use a fixed channel. Release builds read the packaged channel, falling back
        // to "no_channel".
        String channel = "";
        if (AppContext.getInstance().ismDebug()) {
            channel = "guangdiantong04";
        } else {
            channel = ChannelUtils.getWalleChannel(this, "no_channel");
        }
        addDisposable(RemoteRepository.getInstance().getChannalDaoLiang(channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DanBenPackage>() {
                    @Override
                    public void accept(@NonNull DanBenPackage dbp) throws Exception {
                        // A response with an error or no content leaves dataLoaded false, which
                        // routes navigation away from the reader.
                        if (dbp.noError() && dbp.getContent() != null) {
                            daoLiangContent = dbp.getContent();
                            BookRecordBean bookRecord = new BookRecordBean();
                            bookRecord.setBookId(daoLiangContent.getBook_id());
                            int chapter = 0;
                            try {
                                // Turns the 1-based order into a 0-based chapter: "5" gives 4. "0"
                                // or an unparsable value gives -1, which is clamped to 0.
                                chapter = StringUtil.toInt(daoLiangContent.getOrder_num(), 0) - 1;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (chapter < 0) {
                                chapter = 0;
                            }
                            bookRecord.setChapter(chapter);
                            bookRecord.setPagePos(0);
                            // Storing the record before the reader opens makes it start at that
                            // chapter's first page.
                            CollBookManager.getInstance().saveBookRecord(bookRecord);
                            dataLoaded = true;
                        } else {
                            dataLoaded = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        dataLoaded = false;
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Creates the container lazily and collects subscriptions, so onDestroy can dispose them and
     * no callback runs after the activity is gone.
     */
    protected void addDisposable(Disposable d) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(d);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private void startCountdown() {
        // The Handler is created on the main thread, so ticks from the Timer's background thread
        // are handled on the UI thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                countdown--;
                if (countdown <= 0) {
                    // Cancelling stops further ticks, so navigateNext runs once per timer.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    navigateNext();
                }
            }
        };
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000L, 1000L);
    }


    private void navigateNext() {
        // Opens the reader on the channel book only when the request succeeded. Every other case
        // goes to MainActivity, through the welcome guide until a gender has been chosen there.
        if (dataLoaded && daoLiangContent != null) {
            CollectBookBean collBookBean = new CollectBookBean();
            collBookBean.setBook_id(daoLiangContent.getBook_id());
            collBookBean.setBook_name(daoLiangContent.getShort_name());
            collBookBean.setCover(daoLiangContent.getCover());
            Intent intent = new Intent(LunchActivity.this, ReadActivity.class);
            intent.putExtra("extra_is_collected", false);
            intent.putExtra("extra_is_collected1", true);
            intent.putExtra("extra_coll_book", collBookBean);
            startActivity(intent);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            // finish() removes the splash from the back stack, so pressing back in the next screen
            // does not return here.
            finish();
        } else {
            startActivity(new Intent(LunchActivity.this, SettingManager.getInstance().isWelcome() ? Welcome.class : MainActivity.class));
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The start event is logged only when the first-launch flag is set and phone-state
        // permission is held.
        if (AppConfig.isFirstLaunch && XXPermissions.isHasPermission(this, "android.permission.READ_PHONE_STATE")) {
            GDTAction.logAction("START_APP");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Covers returning from the settings screen: both permissions must now be held before the
        // countdown restarts.
        if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE)
                && XXPermissions.isHasPermission(this, "android.permission.READ_PHONE_STATE")) {
            DialogHelper.getInstance().dismissCDialog();
            startCountdown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Cancelling prevents navigation from firing while the activity is in the background.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initViews() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, including back, so the splash cannot be left by key
        // presses.
        return true;
    }


}
