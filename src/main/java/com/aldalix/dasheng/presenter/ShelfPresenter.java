/*
 * Drives a shelf screen through a ShuJiaContract view: loading the shelf list and notice,
 * reporting a notice click, and deleting collected books remotely or locally. The single-request
 * methods share one pattern: io scheduler, main-thread observation, addDisposable, then a
 * no-login, success or error branch. Both delete methods build one Single per book and run them in
 * order with Single.concat. They keep that stream's Subscription in one shared field, so starting
 * either deletion cancels any deletion still running, and detachView cancels it too.
 */
package com.aldalix.dasheng.presenter;

import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.base.BasePresenter;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.DelCollectBookPackage;
import com.aldalix.dasheng.bean.ShuJiaBookListPackage;
import com.aldalix.dasheng.bean.ShuJiaNoticePackage;
import com.aldalix.dasheng.contract.ShuJiaContract;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.DeleteCollectResult;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShelfPresenter extends BasePresenter<ShuJiaContract.ShuJiaView>
    implements ShuJiaContract.ShuJiaPresenter {

  private static final String TAG = "HomePresenter";

  /**
   * Shared by delNetCollectBook and dellocalCollectBook; holds only the most recent deletion
   * chain.
   */
  private Subscription subscription;

  @Override
  public void getShuJiaList(int p) {
    // p is passed straight to the repository; this class does not check its range.
    addDisposable(RemoteRepository.getInstance().getShuJiaList(p)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ShuJiaBookListPackage>() {
          @Override
          public void accept(@NonNull ShuJiaBookListPackage shuJiaBookListPackage) throws Exception {
            if (shuJiaBookListPackage.noLogin()) {
              view.noLogin();
            } else if (shuJiaBookListPackage.noError() && shuJiaBookListPackage.getContent() != null) {
              view.onGetListSuccess(shuJiaBookListPackage.getContent());
            } else {
              view.onGetListError();
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@NonNull Throwable throwable) throws Exception {
            view.onGetListError();
            throwable.printStackTrace();
          }
        })
    );
  }

  @Override
  public void getShuJiaNotice() {
    addDisposable(RemoteRepository.getInstance().getShuJiaNotice()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ShuJiaNoticePackage>() {
              @Override
              public void accept(@NonNull ShuJiaNoticePackage shuJiaNoticePackage) throws Exception {
                if (shuJiaNoticePackage.noLogin()) {
                  view.noLogin();
                } else if (shuJiaNoticePackage.noError() && shuJiaNoticePackage.getContent() != null) {
                  view.onGetNoticeSuccess(shuJiaNoticePackage.getContent());
                } else {
                  view.onGetNoticeError();
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) throws Exception {
                view.onGetNoticeError();
                throwable.printStackTrace();
              }
            })
    );
  }

    @Override
    public void getShuJiaNoticeClickNum(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Sends the notice id as the "id" parameter; the response is ignored and failures are only
        // printed, so the view hears nothing back.
        addDisposable(RemoteRepository.getInstance().getShuJiaNoticeClickNum(params)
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
  public void delNetCollectBook(final List<CollectBookBean> books) {
    final int size = books.size();
    // Cancels the previous deletion, remote or local, before starting this one; books that chain
    // had not reached yet are not deleted by it.
    if (subscription != null) {
      subscription.cancel();
    }
    final List<Single<DelCollectBookPackage>> list = new ArrayList<>(books.size());
    for (int i = 0; i < size; i++) {
      CollectBookBean bookBean = books.get(i);
      Map<String, String> params = new HashMap<>();
      // Each request carries only one book's book_id, so three books mean three separate requests.
      params.put("book_id", bookBean.getBook_id());
      list.add(RemoteRepository.getInstance().delCellectData(params));
    }
    // concat runs the deletions one at a time, and the first failure stops the chain, so books
    // after it are never requested. An empty list completes at once and reports success.
    Single.concat(list).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<DelCollectBookPackage>() {
          @Override
          public void onSubscribe(Subscription s) {
            s.request(Integer.MAX_VALUE);
            subscription = s;
          }

          // Individual responses are not inspected; only the stream's error or completion reaches
          // the view.
          @Override
          public void onNext(DelCollectBookPackage bookPackage) {
          }

          @Override
          public void onError(Throwable t) {
            LogUtils.error("TAG=test =onError ");
            view.onDelBookError();
          }

          @Override
          public void onComplete() {
            // Called once, after every per-book request has emitted.
            view.onDelBookSuccess();
          }
        });

  }

  /**
   * Local counterpart of delNetCollectBook: one CollBookManager deletion per book, chained the
   * same way.
   */
  @Override
  public void dellocalCollectBook(final List<CollectBookBean> books) {
    // Cancels any running remote or local deletion, since both share the subscription field.
    final int size = books.size();
    if (subscription != null) {
      subscription.cancel();
    }
    final List<Single<DeleteCollectResult>> list = new ArrayList<>(books.size());
    for (int i = 0; i < size; i++) {
      CollectBookBean bookBean
          = books.get(i);
      // One Single per book; concat subscribes to them in list order and stops at the first error.
      list.add(CollBookManager.getInstance().deleteCollBookInRx(bookBean));
    }
    Single.concat(list).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<DeleteCollectResult>() {
          @Override
          public void onSubscribe(Subscription s) {
            s.request(Integer.MAX_VALUE);
            subscription = s;
          }

          @Override
          public void onNext(DeleteCollectResult bookBeanList) {
          }

          @Override
          public void onError(Throwable t) {
            LogUtils.error("TAG=test =onError ");
            view.onDelBookError();
          }

          // Completion sends no view callback, so only a failed local deletion is reported to the
          // view.
          @Override
          public void onComplete() {

          }
        });

  }

  @Override
  public void detachView() {
    super.detachView();
    if (subscription != null) {
      // The deletion chains are not registered with addDisposable, so they are cancelled here.
      subscription.cancel();
    }
  }
}
