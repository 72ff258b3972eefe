/*
 * Declares a presenter for the user's collect list and profile, which sets gender and birthday as
 * strings. The view has one collect-list success callback and a success and error pair for a
 * refreshed UserInfo.
 */
package com.aldalix.dasheng.contract;

import com.aldalix.dasheng.bean.MineCollectListPackage;
import com.aldalix.dasheng.greendao.bean.UserInfo;

public interface MineCollectContract extends BaseContract {
    interface MineCollectPresenter extends BasePresenter<MineCollectView> {
        void getMineCollectList();

        void getUserInfo();

        void getUserSubInfo();

        void setUserGender(String gender);

        void setUserBirthday(String birthday);
    }

    interface MineCollectView extends NoLoginView {
        void getMineCollectListSuccess(MineCollectListPackage mineCollectListPackage);

        void refreshUserInfoSuccess(UserInfo userInfo);

        void refreshUserInfoError();
    }
}
