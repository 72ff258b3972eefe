/*
 * Shows the user's liked stories in a pull-to-refresh grid, filling contentList, which the adapter
 * displays, from pages fetched with collectDetailList. Pulling down reloads page 1 and replaces
 * the list; pulling up asks for the next page and appends it, and book ids are deduplicated after
 * every merge. Tapping an item's like icon lowers its shown count and asks the server to cancel
 * the collection, removing the matching book on an "ok" reply. Tapping the item itself opens the
 * story and reloads page 1 when that screen returns. Requests are registered with addDisposable
 * and deliver their results on the main thread.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshGridView;
import com.app.utils.util.LogUtils;
import com.app.utils.util.StringUtil;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.StoryCollectDetailAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.CancelCollectPackage;
import com.aldalix.dasheng.bean.LikeStoryDetailPackage;
import com.aldalix.dasheng.utils.PullToRefreshHelper;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.story.activity.StoryActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 喜欢的故事列表
 */

public class LikeStoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView> {
    @BindView(R.id.prLv_likeStory_listView)
    PullToRefreshGridView prLvLikeStoryListView;
    /**
     * Set as the grid's empty view in initViews, so it stands in for the grid while contentList
     * has no items.
     */
    @BindView(android.R.id.empty)
    LinearLayout empty;

    private StoryCollectDetailAdapter adapter;
    /**
     * 1-based number of the last requested page; refreshes reset it to 1 and a failed append rolls
     * it back.
     */
    int page = 1;

    /**
     * The list handed to the adapter; every change to it below runs on the main thread and is
     * followed by notifyDataSetChanged.
     */
    private List<LikeStoryDetailPackage.ContentBean> contentList;
    /**
     * Incremented on each successful cancellation and written to the log.
     */
    int refreshCount = 1;

