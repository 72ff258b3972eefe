/*
 * Runs the first-launch guide: a full-screen, two-page pager whose first page shows a welcome
 * image and whose second lets the user pick a sex before going on to MainActivity. onCreate sets
 * full screen and cutout handling, requests storage and phone-state permissions, builds both pages
 * and keeps two indicator dots in step with the page. A denied permission opens a non-cancelable
 * dialog whose button leads to the app's permission settings, and onRestart closes it once both
 * permissions are held. The sexChosen field is shared by every tap handler on page two, and the
 * start button acts only once it is true.
 */
package com.aldalix.dasheng.view.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.ViewPagerAdapter;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.WindowUtils;
import com.aldalix.dasheng.utils.barlibrary.OSUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qq.gdt.action.GDTAction;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 欢迎页
 */
public class Welcome extends Activity {

    ViewPager viewPager;
    /**
     * Holds the two guide pages in order. Indexes 0 and 1 match the dot logic in onPageSelected.
     */
    ArrayList<View> views = new ArrayList<>();
    /**
     * Set to true by any tap on either figure or either checkbox. Until then the start button does
     * nothing.
     */
    boolean sexChosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the guide covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On Android 9 and later the layout may extend into the display cutout on the short edges.
        // On older MIUI devices, extra window flags are set through a reflective addExtraFlags
        // call, and any failure there is ignored so the page still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        } else if (OSUtils.isMIUI()) {
            try {
                Window window = getWindow();
                Method method = Window.class.getMethod("addExtraFlags", int.class);
                method.invoke(window, 0x00000100 | 0x00000200);
            } catch (Exception e) {

            }
        }
        AppConfig.isNightModeDefault = true;
        WindowUtils.transparentNavBar(this);
        setContentView(R.layout.activity_welcome);


        // The request is made only when storage or phone state is missing. The granted callback is
        // empty, so the guide continues the same way either way.
        if (!XXPermissions.isHasPermission(this, Permission.Group.STORAGE) || !XXPermissions.isHasPermission(this, "android.permission.READ_PHONE_STATE")) {
            XXPermissions.with(this).permission(Permission.Group.STORAGE).permission("android.permission.READ_PHONE_STATE").request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {

                    // Each dialog row is shown only for a denied permission. Storage is judged by
                    // READ_EXTERNAL_STORAGE alone and phone by READ_PHONE_STATE.
                    final View dialog = LayoutInflater.from(Welcome.this).inflate(R.layout.dialog_lunchtishi, null);
                    final LinearLayout llStorage = dialog.findViewById(R.id.ll_cunchu);
                    LinearLayout llPhone = dialog.findViewById(R.id.ll_phone);
                    if (denied.contains("android.permission.READ_EXTERNAL_STORAGE"))
                        llStorage.setVisibility(View.VISIBLE);
                    else
                        llStorage.setVisibility(View.GONE);
                    if (denied.contains("android.permission.READ_PHONE_STATE"))
                        llPhone.setVisibility(View.VISIBLE);
                    else
                        llPhone.setVisibility(View.GONE);
                    TextView tvGoto = dialog.findViewById(R.id.tv_goto);
                    tvGoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            XXPermissions.gotoPermissionSettings(Welcome.this);
                        }
                    });
                    // The dialog is 320 wide and cannot be dismissed by an outside touch or as
                    // cancelable, so it is closed from onRestart once both permissions are
                    // granted.
                    final HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("width", 320);
                    params.put("touchOutside", false);
                    params.put("setCancelable", false);
                    DialogHelper.getInstance().showCDialog(dialog, Welcome.this, params);
                }
            });
        }

        final ImageView iv_bot1 = findViewById(R.id.iv_bot1);
        final ImageView iv_bot2 = findViewById(R.id.iv_bot2);
        viewPager = findViewById(R.id.viewpager);
        // A limit of 2 keeps both pages alive off screen, since the pager has only two.
        viewPager.setOffscreenPageLimit(2);
        //全屏布局参数
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        //创建linearlayout 数组里面套viewpager
        LinearLayout linearLayout1 = new LinearLayout(this);
        linearLayout1.setLayoutParams(mParams);
        //切换图片

        GlideImageView queye_1 = new GlideImageView(this);
        queye_1.setLayoutParams(mParams);
        queye_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Page one is a single center-cropped welcome image filling the page.
        queye_1.load(R.drawable.welcome1, new RequestOptions());
        linearLayout1.addView(queye_1);
        views.add(linearLayout1);
        View linearLayout2 = LayoutInflater.from(this).inflate(R.layout.welcome2, null);
        final ImageView ivNan = linearLayout2.findViewById(R.id.iv_nan);
        final ImageView ivNv = linearLayout2.findViewById(R.id.iv_nv);
        final ImageView ivGotomain = linearLayout2.findViewById(R.id.iv_gotomain);
        final CheckBox nanCheck = linearLayout2.findViewById(R.id.iv_nan_check);
        final CheckBox nvCheck = linearLayout2.findViewById(R.id.iv_nv_check);
        // All four handlers on the figures and checkboxes do the same three things: mark a choice,
        // swap the start button's image, and keep the two checkboxes mutually exclusive.
        ivNan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexChosen = true;
                ivGotomain.setImageResource(R.drawable.yindaoye_kaishitiyan);
                nanCheck.setChecked(true);
                nvCheck.setChecked(false);
            }
        });
        ivNv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexChosen = true;
                ivGotomain.setImageResource(R.drawable.yindaoye_kaishitiyan);
                nvCheck.setChecked(true);
                nanCheck.setChecked(false);
            }
        });
        ivGotomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before any choice are ignored. A checked male box saves 1 and anything else
                // saves 2, and because every handler that sets sexChosen also checks one box, the
                // else branch means the female box. The welcome flag is then cleared and this
                // activity finishes after starting MainActivity.
                if (sexChosen) {
                    if (nanCheck.isChecked()) {
                        //选中男的
                        SettingManager.getInstance().saveUserSex(1);
                    } else {
                        SettingManager.getInstance().saveUserSex(2);
                    }
                    SettingManager.getInstance().setWelcome(false);
                    startActivity(new Intent(Welcome.this, MainActivity.class));
                    finish();
                }
            }
        });
        nanCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexChosen = true;
                ivGotomain.setImageResource(R.drawable.yindaoye_kaishitiyan);
                nanCheck.setChecked(true);
                nvCheck.setChecked(false);
            }
        });
        nvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexChosen = true;
                ivGotomain.setImageResource(R.drawable.yindaoye_kaishitiyan);
                nvCheck.setChecked(true);
                nanCheck.setChecked(false);

            }
        });
        //添加view
        views.add(linearLayout2);

        //ViewPagerAdapter
        ViewPagerAdapter adapter = new ViewPagerAdapter(views, this);
        //绑定适配器
        viewPager.setAdapter(adapter);
        // The pager starts on page one, the welcome image.
        viewPager.setCurrentItem(0);
        //滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //回调结束滑动位置
            @Override
            public void onPageSelected(int arg0) {
                // Position 0 lights the first dot and dims the second, and position 1 does the
                // reverse. No other positions exist with two pages.
                if (arg0 == 0) {
                    iv_bot1.setImageResource(R.drawable.yindaoye_huadongxuanzhong);
                    iv_bot2.setImageResource(R.drawable.yindaoye_huadongweixuan);
                } else if (arg0 == 1) {
                    iv_bot2.setImageResource(R.drawable.yindaoye_huadongxuanzhong);
                    iv_bot1.setImageResource(R.drawable.yindaoye_huadongweixuan);
                }
            }

            //滑动监听
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            //状态改变
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on return from the settings screen. The dialog closes only if both storage and
        // phone state are now granted; otherwise it stays open.
        if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE)
                && XXPermissions.isHasPermission(this, "android.permission.READ_PHONE_STATE")) {
            DialogHelper.getInstance().dismissCDialog();
        }
    }

    /**
     * 第一次启动app执行
     */
    @Override
    protected void onResume() {
        super.onResume();
        // START_APP is logged only while AppConfig.isFirstLaunch is true and phone-state
        // permission is held. It is checked on every resume, so it can be logged more than once
        // while the flag stays true.
        if (AppConfig.isFirstLaunch && XXPermissions.isHasPermission(this, "android.permission.READ_PHONE_STATE")) {

            GDTAction.logAction("START_APP");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes every key press, Back included, so the guide cannot be left with
        // keys.
        return true;

    }

}
