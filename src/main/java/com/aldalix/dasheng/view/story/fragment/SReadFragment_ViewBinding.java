/*
 * Looks up each widget of an SReadFragment by id under a given root view, stores it in the
 * fragment's fields, and clears those fields again on unbind. The constructor does every lookup at
 * once, so each id must exist under source with a compatible type, or ButterKnife throws and names
 * the field in its message. unbind works only once: it drops its target before nulling the fields,
 * and a second call throws.
 */
package com.aldalix.dasheng.view.story.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.CustomLinearLayout;
import com.aldalix.dasheng.custom.storyViewPager.ChildViewPager;

public class SReadFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how a repeated unbind is
     * detected.
     */
    private SReadFragment target;

    @UiThread
    public SReadFragment_ViewBinding(SReadFragment target, View source) {
        this.target = target;

        // There is no one-argument constructor here, so the caller must pass the root view to
        // search; this view is cast to ChildViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ChildViewPager.class);
        target.ivAuthorimg = Utils.findRequiredViewAsType(source, R.id.iv_authorimg, "field 'ivAuthorimg'", GlideImageView.class);
        target.tvStoryname = Utils.findRequiredViewAsType(source, R.id.tv_storyname, "field 'tvStoryname'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", CustomLinearLayout.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", CustomLinearLayout.class);
        target.tvDashang = Utils.findRequiredViewAsType(source, R.id.tv_dashang, "field 'tvDashang'", TextView.class);
        target.llDashang = Utils.findRequiredViewAsType(source, R.id.ll_dashang, "field 'llDashang'", CustomLinearLayout.class);
        target.tvDaireadsum = Utils.findRequiredViewAsType(source, R.id.tv_daireadsum, "field 'tvDaireadsum'", TextView.class);
        target.llNocardview = Utils.findRequiredViewAsType(source, R.id.ll_nocardview, "field 'llNocardview'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SReadFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.ivAuthorimg = null;
        target.tvStoryname = null;
        target.tvCollect = null;
        target.llCollect = null;
        target.tvComment = null;
        target.llComment = null;
        target.tvDashang = null;
        target.llDashang = null;
        target.tvDaireadsum = null;
        target.llNocardview = null;
    }
}
