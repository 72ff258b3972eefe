/*
 * Test screen with four handlers that each take the clicked View. getJson1 fetches book chapters
 * for a fixed id and shows one chapter as JSON in a TextView, while the other three only show a
 * toast. Requests are kept in mDisposables and cleared when the activity is destroyed.
 */
package com.aldalix.dasheng.view.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.utils.util.LogUtils;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.utils.RxUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class TestInterfaceActivity extends Activity {
  TextView jsonView;
  /**
   * Holds each subscription made by getJson1 so that onDestroy can cancel it.
   */
  private final CompositeDisposable mDisposables = new CompositeDisposable();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_interface);

    jsonView = findViewById(R.id.tv_json);
  }

  @Override
  protected void onDestroy() {
    // Disposes pending requests so no callback writes to jsonView after destroy. clear, unlike
    // dispose, leaves the container usable.
    mDisposables.clear();
    super.onDestroy();
  }

  public void getJson1(View view) {
    ToastUtil.makeText("点击了按钮1");
    // Each press adds one more subscription to mDisposables.
    mDisposables.add(RemoteRepository.getInstance().getDSBookChapters("1371")
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess(new Consumer<List<DSBookChapterBean>>() {
          @Override
          public void accept(@NonNull List<DSBookChapterBean> list) throws Exception {
            LogUtils.e("TAG=" + list.get(0).getChapter_name());
            LogUtils.e("TAG=" + list.get(1).getChapter_name());
            Gson gson = new Gson();
            jsonView.setText(gson.toJson(list.get(0)).toString());
          }
        })
        .compose(RxUtils::toSimpleSingle)
        .subscribe(new Consumer<List<DSBookChapterBean>>() {
          @Override
          public void accept(@NonNull List<DSBookChapterBean> list) throws Exception {
            LogUtils.e("TAG=" + list.get(0).getChapter_name());
            LogUtils.e("TAG=" + list.get(1).getChapter_name());
            Gson gson = new Gson();
            jsonView.setText(gson.toJson(list.get(1)).toString());
          }
        }, throwable -> LogUtils.e("TAG=" + throwable)));
  }

  /**
   * Only shows a toast naming the button.
   */
  public void getJson2(View view) {
    ToastUtil.makeText("点击了按钮2");
  }

  public void getJson3(View view) {
    ToastUtil.makeText("点击了按钮3");
  }

  public void getJson4(View view) {
    ToastUtil.makeText("点击了按钮4");
  }
}
