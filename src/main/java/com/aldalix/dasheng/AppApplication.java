/*
 * Application object that stores itself in a static field and then, in order, sets up the shared
 * utility context, analytics and push, WeChat sharing keys, the X5 web engine, and, for one
 * channel prefix, the ad-tracking SDK. The packaging channel is read twice with the same fallback,
 * once for analytics and once for the ad-tracking check. After all setup it asks the hot-patch
 * manager to query for and load a new patch.
 */
package com.aldalix.dasheng;

import android.app.Application;

import com.app.utils.util.AppContext;
import com.app.utils.util.LogUtils;
import com.baidu.mobstat.StatService;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.data.PushHelper;
import com.aldalix.dasheng.utils.ChannelUtils;
import com.qq.gdt.action.GDTAction;
import com.taobao.sophix.SophixManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class AppApplication extends Application {

    private static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before initUtils, which passes this static field to AppContext;
        // reversing the order would hand it null.
        instance = this;
        initUtils();
        initAnalytics();
        initWeixin();
        initX5();
        initGdt();
        // Runs after every SDK is set up; the patch manager itself is configured by
        // SophixStubApplication, which names this class as its entry.
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    /**
     * 初始化阿里云热更新
     */
    private void initSophix() {
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(),0)
                    .versionName;
        } catch (Exception e){
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setAesKey(null)
                .setEnableDebug(true)
                .setPatchLoadStatusStub((mode, code, info, handlePatchVersion) -> {
                })
                .initialize();
    }

    /**
     * 初始化广点通
     */
    private void initGdt(){
        String channel = ChannelUtils.getWalleChannel(this,"no_channel");
        // A channel such as "guangdiantong_a" sets the first-launch flag and initializes ad
        // tracking; the "no_channel" fallback skips both.
        if (channel.startsWith("guangdiantong")){
            AppConfig.isFirstLaunch = true;
            GDTAction.init(this, AppConfig.QQ_APP_ID, AppConfig.QQ_APP_KEY);
        }
    }

    /**
     * 初始化x5内核
     */
    private void initX5(){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean loaded) {
                // The result is only logged; nothing else here depends on whether the X5 view
                // loaded.
                LogUtils.info("x5WebView_init="+loaded);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initUtils() {
        AppContext.getInstance().setContext(instance);
        AppContext.getInstance().setmDebug(false);
    }

    /**
     * 初始化分析引擎
     */
    private void initAnalytics() {
        String channel = ChannelUtils.getWalleChannel(this,"no_channel");
        StatService.setAppChannel(this, channel, true);
        StatService.setDebugOn(false);
        UMConfigure.setLogEnabled(false);
        LogUtils.error("TAG=" + "初始化友盟渠道" + "channel=" + channel);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        // Push setup runs after UMConfigure.init so it follows the common Umeng configuration.
        PushHelper.getInstance().initDoublePushByBuildMode();
    }

    private void initWeixin() {
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static AppApplication getInstance() {
        return instance;
    }
}
