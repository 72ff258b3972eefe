/*
 * Feedback form with a content field that shows a live character count, a contact field, and a
 * commit text that submits them. The click handler validates both fields before submitFeedback
 * builds the request map and picks the contact type from the contact's length. The map is posted
 * through RemoteRepository on the io scheduler, with the reply handled on the main thread. On
 * success, finishHandler closes the screen one second later by calling onBackPressed; onDestroy
 * removes its pending messages and hides both keyboards.
 */
package com.aldalix.dasheng.view.user.activity;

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
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_connect)
    EditText etConnect;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_sum)
    TextView tvSum;


    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        setTitle("问题反馈");
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
    }

    @Override
    protected void initData() {
        super.initData();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses the trimmed length, so leading and trailing spaces are not
                // counted; for example "  hello " shows 5.
                int sum=s.toString().trim().length();
                tvSum.setText(sum+"个字");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content=etContent.getText().toString();
                // Blank content (empty or whitespace only) is rejected first. Otherwise the
                // untrimmed length must be at least 6, so "abc" gets the at-least-6 toast while
                // "abcdef" passes.
                if(!TextUtils.isEmpty(content.trim()) && content.length()>0){
                    if(content.length()<6){
                        ToastUtil.makeText("请至少输入6个字");
                        return;
                    }
                }else{
                    ToastUtil.makeText("请输入您要反馈的内容");
                    return;
                }

                String connect=etConnect.getText().toString();
                // Only an empty contact is rejected; a whitespace-only or any other value is
                // accepted as typed.
                if(!TextUtils.isEmpty(connect) && connect.length()>0){

                }else{
                    ToastUtil.makeText("请输入您的联系方式");
                    return;
                }


                submitFeedback(content,connect);
            }
        });
    }

    private void submitFeedback(String content,String connect){
        Map<String,String> params = new HashMap<>();

        params.put("content",content);
        params.put("connect",connect);

        // The contact type comes from length alone: any 11-character contact is sent as "mobile",
        // and every other length, such as 9 characters, as "qq".
        if(connect.length()==11){
            params.put("connect_type","mobile");
        }else{
            params.put("connect_type","qq");
        }

        addDisposable(RemoteRepository.getInstance().commitFeedBack(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(@NonNull BaseBean baseBean) throws Exception {
                // Login state is checked before noError(), so a not-logged-in reply goes to
                // noLogin() without a success or failure toast.
                if(baseBean.noLogin()){
                    noLogin();
                }else{
                    if(baseBean.noError()){
                        ToastUtil.makeText("感谢您的反馈");
                        // Message 1 is posted 1 * 1000 ms out, delaying the close by one second
                        // after the thank-you toast; handleMessage ignores the what value.
                        finishHandler.sendEmptyMessageDelayed(1,1*1000);
                    }else{
                        ToastUtil.makeText("提交反馈失败");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                ToastUtil.makeText("提交反馈失败");
                throwable.printStackTrace();
            }
        }));
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    private void hideContentKeyboard() {
        if (etContent != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }

    private void hideConnectKeyboard() {
        if (etConnect != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etConnect.getWindowToken(), 0);
        }
    }

    @Override
    public void doBack(View view) {
        hideContentKeyboard();
        super.doBack(view);
    }


    @Override
    public void onBackPressed() {
        // Only the content field's keyboard is hidden on back, while onDestroy hides both.
        hideContentKeyboard();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops a queued delayed close from calling onBackPressed on an
        // activity that is being destroyed.
        finishHandler.removeCallbacksAndMessages(null);
        hideContentKeyboard();
        hideConnectKeyboard();
        super.onDestroy();
    }

    /**
     * Every message, whatever its what value, leads to onBackPressed, so the delayed close goes
     * through the same keyboard-hiding path as a back press.
     */
    private Handler finishHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            onBackPressed();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }
}
