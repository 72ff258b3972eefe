/*
 * Binds the nine @BindView fields of BuyOneScrollDialog to views found by id, and nulls them again
 * on unbind. The one-argument constructor searches the dialog window's decor view. Each lookup
 * throws IllegalStateException when an id is missing or the found view is of another class than
 * requested.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class BuyOneScrollDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind sees null and throws.
     */
    private BuyOneScrollDialog target;

    @UiThread
    public BuyOneScrollDialog_ViewBinding(BuyOneScrollDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyOneScrollDialog_ViewBinding(BuyOneScrollDialog target, View source) {
        this.target = target;

        target.tvBuystate = Utils.findRequiredViewAsType(source, R.id.tv_buystate, "field 'tvBuystate'", TextView.class);
        target.tvYuE = Utils.findRequiredViewAsType(source, R.id.tv_yu_e, "field 'tvYuE'", TextView.class);
        target.tvAutobuy = Utils.findRequiredViewAsType(source, R.id.tv_autobuy, "field 'tvAutobuy'", CheckBox.class);
        target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", Button.class);
        target.readSettingLlMenu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'readSettingLlMenu'", LinearLayout.class);
        // bottomDriver1 is fetched with findRequiredView and stays a plain View, matching its
        // declared type.
        target.bottomDriver1 = Utils.findRequiredView(source, R.id.bottom_driver1, "field 'bottomDriver1'");
        target.tvHuo = Utils.findRequiredViewAsType(source, R.id.tv_huo, "field 'tvHuo'", TextView.class);
        target.tvGuanzhuwx = Utils.findRequiredViewAsType(source, R.id.tv_guanzhuwx, "field 'tvGuanzhuwx'", Button.class);
        target.llTuiguang = Utils.findRequiredViewAsType(source, R.id.ll_tuiguang, "field 'llTuiguang'", LinearLayout.class);
    }

    /**
     * Nulls target first, then every bound field, so dialog methods that guard against null views,
     * such as setAutoBuyCheck, skip their work afterward.
     */
    @Override
    @CallSuper
    public void unbind() {
        BuyOneScrollDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBuystate = null;
        target.tvYuE = null;
        target.tvAutobuy = null;
        target.tvButton = null;
        target.readSettingLlMenu = null;
        target.bottomDriver1 = null;
        target.tvHuo = null;
        target.tvGuanzhuwx = null;
        target.llTuiguang = null;
    }
}
