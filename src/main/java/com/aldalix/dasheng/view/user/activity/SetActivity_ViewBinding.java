/*
 * Connects each of SetActivity's eight view fields to the view with the matching id under a root
 * view, and sets them all back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as that root, and unbind may run only once per binding.
 */
package com.aldalix.dasheng.view.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // The decor view is the top of the window's view tree, so every id in the activity's content
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the quoted field if the id is missing or the
    // view is of another type, so the layout must hold all eight views.
    target.tvAutobuy = Utils.findRequiredViewAsType(source, R.id.tv_autobuy, "field 'tvAutobuy'", LinearLayout.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.llClearcache = Utils.findRequiredViewAsType(source, R.id.ll_clearcache, "field 'llClearcache'", LinearLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    target.btOutlogin = Utils.findRequiredViewAsType(source, R.id.bt_outlogin, "field 'btOutlogin'", Button.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    target.llPingfen = Utils.findRequiredViewAsType(source, R.id.ll_pingfen, "field 'llPingfen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAutobuy = null;
    target.tvCache = null;
    target.llClearcache = null;
    target.llAbout = null;
    target.btOutlogin = null;
    target.tvVersion = null;
    target.llVersion = null;
    target.llPingfen = null;
  }
}
