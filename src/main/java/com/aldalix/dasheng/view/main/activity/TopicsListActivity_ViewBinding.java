/*
 * Binds TopicsListActivity's lvTopicList to the ListView with id lv_topic_list, taken from the
 * decor view or from a given root, and clears it on unbind. A missing or wrongly typed view fails
 * the lookup. A second unbind throws IllegalStateException because target is already null.
 */
package com.aldalix.dasheng.view.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class TopicsListActivity_ViewBinding implements Unbinder {
  private TopicsListActivity target;

  @UiThread
  public TopicsListActivity_ViewBinding(TopicsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicsListActivity_ViewBinding(TopicsListActivity target, View source) {
    this.target = target;

    target.lvTopicList = Utils.findRequiredViewAsType(source, R.id.lv_topic_list, "field 'lvTopicList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTopicList = null;
  }
}
