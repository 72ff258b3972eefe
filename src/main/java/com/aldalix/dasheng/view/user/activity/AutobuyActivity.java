/*
 * Shows the user's auto-buy entries and, on leaving, cancels those whose isAutoBuy() is false
 * before the screen closes. The list loads from RemoteRepository at startup and again after a 1005
 * result, and it fills the adapter's list in place. Both the toolbar back and the hardware back
 * key go through cancelAutoBuy. It sends one delete request per entry, in sequence, and removes
 * the matching local records through CollBookManager only if every request succeeds. A status text
 * is shown before the screen closes. onDestroy cancels the running stream.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.AutoBuyAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.AutoBuyData;
import com.aldalix.dasheng.bean.AutoBuyPackage;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class AutobuyActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(android.R.id.empty)
    LinearLayout empty;
    AutoBuyAdapter adapter;
    /**
     * The adapter shares this list, so it is only cleared and refilled, never replaced.
     */
    List<AutoBuyData> autoBuyList;

    /**
     * Parallel lists rebuilt on each cancel run: index i in both comes from the same AutoBuyData.
     */
    List<String> selectedIds = new ArrayList<>();
    List<String> selectedBookIds = new ArrayList<>();

    /**
     * Built on the main thread, so it runs there. It is sent 500 ms after every cancel succeeds
     * or one fails, then dismisses the dialog and leaves.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
           DialogHelper.getInstance().dismissProgressDialog();
           onBackPressed();
        }
    };

    /**
     * The running delete stream, kept so that a new run or onDestroy can cancel it.
     */
    private Subscription subscription;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_buy;
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        setTitle("自动购买下一章");
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .statusBarColorInt(ContextCompat.getColor(this,R.color.app_theme))
                .init();
        // These null checks keep a single list and a single adapter even if initViews runs again.
        if (autoBuyList == null){
            autoBuyList = new ArrayList<>();
        }
        if (adapter == null){
            adapter = new AutoBuyAdapter(autoBuyList,this);
        }

        listview.setAdapter(adapter);
        // While the list is empty, the ListView shows the empty layout instead.
        listview.setEmptyView(empty);


    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        loadAutoBuyList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1005 == requestCode){
            loadAutoBuyList();
        }
    }

    private void loadAutoBuyList() {
        addDisposable(RemoteRepository.getInstance().getAutoBuyListData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AutoBuyPackage>() {
                    @Override
                    public void accept(@NonNull AutoBuyPackage abp) throws Exception {
                        // A not-logged-in reply goes to noLogin; an error reply or null content
                        // leaves the current list unchanged.
                        if (abp.noLogin()){
                            noLogin();
                        }else if (abp.noError() && abp.getContent() != null){
                            autoBuyList.clear();
                            autoBuyList.addAll(abp.getContent());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network failures are only printed, so the list keeps what it showed
                        // before.
                        throwable.printStackTrace();
                    }
                })
        );
    }

    @Override
    public void doBack(View view) {
        // The toolbar back does not leave at once; the screen closes after the cancel run, or
        // right away when nothing needs cancelling.
        cancelAutoBuy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key starts a cancel run and is consumed; other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAutoBuy();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancelAutoBuy() {

        // Nothing loaded means nothing to cancel, so the screen closes right away.
        if (autoBuyList.size() == 0){
            onBackPressed();
            return;
        }

        selectedIds.clear();
        selectedBookIds.clear();

        // For example, three entries with isAutoBuy true, false, false give two ids and two book
        // ids, and the run then sends two requests.
        for (AutoBuyData data : autoBuyList) {
            if (!data.isAutoBuy()){
                selectedIds.add(data.getId());
                selectedBookIds.add(data.getBook_id());
            }
        }

        if (selectedIds.size() == 0){
            onBackPressed();
            return;
        }

        DialogHelper.getInstance().showProgressDialog(this,"正在取消");

        final int size = selectedIds.size();

        // A run still going from an earlier back press is cancelled, so its results do not finish
        // alongside the new one.
        if (subscription != null)
            subscription.cancel();

        final List<Single<BaseBean>> list = new ArrayList<>(selectedIds.size());
        // ids keeps the request order; the subscriber takes one id at the start and another after
        // each success, so currentId follows the request in progress.
        final ArrayDeque<String> ids = new ArrayDeque<>(selectedIds.size());
        for (int i = 0;i<size;i++){
            String id = selectedIds.get(i);
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            list.add(RemoteRepository.getInstance().getdelAutoBuy(map));
            ids.add(id);
        }
        // concat subscribes to each Single only after the previous one succeeds, so the requests
        // run one at a time in list order, on the io scheduler, with callbacks on the main thread.
        Single.concat(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    String currentId = ids.poll();
                    @Override
                    public void onSubscribe(Subscription s) {
                        // 本次订阅 = 请求事件数量 = 设置事件接收数 = 最大事件数(Integer.MAX_VALUE)
                        s.request(Integer.MAX_VALUE);
                        subscription = s;
                    }

                    @Override
                    public void onNext(BaseBean stringBaseData) {
                        currentId = ids.poll();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The failure text is shown, then the handler dismisses the dialog and
                        // leaves. concat stops at the first error, so
                        // onComplete does not run and no local records are deleted.
                        DialogHelper.getInstance().showProgressDialog(AutobuyActivity.this,"取消失败");
                        handler.sendEmptyMessageDelayed(1,500);
                    }

                    @Override
                    public void onComplete() {
                        // Local records are removed only here, after every remote delete has
                        // succeeded, using the book ids collected for this run.
                        for (String bookId : selectedBookIds) {
                            CollBookManager.getInstance().delAutoBuyForBookId(bookId);
                        }
                        DialogHelper.getInstance().showProgressDialog(AutobuyActivity.this,"取消成功");
                        handler.sendEmptyMessageDelayed(1,500);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null)
            subscription.cancel();
        // Removing pending messages stops a queued close from running handleMessage after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        DialogHelper.getInstance().dismissProgressDialog();
    }

}
