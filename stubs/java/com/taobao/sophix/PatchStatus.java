// Stand-in for Aliyun Sophix's patch status codes (hot-fix SDK, not served by any registry).
package com.taobao.sophix;

public final class PatchStatus {
    public static final int CODE_LOAD_SUCCESS = 1;
    public static final int CODE_LOAD_RELAUNCH = 12;
}
