/*
 * Tracks open activities in two static stacks, so any code can finish them by instance, by class
 * or all at once. Activities are seen only if pushed with addActivity, and detail pages also with
 * addDetailActivity. The finish methods remove entries as they finish them. The separate detail
 * stack lets the oldest detail page be closed, which also drops it from the main stack.
 */
package com.aldalix.dasheng.data;

import android.app.Activity;
import android.content.Context;

import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    /**
     * Static and created on the first add, so every query treats null as empty.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;
    private static Stack<ReadDetailsActivity> detailStack;

    private AppManager() {
    }

    // 单例模式
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    // 添加Activity到堆栈
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    // 结束堆栈中最后一个Activity
    public void finishActivity() {
        // Tries the top activity; if it is already finishing, it is dropped and the next one down
        // is tried in a recursive call. A null top entry stops the walk.
        if (activityStack == null || activityStack.size() == 0)
            return;
        Activity activity = activityStack.lastElement();
        if (activity != null) {
            if (!activity.isFinishing()) {
                finishActivity(activity);
            } else {
                activityStack.remove(activity);
                finishActivity();

            }
        }
    }

    //得到最后的activity但不为关闭

    public Activity getLastActivity() {
        if (activityStack == null || activityStack.size() == 0)
            return null;
        Activity lastActivity = activityStack.lastElement();
        return lastActivity;

    }

    // 结束指定的Activity
    public void finishActivity(Activity activity) {
        // Removes the entry before finishing it; does nothing until something has been added.
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    // 结束指定类名的Activity
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        if (cls == null) {
            return;
        }
        // 遍历副本，finishActivity 会从堆栈中移除
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (cls.equals(activity.getClass())) {
                finishActivity(activity);
            }
        }

    }

    // 判断当前是否有该Activity
    public boolean isHaveActivity(Class<?> cls) {
        // Compares class names, so an instance of a subclass does not match.
        if (activityStack == null) {
            return false;
        }
        for (Activity activity : activityStack) {
            if (activity.getClass().getName().equals(cls.getName())) {
                return true;
            }
        }
        return false;

    }

    /**
     * Walks from the top down, finishing and removing activities until it reaches an instance of
     * cls (kept) or a null entry. Example: stack [A, B, C, D] with cls B finishes D, then C, and
     * stops at B. If cls is absent, every entry is finished.
     */
    public void finishAllActivityByActivityName(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        if (cls == null) {
            return;
        }
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity == null) {
                break;
            }
            if (cls.equals(activity.getClass())) {
                break;
            } else {
                activityStack.get(i).finish();
                activityStack.remove(i);
            }
        }
    }

    //结束所有的Activity
    public void finishAllActivity() {
        // Finishes each non-null entry bottom first, then clears the stack in one step, so the
        // indices stay valid during the loop.
        if (activityStack == null) {
            return;
        }

        int length = activityStack.size();
        for (int i = 0; i < length; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }


    /**
     * 添加详情页面的activity
     *
     * @param activity
     */
    public void addDetailActivity(ReadDetailsActivity activity) {
        if (detailStack == null) {
            detailStack = new Stack<>();
        }
        detailStack.add(activity);
    }

    /**
     * 移除最后一个详情页面的activity
     */
    public void removeLastDetailActivity() {
        // Stops tracking the newest detail page without finishing it.
        if (detailStack == null || detailStack.size() == 0)
            return;
        ReadDetailsActivity activity = detailStack.lastElement();
        detailStack.remove(activity);
    }

    /**
     * 结束堆栈中第一个详情页面的activity
     */
    public void finishFirstDetailActivity() {
        // Closes the oldest detail page and also removes it from activityStack. An entry already
        // finishing is dropped, and the next oldest is tried recursively, as in finishActivity().
        if (detailStack == null || detailStack.size() == 0)
            return;
        ReadDetailsActivity activity = detailStack.firstElement();
        if (activity != null) {
            if (!activity.isFinishing()) {
                finishDetailActivity(activity);
                if(activityStack!=null&&activityStack.size()>0){
                    activityStack.remove(activity);
                }
            } else {
                detailStack.remove(activity);
                finishFirstDetailActivity();

            }
        }
    }

    // 结束指定的Activity
    public void finishDetailActivity(ReadDetailsActivity activity) {
        // Acts only when the detail stack is non-empty; then the activity is removed from it and
        // finished.
        if (activity != null && detailStack != null && detailStack.size() > 0) {
            detailStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 获取详情页面的activity的个数
     * @return
     */
    public int getDetailActivityCount() {
        if (detailStack == null || detailStack.size() == 0) {
            return 0;
        }
        return detailStack.size();
    }

}
