/*
 * Finds the three views that ReadEndActivity declares with @BindView by id, assigns them to its
 * fields, and sets them back to null on unbind. The one-argument constructor searches the window's
 * decor view. A missing or mistyped view makes construction throw, and a second unbind throws
 * IllegalStateException.
 */
package com.aldalix.dasheng.view.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.custom.MyGridView;
import com.aldalix.dasheng.R;

public class ReadEndActivity_ViewBinding implements Unbinder {
  private ReadEndActivity target;

  @UiThread
  public ReadEndActivity_ViewBinding(ReadEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadEndActivity_ViewBinding(ReadEndActivity target, View source) {
    this.target = target;

    target.btGotoShucheng = Utils.findRequiredViewAsType(source, R.id.bt_goto_shucheng, "field 'btGotoShucheng'", Button.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.mygridview = Utils.findRequiredViewAsType(source, R.id.mygridview, "field 'mygridview'", MyGridView.class);
  }

  /**
   * Clears target before the fields, so a repeated call fails at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btGotoShucheng = null;
    target.tvChange = null;
    target.mygridview = null;
  }
}
