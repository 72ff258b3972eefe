/*
 * Loads one page of a book list for the "more" screen and hands it to the view. getMoreListData
 * maps an integer type to one of ten private loaders. Each loader asks RemoteRepository for the
 * matching list, runs the request on the RxJava IO scheduler and switches back to the Android main
 * thread. It then reports either the list or a bare error to the view. Every subscription is
 * passed to addDisposable from BasePresenter, and the page number is forwarded as given, with no
 * checks.
 */
package com.aldalix.dasheng.presenter;

import com.aldalix.dasheng.base.BasePresenter;
import com.aldalix.dasheng.bean.CenterBookData;
import com.aldalix.dasheng.contract.MoreListContract;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CenterPresenter extends BasePresenter<MoreListContract.MoreListView> implements MoreListContract.MoreListPresenter {


    /**
     * Type codes accepted by getMoreListData, running 0 to 9 with no gaps. Each CENTER_POSID_n
     * code equals n minus 1, so CENTER_POSID_2 is 1 yet loads position id 2. Each RANK_n code
     * equals n plus 5, so RANK_1 is 6.
     */
    public static final int NEW_BOOKS = 0;
    public static final int CENTER_POSID_2 = 1;
    public static final int CENTER_POSID_3 = 2;
    public static final int CENTER_POSID_4 = 3;
    public static final int CENTER_POSID_5 = 4;
    public static final int CENTER_POSID_6 = 5;
    public static final int RANK_1 = 6;
    public static final int RANK_2 = 7;
    public static final int RANK_3 = 8;
    public static final int RANK_4 = 9;

    @Override
    public void getMoreListData(int type, int page) {
        // A type outside 0 to 9 matches no case, so nothing is requested and the view gets neither
        // a success nor an error callback. Example: type 8 (RANK_3) with page 2 calls
        // loadRank3Books(2), which requests getRankMoreBooks(3, 3, 2).
        switch (type) {
            case NEW_BOOKS:
                loadNewBooks(page);
                break;
            case CENTER_POSID_2:
                loadCenterPosid2Books(page);
                break;
            case CENTER_POSID_3:
                loadCenterPosid3Books(page);
                break;
            case CENTER_POSID_4:
                loadCenterPosid4Books(page);
                break;
            case CENTER_POSID_5:
                loadCenterPosid5Books(page);
                break;
            case CENTER_POSID_6:
                loadCenterPosid6Books(page);
                break;
            case RANK_1:
                loadRank1Books(page);
                break;
            case RANK_2:
                loadRank2Books(page);
                break;
            case RANK_3:
                loadRank3Books(page);
                break;
            case RANK_4:
                loadRank4Books(page);
                break;
        }
    }

    /**
     * Rank 4 list, reached from type 9. The second argument is 3 in all four rank loaders; only
     * the first differs, and it matches the rank number in the method name.
     */
    private void loadRank4Books(int page) {
        // subscribeOn(Schedulers.io()) moves the repository request off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) brings both callbacks back to it, so they can
        // call the view directly.
        addDisposable(RemoteRepository.getInstance()
                .getRankMoreBooks(4, 3, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CenterBookData>>() {
                    @Override
                    public void accept(@NonNull List<CenterBookData> data) throws Exception {
                        // The list is passed on as received. An empty list still counts as
                        // success, so the view decides how to show an empty page.
                        view.getMoreDataSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The view learns only that the load failed. The Throwable itself is
                        // printed to the stack trace and not passed on.
                        view.getMoreDataError();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Same chain as loadRank4Books, but with rank 3. The ten loaders share no helper, so a change
     * to the callback handling has to be repeated in each one.
     */
    private void loadRank3Books(int page) {
        addDisposable(RemoteRepository.getInstance()
                .getRankMoreBooks(3, 3, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CenterBookData>>() {
                    @Override
                    public void accept(@NonNull List<CenterBookData> data) throws Exception {
                        view.getMoreDataSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.getMoreDataError();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Rank 2 list, reached from type 7.
     */
    private void loadRank2Books(int page) {
        addDisposable(RemoteRepository.getInstance()
                .getRankMoreBooks(2, 3, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CenterBookData>>() {
                    @Override
                    public void accept(@NonNull List<CenterBookData> data) throws Exception {
                        view.getMoreDataSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.getMoreDataError();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Rank 1 list, reached from type 6.
     */
    private void loadRank1Books(int page) {
        addDisposable(RemoteRepository.getInstance()
                .getRankMoreBooks(1, 3, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CenterBookData>>() {
                    @Override
                    public void accept(@NonNull List<CenterBookData> data) throws Exception {
                        view.getMoreDataSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.getMoreDataError();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Position id 6, reached from type 5 (CENTER_POSID_6). The center loaders call
     * getCenterPosidMoreBooks with just the id and the page, with no second fixed argument.
     */
    private void loadCenterPosid6Books(int page) {
        addDisposable(RemoteRepository.getInstance()
                .getCenterPosidMoreBooks(6, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CenterBookData>>() {
                    @Override
                    public void accept(@NonNull List<CenterBookData> data) throws Exception {
                        view.getMoreDataSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.getMoreDataError();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Position id 5, reached from type 4.
     */
    private void loadCenterPosid5Books(int page) {
        addDisposable(RemoteRepository.getInstance()
                .getCenterPosidMoreBooks(5, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CenterBookData>>() {
                    @Override
                    public void accept(@NonNull List<CenterBookData> data) throws Exception {
                        view.getMoreDataSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.getMoreDataError();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Position id 4, reached from type 3.
     */
    private void loadCenterPosid4Books(int page) {
        addDisposable(RemoteRepository.getInstance()
                .getCenterPosidMoreBooks(4, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CenterBookData>>() {
                    @Override
                    public void accept(@NonNull List<CenterBookData> data) throws Exception {
                        view.getMoreDataSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.getMoreDataError();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Position id 3, reached from type 2.
     */
    private void loadCenterPosid3Books(int page) {
        addDisposable(RemoteRepository.getInstance()
                .getCenterPosidMoreBooks(3, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CenterBookData>>() {
                    @Override
                    public void accept(@NonNull List<CenterBookData> data) throws Exception {
                        view.getMoreDataSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.getMoreDataError();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Position id 2, reached from type 1. No loader requests position id 1, because type 0 goes to
     * the new-books list instead.
     */
    private void loadCenterPosid2Books(int page) {
        addDisposable(RemoteRepository.getInstance()
                .getCenterPosidMoreBooks(2, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CenterBookData>>() {
                    @Override
                    public void accept(@NonNull List<CenterBookData> data) throws Exception {
                        view.getMoreDataSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.getMoreDataError();
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Type 0 (NEW_BOOKS). This is the only loader that takes no id; it calls getNewBooksList with
     * the page alone.
     */
    private void loadNewBooks(int page) {
        addDisposable(RemoteRepository.getInstance()
                .getNewBooksList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CenterBookData>>() {
                    @Override
                    public void accept(@NonNull List<CenterBookData> data) throws Exception {
                        // getMoreDataSuccess carries only the list, not the type, so the callback
                        // gives the view no indication of which list the data came from.
                        view.getMoreDataSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.getMoreDataError();
                        throwable.printStackTrace();
                    }
                }));
    }
}
