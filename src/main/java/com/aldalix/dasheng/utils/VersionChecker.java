/*
 * Asks the server whether a newer app version exists and walks the user through the answer.
 * checkVertion sends the installed version code and the install channel (falling back to
 * no_channel) on an IO thread and handles the reply on the main thread, optionally behind a
 * spinner. A reply with usable content goes to showUpdateDialog, which builds a forced-update,
 * optional-update or already-latest dialog from its status field. Most outcomes end in
 * callback.showTanChuang1, and the canShowPopup flag limits the guarded calls to one per
 * VersionChecker instance.
 */
package com.aldalix.dasheng.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.utils.util.AppUtils;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.CheckVersionData;
import com.aldalix.dasheng.bean.CheckVersionPackage;
import com.aldalix.dasheng.callback.UpgradeCallback;
import com.aldalix.dasheng.custom.download.AppDownloader;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * canShowPopup starts true and is cleared by the first guarded branch that calls showTanChuang1.
 * It lasts for the life of the instance, so a reused instance makes none of the guarded calls
 * after the first.
 */
public class VersionChecker {

    //默认是显示弹窗
    boolean canShowPopup = true;

    /**
     * showProgress marks a user-started check: it shows the spinner and enables the failure toast
     * and, when the app is already up to date, the latest-version dialog. The returned Disposable
     * lets the caller cancel the request; disposing it does not close the spinner.
     */
    public Disposable checkVertion(final Context context,final boolean showProgress, final UpgradeCallback callback) {

        // Created even when it is not shown; the isShowing checks in every branch turn cancel into
        // a no-op in that case.
        final ProgressDialog progressDialog = new ProgressDialog(context);

        if (showProgress) {
            progressDialog.setMessage("正在检测最新版本...");
            progressDialog.show();
        }

        return RemoteRepository.getInstance().getCheckVersionData(AppUtils.getVersionCode(), ChannelUtils.getWalleChannel(context, "no_channel"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckVersionPackage>() {
                    @Override
                    public void accept(@NonNull CheckVersionPackage checkVersionPackage) throws Exception {
                        // A not-logged-in reply skips the update dialog and calls showTanChuang1
                        // without checking or clearing canShowPopup.
                        if(checkVersionPackage.noLogin()){
                            //取消进度条
                            if (progressDialog != null && progressDialog.isShowing()) {
                                try {
                                    progressDialog.cancel();
                                } catch (Exception e) {

                                }
                            }
                            if(callback!=null)
                                callback.showTanChuang1();
                        }else if (checkVersionPackage.noError()
                                && checkVersionPackage.getContent() != null) {

                            //取消进度条
                            if (progressDialog != null && progressDialog.isShowing()) {
                                try {
                                    progressDialog.cancel();
                                } catch (Exception e) {

                                }
                            }
                            //显示弹窗
                            showUpdateDialog(checkVersionPackage.getContent(),showProgress,context,callback);
                        } else {
                            //取消进度条
                            if (progressDialog != null && progressDialog.isShowing()) {
                                try {
                                    progressDialog.cancel();
                                } catch (Exception e) {

                                }
                            }
                            // Any other reply, an error or a success without content, counts as a
                            // failure: the toast appears only for a user-started check, while the
                            // callback runs at most once.
                            if(showProgress)
                                ToastUtil.makeText("服务器连接失败,请稍后再试");

                            if (canShowPopup)
                            {
                                if(callback!=null){
                                    canShowPopup = false;
                                    callback.showTanChuang1();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        //取消进度条
                        if (progressDialog != null && progressDialog.isShowing()) {
                            try {
                                progressDialog.cancel();
                            } catch (Exception r) {

                            }
                        }
                        // Network or parsing errors end like a failed reply; the throwable is
                        // printed only after the spinner, the toast and the callback are handled.
                        if(showProgress)
                           ToastUtil.makeText("服务器连接失败,请稍后再试");

                        if (canShowPopup)
                        {
                            if(callback!=null) {
                                canShowPopup = false;
                                callback.showTanChuang1();
                            }
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * showDialog is the caller's showProgress and matters only in the already-latest case.
     */
    private void showUpdateDialog(final CheckVersionData data, boolean showDialog,final Context context, final UpgradeCallback callback) {

        // Only a toast on this path; showTanChuang1 is not called.
        if (data == null) {
            ToastUtil.showText("更新失败,请稍候再试");
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);

        // Runs for every close, including the back key or an outside touch where these are
        // allowed; the flag stops it from repeating a callback a button handler already made.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (canShowPopup)
                {
                    if(callback!=null){
                        canShowPopup = false;
                        callback.showTanChuang1();
                    }
                }
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_check_upgrede, null);

        // Status 2 forces the update: only OK is shown and the back key and outside touches are
        // disabled, so the user can leave only through OK, which starts the download.
        if ("2".equals(data.getStatus())) { //强制更新
            ((TextView) view.findViewById(R.id.tv_updatecontent)).setText(data.getUpdate_log());//设置提示内容
            view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppDownloader appDownloader = new AppDownloader(context);
                    appDownloader.setApp_url(data.getUrl());
                    appDownloader.startDownApp();
                    // This handler and the dismiss listener both try the callback; the flag lets
                    // whichever runs first make the only call.
                    if (canShowPopup)
                    {
                        if(callback!=null){
                            canShowPopup = false;
                            callback.showTanChuang1();
                        }

                    }
                }
            });
            //底部只有确定,没有取消按钮
            view.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
            view.findViewById(R.id.view_centerview).setVisibility(View.GONE);

            // requestWindowFeature has to come before setContentView, which is why each branch
            // calls them in this order.
            dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else if ("1".equals(data.getStatus())) {  //非强制更新
            ((TextView) view.findViewById(R.id.tv_updatecontent)).setText(data.getUpdate_log());
            // Status 1 offers the update: OK downloads as in the forced case, cancel only closes,
            // and the back key or an outside touch also close and reach the dismiss listener.
            view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();
                    AppDownloader appDownloader = new AppDownloader(context);
                    appDownloader.setApp_url(data.getUrl());
                    appDownloader.startDownApp();
                    if (canShowPopup)
                    {
                        if(callback!=null){
                            canShowPopup = false;
                            callback.showTanChuang1();
                        }
                    }
                }
            });

            view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();

                    if (canShowPopup)
                    {
                        if(callback!=null){
                            canShowPopup = false;
                            callback.showTanChuang1();
                        }
                    }
                }
            });

            dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        } else {  //最新版本
            // Any other status, null included, means there is no update. For a silent check no
            // dialog is built, and the callback runs directly, without the canShowPopup guard.
            if(!showDialog)
            {
                if(callback!=null) {
                    callback.showTanChuang1();
                }
                return;
            }

            //当前已经是最新版本
            ((TextView) view.findViewById(R.id.tv_updatecontent)).setText("当前已经是最新版本 ");
            //已经是最新版本 则确定变成了cancel 同时取消按钮隐藏
            TextView bt_ok = view.findViewById(R.id.bt_ok);
            bt_ok.setText("确定");
            // OK only closes here. Clearing the flag means a dismiss listener that runs after this
            // handler makes no call, while closing by the back key or an outside touch leaves the
            // flag set, so the listener still calls showTanChuang1.
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();

                    if (canShowPopup)
                    {
                        canShowPopup = false;
                    }
                }
            });
            view.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
            view.findViewById(R.id.view_centerview).setVisibility(View.GONE);

            dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }

        try {
            // The context is cast to Activity, so a non-Activity context throws here and no dialog
            // is shown; a finishing Activity is skipped so that no window is added to it.
            if(!((Activity) context).isFinishing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
