/*
 * Shows coupons on three ViewPager pages, held in the fields unusedFragment, usedFragment and
 * expiredFragment. A three-button RadioGroup and a SimpleIndicator stay in sync with the pager.
 * Checking a radio button moves the pager, selecting a page checks the matching button, and scroll
 * offsets move the indicator. The title-bar icon opens an info dialog through DialogHelper. When a
 * result comes back for request code 1005, each of the three fragments reloads its data.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.TabFragmentAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.custom.SimpleIndicator;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.view.user.fragment.CouponsWSYFragment;
import com.aldalix.dasheng.view.user.fragment.CouponsYSXFragment;
import com.aldalix.dasheng.view.user.fragment.CouponsYSYFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 代金券
 */
public class CouponsActivity extends BaseActivity {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.list_indicator)
    SimpleIndicator listIndicator;
    @BindView(R.id.vp_contentView)
    ViewPager vpContentView;

    private CouponsWSYFragment unusedFragment;
    private CouponsYSYFragment usedFragment;
    private CouponsYSXFragment expiredFragment;

    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupons;
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        setTitle("代金券");
        // setFunctionIcon returns the icon view, and the click listener goes on that view. Each
        // click inflates a new dialog layout without a parent and passes width 270 to showCDialog
        // in the option map.
        setFunctionIcon(R.drawable.invalidname1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(CouponsActivity.this).inflate(R.layout.dialog_coupons, null);
                TextView tvClose = view.findViewById(R.id.tv_close);
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button dismisses the dialog through the same DialogHelper
                        // singleton that showed it.
                        DialogHelper.getInstance().dismissCDialog();
                    }
                });
                HashMap<String, Object> map = new HashMap<>();
                map.put("width", 270);
                DialogHelper.getInstance().showCDialog(view, CouponsActivity.this, map);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        //状态栏
        statusBarManager
                .with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme))
                .init();

        // Three indicator slots, one for each page added below.
        listIndicator.setIndicatorCount(3);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // The three radio ids map to pages 0, 1 and 2. Any other id leaves the pager
                // unchanged.
                if (i == R.id.radio_weishiyong) {
                    vpContentView.setCurrentItem(0);
                } else if (i == R.id.radio_yishiyong) {
                    vpContentView.setCurrentItem(1);
                } else if (i == R.id.radio_yiguoqi) {
                    vpContentView.setCurrentItem(2);
                }
            }
        });
        vpContentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Checks the RadioGroup child whose index equals the page. This relies on the
                // children being RadioButtons in page order. Checking it fires the checked-change
                // listener above, which sets the pager to the page it already shows.
                for (int i = 0; i < 3; i++) {
                    if (position == i) {
                        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                        radioButton.setChecked(true);
                        radioButton.invalidate();
                        radioButton.requestLayout();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The order of this list sets the page indexes: unused is 0, used is 1, expired is 2. It
        // must match the radio-id mapping and the child order.
        fragments = new ArrayList<>();
        unusedFragment = new CouponsWSYFragment();
        usedFragment = new CouponsYSYFragment();
        expiredFragment = new CouponsYSXFragment();

        fragments.add(unusedFragment);
        fragments.add(usedFragment);
        fragments.add(expiredFragment);

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        vpContentView.setAdapter(tabFragmentAdapter);
        // ViewPager treats an offscreen limit below 1 as 1, so the pages next to the current one
        // stay created.
        vpContentView.setOffscreenPageLimit(0);
        vpContentView.setCurrentItem(0);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null checks matter because the fragment fields are assigned only in initViews.
        if (1005 == requestCode) {
            if (unusedFragment != null) {
                unusedFragment.refreshData();
            }
            if (usedFragment != null) {
                usedFragment.refreshData();
            }
            if (expiredFragment != null) {
                expiredFragment.refreshData();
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
