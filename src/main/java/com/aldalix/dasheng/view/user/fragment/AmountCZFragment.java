/*
 * Shows a paged list of AmountCZData rows in a pull-to-refresh list, loading the first page in the
 * presenter step and further pages on pull up. loadData writes into dataList and notifies the
 * adapter, and initViews creates both, so they must exist before any reply arrives. Each request
 * asks RemoteRepository for page pageIndex on an io thread and handles the reply on the main
 * thread, where a refresh replaces the rows and a pull up appends them. The pull handlers set
 * pageIndex before they call loadData, and a failed pull up steps it back by one.
 */
package com.aldalix.dasheng.view.user.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.AmountCzAdapter;
import com.aldalix.dasheng.base.BaseFragment;
import com.aldalix.dasheng.bean.AmountCZData;
import com.aldalix.dasheng.bean.AmountCZPackage;
import com.aldalix.dasheng.utils.PullToRefreshHelper;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 资金明细-充值记录
 * @ClassName AmountCZFragment
 */
public class AmountCZFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Filled by AmountCZFragment_ViewBinding from R.id.prlv_listview and set back to null by its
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
    AmountCzAdapter adapter;
    /**
     * Zero-based page last requested. Pull down resets it to 0, pull up adds 1 before loading, and
     * a failed pull up takes that 1 back.
     */
    int pageIndex = 0;
    /**
     * Rows on screen. Only the success handler in loadData changes them, and it runs on the main
     * thread.
     */
    List<AmountCZData> dataList;
    //页面是不是初始化准备好了，才可以调用懒加载方法
    boolean isPrepared = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_amount_cz;
    }

    /**
     * Both null checks keep the existing list and adapter when views are built again, so rows
     * already loaded stay. The list is then wired to the adapter, the empty view, and this
     * fragment as refresh listener.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new AmountCzAdapter(dataList, activity);
        }
        PullToRefreshHelper.initPullToRefreshListView(mListView);
        mListView.setAdapter(adapter);
        mListView.setEmptyView(empty);
        mListView.setOnRefreshListener(this);
    }

    /**
     * isPrepared is set before the first load, so refreshData works only from here on. The first
     * load is a refresh of page pageIndex, which is 0 unless a pull changed it first.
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
     * isRefresh true clears the list and shows only this page. False appends this page after the
     * rows already shown. The request always uses the current pageIndex.
     */
    private void loadData(final boolean isRefresh) {
        addDisposable(
                RemoteRepository.getInstance()
                        .getAmountCZListData(pageIndex)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AmountCZPackage>() {
                            @Override
                            public void accept(@NonNull AmountCZPackage aczp) throws Exception {
                                // A not-logged-in reply goes to BaseFragment's noLogin, and the
                                // rows stay as they are.
                                if (aczp.noLogin()) {
                                    noLogin();
                                } else if (aczp.noError()) {
                                    // A null content leaves the current rows untouched, even when
                                    // isRefresh is true.
                                    if (aczp.getContent() != null) {
                                        List<AmountCZData> content = aczp.getContent();
                                        if (isRefresh) {//为true时先清空已有数据
                                            dataList.clear();
                                        }
                                        dataList.addAll(content);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                // Reached for a not-logged-in reply and for an error code as well,
                                // so the pull indicator is stopped on every reply.
                                mListView.onRefreshComplete();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Example: a pull up moves pageIndex from 2 to 3, and if that
                                // request fails it drops back to 2, so the next pull up asks for
                                // page 3 again. A failed refresh leaves it at 0.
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
     * pageIndex is raised before loadData because the request reads it. A successful reply with no
     * rows leaves it raised.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉加载
        pageIndex++;
        loadData(false);
    }
}
