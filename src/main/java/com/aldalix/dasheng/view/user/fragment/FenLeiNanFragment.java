/*
 * Fills a grid of book-cover entries from coverList in the presenter step and opens
 * CateBookActivity for the tapped entry. initViews creates cateList and the adapter, and wires the
 * click handler. The main-thread reply handler in loadData replaces cateList, so the grid and the
 * click handler always read the same list. coverList is protected, so a subclass can change the
 * source while keeping the rest of this flow.
 */
package com.aldalix.dasheng.view.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.app.custom.MyGridView;
import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.BookCoverAdapter;
import com.aldalix.dasheng.base.BaseFragment;
import com.aldalix.dasheng.bean.BookCityBookCoverPackage;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.main.activity.CateBookActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 男生分类对应分类的书库Fragment
 * @ClassName FenLeiNanFragment
 */
public class FenLeiNanFragment extends BaseFragment {

    /**
     * Filled by FenLeiNanFragment_ViewBinding from R.id.books_cover_gv and set back to null by its
     * unbind.
     */
    @BindView(R.id.books_cover_gv)
    MyGridView booksCoverGv;

    /**
     * Built once over cateList, so the grid shows what loadData puts there.
     */
    BookCoverAdapter adapter;
    /**
     * Entries in the grid, in grid order. The click handler looks up a tapped entry by its
     * position in this list.
     */
    List<BookCityBookCoverPackage.ContentBean> cateList;
    int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fenlei_nan;
    }

    /**
     * The null checks keep the existing list and adapter when views are built again.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (cateList == null) {
            cateList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new BookCoverAdapter(cateList, activity);
        }
        booksCoverGv.setAdapter(adapter);
        booksCoverGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cateList directly, which matches the grid because the adapter
                // is built over this same list.
                BookCityBookCoverPackage.ContentBean contentBean = cateList.get(position);
                Intent intentCateBook = new Intent(activity, CateBookActivity.class);
                // CateBookActivity receives the tapped entry's cate_id and name under the extras
                // "cate_id" and "name".
                intentCateBook.putExtra("cate_id", contentBean.getCate_id());
                intentCateBook.putExtra("name", contentBean.getName());
                startActivity(intentCateBook);
            }
        });
    }

    /**
     * Loads once here. Nothing in this class loads again.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        loadData(true);
    }

    private void loadData(boolean isLoadMore) {
        addDisposable(
                coverList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BookCityBookCoverPackage>() {
                            @Override
                            public void accept(BookCityBookCoverPackage bcbcp) throws Exception {
                                // Only a reply that passes noError with non-null content changes
                                // the grid. A login check is not made here.
                                if (bcbcp.noError()) {
                                    if(bcbcp.getContent()!=null){
                                        if (!bcbcp.getContent().isEmpty()) {
                                            // Logs the first entry's cate_content. The isEmpty
                                            // check keeps get(0) from throwing on an empty list.
                                            LogUtils.e(bcbcp.getContent().get(0).getCate_content());
                                        }

                                        List<BookCityBookCoverPackage.ContentBean> content = bcbcp.getContent();
                                        // An empty content list clears the grid.
                                        cateList.clear();
                                        cateList.addAll(content);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error is only printed, and the grid stays as it was.
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * 男生分类的书库；FenLeiNvFragment换成女生分类
     */
    protected Single<BookCityBookCoverPackage> coverList() {
        // Fetched through RemoteRepository.getNanBookCoverList. loadData subscribes on an io
        // thread and handles the reply on the main thread.
        return RemoteRepository.getInstance().getNanBookCoverList();
    }
}
