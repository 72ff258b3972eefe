/*
 * Copies the ShangDialog layout's views into the dialog's fields and clears them on unbind. Each
 * id is looked up under the source view, which by default is the dialog window's decor view, and a
 * missing view aborts binding with an exception naming the field. unbind nulls all thirteen fields
 * and the target reference, so a second call throws IllegalStateException.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;

public class ShangDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check in unbind relies on this.
     */
    private ShangDialog target;

    @UiThread
    public ShangDialog_ViewBinding(ShangDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShangDialog_ViewBinding(ShangDialog target, View source) {
        this.target = target;

        target.tvChaptername = Utils.findRequiredViewAsType(source, R.id.tv_chaptername, "field 'tvChaptername'", TextView.class);
        // The two divider fields are plain View, so findRequiredView is used without a type cast.
        target.bottomDriver1 = Utils.findRequiredView(source, R.id.bottom_driver1, "field 'bottomDriver1'");
        // The cover is bound as GlideImageView, whose load method ShangDialog calls; a different
        // class under giv_img makes binding fail here.
        target.givImg = Utils.findRequiredViewAsType(source, R.id.giv_img, "field 'givImg'", GlideImageView.class);
        target.tvYihuozan = Utils.findRequiredViewAsType(source, R.id.tv_yihuozan, "field 'tvYihuozan'", TextView.class);
        target.tvPaiming = Utils.findRequiredViewAsType(source, R.id.tv_paiming, "field 'tvPaiming'", TextView.class);
        target.tvYihuozanT = Utils.findRequiredViewAsType(source, R.id.tv_yihuozan_t, "field 'tvYihuozanT'", TextView.class);
        target.tvPaimingT = Utils.findRequiredViewAsType(source, R.id.tv_paiming_t, "field 'tvPaimingT'", TextView.class);
        target.tvUseramountT = Utils.findRequiredViewAsType(source, R.id.tv_useramount_t, "field 'tvUseramountT'", TextView.class);
        target.tvUseramount = Utils.findRequiredViewAsType(source, R.id.tv_useramount, "field 'tvUseramount'", TextView.class);
        target.bottomDriver2 = Utils.findRequiredView(source, R.id.bottom_driver2, "field 'bottomDriver2'");
        target.btZengsong = Utils.findRequiredViewAsType(source, R.id.bt_zengsong, "field 'btZengsong'", Button.class);
        target.readSettingLlMenu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'readSettingLlMenu'", LinearLayout.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShangDialog target = this.target;
        // Copying and then nulling target before clearing makes a repeated unbind fail at once
        // rather than clear the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChaptername = null;
        target.bottomDriver1 = null;
        target.givImg = null;
        target.tvYihuozan = null;
        target.tvPaiming = null;
        target.tvYihuozanT = null;
        target.tvPaimingT = null;
        target.tvUseramountT = null;
        target.tvUseramount = null;
        target.bottomDriver2 = null;
        target.btZengsong = null;
        target.readSettingLlMenu = null;
        target.gridview = null;
    }
}
