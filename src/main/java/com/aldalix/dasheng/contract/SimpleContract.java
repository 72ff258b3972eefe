/*
 * An empty presenter and view pair that carries only the base contract methods.
 */
package com.aldalix.dasheng.contract;

public interface SimpleContract extends BaseContract {
    interface SimplePresenter extends BasePresenter<SimpleView> {

    }

    interface SimpleView extends NoLoginView {

    }
}
