/*
 * Shows one book's detail screen and runs its reading, shelf, purchase, sharing and comment
 * actions through a presenter that answers via the BookDetailsView callbacks below. initParams
 * reads the "bid" extra into bookId, which every later presenter request uses, and checks the
 * local shelf. initPresenter then requests book info, comments, the recommended grid and the
 * chapter list. initViews builds the dialogs that initData hooks listeners onto, so it has to run
 * first. Purchase state is coordinated through buyMenuData, chapterId and the buyMenuPending and
 * buyMenuRefresh flags read in getBuyMenu, and returns from login, reader or detail screens refill
 * the page through reloadBookData.
 */
package com.aldalix.dasheng.view.read.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.text.emoji.EmojiCompat;
import android.support.text.emoji.bundled.BundledEmojiCompatConfig;
import android.support.text.emoji.widget.EmojiAppCompatEditText;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.custom.MyGridView;
import com.app.glide.GlideImageView;
import com.app.utils.util.DateUtils;
import com.app.utils.util.StringUtil;
import com.app.utils.util.ToastUtil;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.BookShelfGridAdapter;
import com.aldalix.dasheng.base.BaseMVPActivity;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.BookDetailsInfoPackage;
import com.aldalix.dasheng.bean.BookInfoData;
import com.aldalix.dasheng.bean.BuyChapterReturnPackage;
import com.aldalix.dasheng.bean.BuyMenuPackage;
import com.aldalix.dasheng.bean.CommentData;
import com.aldalix.dasheng.bean.CommentListPackage;
import com.aldalix.dasheng.bean.CommitCommentPackage;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.custom.dialog.BuyMenuDialog;
import com.aldalix.dasheng.custom.dialog.CommentDialog;
import com.aldalix.dasheng.custom.dialog.ShareDialog;
import com.aldalix.dasheng.data.AppManager;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.listener.ShareClickListener;
import com.aldalix.dasheng.presenter.ReadPresenter;
import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.contract.BookDetailsContract;
import com.aldalix.dasheng.utils.ChapterConverter;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.user.activity.LoginActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书籍详情页面
 */
