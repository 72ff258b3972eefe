/*
 * Declares the book-details presenter requests and the view callbacks that deliver their results.
 * The presenter binds a BookDetailsView with attachView and releases it with detachView. Because
 * the view extends NoLoginView, it can also receive noLogin. Several requests share names with
 * BookChapterContract, including loadCategory, loadChapter, buyMenu, buyBookChapter and
 * downloadBuyChapter, and so do their callbacks, such as showCategory and buySuccess.
 */
package com.aldalix.dasheng.contract;

import com.aldalix.dasheng.bean.BookDetailsInfoPackage;
import com.aldalix.dasheng.bean.BookInfoData;
import com.aldalix.dasheng.bean.BuyChapterReturnPackage;
import com.aldalix.dasheng.bean.BuyMenuPackage;
import com.aldalix.dasheng.bean.CommentListPackage;
import com.aldalix.dasheng.bean.CommitCommentPackage;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.view.read.page.ChapterBuyInfo;

import java.util.List;

public interface BookDetailsContract extends BaseContract {
    interface BookDetailsPresenter extends BasePresenter<BookDetailsView> {

        void getBookInfo(String bookId);

        void loadCategory(String bookId);

        void loadChapter(String bookId, List<ChapterBuyInfo> chapterList);

        /**
         * The result reaches the view whole, as a CommentListPackage in getBookCommentDataSuccess.
         */
        void getBookCommentData(String bookId, int page);

        void buyMenu(String bookId, String chapterId);

        /**
         * The argument order differs from BookChapterPresenter.buyBookChapter: here payType comes
         * third and paySource fourth. Because both are Strings, swapping them still compiles.
         */
        void buyBookChapter(String bookId, String menuId, String payType, String paySource, int payMoney);

        void getMoreSee(String bookId,int type);

        void commitComments(String bookId,String content);
        void downloadBuyChapter(String bookId, String paySource);
        void addCommentZan(String commentId,String bookId,boolean isZan);
    }

    interface BookDetailsView extends NoLoginView {
        /**
         * Receives the inner BookDetailsInfo, not the package that wraps it.
         */
        void getBookInfoDataSuccess(BookDetailsInfoPackage.BookDetailsInfo bookInfo);

        void getBookInfoDataError();

        void finishChapter();

        void showCategory(List<DSBookChapterBean> chapterList);

        void errorChapter();

        void getBookCommentDataSuccess(CommentListPackage commentListPackage);

        void getBookCommentDataError();

        void getBuyMenu(BuyMenuPackage buyMenuPackage);

        void getBuyMenuError();

        void buySuccess(BuyChapterReturnPackage buyChapterReturnPackage);

        void buyError();

        void getMoreSeeSuccess(List<BookInfoData> bookInfoDataList);
        void getMoreSeeError();

        void commitCommentsSuccess(CommitCommentPackage commitCommentPackage);

        void commitCommentsError();

        void downloadBuySuccess();

        void downloadBuyError();

    }
}
