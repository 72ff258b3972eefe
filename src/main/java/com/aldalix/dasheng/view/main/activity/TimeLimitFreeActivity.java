/*
 * Shows two book lists fetched in one remote request: the books free right now and the books
 * announced as free next, each with its own countdown. initViews styles the status bar and calls
 * loadFreeBooks. That method requests on the io scheduler and handles the reply on the main
 * thread. On success, bindTimeLimitList and bindTrailerList each build a CenterListAdapter and a
 * click handler that opens ReadDetailsActivity with the tapped book's id, and then both
 * CountdownViews start. A not-logged-in reply goes to noLogin, while any other failure only hides
 * the two countdowns.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.app.custom.MyListView;
import com.app.utils.util.TimeUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.CenterListAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.CenterBookData;
import com.aldalix.dasheng.bean.LimtTimeFreePackage;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 限时免费
 */
public class TimeLimitFreeActivity extends BaseActivity {

    @BindView(R.id.lv_time_limit)
    MyListView lvTimeLimit;
    @BindView(R.id.lv_trailer)
    MyListView lvTrailer;
    /**
     * Counts down to the end_time of the current free period, as started in loadFreeBooks.
     */
    @BindView(R.id.count_down_online)
    CountdownView countDownOnline;
    /**
     * Counts down to the start_time of the next free period.
     */
    @BindView(R.id.count_down_next)
    CountdownView countDownNext;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_limit_free;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @BindView fields from the inflated layout. Until this runs they are null,
        // and the list and countdown code uses them directly.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        statusBarManager.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        setTitle("限时免费");
        loadFreeBooks();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1005 triggers a reload; results with other codes go to the superclass
        // alone.
        if (1005 == requestCode) {
            loadFreeBooks();
        }
    }

    /**
     * 加载限时免费书单
     */
    private void loadFreeBooks() {
        // The subscription is passed to BaseActivity's addDisposable. The fetch runs on the io
        // scheduler, and both callbacks run on the main thread because they change views.
        addDisposable(RemoteRepository.getInstance().getLimitedTimeFreeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LimtTimeFreePackage>() {
            @Override
            public void accept(LimtTimeFreePackage limtTimeFreePackage) throws Exception {
                // Login is checked first: a not-logged-in reply goes to noLogin and leaves the
                // lists and countdowns as they are.
                if (limtTimeFreePackage.noLogin()) {
                    noLogin();
                } else if (limtTimeFreePackage.noError() && limtTimeFreePackage.getContent() != null) {
                    // Both lists come from the same content object: the online part holds the
                    // current books and the next part holds the upcoming ones.
                    List<CenterBookData> timeFreeBooks = limtTimeFreePackage.getContent().getOnlineData().getBooks();
                    List<CenterBookData> nextFreeBooks = limtTimeFreePackage.getContent().getNextData().getBooks();
                    bindTimeLimitList(timeFreeBooks);
                    bindTrailerList(nextFreeBooks);
                    // TimeUtils.formatCountdown turns each time field into the value
                    // CountdownView.start takes, so the two views count toward different moments.
                    countDownOnline.start(TimeUtils.formatCountdown(limtTimeFreePackage.getContent().getOnlineData().getEnd_time()));
                    countDownNext.start(TimeUtils.formatCountdown(limtTimeFreePackage.getContent().getNextData().getStart_time()));
                } else {
                    // An error reply or missing content hides the countdowns but leaves in place
                    // any lists bound by an earlier load.
                    countDownOnline.setVisibility(View.GONE);  // 隐藏倒计时
                    countDownNext.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network or parsing failure takes the same path as an error reply, then prints
                // its stack trace.
                countDownOnline.setVisibility(View.GONE);  // 隐藏倒计时
                countDownNext.setVisibility(View.GONE);
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * 绑定 限时列表
     */
    private void bindTimeLimitList(final List<CenterBookData> timeLimitBooks) {
        // A new adapter is built on every load, so a reload replaces the old adapter instead of
        // updating it. Both lists pass the same false and true flags and so render alike.
        final CenterListAdapter timeLimitListAdapter = new CenterListAdapter(timeLimitBooks, this, false, true);
        lvTimeLimit.setFocusable(false);
        lvTimeLimit.setAdapter(timeLimitListAdapter);
        //通知ListView数据更新
        timeLimitListAdapter.notifyDataSetChanged();
        lvTimeLimit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that was given to the adapter. The book id
                // travels under the key bid, with request code 1011.
                String bookId = timeLimitBooks.get(position).getBook_id();
                Intent readDetailIntent = new Intent(TimeLimitFreeActivity.this, ReadDetailsActivity.class);
                readDetailIntent.putExtra("bid", bookId);
                TimeLimitFreeActivity.this.startActivityForResult(readDetailIntent, 1011);
            }
        });
    }

    /**
     * 绑定 预告列表
     */
    private void bindTrailerList(final List<CenterBookData> trailerBooks) {
        // Same steps as bindTimeLimitList, applied to the upcoming books with their own adapter
        // and listener.
        final CenterListAdapter trailerAdapter = new CenterListAdapter(trailerBooks, this, false, true);
        lvTrailer.setFocusable(false);
        lvTrailer.setAdapter(trailerAdapter);
        //通知ListView数据更新
        trailerAdapter.notifyDataSetChanged();
        lvTrailer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the same detail screen with the same extra key and request code as the
                // current-free list.
                String bookId = trailerBooks.get(position).getBook_id();
                Intent readDetailIntent = new Intent(TimeLimitFreeActivity.this, ReadDetailsActivity.class);
                readDetailIntent.putExtra("bid", bookId);
                TimeLimitFreeActivity.this.startActivityForResult(readDetailIntent, 1011);
            }
        });
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        // The title is set here and again in initViews.
        setTitle("限时免费");
    }

    @Override
    protected void initData() {
        super.initData();
    }

}
