/*
 * Wraps the Retrofit-generated ApiService in a lazily created singleton whose public methods each
 * issue one remote call and hand it back as an RxJava Single, or as an Observable for the two
 * login calls and the chapter purchase. Most methods run the parsed response through an identity
 * map, so callers receive exactly what ApiService produced. A smaller group unwraps the response
 * into its content bean or list and substitutes an empty bean or empty list when the error flag is
 * set or the content is missing. All callers share one instance and one ApiService once
 * getInstance has run the first time.
 */
package com.aldalix.dasheng.utils.remote;

import android.text.TextUtils;

import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.AliPayParamPackage;
import com.aldalix.dasheng.bean.AmountCZPackage;
import com.aldalix.dasheng.bean.AmountXHPackage;
import com.aldalix.dasheng.bean.AutoBuyPackage;
import com.aldalix.dasheng.bean.BasePackage.BasePackageContentList;
import com.aldalix.dasheng.bean.BasePackage.BasePackageContentObj;
import com.aldalix.dasheng.bean.BookCityBookCoverPackage;
import com.aldalix.dasheng.bean.BookDetailsInfoPackage;
import com.aldalix.dasheng.bean.BookInfoPackage;
import com.aldalix.dasheng.bean.BookShangZanInfoPackage;
import com.aldalix.dasheng.bean.BuyChapterReturnPackage;
import com.aldalix.dasheng.bean.BuyMenuPackage;
import com.aldalix.dasheng.bean.CancelCollectPackage;
import com.aldalix.dasheng.bean.CateBooksPackage;
import com.aldalix.dasheng.bean.CenterBannerPackage;
import com.aldalix.dasheng.bean.CenterBookData;
import com.aldalix.dasheng.bean.CenterListPackage;
import com.aldalix.dasheng.bean.CheckRedeemPackage;
import com.aldalix.dasheng.bean.CheckTelBean;
import com.aldalix.dasheng.bean.CheckVersionPackage;
import com.aldalix.dasheng.bean.CommentListPackage;
import com.aldalix.dasheng.bean.CommitCommentPackage;
import com.aldalix.dasheng.bean.CouponsWSYBean;
import com.aldalix.dasheng.bean.CouponsYSYBean;
import com.aldalix.dasheng.bean.DSBookChapterPackage;
import com.aldalix.dasheng.bean.DSChapterInfoPackage;
import com.aldalix.dasheng.bean.DSDownloadChapterInfoPackage;
import com.aldalix.dasheng.bean.DanBenPackage;
import com.aldalix.dasheng.bean.DelCollectBookPackage;
import com.aldalix.dasheng.bean.GuanZhuHuoDongPackage;
import com.aldalix.dasheng.bean.HuoDongPackage;
import com.aldalix.dasheng.bean.LikeStoryDetailPackage;
import com.aldalix.dasheng.bean.LimitUserPackage;
import com.aldalix.dasheng.bean.LimtTimeFreePackage;
import com.aldalix.dasheng.bean.LoginPackage;
import com.aldalix.dasheng.bean.LotteryDrawResultPackage;
import com.aldalix.dasheng.bean.LunchStartBean;
import com.aldalix.dasheng.bean.MineCollectListPackage;
import com.aldalix.dasheng.bean.MonthPayBookListPackage;
import com.aldalix.dasheng.bean.MonthPayUserDataPackage;
import com.aldalix.dasheng.bean.MoreSeePackage;
import com.aldalix.dasheng.bean.PayPageInfoPackage;
import com.aldalix.dasheng.bean.PayResultPackage;
import com.aldalix.dasheng.bean.PrizeListPackage;
import com.aldalix.dasheng.bean.ReadHistoryPackage;
import com.aldalix.dasheng.bean.RedeemRecordPackage;
import com.aldalix.dasheng.bean.ResultSingleStringPackage;
import com.aldalix.dasheng.bean.SearchBookListPackage;
import com.aldalix.dasheng.bean.SearchTuiJianPackage;
import com.aldalix.dasheng.bean.ShangListPackage;
import com.aldalix.dasheng.bean.ShuJiaBookListPackage;
import com.aldalix.dasheng.bean.ShuJiaNoticePackage;
import com.aldalix.dasheng.bean.StoryChapterData;
import com.aldalix.dasheng.bean.StoryCommentChildPackage;
import com.aldalix.dasheng.bean.StoryCommentListPackage;
import com.aldalix.dasheng.bean.StoryDetailInfoPackage;
import com.aldalix.dasheng.bean.StoryListData;
import com.aldalix.dasheng.bean.StoryRewardTopPackage;
import com.aldalix.dasheng.bean.ToDayPackage;
import com.aldalix.dasheng.bean.TopicsListPackage;
import com.aldalix.dasheng.bean.UserInfoPackage;
import com.aldalix.dasheng.bean.UserStoryNetRecord;
import com.aldalix.dasheng.bean.WXIsGuanZhuPackage;
import com.aldalix.dasheng.bean.WeiXinPayParamPackage;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public class RemoteRepository {

    /**
     * Declared volatile so that a thread reading instance outside the synchronized block in
     * getInstance sees a fully constructed object rather than a partly initialised one.
     */
    private static volatile RemoteRepository instance;

    /**
     * Taken from RetrofitManager in the constructor and used only there to build apiService; no
     * method reads it afterwards.
     */
    private Retrofit retrofit;

    /**
     * Every public method delegates its request to this proxy, so its declared return types fix
     * the generic types used in each map call below.
     */
    private ApiService apiService;

    private static final String TAG = "RemoteRepository";

    /**
     * Private, so getInstance is the only way to obtain a repository. RetrofitManager must already
     * be able to supply a configured Retrofit when the first getInstance call arrives, because the
     * service proxy is created eagerly here rather than on first use.
     */
    private RemoteRepository() {
        retrofit = RetrofitManager.getInstance().getRetrofit();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Double-checked locking: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each constructing a repository. The
     * lock is taken on RetrofitManager.class, so any other code synchronising on that class object
     * contends with this first call.
     */
    public static RemoteRepository getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RemoteRepository();
                }
            }
        }
        return instance;
    }

    //获取章节目录
    public Single<List<DSBookChapterBean>> getDSBookChapters(String book_id) {
        // Sends book_id together with the fixed string "chapter" as the second argument; callers
        // cannot choose a different value through this method.
        return apiService.getDSBookChapterPackage(book_id,"chapter").map(new Function<DSBookChapterPackage, List<DSBookChapterBean>>() {
            @Override
            public List<DSBookChapterBean> apply(@NonNull DSBookChapterPackage dsbcp) throws Exception {
                // The checks run left to right, so each getter is only dereferenced after the
                // previous one proved non-null. An empty data list counts as a failure: a server
                // reply with zero chapters takes the else branch exactly as an error reply does.
                if (dsbcp.noError() && dsbcp.getContent()!=null && dsbcp.getContent().getData()!=null && dsbcp.getContent().getData().size()>0) {
                    return dsbcp.getContent().getData();
                } else {
                    // Returns an empty list with capacity 1, so subscribers always receive a list
                    // and never null, whether the reply carried an error flag, no content or zero
                    // chapters.
                    return new ArrayList<>(1);
                }
            }
        });
    }

    //获取章节信息
    public Single<DSChapterInfoBean> getDSChapterInfo(String book_id,String chapter_id) {
        // Fetches one chapter identified by both book_id and chapter_id; unlike the list methods,
        // the fallback here is an object rather than a collection.
        return apiService.getDSChapterInfoPackage(book_id,chapter_id).map(new Function<DSChapterInfoPackage, DSChapterInfoBean>() {
            @Override
            public DSChapterInfoBean apply(DSChapterInfoPackage dscip) throws Exception {
                if (dscip.noError() && dscip.getContent()!=null) {
                    return dscip.getContent();
                } else {
                    // A blank DSChapterInfoBean stands in for an error or missing content, so
                    // callers cannot tell failure by a null result and must inspect the bean's own
                    // fields instead.
                    return new DSChapterInfoBean();
                }
            }
        });
    }
    //取消自动购买
    public Single<BaseBean> getdelAutoBuy(Map<String,String> map) {
        // The identity map leaves the response untouched; a failed request still reaches the
        // subscriber through onError, because map forwards upstream errors without calling apply.
        return apiService.delAutoBuyData(map).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }
  //取消收藏的书籍
    public Single<DelCollectBookPackage> delCellectData(Map<String,String> map) {
        // Forwards the caller's map unchanged and returns the typed DelCollectBookPackage rather
        // than a plain BaseBean, so callers can read any extra fields that package defines.
        return apiService.delCellectData(map).map(new Function<DelCollectBookPackage, DelCollectBookPackage>() {
            @Override
            public DelCollectBookPackage apply(@NonNull DelCollectBookPackage delCollectBookPackage) throws Exception {
                return delCollectBookPackage;
            }
        });
    }
  //保存故事阅读记录至服务器
    public Single<BaseBean> saveStoryReadRecordToNet(Map<String,String> map) {
        // Pass-through call; the map supplies all request parameters, so the caller is responsible
        // for filling in every key the endpoint expects.
        return apiService.saveStoryReadRecordToNet(map).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }
   //添加收藏
    public Single<BaseBean> addCellectData(List<String> book_ids) {
        // Takes a list of ids rather than a map, allowing several books to be sent in one request;
        // the result is passed through unchanged.
        return apiService.addCellectData(book_ids).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    //获取购买下载的章节信息
    public Single<List<DSChapterInfoBean>> getBuyDownloadChapterInfo(String book_id) {
        // Same unwrapping rule as getDSDownloadChapterInfo further down, but against a different
        // endpoint; an empty or failed reply yields an empty list instead of an error.
        return apiService.getBuyDownloadChapterInfoPackage(book_id).map(new Function<DSDownloadChapterInfoPackage, List<DSChapterInfoBean>>() {
            @Override
            public List<DSChapterInfoBean> apply(@NonNull DSDownloadChapterInfoPackage dsdcip) throws Exception {
                // Each getter is checked before the next is dereferenced, and a data list of size
                // 0 is treated like an error reply.
                if (dsdcip.noError() && dsdcip.getContent()!=null  && dsdcip.getContent().getData()!=null && dsdcip.getContent().getData().size()>0) {
                    return dsdcip.getContent().getData();
                } else {
                    return new ArrayList<>(1);
                }
            }
        });
    }
    //获取用户在网络上最后一次阅读故事的记录
    public Single<UserStoryNetRecord> getUserLastReadForNet(){
        // Unwraps a generic BasePackageContentObj, so the subscriber receives the
        // UserStoryNetRecord itself rather than the envelope carrying the error flag.
        return apiService.getUserLastReadForNet().map(new Function<BasePackageContentObj<UserStoryNetRecord>, UserStoryNetRecord>() {
            @Override
            public UserStoryNetRecord apply(@NonNull BasePackageContentObj<UserStoryNetRecord> basePackageContentObj) throws Exception {
                // Content is handed on only when the envelope reports no error and actually
                // carries a record.
                if (basePackageContentObj.noError() && basePackageContentObj.getContent()!=null) {
                    return basePackageContentObj.getContent();
                } else {
                    return null;
                }
            }
        });
    }
    //获取自动购买章节
    public Single<DSChapterInfoBean> getAutoBuyChapter(Map<String,String > map) {
        // Request parameters come from the caller's map, but the fallback matches
        // getDSChapterInfo: an error flag or missing content yields an empty DSChapterInfoBean
        // rather than null.
        return apiService.getAutoBuyChapter(map).map(new Function<DSChapterInfoPackage, DSChapterInfoBean>() {
            @Override
            public DSChapterInfoBean apply(@NonNull DSChapterInfoPackage dscip) throws Exception {
                if (dscip.noError() && dscip.getContent()!=null) {
                    return dscip.getContent();
                } else {
                    return new DSChapterInfoBean();
                }
            }
        });
    }
    /**
     * Forwards the caller's map and passes the BaseBean through unchanged; callers must inspect
     * its fields to learn whether the server accepted the request.
     */
    public Single<BaseBean> daShangToBook(Map<String,String> map) {
        return apiService.daShangToBook(map).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    //获取下载的章节信息
    public Single<List<DSChapterInfoBean>> getDSDownloadChapterInfo(String book_id) {
        // Mirrors getBuyDownloadChapterInfo with the same fallback, differing only in the
        // ApiService method invoked.
        return apiService.getDSDownloadChapterInfoPackage(book_id).map(new Function<DSDownloadChapterInfoPackage, List<DSChapterInfoBean>>() {
            @Override
            public List<DSChapterInfoBean> apply(@NonNull DSDownloadChapterInfoPackage dsdcip) throws Exception {
                // Zero returned chapters are folded into the same empty-list result as an error
                // reply, so a caller cannot distinguish the two cases from the list alone.
                if (dsdcip.noError() && dsdcip.getContent()!=null  && dsdcip.getContent().getData()!=null && dsdcip.getContent().getData().size()>0) {
                    return dsdcip.getContent().getData();
                } else {
                    return new ArrayList<>(1);
                }
            }
        });
    }
    /**
     * Returns Observable rather than Single like most methods here, so callers subscribe to it with the
     * matching type. The package is passed through unchanged.
     */
    public Observable<LoginPackage> getLoginUserInfo(Map<String, String> params) {
        return apiService.getLoginUser(params).map(new Function<LoginPackage, LoginPackage>() {
            @Override
            public LoginPackage apply(@NonNull LoginPackage loginPackage) throws Exception {
                return loginPackage;
            }
        });
    }

    /**
     * Also returns Observable; the login package is passed through unchanged.
     */
    public Observable<LoginPackage> getWeiXinUserInfo(Map<String, String> params) {
        return apiService.getWeiXinLoginUser(params).map(new Function<LoginPackage, LoginPackage>() {
            @Override
            public LoginPackage apply(@NonNull LoginPackage loginPackage) throws Exception {
                return loginPackage;
            }
        });
    }

    /**
     * Returns the full UserInfoPackage unchanged; getUserSubInfo below parses into the same type
     * from a separate endpoint.
     */
    public Single<UserInfoPackage> getUserInfo() {
        return apiService.getMineUserInfo().map(new Function<UserInfoPackage, UserInfoPackage>() {
            @Override
            public UserInfoPackage apply(@NonNull UserInfoPackage userInfoPackage) throws Exception {
                return userInfoPackage;
            }
        });
    }

    /**
     * Same package type as getUserInfo but a different ApiService method, so both share one
     * parsing shape.
     */
    public Single<UserInfoPackage> getUserSubInfo() {
        return apiService.getMineUserSubInfo().map(new Function<UserInfoPackage, UserInfoPackage>() {
            @Override
            public UserInfoPackage apply(@NonNull UserInfoPackage userInfoPackage) throws Exception {
                return userInfoPackage;
            }
        });
    }

    /**
     * The gender string is forwarded as given; no validation or normalisation happens here.
     */
    public Single<BaseBean> setUserGender(String gender) {
        return apiService.setUserGender(gender).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * Pass-through; the notice package is returned unchanged.
     */
    public Single<ShuJiaNoticePackage> getShuJiaNotice() {
        return apiService.getShuJiaNotice().map(new Function<ShuJiaNoticePackage, ShuJiaNoticePackage>() {
            @Override
            public ShuJiaNoticePackage apply(@NonNull ShuJiaNoticePackage shuJiaNoticePackage) throws Exception {
                return shuJiaNoticePackage;
            }
        });
    }

    public Single<ShuJiaBookListPackage> getShuJiaList(int page) {
        return apiService.getShuJiaList().map(new Function<ShuJiaBookListPackage, ShuJiaBookListPackage>() {
            @Override
            public ShuJiaBookListPackage apply(@NonNull ShuJiaBookListPackage shuJiaBookListPackage) throws Exception {
                return shuJiaBookListPackage;
            }
        });
    }

    /**
     * No parameters; the whole SearchTuiJianPackage is passed through unchanged.
     */
    public Single<SearchTuiJianPackage> getTuiJianData() {
        return apiService.getTuiJianData().map(new Function<SearchTuiJianPackage, SearchTuiJianPackage>() {
            @Override
            public SearchTuiJianPackage apply(@NonNull SearchTuiJianPackage searchTuiJianPackage) throws Exception {
                return searchTuiJianPackage;
            }
        });
    }

    /**
     * The page number is converted by string concatenation, so page 3 becomes "3"; key is
     * forwarded exactly as the caller supplied it.
     */
    public Single<SearchBookListPackage> searchDataForkey(int page,String key) {
        return apiService.searchDataForkey(page+"",key).map(new Function<SearchBookListPackage, SearchBookListPackage>() {
            @Override
            public SearchBookListPackage apply(@NonNull SearchBookListPackage searchBookListPackage) throws Exception {
                return searchBookListPackage;
            }
        });
    }

    /**
     * The birthday string is forwarded without any format check, so callers must supply whatever
     * format the endpoint accepts.
     */
    public Single<BaseBean> setUserBirthday(String birthday) {
        return apiService.setUserBirthday(birthday).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * Sends only the phone number; setUserPhone later submits that number together with the code
     * the user received.
     */
    public Single<BaseBean> sendCode(String tel) {
        return apiService.sendCode(tel).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * Pass-through; the coupon list package is returned unchanged.
     */
    public Single<CouponsWSYBean> getWSYListData() {
        return apiService.getWSYListData().map(new Function<CouponsWSYBean, CouponsWSYBean>() {
            @Override
            public CouponsWSYBean apply(@NonNull CouponsWSYBean couponsWSYBean) throws Exception {
                return couponsWSYBean;
            }
        });
    }

    /**
     * Returns the list typed as AutoBuyPackage; getAutoBuyData further down calls the same
     * ApiService method but types the result as BaseBean.
     */
    public Single<AutoBuyPackage> getAutoBuyListData() {
        return apiService.getAutoBuyListData().map(new Function<AutoBuyPackage, AutoBuyPackage>() {
            @Override
            public AutoBuyPackage apply(@NonNull AutoBuyPackage autoBuyPackage) throws Exception {
                return autoBuyPackage;
            }
        });
    }

    /**
     * Parses into CouponsYSYBean, the same type that getYSXListData uses, so both coupon lists
     * share one response shape.
     */
    public Single<CouponsYSYBean> getYSYListData() {
        return apiService.getYSYListData().map(new Function<CouponsYSYBean, CouponsYSYBean>() {
            @Override
            public CouponsYSYBean apply(@NonNull CouponsYSYBean couponsYSYBean) throws Exception {
                return couponsYSYBean;
            }
        });
    }

    /**
     * Although it calls a separate ApiService method, the result is typed as CouponsYSYBean, like
     * getYSYListData.
     */
    public Single<CouponsYSYBean> getYSXListData() {
        return apiService.getYSXListData().map(new Function<CouponsYSYBean, CouponsYSYBean>() {
            @Override
            public CouponsYSYBean apply(@NonNull CouponsYSYBean couponsYSXBean) throws Exception {
                return couponsYSXBean;
            }
        });
    }

    /**
     * Submits the phone number together with its code and returns a CheckTelBean, whose fields
     * carry the outcome of the check.
     */
    public Single<CheckTelBean> setUserPhone(String tel, String code) {
        return apiService.setUserPhone(tel, code).map(new Function<CheckTelBean, CheckTelBean>() {
            @Override
            public CheckTelBean apply(@NonNull CheckTelBean checkTelBeanPackage) throws Exception {
                return checkTelBeanPackage;
            }
        });
    }

    /**
     * Needs both book and chapter ids; the purchase options come back unchanged in a
     * BuyMenuPackage.
     */
    public Single<BuyMenuPackage> getBuyMenu(String book_id, String chapter_id) {
        return apiService.getBuyMenu(book_id, chapter_id).map(new Function<BuyMenuPackage, BuyMenuPackage>() {
            @Override
            public BuyMenuPackage apply(@NonNull BuyMenuPackage buyMenuPackage) throws Exception {
                return buyMenuPackage;
            }
        });
    }

    /**
     * Pass-through keyed by book_id alone.
     */
    public Single<BookShangZanInfoPackage> getBookShangInfo(String book_id) {
        return apiService.getBookShangInfo(book_id).map(new Function<BookShangZanInfoPackage, BookShangZanInfoPackage>() {
            @Override
            public BookShangZanInfoPackage apply(@NonNull BookShangZanInfoPackage bookShangZanInfoPackage) throws Exception {
                return bookShangZanInfoPackage;
            }
        });
    }

    /**
     * No parameters; the list package is returned unchanged.
     */
    public Single<ShangListPackage> getShangList() {
        return apiService.getShangList().map(new Function<ShangListPackage, ShangListPackage>() {
            @Override
            public ShangListPackage apply(@NonNull ShangListPackage shangListPackage) throws Exception {
                return shangListPackage;
            }
        });
    }

    /**
     * num is a String, so any numeric amount must be formatted by the caller before the call.
     */
    public Single<BaseBean> addZan(String book_id, String num) {
        return apiService.addZan(book_id, num).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * The single key argument is forwarded as given and the BookInfoPackage is returned unchanged.
     */
    public Single<BookInfoPackage> getBookSingleInfo(String key) {
        return apiService.getBookSingleInfo(key).map(new Function<BookInfoPackage, BookInfoPackage>() {
            @Override
            public BookInfoPackage apply(@NonNull BookInfoPackage bookInfoPackage) throws Exception {
                return bookInfoPackage;
            }
        });
    }

    /**
     * page is appended to an empty string, so page 1 is sent as "1"; book_id is passed as given.
     */
    public Single<MoreSeePackage> getMoreSee(String book_id, int page) {
        return apiService.getMoreSee(book_id, page + "").map(new Function<MoreSeePackage, MoreSeePackage>() {
            @Override
            public MoreSeePackage apply(@NonNull MoreSeePackage moreSeePackage) throws Exception {
                return moreSeePackage;
            }
        });
    }

    /**
     * Returns the detail package unchanged; any checking of its error flag is left to the
     * subscriber.
     */
    public Single<BookDetailsInfoPackage> getBookInfo(String book_id) {
        return apiService.getBookInfo(book_id).map(new Function<BookDetailsInfoPackage, BookDetailsInfoPackage>() {
            @Override
            public BookDetailsInfoPackage apply(@NonNull BookDetailsInfoPackage bookDetailsInfoPackage) throws Exception {
                return bookDetailsInfoPackage;
            }
        });
    }

    /**
     * Same page-to-string conversion as the other paged calls, for example page 2 becomes "2".
     */
    public Single<CommentListPackage> getBookCommentData(String book_id, int page) {
        return apiService.getBookCommentData(book_id, page + "").map(new Function<CommentListPackage, CommentListPackage>() {
            @Override
            public CommentListPackage apply(@NonNull CommentListPackage commentListPackage) throws Exception {
                return commentListPackage;
            }
        });
    }

    /**
     * The caller's map carries every comment field; the response is typed as CommitCommentPackage.
     */
    public Single<CommitCommentPackage> commitComments(Map<String, String> map) {
        return apiService.commitComments(map).map(new Function<CommitCommentPackage, CommitCommentPackage>() {
            @Override
            public CommitCommentPackage apply(@NonNull CommitCommentPackage commitCommentPackage) throws Exception {
                return commitCommentPackage;
            }
        });
    }

    /**
     * Calls the same apiService.commitComments method as commitComments above, so both methods hit
     * one endpoint and differ only in their parameter name; changing that ApiService method
     * affects both.
     */
    public Single<CommitCommentPackage> commitStoryComments(Map<String, String> params) {
        return apiService.commitComments(params).map(new Function<CommitCommentPackage, CommitCommentPackage>() {
            @Override
            public CommitCommentPackage apply(CommitCommentPackage commitCommentPackage) throws Exception {
                return commitCommentPackage;
            }
        });
    }

    /**
     * Both this and delCommentZan take all of their parameters from the caller's map and return a
     * plain BaseBean.
     */
    public Single<BaseBean> addCommentZan(Map<String, String> map) {
        return apiService.addCommentZan(map).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * Mirror of addCommentZan against its own ApiService method.
     */
    public Single<BaseBean> delCommentZan(Map<String, String> map) {
        return apiService.delCommentZan(map).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * Takes no parameters, so any user identification must come from outside this call.
     */
    public Single<BaseBean> addUserZan() {
        return apiService.addUserZan().map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * Pass-through; the package is returned unchanged.
     */
    public Single<GuanZhuHuoDongPackage> initGuanZhuData() {
        return apiService.initGuanZhuData().map(new Function<GuanZhuHuoDongPackage, GuanZhuHuoDongPackage>() {
            @Override
            public GuanZhuHuoDongPackage apply(@NonNull GuanZhuHuoDongPackage guanZhuHuoDongPackage) throws Exception {
                return guanZhuHuoDongPackage;
            }
        });
    }

    /**
     * Pass-through returning the WXIsGuanZhuPackage exactly as parsed.
     */
    public Single<WXIsGuanZhuPackage> initIsAlreadyGuanZhuData() {
        return apiService.initIsAlreadyGuanZhuData().map(new Function<WXIsGuanZhuPackage, WXIsGuanZhuPackage>() {
            @Override
            public WXIsGuanZhuPackage apply(@NonNull WXIsGuanZhuPackage wxIsGuanZhuPackage) throws Exception {
                return wxIsGuanZhuPackage;
            }
        });
    }

    /**
     * type travels as a decimal string, so type 2 is sent as "2".
     */
    public Single<BaseBean> addRedeemType1(int type, String code, String remark) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so a null remark is
        // replaced by "" before it reaches ApiService, which therefore never receives null for
        // this argument.
        if (TextUtils.isEmpty(remark)) {
            remark = "";
        }
        return apiService.addRedeemType1(type + "", code, remark).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * Single-argument variant of addRedeemType1, sending only the type, converted with type + "".
     */
    public Single<BaseBean> addRedeemType(int type) {
        return apiService.addRedeemType(type + "").map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * The channal string is forwarded unchanged, spelling included, and the DanBenPackage comes
     * back as parsed.
     */
    public Single<DanBenPackage> getChannalDaoLiang(String channal) {
        return apiService.getChannalDaoLiang(channal).map(new Function<DanBenPackage, DanBenPackage>() {
            @Override
            public DanBenPackage apply(@NonNull DanBenPackage danBenPackage) throws Exception {
                return danBenPackage;
            }
        });
    }

    /**
     * Pass-through with no arguments.
     */
    public Single<LunchStartBean> getStartLunchData() {
        return apiService.getStartLunchData().map(new Function<LunchStartBean, LunchStartBean>() {
            @Override
            public LunchStartBean apply(@NonNull LunchStartBean lunchStartBean) throws Exception {
                return lunchStartBean;
            }
        });
    }

    /**
     * Pass-through with no arguments.
     */
    public Single<HuoDongPackage> getHuoDong() {
        return apiService.getHuoDong().map(new Function<HuoDongPackage, HuoDongPackage>() {
            @Override
            public HuoDongPackage apply(@NonNull HuoDongPackage huoDongPackage) throws Exception {
                return huoDongPackage;
            }
        });
    }

    /**
     * Uses the same apiService.getAutoBuyListData call as getAutoBuyListData, but the mapping
     * function is written over BaseBean, so subscribers see only the BaseBean view of that
     * response.
     */
    public Single<BaseBean> getAutoBuyData() {
        return apiService.getAutoBuyListData().map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    public Single<MonthPayBookListPackage> getMonthPayBookList() {
        return apiService.getMonthPayBookList().map(new Function<MonthPayBookListPackage, MonthPayBookListPackage>() {
            @Override
            public MonthPayBookListPackage apply(MonthPayBookListPackage monthPayBookListPackage) throws Exception {
                return monthPayBookListPackage;
            }
        });
    }

    /**
     * Pass-through of the user data package.
     */
    public Single<MonthPayUserDataPackage> getMonthPayUserData() {
        return apiService.getMonthPayUserData().map(new Function<MonthPayUserDataPackage, MonthPayUserDataPackage>() {
            @Override
            public MonthPayUserDataPackage apply(MonthPayUserDataPackage monthPayUserDataPackage) throws Exception {
                return monthPayUserDataPackage;
            }
        });
    }

    /**
     * Returns Observable like the login methods; the purchase response is passed through unchanged.
     */
    public Observable<BuyChapterReturnPackage> getBuyBookChapter(Map<String, String> map) {
        return apiService.getBuyBookChapter(map).map(new Function<BuyChapterReturnPackage, BuyChapterReturnPackage>() {
            @Override
            public BuyChapterReturnPackage apply(@NonNull BuyChapterReturnPackage buyChapterReturnPackage) throws Exception {
                return buyChapterReturnPackage;
            }
        });
    }

    /**
     * No arguments; the pay page package is returned unchanged.
     */
    public Single<PayPageInfoPackage> getPayPageInfo() {
        return apiService.getPayPageInfoPackage().map(new Function<PayPageInfoPackage, PayPageInfoPackage>() {
            @Override
            public PayPageInfoPackage apply(@NonNull PayPageInfoPackage payPageInfoPackage) throws Exception {
                return payPageInfoPackage;
            }
        });
    }

    /**
     * The caller's map supplies all order parameters, and the returned package is passed through
     * for the caller to hand to the payment step.
     */
    public Single<WeiXinPayParamPackage> getWeiXinPayParam(Map<String, String> map) {
        return apiService.getWeiXinPayParamPackage(map).map(new Function<WeiXinPayParamPackage, WeiXinPayParamPackage>() {
            @Override
            public WeiXinPayParamPackage apply(@NonNull WeiXinPayParamPackage weiXinPayParamPackage) throws Exception {
                return weiXinPayParamPackage;
            }
        });
    }

    /**
     * Same pattern as getWeiXinPayParam, against the ApiService method for the other payment
     * channel.
     */
    public Single<AliPayParamPackage> getAliPayParam(Map<String, String> map) {
        return apiService.getAliPayParam(map).map(new Function<AliPayParamPackage, AliPayParamPackage>() {
            @Override
            public AliPayParamPackage apply(@NonNull AliPayParamPackage aliPayParamPackage) throws Exception {
                return aliPayParamPackage;
            }
        });
    }

    /**
     * Forwards the caller's map; the BaseBean result is returned unchanged.
     */
    public Single<BaseBean> commitFeedBack(Map<String, String> map) {
        return apiService.commitFeedBack(map).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * All parameters come from the caller's map; the response is passed through as a BaseBean.
     */
    public Single<BaseBean> getShuJiaNoticeClickNum(Map<String, String> map) {
        return apiService.getShuJiaNoticeClickNum(map).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(@NonNull BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * Looks up the result by the order number string, passed as given; the package is not
     * inspected here.
     */
    public Single<PayResultPackage> getPayResult(String orderNum) {
        return apiService.getPayResult(orderNum).map(new Function<PayResultPackage, PayResultPackage>() {
            @Override
            public PayResultPackage apply(@NonNull PayResultPackage payResultPackage) throws Exception {
                return payResultPackage;
            }
        });
    }

    /**
     * Paged list; the page int is sent as a string, for example 1 becomes "1".
     */
    public Single<AmountXHPackage> getAmountXHListData(int page) {
        return apiService.getAmountXHListData(page + "").map(new Function<AmountXHPackage, AmountXHPackage>() {
            @Override
            public AmountXHPackage apply(@NonNull AmountXHPackage amountXHPackage) throws Exception {
                return amountXHPackage;
            }
        });
    }

    /**
     * Same paging conversion as getAmountXHListData, against its own ApiService method and result
     * type.
     */
    public Single<AmountCZPackage> getAmountCZListData(int page) {
        return apiService.getAmountCZListData(page + "").map(new Function<AmountCZPackage, AmountCZPackage>() {
            @Override
            public AmountCZPackage apply(@NonNull AmountCZPackage amountCZPackage) throws Exception {
                return amountCZPackage;
            }
        });
    }

    /**
     * Paged like the two amount lists; the package is returned unchanged.
     */
    public Single<ReadHistoryPackage> getReadHistoryListData(int page) {
        return apiService.getReadHistoryListData(page + "").map(new Function<ReadHistoryPackage, ReadHistoryPackage>() {
            @Override
            public ReadHistoryPackage apply(@NonNull ReadHistoryPackage readHistoryPackage) throws Exception {
                return readHistoryPackage;
            }
        });
    }

    /**
     * Unlike the paged calls, versionCode is passed to ApiService as an int without conversion to
     * a string.
     */
    public Single<CheckVersionPackage> getCheckVersionData(int versionCode, String versionField) {
        return apiService.getCheckVersionData(versionCode, versionField).map(new Function<CheckVersionPackage, CheckVersionPackage>() {
            @Override
            public CheckVersionPackage apply(@NonNull CheckVersionPackage checkVersionPackage) throws Exception {
                return checkVersionPackage;
            }
        });
    }

    /**
     * posid and pageSize are both sent as strings, for example posid 5 and pageSize 6 become "5"
     * and "6".
     */
    public Single<List<CenterBookData>> getCenterPosidShowBooks(int posid, int pageSize) {
        return apiService.getCenterPosidBooks(posid + "", pageSize + "").map(new Function<CenterListPackage, List<CenterBookData>>() {
            @Override
            public List<CenterBookData> apply(@NonNull CenterListPackage centerListPackage) throws Exception {
                // Keeps only the show_books half of the content; when the content or that list is
                // null, a new empty list is returned instead.
                if (centerListPackage != null && centerListPackage.getContent() != null && centerListPackage.getContent().getShow_books() != null) {
                    return centerListPackage.getContent().getShow_books();
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * Issues the same getCenterPosidBooks request as getCenterPosidShowBooks; calling both methods
     * therefore sends that request twice, once for each half of the content.
     */
    public Single<List<CenterBookData>> getCenterPosidMoreBooks(int posid, int pageSize) {
        return apiService.getCenterPosidBooks(posid + "", pageSize + "").map(new Function<CenterListPackage, List<CenterBookData>>() {
            @Override
            public List<CenterBookData> apply(@NonNull CenterListPackage centerListPackage) throws Exception {
                // Selects more_books instead of show_books; a null list falls back to an empty
                // ArrayList.
                if (centerListPackage != null && centerListPackage.getContent() != null && centerListPackage.getContent().getMore_books() != null) {
                    return centerListPackage.getContent().getMore_books();
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * For this package the content itself is the book list, so only the content needs a null
     * check.
     */
    public Single<List<CenterBookData>> getCenterBanner(int posid) {
        return apiService.getCenterBanner(posid + "").map(new Function<CenterBannerPackage, List<CenterBookData>>() {
            @Override
            public List<CenterBookData> apply(@NonNull CenterBannerPackage centerBannerPackage) throws Exception {
                if (centerBannerPackage != null && centerBannerPackage.getContent() != null) {
                    return centerBannerPackage.getContent();
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * Parses into the same CenterBannerPackage type as getCenterBanner and unwraps it the same
     * way; only the endpoint and the pageSize argument differ.
     */
    public Single<List<CenterBookData>> getNewBooksList(int pageSize) {
        return apiService.getNewBookList(pageSize + "").map(new Function<CenterBannerPackage, List<CenterBookData>>() {
            @Override
            public List<CenterBookData> apply(@NonNull CenterBannerPackage centerBannerPackage) throws Exception {
                if (centerBannerPackage != null && centerBannerPackage.getContent() != null) {
                    return centerBannerPackage.getContent();
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * Same unwrapping as getNewBooksList: the content list, or an empty list when content is null.
     */
    public Single<List<CenterBookData>> getToDayBook(int pageSize) {
        return apiService.getToDayBook(pageSize + "").map(new Function<CenterBannerPackage, List<CenterBookData>>() {
            @Override
            public List<CenterBookData> apply(@NonNull CenterBannerPackage centerBannerPackage) throws Exception {
                if (centerBannerPackage != null && centerBannerPackage.getContent() != null) {
                    return centerBannerPackage.getContent();
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * Returns the whole ToDayPackage rather than unwrapping a book list as getToDayBook does.
     */
    public Single<ToDayPackage> getToDayBook_v2(int pageSize) {
        return apiService.getToDayBook_v2(pageSize + "").map(new Function<ToDayPackage, ToDayPackage>() {
            @Override
            public ToDayPackage apply(ToDayPackage toDayPackage) throws Exception {
                return toDayPackage;
            }
        });
    }

    /**
     * Pass-through; the method name and the ApiService method it calls are spelled differently.
     */
    public Single<LimitUserPackage> getLimiUser() {
        return apiService.getLimitUser().map(new Function<LimitUserPackage, LimitUserPackage>() {
            @Override
            public LimitUserPackage apply(LimitUserPackage limitUserPackage) throws Exception {
                return limitUserPackage;
            }
        });
    }

    /**
     * rankType, page and pageSize are each sent as strings; 1, 2 and 10 become "1", "2" and "10".
     */
    public Single<List<CenterBookData>> getRankShowBooks(int rankType, int page, int pageSize) {
        return apiService.getRankShowBooks(rankType + "", page + "", pageSize + "").map(new Function<CenterListPackage, List<CenterBookData>>() {
            @Override
            public List<CenterBookData> apply(@NonNull CenterListPackage centerListPackage) throws Exception {
                // Returns show_books when present, otherwise a new empty list.
                if (centerListPackage != null && centerListPackage.getContent() != null && centerListPackage.getContent().getShow_books() != null) {
                    return centerListPackage.getContent().getShow_books();
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * Sends the same getRankShowBooks request as getRankShowBooks with identical arguments, then
     * keeps the more_books half of the content.
     */
    public Single<List<CenterBookData>> getRankMoreBooks(int rankType, int page, int pageSize) {
        return apiService.getRankShowBooks(rankType + "", page + "", pageSize + "").map(new Function<CenterListPackage, List<CenterBookData>>() {
            @Override
            public List<CenterBookData> apply(@NonNull CenterListPackage centerListPackage) throws Exception {
                // Falls back to an empty list when content or more_books is null.
                if (centerListPackage != null && centerListPackage.getContent() != null && centerListPackage.getContent().getMore_books() != null) {
                    return centerListPackage.getContent().getMore_books();
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * Unwraps the online section of the time-limited package into its book list;
     * getLimitedTimeFreeNext does the same for the next section of an identical request.
     */
    public Single<List<CenterBookData>> getLimitedTimeFree() {
        return apiService.getLimitedTimeFree().map(new Function<LimtTimeFreePackage, List<CenterBookData>>() {
            @Override
            public List<CenterBookData> apply(LimtTimeFreePackage limtTimeFreePackage) throws Exception {
                // Requires content, online data, a books list and at least one book, because the
                // code below writes to element 0; an empty books list would otherwise make get(0)
                // fail.
                if (limtTimeFreePackage!=null && limtTimeFreePackage.getContent() != null && limtTimeFreePackage.getContent().getOnlineData() != null && limtTimeFreePackage.getContent().getOnlineData().getBooks() != null && limtTimeFreePackage.getContent().getOnlineData().getBooks().size() > 0) {
                    LimtTimeFreePackage.ContentBean.OnlineDataBean onlineDataBean = limtTimeFreePackage.getContent().getOnlineData();
                    List<CenterBookData> centerBookData = onlineDataBean.getBooks();
                    // Copies the section's start and end times onto the first book only, so
                    // callers read the period from element 0; for example a section with two books
                    // yields a list where only the first carries the times.
                    centerBookData.get(0).setStart_time(onlineDataBean.getStart_time());
                    centerBookData.get(0).setEnd_time(onlineDataBean.getEnd_time());
                    // Logs the first book's short name at error level on every successful call.
                    LogUtils.e(centerBookData.get(0).getShort_name());
                    return centerBookData;
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * Same request as getLimitedTimeFree, but unwraps the next section instead of the online one.
     */
    public Single<List<CenterBookData>> getLimitedTimeFreeNext() {
        return apiService.getLimitedTimeFree().map(new Function<LimtTimeFreePackage, List<CenterBookData>>() {
            @Override
            public List<CenterBookData> apply(LimtTimeFreePackage limtTimeFreePackage) throws Exception {
                // Needs at least one book in the next section, since the code below writes to
                // element 0.
                if (limtTimeFreePackage!=null && limtTimeFreePackage.getContent() != null && limtTimeFreePackage.getContent().getNextData() != null && limtTimeFreePackage.getContent().getNextData().getBooks() != null && limtTimeFreePackage.getContent().getNextData().getBooks().size() > 0) {
                    LimtTimeFreePackage.ContentBean.NextDataBean nextDataBean=limtTimeFreePackage.getContent().getNextData();
                    List<CenterBookData> centerBookData = nextDataBean.getBooks();
                    // As with the online section, only element 0 receives the section's start and
                    // end times.
                    centerBookData.get(0).setStart_time(nextDataBean.getStart_time());
                    centerBookData.get(0).setEnd_time(nextDataBean.getEnd_time());
                    LogUtils.e(centerBookData.get(0).getShort_name());
                    return centerBookData;
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * Returns the whole package, giving callers both the online and next sections from one request
     * instead of two.
     */
    public Single<LimtTimeFreePackage> getLimitedTimeFreeList() {
        return apiService.getLimitedTimeFree().map(new Function<LimtTimeFreePackage, LimtTimeFreePackage>() {
            @Override
            public LimtTimeFreePackage apply(LimtTimeFreePackage limtTimeFreePackage) throws Exception {
                return limtTimeFreePackage;
            }
        });
    }

    /**
     * Pass-through of the draw result package.
     */
    public Single<LotteryDrawResultPackage> getLotteryDrawResult() {
        return apiService.getLotteryDraw().map(new Function<LotteryDrawResultPackage, LotteryDrawResultPackage>() {
            @Override
            public LotteryDrawResultPackage apply(LotteryDrawResultPackage lotteryDrawResultPackage) throws Exception {
                return lotteryDrawResultPackage;
            }
        });
    }

    /**
     * Pass-through with no arguments.
     */
    public Single<PrizeListPackage> getPrizeList() {
        return apiService.getPrizeList().map(new Function<PrizeListPackage, PrizeListPackage>() {
            @Override
            public PrizeListPackage apply(PrizeListPackage prizeListPackage) throws Exception {
                return prizeListPackage;
            }
        });
    }

    /**
     * This and getNanBookCoverList parse into the same BookCityBookCoverPackage type from separate
     * ApiService methods.
     */
    public Single<BookCityBookCoverPackage> getBookCoverList() {
        return apiService.getBookCoverList().map(new Function<BookCityBookCoverPackage, BookCityBookCoverPackage>() {
            @Override
            public BookCityBookCoverPackage apply(BookCityBookCoverPackage bookCityBookCoverPackage) throws Exception {
                return bookCityBookCoverPackage;
            }
        });
    }

    /**
     * Same package type as getBookCoverList; only the ApiService method differs.
     */
    public Single<BookCityBookCoverPackage> getNanBookCoverList(){
        return apiService.getNanBookCoverList().map(new Function<BookCityBookCoverPackage, BookCityBookCoverPackage>() {
            @Override
            public BookCityBookCoverPackage apply(BookCityBookCoverPackage bookCityBookCoverPackage) throws Exception {
                return bookCityBookCoverPackage;
            }
        });
    }

    /**
     * tabid and page are passed as ints, with no string conversion as in the other paged calls.
     */
    public Single<CateBooksPackage> getCateBookList(int tabid, int page) {
        return apiService.getCateBooks(tabid, page).map(new Function<CateBooksPackage, CateBooksPackage>() {
            @Override
            public CateBooksPackage apply(CateBooksPackage cateBooksPackage) throws Exception {
                return cateBooksPackage;
            }
        });
    }

    public Single<List<TopicsListPackage.ContentBean>> getTopicList() {
        // Returns the content list with no error check, exactly as parsed, or an empty list when
        // content is null.
        return apiService.getTopicsList().map(new Function<TopicsListPackage, List<TopicsListPackage.ContentBean>>() {
            @Override
            public List<TopicsListPackage.ContentBean> apply(TopicsListPackage topicsListPackage) throws Exception {
                // Substitutes a typed empty list when content is null, so subscribers can iterate
                // the result without a null check.
                return topicsListPackage.getContent() != null ? topicsListPackage.getContent() : new ArrayList<TopicsListPackage.ContentBean>();
            }
        });
    }

    /**
     * The caller's map carries every parameter; the single-string result package is returned
     * unchanged.
     */
    public Single<ResultSingleStringPackage> getRedeem(Map<String, String> map) {
        return apiService.getRedeem(map).map(new Function<ResultSingleStringPackage, ResultSingleStringPackage>() {
            @Override
            public ResultSingleStringPackage apply(ResultSingleStringPackage resultSingleStringPackage) throws Exception {
                return resultSingleStringPackage;
            }
        });
    }

    /**
     * Pass-through with no arguments.
     */
    public Single<RedeemRecordPackage> getRedeemRecord() {
        return apiService.getRedeemRecord().map(new Function<RedeemRecordPackage, RedeemRecordPackage>() {
            @Override
            public RedeemRecordPackage apply(RedeemRecordPackage redeemRecordPackage) throws Exception {
                return redeemRecordPackage;
            }
        });
    }

    /**
     * All three strings are forwarded as given; unlike addRedeemType1, a null remark is not
     * replaced here.
     */
    public Single<ResultSingleStringPackage> addRedeem(String code, String remark, String bind_book_type) {
        return apiService.addRedeem(code, remark, bind_book_type).map(new Function<ResultSingleStringPackage, ResultSingleStringPackage>() {
            @Override
            public ResultSingleStringPackage apply(ResultSingleStringPackage resultSingleStringPackage) throws Exception {
                return resultSingleStringPackage;
            }
        });
    }

    /**
     * Sends only the code string and returns the check package unchanged.
     */
    public Single<CheckRedeemPackage> checkRedeem(String code) {
        return apiService.checkRedeem(code).map(new Function<CheckRedeemPackage, CheckRedeemPackage>() {
            @Override
            public CheckRedeemPackage apply(CheckRedeemPackage checkRedeemPackage) throws Exception {
                return checkRedeemPackage;
            }
        });
    }

    /**
     * Always passes the fixed strings "1" and "10" as the two arguments, so callers cannot change
     * them through this method.
     */
    public Single<MineCollectListPackage> getMineCollectList() {
        return apiService.getMineCollectList("1", "10").map(new Function<MineCollectListPackage, MineCollectListPackage>() {
            @Override
            public MineCollectListPackage apply(MineCollectListPackage mineCollectListPackage) throws Exception {
                return mineCollectListPackage;
            }
        });
    }

    /**
     * This, unCollect and cancelCollect all take their parameters from a map; only cancelCollect
     * returns a dedicated package type.
     */
    public Single<BaseBean> collect(Map<String, String> map) {
        return apiService.collect(map).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * Counterpart to collect, returning a plain BaseBean.
     */
    public Single<BaseBean> unCollect(Map<String, String> map) {
        return apiService.unCollect(map).map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(BaseBean baseBean) throws Exception {
                return baseBean;
            }
        });
    }

    /**
     * Returns the typed CancelCollectPackage instead of a BaseBean, so callers can read its extra
     * fields.
     */
    public Single<CancelCollectPackage> cancelCollect(Map<String, String> map) {
        return apiService.cancelCollect(map).map(new Function<CancelCollectPackage, CancelCollectPackage>() {
            @Override
            public CancelCollectPackage apply(CancelCollectPackage cancelCollectPackage) throws Exception {
                return cancelCollectPackage;
            }
        });
    }

    /**
     * tag and page are both Strings here, so callers convert page themselves, unlike the int-paged
     * methods above.
     */
    public Single<LikeStoryDetailPackage> collectDetailList(String tag, String page) {
        return apiService.collectDetailList(tag, page).map(new Function<LikeStoryDetailPackage, LikeStoryDetailPackage>() {
            @Override
            public LikeStoryDetailPackage apply(LikeStoryDetailPackage likeStoryDetailPackage) throws Exception {
                return likeStoryDetailPackage;
            }
        });
    }

    /**
     * Page is a String, passed through with book_id unchanged.
     */
    public Single<StoryCommentListPackage> commentList(String book_id, String page) {
        return apiService.commentList(book_id, page).map(new Function<StoryCommentListPackage, StoryCommentListPackage>() {
            @Override
            public StoryCommentListPackage apply(StoryCommentListPackage storyCommentListPackage) throws Exception {
                return storyCommentListPackage;
            }
        });
    }

    /**
     * Child comments are addressed by book, parent comment id and page, all as strings.
     */
    public Single<StoryCommentChildPackage> commentChildList(String book_id, String comment_id, String page) {
        return apiService.commentChildList(book_id, comment_id, page).map(new Function<StoryCommentChildPackage, StoryCommentChildPackage>() {
            @Override
            public StoryCommentChildPackage apply(StoryCommentChildPackage storyCommentChildPackage) throws Exception {
                return storyCommentChildPackage;
            }
        });
    }

    /**
     * Pass-through keyed by book_id.
     */
    public Single<StoryDetailInfoPackage> storyDetailInfo(String book_id) {
        return apiService.storyDetailInfo(book_id).map(new Function<StoryDetailInfoPackage, StoryDetailInfoPackage>() {
            @Override
            public StoryDetailInfoPackage apply(StoryDetailInfoPackage storyDetailInfoPackage) throws Exception {
                return storyDetailInfoPackage;
            }
        });
    }

    /**
     * Pass-through keyed by book_id.
     */
    public Single<StoryRewardTopPackage> storyRewardTop(String book_id) {
        return apiService.storyRewardTop(book_id).map(new Function<StoryRewardTopPackage, StoryRewardTopPackage>() {
            @Override
            public StoryRewardTopPackage apply(StoryRewardTopPackage storyRewardTopPackage) throws Exception {
                return storyRewardTopPackage;
            }
        });
    }

    /**
     * Unwraps a generic list envelope into its content list.
     */
    public Single<List<StoryListData>> getStoryDataList() {
        return apiService.getStoryDataList().map(new Function<BasePackageContentList<StoryListData>, List<StoryListData>>() {
            @Override
            public List<StoryListData> apply(BasePackageContentList<StoryListData> storyListDataBasePackageContentList) throws Exception {
                // Unlike the chapter methods, this does not test the error flag; it returns the
                // content whenever it is non-null and non-empty, and otherwise a new empty list.
                if (storyListDataBasePackageContentList != null && storyListDataBasePackageContentList.getContent() != null && storyListDataBasePackageContentList.getContent().size() > 0) {
                    return storyListDataBasePackageContentList.getContent();
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * Unwraps a generic object envelope into its StoryChapterData.
     */
    public Single<StoryChapterData> getStoryChapterForNet(String book_id, String chapter_id) {
        return apiService.getStoryChapterForNet(book_id, chapter_id).map(new Function<BasePackageContentObj<StoryChapterData>, StoryChapterData>() {
            @Override
            public StoryChapterData apply(BasePackageContentObj<StoryChapterData> storyChapterDataBasePackageContentObj) throws Exception {
                // Checks only that the envelope and its content are non-null; the error flag is
                // not consulted, unlike getUserLastReadForNet.
                if (storyChapterDataBasePackageContentObj != null && storyChapterDataBasePackageContentObj.getContent() != null) {
                    return storyChapterDataBasePackageContentObj.getContent();
                } else {
                    return null;
                }
            }
        });
    }

}
