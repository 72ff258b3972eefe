/*
 * Handles a user info refresh and WeChat login for a UserInfoContract view. Both methods send one
 * RemoteRepository request on the io scheduler, observe it on the main thread, register it with
 * addDisposable, and call a success or error view method depending on the response.
 */
package com.aldalix.dasheng.presenter;

import android.text.TextUtils;

import com.aldalix.dasheng.base.BasePresenter;
import com.aldalix.dasheng.bean.LoginPackage;
import com.aldalix.dasheng.bean.UserInfoPackage;
import com.aldalix.dasheng.contract.UserInfoContract;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UserPresenter extends BasePresenter<UserInfoContract.UserInfoView> implements
    UserInfoContract.UserInfoPresenter {


  @Override
  public void getUserInfo() {
    addDisposable(RemoteRepository.getInstance()
            .getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<UserInfoPackage>() {
              @Override
              public void accept(@NonNull UserInfoPackage userInfoPackage) throws Exception {

                // There is no noLogin branch here: any response lacking noError or content,
                // whatever the reason, goes to refreshUserInfoError.
                if (userInfoPackage.noError() && userInfoPackage.getContent() != null) {
                  view.refreshUserInfoSuccess(userInfoPackage.getContent());
                } else {
                  view.refreshUserInfoError();
                }

              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) throws Exception {
                view.refreshUserInfoError();
                throwable.printStackTrace();
              }
            })
    );
  }


  @Override
  public void wxLogin(String unionid, String openid, String nickname, String avatar, String gender) {
    // Builds the form parameters; the avatar argument is sent under the name headimgurl, and
    // phone_type and source are fixed values.
    Map<String, String> params = new HashMap<>();
    params.put("unionid", unionid);
    params.put("openid", openid);
    params.put("nickname", nickname);
    params.put("gender", gender);
    params.put("headimgurl", avatar);
    params.put("liker", "");
    params.put("phone_type", "android");
    params.put("source", "dasheng");
    addDisposable(RemoteRepository.getInstance().getWeiXinUserInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<LoginPackage>() {
              @Override
              public void accept(@NonNull LoginPackage loginPackage) throws Exception {
                // Login counts as successful only if content exists and both uid and token are
                // non-empty; TextUtils.isEmpty treats null and "" alike, so a response missing
                // either one goes to wxLoginError.
                if (loginPackage.noError() && loginPackage.getContent() != null
                    && !TextUtils.isEmpty(loginPackage.getContent().getUid())
                    && !TextUtils.isEmpty(loginPackage.getContent().getToken()) ) {
                    view.wxLoginSuccess(loginPackage);
                } else {
                    view.wxLoginError();
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) throws Exception {
                // A thrown error and a rejected response give the same wxLoginError callback, so
                // the view cannot tell them apart.
                view.wxLoginError();
                throwable.printStackTrace();
              }
            })
    );
  }

}
