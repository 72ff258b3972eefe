/*
 * doDownloadFileAsync queues one call per DownloadFileInfo. On a response, save streams the body
 * into a temp file and renames it. finish records the outcome in a one-file HttpInfo, sets the
 * file's status and posts onResponseMain. Progress and results reach the ProgressCallback only
 * through mainHandler, and only when one is set. The file's status is shared across threads: the
 * UI may set PAUSE while save checks it after every chunk.
 */
package com.app.okhttplib;

import android.os.Handler;
import android.os.Looper;

import com.app.okhttplib.bean.DownloadFileInfo;
import com.app.okhttplib.callback.ProgressCallback;
import com.app.okhttplib.util.EncryptUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于 OkHttp 的下载客户端。
 * 文件先写进下载目录里的临时文件（标签的32位大写MD5，同一批里其后的文件用标签加地址的，无标签时用地址的），已有临时文件时用 Range 头续传，
 * 下载完成后改名为 DownloadFileInfo 的文件名。进度与结果通过主线程的 Handler 回调。
 * 所有实例共用一个 OkHttpClient 的调度器，所以 getDefault().cancelRequest(tag) 能取消任意实例按该标签发出的请求。
 */
public class OkHttpUtil {

    private static final OkHttpClient baseClient = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpUtil defaultInstance;

    private final OkHttpClient client;
    private final String downloadFileDir;
    private final String tag;

