/*
 * Shows the screen reached after finishing a book: it loads the book's details for sharing and a
 * paged grid of recommended books, and offers buttons to share, fetch another page of
 * recommendations, or return to the main screen. Startup reads the book id and title from the
 * launching intent, then asks the presenter for recommendations page 1 and for the book info.
 * Results come back through the BookDetailsView callbacks: getMoreSeeSuccess fills the grid, and
 * getBookInfoDataSuccess stores the info that both share methods need. The share dialog is built
 * in initViews and given its dismiss listener in initData, so initViews must run before initData.
 */
package com.aldalix.dasheng.view.read.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.custom.MyGridView;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.BookShelfGridAdapter;
import com.aldalix.dasheng.base.BaseMVPActivity;
import com.aldalix.dasheng.bean.BookDetailsInfoPackage;
import com.aldalix.dasheng.bean.BookInfoData;
import com.aldalix.dasheng.bean.BuyChapterReturnPackage;
import com.aldalix.dasheng.bean.BuyMenuPackage;
import com.aldalix.dasheng.bean.CommentListPackage;
import com.aldalix.dasheng.bean.CommitCommentPackage;
import com.aldalix.dasheng.bean.ReturnMain;
import com.aldalix.dasheng.listener.ShareClickListener;
import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.contract.BookDetailsContract;
import com.aldalix.dasheng.custom.dialog.ShareDialog;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.presenter.ReadPresenter;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.user.activity.LoginActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读完成的页面
 */
