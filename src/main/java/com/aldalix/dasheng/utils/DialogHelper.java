/*
 * Keeps one shared instance that owns three app-wide dialogs: a loading spinner, a message dialog
 * with a title, a description and up to two buttons, and a dialog that wraps a view supplied by
 * the caller, with configurable gravity, animation and width. Each dialog is built lazily, kept in
 * a field and reused. The message dialog and the caller-view dialog are rebuilt when a different
 * Context object is passed. The show methods leave an already-showing dialog alone, and the
 * dismiss methods release their dialog only after dismissing one that is showing. Button taps on
 * the message dialog come back to this class, which closes the dialog and then notifies the single
 * registered DialogBtnClickListener.
 */
package com.aldalix.dasheng.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.utils.util.LogUtils;
import com.app.utils.util.ScreenUtils;
import com.aldalix.dasheng.R;

import java.util.HashMap;

/**
 * 弹窗管理器
 */
public class DialogHelper implements View.OnClickListener {
    /**
     * Created by getInstance on its first call; every dialog field below lives on this one object,
     * so all callers share the same three dialogs.
     */
    private static DialogHelper instance;

    private DialogHelper() {

    }

    /**
     * Creates the instance on the first call with no locking; later calls return the same object.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    private Dialog customDialog;//自定义弹框
    private Dialog progressDialog;//加载进度条动画
    /**
     * cDialogContext is the Context cDialog was built with, and customContext is the one
     * customDialog was last shown with; both are compared by reference, so passing another
     * Activity forces a new dialog.
     */
    private Context cDialogContext, customContext;

    //利用customView 实现输入弹窗布局
    private TextView titleView, descView, positiveButton, negativeButton;
    private View customView;
    private AlertDialog cDialog;


    /**
     * 重置弹窗构造器
     */
    public void clearAllDialog() {
        // Drops references without dismissing anything; customDialog and progressMessage are kept,
        // and the cleared dialogs and views are rebuilt the next time they are shown.
        cDialog = null;
        progressDialog = null;
        progressView = null;
        customView = null;
    }


    //进度弹窗的布局及其提示文字
    private View progressView;
    /**
     * Text view inside progressView that showProgressDialog(Activity, String) writes its message
     * into.
     */
    private TextView progressMessage;

