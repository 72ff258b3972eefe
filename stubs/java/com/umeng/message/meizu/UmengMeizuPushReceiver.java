// Stand-in for Umeng push's Meizu channel receiver (Meizu's push service is not present here): it
// would pass Meizu's registration feedback on to Umeng's hosts, which no run here reaches, so a
// broadcast it receives has nowhere to go.
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
