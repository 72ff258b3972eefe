/*
 * Holds one download's input (URL, target name, callback) and its status string. OkHttpUtil reads
 * and writes the status from its worker threads, and the UI may set PAUSE. percent and the
 * listener are only stored here for the caller.
 */
package com.app.okhttplib.bean;

import com.app.okhttplib.HttpInfo;
import com.app.okhttplib.callback.ProgressCallback;

/**
 * 一个下载任务：地址、保存的文件名、进度回调，以及状态和进度。
 * 状态为 PAUSE 时正在进行的下载会在下一块数据后停下，再次下载会从已下载的位置续传。
 */
public class DownloadFileInfo {

    /**
     * Status values. A new object starts at INIT. OkHttpUtil sets DOWNLOADING when it queues the
     * file, then COMPLETED, PAUSE or FAIL when it finishes. The shown code compares them with
     * equals.
     */
    public static final String INIT = "INIT";
    public static final String DOWNLOADING = "DOWNLOADING";
    public static final String PAUSE = "PAUSE";
    public static final String COMPLETED = "COMPLETED";
    public static final String FAIL = "FAIL";

    private String url;
    private String saveFileName;
    private ProgressCallback progressCallback;
    /**
     * Volatile so that a PAUSE written on the UI thread is seen by the download loop running on
     * another thread.
     */
    private volatile String downloadStatus = INIT;
    private int percent;
    private OnDownLoadingListener onDownLoadingListener;

    public DownloadFileInfo(String url, String saveFileName, ProgressCallback progressCallback) {
        this.url = url;
        this.saveFileName = saveFileName;
        this.progressCallback = progressCallback;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public OnDownLoadingListener getOnDownLoadingListener() {
        return onDownLoadingListener;
    }

    public void setOnDownLoadingListener(OnDownLoadingListener onDownLoadingListener) {
        this.onDownLoadingListener = onDownLoadingListener;
    }

    /**
     * 界面对下载的监听。onProgressingTag 返回界面当前显示的任务标识，与任务不符时不回调。
     */
    public interface OnDownLoadingListener {
        void onStart();

        void onProgressing(int percent, long bytesWritten, long totalSize, boolean done);

        void onDownPause(int percent);

        void onCompleted(String filePath, HttpInfo info);

        String onProgressingTag();
    }
}
