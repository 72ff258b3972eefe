/*
 * Built through Builder with the files to download, then filled in by the download code through
 * the package-private setResult. Callers only read the file list and the three result fields.
 */
package com.app.okhttplib;

import com.app.okhttplib.bean.DownloadFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次请求的参数（要下载的文件）和结果（netCode、retCode、retDetail）
 */
public class HttpInfo {

    /** 下载完成 **/
    public static final int SUCCESS = 1;
    /** 网络或读写出错 **/
    public static final int NET_ERROR = 2;
    /** 服务端返回了错误的状态码 **/
    public static final int SERVER_ERROR = 3;
    /** 下载被暂停或取消 **/
    public static final int PAUSE = 11;

    /**
     * This is the builder's own list, so files added to the builder after build() also appear
     * here.
     */
    private final List<DownloadFileInfo> downloadFiles;
    /**
     * Volatile because results are written on OkHttp's worker thread and read later, for example
     * inside callbacks posted to the main thread.
     */
    private volatile int netCode;
    private volatile int retCode;
    private volatile String retDetail;

    private HttpInfo(Builder builder) {
        this.downloadFiles = builder.downloadFiles;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public List<DownloadFileInfo> getDownloadFiles() {
        return downloadFiles;
    }

    /** 结果码：SUCCESS、NET_ERROR、SERVER_ERROR 或 PAUSE **/
    public int getNetCode() {
        return netCode;
    }

    /** 服务端的 HTTP 状态码，没有响应时为 0 **/
    public int getRetCode() {
        return retCode;
    }

    /** 结果说明 **/
    public String getRetDetail() {
        return retDetail;
    }

    /**
     * Package-private, so only code in com.app.okhttplib, such as OkHttpUtil.finish, records
     * results.
     */
    void setResult(int netCode, int retCode, String retDetail) {
        this.netCode = netCode;
        this.retCode = retCode;
        this.retDetail = retDetail;
    }

    public static class Builder {
        private final List<DownloadFileInfo> downloadFiles = new ArrayList<>();

        public Builder addDownloadFile(DownloadFileInfo info) {
            downloadFiles.add(info);
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
