/*
 * Finds CenterBooksClassifyActivity's grid by id, in the given source view or the activity's decor
 * view, and assigns it to booksCoverGv. findRequiredViewAsType throws when the view is missing or
 * not a MyGridView. unbind nulls the field and throws IllegalStateException if called a second
 * time.
 */
package com.aldalix.dasheng.view.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.custom.MyGridView;
import com.aldalix.dasheng.R;

public class CenterBooksClassifyActivity_ViewBinding implements Unbinder {
  private CenterBooksClassifyActivity target;

  @UiThread
  public CenterBooksClassifyActivity_ViewBinding(CenterBooksClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterBooksClassifyActivity_ViewBinding(CenterBooksClassifyActivity target,
      View source) {
    this.target = target;

    target.booksCoverGv = Utils.findRequiredViewAsType(source, R.id.books_cover_gv, "field 'booksCoverGv'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterBooksClassifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.booksCoverGv = null;
  }
}
