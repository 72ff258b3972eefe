/*
 * Holds app-wide settings as static fields: fixed identifier strings, runtime flags with no value
 * set here, and storage paths built once when the class loads. The paths have two roots:
 * EXTERNAL_APP_DIR, a "dasheng" folder under the external storage root, and APP_DATA_DIR, under
 * Android/data/<package name>. The package name is read from AppApplication.getInstance() during
 * static initialization, so that instance must exist before AppConfig is first touched.
 */
package com.aldalix.dasheng.config;

import android.os.Environment;

import com.aldalix.dasheng.AppApplication;

import java.io.File;

public class AppConfig {
    public static final String CHANNEL_ID = "YOUR_CHANNEL_ID";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";
    public static final String MI_PUSH_APP_KEY ="YOUR_MI_PUSH_APP_KEY";

    /**
     * The flags below have no initializer, so they start as false, and currentTheme starts as 0,
     * until other code assigns them.
     */
    public static boolean isPushEnabled;//是否启用推送
    public static boolean isShareEnabled;//是否启用分享
    public static boolean isAdEnabled;//是否启用广告
    public static boolean isUpdateChecked;//是否检查更新
    public static boolean isNotifyEnabled;//是否启用通知

    public static int appVersionCode;    //app 版本号
    public static boolean isLoginRequired;//是否需要登陆

    public static boolean isDebugMode;		    //是否调试模式

    public static final int ADULT_AGE = 18;//成人年龄
    public static int currentTheme ;//记录用户选择的主题

    /**
     * This key is not final, unlike the identifiers above, so any code may reassign it.
     */
    public static String FIRST_SHOW_PERMISSION_IMEI_KEY="firstshow_permission_imei";

    public static boolean isFirstLaunch;//应用是否首次启动
    public static boolean isNightModeDefault;//应用默认是否夜间模式
    public static boolean analyticsEnabled;//是否启用统计
    public static boolean redeemFlagType1, redeemFlagType2, redeemFlagType4;//兑换类型1、2、4的服务端标记（flag为1时为true）

    public static final String PATH_SEPARATOR = File.separator;
    public static final String APP_DIR_NAME = "dasheng";
    public static final String IMG_CACHE_DIR_NAME = "imgCache";
    public static final String EXTERNAL_APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + PATH_SEPARATOR + APP_DIR_NAME;
    public static final String APP_DATA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + PATH_SEPARATOR + "Android" + PATH_SEPARATOR + "data" + PATH_SEPARATOR + AppApplication.getInstance().getPackageName();
    /**
     * For example, with external root R and package name p, IMG_CACHE_PATH becomes
     * R/Android/data/p/imgCache, while IMG_PATH below becomes R/dasheng/img.
     */
    public static final String IMG_CACHE_PATH = APP_DATA_DIR + PATH_SEPARATOR + IMG_CACHE_DIR_NAME;//imgCache的缓存路径
    public static final String OKHTTP_IMG_PATH = APP_DATA_DIR + PATH_SEPARATOR + "okhttpImg";//okhttp的缓存路径
    public static final String OFFLINE_PATH = APP_DATA_DIR + PATH_SEPARATOR + "offLine";//离线缓存路径
    public static final String IMG_PATH = EXTERNAL_APP_DIR + PATH_SEPARATOR + "img";//保存图片的路径
    public static final String APK_PATH = EXTERNAL_APP_DIR + PATH_SEPARATOR + "apk";//软件安装包的路径

    //图片加载
    public static final String RES_URL_PREFIX = "res://com.aldalix.dasheng/";    //fresco加载R.drawable时的前缀
    //微信
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    //QQ
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * The QQ values are not final, unlike the WeChat ones, so they can be changed at runtime.
     */
    public static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

}
