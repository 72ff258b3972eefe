// Stand-in for Xiaomi push's MiPushClient (served from its maker's hosts, not reachable here): registers nothing outward.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
