// Stand-in for Umeng push's PushAgent (served from its maker's hosts, not reachable here): keeps the
// message handler the app registers; no device registration leaves the machine.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private UmengMessageHandler messageHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void register() {
    }

    public void onAppStart() {
    }
}