    /**
     * A null or finishing Activity is ignored, so no window is added for a screen that is going
     * away.
     */
    public void showProgressDialog(Activity activity) {
        try {
            if (activity == null || activity.isFinishing())
                return;

            getProgress(activity);

            // After getProgress the dialog is either newly built and already shown, or an existing
            // one that was still showing, so this branch is normally skipped.
            if (!progressDialog.isShowing())
                progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(Activity activity, String message) {

        try {
            if (activity == null || activity.isFinishing())
                return;
            getProgress(activity);

            // A null or empty message leaves the text as it is; if the dialog was already showing,
            // that is the previous message, e.g. showing "Saving" and then calling with "" keeps
            // "Saving".
            if (!TextUtils.isEmpty(message))
                progressMessage.setText(message);
            if (!progressDialog.isShowing())
                progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // References are cleared only if the dialog was showing. A hidden dialog is kept
                // here and rebuilt by getProgress.
                progressDialog = null;
                progressMessage = null;
                progressView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A dialog that is no longer showing is rebuilt together with its view. Otherwise later
     * calls reuse them until dismissProgressDialog clears them.
     */
    public void getProgress(Context context) {

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = null;
            progressView = null;
        }

        // progressView is null after the reset above, after dismissProgressDialog or after
        // clearAllDialog, so a fresh layout is inflated with the current Context.
        if (progressView == null || progressMessage == null) {
            progressView = LayoutInflater.from(context).inflate(R.layout.dialog_load, null);
            progressMessage = progressView.findViewById(R.id.text_show);
        }

        if (progressDialog == null) {
            progressDialog = new AlertDialog.Builder(context, R.style.CustomDialogStyle)
                    .create();
            progressDialog.setCanceledOnTouchOutside(false);
            // Window features must be requested before the dialog installs its content, which
            // happens on its first show, so this call comes before show().
            progressDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            progressDialog.show();
            // Gravity is changed on the live window attributes after show(), and setContentView
            // then replaces the builder's default layout with the loading view.
            progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            progressDialog.setContentView(progressView);
        }

    }

    /**
     * 自定义弹窗
     */
    public void showCustomDialog(final Context context, HashMap<String, String> texts) {
        try {
            LogUtils.e("gzq", "tempContext = " + customContext + "\nnewdContext = " + context);
            // Rebuilds when there is no dialog yet or the caller passes a different Context
            // object; the old dialog is closed first so that it does not stay on screen.
            if (customDialog == null || customContext != context) {
                if (customDialog != null && customDialog.isShowing()) {
                    try {
                        customDialog.dismiss();
                    } catch (Exception ignored) {
                        // The window went away with its destroyed activity.
                    }
                }
                customDialog = new AlertDialog.Builder(context, R.style.CustomDialogStyle).create();
                customDialog.setCanceledOnTouchOutside(false);
                customDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            }
            LogUtils.e("gzq", "show = " + customDialog.isShowing());
            // A dialog that is already showing is left untouched, so texts passed while it is
            // visible are ignored.
            if (!customDialog.isShowing()) {
                customDialog.show();
                customDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                // customContext still holds the previous caller at this point (it is updated only
                // at the end), so a changed Context also forces a fresh inflate; otherwise the
                // view is reused together with the texts and visibility from the last call.
                if (customView == null || customContext != context) {
                    LogUtils.e("gzq", "new defaultView");
                    customView = null;
                    customView = LayoutInflater.from(context).inflate(R.layout.view_normal_dialog, null);
                    titleView = customView.findViewById(R.id.tv_title);
                    descView = customView.findViewById(R.id.tv_desc);
                    positiveButton = customView.findViewById(R.id.btn_positive);
                    negativeButton = customView.findViewById(R.id.btn_negative);
                    driverView = customView.findViewById(R.id.btn_driver);
                }

                // A null or empty map skips this block, so the view keeps its layout defaults or
                // the values from the previous call. The keys are title, desc, btnPosi and
                // btnNega, and a missing or empty value hides the matching view. Example:
                // {title=Tip, btnPosi=OK} hides desc, the negative button and the divider.
                if (texts != null && !texts.isEmpty()) {
                    if (TextUtils.isEmpty(texts.get("title"))) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(texts.get("title"));
                    }
                    if (TextUtils.isEmpty(texts.get("desc"))) {
                        descView.setVisibility(View.GONE);
                    } else {
                        descView.setVisibility(View.VISIBLE);
                        descView.setText(texts.get("desc"));
                    }

                    // Reset on every call because a reused view may still carry the hidden divider
                    // from an earlier one-button dialog.
                    driverView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(texts.get("btnPosi"))) {
                        positiveButton.setVisibility(View.GONE);
                        // The divider is hidden if either button is missing and shown otherwise.
                        driverView.setVisibility(View.GONE);
                    } else {
                        positiveButton.setVisibility(View.VISIBLE);
                        positiveButton.setText(texts.get("btnPosi"));
                        // Both buttons route to onClick below, which tells them apart by view id.
                        positiveButton.setOnClickListener(this);
                    }

                    if (TextUtils.isEmpty(texts.get("btnNega"))) {
                        negativeButton.setVisibility(View.GONE);
                        driverView.setVisibility(View.GONE);
                    } else {
                        negativeButton.setVisibility(View.VISIBLE);
                        negativeButton.setText(texts.get("btnNega"));
                        negativeButton.setOnClickListener(this);
                    }
                }

                // Content and width are set after show().
                customDialog.setContentView(customView);
                WindowManager.LayoutParams params = customDialog.getWindow().getAttributes();
                params.width = ScreenUtils.dp2px(context, 280.0F);
                customDialog.getWindow().setAttributes(params);
                // Recorded only when the dialog was shown here, so the next call compares against
                // the Context this view was built for.
                customContext = context;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs; with no listener set, a tap only
        // closes it.
        if (v == null) return;
        switch (v.getId()) {
            case R.id.btn_positive:
                getInstance().dismissCustomDialog();
                if (this.clickListener != null)
                    clickListener.onPositiveClick();
                break;
            case R.id.btn_negative:
                getInstance().dismissCustomDialog();
                if (this.clickListener != null)
                    clickListener.onNegativeClick();
                break;
        }
    }

    /**
     * A single shared listener: each setOnDialogBtnClick replaces the previous one, and it stays
     * set after the dialog closes, so a later dialog reports to whoever registered last.
     */
    private DialogBtnClickListener clickListener;
    /**
     * Divider between the two buttons, shown only when both have text.
     */
    private View driverView;

    /**
     * 设置弹框任务按钮的点击监听
     */
    public void setOnDialogBtnClick(DialogBtnClickListener listener) {
        this.clickListener = listener;
    }

    public interface DialogBtnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * 隐藏自定义弹窗
     */
    public void dismissCustomDialog() {
        try {
            // Only a showing dialog is dismissed and released; customView is not cleared, so the
            // next call with the same Context reuses it with its last texts.
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
                customDialog.setContentView(null);
                customDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows customView in a reusable dialog configured by the keys anim (window animation, 0 by
     * default), local (Gravity, CENTER by default), touchOutside and setCancelable (both true by
     * default) and width.
     */
    public void showCDialog(View customView, Context context, HashMap<String, Object> config) {
        int anim = 0;
        int local = Gravity.CENTER;
        int width = 0;
        boolean touchOutside = true;//点击空白处是否消失
        boolean canCanle = true; //是否可点击返回键消失
        try {
            // Values are cast straight to int or boolean. A wrong type throws, and this try
            // catches it, so keys read earlier keep their values and later ones stay at their
            // defaults, while the dialog is still shown. Example: {anim=5, width="300"} applies
            // anim 5 and keeps width 0.
            if (config != null && !config.isEmpty()) {
                if (config.get("anim") != null) {
                    anim = (int) config.get("anim");
                }
                if (config.get("local") != null) {
                    local = (int) config.get("local");
                }
                if (config.get("touchOutside") != null) {
                    touchOutside = (boolean) config.get("touchOutside");
                }
                if (config.get("setCancelable") != null) {
                    canCanle = (boolean) config.get("setCancelable");
                }
                // width goes through ScreenUtils.dp2px before use; when it is absent it stays 0
                // and the window width is left unchanged.
                if (config.get("width") != null) {
                    int pWidth = (int) config.get("width");
                    width = ScreenUtils.dp2px(context, pWidth);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // touchOutside and cancelable are applied again before each show, so a reused
            // dialog takes the new settings.
            if (cDialog == null || cDialogContext != context) {
                cDialogContext = context;
                cDialog = new AlertDialog.Builder(context, R.style.CustomDialogStyle).create();
                cDialog.setCanceledOnTouchOutside(touchOutside);
                cDialog.setCancelable(canCanle);
                cDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            }
            // A dialog that is already showing keeps its content and settings; the view and config
            // passed in this call are ignored.
            if (!cDialog.isShowing()) {
                cDialog.setCanceledOnTouchOutside(touchOutside);
                cDialog.setCancelable(canCanle);
                cDialog.show();
                cDialog.getWindow().getAttributes().gravity = local;
                // Gravity and animation are written to the window after show(), and the content is
                // set last, after the width.
                cDialog.getWindow().setWindowAnimations(anim);
                if (width != 0) {
                    WindowManager.LayoutParams params = cDialog.getWindow().getAttributes();
                    params.width = width;
                    cDialog.getWindow().setAttributes(params);
                }
                cDialog.setContentView(customView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissCDialog() {
        try {
            // Only a showing dialog is released; a hidden one stays referenced and is reused by
            // the next showCDialog with the same Context.
            if (cDialog != null && cDialog.isShowing()) {
                cDialog.dismiss();
                cDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
