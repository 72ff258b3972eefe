package com.aldalix.dasheng.base;

import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;

/**
 * BaseFragment with a presenter. The first initPresenter creates it through createPresenter and
 * attaches this fragment as its view; onDestroy detaches it. Subclasses supply the presenter by
 * overriding createPresenter or newPresenter.
 */
public abstract class BaseMvpFragment extends BaseFragment {

    protected BaseContract.BasePresenter presenter;
    /**
     * Set by the subclasses that keep their bar helper; the base itself never assigns it.
     */
    protected ImmersionBar statusBarManager;

    /**
     * Defaults to newPresenter.
     */
    protected BaseContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * No presenter unless a subclass supplies one.
     */
    protected BaseContract.BasePresenter newPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initPresenter() {
        super.initPresenter();
        // A recreated view keeps the presenter made the first time.
        if (presenter == null) {
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
