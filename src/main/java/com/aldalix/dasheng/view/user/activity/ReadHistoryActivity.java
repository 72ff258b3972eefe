/*
 * Shows the user's reading history as a paged list with pull-to-refresh. loadHistory fetches one
 * page on the io scheduler and handles the result on the main thread. A refresh replaces the
 * shared historyList, while a pull-up appends to it; on a failed pull-up the page counter is
 * rolled back. Pulling down, the first load in initPresenter, and a result for request 1005 all
 * load page 0 with the list cleared. Tapping a row opens ReadDetailsActivity with the row's book
 * id under "bid".
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.ReadHistoryAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.ReadHistoryData;
import com.aldalix.dasheng.bean.ReadHistoryPackage;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.prlv_listview)
    PullToRefreshListView mListView;
    @BindView(android.R.id.empty)
    LinearLayout empty;

    /**
     * The adapter is built on this same instance and loadHistory mutates it in place, so replacing
     * the reference would disconnect the adapter.
     */
    List<ReadHistoryData> historyList;
    ReadHistoryAdapter adapter;

    /**
     * Zero-based page index passed to getReadHistoryListData. It is reset to 0 on pull-down and on
     * the reload after login.
     */
    int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_history;
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        setTitle("阅读历史");
    }

    @Override
    protected void initViews() {
        super.initViews();
        statusBarManager.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        // Both null checks keep an existing list and adapter if initViews runs again.
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new ReadHistoryAdapter(historyList, this);
        }

        com.aldalix.dasheng.utils.PullToRefreshHelper.initPullToRefreshListView(mListView);
        mListView.setAdapter(adapter);
        // The framework-id view is shown when the adapter has no rows.
        mListView.setEmptyView(empty);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Skip list header rows and keep the index inside the data range
                int selection = position - mListView.getRefreshableView().getHeaderViewsCount();
                // The index is clamped into the list; with one header row, position 1 maps to item
                // 0, and a position past the end maps to the last item.
                selection = selection > (historyList.size() - 1) ? (historyList.size() - 1) : selection;
                selection = selection < 0 ? 0 : selection;
                ReadHistoryData data = historyList.get(selection);
                Intent intent = new Intent(ReadHistoryActivity.this, ReadDetailsActivity.class);
                intent.putExtra("bid", data.getBook_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // This is the first load, for page 0, and it clears the list.
        loadHistory(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1005 triggers a reload of page 0 that clears the list first.
        if (1005 == requestCode) {
            page = 0;
            loadHistory(true);
        }
    }

    private void loadHistory(final boolean isRefresh) {
        // The request runs on the io scheduler, and the callbacks run on the main thread because
        // they change the list and the adapter.
        addDisposable(RemoteRepository.getInstance()
                .getReadHistoryListData(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReadHistoryPackage>() {
                    @Override
                    public void accept(@NonNull ReadHistoryPackage rhp) throws Exception {
                        // The login check comes before the error check, so a not-logged-in
                        // response leaves the list and the page unchanged.
                        if (rhp.noLogin()) {
                            noLogin();
                        } else if (rhp.noError()) {
                            List<ReadHistoryData> result = rhp.getContent();
                            // For example, a refresh returning 10 items leaves exactly those 10,
                            // while a pull-up for page 2 adds its items after the earlier pages.
                            if (isRefresh) {
                                historyList.clear();
                            }
                            historyList.addAll(result);
                            adapter.notifyDataSetChanged();
                        } else if (!isRefresh) {
                            --page;
                        }
                        // Every branch ends by stopping the refresh indicator.
                        mListView.onRefreshComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failure stops the indicator and logs; a failed pull-up asks for the same
                        // page next time. The list keeps its current contents.
                        if (!isRefresh) {
                            --page;
                        }
                        mListView.onRefreshComplete();
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting before loading makes a pull-down always restart from the first page.
        page = 0;
        loadHistory(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The counter moves before the request; after page 0, the first pull-up asks for page 1.
        ++page;
        loadHistory(false);
    }
}
