package com.app.okhttplib.callback;

import com.app.okhttplib.HttpInfo;

/**
 * 下载进度回调，两个方法都在主线程调用，按需覆写
 */
public class ProgressCallback {

    /**
     * 进度变化
     *
     * @param percent      已完成的百分比 0~100
     * @param bytesWritten 已写入文件的字节数（含续传前已有的部分）
     * @param totalSize    文件总字节数，服务端未给出长度时为 -1
     * @param done         是否已下载完
     */
    public void onProgressMain(int percent, long bytesWritten, long totalSize, boolean done) {
    }

    /**
     * 下载结束（完成、暂停或失败），结果见 info.getNetCode()
     *
     * @param filePath 完成时为保存的文件路径，否则为临时文件路径
     */
    public void onResponseMain(String filePath, HttpInfo info) {
    }
}
