// Stand-in for Umeng share's PlatformConfig (sign-in/share service, not served here): keeps the WeChat keys.
package com.umeng.socialize;

public class PlatformConfig {

    public static String weixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
