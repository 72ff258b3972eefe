/*
 * Downloads a URL to a file on OkHttp's background threads and reports start, success or failure
 * through a DownloadCallback on the main thread. One shared instance holds the OkHttp client and a
 * main-looper Handler. downAsynFile fires onStart, enqueues the call and streams the body into the
 * file, sending every handled outcome through fail or runOnMain.
 */
package com.aldalix.dasheng.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File downloads over OkHttp (used for the update APK). Every callback runs on the main thread.
 */
public class HttpClient {

    private static HttpClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpClient() {
    }

    /**
     * Synchronized so threads racing on first use share one instance.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Download steps; override the ones wanted.
     */
    public static class DownloadCallback {
        public void onStart() {
        }

        public void onSucess(File file) {
        }

        public void onFailure() {
        }
    }

    /**
     * Downloads url into dirPath/fileName in the background, creating the folder when needed. A
     * failed request, an unsuccessful answer or a write error ends in onFailure and leaves no
     * partial file.
     */
    public void downAsynFile(String url, String dirPath, String fileName, final DownloadCallback callback) {
        final File file = new File(dirPath, fileName);
        // Called from the main thread, this runs at once; from any other thread it is posted, and
        // the main queue's order still puts it before any failure posted later.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        Request request;
        try {
            // A malformed URL makes the builder throw, so the failure is reported without making a
            // call.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(callback);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body here releases the connection on every path, including the early
                // failure.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail(callback);
                        return;
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    // The file is opened only after the status check, so a failed answer creates
                    // nothing; an existing file is overwritten.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    // Removes whatever part was written before the stream failed.
                    file.delete();
                    fail(callback);
                    return;
                }
                // Reached only after both streams are closed, so the file is complete when
                // onSucess receives it.
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSucess(file);
                    }
                });
            }
        });
    }

    private void fail(final DownloadCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        });
    }

    /**
     * Runs inline on the main thread, so callbacks triggered from there happen before downAsynFile
     * returns.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
