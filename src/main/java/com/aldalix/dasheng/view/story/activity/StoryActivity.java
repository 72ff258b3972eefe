/*
 * Shows a pager of stories, one SReadFragment page per book id, opening on the book named by the
 * "bid" intent extra, with a shared comment box underneath. loadLikeStories fetches the list,
 * drops duplicate book ids and fills storyList; setupViewPager then moves those entries into
 * sessions and builds the adapter, and onPageSelected keeps currentPosition and bookId on the page
 * shown, moving further entries from storyList into the pager near the end. Comment drafts live in
 * a static map keyed by book id: they are written when the dialog closes, shown again when a page
 * is selected, and cleared after a successful commitComment.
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
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.LogUtils;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.pager.ReadPagerAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.CommitCommentPackage;
import com.aldalix.dasheng.bean.LikeStoryDetailPackage;
import com.aldalix.dasheng.bean.StoryListData;
import com.aldalix.dasheng.bean.StorySessionEntity;
import com.aldalix.dasheng.custom.dialog.StoryCommentDialog;
import com.aldalix.dasheng.custom.storyViewPager.HorizonVerticalViewPager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.view.story.fragment.SReadFragment;
import com.aldalix.dasheng.view.user.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    HorizonVerticalViewPager mViewPager;
    /**
     * Stays null until setupViewPager runs, so any code that can run before the data arrives must
     * guard it, as setStopAutoAddCardItem and setReStartAutoAddCardItem do by checking sessions
     * first.
     */
    ReadPagerAdapter adapter;
    /**
     * Pages in pager order, kept index-aligned with the adapter, so every removal or append is
     * applied to both.
     */
    private ArrayList<StorySessionEntity> sessions = new ArrayList<>();
    /**
     * Starts as the "bid" extra (null if the extra is absent) and afterwards tracks the book of
     * the page on screen; it is the draft key and the book a comment is sent for.
     */
    String bookId = "";
    /**
     * Staging list filled from the response; entries are taken from its head as they become pages.
     */
    private List<StoryListData> storyList = new ArrayList<>();
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;

    int currentPosition = 0;

    /**
     * Index, in the deduplicated response, of the book matching the requested bookId; it stays 0
     * when nothing matches, so the pager then opens on the first story.
     */
    int initialPosition = 0;

    boolean loaded = false;
    @BindView(R.id.btn_storyComment_submit)
    Button btnStoryCommentSubmit;

    /**
     * Reused buffer for one appended batch, cleared before each batch.
     */
    List<StorySessionEntity> pendingSessions = new ArrayList<>();

    private StoryCommentDialog commentDialog;
    /**
     * Static, so drafts outlive this activity instance and are shared by every StoryActivity in
     * the process.
     */
    private static Map<String, String> commentDrafts; // 保存评论草稿的 Map， Key 为 bookId；
    /**
     * 是否保存草稿
     */
    private boolean saveDraftEnabled = true;
    private String encodedComment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story;
    }

    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            bookId = intent.getStringExtra("bid");
        }
        //设置沉浸式布局
        setImmersiveStatusBar(this);
    }

    /**
     * A视图设置沉浸式
     */
    private void setImmersiveStatusBar(Activity activity){
        // Below KitKat nothing changes; KitKat only gets a translucent status bar, while Lollipop
        // and later draw content behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置 状态栏/导航栏背景色
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.BLACK);

                // This call overwrites the visibility flags set above, so the final flags are
                // layout-fullscreen plus light status bar, without layout-stable.
                setSystemUiLightStatus(this,true);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * 设置是否以亮色系统状态栏
     *
     * @param isLight 是否是亮色
     */
    private static void setSystemUiLightStatus(Activity activity,boolean isLight){
        // Each branch replaces the decor view's visibility flags rather than adding to them.
        View decorView = activity.getWindow().getDecorView();
        if (isLight) {
            //亮色 设置黑色字体
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            //设置白色字体
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void initViews() {
        // initData registers the dismiss listener on this instance without a null check, so it
        // must exist before initData runs.
        commentDialog = new StoryCommentDialog(this, 1);

        // Sets the ViewPager fields "ab" and "ad" on this pager to 10 by reflection; any failure,
        // such as a field not existing at runtime, is swallowed and the pager keeps its own
        // values.
        try {
            Field mLeftEdgeF = ViewPager.class.getDeclaredField("ab");
            mLeftEdgeF.setAccessible(true);
            mLeftEdgeF.set(mViewPager, 10);
        } catch (Exception e) {
        }
        try {
            Field mRightEdgeF = ViewPager.class.getDeclaredField("ad");
            mRightEdgeF.setAccessible(true);
            mRightEdgeF.set(mViewPager, 10);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        loaded = true;
        // Starts the network load; the pager stays empty until the response is handled.
        loadLikeStories();
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("TAG=StoryFragment=onStop");
        // Pauses the current page's automatic card adding while the activity is hidden; onResume
        // restarts it.
        setStopAutoAddCardItem();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setReStartAutoAddCardItem();
    }

    public void setStopAutoAddCardItem() {
        //这段防止在viewpager中的数据加载之前返回
        if (sessions.size() == 0) {
            return;
        }
        // If getCurrentFragmentItem throws, the trace is printed and no page is paused.
        SReadFragment fragment = null;
        try {
            fragment = adapter.getCurrentFragmentItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment != null) {
            fragment.stopAutoAddCardItem();
        }
    }

    public void setReStartAutoAddCardItem() {

        //这段防止在viewpager中的数据加载之前返回
        if (sessions.size() == 0) {
            return;
        }
        SReadFragment fragment = null;
        try {
            fragment = adapter.getCurrentFragmentItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment != null) {
            fragment.restartAutoAddCardItem();
        }
    }

    /**
     * Removes, in place, every later entry whose book id equals an earlier one, keeping first
     * occurrences in order and returning the same list. Walking j downward means a removal never
     * shifts an index still to be checked. Example with ids A,B,A,C,B: pass i=0 removes index 2,
     * giving A,B,C,B; pass i=1 removes index 3, giving A,B,C; the loop then stops.
     */
    public ArrayList<StorySessionEntity> removeDuplicateSess(ArrayList<StorySessionEntity> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getBook_id().equals(list.get(i).getBook_id())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    private void loadLikeStories() {
        // Requests the liked stories with the fixed arguments "1" and "200" on the io scheduler
        // and handles the result on the main thread; the subscription is registered through
        // addDisposable.
        addDisposable(RemoteRepository.getInstance()
                .collectDetailList("1", "200")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LikeStoryDetailPackage>() {
                               @Override
                               public void accept(LikeStoryDetailPackage lsdp) throws Exception {
                                   // A not-logged-in response goes to noLogin(); any other error
                                   // response is dropped, leaving the pager empty.
                                   if (lsdp.noLogin()) {
                                       noLogin();
                                   } else if (lsdp.noError()) {
                                       List<LikeStoryDetailPackage.ContentBean> content = lsdp.getContent();
                                       List<LikeStoryDetailPackage.ContentBean> list = removeDuplicate(content);
                                       // Clearing first makes a repeat load replace the staging
                                       // list instead of extending it.
                                       storyList.clear();
                                       for (int i = 0; i < list.size(); i++) {
                                           LikeStoryDetailPackage.ContentBean storyDetailBean = list.get(i);
                                           // Only the matching index is remembered and every story
                                           // is still copied; after deduplication at most one
                                           // index can match.
                                           if (!TextUtils.isEmpty(bookId) && storyDetailBean.getBook_id().equals(bookId)) {
                                               initialPosition = i;
                                           }
                                           StoryListData data = new StoryListData();
                                           // Entries built here always carry an empty id; only the
                                           // book id comes from the response.
                                           data.setId("");
                                           data.setBook_id(storyDetailBean.getBook_id());
                                           storyList.add(data);
                                       }
                                       setupViewPager();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }));
    }

    private void setupViewPager() {
        if (storyList == null) {
            return;
        }

        try {
            // Clears the old adapter's pages before a new adapter replaces it.
            if (adapter != null) {
                adapter.clearAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (storyList.size() > 0) {
            List<StorySessionEntity> tempList = new ArrayList<>();
            // Drains storyList completely into sessions, marking the entry for the requested book
            // as the first one.
            while (storyList.size() > 0) {
                StoryListData bean = storyList.get(0);
                StorySessionEntity entity = new StorySessionEntity();
                if (bean.getBook_id().equals(bookId)) {
                    entity.setFirst(true);
                }
                entity.setBook_id(bean.getBook_id());
                entity.setId(bean.getId());
                tempList.add(entity);
                sessions.add(entity);
                storyList.remove(0);
            }
            // Deduplicates again because sessions may still hold entries from an earlier load.
            sessions = removeDuplicateSess(sessions);
            adapter = new ReadPagerAdapter(getSupportFragmentManager(), sessions, true);
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Jumps without animation to the requested story, then bookId switches to the book
            // actually shown, which is the first story when the requested one was absent.
            mViewPager.setCurrentItem(initialPosition, false);
            currentPosition = mViewPager.getCurrentItem();
            bookId = sessions.get(currentPosition).getBook_id();
        }
    }

    /**
     * Same in-place, first-occurrence deduplication as removeDuplicateSess, applied to the raw
     * response items.
     */
    public List<LikeStoryDetailPackage.ContentBean> removeDuplicate(List<LikeStoryDetailPackage.ContentBean> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getBook_id().equals(list.get(i).getBook_id())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * 删除本条书架
     */
    public void removeFragment() {
        // The same index is removed from sessions and the adapter to keep them aligned; removing
        // the last page closes the activity through onBackPressed.
        sessions.remove(currentPosition);
        adapter.remove(currentPosition);
        if (sessions.size() == 0) {
            onBackPressed();
        }
    }

    protected void initImmersionBar() {
        statusBarManager = ImmersionBar.with(this);
        statusBarManager.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false).init();
        // Uses dark status-bar text on the app_themefb colour where supported, otherwise light
        // text on common_black_transparent20per.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            statusBarManager.statusBarDarkFont(true).statusBarColor(R.color.app_themefb).init();
        } else {
            statusBarManager.statusBarDarkFont(false).statusBarColor(R.color.common_black_transparent20per).init();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initImmersionBar never created the manager.
        if (statusBarManager != null) statusBarManager.destroy();
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.e("TAG=StoryFragment=onPageSelected=position=" + position);

        currentPosition = position;
        // The comment box and its draft belong to the story on screen.
        bookId = sessions.get(position).getBook_id();
        // Restores this book's draft; with no map yet or no draft, setText(null) leaves the box
        // empty.
        tvCommentContent.setText(commentDrafts == null ? null : commentDrafts.get(bookId));

        // Fires once the selected page is among the last five, e.g. with 20 sessions at position
        // 15 or later.
        if (position >= sessions.size() - 5) {
            //接近末尾时，从剩余列表中最多取 10 条追加到当前集合中
            if (storyList == null) {
                return;
            }

            pendingSessions.clear();
            // Example: 25 waiting entries leave 15 after one batch, 4 waiting leave none, and 0
            // waiting appends an empty batch.
            if (storyList.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    StoryListData bean = storyList.get(0);
                    StorySessionEntity entity = new StorySessionEntity();
                    entity.setBook_id(bean.getBook_id());
                    entity.setId(bean.getId());
                    pendingSessions.add(entity);
                    storyList.remove(0);
                }
                // Adapter and sessions get the same batch so indices stay aligned; re-selecting
                // currentPosition keeps the pager on the same page after the adapter grows.
                adapter.addAllNextData(pendingSessions);
                sessions.addAll(pendingSessions);
                mViewPager.setCurrentItem(currentPosition, false);
            } else {
                int size = storyList.size();
                for (int i = 0; i < size; i++) {
                    StoryListData bean = storyList.get(0);
                    StorySessionEntity entity = new StorySessionEntity();
                    entity.setBook_id(bean.getBook_id());
                    entity.setId(bean.getId());
                    pendingSessions.add(entity);
                    storyList.remove(0);
                }
                adapter.addAllNextData(pendingSessions);
                sessions.addAll(pendingSessions);
                mViewPager.setCurrentItem(currentPosition, false);
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through StoryActivity_ViewBinding; the listeners in initData
        // read these fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to LoginActivity instead of the dialog.
                if (UserManager.getInstance().isLogin()) {
                    if (commentDialog == null) {
                        commentDialog = new StoryCommentDialog(StoryActivity.this, 1);
                    }
                    if (commentDrafts == null) {
                        commentDrafts = new HashMap<>();
                    }
                    // Opens the dialog prefilled with the current book's draft, or empty, then
                    // asks for the keyboard on its edit view.
                    commentDialog.show();
                    String commentDraft = commentDrafts.get(bookId);
                    commentDraft = TextUtils.isEmpty(commentDraft) ? "" : commentDraft;
                    commentDialog.setEditText(commentDraft);
                    showSoftwareByView(commentDialog.getEditView());
                } else {
                    startActivity(new Intent(StoryActivity.this, LoginActivity.class));
                }

            }
        });
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Saves the dialog text as this book's draft, then mirrors it into the box, which
                // is what the submit button sends.
                saveCommentDraft(commentDialog);
                if (commentDialog.getEditView().getText().toString().equals("")) {
                    tvCommentContent.setText("");
                    tvCommentContent.setHint("说点什么... ...");
                } else {
                    tvCommentContent.setText(commentDialog.getEditView().getText().toString());
                }
            }
        });
        btnStoryCommentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit reads the box, not the dialog, so typed text only reaches it through the
                // dismiss listener above.
                if (tvCommentContent.getText().toString().equals("")) {
                    ToastUtil.makeText("评论不能为空");
                } else {
                    commitComment(tvCommentContent.getText().toString());
                }
            }
        });
    }


    /**
     * 显示输入法
     *
     * @param view view
     */
    public static void showSoftwareByView(final View view) {
        if (view == null) {
            return;
        }
        // The Handler binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is requested 10 ms later, and only when the input method manager
                // reports it is active.
                if (imm != null && imm.isActive()) {
                    imm.showSoftInput(view, 0);
                }
            }
        }, 10);
    }

    private void saveCommentDraft(StoryCommentDialog commentDialog) {
        if (commentDrafts == null) {
            commentDrafts = new HashMap<>();
        }

        // With drafts disabled the map is still created, but nothing is stored in it.
        if (saveDraftEnabled) {
            commentDrafts.put(bookId, commentDialog.getEditView().getText().toString());
        }
    }

    public void commitComment(String content) {

        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run.
            encodedComment = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The comment is sent for the book on screen; cid and mainid are sent empty.
        Map<String, String> params = new HashMap<>();
        params.put("bid", bookId);
        params.put("content", encodedComment);
        params.put("cid", "");
        params.put("mainid", "");

        addDisposable(RemoteRepository.getInstance()
                .commitStoryComments(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommitCommentPackage>() {
                               @Override
                               public void accept(CommitCommentPackage commitCommentPage) throws Exception {
                                   if (commitCommentPage.noLogin()) {
                                       noLogin();
                                       return;
                                   }
                                   // An error response ends here, leaving the typed text in the
                                   // box.
                                   if (!commitCommentPage.noError()) {
                                       return;
                                   }
                                   ToastUtil.makeText("评论成功");
                                   // Clears the drafts of every book, not just this one, then
                                   // resets the box and asks the current page to reload its
                                   // details.
                                   commentDrafts.clear();
                                   tvCommentContent.setText("");
                                   tvCommentContent.setHint("说点什么... ...");

                                   SReadFragment fragment = null;
                                   try {
                                       fragment = adapter.getCurrentFragmentItem();
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                                   if (fragment != null) {
                                       fragment.refreshStoryDetailInfo();
                                   }

                               }
                           }
                        , new

                        Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }));
    }
}
