package com.aldalix.dasheng.base;

import android.view.View;

import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;

/**
 * BaseActivity with a presenter. initPresenter creates it through createPresenter and attaches
 * this screen as its view; onDestroy detaches it. A 401 reported by the presenter reaches
 * noLogin, inherited from BaseActivity.
 */
public abstract class BaseMVPActivity<P extends BaseContract.BasePresenter> extends BaseActivity
        implements BaseContract.NoLoginView {

    protected P presenter;
    /**
     * Set by the subclasses that keep their bar helper; the base itself never assigns it.
     */
    protected ImmersionBar immersionBar;

    /**
     * Declared with the raw contract type: subclasses return BaseContract.BasePresenter and the
     * result is taken as P.
     */
    protected abstract BaseContract.BasePresenter createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = (P) createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /**
     * Same icon slot as setFunctionIcon.
     */
    public View setRightIcon(int resId) {
        return setFunctionIcon(resId);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
