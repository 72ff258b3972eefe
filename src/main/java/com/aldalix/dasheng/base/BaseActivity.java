package com.aldalix.dasheng.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.data.AppManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.view.user.activity.LoginActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Template for the app's screens. onCreate sets the layout from getLayoutId, binds the views and
 * then runs the hooks in order: initParams, initViews, initData, initPresenter. The title bar
 * (ids page_head_back, page_head_title, page_head_function_icon, page_head_function_text) is
 * optional; every lookup of it tolerates a layout without it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by the subclasses that keep their bar helper; the base itself never assigns it.
     */
    protected ImmersionBar statusBarManager;
    /**
     * Time of the last accepted click, shared by clickDelayed, clickDelayedTime and the
     * subclasses' own debounces.
     */
    protected long lastClickTime;
    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked so AppManager can reach the current screen and finish it.
        AppManager.getAppManager().addActivity(this);
        setContentBefore();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        View back = findViewById(R.id.page_head_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doBack(v);
                }
            });
        }
        initParams(getIntent().getExtras());
        initViews();
        initData();
        initPresenter();
    }

    protected abstract int getLayoutId();

    /**
     * Runs after super.onCreate and before the layout is set.
     */
    protected void setContentBefore() {
    }

    /**
     * params are the extras of the starting intent, or null.
     */
    protected void initParams(Bundle params) {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initPresenter() {
    }

    /**
     * Title-bar back button.
     */
    public void doBack(View view) {
        finish();
    }

    /**
     * Shows the title in the title bar and returns its view, or null when the layout has none.
     */
    public TextView setTitle(String title) {
        TextView titleView = findViewById(R.id.page_head_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        return titleView;
    }

    /**
     * Shows the icon on the right of the title bar and returns it, so the caller can set its
     * click listener.
     */
    public View setFunctionIcon(int resId) {
        ImageView iconView = findViewById(R.id.page_head_function_icon);
        if (iconView != null) {
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
        }
        return iconView;
    }

    /**
     * Shows the text button on the right of the title bar.
     */
    public void setFunctionText(String text) {
        TextView textView = findViewById(R.id.page_head_function_text);
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disposed together with the activity.
     */
    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * The server refused the stored login: it is dropped and the login screen opens with request
     * code 1005.
     */
    public void noLogin() {
        UserManager.getInstance().clearUserInfo();
        startActivityForResult(new Intent(this, LoginActivity.class), 1005);
    }

    /**
     * True when at least 1000 ms have passed since the last accepted click.
     */
    protected boolean clickDelayed() {
        return clickDelayedTime(1000);
    }

    /**
     * True, and the click recorded, when more than delayTime ms have passed since the last
     * accepted click; false otherwise.
     */
    protected boolean clickDelayedTime(int delayTime) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > delayTime) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        // Drops this activity's bar settings, fragments' and dialogs' included.
        ImmersionBar.with(this).destroy();
        // Only a finishing activity leaves the stack; finish() on one that is being recreated
        // would end its new instance too.
        if (isFinishing()) {
            AppManager.getAppManager().finishActivity(this);
        }
    }
}
