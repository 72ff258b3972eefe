/*
 * Checks that a download paused partway through resumes with an HTTP Range request and ends with
 * the complete file. A MockWebServer serves 200 KB of seeded random bytes slowly, starting from
 * any offset a Range header names. The progress callback pauses the first run, and a second run
 * with the same DownloadFileInfo and tag must ask for exactly the bytes already on disk. Callbacks
 * arrive through the Robolectric main looper, so awaitResults idles that looper while it polls the
 * shared results list.
 */
package com.app.okhttplib;


import com.app.okhttplib.bean.DownloadFileInfo;
import com.app.okhttplib.callback.ProgressCallback;
import com.app.okhttplib.util.EncryptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 200 KB of payload, filled from a fixed seed of 7 in setUp so every run serves the same
     * bytes.
     */
    private final byte[] apk = new byte[200 * 1024];
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(apk);
        server = new MockWebServer();
        // Serves the file slowly (8 KB every 20 ms), from the offset a Range header asks for.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                // A header such as "bytes=65536-" is stripped down to 65536, so the body starts at
                // that offset. The server then answers 206 instead of 200.
                int from = range == null ? 0 : Integer.parseInt(range.replace("bytes=", "").replace("-", ""));
                Buffer body = new Buffer().write(apk, from, apk.length - from);
                // At 8 KB per 20 ms, the full 200 KB takes about 25 chunks, roughly half a second.
                // That leaves time for the pause to land mid-transfer.
                return new MockResponse().setResponseCode(range == null ? 200 : 206).setBody(body)
                        .throttleBody(8 * 1024, 20, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pausedDownloadResumesWithRangeAndCompletesTheFile() throws Exception {
        final List<Integer> percents = new ArrayList<>();
        final List<HttpInfo> results = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
        // The callback is built inside the DownloadFileInfo constructor call, so it cannot name
        // info directly. It reaches the object through this one-slot array, which is filled after
        // construction.
        final DownloadFileInfo[] holder = new DownloadFileInfo[1];
        final DownloadFileInfo info = new DownloadFileInfo(server.url("/app.apk").toString(), "app.apk", new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long totalSize, boolean done) {
                percents.add(percent);
                assertEquals(apk.length, totalSize);
                // The first download is paused as soon as progress shows.
                if (results.isEmpty() && percent > 0) {
                    holder[0].setDownloadStatus("PAUSE");
                }
            }

            @Override
            public void onResponseMain(String filePath, HttpInfo result) {
                paths.add(filePath);
                results.add(result);
            }
        });
        holder[0] = info;
        String dir = folder.getRoot().getAbsolutePath();
        // The test expects the unfinished bytes under the 32-character MD5 of the same tag that
        // download() passes to build().
        File partial = new File(dir, EncryptUtil.MD5StringTo32Bit("apk-tag", true));

        download(dir, info);
        awaitResults(results, 1);

        assertEquals(HttpInfo.PAUSE, results.get(0).getNetCode());
        assertEquals("PAUSE", info.getDownloadStatus());
        long paused = partial.length();
        assertTrue(paused > 0 && paused < apk.length);
        // takeRequest returns requests in arrival order, so this is the first run, which must
        // start from byte 0.
        assertNull(server.takeRequest().getHeader("Range"));

        download(dir, info);
        awaitResults(results, 2);

        // The resume must request exactly the length left on disk. For example, 65536 bytes gives
        // "bytes=65536-".
        assertEquals("bytes=" + paused + "-", server.takeRequest().getHeader("Range"));
        assertEquals(HttpInfo.SUCCESS, results.get(1).getNetCode());
        assertEquals(206, results.get(1).getRetCode());
        File saved = new File(dir, "app.apk");
        assertEquals(saved.getAbsolutePath(), paths.get(1));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // Once the download completes, the file is saved under its own name and the partial file
        // is gone.
        assertFalse(partial.exists());
        assertEquals(100, (int) percents.get(percents.size() - 1));
    }

    private static void download(String dir, DownloadFileInfo info) {
        // Each call builds a client with the same "apk-tag", so the second call finds the first
        // call's partial file.
        OkHttpUtil.Builder().setDownloadFileDir(dir).setReadTimeout(10).build("apk-tag")
                .doDownloadFileAsync(HttpInfo.Builder().addDownloadFile(info).build());
    }

    private static void awaitResults(List<HttpInfo> results, int count) throws InterruptedException {
        // Polls for up to 10 s. Each pass idles the main looper so posted progress and response
        // callbacks run, then sleeps 10 ms. The final assert fails if the count is still short.
        long deadline = System.currentTimeMillis() + 10000;
        while (results.size() < count && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(count, results.size());
    }
}
