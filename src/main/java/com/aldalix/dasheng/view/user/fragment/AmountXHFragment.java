/*
 * Shows a paged list of AmountXHData rows in a pull-to-refresh list, loading the first page in the
 * presenter step and more pages on pull up. initViews creates dataList and the adapter, and
 * loadData's main-thread reply handler writes into them, so initViews must run first. pageIndex is
 * shared between the pull handlers and loadData: the handlers set it before a request, and the
 * reply or error handler steps it back when a pull up brings nothing.
 */
package com.aldalix.dasheng.view.user.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.AmountListAdapter;
import com.aldalix.dasheng.base.BaseFragment;
import com.aldalix.dasheng.bean.AmountXHData;
import com.aldalix.dasheng.bean.AmountXHPackage;
import com.aldalix.dasheng.utils.PullToRefreshHelper;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 资金明细-消耗记录
 * @ClassName AmountXHFragment
 */

public class AmountXHFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Filled by AmountXHFragment_ViewBinding from R.id.prlv_listview and set back to null by its
     * unbind.
     */
    @BindView(R.id.prlv_listview)
    PullToRefreshListView mListView;
    /**
     * Given to the list as its empty view in initViews.
     */
    @BindView(android.R.id.empty)
    LinearLayout empty;

    /**
     * Built once over dataList, so the rows it shows are the ones loadData changes.
     */
    AmountListAdapter adapter;
    /**
     * Zero-based page last requested. Pull down resets it to 0, and pull up adds 1 before loading.
     */
    int pageIndex = 0;
    /**
     * Rows on screen. They are changed only on the main thread, inside loadData's success handler.
     */
    List<AmountXHData> dataList;
    //页面是不是初始化准备好了，才可以调用懒加载方法
    boolean isPrepared = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_amount_xh;
    }

    /**
     * Both null checks keep the existing list and adapter when views are built again, so the
     * loaded rows are kept. The list is then wired to the adapter, the empty view, and this
     * fragment as refresh listener.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new AmountListAdapter(dataList, activity);
        }
        PullToRefreshHelper.initPullToRefreshListView(mListView);
        mListView.setAdapter(adapter);
        mListView.setEmptyView(empty);
        mListView.setOnRefreshListener(this);
    }

    /**
     * isPrepared is set before the first load, so refreshData works only from here on.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        isPrepared = true;
        loadData(true);
    }

    /**
     * 刷新界面数据
     */
    public void refreshData() {
        // Before initPresenter has run, this call does nothing.
        if (isPrepared) {
            pageIndex = 0;
            loadData(true);
        }
    }

    /**
     * isRefresh true clears the list before adding this page. False appends this page. The
     * request uses the current pageIndex.
     */
    private void loadData(final boolean isRefresh) {
        addDisposable(
                RemoteRepository.getInstance()
                        .getAmountXHListData(pageIndex)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AmountXHPackage>() {
                            @Override
                            public void accept(@NonNull AmountXHPackage axhp) throws Exception {
                                // Stays false for a not-logged-in reply and for an error reply, so
                                // those also undo a pull up's page step below.
                                boolean gotRows = false;
                                if (axhp.noLogin()) {
                                    // The rows are left as they are, and control goes to
                                    // BaseFragment's noLogin.
                                    noLogin();
                                } else if (axhp.noError()) {
                                    List<AmountXHData> content = axhp.getContent();
                                    if (isRefresh) {//为true时先清空已有数据
                                        dataList.clear();
                                    }
                                    dataList.addAll(content);
                                    adapter.notifyDataSetChanged();
                                    // A refresh that returns no rows still clears the list, so the
                                    // empty view shows.
                                    gotRows = !content.isEmpty();
                                }
                                // A pull up that brought no rows asks for the same page next time.
                                if (!isRefresh && !gotRows && pageIndex > 0) {
                                    // Example: a pull up from page 1 to 2 that gets zero rows puts
                                    // pageIndex back to 1, so the next pull up asks for page 2
                                    // again.
                                    pageIndex--;
                                }
                                // Called on every reply, so the pull indicator always stops.
                                mListView.onRefreshComplete();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Same step back as on an empty reply: a failed pull up from 2 to
                                // 3 returns pageIndex to 2. A failed refresh keeps 0.
                                if (!isRefresh && pageIndex > 0) {
                                    pageIndex--;
                                }
                                mListView.onRefreshComplete();
                                throwable.printStackTrace();
                            }
                        }));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新
        pageIndex = 0;
        loadData(true);
    }

    /**
     * pageIndex is raised before loadData because the request reads it.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉加载
        pageIndex++;
        loadData(false);
    }
}
