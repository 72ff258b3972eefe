/*
 * Handles the network side of the reading screen: each method starts one RemoteRepository request
 * on the io scheduler and reports back to the view on the main thread. For most response packages
 * it checks noLogin first, then noError, and otherwise calls an error callback. loadChapter,
 * autoBuyLoadChapter, muluDownloadChapter and downloadBuyChapter write chapter text to
 * CollBookManager under the chapter name prefixed with "Lock" or "unLock", and save lock, VIP,
 * price and bought flags next to it. loadChapter walks its list one request at a time through the
 * shared chapterIndex field, and two pending flags carry lock-state changes from one loaded
 * chapter to the next, across calls too. Disposables go through addDisposable, while the Reactive
 * Streams subscription from autoBuyLoadChapter is cancelled by hand in detachView.
 */
package com.aldalix.dasheng.presenter;

import android.text.TextUtils;

import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.base.BasePresenter;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.BookInfoPackage;
import com.aldalix.dasheng.bean.BookShangZanInfoPackage;
import com.aldalix.dasheng.bean.BuyChapterReturnPackage;
import com.aldalix.dasheng.bean.BuyMenuPackage;
import com.aldalix.dasheng.bean.ShangListPackage;
import com.aldalix.dasheng.bean.XianMianEndEvent;
import com.aldalix.dasheng.contract.BookChapterContract;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;
import com.aldalix.dasheng.utils.Md5Util;
import com.aldalix.dasheng.utils.RxUtils;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.read.page.ChapterBuyInfo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Every view callback runs on the main thread, after observeOn(AndroidSchedulers.mainThread()), so
 * the view may touch UI directly.
 */
public class ReadPresenter2 extends BasePresenter<BookChapterContract.BookChapterView> implements BookChapterContract.BookChapterPresenter {

    private static final String TAG = "ReadPresenter";
    /**
     * Subscription of the most recent autoBuyLoadChapter run. It is replaced on each run,
     * cancelled when a new run starts and cancelled again in detachView.
     */
    private Subscription subscription;

    /**
     * Set when loadChapterOne sees a stored free-buy value other than 2 or 3. The next chapter
     * that sees 2 or 3 clears it, deletes the stale cached copy and posts XianMianEndEvent.
     */
    Boolean unlockPending=false;
    /**
     * Mirror of unlockPending: set when the stored free-buy value is 2 or 3, and cleared, with a
     * deletion and an event, when a later chapter sees any other value. Neither flag is reset by
     * loadChapter, so the state carries over between batches.
     */
    Boolean lockPending=false;

    /**
     * Position in the list given to loadChapter. It goes up by one after each response and returns
     * to 0 when a new batch starts or the list runs out.
     */
    int chapterIndex = 0;
    /**
     * The single-chapter request now in flight, so loadChapter can stop an older chain before it
     * starts a new one.
     */
    private Disposable chapterDisposable;

