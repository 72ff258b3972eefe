/*
 * Shows a full-screen comment panel for one book: it pages in top-level comments from the server,
 * lets a logged-in user post a top-level comment or a reply, expands and collapses a comment's
 * replies page by page, and toggles likes. All rows live in one flat list shared with the adapter,
 * where each type 0 row (a root comment) is followed by its visible type 1 rows (replies).
 * childCounts maps a root's cid to how many reply rows are currently shown under it, and reply
 * insertion positions are computed from it. Text typed in either input dialog is copied into the
 * bottom text view when the dialog closes, and the submit button posts that text as a root comment
 * or a reply depending on commentType. Leaving the screen posts a StoryCommentEvent carrying the
 * bookId.
 */
package com.aldalix.dasheng.view.story.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.DateUtils;
import com.app.utils.util.LogUtils;
import com.app.utils.util.StringUtil;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.StoryCommentAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.CommitCommentPackage;
import com.aldalix.dasheng.bean.StoryCommentChildPackage;
import com.aldalix.dasheng.bean.StoryCommentData;
import com.aldalix.dasheng.bean.StoryCommentEvent;
import com.aldalix.dasheng.bean.StoryCommentListPackage;
import com.aldalix.dasheng.custom.dialog.CommentDialog;
import com.aldalix.dasheng.custom.dialog.StoryCommentDialog;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.user.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoryCommentActivity extends BaseActivity {
    /**
     * Dialog built with type 1 is for root comments and type 2 for replies; the click handlers
     * rebuild either one if it is null.
     */
    private StoryCommentDialog mainCommentDialog, childCommentDialog;
    /**
     * Static, so it is shared by every instance of this activity and keyed by bookId: an unsent
     * root comment for a book is offered again when the screen is reopened in the same process,
     * until a post succeeds or the reply dialog is dismissed.
     */
    private static Map<String, String> mainDrafts;
    /**
     * Per-instance reply drafts keyed by bookId followed by the row position, e.g. bookId "88" and
     * position 3 give the key "883".
     */
    private Map<String, String> childDrafts;
    private StoryCommentAdapter commentAdapter;
    String bookId;
    int commentSum;
    CommentDialog commentDialog;
    /**
     * Index into commentList of the row last tapped for a reply; it is both the reply target and
     * part of the reply draft key.
     */
    int selectedPosition = 0;
    @BindView(R.id.view_story_comment)
    View viewStoryComment;
    @BindView(R.id.ll_storyComment_close)
    LinearLayout llStoryCommentClose;
    @BindView(R.id.iv_storyComment_close)
    ImageView ivStoryCommentClose;
    @BindView(R.id.tv_dialogComment_num)
    TextView tvDialogCommentNum;
    @BindView(R.id.ll_noComment)
    LinearLayout llNoComment;
    @BindView(R.id.rv_storyComment)
    RecyclerView rvStoryComment;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.btn_storyComment_submit)
    Button btnStoryCommentSubmit;
    @BindView(R.id.bottom_driver1)
    View bottomDriver1;
    @BindView(R.id.ll_bottomview)
    LinearLayout llBottomview;
    /**
     * Chooses what the submit button does: 1 posts a root comment, 2 posts a reply to the row at
     * selectedPosition.
     */
    private int commentType = 1;//1主评论  2子评论
    /**
     * Backing list the adapter was built with, so it must be changed in place and followed by the
     * matching notify call, never replaced.
     */
    List<StoryCommentData> commentList = new ArrayList<>();
    /**
     * Scratch list filled by one expand request with the reply rows to insert.
     */
    List<StoryCommentData> pendingChildren = new ArrayList<>();
    /**
     * Scratch list of the reply rows removed when a thread is collapsed back to its first reply.
     */
    List<StoryCommentData> removedChildren = new ArrayList<>();
    /**
     * Scratch list of the reply rows already on screen for a thread, used to drop duplicates from
     * a fetched page.
     */
    List<StoryCommentData> threadChildren = new ArrayList<>();
    /**
     * 1-based page of root comments; load-more increments it before fetching.
     */
    int commentPage = 1;
    /**
     * Rows built from one fetched page (roots plus their inline first reply) before they are added
     * to commentList.
     */
    List<StoryCommentData> newComments = new ArrayList<>();
    /**
     * Root cid to count of shown reply rows; a root with no entry counts as 0 through
     * getMainIdChildShowSum.
     */
    HashMap<String, Integer> childCounts = new HashMap<>();

    /**
     * Last URL-encoded comment text, written by both posting paths; UTF-8 is a charset every Java
     * platform must support, so the catch blocks around the encoding are not expected to run.
     */
    private String encodedContent;
    /**
     * Gates both draft-saving methods on dialog dismiss.
     */
    private boolean saveDrafts = true;

    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        // Type 4 gives a black60 status bar with dark icons on API 21 and above.
        setStatusBar(this, 4);
        Intent intent = getIntent();
        if (intent != null) {
            bookId = intent.getStringExtra("bookId");
            // Without an extra, commentSum is 0 and the empty view is shown.
            commentSum = intent.getIntExtra("commentSum", 0);
        }
    }

    /**
     * Picks the status bar color by type: 0 theme color, 2 white, 3 black70, 4 black60, anything
     * else the green theme color with light icons; the navigation bar is black in every case. API
     * 19 and 20 only get a translucent status bar, and below 19 nothing changes.
     */
    private void setStatusBar(Activity context, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //5.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = context.getWindow();
                View decorView = window.getDecorView();
                // setDarkStatusIcons runs afterwards and replaces these visibility flags rather
                // than adding to them, so with dark icons the final set is LIGHT_STATUS_BAR plus
                // LAYOUT_FULLSCREEN without LAYOUT_STABLE.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (type == 0) {
                    window.setStatusBarColor(ContextCompat.getColor(StoryCommentActivity.this, R.color.app_themefb));
                    window.setNavigationBarColor(Color.BLACK);

                    setDarkStatusIcons(StoryCommentActivity.this, true);

                } else if (type == 2) {
                    window.setStatusBarColor(ContextCompat.getColor(StoryCommentActivity.this, R.color.white));
                    window.setNavigationBarColor(Color.BLACK);
                    setDarkStatusIcons(StoryCommentActivity.this, true);

                } else if (type == 3) {
                    window.setStatusBarColor(ContextCompat.getColor(StoryCommentActivity.this, R.color.black70));
                    window.setNavigationBarColor(Color.BLACK);
                    setDarkStatusIcons(StoryCommentActivity.this, true);

                } else if (type == 4) {
                    window.setStatusBarColor(ContextCompat.getColor(StoryCommentActivity.this, R.color.black60));
                    window.setNavigationBarColor(Color.BLACK);
                    setDarkStatusIcons(StoryCommentActivity.this, true);

                } else {
                    window.setStatusBarColor(ContextCompat.getColor(StoryCommentActivity.this, R.color.app_theme_green));
                    window.setNavigationBarColor(Color.BLACK);
                    setDarkStatusIcons(StoryCommentActivity.this, false);

                }

            } else {
                // On API 19 and 20 there is no status bar color setter, so only the translucent
                // flag is OR-ed into the window attributes.
                Window window = context.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }

    }

    /**
     * Overwrites the decor view's system UI visibility: dark icons use the light-status-bar flag,
     * otherwise the layout-stable flag is kept.
     */
    private static void setDarkStatusIcons(Activity activity, boolean bDark) {
        View decorView = activity.getWindow().getDecorView();
        if (bDark) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both dialogs must exist before loadComments runs, because it attaches their dismiss
        // listeners without a null check.
        mainCommentDialog = new StoryCommentDialog(StoryCommentActivity.this, 1);
        childCommentDialog = new StoryCommentDialog(StoryCommentActivity.this, 2);
        // With commentSum 12 the header reads "12条评论"; the empty view is only shown when the
        // passed count is 0.
        tvDialogCommentNum.setText(commentSum + "条评论");
        if (commentSum == 0)
            llNoComment.setVisibility(View.VISIBLE);
        // The adapter is created once around commentList, and every later list change reaches the
        // screen through the notify calls on it.
        if (commentAdapter == null) {
            commentAdapter = new StoryCommentAdapter(this, commentList);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvStoryComment.setLayoutManager(manager);
            rvStoryComment.setAdapter(commentAdapter);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Both the close row and the area outside the panel go through onBackPressed, so the
        // StoryCommentEvent is always posted on exit.
        llStoryCommentClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewStoryComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        commentAdapter.setOnItemClickListener(new StoryCommentAdapter.StoryCommentClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Set before the login check, so the target is recorded even when the user is sent
                // to log in instead.
                selectedPosition = postion;
                if (UserManager.getInstance().isLogin()) {
                    commentType = 2;
                    if (childCommentDialog == null) {
                        childCommentDialog = new StoryCommentDialog(StoryCommentActivity.this, 2);
                    }

                    LogUtils.e("TAG=onItemClick=postion=" + commentList.get(selectedPosition).getUname());

                    childCommentDialog.setEditHint("回复@" + commentList.get(selectedPosition).getUname());

                    if (childDrafts == null) {
                        childDrafts = new HashMap<>();
                    }
                    // The dialog is shown before its text is filled and before the keyboard is
                    // asked for, since the keyboard request needs a visible edit view.
                    childCommentDialog.show();
                    // Looks up the draft with the same key that saveChildDraft writes: bookId plus
                    // selectedPosition.
                    String text = childDrafts.get(bookId + selectedPosition);
                    if (TextUtils.isEmpty(text)) {
                        text = "";
                    }
                    childCommentDialog.setEditText(text);

                    showSoftwareByView(childCommentDialog.getEditView());

                } else {
                    startActivity(new Intent(StoryCommentActivity.this, LoginActivity.class));
                }

            }

            @Override
            public void onChildSeeMoreClick(int position) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime > 1000) {
                    lastClickTime = currentTimeMillis;
                    LogUtils.e("TAG=onChildSeeMoreClick=postion=" + position);
                    expandChildren(position);
                    LogUtils.e("TAG=onChildSeeMoreClick=postion=" + position);
                }
            }

            @Override
            public void onZanClick(View view, StoryCommentAdapter.ViewName tag, int position) {
                switch (view.getId()) {
                    case R.id.item_super_collect:
                        if (UserManager.getInstance().isLogin()) {

                            // The row view carries, as tags, the count text, the like icon, a
                            // container that stores the new like state, and the current like
                            // state.
                            TextView mv_secong = (TextView) view.getTag(R.id.tag_secong);
                            ImageView mv_first = (ImageView) view.getTag(R.id.tag_first);
                            LinearLayout iv_third = (LinearLayout) view.getTag(R.id.tag_third);
                            Boolean iszan = (Boolean) view.getTag(R.id.tag_iszan);

                            LogUtils.e("" + commentList.get(position).getIs_zan());
                            LogUtils.e("Boolean" + iszan);
                            LogUtils.e("Boolean" + bookId + ";" + commentList.get(position).getCid());
                            setCommentZan(commentList.get(position).getCid(), !iszan);
                            if (!iszan) {
                                // Like: "5" becomes "6"; text that does not parse counts as 0
                                // through the fallback, so it becomes "1".
                                mv_secong.setText(StringUtil.toInt(mv_secong.getText().toString(), 0) + 1 + "");
                                iv_third.setTag(R.id.tag_iszan, true);
                                mv_first.setSelected(true);
                            } else {
                                // Unlike: the count is clamped at zero, so "0" stays "0" instead
                                // of showing "-1".
                                int i = StringUtil.toInt(mv_secong.getText().toString(), 0) - 1;
                                mv_secong.setText(i < 0 ? "0" : i + "");
                                iv_third.setTag(R.id.tag_iszan, false);
                                mv_first.setSelected(false);
                            }
                        } else {
                            // A user who is not logged in is sent to the login screen with request
                            // code 1005 and nothing is sent.
                            startActivityForResult(new Intent(StoryCommentActivity.this, LoginActivity.class), 1005);
                        }
                        break;

                    case R.id.ll_child_collect:
                        if (UserManager.getInstance().isLogin()) {

                            TextView mv_secong = (TextView) view.getTag(R.id.tag_secong);
                            ImageView mv_first = (ImageView) view.getTag(R.id.tag_first);
                            LinearLayout iv_third = (LinearLayout) view.getTag(R.id.tag_third);
                            Boolean iszan = (Boolean) view.getTag(R.id.tag_iszan);

                            LogUtils.e("Boolean" + iszan);
                            LogUtils.e("Boolean" + bookId + ";" + commentList.get(position).getCid());
                            setCommentZan(commentList.get(position).getCid(), !iszan);
                            if (!iszan) {
                                mv_secong.setText(StringUtil.toInt(mv_secong.getText().toString(), 0) + 1 + "");
                                iv_third.setTag(R.id.tag_iszan, true);
                                mv_first.setSelected(true);
                            } else {
                                int i = StringUtil.toInt(mv_secong.getText().toString(), 0) - 1;
                                mv_secong.setText(i < 0 ? "0" : i + "");
                                iv_third.setTag(R.id.tag_iszan, false);
                                mv_first.setSelected(false);
                            }
                        } else {
                            startActivityForResult(new Intent(StoryCommentActivity.this, LoginActivity.class), 1005);
                        }
                        break;

                }
            }

            @Override
            public void loadMoreData() {
                commentPage++;
                loadComments(false);
            }
        });

        tvCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the root comment dialog with this book's saved draft; a user who is not
                // logged in goes to the login screen instead.
                if (UserManager.getInstance().isLogin()) {
                    commentType = 1;
                    if (mainCommentDialog == null) {
                        mainCommentDialog = new StoryCommentDialog(StoryCommentActivity.this, 1);
                    }

                    if (mainDrafts == null) {
                        mainDrafts = new HashMap<>();
                    }
                    mainCommentDialog.show();
                    String text = mainDrafts.get(bookId);
                    if (TextUtils.isEmpty(text)) {
                        text = "";
                    }

                    mainCommentDialog.setEditText(text);

                    showSoftwareByView(mainCommentDialog.getEditView());

                } else {
                    startActivity(new Intent(StoryCommentActivity.this, LoginActivity.class));
                }

            }
        });

        //点击提交按钮，按平时的
        btnStoryCommentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text view holds what the dialog copied in on dismiss; text that is blank
                // after trimming is refused with a toast, and anything else is routed by
                // commentType.
                if (tvCommentContent.getText().toString().trim().equals("")) {
                    ToastUtil.makeText("评论不能为空");
                } else {
                    if (commentType == 1)
                        commitComment(tvCommentContent.getText().toString());
                    else if (commentType == 2) {
                        commitCommentChild(tvCommentContent.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Works out where the new reply row goes: right after the last shown reply of the thread, at
     * root index plus shown count plus one. It also picks the reply page index to copy from the
     * row just before that spot.
     */
    private void commitChildReply(int pos, String content) {
        try {
            encodedContent = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StoryCommentData data = commentList.get(pos);
        // Reply to a root at pos: e.g. root at 4 with 2 shown replies (5 and 6) gives an insert
        // index of 7, and row 6's page index is used; with no shown replies the previous row is
        // the root itself, so 0 is used.
        if (data.getType() == 0) {// 说明回复的是主评论
            int mainIdChildShowSum = getMainIdChildShowSum(data.getCid());
            int brotherStartIndex = pos + mainIdChildShowSum + 1;
            int ziPageIndex = commentList.get(brotherStartIndex - 1).getType() == 1 ? commentList.get(brotherStartIndex - 1).getZiPageIndex() : 0;
            onCommitChild(encodedContent, data.getCid(), data.getCid(), brotherStartIndex, "", mainIdChildShowSum, ziPageIndex);
            //说明是给子评论回复
        } else {
            int mainIdChildShowSum = getMainIdChildShowSum(data.getMainid());
            int brotherStartIndex = pos - data.getZiPos() + mainIdChildShowSum + 1;
            int ziPageIndex = commentList.get(brotherStartIndex - 1).getZiPageIndex();
            onCommitChild(encodedContent, data.getCid(), data.getMainid(), brotherStartIndex, data.getUname(), mainIdChildShowSum, ziPageIndex);
        }
    }

    /**
     * Posts a reply with cid set to the comment answered and mainid set to the thread's root. On a
     * response that carries a cid, it clears every reply draft, resets the input, and inserts a
     * locally built row at insertPos as the thread's new last shown reply.
     */
    public void onCommitChild(final String replyContent, String cid, final String mainId, final int insertPos, final String uname, final int childSum, int ziPageIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("bid", bookId);
        map.put("content", replyContent);
        map.put("cid", cid);
        map.put("mainid", mainId);
        addDisposable(RemoteRepository.getInstance()
                .commitStoryComments(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommitCommentPackage>() {
                    @Override
                    public void accept(CommitCommentPackage commentPackage) throws Exception {
                        if (commentPackage.noError()) {
                            if (commentPackage.getContent() != null && !TextUtils.isEmpty(commentPackage.getContent().getCid())) {
                                ToastUtil.makeText("回复成功");
                                childDrafts.clear();
                                tvCommentContent.setText("");
                                tvCommentContent.setHintTextColor(getResources().getColor(R.color.text_hint));
                                tvCommentContent.setHint("说点什么... ...");
                                CommitCommentPackage.ContentBean content = commentPackage.getContent();
                                StoryCommentData data = new StoryCommentData();
                                data.setCid(content.getCid());
                                data.setUname(UserManager.getInstance().getUserInfo().getNicker());
                                data.setContent(replyContent);
                                data.setMainid(mainId);
                                data.setUid(UserManager.getInstance().getUserInfo().getUid());
                                data.setAvatar(UserManager.getInstance().getUserInfo().getHeaderimg());
                                String time1 = "" + System.currentTimeMillis();
                                data.setAddtime(DateUtils.getNewsDetailsDate(time1));
                                // The new row becomes reply number childSum + 1, and childCounts
                                // is raised to match so the next reply lands after it.
                                data.setZiPos(childSum + 1);
                                childCounts.put(mainId, childSum + 1);
                                data.setType(1);
                                data.setReplyName(uname);
                                data.setFromUserComment(true);
                                data.setZiPageIndex(ziPageIndex);
                                // When the row just before the insert is in the same thread, the
                                // new row takes over its see-more state with overplus one higher,
                                // and that row's see-more control is cleared; YuanLaiOverplus
                                // keeps the first value from before any local replies.
                                StoryCommentData storyCommentData = commentList.get(insertPos - 1);
                                if (storyCommentData.getMainid().equals(data.getMainid())) {
                                    data.setSeeMore(storyCommentData.getSeeMore());
                                    data.setOverplus(storyCommentData.getOverplus() + 1);
                                    if (storyCommentData.isFromUserComment()) {
                                        data.setYuanLaiOverplus(storyCommentData.getYuanLaiOverplus());
                                    } else {
                                        data.setYuanLaiOverplus(storyCommentData.getOverplus());
                                    }
                                    storyCommentData.setSeeMore(0);
                                }
                                commentList.add(insertPos, data);
                                // The previous row changed its see-more state and one row was
                                // inserted after it, so both notifications are needed.
                                commentAdapter.notifyItemChanged(insertPos - 1);
                                commentAdapter.notifyItemRangeInserted(insertPos, 1);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Unboxing the null stored for an unknown root throws, and the catch turns that into 0, e.g.
     * for a root posted in this session that has no entry yet.
     */
    public int getMainIdChildShowSum(String mainId) {
        int sum = 0;
        try {
            sum = childCounts.get(mainId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sum;
    }

    /**
     * 子评论展开或收起
     */
    private void expandChildren(int position) {
        StoryCommentData storyCommentData = commentList.get(position);
        if (storyCommentData.getSeeMore() == 3) {
            int ziPos = storyCommentData.getZiPos();
            removedChildren.clear();
            // Tapped at 10 with ziPos 4: the first reply is at 7, so rows 8, 9 and 10 (replies 2
            // to 4) are removed and the root stays at 6.
            for (int i = position - (ziPos - 2); i < position + 1; i++) {
                removedChildren.add(commentList.get(i));
            }
            // The first reply takes the last reply's overplus and seeMore 1 so it shows the expand
            // control again, and the thread's shown count drops back to 1.
            commentList.get(position - (ziPos - 1)).setOverplus(commentList.get(position).getOverplus());
            commentList.removeAll(removedChildren);
            commentList.get(position - (ziPos - 1)).setSeeMore(1);
            commentAdapter.notifyItemChanged(position - (ziPos - 1));
            commentAdapter.notifyItemRangeRemoved(position - (ziPos - 2), removedChildren.size());
            childCounts.put(storyCommentData.getMainid(), 1);
        } else {
            int realOver = storyCommentData.getOverplus();
            // Each expand asks for the next reply page of this thread; new rows are numbered on
            // from the tapped row's ziPos.
            int page = storyCommentData.getZiPageIndex() + 1;
            int startPos = storyCommentData.getZiPos();
            addDisposable(RemoteRepository.getInstance()
                    .commentChildList(bookId, page + "", storyCommentData.getMainid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<StoryCommentChildPackage>() {
                        @Override
                        public void accept(StoryCommentChildPackage storyCommentListPackage) throws Exception {
                            if (storyCommentListPackage.noError() && storyCommentListPackage.getContent() != null && storyCommentListPackage.getContent().size() > 0) {
                                pendingChildren.clear();
                                List<StoryCommentData> content = storyCommentListPackage.getContent();
                                // When the tapped row is a locally posted reply or the first
                                // reply, fetched replies already on screen (from the first reply
                                // up to the tapped row) may come back again; matching cids are
                                // removed, and i is stepped back so the next element, shifted into
                                // slot i, is checked too.
                                if (storyCommentData.isFromUserComment() || startPos == 1) {
                                    int ziPos = storyCommentData.getZiPos();
                                    threadChildren.clear();
                                    for (int i = position - (ziPos - 1); i < position + 1; i++) {
                                        threadChildren.add(commentList.get(i));
                                    }
                                    for (int i = 0; i < content.size(); i++) {
                                        for (int j = 0; j < threadChildren.size(); j++) {
                                            if (content.get(i).getCid().equals(threadChildren.get(j).getCid())) {
                                                content.remove(i);
                                                i--;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Fetched rows are numbered startPos+1 onward. The one whose ziPos
                                // reaches overplus + 1 is marked 3 (collapse) and ends the loop;
                                // otherwise the page's last row is marked 2 and the rest 0. E.g.
                                // startPos 1, overplus 3 and 5 fetched rows: ziPos 2 and 3 get 0,
                                // ziPos 4 gets 3, and only 3 rows are inserted.
                                for (int i = 0; i < content.size(); i++) {
                                    StoryCommentData data = content.get(i);
                                    data.setZiPos(startPos + i + 1);
                                    data.setZiPageIndex(page);
                                    data.setType(1);
                                    data.setOverplus(realOver);
                                    if (data.getZiPos() == (realOver + 1)) {
                                        data.setSeeMore(3);
                                        childCounts.put(data.getMainid(), startPos + i + 1);
                                        pendingChildren.add(data);
                                        break;
                                    } else {
                                        if (i == content.size() - 1) {
                                            data.setSeeMore(2);
                                        } else {
                                            data.setSeeMore(0);
                                        }
                                        childCounts.put(data.getMainid(), startPos + i + 1);
                                        pendingChildren.add(data);
                                    }
                                }
                                commentList.addAll(position + 1, pendingChildren);
                                // The tapped row loses its control, since the new last row now
                                // carries it.
                                commentList.get(position).setSeeMore(0);

                                commentAdapter.notifyItemChanged(position);
                                commentAdapter.notifyItemRangeInserted(position + 1, pendingChildren.size());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    })
            );
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Nothing is loaded without a bookId. The list is asked for even when the passed count is
        // 0, as the load also sets the dialogs' dismiss listeners.
        if (!TextUtils.isEmpty(bookId)) {

            loadComments(true);

        }

    }

    /**
     * Fetches one page of roots, tags each as type 0, and adds its inline reply (when it has a
     * cid) as reply number 1 with an expand control if its overplus is above 0; each such thread
     * starts with a shown count of 1.
     */
    private void loadComments(final boolean isFirst) {
        addDisposable(RemoteRepository.getInstance()
                .commentList(bookId, commentPage + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoryCommentListPackage>() {
                    @Override
                    public void accept(StoryCommentListPackage storyCommentListPackage) throws Exception {
                        if (storyCommentListPackage != null && storyCommentListPackage.getContent().getData() != null && storyCommentListPackage.getContent().getData().size() > 0) {
                            newComments.clear();
                            List<StoryCommentData> data = storyCommentListPackage.getContent().getData();
                            for (int i = 0; i < data.size(); i++) {

                                StoryCommentData rootCommentData = data.get(i);
                                rootCommentData.setType(0);
                                newComments.add(rootCommentData);
                                if (rootCommentData.getSonData() != null && !TextUtils.isEmpty(rootCommentData.getSonData().getCid())) {

                                    StoryCommentData childCommentData = rootCommentData.getSonData();
                                    childCommentData.setType(1);
                                    childCommentData.setZiPos(1);
                                    if (childCommentData.getOverplus() > 0) {// 默认显示第一条子评论，隐藏其他
                                        childCommentData.setSeeMore(1);
                                    } else {
                                        childCommentData.setSeeMore(0);
                                    }
                                    childCounts.put(childCommentData.getMainid(), 1);
                                    newComments.add(childCommentData);
                                }

                            }
                            // The first load replaces the list and redraws everything; later pages
                            // are appended, e.g. 20 rows plus 7 new ones notify an insert of 7
                            // starting at 20.
                            if (isFirst) {
                                commentList.clear();
                                commentList.addAll(newComments);
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                commentList.addAll(newComments);
                                commentAdapter.notifyItemRangeInserted(commentList.size() - newComments.size(), newComments.size());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
        // setOnDismissListener replaces any earlier listener, so running this on every page load
        // still leaves one listener per dialog.
        mainCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Saving the root draft also wipes the reply drafts, so only the draft of the
                // dialog closed last survives.
                saveMainDraft(mainCommentDialog);
                if (childDrafts != null) {
                    childDrafts.clear();
                }
                // This check does not trim, so whitespace-only text is copied into the view and
                // then refused by the submit button.
                if (mainCommentDialog.getEditView().getText().toString().equals("")) {
                    tvCommentContent.setText("");
                    tvCommentContent.setHintTextColor(getResources().getColor(R.color.text_hint));
                    tvCommentContent.setHint("说点什么... ...");
                } else {
                    tvCommentContent.setText(mainCommentDialog.getEditView().getText().toString());
                }
            }
        });
        childCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Mirror of the root dialog: saves the reply draft, wipes the root drafts, and
                // copies trimmed-non-empty text into the input view or restores the hint.
                saveChildDraft(childCommentDialog);
                if (mainDrafts != null) {
                    mainDrafts.clear();
                }
                if (childCommentDialog.getEditView().getText().toString().trim().equals("")) {
                    tvCommentContent.setText("");
                    tvCommentContent.setHintTextColor(getResources().getColor(R.color.text_hint));
                    tvCommentContent.setHint("说点什么... ...");
                } else {
                    tvCommentContent.setText(childCommentDialog.getEditView().getText().toString());
                }
            }
        });
    }

    /**
     * 系统按返回键
     */
    @Override
    public void onBackPressed() {
        // Posted before finishing so whatever listens can act on this book; the panel then leaves
        // with a slide-out-to-bottom animation and no enter animation.
        EventBus.getDefault().post(new StoryCommentEvent(bookId));
        super.onBackPressed();
        overridePendingTransition(0, R.anim.page_anima_bottom_out);

    }

    /**
     * 点击返回键
     */
    @Override
    public void doBack(View view) {
        EventBus.getDefault().post(new StoryCommentEvent(bookId));
        // Delegates to onBackPressed, which also posts the event and sets the exit animation.
        onBackPressed();
        overridePendingTransition(0, R.anim.page_anima_bottom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views, then stretches the window to the full screen in both
        // directions.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story_comment;
    }

    /**
     * Hides the keyboard only when the input method is active and the focused view has a window
     * token to hide it from.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * The map is created here as well as on open, so dismissing first still has a map to write to.
     */
    private void saveMainDraft(StoryCommentDialog storyCommentDialog) {
        if (mainDrafts == null) {
            mainDrafts = new HashMap<>();
        }
        if (saveDrafts)
            mainDrafts.put(bookId, storyCommentDialog.getEditView().getText().toString());
    }

    /**
     * Keyed by bookId plus selectedPosition, the same key the reply click handler reads.
     */
    private void saveChildDraft(StoryCommentDialog storyCommentDialog) {
        if (childDrafts == null) {
            childDrafts = new HashMap<>();
        }
        if (saveDrafts)
            childDrafts.put(bookId + selectedPosition, storyCommentDialog.getEditView().getText().toString());
    }

    /**
     * 延时弹出软键盘
     */
    public static void showSoftwareByView(final View view) {
        if (view == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.showSoftInput(view, 0);
                }
            }
        }, 10);
    }

    /**
     * 评论书籍
     */
    public void commitComment(final String content) {
        try {
            encodedContent = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("bid", bookId);
        map.put("content", encodedContent);
        map.put("cid", "");
        map.put("mainid", "");
        addDisposable(RemoteRepository.getInstance()
                .commitStoryComments(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommitCommentPackage>() {
                    @Override
                    public void accept(CommitCommentPackage data) throws Exception {
                        // Checked before the error check, so a not-logged-in response goes to
                        // noLogin() instead of being dropped silently.
                        if (data.noLogin()) {
                            noLogin();
                            return;
                        }
                        if (!data.noError() || data.getContent() == null) {
                            return;
                        }
                        ToastUtil.makeText("评论成功");
                        //清空草稿
                        commentSum = (commentSum + 1);
                        refreshCommentCount();
                        if (mainDrafts != null) {
                            mainDrafts.clear();
                        }
                        tvCommentContent.setText("");
                        tvCommentContent.setHintTextColor(getResources().getColor(R.color.text_hint));
                        tvCommentContent.setHint("说点什么... ...");
                        CommitCommentPackage.ContentBean content = data.getContent();
                        StoryCommentData storyCommentData = new StoryCommentData();
                        storyCommentData.setCid(content.getCid());
                        storyCommentData.setUid(UserManager.getInstance().getUserInfo().getUid());
                        storyCommentData.setAvatar(UserManager.getInstance().getUserInfo().getHeaderimg());
                        storyCommentData.setUname(UserManager.getInstance().getUserInfo().getNicker());
                        storyCommentData.setType(0);
                        storyCommentData.setMainid("0");
                        String time1 = "" + System.currentTimeMillis();
                        storyCommentData.setAddtime(DateUtils.getNewsDetailsDate(time1));
                        storyCommentData.setContent(encodedContent);
                        // The new root has no childCounts entry, so replying to it uses 0 shown
                        // replies and inserts right after it.
                        commentList.add(0, storyCommentData);
                        commentAdapter.notifyItemRangeInserted(0, 1);
                        rvStoryComment.scrollToPosition(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * 回复评论
     */
    public void commitCommentChild(String content) {
        // Uses the row recorded by the last reply tap; the dialog text is passed in from the input
        // view.
        commitChildReply(selectedPosition, content);
        LogUtils.e("TAG=onItemClick=postion=" + selectedPosition);
        LogUtils.e("TAG=onItemClick=postion=" + content);
    }

    /**
     * 设置评论点赞
     */
    private void setCommentZan(final String cid, boolean iszan) {
        if (iszan) {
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
                    })
            );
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
                    })
            );
        }

    }

    /**
     * Called after a successful root post, when the count is at least 1, so the empty view can be
     * hidden unconditionally.
     */
    void refreshCommentCount() {
        tvDialogCommentNum.setText(commentSum + "条评论");
        llNoComment.setVisibility(View.GONE);
    }
}