public class ReadDetailsActivity extends BaseMVPActivity implements View.OnClickListener, BookDetailsContract.BookDetailsView {
    /**
     * 显示分享
     */
    private ShareDialog shareDialog;
    /**
     * Book id taken from the "bid" extra; initParams backs out of the screen when it is empty or
     * "0".
     */
    String bookId;
    @BindView(R.id.iv_bookimg)
    GlideImageView ivBookimg;
    @BindView(R.id.tv_bookname)
    TextView tvBookname;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_book_type)
    TextView tvBookType;
    @BindView(R.id.tv_book_statu)
    TextView tvBookStatu;
    @BindView(R.id.tv_zishu)
    TextView tvZishu;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.rl_intro)
    RelativeLayout rlIntro;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.mygridview)
    MyGridView mygridview;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.tv_gotoread)
    TextView tvGotoread;
    @BindView(R.id.ll_readdetails)
    LinearLayout llReaddetails;
    @BindView(R.id.tv_addshujia)
    TextView tvAddshujia;
    @BindView(R.id.rl_addshujia)
    RelativeLayout rlAddshujia;
    @BindView(R.id.rl_gotoread)
    RelativeLayout rlGotoread;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.rl_seeall)
    RelativeLayout rlSeeall;
    @BindView(R.id.giv_userimg1)
    GlideImageView givUserimg1;
    @BindView(R.id.tv_commentname1)
    TextView tvCommentname1;
    @BindView(R.id.tv_zan1)
    TextView tvZan1;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_comment_more1)
    TextView tvCommentMore1;
    @BindView(R.id.rl_comment_more1)
    RelativeLayout rlCommentMore1;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.ll_item1)
    LinearLayout llItem1;
    @BindView(R.id.giv_userimg2)
    GlideImageView givUserimg2;
    @BindView(R.id.tv_commentname2)
    TextView tvCommentname2;
    @BindView(R.id.tv_zan2)
    TextView tvZan2;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.tv_comment_more2)
    TextView tvCommentMore2;
    @BindView(R.id.rl_comment_more2)
    RelativeLayout rlCommentMore2;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.ll_item2)
    LinearLayout llItem2;
    @BindView(R.id.giv_userimg3)
    GlideImageView givUserimg3;
    @BindView(R.id.tv_commentname3)
    TextView tvCommentname3;
    @BindView(R.id.tv_zan3)
    TextView tvZan3;
    @BindView(R.id.tv_content3)
    TextView tvContent3;
    @BindView(R.id.tv_comment_more3)
    TextView tvCommentMore3;
    @BindView(R.id.rl_comment_more3)
    RelativeLayout rlCommentMore3;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.ll_item3)
    LinearLayout llItem3;
    @BindView(R.id.ll_jiaListview)
    LinearLayout llJiaListview;
    @BindView(R.id.tv_seeall)
    TextView tvSeeall;
    @BindView(R.id.ll_listempty)
    LinearLayout llListempty;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_headview)
    LinearLayout llHeadview;


    /**
     * Created for the first recommended list and reused after that; it reads bookList, which
     * getMoreSeeSuccess clears and refills in place.
     */
    BookShelfGridAdapter bookGridAdapter;


    /**
     * Mirrors whether the local shelf holds bookId; it drives the add-to-shelf label and is passed
     * to the reader as extra_is_collected.
     */
    boolean isInBookshelf = false;    //默认未加入
    private BuyMenuDialog buyMenuDialog;


    /**
     * Share callback: reports success, failure or cancellation by toast; nothing happens on start.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调

        }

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
    };
    /**
     * Last menu received in getBuyMenu; the buy button fetches it first while it is null, and an
     * empty menu list inside it means nothing is left to buy.
     */
    private BuyMenuPackage buyMenuData;
    /**
     * Set only by getBookInfoDataSuccess when name and cover are present; while null, sharing,
     * reading, adding to the shelf and opening the buy menu all either do nothing or show a
     * message.
     */
    BookDetailsInfoPackage.BookDetailsInfo bookDetails;
    private CommentDialog commentDialog;
    /**
     * Checked in saveCommentDraft; while true, each dismissal of the comment dialog stores its
     * text.
     */
    private boolean saveDraftEnabled = true;   //是否保存草稿
    /**
     * Drafts keyed by book id. Being static, the map outlives this activity instance, so reopening
     * the same book, even in a new instance, restores the unsent text; it is created lazily in two
     * places.
     */
    private static Map<String, String> commentDrafts;   //缓存评论数据


    /**
     * The presenter returned here is cast to BookDetailsContract.BookDetailsPresenter at every
     * call site, so createBookDetailsPresenter must keep returning that type.
     */
    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createBookDetailsPresenter();
    }

    @Override
    public void setContentBefore() {
        super.setContentBefore();
    }


    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Registers this screen with AppManager; onBackPressed and doBack call
        // removeLastDetailActivity to undo it, including on the early exits below.
        AppManager.getAppManager().addDetailActivity(this);
        // The share icon needs a logged-in user; otherwise login opens with request code 1005,
        // whose result reloads the page in onActivityResult.
        setFunctionIcon(R.drawable.share_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    if (shareDialog != null) {
                        shareDialog.show();
                        beijingShow(true);
                    }
                } else {
                    Intent intent = new Intent(ReadDetailsActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1005);
                }
            }
        });
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.makeText("数据异常，请稍后再试");
            onBackPressed();
            return;
        }
        bookId = intent.getStringExtra("bid");
        // A missing id or "0" cannot be loaded, so the screen closes instead of requesting data.
        if (TextUtils.isEmpty(bookId) || "0".equals(bookId)) {
            ToastUtil.makeText("数据异常，请稍后再试");
            onBackPressed();
            return;
        }
        CollectBookBean collectBookBean = null;
        // A failed lookup is treated the same as a book that is not on the shelf.
        try {
            collectBookBean = CollBookManager.getInstance().getCollBook(bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*检查该书是否加入书架*/
        if (collectBookBean == null) {
            isInBookshelf = false;
        } else {
            isInBookshelf = true;
        }
        // Reached only with a valid id, since the checks above return first; the comment binders
        // call EmojiCompat.get(), which depends on this init.
        initEmojiSupport();//初始化EMOJI表情支持
    }

    /**
     * 初始化Emoji表情
     */
    private void initEmojiSupport() {
        // Uses the emoji font bundled with the app; setReplaceAll(true) makes EmojiCompat render
        // every emoji it knows with that font, not only those the system font lacks. Both init
        // callbacks are empty, so loading finishes or fails silently.
        EmojiCompat.Config config = new BundledEmojiCompatConfig(getApplicationContext());
        config.setReplaceAll(true)
                .registerInitCallback(new EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {
                    }

                    @Override
                    public void onFailed(@Nullable Throwable throwable) {
                    }
                });
        // Loading continues in the background after this call, and EmojiCompat.process only works
        // once it has finished.
        EmojiCompat.init(config);

    }

    @Override
    protected void initPresenter() {
        // Starts the four loads: book info (which also yields chapterId), the first comments page,
        // the recommended grid at commentPage, and the chapter list handled in showCategory.
        super.initPresenter();
        ((BookDetailsContract.BookDetailsPresenter) presenter).getBookInfo(bookId);
        ((BookDetailsContract.BookDetailsPresenter) presenter).getBookCommentData(bookId, 0);
        ((BookDetailsContract.BookDetailsPresenter) presenter).getMoreSee(bookId, commentPage);
        ((BookDetailsContract.BookDetailsPresenter) presenter).loadCategory(bookId);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Dark status-bar icons over the theme colour.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(
                ContextCompat.getColor(this, R.color.app_theme)).init();

        mygridview.setFocusable(false);

        // The button is disabled once the book is on the shelf, so it cannot be added twice.
        if (isInBookshelf) {
            tvAddshujia.setEnabled(!isInBookshelf);
            tvAddshujia.setText("已添加");
        } else {
            tvAddshujia.setEnabled(!isInBookshelf);
            tvAddshujia.setText("加入书架");
        }

        // Label follows CollBookManager.getIsReadDetails(bookId); reloadBookData repeats the same
        // check after another screen returns.
        boolean isReadDetails = CollBookManager.getInstance().getIsReadDetails(bookId);
        if (isReadDetails) {
            tvGotoread.setText("继续阅读");
        } else {
            tvGotoread.setText("免费试读");
        }
        // Each share choice dismisses the dialog first; the dismiss listener set in initData then
        // undims the window.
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

        // Built once here with night styling off; initData attaches its dismiss listener, so this
        // has to come before initData.
        buyMenuDialog = new BuyMenuDialog(this, null, false);
        if (buyMenuDialog != null) {
            buyMenuDialog.setAdapterNighted(false);
        }
        // Created here because initData sets its dismiss listener; the comment click still
        // recreates it if it is null.
        commentDialog = new CommentDialog(this);
    }


    /*分享至微信好友*/
    public void setWXShareContent() {
        // Sharing needs loaded details for the id, title and intro.
        if (bookDetails == null) {
            ToastUtil.makeText("获取书籍信息失败，无法分享");
            return;
        }

        // The web link carries the book id; the thumbnail is the launcher icon, and the
        // description falls back to the book name when the intro is empty.
        UMWeb web = new UMWeb("https://books.example/h5/share/?phone_type=android&bid=" + bookDetails.getBook_id());
        web.setTitle(bookDetails.getBook_name());//标题
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
        String intro = bookDetails.getIntro();
        web.setDescription(TextUtils.isEmpty(intro) ? bookDetails.getBook_name() : intro);//描述

        // Result toasts come from shareListener.
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    /*分享至微信朋友圈*/
    public void setWXCircleShareContent() {
        // Same payload as setWXShareContent, sent to the WEIXIN_CIRCLE platform instead.
        if (bookDetails == null) {
            ToastUtil.makeText("获取书籍信息失败，无法分享");
            return;
        }

        UMWeb web = new UMWeb("https://books.example/h5/share/?phone_type=android&bid=" + bookDetails.getBook_id());
        web.setTitle(bookDetails.getBook_name());//标题
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
        String intro = bookDetails.getIntro();
        web.setDescription(TextUtils.isEmpty(intro) ? bookDetails.getBook_name() : intro);//描述

        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .share();
    }


    /**
     * Dims the screen behind a dialog: true sets the window alpha to 0.6 and adds FLAG_DIM_BEHIND,
     * false restores alpha 1 and clears the flag. Openers pass true and the dismiss listeners of
     * the share, buy and comment dialogs pass false, so the two stay paired.
     */
    public void beijingShow(boolean show) {

        if (show) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Shows a progress dialog and forwards the purchase for this book; the presenter answers with
     * buySuccess or buyError, which replace the progress text and dismiss it 500 ms later.
     */
    public void buyBookChapter(String chapterNo, String fee, String chapterId, int l) {
        DialogHelper.getInstance().showProgressDialog(this, "正在购买");
        ((BookDetailsContract.BookDetailsPresenter) presenter).buyBookChapter(bookId, chapterNo, fee, chapterId, l);
    }

    @Override
    protected void initData() {
        super.initData();
        // Buy flow: if the dialog, menu or details are not ready, the menu is requested and
        // getBuyMenu opens the dialog through buyMenuPending; otherwise the dialog opens at once.
        // Without a login the login screen opens instead.
        rlBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent only when AppConfig.isNightModeDefault is true; the
                // same check guards the other events in this class.
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(ReadDetailsActivity.this, "25");
                }
                if (UserManager.getInstance().isLogin()) {
                    if (buyMenuDialog == null || buyMenuData == null || bookDetails == null) {
                        DialogHelper.getInstance().showProgressDialog(ReadDetailsActivity.this, "正在加载");
                        buyMenuPending = true;
                        // chapterId comes from the first catalog entry in getBookInfoDataSuccess;
                        // while it is still empty no request can be made, so the pending flag and
                        // the progress dialog are undone.
                        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
                            ((BookDetailsContract.BookDetailsPresenter) presenter).buyMenu(bookId, chapterId);
                        } else {
                            buyMenuPending = false;
                            DialogHelper.getInstance().dismissProgressDialog();
                            ToastUtil.makeText("请稍后再试");
                        }
                        return;
                    }
                    // An empty menu list means nothing remains to buy, so the dialog is not
                    // opened.
                    int size = buyMenuData.getContent().getMenu().size();
                    if (size == 0) {
                        ToastUtil.makeText("您已成功购买后续所有章节");
                        return;
                    }
                    // Same steps as the pending branch of getBuyMenu and showBuyMenuDialog: show,
                    // dim, then pass the book identity and the menu together with the current
                    // buyMenuRefresh value.
                    buyMenuDialog.setIsChecked(true);
                    buyMenuDialog.show();
                    beijingShow(true);
                    buyMenuDialog.setCollectData(bookDetails.getBook_id(), bookDetails.getBook_name());
                    buyMenuDialog.setMenuData(buyMenuData, buyMenuRefresh);
                } else {
                    Intent intent = new Intent(ReadDetailsActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1005);
                }
            }
        });

        // Every way of closing these dialogs undims the window, pairing with beijingShow(true).
        buyMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                beijingShow(false);
            }
        });
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                beijingShow(false);
            }
        });
        // Each tap asks for the next recommended page; commentPage starts at 1, only grows, and
        // reloadBookData reuses its current value.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(ReadDetailsActivity.this, "23");
                }
                commentPage++;
                ((BookDetailsContract.BookDetailsPresenter) presenter).getMoreSee(bookId, commentPage);
            }
        });
        // Opens the reader with a minimal book bean (id, name, cover), the shelf flag, and
        // chapterReady, which finishChapter or errorChapter set after the first-chapter load
        // started in showCategory; returning with code 1011 reloads this page.
        rlGotoread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(ReadDetailsActivity.this, "24");
                }
                if (bookDetails != null) {
                    CollectBookBean bookBean = new CollectBookBean();
                    bookBean.setBook_id(bookDetails.getBook_id());
                    bookBean.setBook_name(bookDetails.getBook_name());
                    bookBean.setCover(bookDetails.getCover());
                    //跳转到阅读页
                    Intent intent = new Intent(ReadDetailsActivity.this, ReadActivity.class);
                    intent.putExtra("extra_is_collected", isInBookshelf);
                    intent.putExtra("extra_coll_book", bookBean);
                    intent.putExtra("extra_details_to_read", chapterReady);
                    startActivityForResult(intent, 1011);
                }
            }
        });
        // addCollectShuJia does nothing without book details, so the flag is checked again to
        // toast only when the add happened.
        rlAddshujia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInBookshelf) {
                    return;
                }
                addCollectShuJia();
                if (isInBookshelf) {
                    ToastUtil.makeText("加入成功");
                }
            }
        });

        // Opens the comment dialog with this book's draft, or empty text, and asks for the
        // keyboard; guests go to login with 1005.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(ReadDetailsActivity.this);
                    }
                    if (commentDrafts == null) {
                        commentDrafts = new HashMap<>();
                    }
                    beijingShow(true);
                    commentDialog.show();
                    String commentContent = commentDrafts.get(bookId);
                    if (TextUtils.isEmpty(commentContent)) {
                        commentContent = "";
                    }
                    commentDialog.setEditText(commentContent);
                    // Deferred by showSoftwareByView so the request runs after the dialog that was
                    // just shown.
                    showSoftwareByView(commentDialog.getEditView());
                } else {
                    Intent intent = new Intent(ReadDetailsActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1005);
                }
            }
        });

        // On any close the text is kept as a draft before the keyboard is hidden and the window
        // undimmed.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                saveCommentDraft();
                hideSoftKeyboard(commentDialog.getEditView());
                beijingShow(false);
            }
        });
        tvSeeall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full comment list; its return reloads the page, which refreshes the first three
                // comments shown here.
                Intent intent = new Intent(ReadDetailsActivity.this, AllCommentActivity.class);
                intent.putExtra("bid", bookId);
                startActivityForResult(intent, 1011);
            }
        });
    }

    /**
     * Stores the dialog's current text under bookId even when it is empty, so a cleared box
     * replaces the old draft; commitCommentsSuccess reads this entry back.
     */
    private void saveCommentDraft() {
        if (commentDrafts == null) {
            commentDrafts = new HashMap<>();
        }
        if (saveDraftEnabled) {
            commentDrafts.put(bookId, commentDialog.getEditView().getText().toString());
        }
    }

    /**
     * Uses the window token of whichever view has focus; with no focused view, no token or no
     * active input method it does nothing.
     */
    private void hideSoftKeyboard(EmojiAppCompatEditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 弹出键盘
     * 显示键盘
     */
    public static void showSoftwareByView(final View view) {
        // Posts the request 10 ms later on a Handler bound to the calling thread's looper, so
        // showSoftInput runs after the current message, once the freshly shown dialog holds the
        // view; it only asks while the input method reports an active view.
        if (view == null) return;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.showSoftInput(view, 0);
                }
            }
        }, 10);
    }


    /*加入书架操作*/
    public void addCollectShuJia() {
        // Without details nothing is added and isInBookshelf stays as it was.
        if (bookDetails != null) {
            CollectBookBean bookBean = new CollectBookBean();
            bookBean.setBook_id(bookDetails.getBook_id());
            bookBean.setBook_name(bookDetails.getBook_name());
            bookBean.setCover(bookDetails.getCover());
            bookBean.setAuthor_name(bookDetails.getAuthor_name());
            // Records the current time as the last-read time in the yyyy-MM-dd'T'HH:mm:ss pattern.
            String formatTime = StringUtil.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss");
            bookBean.setLastRead(formatTime);
            // The value from getBookBaiFenBi is copied into jindu only when it is non-empty.
            String beijingFei = SettingManager.getInstance().getBookBaiFenBi(bookId);
            if (!TextUtils.isEmpty(beijingFei)) {
                bookBean.setJindu(beijingFei);
            }
            // The server add is requested (for logged-in users only) and the local copy is saved
            // asynchronously; the button updates at once without waiting for either.
            addCollectToNet(bookBean.getBook_id());
            CollBookManager.getInstance().saveCollBookWithAsync(bookBean);

            isInBookshelf = true;
            tvAddshujia.setEnabled(!isInBookshelf);
            tvAddshujia.setText("已添加");
        }
    }

    /**
     * 加入书架网络请求
     *
     * @param book_id
     */
    public void addCollectToNet(String book_id) {
        // Sends the single id as a list, off the main thread; the reply is ignored and errors are
        // only printed, so the locally saved shelf entry stands whatever the server answers. The
        // subscription is registered through addDisposable.
        if (UserManager.getInstance().isLogin()) {
            List<String> ids = new ArrayList<>();
            ids.add(book_id);
            addDisposable(RemoteRepository.getInstance().addCellectData(ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseBean addShuJiaReturnPackage) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        }
    }

    /**
     * Supplies the presenter that every BookDetailsPresenter call in this class goes to.
     */
    protected BookDetailsContract.BookDetailsPresenter createBookDetailsPresenter() {
        return new ReadPresenter();
    }

    /**
     * Comments on display; commitCommentsSuccess prepends to it, so it can then hold more than the
     * three that showComments binds.
     */
    List<CommentData> comments = new ArrayList<>();
    /**
     * Total from the server, shown in the see-all label and raised by one for each locally posted
     * comment.
     */
    int commentTotal = 0;
    /**
     * Backing list of the recommended grid adapter, refilled in place on each result.
     */
    List<BookInfoData> bookList = new ArrayList<>();

    /**
     * Saves a non-empty catalog and loads its first chapter, but only while needLoadChapters is
     * true; the reload after downloadBuySuccess has cleared it, so that reload neither saves nor
     * loads again. loadChapter gets the first chapter's book id and the chapter converted by
     * ChapterConverter.
     */
    @Override
    public void showCategory(List<DSBookChapterBean> dsBookChapterBeans) {
        if (dsBookChapterBeans != null && dsBookChapterBeans.size() > 0 && needLoadChapters) {
            //章节数据，存入数据库中
            CollBookManager.getInstance().saveBookChaptersWithAsync(dsBookChapterBeans);
            ((BookDetailsContract.BookDetailsPresenter)presenter).loadChapter(dsBookChapterBeans.get(0).getBookId(),ChapterConverter.bookChapterToTxtChapter(dsBookChapterBeans.get(0)));
        }
    }

    /**
     * chapterReady tells the reader whether that first chapter is available.
     */
    @Override
    public void finishChapter() {
        chapterReady = true;
    }

    @Override
    public void errorChapter() {
        chapterReady = false;
    }


    /**
     * False until finishChapter; errorChapter resets it.
     */
    boolean chapterReady = false;
    /**
     * Page passed to getMoreSee; starts at 1 and the change button adds one per tap.
     */
    int commentPage = 1;
    /**
     * Cleared in downloadBuySuccess and not set back in this class, so later catalog loads in this
     * instance do not save or load chapters.
     */
    boolean needLoadChapters = true;


    /**
     * Created as a field while the activity is built on the main thread, so the delayed dismiss
     * messages run on the UI thread; onDestroy removes both message kinds.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    DialogHelper.getInstance().showProgressDialog(ReadDetailsActivity.this, "正在下载");
                    break;
                case MSG_DISMISS_PROGRESS:
                    DialogHelper.getInstance().dismissProgressDialog();
                    break;
            }
        }
    };


    /**
     * Receives the buy menu. A non-null package replaces buyMenuData, copies the user's amount and
     * coupons into the database and UserManager, and refreshes the dialog's data. Then at most one
     * follow-up runs: buyMenuRefresh (set for request code 1013) calls buyDuoZhang(true), else
     * buyMenuPending (set by the buy tap or refreshMenuData) opens the dialog or shows a retry
     * message. A null package still runs the follow-up with the previous buyMenuData.
     */
    @Override
    public void getBuyMenu(BuyMenuPackage buyMenuPackage) {
        if (buyMenuPackage != null) {
            buyMenuData = buyMenuPackage;
            BuyMenuPackage.BuyMenuContentBean.UserInfoMenu userInfoMenu = null;
            // A menu without a content or user part throws here; that is caught and the user
            // update is skipped.
            try {
                userInfoMenu = buyMenuData.getContent().getUser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userInfoMenu != null) {
                UserInfo userInfo = new UserInfo();
                userInfo.setAmount(userInfoMenu.getAmount());
                userInfo.setCoupons(userInfoMenu.getCoupons());
                CollBookManager.getInstance().saveUserInfoToDB(userInfo);
                UserManager.getInstance().setUserInfo(userInfo);
            }
            if (buyMenuDialog != null) {
                buyMenuDialog.setMenuData(buyMenuData, buyMenuRefresh);
            }
        }
        if (buyMenuRefresh) {
            buyMenuRefresh = false;
            if (buyMenuDialog != null) {
                buyMenuDialog.buyDuoZhang(true);
            }
        } else if (buyMenuPending) {
            buyMenuPending = false;
            // Example: a pending tap whose menu lists 2 entries opens the dialog and queues the
            // progress dismissal 500 ms later; an empty list only closes the progress and toasts.
            if (buyMenuData != null && bookDetails != null) {
                if (buyMenuData.getContent().getMenu().size() == 0) {
                    DialogHelper.getInstance().dismissProgressDialog();
                    ToastUtil.makeText("您已成功购买后续所有章节");
                    showRefreshProgress = false;
                    return;
                }
                buyMenuDialog.setIsChecked(true);
                buyMenuDialog.show();
                beijingShow(true);
                buyMenuDialog.setCollectData(bookDetails.getBook_id(), bookDetails.getBook_name());
                buyMenuDialog.setMenuData(buyMenuData, buyMenuRefresh);
                // After refreshMenuData the progress text changes to a completion message before
                // the delayed dismissal.
                if (showRefreshProgress) {
                    showRefreshProgress = false;
                    DialogHelper.getInstance().showProgressDialog(this, "刷新完成");
                }
                Message message = Message.obtain();
                message.what = MSG_DISMISS_PROGRESS;
                progressHandler.sendMessageDelayed(message, 500);
            } else {
                // Missing menu or details: a short retry message that the handler dismisses after
                // 500 ms.
                showRefreshProgress = false;
                DialogHelper.getInstance().showProgressDialog(this, "请稍后再试");
                Message message = Message.obtain();
                message.what = MSG_DISMISS_PROGRESS;
                progressHandler.sendMessageDelayed(message, 500);

            }
        }
    }

    /**
     * Opens the buy dialog from data already held, with the same checks as the pending branch of
     * getBuyMenu but without the completion message; showRefreshProgress is simply cleared.
     */
    public void showBuyMenuDialog() {
        if (buyMenuData != null && bookDetails != null) {
            if (buyMenuData.getContent().getMenu().size() == 0) {
                DialogHelper.getInstance().dismissProgressDialog();
                ToastUtil.makeText("您已成功购买后续所有章节");
                showRefreshProgress = false;
                return;
            }
            buyMenuDialog.setIsChecked(true);
            buyMenuDialog.show();
            beijingShow(true);
            buyMenuDialog.setCollectData(bookDetails.getBook_id(), bookDetails.getBook_name());
            buyMenuDialog.setMenuData(buyMenuData, buyMenuRefresh);
            if (showRefreshProgress) {
                showRefreshProgress = false;
            }
            Message message = Message.obtain();
            message.what = MSG_DISMISS_PROGRESS;
            progressHandler.sendMessageDelayed(message, 500);
        } else {
            showRefreshProgress = false;
            DialogHelper.getInstance().showProgressDialog(this, "请稍后再试");
            Message message = Message.obtain();
            message.what = MSG_DISMISS_PROGRESS;
            progressHandler.sendMessageDelayed(message, 500);

        }
    }

    /**
     * Refetches the menu behind a progress dialog; showRefreshProgress and buyMenuPending route
     * the answer through the pending branch of getBuyMenu, which reopens the dialog.
     */
    public void refreshMenuData() {
        showRefreshProgress = true;
        DialogHelper.getInstance().showProgressDialog(this, "正在刷新");
        ((BookDetailsContract.BookDetailsPresenter) presenter).buyMenu(bookId, chapterId);
        buyMenuPending = true;
    }

    /**
     * Only closes the progress dialog.
     */
    @Override
    public void getBuyMenuError() {
        DialogHelper.getInstance().dismissProgressDialog();
    }

    /**
     * After a purchase: show success briefly, close the menu, put the book on the shelf, reload
     * the catalog, refetch the menu with buyMenuPending cleared first so it is not reopened, and
     * download the bought chapter by the id in the reply.
     */
    @Override
    public void buySuccess(BuyChapterReturnPackage buyChapterReturnPackage) {
        DialogHelper.getInstance().showProgressDialog(this, "购买成功");
        buyMenuDialog.dismiss();
        Message message = Message.obtain();
        message.what = MSG_DISMISS_PROGRESS;
        progressHandler.sendMessageDelayed(message, 500);
        addCollectShuJia();
        ((BookDetailsContract.BookDetailsPresenter) presenter).loadCategory(bookId);
        buyMenuPending = false;
        ((BookDetailsContract.BookDetailsPresenter) presenter).buyMenu(bookId,chapterId);
        ((BookDetailsContract.BookDetailsPresenter) presenter).downloadBuyChapter(bookId,buyChapterReturnPackage.getContent().getData().getId());

    }

    /**
     * Replaces the buying progress with a failure message for 500 ms.
     */
    @Override
    public void buyError() {
        DialogHelper.getInstance().showProgressDialog(this, "购买失败");
        Message message = Message.obtain();
        message.what = MSG_DISMISS_PROGRESS;
        progressHandler.sendMessageDelayed(message, 500);
    }

    @Override
    public void downloadBuyError() {

    }

    /**
     * Reloads the catalog without saving it again, because needLoadChapters is cleared first, and
     * closes any progress after 200 ms.
     */
    @Override
    public void downloadBuySuccess() {
        needLoadChapters = false;
        ((BookDetailsContract.BookDetailsPresenter) presenter).loadCategory(bookId);

        Message message = Message.obtain();
        message.what = MSG_DISMISS_PROGRESS;
        progressHandler.sendMessageDelayed(message, 200);
    }

    /**
     * Shows the grid section and swaps in the new books; the adapter and click listener are set
     * again on each call.
     */
    @Override
    public void getMoreSeeSuccess(List<BookInfoData> bookInfoList) {
        rlSeeall.setVisibility(View.VISIBLE);
        bookList.clear();
        bookList.addAll(bookInfoList);
        if (bookGridAdapter == null) {
            bookGridAdapter = new BookShelfGridAdapter(bookList, this);
        }
        mygridview.setAdapter(bookGridAdapter);
        bookGridAdapter.notifyDataSetChanged();
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (AppConfig.isNightModeDefault) {
                    MobclickAgent.onEvent(ReadDetailsActivity.this, "23");
                }
                // i indexes bookList, the same list the adapter shows; the tapped book opens in a
                // new instance of this screen with code 1011, so coming back reloads this one.
                BookInfoData bookInfo = bookList.get(i);
                Intent intent = new Intent(ReadDetailsActivity.this, ReadDetailsActivity.class);
                intent.putExtra("bid", bookInfo.getBook_id());
                startActivityForResult(intent, 1011);
            }
        });
    }

    @Override
    public void getMoreSeeError() {

    }

    /**
     * Accepts details only when both name and cover are present; otherwise the header hides and
     * bookDetails is cleared, which blocks the actions that need it.
     */
    @Override
    public void getBookInfoDataSuccess(BookDetailsInfoPackage.BookDetailsInfo bookDetailsInfo) {
        if (TextUtils.isEmpty(bookDetailsInfo.getBook_name()) || TextUtils.isEmpty(bookDetailsInfo.getCover())) {
            bookDetails = null;
            llHeadview.setVisibility(View.GONE);
            return;
        }
        bookDetails = bookDetailsInfo;
        llHeadview.setVisibility(View.VISIBLE);
        // Falls back to the default cover drawable if the image fails to load.
        ivBookimg.load(bookDetailsInfo.getCover(), new RequestOptions().error(R.drawable.shujimorentu));
        tvBookname.setText(bookDetailsInfo.getBook_name());
        tvAuthor.setText(bookDetailsInfo.getAuthor_name());
        tvBookType.setText(bookDetailsInfo.getCate_name());
        // Word count: more than four digits drops the last four and appends 万字, so "123456" shows
        // "12万字"; up to four digits shows the number with 字, so "5000" shows "5000字".
        String word_count = bookDetailsInfo.getWord_count();
        if (TextUtils.isEmpty(word_count)) {
            tvZishu.setText("");
        } else {

            if (bookDetailsInfo.getWord_count().length() > 4) {
                tvZishu.setText(word_count.substring(0, word_count.length() - 4) + "万字");
            } else {
                tvZishu.setText(bookDetailsInfo.getWord_count() + "字");
            }
        }
        String intro = bookDetailsInfo.getIntro();
        if (TextUtils.isEmpty(intro)) {
            rlIntro.setVisibility(View.GONE);
            rlMore.setVisibility(View.GONE);
        } else {
            rlIntro.setVisibility(View.VISIBLE);
            // Line count is known only after layout, so a one-shot pre-draw listener, registered
            // before setText so it measures the new text, checks it: more than three lines clamps
            // to 3 and shows the toggle. Returning false cancels this frame so the clamped layout
            // is drawn next.
            tvIntro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvIntro.getViewTreeObserver().removeOnPreDrawListener(this);
                    int linecount = tvIntro.getLineCount();
                    if (linecount > 3) {
                        tvIntro.setMaxLines(3);
                        rlMore.setVisibility(View.VISIBLE);
                    } else {
                        rlMore.setVisibility(View.GONE);
                    }
                    return false;
                }
            });

            tvIntro.setText(intro);
            // Toggles by the label text: the expanded state allows up to 30 lines.
            rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvMore.getText().equals("更多")) {
                        tvIntro.setMaxLines(30);
                        tvMore.setText("收起");
                    } else {
                        tvIntro.setMaxLines(3);
                        tvMore.setText("更多");
                    }
                }
            });
        }
        // chapterId becomes the first catalog chapter, the key for every buyMenu request; it keeps
        // its previous value when the catalog is empty or missing.
        BookDetailsInfoPackage.BookDetailsInfo.CatalogBean catalog = bookDetailsInfo.getCatalog();
        if(catalog!=null&&catalog.getList()!=null&&catalog.getList().size()>0){
            chapterId = catalog.getList().get(0).getChapter_id();
        }
    }

    /**
     * The page cannot work without details, so a failure closes the screen.
     */
    @Override
    public void getBookInfoDataError() {
        ToastUtil.makeText("数据异常，请稍后再试");
        onBackPressed();
    }

    private static final int MSG_DISMISS_PROGRESS = 4;
    private static final int MSG_SHOW_PROGRESS = 5;
    /**
     * Set by refreshMenuData; makes the pending branch of getBuyMenu show a completion message.
     */
    boolean showRefreshProgress = false;
    /**
     * Set when the menu is requested in order to open the dialog; getBuyMenu clears it and then
     * opens the dialog or warns.
     */
    boolean buyMenuPending = false;
    /**
     * Set for request code 1013; getBuyMenu clears it and calls buyDuoZhang instead of opening the
     * dialog, and its value is also passed to setMenuData.
     */
    boolean buyMenuRefresh = false;
    /**
     * Empty until book info brings a catalog; every buy-menu request checks it first.
     */
    private String chapterId = "";

    /**
     * Stores the total, then keeps at most the first three comments. An empty page shows the empty
     * view and returns without touching comments.
     */
    @Override
    public void getBookCommentDataSuccess(CommentListPackage commentListPackage) {
        commentTotal = commentListPackage.getComment_total();
        if (commentListPackage.getContent() == null || commentListPackage.getContent().size() <= 0) {
            llListempty.setVisibility(View.VISIBLE);
            llJiaListview.setVisibility(View.GONE);
            tvSeeall.setVisibility(View.GONE);
            return;
        } else {
            List<CommentData> jsonComments = commentListPackage.getContent();
            int size = jsonComments.size();
            comments.clear();
            if (size >= 3) {
                comments.add(jsonComments.get(0));
                comments.add(jsonComments.get(1));
                comments.add(jsonComments.get(2));
            } else {
                comments.addAll(jsonComments);
            }
            showComments(comments);

        }
    }


    /**
     * Shows the section and binds one row per comment, up to three; a longer list, as after a
     * local post, shows its first three. Example: 3 shown and one posted gives a list of 4, so the
     * rows show the new one and the first two old ones.
     */
    private void showComments(List<CommentData> comments) {
        llListempty.setVisibility(View.GONE);
        llJiaListview.setVisibility(View.VISIBLE);
        tvSeeall.setVisibility(View.VISIBLE);
        tvSeeall.setText("查看全部评论（" + commentTotal + "条）");
        int size = comments.size();
        switch (size) {
            case 1:
                llItem1.setVisibility(View.VISIBLE);
                llItem2.setVisibility(View.GONE);
                llItem3.setVisibility(View.GONE);
                bindFirstComment(comments.get(0));
                break;
            case 2:
                llItem1.setVisibility(View.VISIBLE);
                llItem2.setVisibility(View.VISIBLE);
                llItem3.setVisibility(View.GONE);
                bindFirstComment(comments.get(0));
                bindSecondComment(comments.get(1));
                break;
            default:
                if (size >= 3) {
                    llItem1.setVisibility(View.VISIBLE);
                    llItem2.setVisibility(View.VISIBLE);
                    llItem3.setVisibility(View.VISIBLE);
                    bindFirstComment(comments.get(0));
                    bindSecondComment(comments.get(1));
                    bindThirdComment(comments.get(2));
                }
                break;
        }
    }

    /**
     * Binds row 3: avatar, name, like count and state, time, and the decoded, emoji-processed
     * text. is_zan 1 means liked; the state lives in the tag_iszan tag so each tap can flip it.
     */
    private void bindThirdComment(final CommentData commentData) {
        givUserimg3.loadListImage(commentData.getAvatar(), new RequestOptions().error(R.drawable.shujimorentu));
        tvCommentname3.setText(commentData.getUname());
        tvZan3.setText(commentData.getDianzan());
        if (1 == commentData.getIs_zan()) {
            tvZan3.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.liked_icon), null);
            tvZan3.setTag(R.id.tag_iszan,true);
            tvZan3.setTextColor(ContextCompat.getColor(this, R.color.green));
        } else {
            tvZan3.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.like_icon), null);
            tvZan3.setTag(R.id.tag_iszan,false);
            tvZan3.setTextColor(ContextCompat.getColor(this, R.color.read_menu_text));
        }
        tvZan3.setTag(R.id.tag_view, tvZan3);
        // A tap sends the flipped state and updates the row at once from the displayed count,
        // without waiting for the server: 7 becomes 8 on like and 6 on unlike, never below 0.
        // Guests go to login with 1005.
        tvZan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    String commentId = commentData.getCid();
                    // Reads the state set at bind time or by the previous tap.
                    Boolean isZan = (Boolean) v.getTag(R.id.tag_iszan);
                    setCommentZan(commentId,!isZan);
                    if(!isZan){
                        tvZan3.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ReadDetailsActivity.this, R.drawable.liked_icon), null);
                        tvZan3.setTag(R.id.tag_iszan,true);

                        int zanNum = StringUtil.toInt(tvZan3.getText().toString(),0);
                        zanNum++;
                        tvZan3.setText(zanNum+"");
                        tvZan3.setTextColor(ContextCompat.getColor(ReadDetailsActivity.this, R.color.green));
                    }else {
                        tvZan3.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ReadDetailsActivity.this, R.drawable.like_icon), null);
                        tvZan3.setTag(R.id.tag_iszan,false);

                        int zanNum = StringUtil.toInt(tvZan3.getText().toString(),0);
                        zanNum--;
                        if(zanNum<0){
                            zanNum = 0;
                        }
                        tvZan3.setText(zanNum+"");
                        tvZan3.setTextColor(ContextCompat.getColor(ReadDetailsActivity.this, R.color.read_menu_text));
                    }

                } else {
                    Intent intent = new Intent(ReadDetailsActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1005);
                }
            }
        });
        tvTime3.setText(commentData.getAddtime());
        String content = commentData.getContent();
        try {
            // Comment text is stored URL-encoded, as commitComment sends it, so it is decoded
            // before display. Text that does not decode is shown as it came.
            content = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        CharSequence charSequence = null;
        try {
            // Any exception here, including EmojiCompat not yet loaded, leaves charSequence null,
            // and the check below then blanks the body.
            charSequence = EmojiCompat.get().process(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (charSequence == null) {
            charSequence = "";
        }
        // Same one-shot line check as the intro; when the text is clamped the label is reset to 更多
        // so the toggle starts collapsed.
        tvContent3.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvContent3.getViewTreeObserver().removeOnPreDrawListener(this);
                int linecount = tvContent3.getLineCount();
                if (linecount > 3) {
                    tvContent3.setMaxLines(3);
                    tvCommentMore3.setText("更多");
                    rlCommentMore3.setVisibility(View.VISIBLE);
                } else {
                    rlCommentMore3.setVisibility(View.GONE);
                }

                return false;
            }
        });
        tvContent3.setText(charSequence);
        // Expands to 30 lines and back to 3, chosen by the current label.
        rlCommentMore3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvCommentMore3.getText().equals("更多")) {
                    tvContent3.setMaxLines(30);
                    tvCommentMore3.setText("收起");
                } else {
                    tvContent3.setMaxLines(3);
                    tvCommentMore3.setText("更多");
                }
            }
        });
    }

    /**
     * Row 2 counterpart of bindThirdComment, bound to the second set of views.
     */
    private void bindSecondComment(final CommentData commentData) {
        givUserimg2.loadListImage(commentData.getAvatar(), new RequestOptions().error(R.drawable.shujimorentu));
        tvCommentname2.setText(commentData.getUname());
        tvZan2.setText(commentData.getDianzan());
        if (1 == commentData.getIs_zan()) {
            tvZan2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.liked_icon), null);
            tvZan2.setTag(R.id.tag_iszan,true);
            tvZan2.setTextColor(ContextCompat.getColor(this, R.color.green));
        } else {
            tvZan2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.like_icon), null);
            tvZan2.setTag(R.id.tag_iszan,false);
            tvZan2.setTextColor(ContextCompat.getColor(this, R.color.read_menu_text));
        }
        tvZan2.setTag(R.id.tag_view, tvZan2);
        // Tap flips tag_iszan, sends the new state to addCommentZan and shifts the shown count by
        // one, clamped at 0; guests are sent to login with 1005.
        tvZan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    String commentId = commentData.getCid();
                    Boolean isZan = (Boolean) v.getTag(R.id.tag_iszan);
                    setCommentZan(commentId,!isZan);
                    if(!isZan){
                        tvZan2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ReadDetailsActivity.this, R.drawable.liked_icon), null);
                        tvZan2.setTag(R.id.tag_iszan,true);

                        int zanNum = StringUtil.toInt(tvZan2.getText().toString(),0);
                        zanNum++;
                        tvZan2.setText(zanNum+"");
                        tvZan2.setTextColor(ContextCompat.getColor(ReadDetailsActivity.this, R.color.green));
                    }else {
                        tvZan2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ReadDetailsActivity.this, R.drawable.like_icon), null);
                        tvZan2.setTag(R.id.tag_iszan,false);

                        int zanNum = StringUtil.toInt(tvZan2.getText().toString(),0);
                        zanNum--;
                        if(zanNum<0){
                            zanNum = 0;
                        }
                        tvZan2.setText(zanNum+"");
                        tvZan2.setTextColor(ContextCompat.getColor(ReadDetailsActivity.this, R.color.read_menu_text));
                    }
                } else {
                    Intent intent = new Intent(ReadDetailsActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1005);
                }
            }
        });
        tvTime2.setText(commentData.getAddtime());
        String content = commentData.getContent();
        try {
            // Same URL decoding as row 3; text that fails to decode is shown raw.
            content = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        CharSequence charSequence = null;
        try {
            // A failure here blanks the body through the null check below.
            charSequence = EmojiCompat.get().process(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (charSequence == null) {
            charSequence = "";
        }
        // One-shot measurement after layout, clamping to three lines and showing the toggle only
        // when needed.
        tvContent2.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvContent2.getViewTreeObserver().removeOnPreDrawListener(this);
                int linecount = tvContent2.getLineCount();
                if (linecount > 3) {
                    tvContent2.setMaxLines(3);
                    tvCommentMore2.setText("更多");
                    rlCommentMore2.setVisibility(View.VISIBLE);
                } else {
                    rlCommentMore2.setVisibility(View.GONE);
                }

                return false;
            }
        });
        tvContent2.setText(charSequence);
        rlCommentMore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvCommentMore2.getText().equals("更多")) {
                    tvContent2.setMaxLines(30);
                    tvCommentMore2.setText("收起");
                } else {
                    tvContent2.setMaxLines(3);
                    tvCommentMore2.setText("更多");
                }
            }
        });
    }

    /**
     * Row 1; it also receives a freshly posted comment, which commitCommentsSuccess puts first.
     */
    private void bindFirstComment(final CommentData commentData) {
        givUserimg1.loadListImage(commentData.getAvatar(), new RequestOptions().error(R.drawable.shujimorentu));
        tvCommentname1.setText(commentData.getUname());
        tvZan1.setText(commentData.getDianzan());
        if (1 == commentData.getIs_zan()) {
            tvZan1.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.liked_icon), null);
            tvZan1.setTag(R.id.tag_iszan,true);
            tvZan1.setTextColor(ContextCompat.getColor(this, R.color.green));
        } else {
            tvZan1.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.like_icon), null);
            tvZan1.setTag(R.id.tag_iszan,false);
            tvZan1.setTextColor(ContextCompat.getColor(this, R.color.read_menu_text));
        }

        tvZan1.setTag(R.id.tag_view, tvZan1);
        // Same like toggle as the other rows, acting on tvZan1.
        tvZan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    String commentId = commentData.getCid();
                    Boolean isZan = (Boolean) v.getTag(R.id.tag_iszan);
                    setCommentZan(commentId,!isZan);
                    if(!isZan){
                        tvZan1.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ReadDetailsActivity.this, R.drawable.liked_icon), null);
                        tvZan1.setTag(R.id.tag_iszan,true);

                        int zanNum = StringUtil.toInt(tvZan1.getText().toString(),0);
                        zanNum++;
                        tvZan1.setText(zanNum+"");
                        tvZan1.setTextColor(ContextCompat.getColor(ReadDetailsActivity.this, R.color.green));
                    }else {
                        tvZan1.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ReadDetailsActivity.this, R.drawable.like_icon), null);
                        tvZan1.setTag(R.id.tag_iszan,false);

                        int zanNum = StringUtil.toInt(tvZan1.getText().toString(),0);
                        zanNum--;
                        if(zanNum<0){
                            zanNum = 0;
                        }
                        tvZan1.setText(zanNum+"");
                        tvZan1.setTextColor(ContextCompat.getColor(ReadDetailsActivity.this, R.color.read_menu_text));
                    }
                } else {
                    Intent intent = new Intent(ReadDetailsActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1005);
                }
            }
        });
        tvTime1.setText(commentData.getAddtime());
        String content = commentData.getContent();
        try {
            // Decoded for display, as in the other rows.
            content = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        CharSequence charSequence = null;
        try {
            charSequence = EmojiCompat.get().process(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (charSequence == null) {
            charSequence = "";
        }
        // Clamps to three lines and shows the toggle only when the laid-out text is longer.
        tvContent1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvContent1.getViewTreeObserver().removeOnPreDrawListener(this);
                int linecount = tvContent1.getLineCount();
                if (linecount > 3) {
                    tvContent1.setMaxLines(3);
                    tvCommentMore1.setText("更多");
                    rlCommentMore1.setVisibility(View.VISIBLE);
                } else {
                    rlCommentMore1.setVisibility(View.GONE);
                }
                return false;
            }
        });
        tvContent1.setText(charSequence);
        rlCommentMore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvCommentMore1.getText().equals("更多")) {
                    tvContent1.setMaxLines(30);
                    tvCommentMore1.setText("收起");
                } else {
                    tvContent1.setMaxLines(3);
                    tvCommentMore1.setText("更多");
                }
            }
        });
    }

    /**
     * Treated like an empty list: the empty view shows and the see-all link hides.
     */
    @Override
    public void getBookCommentDataError() {
        llListempty.setVisibility(View.VISIBLE);
        llJiaListview.setVisibility(View.GONE);
        tvSeeall.setVisibility(View.GONE);
    }



    /**
     * Sets RESULT_OK and drops this screen's AppManager entry before closing, matching the
     * registration in initParams.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        AppManager.getAppManager().removeLastDetailActivity();
        super.onBackPressed();
    }



    /**
     * Same cleanup as onBackPressed, for the doBack path.
     */
    @Override
    public void doBack(View view) {
        setResult(RESULT_OK);
        AppManager.getAppManager().removeLastDetailActivity();
        super.doBack(view);
    }

    /**
     * Reloads after login (1005) or after the reader, the full comment list or another detail
     * screen (1011), whatever the result code. For 1013 it refetches the menu with buyMenuRefresh
     * set, so getBuyMenu calls buyDuoZhang.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1011) {
            //重新加载数据
            reloadBookData();
        } else if (requestCode == 1005) {
            reloadBookData();
        } else if (requestCode == 1013) {
            if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
                buyMenuRefresh = true;
                ((BookDetailsContract.BookDetailsPresenter) presenter).buyMenu(bookId, chapterId);
            }
        }


    }

    /**
     * Refreshes the read label and shelf state from local data, then repeats the initial requests
     * plus the buy menu when chapterId is known. commentPage is not reset, so the recommended grid
     * keeps its current page.
     */
    private void reloadBookData() {
        boolean isReadDetails = CollBookManager.getInstance().getIsReadDetails(bookId);
        if (!isReadDetails) {
            if (tvGotoread != null) {
                tvGotoread.setText("免费试读");
            }
        } else {
            if (tvGotoread != null) {
                tvGotoread.setText("继续阅读");
            }
        }
        // Shelf state is re-read so the button follows the database after another screen returns.
        CollectBookBean bookBean = CollBookManager.getInstance().getCollBook(bookId);
        if (bookBean == null) {
            isInBookshelf = false;
            tvAddshujia.setEnabled(!isInBookshelf);
            tvAddshujia.setText("加入书架");
        } else {
            isInBookshelf = true;
            tvAddshujia.setEnabled(!isInBookshelf);
            tvAddshujia.setText("已添加");
        }
        ((BookDetailsContract.BookDetailsPresenter) presenter).getBookInfo(bookId);
        ((BookDetailsContract.BookDetailsPresenter) presenter).loadCategory(bookId);
        ((BookDetailsContract.BookDetailsPresenter) presenter).getMoreSee(bookId, commentPage);
        ((BookDetailsContract.BookDetailsPresenter) presenter).getBookCommentData(bookId, 0);
        // The menu can only be requested with a chapterId from book info already received.
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
            ((BookDetailsContract.BookDetailsPresenter) presenter).buyMenu(bookId, chapterId);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued progress messages so none runs after the activity is destroyed.
        super.onDestroy();
        progressHandler.removeMessages(MSG_SHOW_PROGRESS);
        progressHandler.removeMessages(MSG_DISMISS_PROGRESS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_details;
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Forwards the new like state for comment cid on this book.
     */
    private void setCommentZan(String cid, boolean isZan) {
        ((BookDetailsContract.BookDetailsPresenter) presenter).addCommentZan(bookId, cid, isZan);
    }

    /**
     * URL-encodes the text as UTF-8 before sending, matching the decoding in the bind methods; if
     * encoding throws, the raw text is sent.
     */
    public void commitComment(String commentContent) {
        try {
            commentContent = URLEncoder.encode(commentContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ((BookDetailsContract.BookDetailsPresenter) presenter).commitComments(bookId, commentContent);
    }

    /**
     * Builds the new comment locally instead of reloading: id from the reply, author from the
     * current user, not liked (is_zan 2 is not 1), 0 likes, the current time, and the draft text
     * encoded so the binders decode it back. The draft is then removed, the comment put first and
     * the total raised.
     */
    @Override
    public void commitCommentsSuccess(CommitCommentPackage commitCommentPackage) {
        ToastUtil.makeText("评论成功");
        String cid = commitCommentPackage.getContent().getCid();
        CommentData commentData = new CommentData();
        commentData.setCid(cid);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        commentData.setUid(userInfo.getUid());
        commentData.setAvatar(userInfo.getHeardimg());
        commentData.setUname(userInfo.getNicker());
        commentData.setIs_zan(2);
        commentData.setDianzan("0");
        commentData.setBookid(bookId);
        String content = "";
        try {
            // The posted text is read back from the draft saved when the dialog closed.
            content = URLEncoder.encode(commentDrafts.get(bookId), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        commentData.setContent(TextUtils.isEmpty(content) ? "" : content);
        commentDrafts.remove(bookId);
        // Passes the current time in seconds, as a string, for formatting.
        commentData.setAddtime(DateUtils.getStrTime_ymd_hms((System.currentTimeMillis() / 1000) + ""));
        comments.add(0, commentData);
        commentTotal++;
        showComments(comments);
    }

    /**
     * The draft stays in commentDrafts, so reopening the dialog restores the text.
     */
    @Override
    public void commitCommentsError() {
        ToastUtil.makeText("评论失败");
    }

}
