/*
 * Downloads an APK from appUrl into AppConfig.APK_PATH through HttpClient and then hands the file
 * to the system package installer. Callers set appUrl and a context, then call startDownApp.
 * Download callbacks post a Message to a Handler. A success message goes to installApk, which on
 * API 26 and above first makes sure this app may install packages, and then to installByVersion,
 * which builds the VIEW intent. The install paths cast the context to Activity, so it must be an
 * Activity.
 */
package com.aldalix.dasheng.custom.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.app.utils.util.ToastUtil;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.utils.HttpClient;

import java.io.File;
import java.util.List;

public class AppDownloader {


    /**
     * Download source; its last path segment becomes the local file name. When it is null or
     * empty, startDownApp only shows a dialog.
     */
    private String appUrl;
    /**
     * Used for dialogs, strings and installs; every install method casts it to Activity.
     */
    private Context context;
    private String name;
    private String logo;
    private String describe;

    public AppDownloader() {

    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getApp_url() {
        return appUrl;
    }

    public void setApp_url(String app_url) {
        this.appUrl = app_url;
    }

    public AppDownloader(Context context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Context getmContext() {
        return context;
    }

    public void setmContext(Context context) {
        this.context = context;
    }


    /**
     * Shows an error dialog and returns when there is no URL. Otherwise it deletes any earlier
     * copy of the target file and starts an asynchronous download whose result is routed through a
     * Handler into installApk.
     */
    public void startDownApp() {
        if (appUrl == null || appUrl.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("暂时无法获取下载连接,请稍后再试");
            builder.setPositiveButton(context.getString(R.string.common_confirm),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    }).show();
            return;
        }
        // APK_PATH is created as a directory tree before the download writes into it.
        final File tempFile = new File(AppConfig.APK_PATH);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        //文件的路径
        String downFile = AppConfig.APK_PATH + AppConfig.PATH_SEPARATOR + appUrl.substring(appUrl.lastIndexOf("/") + 1);
        // Same path HttpClient writes to below; deleting an old copy keeps a stale APK from being
        // installed in its place.
        File file = new File(downFile);
        if (file.exists()) {
            file.delete();
        }
        // Built on the calling thread, so installApk runs there too. what == 1 carries the
        // downloaded File in obj; any other what value means the download failed.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (TextUtils.isEmpty(msg.obj.toString())) {
                        ToastUtil.showText("下载失败,请重新下载");
                        return;
                    }
                    try {
                        // obj is the File that onSucess put into the message.
                        File file = (File) msg.obj;
                        installApk(file, context);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showText("下载失败,请稍后重试");
                }
            }
        };
        ToastUtil.makeText("开始下载,请稍后");
        String filename;
        // Example: an appUrl ending in "/files/game.apk" gives "game.apk". With no slash the whole
        // URL is used, which matches the substring used for downFile above, because lastIndexOf
        // returns -1 and -1 + 1 = 0.
        int i = appUrl.lastIndexOf("/");
        if (i < 0) {
            filename = appUrl;
        } else {
            filename = appUrl.substring(i + 1, appUrl.length());
        }
        HttpClient.getInstance().downAsynFile(appUrl, AppConfig.APK_PATH, filename, new HttpClient.DownloadCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // Failure posts what = 0, which the handler reports as a failed download.
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onSucess(File file) {
                super.onSucess(file);
                if (handler != null) {
                    // A new Message holding the File is posted, so the File reaches the handler's
                    // thread.
                    Message mMeg = new Message();
                    mMeg.obj = file;
                    mMeg.what = 1;
                    handler.sendMessage(mMeg);
                }
            }
        });
    }

    /**
     * 安装Apk
     */
    private void installApk(final File file, final Context context) {
        // A null file or a missing file shows a toast and stops. A missing file is also deleted so
        // the next attempt starts clean.
        if (file == null) {
            ToastUtil.makeText("下载失败,请重新下载");
            return;
        }
        if (!file.exists()) {
            ToastUtil.makeText("找不到文件,请重新下载");
            file.delete();
            return;
        }
        // From API 26 the app needs the install-unknown-apps permission, and
        // canRequestPackageInstalls reports whether it is already granted.
        if (Build.VERSION.SDK_INT >= 26) {

            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (b) {
                installByVersion(context, file);
            } else {
                // Asks for REQUEST_INSTALL_PACKAGES through the permission library, which needs an
                // Activity. If it is denied, the settings screen opens and no install happens, so
                // the user must start the download again.
                XXPermissions.with((Activity) context)
                        .permission("android.permission.REQUEST_INSTALL_PACKAGES")

                        .request(new OnPermission() {

                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                installByVersion(context, file);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                XXPermissions.gotoPermissionSettings(context);
                            }
                        });
            }
        } else {
            installByVersion(context, file);
        }
    }


    /**
     * Installs through a FileProvider content URI and waits for a result with request code 1000.
     * Any exception shows a toast and deletes the APK.
     */
    public void install2(Context context, File file) {
        Uri fileUri = FileProvider.getUriForFile(context, "com.aldalix.dasheng.FileProvider", file);
        try {
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.setDataAndType(fileUri, "application/vnd.android.package-archive");
            ((Activity) context).startActivityForResult(intent2, 1000);
        } catch (Exception e) {
            ToastUtil.makeText("安装错误");
            file.delete();
            e.printStackTrace();
        }
    }

    private void installByFileUri(Context context, File file) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Intent.ACTION_VIEW);
        localIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        ((Activity) context).startActivityForResult(localIntent, 1000);
    }


    /**
     * Starts the installer without waiting for a result, picking the URI type by API level.
     */
    private void installByVersion(Context context, File file) {

        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, "com.aldalix.dasheng.FileProvider", file);
            localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            localIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        ((Activity) context).startActivity(localIntent);
    }


}
