/*
 * Shows topic book lists fetched from the remote repository and opens each one in WebActivity.
 * initParams starts loadTopics, which requests on the io scheduler and delivers the result on the
 * main thread. The callback sets the adapter on lvTopicList and installs a click listener. That
 * listener passes the topic's name as the title and a page address built from the topic's id as
 * the url. lvTopicList is filled by ButterKnife.bind in onCreate.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.TopicsListAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.TopicsListPackage;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.user.activity.WebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TopicsListActivity extends BaseActivity {

    @BindView(R.id.lv_topic_list)
    ListView lvTopicList;
    /**
     * Created on the first successful load and kept for the life of the activity.
     */
    private TopicsListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topics_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        statusBarManager.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        setTitle("专题书单");

    }

    private void loadTopics() {
        addDisposable(RemoteRepository.getInstance().getTopicList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<TopicsListPackage.ContentBean>>() {
            @Override
            public void accept(final List<TopicsListPackage.ContentBean> topics) throws Exception {
                // The adapter is built from the first result only; later results reuse the
                // existing instance.
                if (adapter == null) {
                    adapter = new TopicsListAdapter(topics, TopicsListActivity.this);
                }
                lvTopicList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The listener captures this result's topics list, so a tapped position maps to
                // that list's entry. The url extra is a fixed page path with the topic id
                // appended.
                lvTopicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent topicDetailsIntent = new Intent(TopicsListActivity.this, WebActivity.class);
                        topicDetailsIntent.putExtra("title", topics.get(position).getTopic_name());
                        topicDetailsIntent.putExtra("url", "https://books.example//h5/subject/?topic_id=" + topics.get(position).getTopic_id());
                        TopicsListActivity.this.startActivity(topicDetailsIntent);
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure only prints the stack trace, and whatever the list showed stays on
                // screen.
                throwable.printStackTrace();
            }
        }));
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        // Loading starts from initParams, not initViews.
        loadTopics();
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
