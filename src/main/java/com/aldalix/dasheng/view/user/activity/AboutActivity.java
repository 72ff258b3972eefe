/*
 * Shows the about screen. It sets the title, gives the status bar the theme color with dark icons,
 * and prints the app name with its version. After repeated taps on the icon it shows the channel
 * in a toast.
 */
package com.aldalix.dasheng.view.user.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.AppUtils;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.utils.ChannelUtils;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_appname)
    TextView tvAppname;
    /**
     * Starts at 1, so after n taps the count is n + 1, and the toast check compares it with 6.
     */
    int clickCount = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        setTitle("关于");
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .statusBarColorInt(ContextCompat.getColor(this,R.color.app_theme))
                .init();
        // The version is read when the screen is built; for example, version 1.2.0 gives "大圣阅读
        // 1.2.0".
        tvAppname.setText("大圣阅读 " + AppUtils.getVersionName());
    }

    @Override
    protected void initData() {
        super.initData();
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count has no upper limit, so taps after the fifth push it to 7, 8 and so on,
                // and the == test fires exactly once for each activity instance.
                clickCount++;
                // 第五次点击图标时显示渠道号
                if (clickCount == 6){
                    ToastUtil.makeText(ChannelUtils.getWalleChannel(AboutActivity.this,"no_channel"));
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }
}
