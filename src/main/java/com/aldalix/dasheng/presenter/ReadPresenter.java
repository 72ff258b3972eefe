/*
 * Presenter for the reading and book-details screen: each method starts a request through
 * RemoteRepository, runs it on the IO scheduler, and turns the result into a call on the attached
 * view on the Android main thread. Every request except the chapter batch in loadChapter is
 * registered with addDisposable. That batch is instead tracked by the subscription field, which a
 * new loadChapter call and detachView cancel. Chapter text, lock state and price are written to
 * CollBookManager before the view hears about a chapter. Responses are checked in a fixed order:
 * not logged in first, then success with the required content, otherwise the matching error
 * callback.
 */
package com.aldalix.dasheng.presenter;

import android.text.TextUtils;

import com.aldalix.dasheng.base.BasePresenter;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.BookDetailsInfoPackage;
import com.aldalix.dasheng.bean.BuyChapterReturnPackage;
import com.aldalix.dasheng.bean.BuyMenuPackage;
import com.aldalix.dasheng.bean.CommentListPackage;
import com.aldalix.dasheng.bean.CommitCommentPackage;
import com.aldalix.dasheng.bean.MoreSeePackage;
import com.aldalix.dasheng.contract.BookDetailsContract;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;
import com.aldalix.dasheng.utils.Md5Util;
import com.aldalix.dasheng.utils.RxUtils;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.read.page.ChapterBuyInfo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadPresenter extends BasePresenter<BookDetailsContract.BookDetailsView>
        implements BookDetailsContract.BookDetailsPresenter {


    private static final String TAG = "ReadPresenter";
    /**
     * Handle to the running loadChapter batch, set in onSubscribe. Only that download is cancelled
     * through it, both when a newer batch starts and when the view detaches.
     */
    private Subscription subscription;


    /**
     * 目录数据
     *
     * @param bookId
     */
    @Override
    public void loadCategory(String bookId) {

        // The ids and book id are filled in inside doOnSuccess, ahead of the
        // RxUtils::toSimpleSingle step, so the list the view receives already carries them. A
        // failure is only printed, and the view is not told.
        addDisposable(RemoteRepository.getInstance().getDSBookChapters(bookId)
                .doOnSuccess(new Consumer<List<DSBookChapterBean>>() {
                    @Override
                    public void accept(@NonNull List<DSBookChapterBean> dsChapters) throws Exception {
                        for (DSBookChapterBean dsChapter : dsChapters) {
                            // The id is derived from the chapter name alone through Md5Util, so
                            // the same name always gives the same id, and two chapters with
                            // identical names share one.
                            String id = Md5Util.strToMd5By16(dsChapter.getChapter_name());
                            dsChapter.setId(id);
                            dsChapter.setBookId(bookId);
                        }
                    }
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new Consumer<List<DSBookChapterBean>>() {
                               @Override
                               public void accept(@NonNull List<DSBookChapterBean> bookChapterList) throws Exception {

                                   // Hands the whole chapter list to the view in one call, in the
                                   // order the server returned it.
                                   view.showCategory(bookChapterList);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * 章节内容数据存储
     *
     * @param bookId
     * @param chapters
     */
    @Override
    public void loadChapter(final String bookId, final List<ChapterBuyInfo> chapters) {

        // chapters must not be null. An empty list builds an empty concat, which completes without
        // any onNext, so the view is never called.
        int size = chapters.size();
        // Cancels the previous batch so its remaining chapters stop being fetched and saved once a
        // newer request replaces it.
        if (subscription != null) {
            subscription.cancel();
        }
        //将要下载的章节,转换成网络请求的被观察者,并且进行合并
        final List<Single<DSChapterInfoBean>> chapterInfos
                = new ArrayList<>(chapters.size());
        // Chapter names are queued in the same order as the requests. Because concat emits results
        // in list order, onNext can pair each result with the head of this queue. For chapters [A,
        // B, C], results arrive A, B, C while chapterName steps through A, B, C.
        final Deque<String> chapterNames = new ArrayDeque<>(chapters.size());
        for (int i = 0; i < size; ++i) {
            ChapterBuyInfo info = chapters.get(i);
            //网络请求事件
            chapterInfos.add(RemoteRepository.getInstance().getDSChapterInfo(info.getBook_id(), info.getChapter_id()));
            chapterNames.add(info.getChapter_name());//保存章节名字
        }

        // Single.concat subscribes to the requests one after another, not in parallel. If one
        // request fails, the sequence ends with onError and no later chapters are fetched.
        Single.concat(chapterInfos)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DSChapterInfoBean>() {
                    // Starts as the first chapter's name and always holds the name of the chapter
                    // whose result is expected next. The name comes from ChapterBuyInfo, not from
                    // the response.
                    String chapterName = chapterNames.poll();

                    // Requesting Integer.MAX_VALUE asks for every chapter up front, so no further
                    // request calls are needed. The handle is kept so the batch can be cancelled
                    // later.
                    @Override
                    public void onSubscribe(Subscription s) {
                        //设置请求数为所有的Chapter
                        s.request(Integer.MAX_VALUE);
                        subscription = s;
                    }

                    @Override
                    public void onNext(DSChapterInfoBean dsChapterInfoBean) {

                        // Content is stored under a key made of a prefix plus the chapter name:
                        // "Lock" when is_lock is 1, and "unLock" for any other value. Code that
                        // reads the cache must build the key with the same prefix.
                        if (dsChapterInfoBean.getIs_lock() == 1) {
                            CollBookManager.getInstance().saveChapterInfo(bookId, "Lock" + chapterName, dsChapterInfoBean.getContent());
                        } else {
                            CollBookManager.getInstance().saveChapterInfo(bookId, "unLock" + chapterName, dsChapterInfoBean.getContent());
                        }
                        //保存章节锁定状态
                        CollBookManager.getInstance().saveCacheChapterIsLock(bookId, dsChapterInfoBean.getChapter_id(),
                                dsChapterInfoBean.getIs_lock() == 0 ? 2 : dsChapterInfoBean.getIs_lock(),
                                dsChapterInfoBean.getIs_vip());
                        // In both the lock-state cache and this price record, an is_lock of 0 is
                        // stored as 2 and other values are kept as they are. For example, 0
                        // becomes 2, 1 stays 1 and 2 stays 2.
                        DSChapterInfoBean bean = new DSChapterInfoBean(dsChapterInfoBean.getChapter_id(),
                                dsChapterInfoBean.getBook_id(), dsChapterInfoBean.getChapter_name(),
                                dsChapterInfoBean.getPrice(),
                                dsChapterInfoBean.getIs_lock() == 0 ? 2 : dsChapterInfoBean.getIs_lock(),
                                dsChapterInfoBean.getAlready_buy());
                        CollBookManager.getInstance().saveChapterPriceInfo(bean);

                        // The view is notified once per chapter, and only after the content, lock
                        // state and price have all been saved.
                        view.finishChapter();
                        // Moves on to the next chapter's name. After the last chapter the queue is
                        // empty and poll returns null.
                        chapterName = chapterNames.poll();
                    }

                    // When a request fails, chapterName still names the failed chapter, because
                    // the queue advances only after a success. Only a failure of the first
                    // requested chapter reaches the view; failures of later chapters are silent.
                    @Override
                    public void onError(Throwable t) {
                        //如果下载失败的是当前章节
                        if (chapters.get(0).getChapter_name().equals(chapterName)) {
                            view.errorChapter();
                        }
                    }

                    // Completion needs no action, because each chapter was already reported in
                    // onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取所有可购买的目录
     *
     * @param book_id 书名ID
     * @param myId
     */
    @Override
    public void buyMenu(String book_id, String myId) {
        // A response is routed in order: noLogin goes to view.noLogin, noError goes to getBuyMenu
        // with the whole package, and anything else goes to getBuyMenuError. A network failure
        // also ends in getBuyMenuError.
        addDisposable(RemoteRepository.getInstance().getBuyMenu(book_id, myId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyMenuPackage>() {
                               @Override
                               public void accept(BuyMenuPackage bmp) throws Exception {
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
                        }));
    }

    /**
     * 购买章节
     *
     * @param book_id 小说ID
     * @param myId
     */
    @Override
    public void buyBookChapter(String book_id, String myId,
                               String price, String chapterId, int isSubscribe) {
        // The purchase is sent as a string map, with myId under the key "num". isSubscribe is
        // turned into text by concatenation, so 1 becomes "1".
        Map<String, String> map = new HashMap<>();
        map.put("bid", book_id);
        map.put("num", myId);
        map.put("price", price);
        map.put("chapter_id", chapterId);
        map.put("isSubscribe", isSubscribe + "");
        addDisposable(RemoteRepository.getInstance().getBuyBookChapter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyChapterReturnPackage>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull BuyChapterReturnPackage bcrp) throws Exception {
                                   // A purchase counts as successful only when noError holds and
                                   // content, its data and a non-empty data id are all present. A
                                   // response that passes noError but lacks any of these is
                                   // reported through buyError.
                                   if (bcrp.noLogin()) {
                                       view.noLogin();
                                   } else if (bcrp.noError() && bcrp.getContent() != null && bcrp.getContent().getData() != null
                                           && !TextUtils.isEmpty(bcrp.getContent().getData().getId())) {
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
                        }));
    }

    /**
     * 购买下载
     *
     * @param book_id     书的id
     * @param chapter_ids 章节id集合
     */
    @Override
    public void downloadBuyChapter(final String book_id, String chapter_ids) {
        // observeOn(Schedulers.io()) makes the doOnSuccess database writes run off the main
        // thread. The later observeOn moves only the view callbacks to the main thread.
        // chapter_ids is passed through as a single string, and book_id is used only in the cache
        // keys.
        addDisposable(RemoteRepository.getInstance().getBuyDownloadChapterInfo(chapter_ids)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSuccess(new Consumer<List<DSChapterInfoBean>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<DSChapterInfoBean> dsChaptersPackage) throws Exception {
                        for (DSChapterInfoBean chapter : dsChaptersPackage) {
                            // Every downloaded chapter is saved under the "unLock" prefix,
                            // whatever its is_lock value; loadChapter picks the prefix by lock
                            // state instead.
                            CollBookManager.getInstance().saveChapterInfo(book_id, "unLock" + chapter.getChapter_name(), chapter.getContent());
                            //保存章节锁定状态
                            CollBookManager.getInstance().saveCacheChapterIsLock(book_id, chapter.getChapter_id(),
                                    chapter.getIs_lock() == 0 ? 2 : chapter.getIs_lock(),
                                    chapter.getIs_vip());

                            // Applies the same mapping as loadChapter: an is_lock of 0 is stored
                            // as 2 and other values are kept.
                            DSChapterInfoBean bean = new DSChapterInfoBean(chapter.getChapter_id(),
                                    chapter.getBook_id(), chapter.getChapter_name(),
                                    chapter.getPrice(),
                                    chapter.getIs_lock() == 0 ? 2 : chapter.getIs_lock(),
                                    chapter.getAlready_buy());
                            CollBookManager.getInstance().saveChapterPriceInfo(bean);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DSChapterInfoBean>>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull List<DSChapterInfoBean> dsChaptersPackage) throws Exception {
                                   // Runs only after every chapter in the list has been saved. If
                                   // any save throws, the Single fails and the error consumer
                                   // reports downloadBuyError instead.
                                   view.downloadBuySuccess();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.downloadBuyError();
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * 获取书籍详情
     *
     * @param book_id 书籍id
     */
    @Override
    public void getBookInfo(String book_id) {
        // Success needs noError and non-null content, and only the content is passed to the view.
        // A login failure takes priority over both.
        addDisposable(RemoteRepository.getInstance().getBookInfo(book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookDetailsInfoPackage>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull BookDetailsInfoPackage bdip) throws Exception {
                                   if (bdip.noLogin())
                                       view.noLogin();
                                   else if (bdip.noError() && bdip.getContent() != null) {
                                       view.getBookInfoDataSuccess(bdip.getContent());
                                   } else {
                                       view.getBookInfoDataError();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.getBookInfoDataError();
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * 获取评论
     *
     * @param book_id
     * @param page
     */
    @Override
    public void getBookCommentData(String book_id, int page) {
        // The page number is passed straight to the repository. Unlike the other calls, success
        // needs only noError, and the whole package goes to the view.
        addDisposable(RemoteRepository.getInstance().getBookCommentData(book_id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentListPackage>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull CommentListPackage clp) throws Exception {
                                   if (clp.noLogin())
                                       view.noLogin();
                                   else if (clp.noError()) {
                                       view.getBookCommentDataSuccess(clp);
                                   } else {
                                       view.getBookCommentDataError();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.getBookCommentDataError();
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * 评论
     *
     * @param bid
     * @param content
     */
    @Override
    public void commitComments(String bid, String content) {
        // A comment counts as posted only when the response has content with a non-empty cid. A
        // response with noError but no cid is reported as commitCommentsError.
        Map<String, String> map = new HashMap<>();
        map.put("bid", bid);
        map.put("content", content);
        addDisposable(RemoteRepository.getInstance().commitComments(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommitCommentPackage>() {
                               @Override
                               public void accept(CommitCommentPackage ccp) throws Exception {
                                   if (ccp.noLogin())
                                       view.noLogin();
                                   else if (ccp.noError() && ccp.getContent() != null && !TextUtils.isEmpty(ccp.getContent().getCid())) {
                                       view.commitCommentsSuccess(ccp);
                                   } else {
                                       view.commitCommentsError();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.commitCommentsError();
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * 点赞接口
     *
     * @param book_id    小说id
     * @param comment_id c_id
     * @param isAdd      true为点赞,false为取消
     */
    @Override
    public void addCommentZan(String book_id, String comment_id, boolean isAdd) {
        // isAdd picks the endpoint: addCommentZan when true, delCommentZan when false. Both send
        // the same bid and cid map. The result is ignored and errors are only printed, so the view
        // is never told the outcome.
        if (isAdd) {
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("bid", book_id);
            stringStringMap.put("cid", comment_id);
            addDisposable(RemoteRepository.getInstance().addCommentZan(stringStringMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<BaseBean>() {
                                @Override
                                public void accept(BaseBean bp) throws Exception {
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            }));
        } else {
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("bid", book_id);
            stringStringMap.put("cid", comment_id);
            addDisposable(RemoteRepository.getInstance().delCommentZan(stringStringMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                                   @Override
                                   public void accept(BaseBean bp) throws Exception {

                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            }));
        }
    }

    /**
     * 获取大家都在看
     *
     * @param book_id 小说id
     * @param size
     */
    @Override
    public void getMoreSee(String book_id, int size) {
        // An empty list is treated like a failed request, so the view gets getMoreSeeError rather
        // than getMoreSeeSuccess with no items.
        addDisposable(RemoteRepository.getInstance().getMoreSee(book_id, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MoreSeePackage>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull MoreSeePackage msp) throws Exception {
                                   if (msp.noLogin())
                                       view.noLogin();
                                   else if (msp.noError() && msp.getContent() != null && msp.getContent().size() > 0) {
                                       view.getMoreSeeSuccess(msp.getContent());
                                   } else {
                                       view.getMoreSeeError();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.getMoreSeeError();
                                throwable.printStackTrace();
                            }
                        }));
    }

    @Override
    public void detachView() {
        // The chapter batch from loadChapter is not registered through addDisposable, so it is
        // cancelled here separately after the base class detaches.
        super.detachView();
        if (subscription != null) {
            subscription.cancel();
        }
    }
}
