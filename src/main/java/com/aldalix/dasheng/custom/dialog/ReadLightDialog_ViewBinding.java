/*
 * Binds ReadLightDialog's five view fields from the dialog's decor view and clears them on unbind.
 * Each lookup is required and type-checked, so a missing id or a wrong view class fails at bind
 * time, naming the field. No listeners are attached here; the dialog wires its own. unbind may run
 * only once.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.SwitchView;

public class ReadLightDialog_ViewBinding implements Unbinder {
  private ReadLightDialog target;

  @UiThread
  public ReadLightDialog_ViewBinding(ReadLightDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadLightDialog_ViewBinding(ReadLightDialog target, View source) {
    this.target = target;

    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_light_progress, "field 'mSbBrightness'", SeekBar.class);
    // switch_defxitong must be a SwitchView; otherwise binding throws with mCbBrightnessAuto in
    // the message.
    target.mCbBrightnessAuto = Utils.findRequiredViewAsType(source, R.id.switch_defxitong, "field 'mCbBrightnessAuto'", SwitchView.class);
    target.mIvBrightnessMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_minus, "field 'mIvBrightnessMinus'", ImageView.class);
    target.mIvBrightnessPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_plus, "field 'mIvBrightnessPlus'", ImageView.class);
    target.readLightRlMenu = Utils.findRequiredViewAsType(source, R.id.read_light_rl_menu, "field 'readLightRlMenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadLightDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbBrightness = null;
    target.mCbBrightnessAuto = null;
    target.mIvBrightnessMinus = null;
    target.mIvBrightnessPlus = null;
    target.readLightRlMenu = null;
  }
}
