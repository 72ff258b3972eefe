/*
 * Shows a paged list of books for a list type given in the intent, with pull-to-refresh, loaded
 * through a CenterPresenter. initParams reads the type and title, initViews builds the adapter and
 * wires the list, and initPresenter starts the first load. page and isRefreshing are shared
 * between the pull callbacks and the view callbacks. Pull-down reloads page 1 and replaces the
 * list, pull-up asks for the next page and appends, and a failed load-more rolls the page number
 * back. Tapping a row opens ReadDetailsActivity with that book's id.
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
import com.aldalix.dasheng.adapter.CenterListAdapter;
import com.aldalix.dasheng.base.BaseMVPActivity;
import com.aldalix.dasheng.bean.CenterBookData;
import com.aldalix.dasheng.presenter.CenterPresenter;
import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.contract.MoreListContract;
import com.aldalix.dasheng.utils.ListViewUtils;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回数据（更多）
 */
public class CenterMoreActivity extends BaseMVPActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, MoreListContract.MoreListView {
    @BindView(R.id.prlv_listview)
    PullToRefreshListView mListView;
    @BindView(android.R.id.empty)
    LinearLayout empty;
    /**
     * Intent extra keys that callers use to pass the list type and the screen title.
     */
    public static final String PARAM_TYPE = "ParamsCenterMoreType";
    public static final String PARAM_TITLE = "ParamsCenterMoreTitle";
    int page = 1;
    int type = 0;
    String title = "";
    CenterListAdapter adapter;
    List<CenterBookData> bookList;
    /**
     * When true, the next successful load replaces bookList instead of appending. It is set before
     * every loadData call.
     */
    boolean isRefreshing;

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createMoreListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_history;
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(PARAM_TYPE, 0);
            title = intent.getStringExtra(PARAM_TITLE);
        }

        setTitle(title);
    }

    @Override
    protected void initViews() {
        super.initViews();
        //状态栏
        statusBarManager
                .with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme))
                .init();

        if (bookList == null) {
            bookList = new ArrayList<>();
        }
        if (adapter == null) {
            // Only types 6, 7, 8 and 9 pass true as the adapter's third constructor argument;
            // every other type passes false.
            if (type == 7 || type == 6 || type == 8 || type == 9) {
                adapter = new CenterListAdapter(bookList, this, true, true);
            } else {
                adapter = new CenterListAdapter(bookList, this, false, true);
            }
        }
        ListViewUtils.initPullToRefreshListView(mListView);
        mListView.setAdapter(adapter);
        mListView.setEmptyView(empty);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the list's header rows, so they are subtracted, and the
                // result is clamped into the list bounds. With one header, position 3 becomes
                // index 2.
                int pos = position - ( mListView.getRefreshableView()).getHeaderViewsCount();
                if(pos>bookList.size()-1){
                    pos = bookList.size()-1;
                }
                if(pos<0){
                    pos = 0;
                }
                CenterBookData c = bookList.get(pos);
                Intent intent = new Intent(CenterMoreActivity.this, ReadDetailsActivity.class);
                intent.putExtra("bid",c.getBook_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    protected MoreListContract.MoreListPresenter createMoreListPresenter() {
        return new CenterPresenter();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // The first load counts as a refresh, so it requests page 1 and replaces the list.
        isRefreshing = true;
        loadData();
    }

    /**
     * A refresh forces page 1 and a load-more keeps the page already advanced. The outcome of the
     * request comes back through the MoreListView callbacks below.
     */
    private void loadData() {
        if (isRefreshing) {
            page = 1;
        }
        ((MoreListContract.MoreListPresenter) presenter).getMoreListData(type, page);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefreshing = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefreshing = false;
        // The page is advanced before the request, so getMoreDataError has to undo it if the load
        // fails.
        page++;
        loadData();
    }

    @Override
    public void getMoreDataSuccess(List<CenterBookData> books) {
        if(isRefreshing){
            bookList.clear();
        }
        bookList.addAll(books);
        adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh animation after the rows are updated.
        mListView.onRefreshComplete();
    }

    @Override
    public void getMoreDataError() {
        // Undoes the pull-up increment so the next pull-up retries the same page: if page 3 fails,
        // page goes back to 2 and the next pull-up asks for 3 again. A failed refresh leaves page
        // at 1.
        if (!isRefreshing && page > 1) {
            page--;
        }
        mListView.onRefreshComplete();
    }

    /**
     * This MoreListView method and the next one do nothing on this screen.
     */
    @Override
    public void finishChapter() {

    }

    @Override
    public void showCategory() {

    }
}
