/*
 * Profile screen that shows the user's birthday, phone number and gender. The user can change
 * gender with a bottom options picker and birthday with a date picker dialog, and each choice is
 * sent to the presenter. Values are first filled in from UserManager in initViews; initPresenter
 * then asks the presenter for the user's data, whose reply arrives in refreshUserInfoSuccess and
 * overwrites the labels and the picker's date. The gender field holds "F", "M" or whatever the
 * fetched data carries, and is shared by the display code, the options picker and
 * onActivityResult.
 */
package com.aldalix.dasheng.view.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.utils.util.DateUtils;
import com.app.utils.util.LogUtils;
import com.app.utils.util.ToastUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseMVPActivity;
import com.aldalix.dasheng.bean.MineCollectListPackage;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.presenter.MinePresenter;
import com.aldalix.dasheng.contract.MineCollectContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class UserInfoActivity extends BaseMVPActivity<MineCollectContract.MineCollectPresenter>
        implements MineCollectContract.MineCollectView {


    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    /**
     * Built in initOptionsPicker during initViews; the gender row's click calls show on it, so it
     * must be built before that row is tapped.
     */
    private OptionsPickerView optionsPicker;

    /**
     * Display labels for the options picker. A picked index is looked up here, so index 0 means 男
     * (male) and 1 means 女 (female).
     */
    private ArrayList<String> genderOptions = new ArrayList<>();
    /**
     * Date picker dialog built in initTimePicker; refreshUserInfoSuccess moves its date to the
     * fetched birthday only once it exists.
     */
    TimePickerView timePicker;
    /**
     * The gender the screen shows: set from the user's data and by the options picker. It starts
     * as "M".
     */
    String gender = "M";

    @Override
    protected MineCollectContract.MineCollectPresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void refreshUserInfoSuccess(UserInfo info) {
        tvBirthday.setText(info.getBrithday());
        tvPhone.setText(info.getTel());
        // Empty or null gender leaves the label blank, "F" or "f" shows 女, and any other value,
        // such as "M", shows 男.
        gender = info.getGender();
        if (TextUtils.isEmpty(gender)) {
            tvGender.setText("");
        } else {
            if ("F".equals(gender) || "f".equals(gender)) {
                tvGender.setText("女");
            } else {
                tvGender.setText("男");
            }
        }
        // If the birthday string can't be parsed or the picker isn't built yet, the picker keeps
        // its current date; otherwise it opens on the fetched birthday next time.
        Calendar calendarBirthday = null;
        try {
            calendarBirthday = DateUtils.strToCalendar(info.getBrithday());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timePicker != null && calendarBirthday != null) {
            timePicker.setDate(calendarBirthday);
        }
    }

    @Override
    public void refreshUserInfoError() {

    }

    @Override
    protected void initViews() {
        statusBarManager.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColorInt(
                        ContextCompat.getColor(this, R.color.app_theme))
                .init();
        // A user who isn't logged in is sent back, but the method goes on, so the option list and
        // both pickers are still built.
        if (UserManager.getInstance().isLogin()) {
            UserInfo info = UserManager.getInstance().getUserInfo();
            tvBirthday.setText(info.getBrithday());
            tvPhone.setText(info.getTel());
            gender = info.getGender();
            if (TextUtils.isEmpty(gender)) {
                tvGender.setText("");
            } else {
                if ("F".equals(gender) || "f".equals(gender)) {
                    tvGender.setText("女");
                } else {
                    tvGender.setText("男");
                }
            }
        } else {
            onBackPressed();
        }

        // The list is cleared first so a repeated initViews can't double the entries, and it must
        // be filled before initOptionsPicker passes it to setPicker.
        genderOptions.clear();
        genderOptions.add("男");
        genderOptions.add("女");

        initOptionsPicker();
        initTimePicker();
    }

    private void initTimePicker() {//Dialog 模式下，在底部弹出
        // The picker opens on today, and allowed dates are limited to 1 January 1900 (Calendar
        // months start at 0) through the current moment.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Built in dialog mode with only the year, month and day columns shown; the boolean array
        // turns off hour, minute and second.
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is shown and sent as yyyy-MM-dd text, so 5 March 1990 becomes
                // "1990-03-05".
                String time = formatDate(date);
                tvBirthday.setText(time);
                presenter.setUserBirthday(time);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {

            // The picker content is stretched to full width with no side margins and anchored to
            // the bottom, and the dialog window slides in at the bottom with the picker animation.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    @Override
    protected void initParams(Bundle params) {
        setTitle("个人资料");
    }

    private void initOptionsPicker() {
        // Three indexes arrive, but only options1 is used because a single list is set. Index 1
        // shows 女 and stores "F", index 0 stores "M", and the code is sent with setUserGender.
        optionsPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = genderOptions.get(options1);
                tvGender.setText(tx);
                if ("女".equals(tx)) {
                    gender = "F";
                } else {
                    gender = "M";
                }
                presenter.setUserGender(gender);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons: finish calls returnData,
                        // which reports the current selection to the listener above, then closes;
                        // cancel closes without reporting. Both read optionsPicker at click time,
                        // when build has returned and the field is set.
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.iv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPicker.returnData();
                                optionsPicker.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPicker.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .build();
        optionsPicker.setPicker(genderOptions);
    }

    @Override
    public void getMineCollectListSuccess(MineCollectListPackage mineCollectListPackage) {

    }


    private String formatDate(Date date) {
        // A new SimpleDateFormat is made on each call, using the device's default locale and time
        // zone; the millis are only logged.
        LogUtils.e("TAG=getTime()", "choice date millis: " + date.getTime());
        java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
        String d = simpleDateFormat.format(date);
        return d;
    }

    private void reserved() {
    }

    @Override
    protected void initData() {
        llGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionsPicker.show();
            }
        });
        llBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone row starts binding (request 1006) only when no number is shown;
                // onActivityResult then fetches the user data again.
                if (TextUtils.isEmpty(tvPhone.getText().toString())) {
                    startActivityForResult(new Intent(UserInfoActivity.this, BindPhoneActivity.class), 1006);
                } else {
                    ToastUtil.makeText("暂时不能解绑手机号");
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Base setup runs first, then the user's data is requested; the reply comes back through
        // refreshUserInfoSuccess or refreshUserInfoError.
        presenter.getUserSubInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 1006 or 1005, user data is fetched again and the gender field is sent.
        if (requestCode == 1006 || requestCode == 1005) {
            presenter.getUserSubInfo();
            presenter.setUserGender(gender);
        }
    }
}
