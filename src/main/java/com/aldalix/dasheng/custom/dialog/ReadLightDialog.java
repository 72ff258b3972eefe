/*
 * Bottom panel for screen brightness while reading: a seek bar, minus and plus buttons, and a
 * switch to follow the system level, styled for day or night. onCreate binds the views, loads the
 * saved level, auto flag and night flag from SettingManager, applies them to the controls and only
 * then attaches listeners. Any manual change turns auto off both on screen and in storage.
 * Dragging applies brightness live but saves only on release; each button step saves at once.
 * setAdapterNighted lets the host restyle an open panel.
 */
package com.aldalix.dasheng.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.SwitchView;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.utils.BrightnessUtil;

/**
 * 修改亮度底部弹窗
 */

public class ReadLightDialog extends Dialog {
    /**
     * Used for resources and for BrightnessUtil; stays null when the Context constructor gets
     * something other than an Activity.
     */
    private Activity activity;

    /**
     * Snapshot of saved settings, read once in initSettings; later changes go straight to
     * SettingManager, not to these fields.
     */
    private boolean nightMode;
    private boolean brightnessAuto;
    private int brightness;
    private SettingManager settings;
    @BindView(R.id.read_light_progress)
    SeekBar mSbBrightness;
    @BindView(R.id.switch_defxitong)
    SwitchView mCbBrightnessAuto;
    @BindView(R.id.read_setting_iv_brightness_minus)
    ImageView mIvBrightnessMinus;
    @BindView(R.id.read_setting_iv_brightness_plus)
    ImageView mIvBrightnessPlus;
    @BindView(R.id.read_light_rl_menu)
    RelativeLayout readLightRlMenu;

    /**
     * Uses the default dialog theme, unlike the Activity overload, which applies
     * ReadSettingDialog.
     */
    public ReadLightDialog(@NonNull Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public ReadLightDialog(@NonNull Activity context) {
        super(context, R.style.ReadSettingDialog);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_read_light);
        ButterKnife.bind(this);
        setWindowLayout();
        // Settings must load before applyTheme reads them. Listeners come after, so applyTheme's
        // setProgress cannot fire onProgressChanged and switch auto off.
        initSettings();
        applyTheme();
        setListeners();
    }

    private void setWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initSettings() {
        settings = SettingManager.getInstance();
        brightnessAuto = settings.isBrightnessAuto();
        nightMode = settings.isNightMode();
        brightness = settings.getBrightness();
    }

    /**
     * 根据“是否为夜间模式”、“是否跟随系统亮度”、“当前亮度”三个因素更新对应控件的状态
     *
     */
    private void applyTheme() {
        // The saved level is used directly as seek-bar progress; SeekBar clamps it into 0..max.
        mSbBrightness.setProgress(brightness);
        mCbBrightnessAuto.setOpened(brightnessAuto);

        if (nightMode) {
            // Night style
            mSbBrightness.setProgressDrawable(ContextCompat.getDrawable(activity,R.drawable.seekbar_night_bg));
            mSbBrightness.setThumb(ContextCompat.getDrawable(activity,R.drawable.slider_btn_night));
            mCbBrightnessAuto.setBgColor(ContextCompat.getColor(activity,R.color.night_bg));
            mCbBrightnessAuto.setColor(ContextCompat.getColor(activity,R.color.app_theme_green_night),
                    ContextCompat.getColor(activity,R.color.app_theme_green_night),
                    ContextCompat.getColor(activity,R.color.setting_textcolor_night),
                    ContextCompat.getColor(activity,R.color.setting_textcolor_night),
                    ContextCompat.getColor(activity,R.color.setting_textcolor_night));
            readLightRlMenu.setBackgroundColor(ContextCompat.getColor(activity,R.color.night_bg));
        } else {
            // Day style
            mSbBrightness.setProgressDrawable(ContextCompat.getDrawable(activity,R.drawable.seekbar_bg));
            mSbBrightness.setThumb(ContextCompat.getDrawable(activity,R.drawable.slider_btn_day));
            mCbBrightnessAuto.setBgColor(ContextCompat.getColor(activity,R.color.white));
            mCbBrightnessAuto.setColor(ContextCompat.getColor(activity,R.color.app_theme_green),
                    ContextCompat.getColor(activity,R.color.app_theme_green),
                    ContextCompat.getColor(activity,R.color.button_selected),
                    ContextCompat.getColor(activity,R.color.button_selected),
                    ContextCompat.getColor(activity,R.color.button_selected));
            readLightRlMenu.setBackgroundColor(ContextCompat.getColor(activity,R.color.day_bg));
        }
    }

    private void setListeners() {
        mIvBrightnessMinus.setOnClickListener(this::decreaseBrightness);
        mIvBrightnessPlus.setOnClickListener(this::increaseBrightness);

        /**
         * 拖动改变亮度
         */
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires for any progress change, including setProgress from the buttons, so those
            // steps also turn auto off here and apply the level.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mCbBrightnessAuto.isOpened()) {
                    mCbBrightnessAuto.setOpened(false);
                    SettingManager.getInstance().setAutoBrightness(false);
                }

