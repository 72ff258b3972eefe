/*
 * Shows short messages through one shared custom Toast that is kept in static state and reused
 * between calls. makeText and makeLeftImgText inflate a layout when no toast exists; otherwise
 * they update the existing views in place, and they drop repeats of the same text or image inside
 * a time window. dismissHandler cancels and clears the shared toast 2000 ms after the last show.
 * It waits in 300 ms steps while toastShowing marks a show in progress. showText and
 * makeCustomView build separate toasts and do not touch this state; dismissHandler is bound to the
 * Looper of the thread that first loads the class.
 */
package com.app.utils.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.utils.R;

/***
 * 类名称：ToastUtil<br>
 * 类描述：显示整个项目中的提示，千万不要乱调用<br>
 */
public class ToastUtil {
    /**
     * The shared toast, or null when none exists; cancelToast and the dismiss message both clear
     * it, so the next call builds a new one.
     */
    private static Toast toast;
    /**
     * Shared by the text and image variants, so a text toast also restarts the repeat window used
     * by the image checks.
     */
    private static long lastToastTime = 0;
    /**
     * Only makeText(String) updates this; the image variants deduplicate by lastToastImageRes
     * instead.
     */
    private static String lastToastText = "";
    private static int lastToastImageRes;
    /**
     * Set while a show is being prepared; a dismiss message that arrives during that time is
     * postponed rather than cancelling the toast.
     */
    private static boolean toastShowing = false;// 防止makeText点击多次

    @SuppressLint("HandlerLeak")
    private static Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    // When no show is in progress, the toast is cancelled and cleared; otherwise
                    // the check runs again 300 ms later.
                    if (!toastShowing) {
                        cancelToast();
                        toast = null;
                    } else {
                        dismissHandler.sendEmptyMessageDelayed(0, 300);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * 弹出吐司<br>
     *
     * @param text ——弹出吐司的文字<br>
     */
    public static void makeText(String text) {
        toastShowing = true;
        // The same text within 2000 ms is dropped. Text shown at t=0 and again at t=1500 appears
        // once, while the same text at t=2100 or different text appears at once.
        if (lastToastText != null && lastToastText.equals(text) && System.currentTimeMillis() - lastToastTime < 2000) {
            toastShowing = false;
            return;
        }
        lastToastText = text;
        lastToastTime = System.currentTimeMillis();
        // Gravity, duration and layout are set only when the toast is created. The reuse branch
        // changes only text1, so a toast first built by an image variant keeps its icon and
        // position.
        if (toast == null) {
            try {
                toast = new Toast(AppContext.getInstance().getContext());
                toast.setGravity(Gravity.CENTER, 0, 0); // 设置提示内容居中显示
                toast.setDuration(Toast.LENGTH_SHORT);
                LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance().getContext());
                View layout = inflater.inflate(R.layout.toast_center_text, null);
                ((TextView) layout.findViewById(android.R.id.text1)).setText(text);
                toast.setView(layout);
                // Schedules the dismiss 2 s after creation; the reuse branch removes any pending
                // message and schedules again, so the toast lasts 2 s after the latest call.
                dismissHandler.sendEmptyMessageDelayed(0, 2000);
            } catch (Exception e) {
                toastShowing = false;
                // On failure, an immediate dismiss message clears whatever part of the toast was
                // set, since toastShowing is already false.
                dismissHandler.sendEmptyMessage(0);
                return;
            }
        } else {
            if (toast != null) {
                ((TextView) toast.getView().findViewById(android.R.id.text1)).setText(text);
                dismissHandler.removeMessages(0);
                dismissHandler.sendEmptyMessageDelayed(0, 2000);
            }
        }
        toast.show();
        toastShowing = false;
    }

