/*
 * Binds PayDialog's four fields from the dialog's decor view and gives both payment rows click
 * listeners that call onViewClicked. Each listener is ButterKnife's DebouncingOnClickListener,
 * which ignores a further click that arrives before the previous one has finished being handled.
 * The two clickable rows are also kept in fields of their own, so unbind can remove their
 * listeners after the target's fields are cleared. unbind may run only once.
 */
package com.aldalix.dasheng.custom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  private View wxClickView;

  private View zfbClickView;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    View view;
    // The message names both the field and the method, so a missing row reports what needed it.
    view = Utils.findRequiredView(source, R.id.rl_wx_dialog, "field 'rlWxDialog' and method 'onViewClicked'");
    // The same untyped view is then checked as a RelativeLayout, so one lookup serves both the
    // field and the listener.
    target.rlWxDialog = Utils.castView(view, R.id.rl_wx_dialog, "field 'rlWxDialog'", RelativeLayout.class);
    wxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivIco21 = Utils.findRequiredViewAsType(source, R.id.iv_ico21, "field 'ivIco21'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_zfb_dialog, "field 'rlZfbDialog' and method 'onViewClicked'");
    target.rlZfbDialog = Utils.castView(view, R.id.rl_zfb_dialog, "field 'rlZfbDialog'", RelativeLayout.class);
    zfbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialog target = this.target;
    // Bindings clear only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon1 = null;
    target.rlWxDialog = null;
    target.ivIco21 = null;
    target.rlZfbDialog = null;

    // The kept row references are used here because the target's fields were nulled just above.
    wxClickView.setOnClickListener(null);
    wxClickView = null;
    zfbClickView.setOnClickListener(null);
    zfbClickView = null;
  }
}
