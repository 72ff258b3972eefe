/*
 * Static helpers for placing an image beside TextView text and for showing or hiding the soft
 * keyboard. The drawable helpers size the drawable themselves because setCompoundDrawables draws
 * with the drawable's own bounds, and they replace all four sides at once. The keyboard helpers
 * defer showing the keyboard through a Handler or View.post, and they skip null or finishing
 * activities.
 */
package com.app.utils.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtil {

    /***
     * 设置textView的左边图片
     *
     * @param context
     * @param textView
     * @param id R.drawable.xxxx
     */
    public static void setTextLeftImage(Context context, TextView textView, int id) {
        // Resources.getDrawable throws NotFoundException for an unknown id, so the null check
        // below does not cover that case.
        Drawable drawable = context.getResources().getDrawable(id);
        if (drawable == null) {
            return;
        }

        // Without bounds, setCompoundDrawables would draw a zero-sized image; the minimum width
        // and height are used instead.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Passing null for the other three sides removes any drawables already placed there.
        textView.setCompoundDrawables(drawable, null, null, null);
        // Text-to-image spacing is 5 dp, converted to pixels by ScreenUtils.dp2px.
        textView.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 5f));
    }

    /***
     * 设置textView的右边图片
     *
     * @param context
     * @param textView
     * @param id R.drawable.xxxx
     */
    public static void setTextRightImage(Context context, TextView textView, int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        if (drawable == null) {
            return;
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Same steps as setTextLeftImage, but the image goes on the right and the left, top and
        // bottom drawables are cleared.
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 5f));
    }


    /**
     * 延迟10毫秒开启键盘
     *
     * @param view
     */
    public static void showSoftwareByView(final View view) {
        if (null == view) {
            return;
        }

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. The request runs 10 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // isActive() without arguments checks whether the input method has any active
                // view; if it has none, no request is sent.
                if (null != inputManager && inputManager.isActive())
                    inputManager.showSoftInput(view, 0);
            }
        }, 10);
    }


    /**
     * 隐藏软键盘
     *
     * @param mActity
     * @param mEditText
     */
    public static void closeInputSoft(Activity mActity, View mEditText) {
        // Skips null arguments and finishing activities. The keyboard is hidden from the window
        // that the given view's token belongs to.
        if (mActity == null || mEditText == null || mActity.isFinishing()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)mActity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); //隐藏键盘

        }
    }

    /***
     * 弹出软键盘
     * @param mActity
     * @param mEditText
     */
    public static void showInputSoft(final Activity mActity, final EditText mEditText) {
        if (mActity == null || mEditText == null || mActity.isFinishing()) {
            return;
        }
        // post queues the request on the view's message queue instead of using a fixed delay, so
        // it runs after work already queued there.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mActity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (null != inputManager && inputManager.isActive()) {
                    inputManager.showSoftInput(mEditText, 0);
                }
            }
        });

    }



}
