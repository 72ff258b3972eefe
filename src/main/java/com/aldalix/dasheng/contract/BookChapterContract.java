/*
 * Declares the requests a book-chapter presenter accepts and the view callbacks that report their
 * results. A presenter is bound to a BookChapterView with attachView and released with detachView,
 * both inherited from BaseContract. Results come back as view method calls, mostly in success and
 * error pairs such as buySuccess and buyError. Because BookChapterView extends NoLoginView, the
 * presenter can also send a not-logged-in outcome to noLogin. Chapter lists go in as
 * ChapterBuyInfo and come out as DSBookChapterBean.
 */
package com.aldalix.dasheng.contract;

import com.aldalix.dasheng.bean.BookInfoData;
import com.aldalix.dasheng.bean.BookShangZanInfoPackage;
import com.aldalix.dasheng.bean.BuyChapterReturnPackage;
import com.aldalix.dasheng.bean.BuyMenuPackage;
import com.aldalix.dasheng.bean.ShangListPackage;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;
import com.aldalix.dasheng.view.read.page.ChapterBuyInfo;

import java.util.List;

public interface BookChapterContract extends BaseContract {
    /**
     * The purchase path spans several calls. buyMenu takes a book and chapter id, and getBuyMenu
     * can hand the view a BuyMenuPackage. buyBookChapter then takes a menu id, a type string, a
     * pay type and an int amount, and buySuccess can carry a BuyChapterReturnPackage.
     * downloadBuyChapter takes a type string for the bulk download.
     */
    interface BookChapterPresenter extends BasePresenter<BookChapterView> {
        /**
         * 获取单本详细信息
         */
        void getBookSingleInfo(String bookId);

        /**
         * 加载目录
         */
        void loadCategory(String bookId);

        /**
         * 加载整本数据
         */
        void loadChapter(String bookId, List<ChapterBuyInfo> chapterList);

        /**
         * 获取当前购买章节的购买商品
         */
        void getWillBuyChapter(String bookId, String chapterId, int autoBuyMoney);

        /**
         * 自动购买加载章节
         */
        void autoBuyLoadChapter(String bookId, List<ChapterBuyInfo> chapterList, int remainOffset);

        /**
         * 购买时获取所需信息
         */
        void buyMenu(String bookId, String chapterId);

        /**
         * 购买某章节
         */
        void buyBookChapter(String bookId, String chapterMenuId, String typeStr, String payType, int payMoney);

        /**
         * 批量下载所购买章节
         */
        void downloadBuyChapter(String bookId, String type);

        /**
         * 目录下载
         */
        void muluDownloadChapter(String bookId);

        /**
         * 获取打赏列表信息
         */
        void getShangList();

        /**
         * 获取赏赞情况
         */
        void getBookShangZanInfo(String bookId);

        /**
         * 点赞
         */
        void addZan(String bookId, String taskId);

        /**
         * 打赏书籍
         */
        void daShangToBook(String bookId, String giftId, String num);
    }


    interface BookChapterView extends NoLoginView {
        void getSingleBookInfoDataSuccess(BookInfoData bookInfoData);

        void getSingleBookInfoDataError();

        /**
         * finishChapter and errorChapter carry no data, so the view must already hold whatever it
         * needs to update.
         */
        void finishChapter();

        void showCategory(List<DSBookChapterBean> chapterList);

        void errorChapter();

        /**
         * Receives an autoBuyMoney int alongside the chapter info, with the same name as the
         * getWillBuyChapter argument.
         */
        void getWillBuyChapterSuccess(DSChapterInfoBean chapterInfoBean, int autoBuyMoney);

        void getWillBuyChapterError();

        void autoBuyLoadChapterSuccess();

        void autoBuyLoadChapterError();

        void getBuyMenu(BuyMenuPackage buyMenuPackage);

        void getBuyMenuError();

        void buySuccess(BuyChapterReturnPackage buyChapterReturnPackage);

        void buyError();

        void downloadBuySuccess();

        void downloadBuyError();

        void muluDownFinishChapter();

        void muluDownErrorChapter();

        /**
         * Receives only the inner ShangData entries, not the whole ShangListPackage.
         */
        void getShangListSuccess(List<ShangListPackage.ShangData> shangListdataList);

        void getShangListError();

        /**
         * Receives the inner BookShangZanInfo rather than its wrapping package.
         */
        void getBookShangZanInfoSuccess(BookShangZanInfoPackage.BookShangZanInfo bookShangZanInfo);

        void getBookShangZanInfoError();

        void addZanSuccess();

        void addZanError();

        void daShangToBookSuccess();

        void daShangToBookError();
    }
}
