/*
 * Bottom-anchored reading-settings dialog that shows the stored font size, line spacing, page-turn
 * animation and background, and passes each change the user makes straight to the given
 * PageLoader. onCreate inflates and binds the views, copies the settings from the SettingManager
 * singleton into fields, marks the matching controls and applies day or night colours, and only
 * then attaches listeners. Font size travels as the sp2px-converted number held in
 * readSettingTvFont: the slider, the plus and minus buttons and the default-size checkbox write
 * it, and the spacing group reads it back. Picking the fifth background turns night mode on, in
 * the SettingManager and in a hosting ReadActivity, and the other four turn it off.
 * setAdapterNighted lets the host recolour the dialog later without touching any checked state.
 */
package com.aldalix.dasheng.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.LogUtils;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.SetTextSizeView;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.read.page.PageLoader;
import com.aldalix.dasheng.view.read.page.PageMode;
import com.aldalix.dasheng.view.read.page.PageStyle;

/**
 * description: 阅读页设置
 */
public class ReadSettingDialog extends Dialog {

    /**
     * Checked means the default size; onFontDefaultChanged acts only when it becomes checked, and
     * the plus and minus handlers uncheck it before changing the size.
     */
    @BindView(R.id.read_setting_cb_font_default)
    CheckBox mCbFontDefault;
    /**
     * The three spacing buttons map to the interval codes 1, 2 and 4, both when checkInterval
     * restores them and when the mIntervalMode listener sends them to the PageLoader.
     */
    @BindView(R.id.read_setting_interval05)
    RadioButton mInterval05;
    @BindView(R.id.read_setting_interval10)
    RadioButton mInterval10;
    @BindView(R.id.read_setting_interval20)
    RadioButton mInterval20;
    /**
     * The four page-mode buttons live in mRgPageMode; checkPageMode maps a PageMode onto them and
     * onPageModeChanged maps a checked id back to a PageMode.
     */
    @BindView(R.id.read_setting_rb_simulation)
    RadioButton mRbSimulation;
    @BindView(R.id.read_setting_rb_cover)
    RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_none)
    RadioButton mRbNone;
    @BindView(R.id.read_setting_rb_scroll)
    RadioButton mRbScroll;
    /**
     * Its listener can call check on this same group to undo a choice, which fires the listener
     * again with the restored id.
     */
    @BindView(R.id.read_setting_rg_page_mode)
    RadioGroup mRgPageMode;
    /**
     * Its listener reads the size from readSettingTvFont, so a spacing change resends the size
     * currently shown.
     */
    @BindView(R.id.read_setting_interval_mode)
    RadioGroup mIntervalMode;

    /**
     * Holds the current size as integer text; the plus, minus and spacing handlers parse it with
     * Integer.valueOf, so only int values are ever written into it here.
     */
    @BindView(R.id.read_setting_tv_font)
    TextView readSettingTvFont;
    @BindView(R.id.read_setting_tv_font_minus)
    ImageView readSettingTvFontMinus;
    @BindView(R.id.read_setting_tv_font_plus)
    ImageView readSettingTvFontPlus;
    /**
     * Seven-position slider, positions 0 to 6, each standing for 15 to 21 sp converted with sp2px;
     * refreshViews and the slider listener hold the same table and must be changed together.
     */
    @BindView(R.id.settextsize)
    SetTextSizeView settextsize;
    /**
     * Its background colour switches between night_bg and day_bg in refreshViews and
     * setAdapterNighted.
     */
    @BindView(R.id.read_setting_ll_menu)
    LinearLayout readSettingLlMenu;
    /**
     * The four section titles are recoloured together with setting_textcolor or
     * setting_textcolor_night.
     */
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    private static final String TAG = "ReadSettingDialog";
    /**
     * Given in sp and converted with sp2px wherever it is used; 18 is also slider position 3, the
     * fallback position in refreshViews and the fallback size in the slider listener.
     */
    private static final int DEFAULT_TEXT_SIZE = 18;
    /**
     * Used as the Context for every resource lookup and sp2px call, and as the target of
     * setToggleNightMode when it is a ReadActivity.
     */
    private Activity activity;
    /**
     * The five background buttons; the fifth also stands for night mode.
     */
    @BindView(R.id.read_bg_mode)
    RadioGroup readBgMode;
    /**
     * Set in initSettings; the background listener writes night mode back through it.
     */
    private SettingManager settingManager;
    // 关于设置
    private int textSize; // 字体大小
    private PageMode pageMode; // 翻页动画
    /**
     * Only 1, 2 and 4 match a spacing button in checkInterval; any other stored value leaves no
     * spacing button checked.
     */
    private int textInterval; // 间距设置
    /**
     * Ignored by checkPageStyle while nightMode is true; setAdapterNighted also returns early
     * while it is still null, that is before initSettings has run.
     */
    private PageStyle pageStyle; // 背景
    private boolean defaultTextSize; // 系统默认字体
    /**
     * Read once in initSettings and used only by refreshViews and checkPageStyle; the background
     * listener updates the SettingManager but not this field.
     */
    private boolean nightMode; // 夜间模式
    /**
     * Receives every change made in the dialog: size and spacing through setTextSize, animation
     * through setPageMode, background through setPageStyle1; its current chapter is also consulted
     * before scroll mode is allowed.
     */
    private PageLoader pageLoader;
    /**
     * readSettingBg1 to readSettingBg5 map in order to PageStyle.BG_0 to BG_4 in both
     * checkPageStyle and the background listener.
     */
    @BindView(R.id.read_setting_bg1)
    RadioButton readSettingBg1;
    @BindView(R.id.read_setting_bg2)
    RadioButton readSettingBg2;
    @BindView(R.id.read_setting_bg3)
    RadioButton readSettingBg3;
    @BindView(R.id.read_setting_bg4)
    RadioButton readSettingBg4;
    @BindView(R.id.read_setting_bg5)
    RadioButton readSettingBg5;

    /**
     * The dialog is built with the ReadSettingDialog theme; activity and pageLoader are stored but
     * nothing is read or bound until onCreate.
     */
    public ReadSettingDialog(@NonNull Activity activity, PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.pageLoader = pageLoader;

    }

    /**
     * The order matters: views must be inflated before ButterKnife.bind fills the fields, settings
     * must be read before refreshViews uses them, and listeners are attached last so the
     * setChecked calls in refreshViews do not fire them and send the restored values back to the
     * PageLoader and SettingManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        ButterKnife.bind(this);
        initWindow();
        initSettings();
        refreshViews();
        bindListeners();
    }

    /**
     * Makes the window full width, as tall as its content and pinned to the bottom of the screen.
     */
    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Copies a snapshot of the stored settings; later changes from the controls go to the
     * PageLoader and are not written back into these fields, except textSize in the slider
     * listener.
     */
    private void initSettings() {
        settingManager = SettingManager.getInstance();
        textSize = settingManager.getTextSize();
        pageMode = settingManager.getPageMode();
        textInterval = settingManager.getTextInterval();
        pageStyle = settingManager.getPageStyle();
        defaultTextSize = settingManager.isDefaultTextSize();
        nightMode = settingManager.isNightMode();
    }

    /**
     * Puts every control into the state of the snapshot and then applies the night or day resource
     * set chosen by nightMode.
     */
    private void refreshViews() {
        // textSize is compared with sp2px of 15 to 21 to find the slider position; for example, if
        // sp2px(activity, 17) returns 51 on a device, a stored 51 selects position 2.
        if (textSize == ScreenUtils.sp2px(activity, 15)) {
            settextsize.setSelPos(0);
        } else if (textSize == ScreenUtils.sp2px(activity, 16)) {
            settextsize.setSelPos(1);
        } else if (textSize == ScreenUtils.sp2px(activity, 17)) {
            settextsize.setSelPos(2);
        } else if (textSize == ScreenUtils.sp2px(activity, 18)) {
            settextsize.setSelPos(3);
        } else if (textSize == ScreenUtils.sp2px(activity, 19)) {
            settextsize.setSelPos(4);
        } else if (textSize == ScreenUtils.sp2px(activity, 20)) {
            settextsize.setSelPos(5);
        } else if (textSize == ScreenUtils.sp2px(activity, 21)) {
            settextsize.setSelPos(6);
        } else {
            // A size matching none of the seven values, such as one reached with the plus or minus
            // buttons, puts the slider on position 3, the 18 sp entry, while the text below still
            // shows the real value.
            settextsize.setSelPos(3);
        }
        // The label shows the converted number, not the sp value, and this is the text that later
        // handlers parse.
        readSettingTvFont.setText(textSize + "");
        // Runs before listeners exist, so checking the box here does not reset the size to the
        // default.
        mCbFontDefault.setChecked(defaultTextSize);
        checkPageStyle();
        checkInterval();
        checkPageMode();
        // Night colours; the same resource set is applied by setAdapterNighted when called with
        // true.
        if (nightMode) {
            readSettingBg1.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_circle_btn_bg1_night));
            readSettingBg2.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_circle_btn_bg2_night));
            readSettingBg3.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg3_night));
            readSettingBg4.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg4_night));
            readSettingBg5.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg5_night));
            mRbSimulation.setTextColor(ContextCompat
                    .getColorStateList(activity, com.aldalix.dasheng.R.color.selector_btn_setting_textcolor_night));
            mCbFontDefault.setTextColor(ContextCompat
                    .getColorStateList(activity, com.aldalix.dasheng.R.color.selector_btn_setting_textcolor_night));
            mRbCover.setTextColor(ContextCompat
                    .getColorStateList(activity, com.aldalix.dasheng.R.color.selector_btn_setting_textcolor_night));
            mRbScroll.setTextColor(ContextCompat
                    .getColorStateList(activity, com.aldalix.dasheng.R.color.selector_btn_setting_textcolor_night));
            mRbNone.setTextColor(ContextCompat
                    .getColorStateList(activity, com.aldalix.dasheng.R.color.selector_btn_setting_textcolor_night));
            mCbFontDefault
                    .setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_btn_read_setting_night));
            mRbSimulation.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_btn_read_setting_night));
            mRbCover.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_btn_read_setting_night));
            mRbScroll.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_btn_read_setting_night));
            mRbNone.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_btn_read_setting_night));
            mInterval05.setTextColor(ContextCompat
                    .getColorStateList(activity, R.color.selector_btn_setting_textcolor_night));
            mInterval10.setTextColor(ContextCompat
                    .getColorStateList(activity, R.color.selector_btn_setting_textcolor_night));
            mInterval20.setTextColor(ContextCompat
                    .getColorStateList(activity, R.color.selector_btn_setting_textcolor_night));
            mInterval05.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju3_night));
            mInterval10.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju2_night));
            mInterval20.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju1_night));
            readSettingTvFont.setTextColor(ContextCompat.getColor(activity, R.color.read_menu_text));
            readSettingTvFontMinus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bt_jian_night));
            readSettingTvFontMinus.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_read_setting_normal_night));
            readSettingTvFontPlus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bt_add_night));
            readSettingTvFontPlus.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_read_setting_normal_night));
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.night_bg));
            tvTitle1.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor_night));
            tvTitle2.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor_night));
            tvTitle3.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor_night));
            tvTitle4.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor_night));
        } else {
            // Day colours; the same resource set is applied by setAdapterNighted when called with
            // false.
            readSettingBg1.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg1));
            readSettingBg2.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg2));
            readSettingBg3.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg3));
            readSettingBg4.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg4));
            readSettingBg5.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg5));
            mCbFontDefault
                    .setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mRbSimulation
                    .setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mRbCover.setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mRbScroll.setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mRbNone.setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mCbFontDefault.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting));
            mRbSimulation.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting));
            mRbCover.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting));
            mRbScroll.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting));
            mRbNone.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting));
            mInterval05
                    .setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mInterval10
                    .setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mInterval20
                    .setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mInterval05.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju3));
            mInterval10.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju2));
            mInterval20.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju1));
            readSettingTvFont.setTextColor(ContextCompat.getColor(activity, R.color.common_font_color_2));
            readSettingTvFontMinus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bt_jian));
            readSettingTvFontMinus.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_read_setting_normal));
            readSettingTvFontPlus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bt_add));
            readSettingTvFontPlus.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_read_setting_normal));
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.day_bg));
            tvTitle1.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor));
            tvTitle2.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor));
            tvTitle3.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor));
            tvTitle4.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor));
        }
    }

    /**
     * 选中翻页方式
     */
    private void checkPageMode() {
        // Any mode outside these four leaves all page-mode buttons unchecked.
        switch (pageMode) {
            case SIMULATION:
                mRbSimulation.setChecked(true);
                break;
            case COVER:
                mRbCover.setChecked(true);
                break;
            case NONE:
                mRbNone.setChecked(true);
                break;
            case SCROLL:
                mRbScroll.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * 选中对应的背景
     */
    private void checkPageStyle() {
        // In night mode the fifth background is checked whatever pageStyle says, matching the
        // background listener, where the fifth button is the one that turns night mode on.
        if (nightMode) {
            readSettingBg5.setChecked(true);
        } else {
            // BG_4 and NIGHT both select the fifth button, so the two share one control.
            switch (pageStyle) {
                case BG_0:
                    readSettingBg1.setChecked(true);
                    break;
                case BG_1:
                    readSettingBg2.setChecked(true);
                    break;
                case BG_2:
                    readSettingBg3.setChecked(true);
                    break;
                case BG_3:
                    readSettingBg4.setChecked(true);
                    break;
                case BG_4:
                    readSettingBg5.setChecked(true);
                    break;
                case NIGHT:
                    readSettingBg5.setChecked(true);
                    break;
            }
        }

    }

    /**
     * 选中对应的文字的疏密程度
     */
    private void checkInterval() {
        // Restores the spacing choice from its code: 1, 2 or 4.
        switch (textInterval) {
            case 1:
                mInterval05.setChecked(true);
                break;
            case 2:
                mInterval10.setChecked(true);
                break;
            case 4:
                mInterval20.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Selects the simulation animation from outside the dialog; once listeners are bound, this
     * check fires onPageModeChanged, which calls setPageMode(SIMULATION).
     */
    public void setCheckFanYe() {
        try {
            // The field is filled by ButterKnife only in onCreate, so before the dialog is first
            // shown it is null and the call does nothing.
            if (mRgPageMode != null) {
                mRgPageMode.check(R.id.read_setting_rb_simulation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attached last in onCreate; every handler acts at once through the PageLoader rather than
     * waiting for the dialog to close.
     */
    private void bindListeners() {
        settextsize.setOnPointResultListener(new SetTextSizeView.OnPointResultListener() {
            @Override
            public void onPointResult(int pos) {
                // Starts at the 18 sp value so a position outside 0 to 6 falls back to the same
                // size refreshViews uses as its default.
                int sp = ScreenUtils.sp2px(activity, 18);
                switch (pos) {
                    case 0:
                        sp = ScreenUtils.sp2px(activity, 15);
                        break;
                    case 1:
                        sp = ScreenUtils.sp2px(activity, 16);
                        break;
                    case 2:
                        sp = ScreenUtils.sp2px(activity, 17);
                        break;
                    case 3:
                        sp = ScreenUtils.sp2px(activity, 18);
                        break;
                    case 4:
                        sp = ScreenUtils.sp2px(activity, 19);
                        break;
                    case 5:
                        sp = ScreenUtils.sp2px(activity, 20);
                        break;
                    case 6:
                        sp = ScreenUtils.sp2px(activity, 21);
                        break;
                    default:
                        break;
                }
                // textSize is updated only here and by initSettings. The interval listener sends
                // the size shown in readSettingTvFont, set below, along with the chosen spacing.
                textSize = sp;
                readSettingTvFont.setText(sp + "");
                // The second argument is 0 on every font-size path and 1, 2 or 4 only from the
                // spacing group.
                pageLoader.setTextSize(sp, 0);
                LogUtils.e("TAG=settextsize==fontSize=" + sp);
            }
        });

        // The lambdas only forward to the private handlers below, which keep the logic in named
        // methods.
        readSettingTvFontMinus.setOnClickListener(v->{
            onFontMinusClick(v);
        });
        readSettingTvFontPlus.setOnClickListener(v->{
            onFontPlusClick(v);
        });
        // Also fires when the plus or minus handler unchecks the box; onFontDefaultChanged returns
        // at once for that case.
        mCbFontDefault.setOnCheckedChangeListener((buttonView, isChecked)->{
            onFontDefaultChanged(buttonView, isChecked);
        });
        mRgPageMode.setOnCheckedChangeListener((group, checkedId)->{
            onPageModeChanged(group, checkedId);
        });
        // Each spacing choice resends the size shown in readSettingTvFont along with its interval
        // code, so size and spacing always reach the PageLoader as one pair.
        mIntervalMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Parsing the label instead of reading textSize picks up sizes set by the plus,
                // minus and default-size handlers, which do not update textSize.
                int size = Integer.valueOf(readSettingTvFont.getText().toString());
                switch (checkedId) {
                    case R.id.read_setting_interval05:
                        pageLoader.setTextSize(size, 1);
                        break;
                    case R.id.read_setting_interval10:
                        pageLoader.setTextSize(size, 2);
                        break;
                    case R.id.read_setting_interval20:
                        pageLoader.setTextSize(size, 4);
                        break;
                    default:
                        break;
                }
            }
        });
        // For each button the night flag is written to the SettingManager first, then the hosting
        // ReadActivity is told, and only then is the page style applied; bg1 to bg4 switch night
        // mode off, bg5 switches it on.
        readBgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.read_setting_bg1:
                        settingManager.setNightMode(false);
                        // The cast is guarded so the dialog can be hosted by an Activity other
                        // than ReadActivity, in which case only the SettingManager and PageLoader
                        // are updated.
                        if (activity instanceof ReadActivity) {
                            ((ReadActivity) activity).setToggleNightMode(false);
                        }
                        pageLoader.setPageStyle1(PageStyle.BG_0);
                        break;
                    case R.id.read_setting_bg2:
                        settingManager.setNightMode(false);
                        if (activity instanceof ReadActivity) {
                            ((ReadActivity) activity).setToggleNightMode(false);
                        }
                        pageLoader.setPageStyle1(PageStyle.BG_1);
                        break;
                    case R.id.read_setting_bg3:
                        settingManager.setNightMode(false);
                        if (activity instanceof ReadActivity) {
                            ((ReadActivity) activity).setToggleNightMode(false);
                        }
                        pageLoader.setPageStyle1(PageStyle.BG_2);
                        break;
                    case R.id.read_setting_bg4:
                        settingManager.setNightMode(false);
                        if (activity instanceof ReadActivity) {
                            ((ReadActivity) activity).setToggleNightMode(false);
                        }
                        pageLoader.setPageStyle1(PageStyle.BG_3);
                        break;
                    // The fifth background is the only one that turns night mode on, and it sends
                    // BG_4 rather than the NIGHT style.
                    case R.id.read_setting_bg5:
                        settingManager.setNightMode(true);
                        if (activity instanceof ReadActivity) {
                            ((ReadActivity) activity).setToggleNightMode(true);
                        }
                        pageLoader.setPageStyle1(PageStyle.BG_4);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 减小按钮
     *
     * @param view
     */
    private void onFontMinusClick(View view) {
        // Unchecking the default-size box fires onFontDefaultChanged with false, which returns
        // without changing the size.
        if (mCbFontDefault.isChecked()) {
            mCbFontDefault.setChecked(false);
        }
        // Lowers the shown number by one and refuses to go below 12; for example, a label of 13
        // becomes 12 and is applied, while a label of 12 gives 11 and the method returns with
        // nothing changed.
        int fontSize = Integer.valueOf(readSettingTvFont.getText().toString()) - 1;
        if (fontSize < 12) {
            return;
        }
        readSettingTvFont.setText(fontSize + "");
        pageLoader.setTextSize(fontSize, 0);
    }

    /**
     * 增大按钮
     *
     * @param view
     */
    private void onFontPlusClick(View view) {
        if (mCbFontDefault.isChecked()) {
            mCbFontDefault.setChecked(false);
        }
        // Raises the shown number by one and applies it; no limit is checked on this path.
        int fontSize = Integer.valueOf(readSettingTvFont.getText().toString()) + 1;
        readSettingTvFont.setText(fontSize + "");
        pageLoader.setTextSize(fontSize, 0);
    }

    /**
     * 默认系统字号
     *
     * @param buttonView
     * @param isChecked
     */
    private void onFontDefaultChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking the box applies a size; unchecking keeps whatever size is shown.
        if (!isChecked) {
            return;
        }
        // The 18 sp default is converted to the same units the slider and label use before it is
        // shown and sent.
        int defaultFontSize = ScreenUtils.sp2px(activity, DEFAULT_TEXT_SIZE);
        readSettingTvFont.setText(defaultFontSize + "");
        pageLoader.setTextSize(defaultFontSize, 0);

    }

    /**
     * 翻页方式 修改
     * 判断当前是否可用滑动翻页
     *
     * @param group
     * @param checkedId
     */
    private void onPageModeChanged(RadioGroup group, int checkedId) {

        // The outer if has no braces, so the whole chapter check below applies only when scroll
        // was picked; other ids go straight to the mapping further down.
        if (R.id.read_setting_rb_scroll == checkedId)
            if (pageLoader.getShowTxtChapter() != null) {
                // A chapter flagged by isVipAndLock cannot use scroll mode, so the group is put
                // back to the PageLoader's current mode and the method returns without calling
                // setPageMode.
                if (pageLoader.getShowTxtChapter().isVipAndLock()) {
                    // Re-checking the current mode fires this listener again with that id, which
                    // takes the normal path and calls setPageMode with the mode already in use;
                    // for example, from COVER a tap on scroll ends with COVER checked and the
                    // toast shown.
                    PageMode pageMode = pageLoader.getPageMode();
                    if (PageMode.SIMULATION == pageMode) {
                        mRgPageMode.check(R.id.read_setting_rb_simulation);
                    } else if (PageMode.COVER == pageMode) {
                        mRgPageMode.check(R.id.read_setting_rb_cover);
                    } else if (PageMode.SCROLL == pageMode) {
                        // Scroll is already the checked id at this point, and RadioGroup.check on
                        // the checked id does nothing, so the listener is not fired again.
                        mRgPageMode.check(R.id.read_setting_rb_scroll);
                    } else if (PageMode.NONE == pageMode) {
                        mRgPageMode.check(R.id.read_setting_rb_none);
                    } else {
                        mRgPageMode.check(R.id.read_setting_rb_simulation);
                    }
                    // Tells the user that scroll page-turning is not available on the current
                    // page.
                    ToastUtil.makeText("当前页不支持滑动翻页");
                    return;
                }
            }

        // Starts as SIMULATION so an unknown id still sends a valid mode.
        PageMode pagemode = PageMode.SIMULATION;
        switch (checkedId) {
            case R.id.read_setting_rb_cover:
                pagemode = PageMode.COVER;
                break;
            case R.id.read_setting_rb_none:
                pagemode = PageMode.NONE;
                break;
            case R.id.read_setting_rb_scroll:
                pagemode = PageMode.SCROLL;
                break;
            case R.id.read_setting_rb_simulation:
                pagemode = PageMode.SIMULATION;
                break;
        }
        // Reached for every id except a scroll choice rejected above.
        pageLoader.setPageMode(pagemode);
    }

    /**
     * Recolours the dialog for night (true) or day (false) with the same resources refreshViews
     * uses, but leaves checked buttons, the nightMode field and the PageLoader untouched.
     */
    public void setAdapterNighted(boolean check) {
        // Every field tested here is set only in onCreate, by ButterKnife.bind or initSettings, so
        // a call before the dialog has been created returns without effect.
        if (mRbSimulation == null || mRbCover == null || mRbNone == null || mInterval05 == null || mInterval10 == null || mInterval20 == null
                || readSettingTvFont == null || readSettingTvFontMinus == null || readSettingTvFontPlus == null || readSettingLlMenu == null || tvTitle1 == null
                || tvTitle2 == null || tvTitle3 == null || tvTitle4 == null || mCbFontDefault == null || pageStyle == null || readSettingBg1 == null
                || readSettingBg2 == null || readSettingBg3 == null || readSettingBg4 == null || readSettingBg5 == null) {
            return;
        }
        // The argument alone decides the colours; the stored night-mode flag is not consulted.
        if (check) {
            readSettingBg1.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_circle_btn_bg1_night));
            readSettingBg2.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_circle_btn_bg2_night));
            readSettingBg3.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg3_night));
            readSettingBg4.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg4_night));
            readSettingBg5.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg5_night));
            mRbSimulation.setTextColor(ContextCompat
                    .getColorStateList(activity, com.aldalix.dasheng.R.color.selector_btn_setting_textcolor_night));
            mCbFontDefault.setTextColor(ContextCompat
                    .getColorStateList(activity, com.aldalix.dasheng.R.color.selector_btn_setting_textcolor_night));
            mRbCover.setTextColor(ContextCompat
                    .getColorStateList(activity, com.aldalix.dasheng.R.color.selector_btn_setting_textcolor_night));
            mRbScroll.setTextColor(ContextCompat
                    .getColorStateList(activity, com.aldalix.dasheng.R.color.selector_btn_setting_textcolor_night));
            mRbNone.setTextColor(ContextCompat
                    .getColorStateList(activity, com.aldalix.dasheng.R.color.selector_btn_setting_textcolor_night));
            mCbFontDefault
                    .setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_btn_read_setting_night));
            mRbSimulation.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_btn_read_setting_night));
            mRbCover.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_btn_read_setting_night));
            mRbScroll.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_btn_read_setting_night));
            mRbNone.setBackground(ContextCompat.getDrawable(activity, com.aldalix.dasheng.R.drawable.selector_btn_read_setting_night));
            mInterval05.setTextColor(ContextCompat
                    .getColorStateList(activity, R.color.selector_btn_setting_textcolor_night));
            mInterval10.setTextColor(ContextCompat
                    .getColorStateList(activity, R.color.selector_btn_setting_textcolor_night));
            mInterval20.setTextColor(ContextCompat
                    .getColorStateList(activity, R.color.selector_btn_setting_textcolor_night));
            mInterval05.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju3_night));
            mInterval10.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju2_night));
            mInterval20.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju1_night));
            readSettingTvFont.setTextColor(ContextCompat.getColor(activity, R.color.read_menu_text));
            readSettingTvFontMinus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bt_jian_night));
            readSettingTvFontMinus.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_read_setting_normal_night));
            readSettingTvFontPlus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bt_add_night));
            readSettingTvFontPlus.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_read_setting_normal_night));
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.night_bg));
            tvTitle1.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor_night));
            tvTitle2.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor_night));
            tvTitle3.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor_night));
            tvTitle4.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor_night));
        } else {
            // Day resource set, the same as the day branch of refreshViews.
            readSettingBg1.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg1));
            readSettingBg2.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg2));
            readSettingBg3.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg3));
            readSettingBg4.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg4));
            readSettingBg5.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_circle_btn_bg5));
            mCbFontDefault
                    .setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mRbSimulation
                    .setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mRbCover.setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mRbScroll.setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mRbNone.setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mCbFontDefault.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting));
            mRbSimulation.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting));
            mRbCover.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting));
            mRbScroll.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting));
            mRbNone.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting));
            mInterval05
                    .setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mInterval10
                    .setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mInterval20
                    .setTextColor(ContextCompat.getColorStateList(activity, R.color.selector_btn_setting_textcolor));
            mInterval05.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju3));
            mInterval10.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju2));
            mInterval20.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_btn_read_setting_hangju1));
            readSettingTvFont.setTextColor(ContextCompat.getColor(activity, R.color.common_font_color_2));
            readSettingTvFontMinus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bt_jian));
            readSettingTvFontMinus.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_read_setting_normal));
            readSettingTvFontPlus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bt_add));
            readSettingTvFontPlus.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_read_setting_normal));
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.day_bg));
            tvTitle1.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor));
            tvTitle2.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor));
            tvTitle3.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor));
            tvTitle4.setTextColor(ContextCompat.getColor(activity, R.color.setting_textcolor));
        }

    }

}
