package com.aldalix.dasheng.base;

import com.aldalix.dasheng.contract.BaseContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the presenter's subscriptions. detachView disposes every
 * subscription given to addDisposable, so no result reaches a detached view, and clears view.
 */
public class BasePresenter<V> implements BaseContract.BasePresenter<V> {

    protected V view;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        view = null;
    }

    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
