/*
 * Declares an empty presenter that ties BasePresenter to the SimpleContract view and presenter
 * types.
 */
package com.aldalix.dasheng.presenter;

import com.aldalix.dasheng.base.BasePresenter;
import com.aldalix.dasheng.contract.SimpleContract;

public class ReadBasePresenter extends BasePresenter<SimpleContract.SimpleView> implements SimpleContract.SimplePresenter{



}
