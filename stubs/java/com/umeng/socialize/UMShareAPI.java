// Stand-in for Umeng share (com.umeng.socialize, served from its maker's hosts, not reachable here):
// WeChat sign-in completes locally with a local identity: openid (and uid, unionid) from the system
// property "dasheng.wx.openid" (default "local-openid"), name (and screen_name) from
// "dasheng.wx.name" (default "本地用户"), an empty gender and an empty avatar URL. No request leaves
// the machine; WeChat counts as installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * Completes on the main thread, as when WeChat returns to the app.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String openid = System.getProperty("dasheng.wx.openid", "local-openid");
        String name = System.getProperty("dasheng.wx.name", "本地用户");
        final Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("uid", openid);
        data.put("unionid", openid);
        data.put("name", name);
        data.put("screen_name", name);
        data.put("gender", "");
        data.put("iconurl", "");
        data.put("profile_image_url", "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /**
     * No sign-in is stored anywhere, so there is nothing to remove; a listener still hears that
     * the removal completed.
     */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /**
     * No WeChat activity returns a result here, so there is nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
