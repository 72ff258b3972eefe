package com.aldalix.dasheng.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.view.user.activity.LoginActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Template for the app's fragments. onCreateView inflates getLayoutId and binds the views;
 * onViewCreated runs the hooks in order: initParams, initViews, initData, initPresenter. They run
 * again each time the view is recreated. The binding is released in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity, set on attach.
     */
    protected Activity activity;
    private Unbinder unbinder;
    private CompositeDisposable compositeDisposable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initParams(getArguments());
        initViews(savedInstanceState);
        initData();
        initPresenter();
    }

    protected abstract int getLayoutId();

    /**
     * params are the fragment's arguments, or null.
     */
    protected void initParams(Bundle params) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initPresenter() {
    }

    /**
     * Disposed together with the fragment.
     */
    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * The server refused the stored login. A user who was logged in loses the stored login and
     * gets the login screen (request 1005, answered to this fragment); without a stored login
     * nothing opens, so tabs that load user data for a guest stay where they are.
     */
    public void noLogin() {
        if (UserManager.getInstance().isLogin()) {
            UserManager.getInstance().clearUserInfo();
            startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
