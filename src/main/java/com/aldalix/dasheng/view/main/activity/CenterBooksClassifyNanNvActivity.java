/*
 * Shows two pages of categories, male and female, each hosted in its own fragment in a ViewPager
 * under a ScrollTab strip. initViews sets the tab titles, links the tabs and the pager in both
 * directions, and fills the pager with the two fragments in the same order as the titles. The
 * other lifecycle hooks only call their base versions.
 */
package com.aldalix.dasheng.view.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.TabFragmentAdapter;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.custom.scrolltab.ScrollTab;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.view.user.fragment.FenLeiNanFragment;
import com.aldalix.dasheng.view.user.fragment.FenLeiNvFragment;

import java.util.ArrayList;
import java.util.List;

public class CenterBooksClassifyNanNvActivity extends BaseActivity {


    @BindView(R.id.stab_tab11)
    ScrollTab stabTab11;
    @BindView(R.id.vp_contentView)
    ViewPager vpContentView;


    /**
     * 标签
     */
    List<String> tabTitles = new ArrayList<>();
    /**
     * fragment的集合
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fenlei;
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);

        setTitle("分类");
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();

        //为tabTitles添加标签名
        tabTitles.add("男生");
        // Title order has to match the fragments list below: index 0 is FenLeiNanFragment, index 1
        // is FenLeiNvFragment.
        tabTitles.add("女生");
        //设置标签
        stabTab11.setTitles(tabTitles);
        //关联viewpager
        stabTab11.setViewPager(vpContentView);
        //设置监听
        stabTab11.setOnTabListener(new ScrollTab.OnTabListener() {
            // A tab tap moves the pager to the same index with a smooth scroll.
            @Override
            public void onChange(int position, View view) {
                vpContentView.setCurrentItem(position, true);
            }
        });
        // Every callback here is empty, so page changes trigger no extra work.
        vpContentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        fragments = new ArrayList<>();
        FenLeiNanFragment nannv_fragment = new FenLeiNanFragment();
        FenLeiNvFragment nv_fragment = new FenLeiNvFragment();
        fragments.add(nannv_fragment);
        fragments.add(nv_fragment);
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(),fragments);
        vpContentView.setAdapter(tabFragmentAdapter);
        // ViewPager treats a limit below 1 as 1, so the neighbouring page is still kept alive.
        vpContentView.setOffscreenPageLimit(0);
        // Opens on the first tab.
        vpContentView.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's views right after the base onCreate.
        ButterKnife.bind(this);
    }

}
