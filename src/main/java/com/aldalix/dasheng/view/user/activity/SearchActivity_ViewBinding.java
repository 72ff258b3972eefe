/*
 * Binds SearchActivity's view fields to the views with matching ids under a given root, failing
 * with a message naming the field when a view is missing or of the wrong type. It also routes
 * clicks on the history tag layout to onViewClicked. unbind nulls every bound field and detaches
 * that click listener, and it can run only once.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.AutoFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Keeps the history tag layout so unbind can remove the click listener set on it.
   */
  private View view2131296287;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'editTextSearch'", EditText.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.imageViewSearch = Utils.findRequiredViewAsType(source, R.id.imageView_search, "field 'imageViewSearch'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.aflTuijian = Utils.findRequiredViewAsType(source, R.id.afl_tuijian, "field 'aflTuijian'", AutoFlowLayout.class);
    target.llTuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'llTuijian'", LinearLayout.class);
    target.ivDelallHistory = Utils.findRequiredViewAsType(source, R.id.iv_delallHistory, "field 'ivDelallHistory'", ImageView.class);
    // Found first as a plain View, so the same instance can be cast into the field and then given
    // the click listener. Its message names both uses.
    view = Utils.findRequiredView(source, R.id.afl_myhistory, "field 'aflMyhistory' and method 'onViewClicked'");
    target.aflMyhistory = Utils.castView(view, R.id.afl_myhistory, "field 'aflMyhistory'", AutoFlowLayout.class);
    view2131296287 = view;
    // DebouncingOnClickListener passes a click to doClick only if no other debounced click was
    // already taken in the same main-thread cycle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llMyhistory = Utils.findRequiredViewAsType(source, R.id.ll_myhistory, "field 'llMyhistory'", LinearLayout.class);
    target.prlvListview = Utils.findRequiredViewAsType(source, R.id.prlv_listview, "field 'prlvListview'", PullToRefreshListView.class);
    target.llScrollview = Utils.findRequiredViewAsType(source, R.id.ll_scrollview, "field 'llScrollview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.imageViewBack = null;
    target.ivSearch = null;
    target.editTextSearch = null;
    target.ivDel = null;
    target.imageViewSearch = null;
    target.rlSearch = null;
    target.aflTuijian = null;
    target.llTuijian = null;
    target.ivDelallHistory = null;
    target.aflMyhistory = null;
    target.llMyhistory = null;
    target.prlvListview = null;
    target.llScrollview = null;

    // Removing the listener drops the view's reference to the activity.
    view2131296287.setOnClickListener(null);
    view2131296287 = null;
  }
}
