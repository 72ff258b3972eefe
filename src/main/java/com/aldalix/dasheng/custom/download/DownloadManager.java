/*
 * Keeps a process-wide registry of file downloads, keyed by a normalized URL. It forwards the
 * OkHttp library's progress and completion callbacks to the listener currently bound to each
 * entry. downLoad checks storage permission, then startDownload either toggles an existing entry
 * (DOWNLOADING becomes PAUSE, any other status restarts it) or creates, starts and stores a new
 * one. doDownload asks for confirmation first when the network type is 2. showCancleDialog records
 * the item that cancleRequest later removes, cancels and deletes, so showCancleDialog must be
 * called first.
 */
package com.aldalix.dasheng.custom.download;

import android.Manifest;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.app.okhttplib.callback.ProgressCallback;
import com.app.okhttplib.bean.DownloadFileInfo;
import com.app.okhttplib.bean.DownloadFileInfo.OnDownLoadingListener;
import com.app.okhttplib.HttpInfo;
import com.app.okhttplib.OkHttpUtil;
import com.app.okhttplib.util.EncryptUtil;
import com.app.utils.util.LogUtils;
import com.app.utils.util.StringUtil;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.AppApplication;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.PermissionRequestActivity;
import com.aldalix.dasheng.bean.IDownload;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.data.AppManager;
import com.aldalix.dasheng.data.ConfigPrefs;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadManager {
    /**
     * The trailing separator lets file names be appended directly.
     */
    public static final String DOWNLOAD_DIR = AppConfig.APK_PATH + AppConfig.PATH_SEPARATOR;
    public static int            maxDownloads   = 0;

    /**
     * Created on the first getInstance call.
     */
    private static DownloadManager instance;
    /**
     * Shared by all callers and keyed by StringUtil.macthUrl(url). The tag-based query methods
     * look keys up as given, so callers must pass the same normalized form. An entry is removed
     * when a download ends with net code 1, or by cancleRequest.
     */
    private static SimpleArrayMap<String, DownloadFileInfo> downloadInfoMap = new SimpleArrayMap<>();
    /**
     * Set by showCancleDialog and read by cancleRequest.
     */
    private IDownload            currentDownload;

    private DownloadManager() {

    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Starts or toggles a download once WRITE_EXTERNAL_STORAGE is held. It asks for the permission
     * first when needed.
     */
    public void downLoad(final String url, final String fileName, final OnDownLoadingListener downloadListener) {
        if (PermissionRequestActivity.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startDownload(url, fileName, downloadListener);
        } else {
            PermissionRequestActivity.requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionRequestActivity.PermissionCallback() {
                @Override
                public void onGranted() {
                    startDownload(url, fileName, downloadListener);
                }

                // On denial no download starts and the listener gets no callback.
                @Override
                public void onDenied(ArrayList<String> permission) {

                }
            });
        }
    }


    /**
     * 开始下载
     */
    private void startDownload(final String url, final String fileName, final OnDownLoadingListener downloadListener) {

        // This toast does not return. An empty URL with no existing entry is stopped by the
        // fileName/url check below.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.makeText("连接地址无效,请重试");
        }
        final String key = StringUtil.macthUrl(url);


        // A second call for the same key acts on the stored entry instead of starting a parallel
        // download.
        if (downloadInfoMap.containsKey(key) && downloadInfoMap.get(key) != null) {
            DownloadFileInfo downloadFileInfo = downloadInfoMap.get(key);
            /**
             * 重新绑定回调
             */
            downloadFileInfo.setOnDownLoadingListener(downloadListener);
            // The listener is rebound first, so the pause callback reaches the newly passed
            // listener. It is told the current percent only when its onProgressingTag equals the
            // key, and then the status becomes PAUSE.
            if ("DOWNLOADING".equals(downloadFileInfo.getDownloadStatus())) {//下载中则暂停，回调当前进度
                if (downloadFileInfo.getOnDownLoadingListener() != null && downloadInfoMap.get(key).getOnDownLoadingListener().onProgressingTag().equals(key)) {
                    downloadFileInfo.getOnDownLoadingListener().onDownPause(downloadFileInfo.getPercent());
                }
                //暂停
                downloadFileInfo.setDownloadStatus("PAUSE");

            } else {


                // Any status other than DOWNLOADING, such as PAUSE, restarts the same
                // DownloadFileInfo through doDownload.
                doDownload(key, downloadFileInfo);

            }
        } else {
            // A new entry needs both a file name and a URL. Otherwise nothing is stored and
            // nothing starts.
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)) {
                return;
            }
            final DownloadFileInfo downloadFileInfo = new DownloadFileInfo(url, fileName, new ProgressCallback() {

                @Override
                public void onResponseMain(String filePath, HttpInfo result) {
                    super.onResponseMain(filePath, result);
                    LogUtils.e("gzq", "down_error = " + result.getRetDetail() + "   " + result.getRetCode() + "   " + result.getNetCode());
                    // Completion is forwarded only to a listener whose tag still equals this key,
                    // so a listener rebound to another item receives nothing.
                    if (downloadInfoMap.containsKey(key) && downloadInfoMap.get(key) != null && downloadInfoMap.get(key).getOnDownLoadingListener() != null && downloadInfoMap.get(key).getOnDownLoadingListener().onProgressingTag().equals(key)) {
                        downloadInfoMap.get(key).getOnDownLoadingListener().onCompleted(filePath, result);
                    }
                    // Net code 11 shows a pause toast and keeps the entry. Code 1 removes the
                    // entry. Any other code shows a network-error toast and leaves the entry so
                    // the next call restarts it.
                    if (result.getNetCode() ==11) {
                        ToastUtil.makeText("暂停下载");
                    } else if (result.getNetCode() ==1) {
                        downloadInfoMap.remove(key);
                    } else {
                        ToastUtil.makeText("网络异常,请稍后再试");
                    }

                }

                @Override
                public void onProgressMain(int percent, long bytesWritten, long totalSize, boolean done) {
                    super.onProgressMain(percent, bytesWritten, totalSize, done);

                    // The percent is stored even when no listener matches, so checkPercent stays
                    // current.
                    if (downloadInfoMap.containsKey(key) && downloadInfoMap.get(key) != null) {
                        downloadInfoMap.get(key).setPercent(percent);
                        if (downloadInfoMap.get(key).getOnDownLoadingListener() != null && downloadInfoMap.get(key).getOnDownLoadingListener().onProgressingTag().equals(key)) {
                            downloadInfoMap.get(key).getOnDownLoadingListener().onProgressing(percent, bytesWritten, totalSize, done);
                        }
                    }
                }
            });
            downloadFileInfo.setOnDownLoadingListener(downloadListener);
            // The download starts before the entry is stored. Callbacks look the entry up by key
            // and skip their work while it is absent.
            doDownload(key, downloadFileInfo);
            // save task object
            downloadInfoMap.put(key, downloadFileInfo);

        }
    }

    /**
     * The url parameter receives the normalized key from startDownload, and that key is what the
     * request is built from.
     */
    private void doDownload(final String url, final DownloadFileInfo downloadFileInfo) {
        // Network type 2 shows a confirmation dialog, and the download starts only on the positive
        // button.
        if (NetworkUtil.getNetworkType() == 2) {
            try {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("title", "提示");
                data.put("desc", "当前为移动网络,确认下载应用?");
                data.put("btnPosi", AppApplication.getInstance().getString(R.string.common_confirm));
                data.put("btnNega", AppApplication.getInstance().getString(R.string.common_cancel));
                DialogHelper.getInstance().setOnDialogBtnClick(new DialogHelper.DialogBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // onStart fires only after the user confirms.
                        if (downloadFileInfo.getOnDownLoadingListener() != null) {
                            downloadFileInfo.getOnDownLoadingListener().onStart();
                        }
                        final HttpInfo build = HttpInfo.Builder()
                                .addDownloadFile(downloadFileInfo)
                                .build();
                        // Files go to DOWNLOAD_DIR with a read timeout of 120.
                        OkHttpUtil.Builder().setDownloadFileDir(DOWNLOAD_DIR)
                                .setReadTimeout(120)
                                .build(url)
                                .doDownloadFileAsync(build);
                    }

                    // Declining leaves the entry and its status as they were.
                    @Override
                    public void onNegativeClick() {

                    }
                });
                DialogHelper.getInstance().showCustomDialog(AppManager.getAppManager().getLastActivity(), data);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.makeText("下载失败,请重试");
            }
        } else {
            // Any other network type starts at once.
            if (downloadFileInfo.getOnDownLoadingListener() != null) {
                downloadFileInfo.getOnDownLoadingListener().onStart();
            }
            final HttpInfo build = HttpInfo.Builder()
                    .addDownloadFile(downloadFileInfo)
                    .build();
            OkHttpUtil.Builder().setDownloadFileDir(DOWNLOAD_DIR)
                    .setReadTimeout(120)
                    .build(url)
                    .doDownloadFileAsync(build);
        }
    }

    /**
     * Rebinds an entry's listener and does nothing when the tag has no entry. Example: a new
     * listener for a tag that is downloading receives the following progress calls, because its
     * onProgressingTag matches.
     */
    public void upDataListener(String tag, OnDownLoadingListener downloadListener) {
        DownloadFileInfo downLoadFileInfo = downloadInfoMap.get(tag);

        if (downLoadFileInfo != null && downLoadFileInfo.getOnDownLoadingListener() != downloadListener) {
            downLoadFileInfo.setOnDownLoadingListener(downloadListener);
        }
    }

    /**
     * Returns 0 for an empty or unknown tag, otherwise the last percent stored by onProgressMain.
     */
    public int checkPercent(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return 0;
        }
        DownloadFileInfo downLoadFileInfo = downloadInfoMap.get(tag);
        if (downLoadFileInfo != null) {
            return downLoadFileInfo.getPercent();
        } else {
            return 0;
        }
    }

    /**
     * Returns "INIT" for an empty or unknown tag, otherwise the stored status string, such as
     * "DOWNLOADING" or "PAUSE".
     */
    public String isLoading(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "INIT";
        }
        DownloadFileInfo downLoadFileInfo = downloadInfoMap.get(tag);
        if (downLoadFileInfo == null) {
            return "INIT";
        } else {
            return downLoadFileInfo.getDownloadStatus();
        }
    }

    /**
     * Stores the item before showing the dialog, because cancleRequest acts on currentDownload and
     * not on an argument.
     */
    public void showCancleDialog(IDownload iDowanload, DialogHelper.DialogBtnClickListener listener) {
        currentDownload = iDowanload;
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("title", "提示");
            data.put("desc", "确定要删除该游戏吗");
            data.put("btnPosi", AppApplication.getInstance().getString(R.string.common_confirm));
            data.put("btnNega", AppApplication.getInstance().getString(R.string.common_cancel));
            DialogHelper.getInstance().setOnDialogBtnClick(listener);
            DialogHelper.getInstance().showCustomDialog(AppManager.getAppManager().getLastActivity(), data);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.makeText("操作失败,请重试");
        }
    }

    public void cancleRequest() {
        if (currentDownload == null) {
            return;
        }
        if (downloadInfoMap != null && downloadInfoMap.get(currentDownload.getITag()) != null) {
            // The status is set to PAUSE before removal, so any code still holding the same
            // DownloadFileInfo sees it stopped.
            downloadInfoMap.get(currentDownload.getITag()).setDownloadStatus("PAUSE");
            DownloadFileInfo remove = downloadInfoMap.remove(currentDownload.getITag());
            // The request is cancelled by the same tag used as the map key.
            OkHttpUtil.getDefault().cancelRequest(currentDownload.getITag());


        }
        // The stored preference for this tag is cleared even when no map entry exists.
        ConfigPrefs.getInstance().removeValue(currentDownload.getITag());
        try {
            // The partial file is named with the 32-character MD5 of the tag inside DOWNLOAD_DIR.
            // The finished APK is named from getIPath() plus ".apk", and both are deleted when
            // present.
            String md5Name = EncryptUtil.MD5StringTo32Bit(currentDownload.getITag(), true);
            File file = new File(DownloadManager.DOWNLOAD_DIR + md5Name);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            File file2 = new File(AppConfig.APK_PATH + AppConfig.PATH_SEPARATOR + currentDownload.getIPath() + ".apk");
            if (file2.exists() && file2.isFile()) {
                file2.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns null for an empty key or a key with no entry.
     */
    public DownloadFileInfo getDownLoadFileInfoByTag(String key) {
        if (!TextUtils.isEmpty(key)) {
            return downloadInfoMap.get(key);
        }
        return null;
    }
}
