// Stand-in for Aliyun Sophix's patch listener (hot-fix SDK, not served by any registry).
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
