/*
 * Binds a phone number to the account by checking it with an SMS code, and runs a 60-second resend
 * countdown on the code button. Two text watchers keep the buttons in step with the input: the
 * send button needs 11 phone characters, and the submit button also needs a 6-character code.
 * Sending a code calls RemoteRepository.sendCode on an io thread. If the server accepts it, a
 * Timer task on a background thread lowers the static counter once a second and posts to the
 * handler, which updates the button on the main thread. Submitting validates the number, calls
 * setUserPhone and, on success, returns RESULT_OK and goes back. onDestroy cancels the timer.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.CheckTelBean;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证手机号码
 */
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yanzhengma)
    EditText etYanzhengma;
    @BindView(R.id.tv_get_yanzhengma)
    TextView tvGetYanzhengma;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Created on the first accepted send and reused by later countdowns; onDestroy cancels it and
     * sets it back to null.
     */
    private Timer timer;
    /**
     * Static, so it outlives one activity instance. It holds the current countdown task so that a
     * new send can cancel the old task before scheduling another.
     */
    private static TimerTask countdownTask;
    /**
     * Seconds left in the countdown. The Timer thread writes it and the handler reads it on the
     * main thread; it is static like the task.
     */
    private static int countdownSeconds;
    /**
     * A Handler built without a Looper argument binds to the thread that creates the activity, the
     * main thread, so handleMessage may touch the TextView while the Timer thread only posts empty
     * messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // At zero or below the label goes back to plain resend and clicks are allowed again.
            // Otherwise it shows the seconds left, e.g. "重新发送(59)" after the first tick. A null
            // view field means nothing is updated.
            if (countdownSeconds <= 0 && tvGetYanzhengma != null) {
                tvGetYanzhengma.setText("重新发送");
                tvGetYanzhengma.setClickable(true);
            } else if (tvGetYanzhengma != null) {
                tvGetYanzhengma.setText("重新发送(" + countdownSeconds + ")");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        setTitle("验证手机号");
    }

    @Override
    protected void initViews() {
        super.initViews();
        //状态栏
        statusBarManager
                .with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme))
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This checks the raw length of the phone text, while the code field is trimmed
                // before its check. The send button turns on only at exactly 11 characters, and
                // submit also needs a 6-character code.
                if (s.toString().length() == 11) {
                    tvGetYanzhengma.setEnabled(true);
                    if (etYanzhengma.getText().toString().trim().length() == 6) {
                        tvLogin.setEnabled(true);
                    } else {
                        tvLogin.setEnabled(false);
                    }
                } else {
                    tvGetYanzhengma.setEnabled(false);
                    tvLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etYanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher, so submit turns on whichever field is completed last.
                // It needs exactly 6 code characters and an 11-character trimmed phone.
                if (s.toString().length() == 6) {
                    if (etPhone.getText().toString().trim().length() == 11) {
                        tvLogin.setEnabled(true);
                    } else {
                        tvLogin.setEnabled(false);
                    }
                } else {
                    tvLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvGetYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerifyCode();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindPhone();
            }
        });
    }

    /**
     * Returns false for null or empty input. Otherwise the whole string must be a three-digit
     * prefix from the listed ranges followed by exactly 8 digits, 11 characters in all.
     * "13812345678" matches as 138 plus 12345678, and "15412345678" fails because 15[^4] excludes
     * 154.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // 号段前三位 + 8 位数字
        String regex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(16[0-9])|(18[0-9])|(19[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        return mobiles.matches(regex);
    }

    /**
     * 验证
     */
    private void bindPhone() {

        // Checks run in order: empty phone, then phone format, then empty code. Each failure shows
        // a toast and returns before any request. The code is only checked for being non-empty
        // here; the 6-character rule comes from the watcher that enables the button.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.makeText("请输入手机号");
            return;
        }
        if (!isMobileNO(etPhone.getText().toString().trim())) {
            ToastUtil.makeText("您输入的手机号格式有误，请重新输入！");
            return;
        }
        final String phone = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(etYanzhengma.getText().toString().trim())) {
            ToastUtil.makeText("请输入验证码");
            return;
        }
        final String yanzhengma = etYanzhengma.getText().toString().trim();

        // The request runs on an io thread and its callbacks run on the main thread, so toasts,
        // setResult and navigation happen on the UI thread. The subscription is passed to the base
        // class's addDisposable.
        addDisposable(RemoteRepository.getInstance().setUserPhone(phone, yanzhengma)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckTelBean>() {
                    @Override
                    public void accept(@NonNull CheckTelBean checkTelBean) throws Exception {
                        // Success needs both the outer response and its nested content to report
                        // noError. Either failure shows the same failure toast.
                        if (checkTelBean.noError()) {
                            if (checkTelBean.getContent().noError()) {
                                ToastUtil.makeText("验证成功");
                                // -1 is Activity.RESULT_OK, which lets the caller's
                                // onActivityResult see success. onBackPressed then hides the
                                // keyboard before leaving.
                                setResult(-1);
                                onBackPressed();
                            } else {
                                ToastUtil.makeText("验证失败");
                            }
                        } else {
                            ToastUtil.makeText("验证失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A network or parsing error shows the same message as a rejection by the
                        // server.
                        ToastUtil.makeText("验证失败");
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // This only rejects an empty number and does not call isMobileNO; the send button itself
        // is enabled only at 11 characters.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.makeText("请输入手机号");
            return;
        }
        final String phone = etPhone.getText().toString().trim();
        addDisposable(RemoteRepository.getInstance().sendCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        if (baseBean.noError()) {
                            // Blocks repeat sends during the countdown. The handler makes the
                            // button clickable again when the counter reaches zero.
                            tvGetYanzhengma.setClickable(false);
                            // Cancelling the earlier task stops two tasks from lowering the shared
                            // counter together.
                            if (countdownTask != null) {
                                countdownTask.cancel();
                            }
                            if (timer == null) {
                                timer = new Timer();
                            }
                            // The first label is set here directly because the first tick comes
                            // only after a 1000 ms delay.
                            countdownSeconds = 60;
                            tvGetYanzhengma.setText("重新发送(" + countdownSeconds + ")");
                            countdownTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the Timer thread. Each tick lowers the counter and
                                    // then posts, so the last post, at zero, reaches the handler
                                    // before the task cancels itself. From 60, the first tick
                                    // shows 59 after one second and the 60th tick shows the resend
                                    // label.
                                    --countdownSeconds;
                                    if (handler != null) {
                                        handler.sendEmptyMessage(0);
                                    }
                                    if (countdownSeconds <= 0) {
                                        this.cancel();
                                    }
                                }
                            };
                            // Starts after 1000 ms and repeats every 1000 ms.
                            timer.schedule(countdownTask, 1000, 1000);
                        } else {
                            ToastUtil.makeText("获取验证码失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.makeText("获取验证码失败");
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the super call leaves the screen.
        hideKeyboard();
        super.onBackPressed();
    }

    private void hideKeyboard() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists; otherwise it does nothing.
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void doBack(View view) {
        // The back control in the title bar hides the keyboard in the same way as the system back
        // key.
        hideKeyboard();
        super.doBack(view);
    }

    @Override
    protected void onDestroy() {
        hideKeyboard();
        // Timer.cancel drops every scheduled task, including a running countdown, so no more ticks
        // are posted to the handler.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