public class ReadEndActivity extends BaseMVPActivity<BookDetailsContract.BookDetailsPresenter> implements
        BookDetailsContract.BookDetailsView {
    /**
     * Values for Message.what that handler switches on; Java requires the two case labels to
     * differ.
     */
    private static final int MSG_SHOW_LOADING = 5;//显示加载框

    private static final int MSG_DISMISS_LOADING = 4;//关闭加载框
    private ShareDialog shareDialog;


    /**
     * Read from the intent extras "bid" and "title" in initParams; bookId is sent with every
     * presenter request and bookTitle becomes the page title.
     */
    String bookId;
    String bookTitle;


    @BindView(R.id.bt_goto_shucheng)
    Button btGotoShucheng;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.mygridview)
    MyGridView mygridview;

    /**
     * Page number for the recommendation list: 1 for the first request in initPresenter, raised by
     * one on each tvChange click so clicks ask for pages 2, 3 and so on; nothing in this class
     * resets it.
     */
    int chapterPage = 1;

    /**
     * Delegates to newPresenter so the concrete presenter is chosen in one overridable place.
     */
    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    // 根据消息显示或关闭加载框
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_LOADING: {
                    DialogHelper.getInstance().showProgressDialog(ReadEndActivity.this, "正在下载");
                    break;
                }
                case MSG_DISMISS_LOADING: {
                    DialogHelper.getInstance().dismissProgressDialog();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // The share icon opens the dialog only for a logged-in user and dims the window behind it,
        // and only if the dialog has been built; a user who is not logged in is sent to
        // LoginActivity instead.
        setRightIcon(R.drawable.share_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    if (shareDialog != null) {
                        shareDialog.show();
                        beijingShow(true);
                    }
                } else {
                    startActivity(new Intent(ReadEndActivity.this, LoginActivity.class));
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            bookId = intent.getStringExtra("bid");
            bookTitle = intent.getStringExtra("title");
            // A missing id or the id "0" counts as invalid, so the user is told and the screen is
            // closed; the method does not return here, so the title below is still set from
            // whatever title was passed.
            if (TextUtils.isEmpty(bookId) || "0".equals(bookId)) {
                ToastUtil.makeText("数据异常，请稍后再试");
                onBackPressed();
                overridePendingTransition(0, R.anim.page_anima_bottom_out);
            }
            // An absent title becomes an empty string so setTitleText is never handed null.
            if (TextUtils.isEmpty(bookTitle)) {
                bookTitle = "";
            }
            setTitleText(bookTitle);
        } else {
            ToastUtil.makeText("数据异常，请稍后再试");
            onBackPressed();
            overridePendingTransition(0, R.anim.page_anima_bottom_out);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_end;
    }

    @Override
    protected void initPresenter() {
        // Both requests use the bookId read in initParams: page 1 of recommendations is requested
        // first, then the book info.
        super.initPresenter();
        presenter.getMoreSee(bookId, chapterPage);
        presenter.getBookInfo(bookId);
    }

    @Override
    protected void initViews() {
        super.initViews();
        immersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        mygridview.setFocusable(false);
        // Each share choice closes the dialog before starting the share; closing fires the dismiss
        // listener set in initData, which restores the window brightness.
        shareDialog = new ShareDialog(this, new ShareClickListener() {
            @Override
            public void clickWeiXin() {
                shareDialog.dismiss();
                setWXShareContent();
            }

            @Override
            public void clickWeiXinCircle() {
                shareDialog.dismiss();
                setWXCircleShareContent();
            }

            @Override
            public void clickCancel() {
                shareDialog.dismiss();
            }
        }, false);
    }


    @Override
    protected void initData() {
        super.initData();
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is advanced before the request, so the first click asks for page 2; the
                // reply replaces the grid contents rather than adding to them.
                chapterPage += 1;
                presenter.getMoreSee(bookId, chapterPage);
            }
        });

        // Undoes the dimming from beijingShow(true) whichever way the dialog closes; this line
        // needs the shareDialog built in initViews, or it throws NullPointerException.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                beijingShow(false);
            }
        });

        btGotoShucheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back twice, each pass setting RESULT_OK and the exit animation, then posts
                // ReturnMain with code 200 on the default EventBus and starts MainActivity.
                onBackPressed();
                onBackPressed();
                overridePendingTransition(0, R.anim.page_anima_bottom_out);
                EventBus.getDefault().post(new ReturnMain(200));
                Intent intent = new Intent(ReadEndActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }

    BookShelfGridAdapter bookAdapter;

    /**
     * Reports the outcome of either share through a toast; the start of a share shows nothing.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.makeText("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.makeText("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.makeText("分享取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * Null until getBookInfoDataSuccess receives info with both a name and a cover; while it is
     * null, both share methods show a toast and return.
     */
    BookDetailsInfoPackage.BookDetailsInfo bookInfo;

    /**
     * Builds a web-page share for SHARE_MEDIA.WEIXIN whose link carries the book id as the bid
     * query parameter. The share is titled with the book name and uses the launcher icon as its
     * thumbnail. Its description is the intro, or the book name when the intro is empty.
     */
    public void setWXShareContent() {
        if (bookInfo == null) {
            ToastUtil.makeText("获取书籍信息失败，无法分享");
            return;
        }
        String url = "https://books.example/h5/share/?phone_type=android&bid=" + bookInfo.getBook_id();
        UMWeb web = new UMWeb(url);
        web.setTitle(bookInfo.getBook_name());//标题
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
        String intro = bookInfo.getIntro();
        if (TextUtils.isEmpty(intro)) {
            intro = bookInfo.getBook_name();
        }
        web.setDescription(intro);//描述
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Same content as setWXShareContent, sent to SHARE_MEDIA.WEIXIN_CIRCLE instead.
     */
    public void setWXCircleShareContent() {
        if (bookInfo == null) {
            ToastUtil.makeText("获取书籍信息失败，无法分享");
            return;
        }

        String url = "https://books.example/h5/share/?phone_type=android&bid=" + bookInfo.getBook_id();
        UMWeb web = new UMWeb(url);
        web.setTitle(bookInfo.getBook_name());
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
        String intro = bookInfo.getIntro();
        if (TextUtils.isEmpty(intro)) {
            intro = bookInfo.getBook_name();
        }
        web.setDescription(intro);
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .share();
    }

    /**
     * true sets the whole window to alpha 0.6 and turns on dimming behind it while the share
     * dialog is up; false restores alpha 1.0 and clears the dim flag, so each show must be paired
     * with a hide to leave the window fully opaque.
     */
    public void beijingShow(boolean show) {
        if (show) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.6f;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

    }

    @Override
    public void doBack(View view) {
        // onBackPressed below also sets RESULT_OK and the same exit animation, so both values are
        // applied twice on this path.
        setResult(RESULT_OK);
        onBackPressed();
        overridePendingTransition(0, R.anim.page_anima_bottom_out);
    }


    private String chapterId = "";

    /**
     * Protected so a subclass can return a different presenter; here it is always a ReadPresenter.
     */
    protected BookDetailsContract.BookDetailsPresenter newPresenter() {
        return new ReadPresenter();
    }

    private BuyMenuPackage buyMenu;


    List<BookInfoData> bookList = new ArrayList<>();


    @Override
    public void getMoreSeeSuccess(List<BookInfoData> list) {
        // Clears and refills the same list object the adapter holds, so the adapter made on the
        // first reply also shows later pages; the grid is given the adapter and a fresh click
        // listener on every reply.
        bookList.clear();
        bookList.addAll(list);
        if (bookAdapter == null) {
            bookAdapter = new BookShelfGridAdapter(bookList, this);
        }
        mygridview.setAdapter(bookAdapter);
        bookAdapter.notifyDataSetChanged();

        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped recommendation's details with request code 1011, which
                // onActivityResult answers by calling reloadData.
                BookInfoData info = bookList.get(position);
                Intent intent = new Intent(ReadEndActivity.this, ReadDetailsActivity.class);
                intent.putExtra("bid", info.getBook_id());
                startActivityForResult(intent, 1011);
            }
        });
    }

    @Override
    public void getMoreSeeError() {
        ToastUtil.makeText("获取相关推荐信息失败");
    }

    @Override
    public void getBookInfoDataError() {

    }


    @Override
    public void getBookInfoDataSuccess(BookDetailsInfoPackage.BookDetailsInfo bookInfo) {
        // Info lacking a name or a cover is treated as bad data and closes the screen; bookInfo
        // then keeps its previous value, so sharing stays unavailable if no good info arrived
        // earlier.
        if (TextUtils.isEmpty(bookInfo.getBook_name()) || TextUtils.isEmpty(bookInfo.getCover())) {
            ToastUtil.makeText("数据异常，请稍后再试");
            onBackPressed();
            overridePendingTransition(0, R.anim.page_anima_bottom_out);
        } else {
            this.bookInfo = bookInfo;
        }
    }

    @Override
    public void getBookCommentDataSuccess(CommentListPackage clp) {

    }

    @Override
    public void getBookCommentDataError() {

    }

    @Override
    public void commitCommentsSuccess(CommitCommentPackage ccp) {

    }


    @Override
    public void commitCommentsError() {

    }


    /**
     * Back navigation through this method always reports RESULT_OK to the caller and plays the
     * bottom-out exit animation.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
        overridePendingTransition(0, R.anim.page_anima_bottom_out);
    }

    boolean loaded = true;

    @Override
    public void getBuyMenu(BuyMenuPackage bmp) {

    }

    @Override
    public void getBuyMenuError() {
        // Only closes the progress dialog; no message is shown for the failed buy-menu request.
        DialogHelper.getInstance().dismissProgressDialog();
    }

    boolean buyPending = false;

    @Override
    public void buySuccess(BuyChapterReturnPackage bcrp) {

    }

    @Override
    public void buyError() {

    }

    @Override
    public void showCategory(List<DSBookChapterBean> chapterList) {

    }

    @Override
    public void downloadBuySuccess() {

    }

    @Override
    public void downloadBuyError() {

    }

    @Override
    public void finishChapter() {

    }

    @Override
    public void errorChapter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1011 is the request code used when opening a recommended book. 1013 triggers a buy-menu
        // request only when both bookId and chapterId are non-empty, and it sets buyPending before
        // the request.
        if (requestCode == 1011) {
            reloadData();
        } else if (requestCode == 1013) {
            if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
                return;
            }
            buyPending = true;
            presenter.buyMenu(bookId, chapterId);

        }
    }

    private void reloadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields by looking up the views in this activity's window.
        ButterKnife.bind(this);
    }
}
