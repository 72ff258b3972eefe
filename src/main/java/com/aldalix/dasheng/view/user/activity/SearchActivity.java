/*
 * Book search screen: the user types a keyword, taps a history or recommended tag, or pulls the
 * result list, and searchBooks fetches one page of results from RemoteRepository off the main
 * thread and appends it to searchResults, which SearchResultAdapter shows. pageIndex is shared by
 * searchBooks and the two pull handlers: a refresh resets it to 0 and records the keyword in the
 * stored history, while a pull-up raises it before asking for the next page. llScrollview holds
 * the recommended and history tags. It is shown while the user types or when a new search finds
 * nothing, and hidden once results arrive. The recommended keywords are loaded from initPresenter,
 * and again when a result with code 1005 comes back.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.SearchResultAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.BookInfoData;
import com.aldalix.dasheng.bean.SearchBookListPackage;
import com.aldalix.dasheng.bean.SearchTuiJianPackage;
import com.aldalix.dasheng.custom.AutoFlowLayout;
import com.aldalix.dasheng.custom.FlowAdapter;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.PullToRefreshHelper;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener2 so the pull-to-refresh list reports a pull-down (search the same
 * keyword again from page 0) and a pull-up (fetch the next page) to this activity.
 */
public class SearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.editText_search)
    EditText editTextSearch;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.imageView_search)
    TextView imageViewSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.afl_tuijian)
    AutoFlowLayout aflTuijian;
    @BindView(R.id.ll_tuijian)
    LinearLayout llTuijian;
    @BindView(R.id.iv_delallHistory)
    ImageView ivDelallHistory;
    @BindView(R.id.afl_myhistory)
    AutoFlowLayout aflMyhistory;
    @BindView(R.id.ll_myhistory)
    LinearLayout llMyhistory;
    @BindView(R.id.prlv_listview)
    PullToRefreshListView prlvListview;
    @BindView(R.id.ll_scrollview)
    LinearLayout llScrollview;
    /**
     * Built once in initViews from searchResults; each change to searchResults is followed by
     * notifyDataSetChanged on this adapter.
     */
    SearchResultAdapter bookListAdapter;

    /**
     * Zero-based page asked for by the next searchBooks call. A refresh sets it to 0 and a pull-up
     * adds one. A failed next-page request takes one off again, so after pages 0 and 1 have
     * loaded, a failed pull-up for page 2 leaves it at 1.
     */
    int pageIndex = 0;
    /**
     * Keywords behind the history tag row. Each time it is replaced in full from CollBookManager's
     * stored list, except when the clear-all button empties it.
     */
    private List<String> historyKeys = new ArrayList<>();


    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        List<String> searchHistoryKey = null;
        // A failed read is logged and treated as no history, so the screen still opens.
        try {
            searchHistoryKey = CollBookManager.getInstance().getSearchHistoryKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty-list fallback keeps addAll below from being handed null.
        if (searchHistoryKey == null) searchHistoryKey = new ArrayList<>();
        historyKeys.clear();
        historyKeys.addAll(searchHistoryKey);
    }

    /**
     * Results for the current keyword, page after page. A new search clears it, and the success
     * callback in searchBooks fills it.
     */
    List<BookInfoData> searchResults = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();
        // Dark status-bar text over the app theme colour.
        statusBarManager.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        // The guard keeps the adapter already built over searchResults if initViews runs again.
        if (bookListAdapter == null) {
            bookListAdapter = new SearchResultAdapter(searchResults,this);
        }
        // The same clearViews-then-setAdapter pair is repeated in searchBooks and in the clear-all
        // handler whenever historyKeys is replaced.
        aflMyhistory.clearViews();
        aflMyhistory.setAdapter(new FlowAdapter(historyKeys) {
            @Override
            public View getView(int position) {
                // Each tag inflates special_item and shows the keyword at that position. With a
                // null root, inflate does not apply the layout_ attributes of the item's root
                // view.
                View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.special_item, null);
                ((TextView) view.findViewById(R.id.tv_text)).setText(historyKeys.get(position));
                return view;
            }
        });
        aflMyhistory.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int positon, View view) {
                // The progress dialog opened here is closed by searchBooks' callbacks, because
                // this search is a refresh.
                DialogHelper.getInstance().showProgressDialog(SearchActivity.this,"正在搜索");
                editTextSearch.setText(historyKeys.get(positon));
                // Puts the cursor after the inserted keyword, e.g. at index 4 for a four-character
                // key.
                editTextSearch.setSelection(historyKeys.get(positon).length());
                searchBooks(true, historyKeys.get(positon));
            }
        });

        PullToRefreshHelper.initPullToRefreshListView(prlvListview);
        prlvListview.setAdapter(bookListAdapter);
        prlvListview.setOnRefreshListener(this);
        prlvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first list positions. With one header, a tap reported at
                // position 3 maps to searchResults index 2.
                if (prlvListview.getRefreshableView().getHeaderViewsCount() > 0) {
                    position = position - prlvListview.getRefreshableView().getHeaderViewsCount();
                }
                // Clamps the index into range: a position past the end opens the last book, and a
                // negative one opens the first.
                if (position >= searchResults.size()) position = searchResults.size() - 1;
                if (position < 0) position = 0;
                BookInfoData bookInfoData = searchResults.get(position);
                CollectBookBean collectBookBean = null;
                try {
                    // Looks the book up in the local collection. A failing lookup is logged and
                    // counts as not collected.
                    collectBookBean = CollBookManager.getInstance().getCollBook(bookInfoData.getBook_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Boolean isCollBook = false;
                // A book counts as collected only when a record exists and that record has a
                // non-empty book id.
                if (collectBookBean != null && !TextUtils.isEmpty(collectBookBean.getBook_id())) {
                    isCollBook = true;
                }
                Intent intent = new Intent(SearchActivity.this,ReadDetailsActivity.class);
                // The details screen receives only the book id, under the key "bid".
                intent.putExtra("bid",bookInfoData.getBook_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests page pageIndex of results for text. When isRefresh is true the search is new: it
     * starts at page 0, drops old results, saves the keyword to history and rebuilds the history
     * tags before the request goes out. Empty text returns at once with nothing changed, and the
     * keyboard is hidden before any work.
     */
    private void searchBooks(boolean isRefresh, String text) {
        if (TextUtils.isEmpty(text)) return;
        hideKeyboard();
        if (isRefresh){
            searchResults.clear();
            pageIndex = 0;
            // The keyword is saved first and the list read back afterwards, so the tag row shows
            // whatever list CollBookManager holds after the save.
            CollBookManager.getInstance().saveSearchHistoryKey(text);
            List<String> searchHistoryKey = null;
            try {
                searchHistoryKey = CollBookManager.getInstance().getSearchHistoryKey();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (searchHistoryKey == null) searchHistoryKey = new ArrayList<>();
            historyKeys.clear();
            historyKeys.addAll(searchHistoryKey);
            aflMyhistory.clearViews();
            aflMyhistory.setAdapter(new FlowAdapter(historyKeys) {
                @Override
                public View getView(int position) {
                    View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.special_item, null);
                    ((TextView) view.findViewById(R.id.tv_text)).setText(historyKeys.get(position));
                    return view;
                }
            });
        }
        // The request runs on the io scheduler and its callbacks on the main thread, because they
        // touch views. The subscription is passed to addDisposable.
        addDisposable(RemoteRepository.getInstance()
                .searchDataForkey(pageIndex, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchBookListPackage>() {
                    @Override
                    public void accept(@NonNull SearchBookListPackage sblp) throws Exception {
                        // Every refresh closes the dialog, whether or not a tag tap opened one.
                        if (isRefresh){
                            DialogHelper.getInstance().dismissProgressDialog();
                        }
                        // There are three outcomes. A not-logged-in reply goes to noLogin. A
                        // non-empty page is appended. An empty or error page ends loading without
                        // adding rows.
                        if (sblp.noLogin()){
                            prlvListview.onRefreshComplete();
                            noLogin();
                        }else if (sblp.noError() && sblp.getContent() != null && sblp.getContent().size()!=0){
                            List<BookInfoData> datasList = sblp.getContent();
                            // This second clear on refresh drops rows that another reply may have
                            // added after the clear at the start of searchBooks, so only the new
                            // keyword's results remain.
                            if (isRefresh) searchResults.clear();
                            // Hides the tag panel so the result list shows.
                            llScrollview.setVisibility(View.GONE);
                            searchResults.addAll(datasList);
                            bookListAdapter.notifyDataSetChanged();
                            prlvListview.onRefreshComplete();
                        }else {
                            // Only a new search brings the tag panel back. An empty next page
                            // leaves the current results on screen and only stops the pull
                            // indicator.
                            if (isRefresh) llScrollview.setVisibility(View.VISIBLE);
                            bookListAdapter.notifyDataSetChanged();
                            prlvListview.onRefreshComplete();
                            if (isRefresh){
                                DialogHelper.getInstance().dismissProgressDialog();
                                ToastUtil.makeText("书库暂无搜索书籍");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed request is treated like an empty result. A failed next page is
                        // requested again on the next pull-up.
                        if (!isRefresh && pageIndex > 0) pageIndex--;
                        if (isRefresh) llScrollview.setVisibility(View.VISIBLE);
                        bookListAdapter.notifyDataSetChanged();
                        prlvListview.onRefreshComplete();
                        if (isRefresh){
                            DialogHelper.getInstance().dismissProgressDialog();
                            ToastUtil.makeText("书库暂无搜索书籍");
                        }
                        throwable.printStackTrace();
                    }
                }));
    }




    @Override
    protected void initData() {
        super.initData();
        // Any editor action, such as the keyboard's search key, starts a new search with the
        // trimmed text. Returning true marks the event as handled.
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                String key = editTextSearch.getText().toString().trim();
                // The cursor goes to the trimmed length. For "abc " the key is "abc", so the
                // cursor lands at index 3, after the c.
                editTextSearch.setSelection(key.length());
                searchBooks(true, key);
                return true;
            }
        });
        editTextSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field brings the tag panel back over the results.
                llScrollview.setVisibility(View.VISIBLE);
            }
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unbinding sets editTextSearch to null, so a text event that arrives after
                // unbinding does nothing.
                if (editTextSearch == null) return;
                // The search button is enabled while the field holds any characters, spaces
                // included. A search with only spaces still requests nothing, because searchBooks
                // gets the trimmed, empty key.
                if (TextUtils.isEmpty(editTextSearch.getText().toString())) {
                    imageViewSearch.setEnabled(false);
                } else {
                    imageViewSearch.setEnabled(true);
                }
                // Any edit shows the tag panel again.
                llScrollview.setVisibility(View.VISIBLE);
            }
        });

        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                String key = editTextSearch.getText().toString().trim();
                editTextSearch.setSelection(key.length());
                searchBooks(true, key);
            }
        });
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchText();
            }
        });


        ivDelallHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the on-screen list and the stored history are cleared, and the row is
                // rebuilt over the now empty list.
                historyKeys.clear();
                aflMyhistory.clearViews();
                aflMyhistory.setAdapter(new FlowAdapter(historyKeys) {
                    @Override
                    public View getView(int position) {
                        View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.special_item, null);
                        ((TextView) view.findViewById(R.id.tv_text)).setText(historyKeys.get(position));
                        return view;
                    }
                });
                CollBookManager.getInstance().delAllSearchHistoryKey();
                ToastUtil.makeText("清空搜索历史成功");
            }
        });


    }

    /**
     * setText("") fires afterTextChanged, which disables the search button and shows the tag
     * panel.
     */
    private void clearSearchText() {
        if (editTextSearch != null) {
            editTextSearch.setText("");
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Recommended keywords are first requested at this stage of setup.
        loadRecommendData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the tags as they are.
        if (1005 == resultCode) {
            // reload the recommended keywords
            loadRecommendData();
        }
    }

    /**
     * Fetches the recommended keywords and shows them as tags. The llTuijian row is hidden on a
     * request error, an error reply, a missing or empty keyword, or an empty keyword list. A
     * not-logged-in reply goes to noLogin and leaves the row untouched.
     */
    private void loadRecommendData() {
        addDisposable(
                RemoteRepository.getInstance().getTuiJianData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SearchTuiJianPackage>() {
                            @Override
                            public void accept(@NonNull SearchTuiJianPackage stjp) throws Exception {
                                if (stjp.noLogin()) {
                                    noLogin();
                                } else if (stjp.noError() && stjp.getContent() != null && !TextUtils.isEmpty(stjp.getContent().getKeyWord())) {
                                    // The check above looks at getKeyWord, but the tags come from
                                    // getKeyList. A non-empty keyword with an empty list still
                                    // hides the row.
                                    List<String> key = stjp.getContent().getKeyList();
                                    if (key.size() == 0) {
                                        llTuijian.setVisibility(View.GONE);
                                    } else {
                                        // recommendKeys is refilled in place, so the adapter and
                                        // click listener, which read it by position, see the new
                                        // keywords.
                                        recommendKeys.clear();
                                        recommendKeys.addAll(key);
                                        llTuijian.setVisibility(View.VISIBLE);
                                        aflTuijian.setAdapter(new FlowAdapter(recommendKeys) {
                                            @Override
                                            public View getView(int position) {
                                                View view = LayoutInflater.from(SearchActivity.this)
                                                        .inflate(R.layout.special_item, null);
                                                ((TextView) view.findViewById(R.id.tv_text)).setText(recommendKeys
                                                        .get(position));
                                                return view;
                                            }
                                        });
                                        aflTuijian.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int positon, View view) {
                                                // Same flow as a history tag tap: show the dialog,
                                                // fill the field, move the cursor to the end, start
                                                // a new search.
                                                DialogHelper.getInstance().showProgressDialog(SearchActivity.this,"正在搜索");
                                                editTextSearch.setText(recommendKeys.get(positon));
                                                editTextSearch.setSelection(recommendKeys.get(positon).length());
                                                searchBooks(true, recommendKeys.get(positon));
                                            }
                                        });
                                    }
                                } else {
                                    llTuijian.setVisibility(View.GONE);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                llTuijian.setVisibility(View.GONE);
                                throwable.printStackTrace();
                            }
                        })
        );


    }


    /**
     * Keywords behind the recommended tags, read by position in loadRecommendData's adapter and
     * click listener.
     */
    List<String> recommendKeys = new ArrayList<>();
    // hides the soft keyboard
    private void hideKeyboard() {
        // The call uses the search field's window token, so editTextSearch must still be bound
        // when it runs.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
    }

    @Override
    public void doBack(View v) {
        // Hides the keyboard before the base class handles going back.
        hideKeyboard();
        super.doBack(v);
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard while the views are still bound, before the base class tears down.
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down searches the current trimmed keyword again from page 0. An empty field sends
        // no request.
        String key = editTextSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) return;
        pageIndex = 0;
        editTextSearch.setSelection(key.length());
        searchBooks(true, key);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String key = editTextSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) return;
        // The page is raised before the request, so after page 0 a pull-up asks for page 1. The
        // error callback in searchBooks lowers it again if that request fails.
        pageIndex++;
        editTextSearch.setSelection(key.length());
        searchBooks(false, key);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @OnClick(R.id.afl_myhistory)
    public void onViewClicked() {
    }
}
