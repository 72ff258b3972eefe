/*
 * Binds the RadioGroup, SimpleIndicator and ViewPager of AmountPayHistoryActivity by id and nulls
 * them on unbind. All three lookups are required, so a layout missing any of these ids fails at
 * bind time with the field's name in the error.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.SimpleIndicator;

public class AmountPayHistoryActivity_ViewBinding implements Unbinder {
    private AmountPayHistoryActivity target;

    @UiThread
    public AmountPayHistoryActivity_ViewBinding(AmountPayHistoryActivity target) {
        // With no root given, this searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AmountPayHistoryActivity_ViewBinding(AmountPayHistoryActivity target, View source) {
        this.target = target;

        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.listIndicator = Utils.findRequiredViewAsType(source, R.id.list_indicator, "field 'listIndicator'", SimpleIndicator.class);
        target.vpContentView = Utils.findRequiredViewAsType(source, R.id.vp_contentView, "field 'vpContentView'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AmountPayHistoryActivity target = this.target;
        // Target is cleared before the fields, so only the first unbind succeeds and any later one
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
        target.listIndicator = null;
        target.vpContentView = null;
    }
}
