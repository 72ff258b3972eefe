/*
 * Shows one unpaged list of CouponsData fetched through RemoteRepository.getYSXListData, which
 * replies with a CouponsYSYBean whose content wraps the rows. It loads once in the presenter step
 * and again on each refreshData call after that. On the main thread, a good reply replaces every
 * row, a not-logged-in reply goes to noLogin, and a failure only prints its stack trace.
 */
package com.aldalix.dasheng.view.user.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.CouponsAdapter;
import com.aldalix.dasheng.base.BaseFragment;
import com.aldalix.dasheng.bean.CouponsData;
import com.aldalix.dasheng.bean.CouponsYSYBean;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CouponsYSXFragment extends BaseFragment {
    /**
     * Filled by CouponsYSXFragment_ViewBinding from R.id.listview and set back to null by its
     * unbind.
     */
    @BindView(R.id.listview)
    ListView listview;
    @BindView(android.R.id.empty)
    LinearLayout empty;

    /**
     * Made with false as its third argument. It is built once over dataList.
     */
    CouponsAdapter adapter;
    //页面是不是初始化准备好了，才可以调用懒加载方法
    boolean isPrepared = false;
    /**
     * Rows on screen. Each good reply with data replaces them all.
     */
    List<CouponsData> dataList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupons_ysx;
    }

    /**
     * The null checks keep the existing list and adapter when views are built again.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new CouponsAdapter(dataList, activity, false);
        }
        listview.setAdapter(adapter);
        listview.setEmptyView(empty);
    }

    /**
     * isPrepared is set before the first load, so later refreshData calls can reload.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        isPrepared = true;
        loadData();
    }

    /**
     * 刷新界面数据
     */
    public void refreshData() {
        // Before initPresenter, this does nothing.
        if (isPrepared) {
            loadData();
        }
    }

    private void loadData() {
        addDisposable(RemoteRepository.getInstance().getYSXListData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CouponsYSYBean>() {
                    @Override
                    public void accept(@NonNull CouponsYSYBean cysyb) throws Exception {
                        if (cysyb.noLogin()) {
                            // The rows stay, and control goes to BaseFragment's noLogin.
                            noLogin();
                        } else if (cysyb.noError()) {
                            // The checks short-circuit, so getData is never called on a null
                            // content. A null data list leaves the old rows shown; an empty one
                            // clears them.
                            if (cysyb.getContent() != null && cysyb.getContent().getData() != null) {
                                List<CouponsData> content = cysyb.getContent().getData();
                                dataList.clear();
                                dataList.addAll(content);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error is only printed, and the rows stay as they are.
                        throwable.printStackTrace();
                    }
                }));
    }
}
