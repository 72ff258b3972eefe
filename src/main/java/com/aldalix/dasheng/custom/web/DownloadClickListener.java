/*
 * Web view download listener that, on each download start, only logs a statistics event through
 * StatService; the URL, headers, type and length are ignored.
 */
package com.aldalix.dasheng.custom.web;

import android.content.Context;
import android.webkit.DownloadListener;

import com.baidu.mobstat.StatService;

public class DownloadClickListener implements DownloadListener {

    private Context context;

    public DownloadClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        StatService.onEvent(context, "057", "网页下载点击", 1);
    }
}