    @Override
    public void loadCategory(final String bookId) {
        addDisposable(RemoteRepository.getInstance()
                .getDSBookChapters(bookId)
                .doOnSuccess(new Consumer<List<DSBookChapterBean>>() {
                    @Override
                    public void accept(@NonNull List<DSBookChapterBean> list) throws Exception {
                        for (DSBookChapterBean bean : list) {
                            // The id is computed from the chapter name rather than taken from the
                            // server, so two chapters with the same name end up with the same id.
                            bean.setId(Md5Util.strToMd5By16(bean.getChapter_name()));
                            bean.setBookId(bookId);
                        }
                    }
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new Consumer<List<DSBookChapterBean>>() {
                               @Override
                               public void accept(@NonNull List<DSBookChapterBean> dsBookChapterBeans) throws Exception {
                                   view.showCategory(dsBookChapterBeans); //显示当前的目录数据
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }));
    }

    @Override
    public void loadChapter(String bookId, List<ChapterBuyInfo> chapters) {
        // Without this dispose, an older chain's success callback would keep raising the shared
        // chapterIndex and recursing, mixing its steps with the new batch.
        if (chapterDisposable != null) chapterDisposable.dispose();
        chapterIndex = 0;
        loadChapterOne(bookId, chapters);
    }

    /**
     * Loads chapters one at a time: each success stores the chapter and calls this method again
     * with chapterIndex + 1. For a 3-item list the requests go to indexes 0, 1 and 2 in turn, then
     * index 3 reaches the guard, which resets the index to 0 and ends the chain. Requests never
     * overlap.
     */
    public void loadChapterOne(final String bookId,final List<ChapterBuyInfo> chapters) {

        // A null or empty list returns at once, so finishChapter is never called for it.
        if (chapters == null || chapterIndex >= chapters.size()) {
            chapterIndex = 0;
            return;
        }
        final ChapterBuyInfo chapter = chapters.get(chapterIndex);
        Disposable dp = RemoteRepository.getInstance().getDSChapterInfo(bookId, chapter.getChapter_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DSChapterInfoBean>() {
                    @Override
                    public void accept(@NonNull DSChapterInfoBean dsChapterInfoBean) throws Exception {
                        // A response without a chapter_id stores nothing, but the index still
                        // advances below.
                        if (dsChapterInfoBean != null && !TextUtils.isEmpty(dsChapterInfoBean.getChapter_id())) {
                            // The content file name uses the name from the requested
                            // ChapterBuyInfo. The deletions further down use the name from the
                            // response, so the two must match for the opposite copy to be found.
                            if(dsChapterInfoBean.getIs_lock()==1){
                                CollBookManager.getInstance().saveChapterInfo(bookId, "Lock" + chapter.getChapter_name(), dsChapterInfoBean.getContent());
                            }else{
                                CollBookManager.getInstance().saveChapterInfo(bookId, "unLock" + chapter.getChapter_name(), dsChapterInfoBean.getContent());
                            }
                            // Here is_lock is cached exactly as received. The batch and download
                            // paths store 0 as 2.
                            CollBookManager.getInstance().saveCacheChapterIsLock(bookId, dsChapterInfoBean.getChapter_id(), dsChapterInfoBean.getIs_lock(),dsChapterInfoBean.getIs_vip());
                            //保存章节价格的信息
                            DSChapterInfoBean priceBean = new DSChapterInfoBean(dsChapterInfoBean.getChapter_id(), dsChapterInfoBean.getBook_id(), dsChapterInfoBean.getChapter_name(),
                                    dsChapterInfoBean.getPrice(), dsChapterInfoBean.getIs_lock(), dsChapterInfoBean.getAlready_buy());
                            // Keeps a separate price record holding only id, book id, name, price,
                            // lock state and already_buy.
                            CollBookManager.getInstance().saveChapterPriceInfo(priceBean);

                            //IS LOCK 表示当前章节是否是锁定状态，isVip表示是否是VIP章节
                            int bookAlreadyFreeBuy = CollBookManager.getInstance().getBookAlreadyFreeBuy(dsChapterInfoBean.getChapter_id());
                            // Splits on the stored free-buy value for this chapter: 2 or 3 takes
                            // the first branch, anything else the second. A switch from one branch
                            // to the other between chapters deletes one cached copy and posts
                            // XianMianEndEvent once.
                            if(bookAlreadyFreeBuy==2||bookAlreadyFreeBuy==3){
                                lockPending=true;
                                // The chapter counts as locked only when is_vip is "1", is_lock is
                                // 1 and already_buy is 0. In that case the "unLock" copy is stale
                                // and gets deleted.
                                if(dsChapterInfoBean.getIs_vip().equals("1") && dsChapterInfoBean.getIs_lock() == 1&&dsChapterInfoBean.getAlready_buy()==0 ){
                                    if(unlockPending){
                                        unlockPending=false;
                                        CollBookManager.getInstance().deleteBookChapterFile(bookId,"unLock"+dsChapterInfoBean.getChapter_name());
                                        EventBus.getDefault().post( new XianMianEndEvent());
                                    }
                                }else{
                                    // Any other combination means the chapter is readable, so the
                                    // stale copy is the "Lock" one.
                                    if(unlockPending){
                                        unlockPending=false;
                                        CollBookManager.getInstance().deleteBookChapterFile(bookId,"Lock"+dsChapterInfoBean.getChapter_name());
                                        EventBus.getDefault().post( new XianMianEndEvent());
                                    }

                                }

                            }else{
                                // From here on the logic mirrors the branch above, with the roles
                                // of lockPending and unlockPending swapped.
                                unlockPending=true;
                                if(dsChapterInfoBean.getIs_vip().equals("1") && dsChapterInfoBean.getIs_lock() == 1&&dsChapterInfoBean.getAlready_buy()==0 ){
                                    if(lockPending){
                                        lockPending=false;
                                        CollBookManager.getInstance().deleteBookChapterFile(bookId,"unLock"+dsChapterInfoBean.getChapter_name());
                                        EventBus.getDefault().post( new XianMianEndEvent());
                                    }

                                }else{
                                    if(lockPending){
                                        lockPending=false;
                                        CollBookManager.getInstance().deleteBookChapterFile(bookId,"Lock"+dsChapterInfoBean.getChapter_name());
                                        EventBus.getDefault().post( new XianMianEndEvent());
                                    }

                                }
                            }

                            // The bought flag is saved after the branch decision, which used the
                            // freshly received already_buy value, not the stored one.
                            CollBookManager.getInstance().saveBookAlreadyBuy(dsChapterInfoBean.getChapter_id(), dsChapterInfoBean.getAlready_buy());

                            //设置当前章节加载完成
                            SettingManager.getInstance().setChapterLoad(dsChapterInfoBean.getChapter_id(), false);

                            // finishChapter fires only for the first chapter of a batch. Later
                            // chapters finish without any view callback.
                            if(chapterIndex==0){
                                view.finishChapter();
                            }
                        }
                        // The index moves on even for empty responses, so one bad reply does not
                        // stall the rest of the batch.
                        chapterIndex++;
                        loadChapterOne(bookId, chapters);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On error the recursion stops: the remaining chapters are not requested,
                        // and chapterIndex stays at the failed position until the next
                        // loadChapter.
                        view.errorChapter();
                        throwable.printStackTrace();
                    }
                });
        addDisposable(dp);
        // The same request is also kept here so the next loadChapter can dispose it directly.
        chapterDisposable = dp;
    }

    /***
     * 自动加载后面一批数据
     *
     * @param bookId
     * @param chapters
     */
    @Override
    public void autoBuyLoadChapter(String bookId, List<ChapterBuyInfo> chapters, int isSubscribe) {
        // Builds one auto-buy request per chapter, with "bid", "cid" and "subscribe" parameters,
        // and runs them in list order. Every result is stored under the "unLock" prefix, whatever
        // its is_lock value. An empty list gives Single.concat nothing to run, so it completes at
        // once and reports success.
        int size = chapters.size();
        // Stops a previous batch that may still be running before a new one starts.
        if (subscription != null) {
            subscription.cancel();
        }
        // A raw List so that Single.concat can take the collected Single requests as an Iterable.
        List chapterInfoRequests = new ArrayList<>(chapters.size());
        // Chapter names kept in the same order as the requests, so the subscriber can tell which
        // chapter's request is pending.
        final Queue<String> chapterNames = new ArrayDeque<>(chapters.size());
        for (int i = 0; i < size; i++) {
            ChapterBuyInfo chapter = chapters.get(i);
            Map<String, String> map = new HashMap<>();
            map.put("bid", bookId);
            map.put("cid", chapter.getChapter_id());
            map.put("subscribe", isSubscribe + "");
            chapterInfoRequests.add(RemoteRepository.getInstance().getAutoBuyChapter(map));
            chapterNames.add(chapter.getChapter_name());
        }

        // Single.concat subscribes to each request only after the previous one succeeds, and stops
        // at the first error. A Reactive Streams Subscriber is used, so the run is tracked through
        // the subscription field and not through addDisposable.
        Single.concat(chapterInfoRequests)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DSChapterInfoBean>() {
                    // Names the chapter whose result is expected next. It starts at the first name
                    // and moves one step per onNext. For chapters A, B and C it holds A, then B
                    // after A's result, so if B's request fails, onError sees B.
                    String currentName = chapterNames.poll();
                    @Override
                    public void onSubscribe(Subscription sub) {
                        // Asks for all results up front. The count never comes close to
                        // Integer.MAX_VALUE.
                        sub.request(Integer.MAX_VALUE);
                        // Kept so the next call or detachView can cancel the run.
                        subscription = sub;
                    }

                    @Override
                    public void onNext(DSChapterInfoBean dsChapterInfoBean) {
                        LogUtils.e("TAG=test =onNext ");
                        if (dsChapterInfoBean != null && !TextUtils.isEmpty(dsChapterInfoBean.getChapter_id())) {
                            CollBookManager.getInstance().saveChapterInfo(bookId, "unLock" + dsChapterInfoBean.getChapter_name(), dsChapterInfoBean.getContent());

                            // A lock value of 0 is stored as 2, and other values are kept as they
                            // are (0 becomes 2, 1 stays 1). The price record below applies the
                            // same mapping.
                            CollBookManager.getInstance().saveCacheChapterIsLock(bookId, dsChapterInfoBean.getChapter_id(), dsChapterInfoBean.getIs_lock() == 0 ? 2 : dsChapterInfoBean.getIs_lock(),dsChapterInfoBean.getIs_vip());

                            //保存章节价格的信息
                            DSChapterInfoBean priceBean = new DSChapterInfoBean(dsChapterInfoBean.getChapter_id(), dsChapterInfoBean.getBook_id(), dsChapterInfoBean.getChapter_name(),
                                    dsChapterInfoBean.getPrice(), dsChapterInfoBean.getIs_lock() == 0 ? 2 : dsChapterInfoBean.getIs_lock(), dsChapterInfoBean.getAlready_buy());
                            CollBookManager.getInstance().saveBookAlreadyBuy(dsChapterInfoBean.getChapter_id(), dsChapterInfoBean.getAlready_buy());
                            CollBookManager.getInstance().saveChapterPriceInfo(priceBean);
                        }
                        // Moves on even when the response had no chapter_id, so that currentName
                        // stays in step with the concat order.
                        currentName = chapterNames.poll();
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.e("TAG=test =onError ");
                        // 自动加载后面的数据 错误信息显示在第一个上面
                        if(chapters.get(0).getChapter_name().equals(currentName)){
                            view.autoBuyLoadChapterError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after every request in the batch has succeeded.
                        view.autoBuyLoadChapterSuccess();
                        LogUtils.e("TAG=test =onComplete ");
                    }
                });

    }

    /***
     * 章节目录的缓存
     *
     * @param bookId
     */
    @Override
    public void muluDownloadChapter(String bookId) {
        // Fetches the downloadable chapter list for the whole book and writes every chapter to
        // storage on the io thread, inside doOnSuccess, before switching to the main thread. The
        // file prefix follows is_lock ("Lock" for 1, "unLock" otherwise), and a cached lock value
        // of 0 is stored as 2.
        Disposable d = RemoteRepository.getInstance()
                .getDSDownloadChapterInfo(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSuccess(new Consumer<List<DSChapterInfoBean>>() {
                    @Override
                    public void accept(@NonNull List<DSChapterInfoBean> dsChapterInfoBeans) throws Exception {
                        for (DSChapterInfoBean bean : dsChapterInfoBeans) {
                            if(bean.getIs_lock()==1){
                                CollBookManager.getInstance().saveChapterInfo(bookId, "Lock" + bean.getChapter_name(), bean.getContent());
                            }else{
                                CollBookManager.getInstance().saveChapterInfo(bookId, "unLock" + bean.getChapter_name(), bean.getContent());
                            }

                            CollBookManager.getInstance().saveBookAlreadyBuy(bean.getChapter_id(), bean.getAlready_buy());

                            CollBookManager.getInstance().saveCacheChapterIsLock(bookId, bean.getChapter_id(),
                                    bean.getIs_lock() == 0 ? 2 : bean.getIs_lock(),bean.getIs_vip());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DSChapterInfoBean>>() {
                               @Override
                               public void accept(@NonNull List<DSChapterInfoBean> dsChapterInfoBeans) throws Exception {
                                   // Called only after every chapter in the list has been written.
                                   view.muluDownFinishChapter();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // If a write throws midway, this error path runs, and the chapters
                                // written before the throw stay stored.
                                view.muluDownErrorChapter();
                                throwable.printStackTrace();
                            }
                        });
        addDisposable(d);
    }

    /***
     * 获取购买的章节目录
     *
     * @param bookId
     * @param num
     */
    @Override
    public void buyMenu(String bookId, String num) {
        // Passes num to the server unchanged. noLogin is checked before noError, so a logged-out
        // response never reaches getBuyMenu.
        Disposable d = RemoteRepository.getInstance()
                .getBuyMenu(bookId, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyMenuPackage>() {
                               @Override
                               public void accept(@NonNull BuyMenuPackage bmp) throws Exception {
                                   if (bmp.noLogin()) {
                                       view.noLogin();
                                   } else if (bmp.noError()) {
                                       view.getBuyMenu(bmp);
                                   } else {
                                       view.getBuyMenuError();
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                                view.getBuyMenuError();
                                throwable.printStackTrace();
                            }
                        });
        addDisposable(d);
    }

    /***
     * 获取书籍的赞赏信息
     *
     * @param bookId
     */
    @Override
    public void getBookShangZanInfo(String bookId) {
        // Success also needs non-null content. A response that passes noError but has no content
        // goes to the error callback.
        Disposable d = RemoteRepository.getInstance()
                .getBookShangInfo(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookShangZanInfoPackage>() {
                               @Override
                               public void accept(@NonNull BookShangZanInfoPackage bszip) throws Exception {
                                   if (bszip.noLogin()) {
                                       view.noLogin();
                                   } else if (bszip.noError() && bszip.getContent() != null) {
                                       view.getBookShangZanInfoSuccess(bszip.getContent());
                                   } else {
                                       view.getBookShangZanInfoError();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.getBookShangZanInfoError();
                                throwable.printStackTrace();
                            }
                        });
        addDisposable(d);
    }

    /***
     * 获取打赏列表
     */
    @Override
    public void getShangList() {
        // An empty gift list is treated the same as a failed request.
        Disposable d = RemoteRepository.getInstance().getShangList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShangListPackage>() {
                               @Override
                               public void accept(@NonNull ShangListPackage slp) throws Exception {
                                   if (slp.noLogin()) {
                                       view.noLogin();
                                   } else if (slp.noError() && slp.getContent() != null && slp.getContent().size() > 0) {
                                       view.getShangListSuccess(slp.getContent());
                                   } else {
                                       view.getShangListError();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.getShangListError();
                                throwable.printStackTrace();
                            }
                        });
        addDisposable(d);
    }

    /***
     * 对当前作品进行打赏
     *
     * @param bookId
     * @param chapterId
     * @param giftId
     */
    @Override
    public void daShangToBook(String bookId, String chapterId, String giftId) {
        // Builds the request body with the keys exactly as the server receives them.
        Map<String, String> map = new HashMap<>();
        map.put("book_id", bookId);
        map.put("chapter_id", chapterId);
        map.put("gitf_id", giftId);
        Disposable d = RemoteRepository.getInstance()
                .daShangToBook(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(@NonNull BaseBean bb) throws Exception {
                                   // A logged-out response goes only to noLogin, not to the
                                   // success or error callbacks.
                                   if(bb.noLogin()){
                                        view.noLogin();
                                   }else if (bb.noError()) {
                                       view.daShangToBookSuccess();
                                   } else {
                                       view.daShangToBookError();
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.daShangToBookError();
                                throwable.printStackTrace();
                            }
                        });
        addDisposable(d);
    }

    /***
     * 点赞操作
     *
     * @param bookId
     * @param chapterId
     */
    @Override
    public void addZan(String bookId, String chapterId) {
        // Same three-way result handling as the other actions: noLogin first, then noError for
        // success, then error.
        Disposable d = RemoteRepository.getInstance().addZan(bookId, chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(@NonNull BaseBean bb) throws Exception {
                                   if (bb.noLogin()) {
                                       view.noLogin();
                                   } else if (bb.noError()) {
                                       view.addZanSuccess();
                                   } else {
                                       view.addZanError();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.addZanError();
                                throwable.printStackTrace();
                            }
                        });
        addDisposable(d);
    }

    /***
     * 书籍购买
     *
     * @param bookId
     * @param num
     * @param price
     * @param chapterId
     */
    @Override
    public void buyBookChapter(final String bookId, final String num, final String price, final String chapterId, int isSubscribe) {
        // The request parameters are all strings. isSubscribe is turned into its decimal text.
        Map<String, String> params = new HashMap<>();
        params.put("bid", bookId);
        params.put("num", num);
        params.put("price", price);
        params.put("chapter_id", chapterId);
        params.put("isSubscribe", isSubscribe + "");
        Disposable dp = RemoteRepository.getInstance().getBuyBookChapter(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyChapterReturnPackage>() {
                               @Override
                               public void accept(@NonNull BuyChapterReturnPackage bcrp) throws Exception {
                                   // A purchase counts as successful only when noError holds and
                                   // content, its data and a non-empty data id are all present.
                                   // Anything less calls buyError, even if noError holds.
                                   if (bcrp.noLogin()) {
                                       view.noLogin();
                                   } else if (bcrp.noError() && bcrp.getContent() != null && bcrp.getContent().getData() != null && !TextUtils.isEmpty(bcrp.getContent().getData().getId())) {
                                       view.buySuccess(bcrp);
                                   } else {
                                       view.buyError();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.buyError();
                                throwable.printStackTrace();
                            }
                        });
        addDisposable(dp);
    }

    /***
     * 下载购买后的章节
     * @param bookId
     * @param chapterIds
     */
    @Override
    public void downloadBuyChapter(final String bookId, String chapterIds) {
        // The downloading flag is set before the request. It is cleared in doOnSuccess, on success
        // and on error. If the disposable is disposed before any result, it is cleared on dispose.
        SettingManager.getInstance().saveBookIsBuyDowning(bookId,true);
        // chapterIds goes to the server as one string. Every returned chapter is stored under
        // "unLock", whatever its is_lock, and a lock value of 0 is cached as 2.
        Disposable d = RemoteRepository.getInstance()
                .getBuyDownloadChapterInfo(chapterIds)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnDispose(() -> SettingManager.getInstance().saveBookIsBuyDowning(bookId,false))
                .doOnSuccess(new Consumer<List<DSChapterInfoBean>>() {
                    @Override
                    public void accept(@NonNull List<DSChapterInfoBean> dsChapterInfoBeans) throws Exception {
                        // All files and flags are written on the io thread before the view is told
                        // of success.
                        for (DSChapterInfoBean bean : dsChapterInfoBeans) {
                            CollBookManager.getInstance().saveChapterInfo(bookId, "unLock" + bean.getChapter_name(), bean.getContent());
                            CollBookManager.getInstance().saveCacheChapterIsLock(bookId, bean.getChapter_id(), bean.getIs_lock() == 0 ? 2 : bean.getIs_lock(),bean.getIs_vip());

                            //保存章节价格的信息
                            DSChapterInfoBean priceBean = new DSChapterInfoBean(bean.getChapter_id(), bean.getBook_id(), bean.getChapter_name(),
                                    bean.getPrice(), bean.getIs_lock() == 0 ? 2 : bean.getIs_lock(), bean.getAlready_buy());
                            CollBookManager.getInstance().saveChapterPriceInfo(priceBean);
                            CollBookManager.getInstance().saveBookAlreadyBuy(bean.getChapter_id(), bean.getAlready_buy());
                        }
                        // The flag is cleared here on the io thread, before the main-thread
                        // success callback clears it again.
                        SettingManager.getInstance().saveBookIsBuyDowning(bookId,false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DSChapterInfoBean>>() {
                               @Override
                               public void accept(@NonNull List<DSChapterInfoBean> dsChapterInfoBeans) throws Exception {
                                   // The view is told of success before the flag is cleared a
                                   // second time on the main thread.
                                   view.downloadBuySuccess();
                                   SettingManager.getInstance().saveBookIsBuyDowning(bookId,false);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.downloadBuyError();
                                // Also clears the flag when a storage write in doOnSuccess threw,
                                // since that error also lands here.
                                SettingManager.getInstance().saveBookIsBuyDowning(bookId,false);
                                throwable.printStackTrace();
                            }
                        });
        addDisposable(d);
    }

    /***
     * 获取单本书的书籍信息
     *
     * @param bookId
     */
    @Override
    public void getBookSingleInfo(String bookId) {
        // Success needs both noError and non-null content. The book info goes to the view as
        // returned.
        Disposable d = RemoteRepository.getInstance()
                .getBookSingleInfo(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookInfoPackage>() {
                               @Override
                               public void accept(@NonNull BookInfoPackage bip) throws Exception {
                                   if (bip.noLogin()) {
                                       view.noLogin();
                                   } else if (bip.noError() && bip.getContent() != null) {
                                       view.getSingleBookInfoDataSuccess(bip.getContent());
                                   } else {
                                       view.getSingleBookInfoDataError();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.getSingleBookInfoDataError();
                                throwable.printStackTrace();

                            }
                        });
        addDisposable(d);
    }

    @Override
    public void getWillBuyChapter(String bookId, String chapterId, final int type) {
        // Makes the same chapter request as loadChapterOne but stores nothing and passes type back
        // unchanged. A result counts as unpurchasable when book_id is empty or price is exactly
        // the string "0". A price such as "0.00" fails that string test, so the view gets success
        // for it.
        Disposable d = RemoteRepository.getInstance().getDSChapterInfo(bookId, chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DSChapterInfoBean>() {
                               @Override
                               public void accept(@NonNull DSChapterInfoBean dsChapterInfoBean) throws Exception {
                                   if (TextUtils.isEmpty(dsChapterInfoBean.getBook_id()) || "0".equals(dsChapterInfoBean.getPrice())) {
                                       view.getWillBuyChapterError();

                                   } else {
                                       view.getWillBuyChapterSuccess(dsChapterInfoBean, type);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.getWillBuyChapterError();
                                throwable.printStackTrace();
                            }
                        });
        addDisposable(d);
    }

    @Override
    public void detachView() {
        super.detachView();
        // The auto-buy subscription is not registered through addDisposable, so it has to be
        // cancelled here as well, after the base detach.
        if (subscription != null) subscription.cancel();
    }

}
