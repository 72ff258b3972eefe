package com.aldalix.dasheng.view.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.custom.MyGridView;
import com.aldalix.dasheng.R;

/**
 * Binds the cover grid. findRequiredViewAsType throws if the id is missing or is not a MyGridView.
 */
public class FenLeiNvFragment_ViewBinding implements Unbinder {
  private FenLeiNvFragment target;

  @UiThread
  public FenLeiNvFragment_ViewBinding(FenLeiNvFragment target, View source) {
    this.target = target;

    target.booksCoverGv = Utils.findRequiredViewAsType(source, R.id.books_cover_gv, "field 'booksCoverGv'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenLeiNvFragment target = this.target;
    // unbind can run only once, and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The grid is released so the fragment does not hold the destroyed layout.
    target.booksCoverGv = null;
  }
}
