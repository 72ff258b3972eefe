// Stand-in for Xiaomi push's MiPushCommandMessage (served from its maker's hosts, not reachable
// here): the answer to a push command such as registration; the app reads nothing from it.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
}
