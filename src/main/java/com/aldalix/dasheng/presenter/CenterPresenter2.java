/*
 * Loads the data for a center screen and hands it to a CenterContract view. getAllCenterData
 * chains eleven remote Single requests with Single.concat, pairs each emitted list with a key from
 * a queue filled in the same order, and delivers the collected map on the main thread. The other
 * three methods each make one request on the io scheduler and sort the response into no-login,
 * success or error view callbacks. Those three are registered with addDisposable, while the concat
 * chain is kept in the subscription field, so a new load or detachView can cancel it.
 */
package com.aldalix.dasheng.presenter;

import com.aldalix.dasheng.base.BasePresenter;
import com.aldalix.dasheng.bean.CenterBookData;
import com.aldalix.dasheng.bean.LunchStartBean;
import com.aldalix.dasheng.bean.ToDayPackage;
import com.aldalix.dasheng.contract.CenterContract;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterPresenter2 extends BasePresenter<CenterContract.CenterView> implements
    CenterContract.CenterPresenter {


  /**
   * Public keys under which getAllCenterData stores each request's list, so callers can read the
   * result map by the same names; each key must be queued right after its own request.
   */
  public static final String BANNER_KEY = "Banner";

  public static final String JING_XUAN_REN_QI_KEY = "JingXuanRenQi2";

  public static final String JING_XUAN_CHANG_XIAO_KEY = "JingXuanChangXiao3";

  public static final String JING_XUAN_NAN_SHENG_KEY = "JingXuanNanSheng4";

  public static final String JING_XUAN_NV_SHENG_KEY = "JingXuanNvSheng5";

  public static final String JING_XUAN_NEW_BOOK_KEY = "JingXuanNewBook6";

  public static final String RANKING_HOT_KEY = "RankingHot";

  public static final String RANKING_CLICK_KEY = "RankingClick";

  public static final String RANKING_ZAN_KEY = "RankingZan";

  public static final String RANKING_SHANG_KEY = "RankingShang";

  public static final String LIMITED_TIME_FREE_KEY = "LimitedTimeFree";

  /**
   * Subscription of the current getAllCenterData chain, kept so a repeated call or detachView can
   * cancel a load still in flight.
   */
  private Subscription subscription;

  @Override
  public void getAllCenterData() {
    // A fresh map per call, so results from a cancelled earlier load never mix with this one.
    final Map<String, List<CenterBookData>> result = new HashMap<>();
    if (subscription != null) {
      subscription.cancel();
    }
    List<Single<List<CenterBookData>>> list = new ArrayList<>();
    // keys are queued in request order so each result can be stored under its key
    final ArrayDeque<String> keys = new ArrayDeque<>();
    list.add(RemoteRepository.getInstance().getCenterBanner(3));
    keys.add(BANNER_KEY);
    list.add(RemoteRepository.getInstance().getCenterPosidShowBooks(2, 1));
    keys.add(JING_XUAN_REN_QI_KEY);
    list.add(RemoteRepository.getInstance().getCenterPosidShowBooks(3, 1));
    keys.add(JING_XUAN_CHANG_XIAO_KEY);
    list.add(RemoteRepository.getInstance().getCenterPosidShowBooks(4, 1));
    keys.add(JING_XUAN_NAN_SHENG_KEY);
    list.add(RemoteRepository.getInstance().getCenterPosidShowBooks(5, 1));
    keys.add(JING_XUAN_NV_SHENG_KEY);
    list.add(RemoteRepository.getInstance().getCenterPosidShowBooks(6, 1));
    keys.add(JING_XUAN_NEW_BOOK_KEY);
    list.add(RemoteRepository.getInstance().getRankShowBooks(1, 3, 1));
    keys.add(RANKING_HOT_KEY);
    list.add(RemoteRepository.getInstance().getRankShowBooks(2, 3, 1));
    keys.add(RANKING_CLICK_KEY);
    list.add(RemoteRepository.getInstance().getRankShowBooks(3, 3, 1));
    keys.add(RANKING_ZAN_KEY);
    list.add(RemoteRepository.getInstance().getRankShowBooks(4, 3, 1));
    keys.add(RANKING_SHANG_KEY);
    list.add(RemoteRepository.getInstance().getLimitedTimeFree());
    keys.add(LIMITED_TIME_FREE_KEY);
    // concat subscribes to the Singles one at a time in list order, so emissions arrive in the
    // same order as the keys queue; the first error ends the chain and the remaining requests are
    // not made.
    Single.concat(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<CenterBookData>>() {
          // Starts at BANNER_KEY, the key of the first request; key always names the request whose
          // result or error comes next.
          String key = keys.poll();

          @Override
          public void onSubscribe(Subscription s) {
            s.request(Integer.MAX_VALUE);
            subscription = s;
          }

          @Override
          public void onNext(List<CenterBookData> centerBookDatas) {
            // A null list stores nothing, but the key still advances below, so later results stay
            // matched to their keys.
            if (centerBookDatas != null) {
              result.put(key, centerBookDatas);
            }
            key = keys.poll();
          }

          @Override
          public void onError(Throwable t) {
            // The banner is the first request, so when it fails nothing has been collected and the
            // whole load is reported as an error.
            if (BANNER_KEY.equals(key)) {
              view.getAllDataError();
            } else {
              // If any other request fails, the view still gets a success, with an empty list for
              // this key and the results gathered so far.
              result.put(key, new ArrayList<CenterBookData>());
              // For example, if the third request fails, the map holds lists for BANNER_KEY and
              // JING_XUAN_REN_QI_KEY and an empty one for JING_XUAN_CHANG_XIAO_KEY; the eight
              // later keys are absent because concat stopped.
              view.getAllDataSuccess(result);
            }
          }

          @Override
          public void onComplete() {
            // Reached only when all eleven requests succeeded; onError and onComplete exclude each
            // other, so an uncancelled load ends with one view callback.
            view.getAllDataSuccess(result);
          }
        });
  }

  @Override
  public void getTodayData() {
    // The login check comes first, so a not-logged-in response never reaches the success or error
    // callbacks.
    addDisposable(RemoteRepository.getInstance()
        .getToDayBook_v2(3)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ToDayPackage>() {
          @Override
          public void accept(ToDayPackage tdp) throws Exception {
            if (tdp.noLogin()) {
              view.noLogin();
            } else if (tdp.noError()) {
              view.getTodayDataSuccess(tdp);
            } else {
              view.getTodayDataError();
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            view.getTodayDataError();
            throwable.printStackTrace();
          }
        }));
  }

  @Override
  public void getLimitUser() {
    addDisposable(RemoteRepository.getInstance()
        .getStartLunchData()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<LunchStartBean>() {
          @Override
          public void accept(@NonNull LunchStartBean lunchStartBean) throws Exception {
            if (lunchStartBean.noLogin()) {
              view.noLogin();
            } else if (lunchStartBean.noError() && lunchStartBean.getContent() != null) {
              // Success needs both noError and non-null content, and only the content is passed
              // on, not the whole bean.
              view.getLimitUserSuccess(lunchStartBean.getContent());
            } else {
              view.getLimitUserError();
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@NonNull Throwable throwable) throws Exception {
            view.getLimitUserError();
            throwable.printStackTrace();
          }
        }));
  }

  @Override
  public void getCountDown() {
    addDisposable(RemoteRepository.getInstance()
        .getLimitedTimeFreeNext()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<CenterBookData>>() {
          @Override
          public void accept(List<CenterBookData> centerCountDownDatas) throws Exception {
            // A null or empty list produces no view callback at all; only a thrown error calls
            // getCountDownError.
            if (centerCountDownDatas != null && centerCountDownDatas.size() > 0) {
              view.getCountDownSuccess(centerCountDownDatas);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            view.getCountDownError();
            throwable.printStackTrace();
          }
        }));
  }

  @Override
  public void detachView() {
    super.detachView();
    // The getAllCenterData chain is not passed to addDisposable, so it has to be cancelled here
    // separately.
    if (subscription != null) {
      subscription.cancel();
    }
  }
}