    @Override
    protected void initViews() {
        super.initViews();
        statusBarManager.with(this).statusBarDarkFont(true, 0.2f).
                statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        // The list and the adapter are created only once, so a repeated initViews keeps the
        // objects the grid already uses.
        if (contentList == null) {
            contentList = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new StoryCollectDetailAdapter(contentList, this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The base class's clickDelayedTime(1000) gates repeated taps; when it returns
                    // false the tap is dropped.
                    if (!clickDelayedTime(1000)) {
                        return;
                    }
                    // The adapter must have stored the icon, the count text and the row position
                    // on the clicked view under these tag ids.
                    ImageView firstTag = (ImageView) v.getTag(R.id.tag_first);
                    TextView textTag = (TextView) v.getTag(R.id.tag_secong);
                    final int position = (int) v.getTag(R.id.tag_pos);
                    // Only a selected icon leads to cancellation; a tap on an unselected one does
                    // nothing.
                    if (firstTag.isSelected()) {
                        //点亮
                        //减1
                        int newCount = StringUtil.toInt(textTag.getText().toString().trim(), 0) - 1;
                        // The count is lowered at once, before the server replies, and clamped at
                        // zero: text "5" becomes 4, and a count that parses to 0 gives -1, shown
                        // as 0.
                        textTag.setText("" + (newCount < 0 ? 0 : newCount));
                        //取消收藏请求
                        cancelCollectBook(contentList.get(position).getBook_id(), position); //移除这个一个的
                    }
                }
            });
        }
        PullToRefreshHelper.initPullToRefreshGridView(prLvLikeStoryListView);
        prLvLikeStoryListView.setEmptyView(empty);
        prLvLikeStoryListView.setAdapter(adapter);
        prLvLikeStoryListView.setOnRefreshListener(this);
        prLvLikeStoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes contentList directly, in the same order the adapter
                // shows it.
                LikeStoryDetailPackage.ContentBean contentBean = contentList.get(position);

                //跳转到故事原文详情
                Intent intent = new Intent(LikeStoryActivity.this, StoryActivity.class);
                intent.putExtra("bid", contentBean.getBook_id());
                // Request code 1020 is matched in onActivityResult to reload the list after the
                // story screen closes.
                startActivityForResult(intent,1020);
            }
        });

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the story screen, whatever its resultCode, restarts at page 1 and
        // replaces the list, so changes made there show up here.
        if (1020 == requestCode) {
            page = 1;
            loadStories(true);
        }
    }

    /**
     * 收藏书籍
     */
    private void collectBook(String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("book_id", ids);
        // Sends a collect request for the given book id; the reply is ignored and errors are only
        // printed.
        addDisposable(RemoteRepository.getInstance().collect(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * 取消收藏书籍
     */
    private void unCollectBook(String ids, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("book_id", ids);
        addDisposable(RemoteRepository.getInstance().unCollect(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {

                        // Any reply counts as success here: the item at the given position is
                        // removed without looking at the reply.
                        refreshCount++;
                        contentList.remove(position);
                        adapter.notifyDataSetChanged();
                        ToastUtil.makeText("取消收藏成功");
                        LogUtils.e("LikeStory", refreshCount + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * 取消收藏书籍
     */
    private void cancelCollectBook(final String ids, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("book_id", ids);
        addDisposable(RemoteRepository.getInstance().cancelCollect(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CancelCollectPackage>() {
                    @Override
                    public void accept(CancelCollectPackage contentBeanCancelCollectBean) throws Exception {

                        // Only the message "ok" counts as success; any other message shows the
                        // failure toast and leaves the list and the already lowered count as they
                        // are.
                        if (contentBeanCancelCollectBean.getContent().getMsg().equals("ok")) {
                            refreshCount++;
                            // The book is found by id rather than by the tapped position, so the
                            // right row goes even if the list changed while the request ran; only
                            // the first match is removed, and nothing if it is gone.
                            for (int i = 0; i < contentList.size(); i++) {
                                if (ids.equals(contentList.get(i).getBook_id())) {
                                    contentList.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            ToastUtil.makeText("取消收藏成功");
                        }else {
                            ToastUtil.makeText("取消收藏失败");
                        }
                        LogUtils.e("TAG==LikeStory=i=", refreshCount + "");
                        LogUtils.e("TAG==LikeStory=pos=", position + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        setTitle("喜欢的故事");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        loadStories(true);
    }

    /**
     * Keeps the first item for each book id and removes later repeats in place, returning the same
     * list; ids [A,B,A,C,B] give [A,B,C] after i=0 drops index 2 and i=1 drops the last B.
     */
    public List<LikeStoryDetailPackage.ContentBean> removeDuplicate(List<LikeStoryDetailPackage.ContentBean> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            // Scanning j downward means a removal shifts only items already checked, and size() is
            // read again on every pass.
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getBook_id().equals(list.get(i).getBook_id())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }


    /**
     * 获取数据
     *
     * @param isAddUp 是否清空原有数据
     */
    private void loadStories(final boolean isAddUp) {
        // The page number is sent as a string together with "10".
        addDisposable(RemoteRepository.getInstance().collectDetailList(String.valueOf(page), "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LikeStoryDetailPackage>() {
                               @Override
                               public void accept(LikeStoryDetailPackage likeStoryPackage) throws Exception {
                                   // A not-logged-in reply goes to the base class's noLogin() and
                                   // leaves the list untouched.
                                   if (likeStoryPackage.noLogin()) {
                                       noLogin();
                                   } else if (likeStoryPackage.noError()) {
                                       List<LikeStoryDetailPackage.ContentBean> add = likeStoryPackage.getContent();
                                       // isAddUp true marks a refresh: the old items are cleared
                                       // before the new page is added.
                                       if (isAddUp) {
                                           contentList.clear();
                                       }
                                       contentList.addAll(add);
                                       // removeDuplicate edits and returns the same list object,
                                       // so contentList still refers to the list given to the
                                       // adapter.
                                       contentList = removeDuplicate(contentList);
                                       adapter.notifyDataSetChanged();

                                   }
                                   // Reached for both reply kinds, and the error path below does
                                   // the same, so the pull indicator stops on every outcome.
                                   prLvLikeStoryListView.onRefreshComplete();
                               }

                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                // Only a failed append rolls the page back, e.g. page 3 pulled up
                                // to 4 and failing returns to 3; a failed refresh keeps page 1.
                                if (!isAddUp) {
                                    page--;
                                }
                                prLvLikeStoryListView.onRefreshComplete();
                            }
                        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_like_story;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through LikeStoryActivity_ViewBinding after the base onCreate
        // has run.
        ButterKnife.bind(this);
    }

    /**
     * 刷新和加载更多实现
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull-down restarts from page 1 and replaces the list.
        page = 1;
        loadStories(true);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull-up moves to the next page and appends; loadStories undoes the increment if the
        // request fails.
        page++;
        loadStories(false);
    }
}