    private OkHttpUtil(Builder builder, String tag) {
        // newBuilder keeps the base client's dispatcher and connection pool and changes only the
        // read timeout, which is why one instance can cancel another's calls.
        this.client = baseClient.newBuilder()
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .build();
        this.downloadFileDir = builder.downloadFileDir;
        this.tag = tag;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * Created once under the class lock. It has no tag, so its temp files are named from the URL
     * and its requests never match cancelRequest.
     */
    public static synchronized OkHttpUtil getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new Builder().build(null);
        }
        return defaultInstance;
    }

    /**
     * 取消按该标签发出的、排队中或进行中的请求。被取消的下载以 PAUSE 结束，临时文件保留。
     */
    public void cancelRequest(String tag) {
        // A null tag has nothing to match, so this returns before calling equals on it.
        if (tag == null) {
            return;
        }
        // Queued calls are dropped before they start. A running call that fails after this is
        // reported as PAUSE, because isCanceled() is then true.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 在后台逐个开始 info 里的下载，每个文件分别回调
     */
    public void doDownloadFileAsync(HttpInfo info) {
        int index = 0;
        for (final DownloadFileInfo fileInfo : info.getDownloadFiles()) {
            // Marked DOWNLOADING before the call is queued, so a PAUSE set afterwards is what save
            // sees.
            fileInfo.setDownloadStatus(DownloadFileInfo.DOWNLOADING);
            // Each file gets its own HttpInfo, so the result handed to its callback describes that
            // file alone.
            final HttpInfo result = HttpInfo.Builder().addDownloadFile(fileInfo).build();
            final File dir = new File(downloadFileDir);
            // Without a tag the name is the MD5 of the URL. With a tag, the first file uses the
            // tag's MD5 and later files use the MD5 of tag plus URL, so their names differ from
            // the first.
            final File tempFile = new File(dir, EncryptUtil.MD5StringTo32Bit(
                    tag == null ? fileInfo.getUrl() : index++ == 0 ? tag : tag + fileInfo.getUrl(), true));
            // Bytes already in the temp file from an earlier attempt. When this is 0 the request
            // carries no Range header.
            final long start = tempFile.isFile() ? tempFile.length() : 0;

            Request.Builder request = new Request.Builder().url(fileInfo.getUrl()).tag(tag);
            if (start > 0) {
                request.header("Range", "bytes=" + start + "-");
            }
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure after cancelRequest or while paused reports PAUSE and keeps the
                    // temp file for resuming. Any other failure reports NET_ERROR with HTTP code
                    // 0.
                    finish(fileInfo, result, tempFile, call.isCanceled() ? HttpInfo.PAUSE : errorCode(fileInfo), 0, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        save(fileInfo, result, dir, tempFile, start, response);
                    } catch (IOException e) {
                        finish(fileInfo, result, tempFile, call.isCanceled() ? HttpInfo.PAUSE : errorCode(fileInfo),
                                response.code(), e.toString());
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    private void save(DownloadFileInfo fileInfo, HttpInfo result, File dir, File tempFile, long start,
                      Response response) throws IOException {
        // Any status other than 200 or 206 ends as SERVER_ERROR without touching the temp file.
        if (response.code() != 200 && response.code() != 206) {
            finish(fileInfo, result, tempFile, HttpInfo.SERVER_ERROR, response.code(), response.message());
            return;
        }
        // 200 表示服务端不支持续传，从头写
        long written = response.code() == 206 ? start : 0;
        ResponseBody body = response.body();
        // Total is -1 when the length is unknown. Otherwise it is the resumed bytes plus the body
        // length, e.g. 400 bytes already saved and a 600-byte 206 body give 1000.
        long total = body.contentLength() < 0 ? -1 : written + body.contentLength();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(tempFile, "rw")) {
            // Truncating to written drops a stale partial file when the server answered 200, and
            // drops any bytes past start on a 206.
            out.setLength(written);
            out.seek(written);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
                // E.g. 500 of 1000 bytes gives 50; with an unknown length the percent stays 0.
                // Only changes are posted, so there is at most one post per percent value.
                int percent = total > 0 ? (int) (written * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress(fileInfo, percent, written, total, false);
                }
                // Polled after each chunk, so a PAUSE set from another thread stops the copy after
                // the current buffer and leaves the partial temp file in place.
                if (DownloadFileInfo.PAUSE.equals(fileInfo.getDownloadStatus())) {
                    finish(fileInfo, result, tempFile, HttpInfo.PAUSE, response.code(), "暂停下载");
                    return;
                }
            }
        }
        File saveFile = new File(dir, fileInfo.getSaveFileName());
        // && binds tighter than ||: an existing save file that cannot be deleted throws at once;
        // otherwise the rename decides.
        if (saveFile.exists() && !saveFile.delete() || !tempFile.renameTo(saveFile)) {
            throw new IOException("cannot rename " + tempFile + " to " + saveFile);
        }
        progress(fileInfo, 100, written, total, true);
        finish(fileInfo, result, saveFile, HttpInfo.SUCCESS, response.code(), "下载完成");
    }

    /** 暂停或取消后的出错算作暂停 **/
    private static int errorCode(DownloadFileInfo fileInfo) {
        return DownloadFileInfo.PAUSE.equals(fileInfo.getDownloadStatus()) ? HttpInfo.PAUSE : HttpInfo.NET_ERROR;
    }

    private static void progress(final DownloadFileInfo fileInfo, final int percent, final long written,
                                 final long total, final boolean done) {
        final ProgressCallback callback = fileInfo.getProgressCallback();
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgressMain(percent, written, total, done);
            }
        });
    }

    private static void finish(final DownloadFileInfo fileInfo, final HttpInfo result, final File file,
                               int netCode, int retCode, String retDetail) {
        // The result and status are set even without a callback, so callers can poll the HttpInfo
        // and DownloadFileInfo.
        result.setResult(netCode, retCode, retDetail);
        if (netCode == HttpInfo.SUCCESS) {
            fileInfo.setDownloadStatus(DownloadFileInfo.COMPLETED);
        } else if (netCode == HttpInfo.PAUSE) {
            fileInfo.setDownloadStatus(DownloadFileInfo.PAUSE);
        } else {
            fileInfo.setDownloadStatus(DownloadFileInfo.FAIL);
        }
        final ProgressCallback callback = fileInfo.getProgressCallback();
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The path is the saved file on SUCCESS and the temp file in every other case.
                callback.onResponseMain(file.getAbsolutePath(), result);
            }
        });
    }

    public static class Builder {
        private String downloadFileDir = "";
        private int readTimeout = 30;

        /** 下载文件保存的目录 **/
        public Builder setDownloadFileDir(String downloadFileDir) {
            this.downloadFileDir = downloadFileDir;
            return this;
        }

        /** 读超时，单位秒 **/
        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * @param tag 请求的标签，也用来命名临时文件，cancelRequest 按它取消
         */
        public OkHttpUtil build(String tag) {
            return new OkHttpUtil(this, tag);
        }
    }
}