    /**
     * Public, so callers can drop the shared toast early; the next makeText call then rebuilds it.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }

        toast = null;
    }

    /**
     * Uses a plain system toast that is not deduplicated and not tracked by cancelToast.
     */
    public static void showText(String text) {
        Toast.makeText(AppContext.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /***
     * 弹出吐司<br>
     *
     * @param drawableId ——弹出吐司的图片<br>
     *                   text ——弹出吐司的文字<br>
     */
    public static void makeText(int drawableId, String text) {
        // A null context does nothing. Repeats are matched by drawableId alone within 5000 ms, so
        // the same image with different text inside that window is dropped.
        toastShowing = AppContext.getInstance().getContext() != null;
        if (AppContext.getInstance().getContext() != null) {
            if (drawableId == lastToastImageRes && System.currentTimeMillis() - lastToastTime < 5000) {// 同一张图片，5秒内只显示一次
                toastShowing = false;
                return;
            }
            lastToastImageRes = drawableId;
            lastToastTime = System.currentTimeMillis();

            if (toast == null) {
                try {
                    toast = new Toast(AppContext.getInstance().getContext());
                    toast.setGravity(Gravity.CENTER, 0, 0); // 设置提示内容居中显示
                    toast.setDuration(Toast.LENGTH_SHORT);
                    LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance().getContext());
                    View layout = inflater.inflate(R.layout.toast_center_img_text, null);
                    ((ImageView) layout.findViewById(android.R.id.icon)).setImageResource(drawableId);
                    ((TextView) layout.findViewById(android.R.id.text1)).setText(text);
                    toast.setView(layout);
                    dismissHandler.sendEmptyMessageDelayed(0, 2000);
                } catch (Exception e) {
                    toastShowing = false;
                    dismissHandler.sendEmptyMessage(0);
                    return;
                }
            } else {
                // A shared toast without a view is left unchanged.
                if (toast.getView() == null) {
                    toastShowing = false;
                    return;
                }
                // Each view is null-checked because the shared toast may hold a layout built by
                // another variant.
                ImageView tempIcon = toast.getView().findViewById(android.R.id.icon);

                //保护下，后边的代码有空指针的可能
                if (tempIcon != null) {
                    tempIcon.setImageResource(drawableId);
                }
                TextView tempText = toast.getView().findViewById(android.R.id.text1);
                if (tempText != null) {
                    tempText.setText(text);
                }
                dismissHandler.removeMessages(0);
                dismissHandler.sendEmptyMessageDelayed(0, 2000);
            }
            toast.show();
            toastShowing = false;
        }
    }

    /***
     * 弹出吐司<br>
     *
     * @param drawableId ——弹出吐司的图片<br>
     *                   text ——弹出吐司的文字<br>
     */
    public static void makeLeftImgText(int drawableId, String text) {
        // Uses a 2000 ms repeat window keyed by drawableId. The reuse branch neither resets nor
        // reschedules the dismiss message, so the toast keeps the timer from its earlier show.
        toastShowing = true;
        if (AppContext.getInstance().getContext() != null) {
            if (drawableId == lastToastImageRes && System.currentTimeMillis() - lastToastTime < 2000) {// 同一张图片，2秒内只显示一次
                return;
            }
            lastToastImageRes = drawableId;
            lastToastTime = System.currentTimeMillis();
            if (toast == null) {
                try {
                    toast = new Toast(AppContext.getInstance().getContext());
                    // Toast offsets are in pixels, so 150 means 150 px above the bottom edge.
                    toast.setGravity(Gravity.BOTTOM, 0, 150); // 设置提示内容底部显示
                    toast.setDuration(Toast.LENGTH_SHORT);
                    LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance().getContext());
                    View layout = inflater.inflate(R.layout.toast_center_left_img_text, null);
                    ((ImageView) layout.findViewById(android.R.id.icon)).setImageResource(drawableId);
                    ((TextView) layout.findViewById(android.R.id.text1)).setText(text);
                    toast.setView(layout);
                    dismissHandler.sendEmptyMessageDelayed(0, 2000);
                } catch (Exception e) {
                    toastShowing = false;
                    dismissHandler.sendEmptyMessage(0);
                    return;
                }
            } else {
                if (toast.getView() == null) {
                    toastShowing = false;
                    return;
                }
                ImageView tempIcon = toast.getView().findViewById(android.R.id.icon);

                //保护下，后边的代码有空指针的可能
                if (tempIcon != null) {
                    tempIcon.setImageResource(drawableId);
                }
                TextView tempText = toast.getView().findViewById(android.R.id.text1);
                if (tempText != null) {
                    tempText.setText(text);
                }
            }
            toast.show();
            toastShowing = false;
        }
    }


    /**
     * 弹出自定义吐司<br>
     *
     * @param layout ——布局id<br>
     */
    public static void makeCustomView(int layout) {
        // A new local toast that hides the shared field. It is not deduplicated, not timed by
        // dismissHandler, and not reachable by cancelToast.
        Toast toast = new Toast(AppContext.getInstance().getContext());
        toast.setGravity(Gravity.CENTER, 0, 0); // 设置提示内容居中显示
        toast.setDuration(Toast.LENGTH_SHORT);
        try {
            LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance().getContext());
            View toastView = inflater.inflate(layout, null);
            toast.setView(toastView);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
