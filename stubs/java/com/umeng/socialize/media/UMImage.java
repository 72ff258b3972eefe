// Stand-in for Umeng share (com.umeng.socialize, served from its maker's hosts, not reachable here):
// an image to share, here an app resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
