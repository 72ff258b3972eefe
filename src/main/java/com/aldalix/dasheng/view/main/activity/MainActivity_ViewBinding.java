/*
 * Binds MainActivity's rlStoryGuide field to the rl_story_guide view found under a source view,
 * and sets that field back to null on unbind.
 */
package com.aldalix.dasheng.view.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    @UiThread
    public MainActivity_ViewBinding(MainActivity activity) {
        // Without an explicit source, the window's decor view is searched, which covers the whole
        // activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity activity, View source) {
        this.activity = activity;
        // Throws if the view is absent or not a RelativeLayout, so a layout change that drops this
        // id fails at binding time.
        activity.rlStoryGuide = Utils.findRequiredViewAsType(source, R.id.rl_story_guide, "field 'rlStoryGuide'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity activity = this.activity;
        // A second unbind throws, because the first call has already cleared the activity
        // reference.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.rlStoryGuide = null;
        }
    }
}
