/*
 * Screen listing the user's redeem records in a ListView, with the layout bound to
 * android.R.id.empty shown while the list has no items. initViews creates the shared records list
 * and its adapter once. initParams starts loadRedeemRecords, whose main-thread callback refills
 * that list and notifies the adapter. The request's disposable goes to addDisposable, and failures
 * are only printed.
 */
package com.aldalix.dasheng.view.user.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.ExchangeHistoryAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.RedeemRecordPackage;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryActivity extends BaseActivity {
    @BindView(R.id.lv_exchange_history)
    ListView lvExchangeHistory;
    @BindView(android.R.id.empty)
    LinearLayout empty;

    private ExchangeHistoryAdapter adapter;

    /**
     * Backing list the adapter shows; the network callback changes it in place rather than
     * replacing it, so the adapter keeps seeing the same instance.
     */
    List<RedeemRecordPackage.ContentBean> records;

    @Override
    protected void initViews() {
        super.initViews();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();

        setTitle("兑换记录");

        // The null checks keep an existing list and adapter if initViews runs again.
        if(records==null) records=new ArrayList<>();
        if(adapter==null) adapter=new ExchangeHistoryAdapter(records,this);

        lvExchangeHistory.setAdapter(adapter);

        // The empty view shows whenever the adapter reports zero items, which is the state until
        // records arrive.
        lvExchangeHistory.setEmptyView(empty);

        adapter.notifyDataSetChanged();


    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);

        loadRedeemRecords();

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void loadRedeemRecords() {
        addDisposable(RemoteRepository.getInstance().getRedeemRecord().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RedeemRecordPackage>() {
            @Override
            public void accept(RedeemRecordPackage rrp) throws Exception {
                LogUtils.e("Exchange", "" + (rrp.getContent() == null ? "null" : rrp.getContent().size()));
                // A null or empty content list leaves the current records untouched, so an empty
                // reply does not clear rows already shown. The callback needs records and adapter
                // from initViews to exist by the time it runs.
                if (null != rrp.getContent() && rrp.getContent().size() > 0) {
                    List<RedeemRecordPackage.ContentBean> cb = rrp.getContent();

                    // Clear followed by addAll swaps in the new records while keeping the list
                    // instance the adapter holds.
                    records.clear();

                    records.addAll(cb);

                    adapter.notifyDataSetChanged();

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_history;
    }
}
