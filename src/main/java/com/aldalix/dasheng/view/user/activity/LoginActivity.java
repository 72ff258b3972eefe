/*
 * Signs the user in through the WEIXIN platform of the Umeng share SDK and then through the app's
 * own server. A tap on the login row shows a progress dialog and requests platform info with
 * authListener, whose completion asks again with wxAuthListener; that second reply's unionid,
 * openid, name, avatar and gender go to the presenter's wxLogin. wxLoginSuccess stores the
 * returned uid and token in the database and in UserManager, then asks the presenter for the user
 * info. refreshUserInfoSuccess saves the profile, may send an add-zan request, and closes the
 * screen with RESULT_OK. The failure callbacks shown dismiss the dialog, delete the WEIXIN
 * authorization and clear the stored user.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.LogUtils;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseMVPActivity;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.LoginPackage;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.presenter.UserPresenter;
import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.contract.UserInfoContract;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.qq.gdt.action.GDTAction;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseMVPActivity implements UserInfoContract.UserInfoView {
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    /**
     * Set in initParams; the click handler and onActivityResult need it set before they run.
     */
    private UMShareAPI shareApi = null;
    /**
     * First stage: its completion leaves the progress dialog open and starts the profile request
     * with wxAuthListener.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(final SHARE_MEDIA platform, int action,
                               Map<String, String> dataMap) {
            LogUtils.e("TAG=授权回调=onComplete=" + dataMap.toString());
            //获取微信用户信息
            shareApi.getPlatformInfo(LoginActivity.this, platform, wxAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtils.e("TAG=授权回调=onError=");
            DialogHelper.getInstance().dismissProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            DialogHelper.getInstance().dismissProgressDialog();
        }
    };

    /**
     * Second stage: receives the profile map and hands its values to the presenter.
     */
    private UMAuthListener wxAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(final SHARE_MEDIA platform, int action,
                               Map<String, String> dataMap) {

            LogUtils.e("TAG=wxLogin"+"onComplete"+"="+ dataMap);
            // A null map ends the login here with a failure toast.
            if (dataMap == null) {
                ToastUtil.makeText("登录失败，请重新登录");
                DialogHelper.getInstance().dismissProgressDialog();
            } else {
                // openid is passed as the second argument, after unionid.
                String uid = dataMap.get("openid");
                String unionid = dataMap.get("unionid");
                String gender = dataMap.get("gender");
                String name = dataMap.get("screen_name");//用户姓名
                String iconurl = dataMap.get("profile_image_url");
                ((UserInfoContract.UserInfoPresenter) presenter).wxLogin(unionid,uid, name, iconurl, gender);

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            DialogHelper.getInstance().dismissProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            DialogHelper.getInstance().dismissProgressDialog();
        }
    };

    /**
     * The presenter made here is cast to UserInfoContract.UserInfoPresenter in the callbacks, so
     * it must implement that type.
     */
    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createPresenter4();
    }


    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        shareApi = UMShareAPI.get(this);
        setTitle("登录");
    }

    @Override
    protected void initViews() {
        super.initViews();
        statusBarManager.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
    }

    @Override
    protected void initData() {
        super.initData();

        llLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics event "19" is sent only when AppConfig.isNightModeDefault is set.
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(LoginActivity.this, "19");
                }
                // Without the WEIXIN client installed, no dialog is shown and the user gets a
                // toast instead.
                if (shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    DialogHelper.getInstance().showProgressDialog(LoginActivity.this, "正在登录");
                    // The dialog shown here stays up through both auth stages and is dismissed by
                    // a failure callback or after the user info step.
                    shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    ToastUtil.makeText("请先安装微信客户端");
                }
            }
        });

        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user agreement page in WebActivity, passing its title and url as
                // extras.
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://storyapp.example/h5/protocol.html");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 返回
     */
    @Override
    public void doBack(View view) {
        super.doBack(view);
    }

    /**
     * 刷新用户信息
     */
    @Override
    public void refreshUserInfoSuccess(UserInfo userInfo) {
        // The REGISTER action is reported only while AppConfig.isFirstLaunch is set; a JSON error
        // just skips the report.
        if (AppConfig.isFirstLaunch) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", "Login");
                GDTAction.logAction("REGISTER", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The login time is stored in whole seconds as a string: 12,345,678 ms becomes "12345".
        SettingManager.getInstance().saveLoginTime(System.currentTimeMillis() / 1000 + "");
        UserManager.getInstance().setUserInfo(userInfo);
        // The profile is kept both in memory and in the database, and isLogin is then checked
        // against the profile just stored.
        CollBookManager.getInstance().saveUserInfoToDB(userInfo);//保存一份到数据库
        //刷新用户信息成功 通知登录成功
        if (UserManager.getInstance().isLogin()) {
            //登录成功 先检查是否需要加赞 要 加赞成功后通知登录成功 不要直接通知登录成功
            if (SettingManager.getInstance().isNoAddZanDay()) {
                // Whether or not the add-zan request succeeds, the user sees success and the
                // screen closes with RESULT_OK; addZanDay runs only on success, so the day is not
                // marked when the request fails.
                addDisposable(RemoteRepository.getInstance().addUserZan()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseBean>() {
                                       @Override
                                       public void accept(@NonNull BaseBean baseBean) throws Exception {
                                           DialogHelper.getInstance().dismissProgressDialog();
                                           //加赞成功 保存标记并通知登录成功
                                           SettingManager.getInstance().addZanDay();
                                           ToastUtil.makeText("登录成功");
                                           setResult(RESULT_OK);
                                           onBackPressed();
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(@NonNull Throwable throwable) throws Exception {
                                        DialogHelper.getInstance().dismissProgressDialog();
                                        //加赞失败也要 通知登录成功
                                        ToastUtil.makeText("登录成功");
                                        setResult(RESULT_OK);
                                        onBackPressed();
                                        throwable.printStackTrace();
                                    }
                                }));
            } else {
                DialogHelper.getInstance().dismissProgressDialog();
                //不需要加赞 直接通知登录成功
                ToastUtil.makeText("登录成功");
                setResult(RESULT_OK);
                onBackPressed();
            }
        } else {
            //登录失败 刷新失败
            DialogHelper.getInstance().dismissProgressDialog();
            // Same failure steps as refreshUserInfoError and wxLoginError: the WEIXIN
            // authorization is deleted and the stored user cleared.
            UMShareAPI mShareAPI = UMShareAPI.get(LoginActivity.this);
            mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, null);
            UserManager.getInstance().clearUserInfo();
            ToastUtil.makeText("登录失败");
        }
    }

    @Override
    public void refreshUserInfoError() {
        //登录失败 刷新失败
        DialogHelper.getInstance().dismissProgressDialog();
        UMShareAPI mShareAPI = UMShareAPI.get(LoginActivity.this);
        mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, null);
        UserManager.getInstance().clearUserInfo();
        ToastUtil.makeText("登录失败");
    }

    @Override
    public void wxLoginSuccess(LoginPackage loginPackage) {
        // Starts from the user record already in the database and sets the server's uid and token
        // on it.
        UserInfo userInfo = CollBookManager.getInstance().getUserInfoFormDB();

        LoginPackage.LoginContentBean loginContentBean = loginPackage.getContent();
        /**
         * 本地
         */
        userInfo.setUidAndToken(loginContentBean.getUid(), loginContentBean.getToken());

        // The record is saved and placed in UserManager before the user info is requested; that
        // request's outcome arrives in refreshUserInfoSuccess or refreshUserInfoError.
        CollBookManager.getInstance().saveUserInfoToDB(userInfo);
        /**
         * 内存
         */
        UserManager.getInstance().setUserInfo(userInfo);

        //获取用户信息
        ((UserInfoContract.UserInfoPresenter) presenter).getUserInfo();
    }

    @Override
    public void wxLoginError() {
        //登录失败 刷新失败
        DialogHelper.getInstance().dismissProgressDialog();
        UMShareAPI mShareAPI = UMShareAPI.get(LoginActivity.this);
        mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, null);
        UserManager.getInstance().clearUserInfo();
        ToastUtil.makeText("登录失败");
    }

    protected UserInfoContract.UserInfoPresenter createPresenter4() {
        return new UserPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK, which delivers the authorization reply
        // to the listeners above.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through LoginActivity_ViewBinding after the base onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
