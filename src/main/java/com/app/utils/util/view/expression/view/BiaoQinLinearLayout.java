/*
 * Emoticon picker panel that takes turns on screen with the soft keyboard. Callers set it up
 * through configView and addList. The first showOrHideView that opens it, or a window focus gain,
 * runs buildPages. That builds a ViewPager with one GridView per usable item list, plus optional
 * radio-button page dots. Tapping a cell sends the item to ExpressionCache.matchExpression
 * together with the edit view. A null pageViews marks the pages as not yet built.
 */
package com.app.utils.util.view.expression.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ViewUtil;
import com.app.utils.util.view.expression.ExpressionCache;
import com.app.utils.util.view.expression.adapter.ExpressionGridAdapter;
import com.app.utils.util.view.expression.adapter.ExpressionPagerAdapter;
import com.app.utils.util.view.expression.data.ExpressionItem;
import com.app.utils.util.view.expression.data.ExpressionItemList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描　述：自定义表情选择LinearLayout
 */
public class BiaoQinLinearLayout extends LinearLayout implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    private BiaoQinEditView msgEditView; // 输入内容的view
    /**
     * Each entry becomes one page, but buildPages reads this only once, so lists added after the
     * pages exist are not shown.
     */
    protected List<ExpressionItemList> expressionLists = new ArrayList<>();

    private View triggerView;// 点击出发点击事件的view

    private InputMethodManager inputMethodManager;
    private Activity activity;

    private RadioGroup indicatorGroup; // 显示点的容器
    private ViewPager viewPager;
    private List<View> pageViews; // 容器中放入多个gridview显示多页表情
    private int numColumns = 5; // 列数，默认列数5
    /**
     * -1 means no page dots: initViews then never creates indicatorGroup.
     */
    private int selectImgResourceId = -1; // 点点背景资源的id

    public BiaoQinLinearLayout(Context context) {
        super(context);
    }

    public BiaoQinLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the children from scratch. The pager is always created, and the dot RadioGroup only
     * when a dot resource is set. The early return leaves indicatorGroup null, which later null
     * checks rely on.
     */
    private void initViews(Context mContext) {

        removeAllViews();
        setOrientation(VERTICAL);

        viewPager = new ViewPager(mContext);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(params);
        viewPager.setOnPageChangeListener(this);

        addView(viewPager);

        if (selectImgResourceId == -1) {
            return;
        }

        indicatorGroup = new RadioGroup(mContext);
        indicatorGroup.setOrientation(HORIZONTAL);
        indicatorGroup.setGravity(Gravity.CENTER);

        addView(indicatorGroup);


    }

    /**
     * 配置
     *
     * @param msgEditView    点击后可输入的edittext
     * @param triggerView    出发点击事件的view
     * @param activity       所在的activity
     */
    public void configView(BiaoQinEditView msgEditView, View triggerView, Activity activity) {

        this.msgEditView = msgEditView;
        this.triggerView = triggerView;
        this.activity = activity;
    }

    /**
     * 配置
     *
     * @param msgEditView    点击后可输入的edittext
     * @param triggerView    出发点击事件的view
     * @param numColumns     表情显示的列数,若为5，则每行显示5个
     * @param activity       所在的activity
     */
    public void configView(BiaoQinEditView msgEditView, View triggerView, int numColumns, Activity activity) {

        this.msgEditView = msgEditView;
        this.triggerView = triggerView;
        this.numColumns = numColumns;
        this.activity = activity;
    }

    /**
     * 配置
     *
     * @param msgEditView           点击后可输入的edittext
     * @param triggerView           出发点击事件的view
     * @param numColumns            表情显示的列数,若为5，则每行显示5个
     * @param selectImgResourceId   表情选择点的背景
     * @param activity              所在的activity
     */
    public void configView(BiaoQinEditView msgEditView, View triggerView, int numColumns, int selectImgResourceId, Activity activity) {

        // Of the three overloads, only this one sets the dot resource; the others keep whatever
        // value was there before.
        this.msgEditView = msgEditView;
        this.triggerView = triggerView;
        this.numColumns = numColumns;
        this.selectImgResourceId = selectImgResourceId;
        this.activity = activity;
    }


    /**
     * 添加表情数据
     *
     * @param expressionMap 表情的资源值集合
     * @param nameMap       表情的name集合
     */
    public void addList(Map<String, Integer> expressionMap, Map<String, String> nameMap) {

        ExpressionItemList list = new ExpressionItemList(expressionMap, nameMap);
        // The field is not final, so the null branch re-creates the list before adding.
        if (expressionLists != null) {
            expressionLists.add(list);
        } else {
            expressionLists = new ArrayList<>();
            expressionLists.add(list);
        }
    }

    /**
     * 切换表情列表的显示与隐藏
     */
    public void showOrHideView() {
        // Hiding: the panel goes GONE after 30 ms, the window is switched to adjust-resize, and
        // the keyboard is asked to show for the edit view. Showing: pages are built on first use,
        // the panel appears after 5 ms, and the keyboard is closed.
        if (getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }, 30);

            // activity must have been set through configView before the panel is toggled, or this
            // line throws.
            WindowManager.LayoutParams params = activity.getWindow()
                    .getAttributes();
            if (params.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                activity.getWindow().setAttributes(params);
            }

            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
            }

            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.showSoftInput(msgEditView, 0);
            }

        } else {
            if (pageViews == null) {
                buildPages();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(VISIBLE);
                }
            }, 5);

            ViewUtil.closeInputSoft(activity, msgEditView);
        }
    }

    public void setMsgEditView(BiaoQinEditView msgEditView) {
        this.msgEditView = msgEditView;
    }

    /**
     * Column count and dot resource are read only inside buildPages, so changing them after the
     * pages are built has no effect.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setSelectImgResourceId(int selectImgResourceId) {
        this.selectImgResourceId = selectImgResourceId;
    }

    private void buildPages() {

        if (expressionLists == null) {
            return;
        }

        // With no dot resource, indicatorGroup stays null, so the pager is also re-created every
        // time this method runs.
        if (viewPager == null || indicatorGroup == null) {
            initViews(getContext());
        }

        pageViews = new ArrayList<>();

        // This height value sets the grid row spacing and is subtracted again from the pager
        // height at the end.
        int space = (int) ScreenUtils.getHeightSize(40);
        for (int i = 0; i < expressionLists.size(); i++) {

            ExpressionItemList list = expressionLists.get(i);
            // Null lists are skipped, so a page index can differ from its index in
            // expressionLists.
            if (list != null && list.getList() != null) {

                GridView gv = new GridView(getContext());
                gv.setNumColumns(numColumns); // 按配置的列数显示
                gv.setVerticalSpacing(space); // 行间距
                gv.setAdapter(new ExpressionGridAdapter(list.getList(), getContext()));
                gv.setOnItemClickListener(this);

                pageViews.add(gv);

            }
        }

        // viewpager加载adapter
        viewPager.setAdapter(new ExpressionPagerAdapter(pageViews));

        // Dots are added only for more than one page and only when a resource is set. Each button
        // id equals its page index, and the first dot starts checked.
        if (pageViews.size() > 1 && selectImgResourceId != -1) {
            // 每页添加一个指示点
            for (int i = 0; i < pageViews.size(); i++) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setId(i);
                radioButton.setButtonDrawable(selectImgResourceId);
                radioButton.setPadding(5, 5, 5, 5);
                indicatorGroup.addView(radioButton);
                if (i == 0) {
                    indicatorGroup.check(i);
                }
            }
        }
        // 未设置指示点背景时没有指示点容器
        if (indicatorGroup != null) {
            indicatorGroup.setVisibility(VISIBLE);
        }

        // 整个表情view的高度
        int height = ScreenUtils.getHeightPixels() / 3;
        getLayoutParams().height = height;

        // viewpager的高度，减去固定的间隔
        viewPager.getLayoutParams().height = height - (int) ScreenUtils.getHeightSize(40);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Builds the pages 500 ms after the window gains focus. The check is repeated inside the
        // runnable because showOrHideView may build the pages during the delay.
        if (hasWindowFocus && pageViews == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageViews == null) {
                        buildPages();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item goes to whichever edit view configView or setMsgEditView set last.
        ExpressionItem item = (ExpressionItem) parent.getItemAtPosition(position);
        ExpressionCache.matchExpression(getContext(), item.getId(), item.getResourcesId(), msgEditView);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (indicatorGroup != null) {

            // Dot ids equal page positions, so checking the position selects the dot of the page
            // now shown.
            indicatorGroup.check(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
