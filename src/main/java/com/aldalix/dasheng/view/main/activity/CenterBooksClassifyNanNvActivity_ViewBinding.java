/*
 * Finds CenterBooksClassifyNanNvActivity's ViewPager and ScrollTab by id, in the given source view
 * or the activity's decor view, and stores them in its fields. findRequiredViewAsType throws when
 * either view is missing or has another type. unbind clears target first and then both fields, so
 * a repeat call throws IllegalStateException.
 */
package com.aldalix.dasheng.view.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.scrolltab.ScrollTab;

public class CenterBooksClassifyNanNvActivity_ViewBinding implements Unbinder {
  private CenterBooksClassifyNanNvActivity target;

  @UiThread
  public CenterBooksClassifyNanNvActivity_ViewBinding(CenterBooksClassifyNanNvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterBooksClassifyNanNvActivity_ViewBinding(CenterBooksClassifyNanNvActivity target,
      View source) {
    this.target = target;

    target.vpContentView = Utils.findRequiredViewAsType(source, R.id.vp_contentView, "field 'vpContentView'", ViewPager.class);
    target.stabTab11 = Utils.findRequiredViewAsType(source, R.id.stab_tab11, "field 'stabTab11'", ScrollTab.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterBooksClassifyNanNvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContentView = null;
    target.stabTab11 = null;
  }
}