                BrightnessUtil.setBrightness(activity,progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the drag ends; positions passed through while dragging change
                // the screen but not the stored value.
                int brightness = seekBar.getProgress();
                SettingManager.getInstance().setBrightness(brightness);
            }
        });

        /**
         * 系统亮度切换
         */
        mCbBrightnessAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the switch state at click time. If open, the current system screen
                // brightness is applied to the activity; otherwise the seek-bar level is. That
                // state is saved as the auto flag.
                boolean mBrightnessAutoChecked = mCbBrightnessAuto.isOpened();
                if (mBrightnessAutoChecked) {
                    int currBrightness = BrightnessUtil.getScreenBrightness(activity);
                    BrightnessUtil.setBrightness(activity, currBrightness);
                } else {
                    int currBrightness = mSbBrightness.getProgress();
                    BrightnessUtil.setBrightness(activity, currBrightness);
                }

                SettingManager.getInstance().setAutoBrightness(mBrightnessAutoChecked);
            }
        });
    }

    /**
     * 降低亮度
     */
    private void decreaseBrightness(View v) {
        if (mCbBrightnessAuto.isOpened()) {
            mCbBrightnessAuto.setOpened(false);
            SettingManager.getInstance().setAutoBrightness(false);
        }
        // One step down. At progress 0 the result is -1 and the method returns, but auto has
        // already been switched off.
        int brightness = mSbBrightness.getProgress() - 1;
        if (brightness < 0) {
            return;
        }
        // setProgress also runs onProgressChanged, which applies the same level before the
        // explicit apply and save below.
        mSbBrightness.setProgress(brightness);

        BrightnessUtil.setBrightness(activity,brightness);

        SettingManager.getInstance().setBrightness(brightness);
    }

    /**
     * 增加亮度
     */
    private void increaseBrightness(View v) {
        if (mCbBrightnessAuto.isOpened()) {
            mCbBrightnessAuto.setOpened(false);
            SettingManager.getInstance().setAutoBrightness(false);
        }
        // One step up. At progress equal to getMax() the sum exceeds it and nothing changes except
        // turning auto off.
        int brightness = mSbBrightness.getProgress() + 1;
        if (brightness > mSbBrightness.getMax()) {
            return;
        }
        mSbBrightness.setProgress(brightness);

        BrightnessUtil.setBrightness(activity,brightness);

        SettingManager.getInstance().setBrightness(brightness);
    }

    /**
     * Returns false before the views are bound, otherwise the switch's state.
     */
    public boolean isBrightFollowSystem() {
        if (mCbBrightnessAuto == null) {
            return false;
        } else {
            return mCbBrightnessAuto.isOpened();
        }
    }

    /**
     * Restyles for a day or night change after creation and returns early if any of the three
     * views is unbound. Thumbs here are the ydcircle drawables, not the slider_btn ones applyTheme
     * uses, and the nightMode field is not updated.
     */
    public void setAdapterNighted(boolean nightMode) {
        if (readLightRlMenu == null) {
            return;
        }
        if (mCbBrightnessAuto == null) {
            return;
        }
        if (mSbBrightness == null) {
            return;
        }
        if (nightMode) {
            // Night style
            mSbBrightness.setProgressDrawable(ContextCompat.getDrawable(activity,R.drawable.seekbar_night_bg));
            mSbBrightness.setThumb(ContextCompat.getDrawable(activity,R.drawable.ydcircle_night));
            mCbBrightnessAuto.setBgColor(ContextCompat.getColor(activity,R.color.night_bg));
            mCbBrightnessAuto.setColor(ContextCompat.getColor(activity,R.color.app_theme_green_night),
                    ContextCompat.getColor(activity,R.color.app_theme_green_night),
                    ContextCompat.getColor(activity,R.color.setting_textcolor_night),
                    ContextCompat.getColor(activity,R.color.setting_textcolor_night),
                    ContextCompat.getColor(activity,R.color.setting_textcolor_night));
            readLightRlMenu.setBackgroundColor(ContextCompat.getColor(activity,R.color.night_bg));
        } else {
            // Day style
            mSbBrightness.setProgressDrawable(ContextCompat.getDrawable(activity,R.drawable.seekbar_bg));
            mSbBrightness.setThumb(ContextCompat.getDrawable(activity,R.drawable.ydcircle));
            mCbBrightnessAuto.setBgColor(ContextCompat.getColor(activity,R.color.white));
            mCbBrightnessAuto.setColor(ContextCompat.getColor(activity,R.color.app_theme_green),
                    ContextCompat.getColor(activity,R.color.app_theme_green),
                    ContextCompat.getColor(activity,R.color.button_selected),
                    ContextCompat.getColor(activity,R.color.button_selected),
                    ContextCompat.getColor(activity,R.color.button_selected));
            readLightRlMenu.setBackgroundColor(ContextCompat.getColor(activity,R.color.day_bg));
        }
    }
}
