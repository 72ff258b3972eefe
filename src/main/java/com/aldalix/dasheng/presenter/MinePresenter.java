/*
 * Fetches and updates the current user's profile and collection list for a MineCollectContract
 * view. Each method makes one RemoteRepository request on the io scheduler, observes it on the
 * main thread and registers it through addDisposable. The reads sort each response into no-login,
 * success or error callbacks, while the gender and birthday writes ignore the response and only
 * print failures.
 */
package com.aldalix.dasheng.presenter;

import com.aldalix.dasheng.base.BasePresenter;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.MineCollectListPackage;
import com.aldalix.dasheng.bean.UserInfoPackage;
import com.aldalix.dasheng.contract.MineCollectContract;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter extends BasePresenter<MineCollectContract.MineCollectView> implements
    MineCollectContract.MineCollectPresenter {


  @Override
  public void getUserInfo() {
    // noLogin is checked before noError, so a logged-out response goes only to view.noLogin.
    addDisposable(RemoteRepository.getInstance().getUserInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<UserInfoPackage>() {
          @Override
          public void accept(@NonNull UserInfoPackage userInfoPackage) throws Exception {
            if (userInfoPackage.noLogin()) {
              view.noLogin();
            } else if (userInfoPackage.noError() && userInfoPackage.getContent() != null) {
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
  public void getUserSubInfo() {
    // Same handling as getUserInfo but against getUserSubInfo; both results land in
    // refreshUserInfoSuccess, so the view cannot tell which request produced them.
    addDisposable(RemoteRepository.getInstance().getUserSubInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<UserInfoPackage>() {
              @Override
              public void accept(@NonNull UserInfoPackage userInfoPackage) throws Exception {
                if (userInfoPackage.noLogin()) {
                    view.noLogin();
                } else if (userInfoPackage.noError() && userInfoPackage.getContent() != null) {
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
  public void setUserGender(String gender) {
    // The view gets no callback on success or on failure, so nothing on screen should wait for
    // one.
    addDisposable(RemoteRepository.getInstance().setUserGender(gender)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseBean>() {
              // The response body is not inspected, so a server-side error looks the same as
              // success to this code.
              @Override
              public void accept(@NonNull BaseBean baseBean) throws Exception {

              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
              }
            })
    );
  }

  @Override
  public void setUserBirthday(String birthday) {
    // Handled like setUserGender: no view callback either way, and failures are only printed.
    addDisposable(RemoteRepository.getInstance().setUserBirthday(birthday)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseBean>() {
              @Override
              public void accept(@NonNull BaseBean baseBean) throws Exception {

              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
              }
            })
    );
  }

  @Override
  public void getMineCollectList() {
    // Unlike the other reads, success passes the whole package rather than its content, after
    // checking that the content is non-null.
    addDisposable(RemoteRepository.getInstance().getMineCollectList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<MineCollectListPackage>() {
              @Override
              public void accept(MineCollectListPackage mineCollectListPackage) throws Exception {
                if (mineCollectListPackage.noLogin()) {
                    view.noLogin();
                } else if (mineCollectListPackage.noError() && mineCollectListPackage.getContent() != null) {
                    view.getMineCollectListSuccess(mineCollectListPackage);
                } else {
                    // This method reports both a bad response and a thrown error through
                    // refreshUserInfoError, the same callback the profile reads use.
                    view.refreshUserInfoError();
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                view.refreshUserInfoError();
                throwable.printStackTrace();
              }
            })
    );
  }
}
