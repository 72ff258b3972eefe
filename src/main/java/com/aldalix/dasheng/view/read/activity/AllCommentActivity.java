/*
 * Shows every comment on one book in a pull-to-refresh list, and lets a logged-in user like or
 * unlike comments and write a new one in a dialog. The book id arrives in the "bid" extra and
 * drives all requests; getListData loads pages by pageIndex, which pull-down resets and pull-up
 * advances. The comment icon opens the dialog with any saved draft, dims the window and raises the
 * keyboard; dismissing saves the draft, hides the keyboard and undims. A successful commitComment
 * puts a local copy built from the draft at the top of the list instead of refetching.
 */
package com.aldalix.dasheng.view.read.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.text.emoji.widget.EmojiAppCompatEditText;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.app.utils.util.DateUtils;
import com.app.utils.util.StringUtil;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.CommentAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.CommentData;
import com.aldalix.dasheng.bean.CommentListPackage;
import com.aldalix.dasheng.bean.CommitCommentPackage;
import com.aldalix.dasheng.custom.dialog.CommentDialog;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.utils.PullToRefreshHelper;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.user.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部评论
 */
public class AllCommentActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.prlv_listview)
    PullToRefreshListView mListView;

    @BindView(R.id.iv_pinglun)
    ImageView ivPinglun;
    CommentAdapter         commentAdapter;
    /**
     * Backs the list adapter; it is changed in place (clear, addAll, add at 0) and each change is
     * followed by notifyDataSetChanged.
     */
    List<CommentData> comments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up prlv_listview and iv_pinglun in the window and throws if either is
        // missing, so the layout from getLayoutId must already be set.
        ButterKnife.bind(this);
    }

    /**
     * Page sent to getBookCommentData, starting at 0; pull-down sets it to 0, pull-up adds 1
     * before loading, and a failed load-more takes that 1 back.
     */
    int    pageIndex = 0;

    /**
     * Book id for every request; it becomes null if the intent lacks "bid", which getListData
     * treats like empty.
     */
    String bookId  = "";

    @Override
    protected void initParams(Bundle param) {
        super.initParams(param);
        Intent intent = getIntent();
        if (intent != null) {
            bookId = intent.getStringExtra("bid");
        }
        setTitle("全部评论");
        initEmoji();
    }

    //初始化emoji
    private void initEmoji() {
        // Uses the emoji font bundled with the app, and setReplaceAll makes EmojiCompat draw every
        // emoji it knows with that font rather than only those the system font lacks; both init
        // callbacks do nothing.
        android.support.text.emoji.EmojiCompat.Config config =
                new android.support.text.emoji.bundled.BundledEmojiCompatConfig(getApplicationContext());
        config.setReplaceAll(true)
                .registerInitCallback(new android.support.text.emoji.EmojiCompat.InitCallback() {
                    @Override
                    public void onFailed(@Nullable Throwable throwable) {
                    }

                    @Override
                    public void onInitialized() {
                    }
                });

        android.support.text.emoji.EmojiCompat.init(config);
    }

    @Override
    protected void initViews() {
        statusBarManager.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();

        // The null checks let a repeated initViews call reuse the same list and adapter instead of
        // replacing them.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(comments, this, this);
        }

        PullToRefreshHelper.initPullToRefreshListView(mListView);
        mListView.setAdapter(commentAdapter);
        mListView.setOnRefreshListener(this);
        // Created here because initData attaches the dismiss listener to it, so initViews must run
        // before initData.
        commentDialog = new CommentDialog(this);
        //评论
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        getListData(true);
    }

    /**
     * Fetches page pageIndex for bookId on the io scheduler and handles the reply on the main
     * thread; with refresh the old rows are dropped, otherwise new rows are appended.
     */
    public void getListData(final boolean refresh) {
        // Covers both null and empty bookId; no request is made.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        addDisposable(RemoteRepository.getInstance()
                .getBookCommentData(bookId, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentListPackage>() {
                    @Override
                    public void accept(@NonNull CommentListPackage clp) throws Exception {
                        if (clp.noLogin()) {
                            noLogin();
                        } else {
                            // Rows change only when the page has content, so an empty or failed
                            // refresh keeps the old rows and the list never blanks on a bad reply.
                            if (clp.noError() && clp.getContent() != null && clp.getContent()
                                    .size() > 0) {
                                if (refresh) {
                                    comments.clear();
                                }
                                comments.addAll(clp.getContent());

                            }
                        }
                        // Runs for every reply, including no-login, so the pull indicator stops in
                        // each case.
                        commentAdapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Load-more already advanced pageIndex, so it is rolled back: a failure on
                        // page 3 leaves it at 2 and the next pull-up asks for 3 again. A refresh
                        // keeps its value.
                        if (!refresh) {
                            pageIndex--;
                        }
                        mListView.onRefreshComplete();
                    }
                }));
    }

    @Override
    protected void initData() {
        super.initData();
        // Logged-in users get the dialog with this book's draft restored and the keyboard raised;
        // others are sent to LoginActivity.
        ivPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance()
                        .isLogin()) {
                    //登录了
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(AllCommentActivity.this);
                    }
                    if (commentDrafts == null) {
                        commentDrafts = new HashMap<>();
                    }
                    // Dims the window before showing; the dismiss listener below undoes it, so the
                    // two must stay paired.
                    beijingShow(true);
                    commentDialog.show();
                    String s = commentDrafts.get(bookId);
                    // A missing draft becomes an empty string, so setEditText never receives null.
                    s = TextUtils.isEmpty(s) ? "" : s;
                    commentDialog.setEditText(s);
                    showSoftwareByView(commentDialog.getEditView());
                } else {
                    //登录
                    Intent intent1 = new Intent(AllCommentActivity.this, LoginActivity.class);
                    startActivity(intent1);
                }
            }
        });
        // Every dismissal stores the current text as this book's draft, then hides the keyboard
        // and removes the dim.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                saveDraft();
                hideSoftInput(commentDialog.getEditView());
                beijingShow(false);
            }
        });
    }

    private boolean             enabled          = false;
    private CommentDialog       commentDialog;//评论对话框
    /**
     * Static, so drafts are shared by every instance in the process and outlive this activity;
     * keyed by book id and created lazily by the click handler or saveDraft.
     */
    private static Map<String, String> commentDrafts;//评论草稿缓存
    private List<Integer>       pendingIds       = new ArrayList<>();

    //提交评论
    public void commitComment(String content) {

        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run; if it did, the raw text would be sent.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("bid", bookId);
        params.put("content", content);
        addDisposable(RemoteRepository.getInstance()
                .commitComments(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommitCommentPackage>() {
                    @Override
                    public void accept(@NonNull CommitCommentPackage ccp) throws Exception {
                        if (ccp.noLogin()) {
                            noLogin();
                        } else {
                            if (ccp.noError() && ccp.getContent() != null && !TextUtils.isEmpty(
                                    ccp.getContent()
                                            .getCid())) {
                                addLocalComment(ccp);
                            } else {
                                showCommentError();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showCommentError();
                        throwable.printStackTrace();
                    }
                }));
    }

    private void showCommentError() {
        ToastUtil.makeText("评论失败");
    }

    //开关背影
    public void beijingShow(boolean isShow) {
        if (isShow) {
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
     * 在本地添加评论
     */
    private void addLocalComment(final CommitCommentPackage ccp) {
        ToastUtil.makeText("评论成功");
        //生成一个CommentData
        String cid = ccp.getContent()
                .getCid();
        CommentData data = new CommentData();
        data.setCid(cid);
        UserInfo userInfo = UserManager.getInstance()
                .getUserInfo();
        data.setUid(userInfo.getUid());
        data.setAvatar(userInfo.getHeardimg());
        data.setUname(userInfo.getNicker());
        // A fresh comment starts with is_zan 2 and a like count of "0".
        data.setIs_zan(2);
        data.setDianzan("0");
        data.setBookid(bookId);
        //草稿内容同样需要URL编码
        String s = "";
        try {
            // Encoded the same way commitComment encodes the text it sends.
            s = URLEncoder.encode(commentDrafts.get(bookId), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        data.setContent(TextUtils.isEmpty(s) ? "" : s);
        // The draft is dropped so the dialog opens empty next time.
        commentDrafts.remove(bookId);
        // Seconds since the epoch as a string, e.g. 12345678 ms gives "12345", which DateUtils
        // formats as date and time.
        String time = (System.currentTimeMillis() / 1000) + "";
        data.setAddtime(DateUtils.getStrTime_ymd_hms(time));
        // Index 0 puts the new comment at the top without a reload.
        comments.add(0, data);

        commentAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1005 triggers a refresh; pageIndex is not reset here, so the current page
        // is reloaded and replaces the rows.
        if (1005 == requestCode) {
            getListData(true);
        }
    }

    /**
     * 打开键盘
     */
    public static void showSoftwareByView(final View view) {
        if (view == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null&&inputMethodManager.isActive()) {
                    inputMethodManager.showSoftInput(view, 0);
                }
            }
        }, 10L);
    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        if (commentDrafts == null) {
            commentDrafts = new HashMap<>();
        }
        if (saveDraftOnDismiss){
            commentDrafts.put(bookId,commentDialog.getEditView().getText().toString());
        }
    }


    //收起键盘
    private void hideSoftInput(EmojiAppCompatEditText editText) {
        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()){
            if (getCurrentFocus() != null  && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    //保存草稿标记
    private boolean saveDraftOnDismiss = true;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_zan) {
            //点赞
            String cid = (String) view.getTag(R.id.tag_first);
            Boolean isZan = (Boolean) view.getTag(R.id.tag_iszan);
            TextView textView = (TextView) view.getTag(R.id.tag_view);
            // The server call goes out first and its reply is ignored; the icon, colour, tag and
            // count change at once whatever the outcome.
            updateCommentZan(cid, !isZan);
            if (isZan) {
                //点赞过, 取消
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.like_icon), null);
                textView.setTextColor(ContextCompat.getColor(this, R.color.read_menu_text));
                textView.setTag(R.id.tag_iszan, false);
                // The count is parsed from the text with 0 as fallback and floored at 0: "1"
                // becomes "0", and "0" stays "0".
                int num = StringUtil.toInt(textView.getText()
                        .toString(), 0);
                num -= 1;
                if (num < 0) {
                    num = 0;
                }
                textView.setText("" + num);

            } else {
                //没点赞过, item显示绿色
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.liked_icon), null);
                textView.setTextColor(ContextCompat.getColor(this, R.color.green));
                textView.setTag(R.id.tag_iszan, true);
                int num = StringUtil.toInt(textView.getText()
                        .toString(), 0);
                num += 1;
                textView.setText("" + num);
            }
        }
    }

    /**
     * Sends bid and cid to addCommentZan when iszan is true, else to delCommentZan; replies are
     * discarded and errors only printed, so the display set by onClick is not rolled back on
     * failure.
     */
    private void updateCommentZan(String cid, boolean iszan) {
        if (iszan) {
            //点赞
            Map<String, String> map = new HashMap<>();
            map.put("bid", bookId);
            map.put("cid", cid);
            addDisposable(RemoteRepository.getInstance()
                    .addCommentZan(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@NonNull BaseBean baseBean) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("bid", bookId);
            map.put("cid", cid);
            addDisposable(RemoteRepository.getInstance()
                    .delCommentZan(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@NonNull BaseBean baseBean) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        }
    }

    private static final boolean debugMode = true;

    /**
     * Pull-down restarts from page 0 and replaces the rows.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        getListData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next page and appends it; getListData's error handler undoes this
        // increment.
        pageIndex++;
        getListData(false);
    }
}
