/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each annotated method into a request
 * against the base URL set in RetrofitManager, where the token header is also added. Most methods
 * return an RxJava2 Single, and a few return an Observable. Both are made by the RxJava2 call
 * adapter registered there, and the JSON body is decoded by Gson into the declared bean type.
 * Query strings written into a path are sent as given, and @Query arguments are appended to them.
 * Form posts put each @Field value or @FieldMap entry into the body.
 */
package com.aldalix.dasheng.utils.remote;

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

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 获取闪屏数据
     */
    @GET("users/newUserActivity")
    Single<LunchStartBean> getStartLunchData();

    /**
     * 获取版本信息
     */
    @GET("version/index?phone_type=android")
    Single<CheckVersionPackage> getCheckVersionData(@Query("version_code") int vCode, @Query("channel") String channel);

    /**
     * 获取推荐搜索数据
     */
    @GET("books/searchKeys?phone_type=android")
    Single<SearchTuiJianPackage> getTuiJianData();

    /**
     * 获取强制登录弹窗
     */
    @GET("users/isLimitUser")
    Single<LimitUserPackage> getLimitUser();

    /**
     * 获取用户（粗略）信息
     */
    @GET("users?phone_type=android")
    Single<UserInfoPackage> getMineUserInfo();

    /**
     * 获取用户(精细)信息
     */
    @GET("users/getUser?phone_type=android")
    Single<UserInfoPackage> getMineUserSubInfo();

    /**
     * 获取微信登录的用户
     */
    @FormUrlEncoded
    @POST("users/wxlogin")
    Observable<LoginPackage> getWeiXinLoginUser(@FieldMap Map<String, String> map);

    /**
     * 获取登录的用户
     */
    @FormUrlEncoded
    @POST("/users/login")
    Observable<LoginPackage> getLoginUser(@FieldMap Map<String, String> map);

    /**
     * 活动和一点0.1通知
     */
    @GET("suggest/getActivity?phone_type=android")
    Single<HuoDongPackage> getHuoDong();

    /**
     * 客户反馈
     */
    @FormUrlEncoded
    @POST("feedback")
    Single<BaseBean> commitFeedBack(@FieldMap Map<String, String> params);

    /**
     * 获取用户限时免费
     */
    @GET("free/index?channel=3")
    Single<LimtTimeFreePackage> getLimitedTimeFree();

    /**
     * 获取验证码
     */
    @GET("users/sendCode?phone_type=android")
    Single<BaseBean> sendCode(@Query("phone") String phone);

    /**
     * 设置用户手机号
     */
    @GET("users/checkTel?phone_type=android")
    Single<CheckTelBean> setUserPhone(@Query("phone") String phone, @Query("code") String code);

    /**
     * 更改用户生日
     */
    @GET("users/updateUser?phone_type=android")
    Single<BaseBean> setUserBirthday(@Query("birthday") String birthday);

    /**
     * 设置用户的性别
     */
    @GET("users/updateUser?phone_type=android")
    Single<BaseBean> setUserGender(@Query("sex") String gender);


    /**
     * 下载文件
     */
    @GET
    Observable<ResponseBody> downloadFile(@Url String s);


    /************************************中心数据*******************************************************/

    /**
     * 首页运营位两个小分类
     */
    @GET("/bookcity/getPosidBooks?page_size=10&phone_type=android")
    Single<CenterListPackage> getCenterPosidBooks(@Query("posid_id") String posid_id, @Query("page") String page);

    /**
     * 获取书籍所有跟评论相关的数据，如评论  热评  评分 打赏人数 等
     */
    @GET("books/comment?pageSize=10")
    Single<CommentListPackage> getBookCommentData(@Query("bid") String bid, @Query("pageIndex") String pageIndex);

    /**
     * 我的首页轮播和标签
     */
    @GET("/suggest/index?phone_type=android&type=1&pageIndex=1&pageSize")
    Single<CenterBannerPackage> getCenterBanner(@Query("channel") String channel);

    /**
     * 根据分类id，获取分类书籍
     */
    @GET("bookcity/getCateBooks?page_size=10&phone_type=android")
    Single<CateBooksPackage> getCateBooks(@Query("cate_id") int cate_id, @Query("page") int page);

    /**
     * 获取新书
     */
    @GET("suggest/newbookList?pageSize=10&phone_type=android")
    Single<CenterBannerPackage> getNewBookList(@Query("pageIndex") String page);

    /**
     * 每日上新
     */
    @GET("/bookcity/getTodayBook?phone_type=android")
    Single<CenterBannerPackage> getToDayBook(@Query("channel_type") String channel);

    /**
     * 每日上新v2版本
     */
    @GET("/bookcity/getTodayBook?phone_type=android&version=2.0")
    Single<ToDayPackage> getToDayBook_v2(@Query("channel_type") String channel);


    /**
     * 今日抢书的按钮
     */
    @GET("bookcity/getConductanceBook?phone_type=android")
    Single<DanBenPackage> getChannalDaoLiang(@Query("source") String channel);


    /**
     * 查看更多推荐书籍
     */
    @GET("suggest/getGoodSaleBookMore?phone_type=android")
    Single<MoreSeePackage> getMoreSee(@Query("book_id") String bookId, @Query("pageIndex") String page);

    /**
     * 获取中心当前榜单 / ，领过的书
     */
    @GET("/bookcity/getChartsBooks?page_size=10&phone_type=android")
    Single<CenterListPackage> getRankShowBooks(@Query("charts_type") String charts_type, @Query("channel_type") String channel_type, @Query("page") String page);


    /**
     * 获取男频道的数据
     */
    @GET("bookcity/getBookCover?channel_type=1")
    Single<BookCityBookCoverPackage> getNanBookCoverList();

    /**
     * 获取女频道的数据
     */
    @GET("bookcity/getBookCover?channel_type=2")
    Single<BookCityBookCoverPackage> getBookCoverList();


    /**
     * 获得书籍详情
     */
    @GET("/books/info?phone_type=android")
    Single<BookDetailsInfoPackage> getBookInfo(@Query("bid") String bid);

    /**
     * 大神的签名书籍
     */
    @GET("/bookcity/getSingleBookInfo?phone_type=android")
    Single<BookInfoPackage> getBookSingleInfo(@Query("book_id") String bookId);


    /************************************购物车弹窗**************************************************/

    /**
     * 用户的优惠卷
     */
    @GET("users/myCoupons?type=1")
    Single<CouponsWSYBean> getWSYListData();//未使用说优惠券

    /**
     * The three coupon methods share one path and differ only in the fixed type value and paging.
     * Type 1 decodes into CouponsWSYBean, while types 2 and 3 both decode into CouponsYSYBean, so
     * a new type must name the bean that matches its response shape. Page 1 with size 100 is
     * written into the path and no page argument exists, so these calls ask only for the first 100
     * entries.
     */
    @GET("users/myCoupons?type=3&pageIndex=1&pageSize=100")
    Single<CouponsYSYBean> getYSXListData();//已失效优惠券

    /**
     * 用户领取优惠卷
     */
    @GET("users/myCoupons?type=2&pageIndex=1&pageSize=100")
    Single<CouponsYSYBean> getYSYListData();//已领取优惠券


    /**************************************阅读页面**************************************************/

    /**
     * 获取章节信息
     */
    @GET("/books/chapter/{bookId}/{chapterId}?curtness=1?phone_type=android")
    Single<DSChapterInfoPackage> getDSChapterInfoPackage(
            @Path("bookId") String book_id,
            @Path("chapterId") String chapter_id);

    /**
     * 获取下载章节信息
     */
    @GET("/download/getChapter")
    Single<DSDownloadChapterInfoPackage> getDSDownloadChapterInfoPackage(@Query("bid") String bid);

    /**
     * //获取品赏版本目录
     */
    @GET("download/getMenu?phone_type=android")
    Single<BuyMenuPackage> getBuyMenu(@Query("bid") String bid, @Query("chapter_id") String id);


    /**
     * 获取下载地址
     */
    @GET("download/getBuyChapter")
    Single<DSDownloadChapterInfoPackage> getBuyDownloadChapterInfoPackage(@Query("id") String file_id);

    /**
     * Buys chapters. Each map entry becomes one form field, so the server-side field names must be
     * the map keys. The return type is Observable, as with the two login calls, not Single like most methods
     * here.
     */
    @FormUrlEncoded
    @POST("download/buy")
    Observable<BuyChapterReturnPackage> getBuyBookChapter(@FieldMap Map<String, String> bookIds);


    /**
     * 从服务端获取DS书籍章节列表
     */
    @GET("/books/catalog/{bookId}?order=asc")
    Single<DSBookChapterPackage> getDSBookChapterPackage(
            @Path("bookId") String bookId,
            @Query("view") String view);

    /**********************************书架*************************************************************************/

    /**
     * 收藏书籍  书架
     */
    @FormUrlEncoded
    @POST("areas/addShelfBook")
    Single<BaseBean> addCellectData(@Field("book_id[]") List<String> bookIds);

    /**
     * 删除书架上的图书
     */
    @FormUrlEncoded
    @POST("areas/delShelfBook")
    Single<DelCollectBookPackage> delCellectData(@FieldMap Map<String, String> map);

    /**
     * 新版书架
     */
    @GET("areas/getShelfBook?phone_type=android")
    Single<ShuJiaBookListPackage> getShuJiaList();

    /**
     * 获取书架通知
     */
    @GET("areas/getNotice?phone_type=android")
    Single<ShuJiaNoticePackage> getShuJiaNotice();

    /**
     * Each map entry becomes one form field and its value is URL-encoded. Retrofit throws
     * IllegalArgumentException for a null map, or for a null key or value in it, when it builds
     * the request. An empty map sends an empty form. The reply is read only as a BaseBean.
     */
    @FormUrlEncoded
    @POST("areas/noticeClickNum")
    Single<BaseBean> getShuJiaNoticeClickNum(@FieldMap Map<String, String> map);

    /**************************************阅读历史*******************************************************************************/

    /**
     * 获取阅读历史列表
     */
    @GET("recent?pageSize=10")
    Single<ReadHistoryPackage> getReadHistoryListData(@Query("pageIndex") String pageIndex);

    /*************************我的********************************************************************/

    /**
     * 获取打赏列表
     */
    @GET("/rewards/getGiftsList?phone_type=android")
    Single<ShangListPackage> getShangList();

    /**
     * 获取书籍的打赏信息
     */
    @GET("rewards/getRewardsInfo?phone_type=android")
    Single<BookShangZanInfoPackage> getBookShangInfo(@Query("book_id") String bookId);

    /**
     * 参与打赏
     */
    @FormUrlEncoded
    @POST("rewards/doRewards?phone_type=android")
    Single<BaseBean> daShangToBook(@FieldMap Map<String, String> params);

    /**
     * 获取充值的状态
     */
    @GET("wxpay/getRechargeInfo")
    Single<PayResultPackage> getPayResult(@Query("rid") String rid);

    /**
     * 自动订阅数据
     */
    @GET("users/mySubscribe")
    Single<AutoBuyPackage> getAutoBuyListData();

    /**
     * 取消自动购买
     */
    @FormUrlEncoded
    @POST("users/cancleSubscribe")
    Single<BaseBean> delAutoBuyData(@FieldMap Map<String, String> map);


    /**
     * 获取章节信息
     */
    @FormUrlEncoded
    @POST("chapters?phone_type=android")
    Single<DSChapterInfoPackage> getAutoBuyChapter(@FieldMap Map<String, String> p);


    /**
     * 获取消费金额信息
     */
    @GET("users/consume?pageSize=10")
    Single<AmountXHPackage> getAmountXHListData(@Query("pageIndex") String pageIndex);

    /**
     * 获取充值金额
     */
    @GET("users/deposit?pageSize=10")
    Single<AmountCZPackage> getAmountCZListData(@Query("pageIndex") String pageIndex);

    /**
     * 增加点赞次数
     */
    @GET("users/addZanCard?phone_type=android")
    Single<BaseBean> addUserZan();


    /**
     * 获取电子阅读卡密的充值金额
     */
    @GET("redeem/checkRedeem")
    Single<CheckRedeemPackage> checkRedeem(@Query("type") String type);

    /**
     * 获取电子阅读卡密充值
     */
    @GET("redeem/addRedeem")
    Single<ResultSingleStringPackage> addRedeem(@Query("bid") String bid, @Query("cid") String cid, @Query("type") String code);


    /**
     * 兑换码兑换
     */
    @GET("redeem/addRedeem?phone_type=android")
    Single<BaseBean> addRedeemType(@Query("type") String type);

    /**
     * 兑换码兑换
     */
    @GET("redeem/addRedeem?phone_type=android")
    Single<BaseBean> addRedeemType1(@Query("type") String type,@Query("bid") String bid,@Query("cid") String cid);



    /**
     * 获取电子阅读卡密
     */
    @FormUrlEncoded
    @POST("redeem/redeemCode")
    Single<ResultSingleStringPackage> getRedeem(@FieldMap Map<String, String> params);


    /**
     * 获取阅读卡密记录
     */
    @GET("redeem/redeemRecord")
    Single<RedeemRecordPackage> getRedeemRecord();


    /**
     * 评论页点赞数量增加
     */
    @GET("books/zanBook?phone_type=android")
    Single<BaseBean> addZan(@Query("book_id") String bid, @Query("zanNum") String zanNum);


    /**
     * 月卡包月的书籍列表
     */
    @GET("monthpay/getBookList")
    Single<MonthPayBookListPackage> getMonthPayBookList();

    /**
     * 月卡用户的数据
     */
    @GET("monthpay/getBookList")
    Single<MonthPayUserDataPackage> getMonthPayUserData();

    /**
     * 获取专题列表
     */
    @GET("topics/getList")
    Single<TopicsListPackage> getTopicsList();


    /**
     * 获取是否关注活动的书列表
     */
    @GET("redeem/getGuideActivity")
    Single<GuanZhuHuoDongPackage> initGuanZhuData();

    /**
     * 是否绑定了官方微信
     */
    @GET("redeem/isSubscribe")
    Single<WXIsGuanZhuPackage> initIsAlreadyGuanZhuData();

    /**
     * 阿里支付
     */
    @FormUrlEncoded
    @POST("alipay/createAppPay")
    Single<AliPayParamPackage> getAliPayParam(@FieldMap Map<String, String> map);

    /**
     * 微信支付
     *
     * @param map 订单参数
     */
    @FormUrlEncoded
    @POST("/wxpay/creatOrder")
    Single<WeiXinPayParamPackage> getWeiXinPayParamPackage(@FieldMap Map<String, String> map);

    /**
     * 获取支付价格相关信息
     */
    @GET("recharge/getMoneyMenu?phone_type=android")
    Single<PayPageInfoPackage> getPayPageInfoPackage();

    /**
     * 获取抽奖结果
     */
    @GET("prize/lotteryDraw")
    Single<LotteryDrawResultPackage> getLotteryDraw();

    /**
     * 获奖列表
     */
    @GET("prize/prizeList")
    Single<PrizeListPackage> getPrizeList();


    /**
     * 获取故事书籍列表
     */
    @GET("story/storyList")
    Single<BasePackageContentList<StoryListData>> getStoryDataList();


    /**
     * 获取故事的打赏列表数据
     */
    @GET("story/rewardTop")
    Single<StoryRewardTopPackage> storyRewardTop(@Query("book_id") String bid);

    /**
     * 获取故事的详情，目录和费用字数等
     */
    @GET("story/detail")
    Single<StoryDetailInfoPackage> storyDetailInfo(@Query("book_id") String bid);


    /**
     * The book and chapter ids travel as query parameters, not path segments as in the other
     * chapter calls. The reply is unwrapped through the generic BasePackageContentObj. Retrofit
     * hands the full parameterized return type to Gson, which is how the inner StoryChapterData
     * gets filled. Retrofit rejects return types that contain a type variable or a wildcard, so
     * the type argument has to stay concrete here.
     */
    @GET("story/chapterInfo")
    Single<BasePackageContentObj<StoryChapterData>> getStoryChapterForNet(@Query("book_id") String bid, @Query("chapter_id") String cid);


    /**
     * Uploads the reading position as form fields taken from the map. Only the base status fields
     * of the reply are decoded, so any other data the server returns is dropped. The saved record
     * is read back later through getUserLastReadForNet.
     */
    @FormUrlEncoded
    @POST("story/uploadStoryRecord")
    Single<BaseBean> saveStoryReadRecordToNet(@FieldMap Map<String, String> params);


    /**
     * Takes no arguments, so the server can tell which user's record to return only from the token
     * header. RetrofitManager adds that header only when the stored token is non-empty, so before
     * login this request goes out with no user identity.
     */
    @GET("story/record")
    Single<BasePackageContentObj<UserStoryNetRecord>> getUserLastReadForNet();


    /**
     * Posts a new comment from the map's form fields and decodes the reply into
     * CommitCommentPackage rather than BaseBean, so the caller can read back more than a status.
     */
    @FormUrlEncoded
    @POST("comments")
    Single<CommitCommentPackage> commitComments(@FieldMap Map<String, String> map);

    /**
     * Adds a like to a comment. Its reverse is delCommentZan on a sibling path, and both reply
     * with only a BaseBean status, so the caller keeps its own count.
     */
    @FormUrlEncoded
    @POST("comments/zan")
    Single<BaseBean> addCommentZan(@FieldMap Map<String, String> comMap);

    /**
     * Removes a like; this is the counterpart of addCommentZan above and has the same form-field
     * map and BaseBean reply.
     */
    @FormUrlEncoded
    @POST("comments/delZan")
    Single<BaseBean> delCommentZan(@FieldMap Map<String, String> comMap);


    /**
     * 获取我的收藏
     */
    @GET("story/collectList")
    Single<MineCollectListPackage> getMineCollectList(@Query("page") String page, @Query("page_size") String pageSize);


    /**
     * 收藏某本书
     */
    @FormUrlEncoded
    @POST("story/collect")
    Single<BaseBean> collect(@FieldMap Map<String, String> params);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("story/cancelCollect")
    Single<BaseBean> unCollect(@FieldMap Map<String, String> params);


    /**
     * 收藏详情
     */
    @GET("story/collectDetail")
    Single<LikeStoryDetailPackage> collectDetailList(@Query("page") String page, @Query("page_size") String page_size);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("story/cancelCollect")
    Single<CancelCollectPackage> cancelCollect(@FieldMap Map<String, String> params);

    /**
     * 获取评论的评论
     */
    @GET("story/sonCommentList?pageSize=10")
    Single<StoryCommentChildPackage> commentChildList(@Query("bid") String bid,@Query("pageIndex") String pageIndex, @Query("mainid") String mainid);
    /**
     * 获取评论列表
     */
    @GET("story/commentList?pageSize=10")
    Single<StoryCommentListPackage> commentList(@Query("bid") String bid,@Query("pageIndex") String pageIndex);


    /**
     * 书籍搜索
     */
    @GET("books/bookList?pageSize=10")
    Single<SearchBookListPackage> searchDataForkey(@Query("pageIndex") String pageIndex, @Query("name") String searchKey);
}
