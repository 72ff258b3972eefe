/*
 * Hosts two record fragments in a ViewPager, chosen with a two-button RadioGroup that has a
 * SimpleIndicator sliding under it. Tapping a tab moves the pager, and a page change checks the
 * matching button and moves the indicator, so both controls stay in step whichever one the user
 * touches. Page order follows the fragments list: index 0 is AmountXHFragment and index 1 is
 * AmountCZFragment. A result for request code 1005 makes both fragments reload.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.TabFragmentAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.custom.SimpleIndicator;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.view.user.fragment.AmountCZFragment;
import com.aldalix.dasheng.view.user.fragment.AmountXHFragment;

import java.util.ArrayList;

public class AmountPayHistoryActivity extends BaseActivity {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.list_indicator)
    SimpleIndicator listIndicator;
    @BindView(R.id.vp_contentView)
    ViewPager vpContentView;

    /**
     * The adapter's data; its order decides which page each radio button selects.
     */
    private ArrayList<Fragment> fragments;

    private AmountXHFragment xhFragment;
    private AmountCZFragment czFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_amount;
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        setTitle("消费记录");
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .statusBarColorInt(ContextCompat.getColor(this,R.color.app_theme))
                .init();
        // Two segments, to match the two pages and the two buttons.
        listIndicator.setIndicatorCount(2);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other checked id leaves the pager where it is.
                if (checkedId == R.id.radio_xiaohao){
                    vpContentView.setCurrentItem(0);
                }else if (checkedId == R.id.radio_chongzhi){
                    vpContentView.setCurrentItem(1);
                }
            }
        });

        vpContentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the page index and the fractional offset as they change during a drag, so
                // the indicator can follow it.
                listIndicator.scroll(position,positionOffset);
            }
            @Override
            public void onPageSelected(int position) {
                // Assumes the group's first two children are the buttons, in page order. Checking
                // one fires the group listener, which then asks for the page that is already
                // current.
                for (int i = 0; i < 2; i++) {
                    if (position == i){
                        RadioButton btns = (RadioButton) radioGroup.getChildAt(i);
                        btns.setChecked(true);
                        btns.invalidate();
                        btns.requestLayout();
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        fragments = new ArrayList<>();
        xhFragment = new AmountXHFragment();
        czFragment = new AmountCZFragment();
        fragments.add(xhFragment);
        fragments.add(czFragment);

        // 使用ViewPager绑定Fragment
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        vpContentView.setAdapter(adapter);
        vpContentView.setOffscreenPageLimit(0);
        vpContentView.setCurrentItem(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1005 == requestCode){
            // The fragments exist only after initViews has run, which is why these null checks are
            // needed.
            if (xhFragment != null){
                xhFragment.refreshData();
            }

            if (czFragment != null){
                czFragment.refreshData();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }
}
