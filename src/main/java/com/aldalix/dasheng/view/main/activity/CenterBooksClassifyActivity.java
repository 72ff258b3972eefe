/*
 * Loads the list of book categories and shows them as cover tiles in a grid; tapping a tile opens
 * CateBookActivity for that category. The load starts in initParams, and its result arrives later
 * on the main thread. There the grid gets a new adapter and click listener for each successful
 * response.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.custom.MyGridView;
import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.BookCoverAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.BookCityBookCoverPackage;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CenterBooksClassifyActivity extends BaseActivity{


    @BindView(R.id.books_cover_gv)
    MyGridView booksCoverGv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_books_classify;
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);

        // The callback touches booksCoverGv on the main thread after the request completes, so
        // view binding has to happen before it runs.
        loadBookCovers();
    }

    private void loadBookCovers(){
        addDisposable(
                RemoteRepository
                        .getInstance()
                        .getBookCoverList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BookCityBookCoverPackage>() {
                            @Override
                            public void accept(BookCityBookCoverPackage bcbcp) throws Exception {

                                // Acts only on a response without error and with non-null content;
                                // otherwise the grid is left as it was and nothing is shown.
                                if (bcbcp.noError()){
                                    if (bcbcp.getContent()!=null){
                                        // Logs the first entry's cate_content; the isEmpty check
                                        // keeps get(0) from running on an empty list.
                                        if (!bcbcp.getContent().isEmpty()) LogUtils.e(bcbcp.getContent().get(0).getCate_content());
                                        final List<BookCityBookCoverPackage.ContentBean> list = bcbcp.getContent();
                                        // Builds a fresh adapter on every successful load,
                                        // replacing any previous one.
                                        BookCoverAdapter bookCoverAdapter = new BookCoverAdapter(list,CenterBooksClassifyActivity.this);

                                        booksCoverGv.setFocusable(false);
                                        booksCoverGv.setAdapter(bookCoverAdapter);
                                        bookCoverAdapter.notifyDataSetChanged();
                                        // The listener captures this response's list, and a grid
                                        // position is used directly as its index. The extra keys
                                        // cate_id and name are the ones
                                        // CateBookActivity.initParams reads.
                                        booksCoverGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(CenterBooksClassifyActivity.this,CateBookActivity.class);
                                                intent.putExtra("cate_id",list.get(position).getCate_id());
                                                intent.putExtra("name",list.get(position).getName());
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures are only printed, so the grid stays as it was.
                                throwable.printStackTrace();
                            }
                        }));
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        // The title is fixed text, not taken from the loaded data.
        setTitle("女生");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's views right after the base onCreate.
        ButterKnife.bind(this);
    }

}
