/*
 * Binds AutobuyActivity's ListView and its empty-state layout by id, and clears both on unbind.
 * The empty layout is found by the framework id android.R.id.empty, so the layout must use that
 * id. Lookups throw if a view is missing.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class AutobuyActivity_ViewBinding implements Unbinder {
    private AutobuyActivity target;

    @UiThread
    public AutobuyActivity_ViewBinding(AutobuyActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutobuyActivity_ViewBinding(AutobuyActivity target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutobuyActivity target = this.target;
        // Only the first unbind succeeds; later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.empty = null;
    }
}
