/*
 * Shows a paged list of books for one category passed in the launching Intent, with pull-down to
 * reload and pull-up to load more. initParams reads the category name and id, initViews builds the
 * list and adapter over the shared books list, and initPresenter starts the first load. Each
 * refresh callback adjusts page, then calls loadCateBooks, whose result replaces or extends books
 * on the main thread. Tapping a row opens ReadDetailsActivity with that book's id.
 */
package com.aldalix.dasheng.view.main.activity;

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
import com.aldalix.dasheng.adapter.CateBooksAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.CateBooksPackage;
import com.aldalix.dasheng.utils.PullToRefreshHelper;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CateBookActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

    @BindView(R.id.prlv_listview)
    PullToRefreshListView mListView;
    /**
     * Backing list for the adapter, changed in place so notifyDataSetChanged shows the new rows.
     */
    List<CateBooksPackage.ContentBean> books;
    CateBooksAdapter adapter;
    /**
     * One-based page of the latest request: reset to 1 on pull-down, advanced before each pull-up,
     * and rolled back when a load-more fails.
     */
    int page = 1;

    @BindView(android.R.id.empty)
    LinearLayout empty;

    private String cateName;
    private int cateId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_history;
    }
    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        Intent intent = getIntent();
        if (intent!=null){
            cateName = intent.getStringExtra("name");
            // cate_id falls back to 1 when the extra is absent; cateName is null when the name
            // extra is absent, and that null goes to setTitle.
            cateId = intent.getIntExtra("cate_id",1);
        }
        setTitle(cateName);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        // Keeps an existing list and adapter if initViews runs again, so loaded rows are not lost.
        if (books == null) {
            books = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new CateBooksAdapter(books, this, false, true, cateName);
        }

        PullToRefreshHelper.initPullToRefreshListView(mListView);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so they are subtracted, then the index is
                // clamped to 0..size-1. Example: one header and a tap on the first book gives
                // 1-1=0.
                position = position - (mListView.getRefreshableView().getHeaderViewsCount());
                if (position>books.size() - 1){
                    position = books.size() - 1;
                }

                if (position<0){
                    position = 0;
                }

                CateBooksPackage.ContentBean book = books.get(position);
                Intent intent = new Intent(CateBookActivity.this,ReadDetailsActivity.class);
                intent.putExtra("bid",book.getBook_id());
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
        // First load: page 1 in refresh mode, so any rows already present are cleared.
        loadCateBooks(cateId,page,true);
    }

    /**加载分类图书*/
    private void loadCateBooks(int bookId, final int pageIndex, final boolean isRefresh){
        // The first argument is the category id from callers; the request runs on the io scheduler
        // and its result is delivered on the main thread.
        addDisposable(RemoteRepository.getInstance().getCateBookList(bookId,pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CateBooksPackage>() {
                    @Override
                    public void accept(CateBooksPackage cbp) throws Exception {
                        if (cbp.noError()){
                            if (cbp.getContent()!=null){
                                List<CateBooksPackage.ContentBean> list = cbp.getContent();
                                // Refresh clears before appending, so pull-down replaces the list
                                // while pull-up extends it.
                                if (isRefresh){
                                    books.clear();
                                }
                                books.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Ends the refresh indicator whether or not rows were added.
                        mListView.onRefreshComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Rolls a failed load-more back only if page still equals that request's
                        // page. Example: page 3 fails, page becomes 2, and the next pull-up asks
                        // for 3 again.
                        if (!isRefresh && page == pageIndex){
                            page--;
                        }
                        mListView.onRefreshComplete();
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page=1;
        loadCateBooks(cateId,page,true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances page before the request; a failed request undoes this in the error consumer.
        page++;
        loadCateBooks(cateId,page,false);
    }
}
