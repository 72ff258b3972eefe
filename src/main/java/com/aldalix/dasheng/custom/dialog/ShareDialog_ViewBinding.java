/*
 * Connects a ShareDialog to nine views of its content by resource id and later releases them. The
 * constructors assign each field through ButterKnife lookups, which fail with an exception naming
 * the field when an id is absent or the view has the wrong type. unbind then nulls the same fields
 * so the dialog stops holding its views, and it may run only once.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private ShareDialog target;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    target.ivWeixincircle = Utils.findRequiredViewAsType(source, R.id.iv_weixincircle, "field 'ivWeixincircle'", ImageView.class);
    target.tvWeixincircle = Utils.findRequiredViewAsType(source, R.id.tv_weixincircle, "field 'tvWeixincircle'", TextView.class);
    target.llWeixincircle = Utils.findRequiredViewAsType(source, R.id.ll_weixincircle, "field 'llWeixincircle'", LinearLayout.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.bottomDriver = Utils.findRequiredView(source, R.id.bottom_driver, "field 'bottomDriver'");
    target.tvQuxiao = Utils.findRequiredViewAsType(source, R.id.tv_quxiao, "field 'tvQuxiao'", TextView.class);
    target.readShareView = Utils.findRequiredViewAsType(source, R.id.read_shareview, "field 'readShareView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind finds target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWeixin = null;
    target.tvWeixin = null;
    target.llWeixin = null;
    target.ivWeixincircle = null;
    target.tvWeixincircle = null;
    target.llWeixincircle = null;
    target.bottomDriver = null;
    target.tvQuxiao = null;
    target.readShareView = null;
  }
}
