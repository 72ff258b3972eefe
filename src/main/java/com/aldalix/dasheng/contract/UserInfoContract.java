/*
 * wxLogin passes union id, open id, avatar, nickname and gender as strings, and getUserInfo
 * refreshes the profile. Results come back as LoginPackage or UserInfo through the view's success
 * callbacks, each with its own error callback.
 */
package com.aldalix.dasheng.contract;

import com.aldalix.dasheng.bean.LoginPackage;
import com.aldalix.dasheng.greendao.bean.UserInfo;

public interface UserInfoContract {
    interface UserInfoView extends BaseContract.NoLoginView {
        void wxLoginSuccess(LoginPackage loginPackage);

        void wxLoginError();

        void refreshUserInfoSuccess(UserInfo userInfo);

        void refreshUserInfoError();
    }

    interface UserInfoPresenter extends BaseContract.BasePresenter<UserInfoContract.UserInfoView> {

        void wxLogin(String union_id, String openid, String avatar, String nickname, String gender);

        void getUserInfo();
    }
}
