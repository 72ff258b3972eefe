// Stand-in for Tencent GDT conversion tracking (an ad service, reports to its maker's hosts): records nothing outward.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

public class GDTAction {

    public static void init(Context context, String appId, String appKey) {
    }

    public static void logAction(String action) {
    }

    public static void logAction(String action, JSONObject data) {
    }
}
