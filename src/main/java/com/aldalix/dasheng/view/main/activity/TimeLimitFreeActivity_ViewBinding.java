/*
 * Binds TimeLimitFreeActivity's two list fields and two countdown fields to views found by id, and
 * clears them on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each id under the given root and fails if a view is missing or
 * has the wrong type. unbind works only once: a second call throws IllegalStateException because
 * target is already null.
 */
package com.aldalix.dasheng.view.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.app.custom.MyListView;
import com.aldalix.dasheng.R;

public class TimeLimitFreeActivity_ViewBinding implements Unbinder {
  private TimeLimitFreeActivity target;

  @UiThread
  public TimeLimitFreeActivity_ViewBinding(TimeLimitFreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeLimitFreeActivity_ViewBinding(TimeLimitFreeActivity target, View source) {
    this.target = target;

    target.lvTimeLimit = Utils.findRequiredViewAsType(source, R.id.lv_time_limit, "field 'lvTimeLimit'", MyListView.class);
    target.lvTrailer = Utils.findRequiredViewAsType(source, R.id.lv_trailer, "field 'lvTrailer'", MyListView.class);
    target.countDownOnline = Utils.findRequiredViewAsType(source, R.id.count_down_online, "field 'countDownOnline'", CountdownView.class);
    target.countDownNext = Utils.findRequiredViewAsType(source, R.id.count_down_next, "field 'countDownNext'", CountdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLimitFreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTimeLimit = null;
    target.lvTrailer = null;
    target.countDownOnline = null;
    target.countDownNext = null;
  }
}
