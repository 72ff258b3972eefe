/*
 * Copies the views of a ReadSettingDialog's layout into its fields and later clears them again,
 * following the Butter Knife binding pattern. The two-argument constructor looks up each id under
 * a source view with Utils.findRequiredViewAsType, which throws if a view is absent or of the
 * wrong class. The one-argument constructor uses the dialog window's decor view as that source, so
 * the dialog's content must already be set. unbind nulls every bound field and drops the target,
 * after which a second unbind throws IllegalStateException.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.SetTextSizeView;

public class ReadSettingDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; it is set by the constructor and nulled by unbind, so null marks the
     * bindings as already cleared.
     */
    private ReadSettingDialog target;

    @UiThread
    public ReadSettingDialog_ViewBinding(ReadSettingDialog target) {
        // Searches the whole window tree of the dialog, so every id looked up below must exist in
        // the content that has been set on it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
        this.target = target;

        // The quoted field name is only used in the exception text when the lookup fails, so the
        // failing field can be identified.
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.readSettingTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'readSettingTvFontMinus'", ImageView.class);
        target.readSettingTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'readSettingTvFont'", TextView.class);
        target.readSettingTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'readSettingTvFontPlus'", ImageView.class);
        target.mCbFontDefault = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_font_default, "field 'mCbFontDefault'", CheckBox.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        // Each background option is bound as its own RadioButton, in addition to the group bound
        // further down.
        target.readSettingBg1 = Utils.findRequiredViewAsType(source, R.id.read_setting_bg1, "field 'readSettingBg1'", RadioButton.class);
        target.readSettingBg2 = Utils.findRequiredViewAsType(source, R.id.read_setting_bg2, "field 'readSettingBg2'", RadioButton.class);
        target.readSettingBg3 = Utils.findRequiredViewAsType(source, R.id.read_setting_bg3, "field 'readSettingBg3'", RadioButton.class);
        target.readSettingBg4 = Utils.findRequiredViewAsType(source, R.id.read_setting_bg4, "field 'readSettingBg4'", RadioButton.class);
        target.readSettingBg5 = Utils.findRequiredViewAsType(source, R.id.read_setting_bg5, "field 'readSettingBg5'", RadioButton.class);
        target.readBgMode = Utils.findRequiredViewAsType(source, R.id.read_bg_mode, "field 'readBgMode'", RadioGroup.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
        target.mRbSimulation = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'mRbSimulation'", RadioButton.class);
        target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
        target.mRbScroll = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_scroll, "field 'mRbScroll'", RadioButton.class);
        target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'mRbNone'", RadioButton.class);
        target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
        target.mInterval05 = Utils.findRequiredViewAsType(source, R.id.read_setting_interval05, "field 'mInterval05'", RadioButton.class);
        target.mInterval10 = Utils.findRequiredViewAsType(source, R.id.read_setting_interval10, "field 'mInterval10'", RadioButton.class);
        target.mInterval20 = Utils.findRequiredViewAsType(source, R.id.read_setting_interval20, "field 'mInterval20'", RadioButton.class);
        target.mIntervalMode = Utils.findRequiredViewAsType(source, R.id.read_setting_interval_mode, "field 'mIntervalMode'", RadioGroup.class);
        target.readSettingLlMenu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'readSettingLlMenu'", LinearLayout.class);
        // Bound as the custom SetTextSizeView type, so binding fails right here if the layout puts
        // a different view class under this id.
        target.settextsize = Utils.findRequiredViewAsType(source, R.id.settextsize, "field 'settextsize'", SetTextSizeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field nulled before clearing, so a repeated
        // unbind throws instead of silently running twice.
        ReadSettingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be released even while the dialog object is still
        // referenced; dialog code that touches these fields after unbind will see null.
        target.tvTitle1 = null;
        target.readSettingTvFontMinus = null;
        target.readSettingTvFont = null;
        target.readSettingTvFontPlus = null;
        target.mCbFontDefault = null;
        target.tvTitle2 = null;
        target.readSettingBg1 = null;
        target.readSettingBg2 = null;
        target.readSettingBg3 = null;
        target.readSettingBg4 = null;
        target.readSettingBg5 = null;
        target.readBgMode = null;
        target.tvTitle3 = null;
        target.mRbSimulation = null;
        target.mRbCover = null;
        target.mRbScroll = null;
        target.mRbNone = null;
        target.mRgPageMode = null;
        target.tvTitle4 = null;
        target.mInterval05 = null;
        target.mInterval10 = null;
        target.mInterval20 = null;
        target.mIntervalMode = null;
        target.readSettingLlMenu = null;
        target.settextsize = null;
    }
}
