/*
 * Screen where a user types a redeem code and submits it. The head's function text opens the
 * redeem history screen. A tap on the submit button passes a non-blank check and clickDelayed()
 * before submitExchange() sends the trimmed code as the "code" parameter through RemoteRepository.
 * The request runs on the io scheduler and its reply is handled on the main thread. The
 * subscription is handed to addDisposable, and the soft keyboard is hidden on back, on a back
 * press and on destroy.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.LogUtils;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.ResultSingleStringPackage;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ExchangeCenterActivity extends BaseActivity {
    @BindView(R.id.page_head_function_text)
    TextView pageHeadFunctionText;
    @BindView(R.id.et_exchange_center_code)
    EditText etExchangeCenterCode;
    @BindView(R.id.btn_exchange_submit)
    Button btnExchangeSubmit;
    @Override
    protected void initViews() {
        super.initViews();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        setTitle("兑换中心");
        setFunctionText("记录");

        setCodeKeyListener();
    }

    /**
     * Installs a DigitsKeyListener whose accepted set is the 52 ASCII letters plus the 10 digits,
     * so typed characters outside that set are rejected by the code field; getInputType reports
     * the password variation flag.
     */
    private void setCodeKeyListener(){
        DigitsKeyListener dkl=new DigitsKeyListener() {
            @Override
            public int getInputType() {   //控制只能输入英文（大小写）和数字
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
            @Override
            protected char[] getAcceptedChars() {
                return ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890").toCharArray();
            }
        };
        etExchangeCenterCode.setKeyListener(dkl);
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);

    }


    /**
     *   提交兑换码
     */
    private void submitExchange() {
        // The code is trimmed before it is sent, so surrounding spaces never reach the server; the
        // submit handler has already refused a value that is empty after trimming.
        String code=etExchangeCenterCode.getText().toString().trim();
        Map<String,String> params = new HashMap<>();
        params.put("code",code);
        addDisposable(RemoteRepository.getInstance().getRedeem(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResultSingleStringPackage>() {
            @Override
            public void accept(ResultSingleStringPackage rssp) throws Exception {
                // A not-logged-in reply goes to the base class's noLogin(). Otherwise the server's
                // content string, when present, is toasted and logged, with no separate success or
                // failure branch.
                if(rssp.noLogin()){
                    noLogin();
                }else{
                    if(rssp.getContent()!=null){
                        ToastUtil.makeText(rssp.getContent());
                        LogUtils.e("Exchange",rssp.getContent());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Request errors are printed and the user is told the redeem did not go through.
                throwable.printStackTrace();
                ToastUtil.makeText("兑换失败，请检查网络后重试");
            }
        }));
    }

    @Override
    protected void initData() {
        super.initData();
        pageHeadFunctionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExchangeCenterActivity.this, ExchangeHistoryActivity.class));
            }
        });

        btnExchangeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs a bound field, text that is non-blank after trimming, and
                // clickDelayed() returning true. Because of the && order, clickDelayed() is only
                // consulted once the text passes, so a field holding "  " never reaches it.
                if (etExchangeCenterCode != null && etExchangeCenterCode.getText() != null && !TextUtils.isEmpty(etExchangeCenterCode.getText().toString().trim()) && clickDelayed()) {
                    submitExchange();
                }
            }
        });
    }


    @Override
    public void doBack(View view) {
        // The keyboard is hidden before the base back handling runs, while the code field still
        // has its window token.
        hideKeyboard();
        super.doBack(view);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        hideKeyboard();
        super.onDestroy();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // The null check covers calls made after the views are unbound; the code field's window
        // token tells the input manager which window's keyboard to close.
        if (etExchangeCenterCode != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etExchangeCenterCode.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks the annotated views up in the activity window, so it comes after
        // super.onCreate and needs the layout to be in place by then.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_center;
    }
}
