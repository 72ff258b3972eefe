/*
 * Presenters bind a view with attachView and release it with detachView.
 */
package com.aldalix.dasheng.contract;

public interface BaseContract {

    interface BasePresenter<T> {
        void attachView(T view);//绑定View

        void detachView();//解绑View
    }

    interface NoLoginView{
        void noLogin();
    }
}
