/*
 * Adds nothing to the inherited receiver; all behavior comes from its superclass.
 */
package com.aldalix.dasheng.receiver;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuReceiver extends UmengMeizuPushReceiver {
}
