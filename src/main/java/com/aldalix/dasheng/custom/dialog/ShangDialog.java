/*
 * Shows a full-width dialog anchored to the bottom for a book. It holds the book's title, cover
 * and three numbers from BookShangZanInfo, a grid of options from ShangListPackage, and one button
 * whose label depends on whether the selected option's price exceeds the user's my_amount.
 * onCreate binds views, sizes the window, pulls book data from a hosting ReadActivity, builds the
 * adapter and colors, then wires the button, in that order, because each later step uses views
 * bound by the first. setMenuData, setShangDataList and setAdapterNighted may be called from
 * outside and return early while views are still unbound. The button's label doubles as its state,
 * choosing between ReadActivity.daShangBook and shangGotoPay.
 */
package com.aldalix.dasheng.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.glide.GlideImageView;
import com.app.utils.util.StringUtil;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.RewardListAdapter;
import com.aldalix.dasheng.bean.BookShangZanInfoPackage;
import com.aldalix.dasheng.bean.ShangListPackage;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.view.read.activity.ReadActivity;

import java.util.ArrayList;
import java.util.List;

public class ShangDialog extends Dialog {

    /**
     * The host activity; the data pull and both button actions happen only when it is a
     * ReadActivity.
     */
    private Activity activity;
    private SettingManager settingManager;
    /**
     * Read from SettingManager in initSettings and replaced by setAdapterNighted; it decides the
     * adapter styling and which color set initAdapterAndTheme applies.
     */
    private boolean nightMode;
    @BindView(R.id.tv_chaptername)
    TextView tvChaptername;
    @BindView(R.id.bottom_driver1)
    View bottomDriver1;
    @BindView(R.id.giv_img)
    GlideImageView givImg;
    @BindView(R.id.tv_yihuozan)
    TextView tvYihuozan;
    @BindView(R.id.tv_paiming)
    TextView tvPaiming;
    @BindView(R.id.tv_yihuozan_t)
    TextView tvYihuozanT;
    @BindView(R.id.tv_paiming_t)
    TextView tvPaimingT;
    @BindView(R.id.tv_useramount_t)
    TextView tvUseramountT;
    @BindView(R.id.tv_useramount)
    TextView tvUseramount;
    @BindView(R.id.bottom_driver2)
    View bottomDriver2;
    @BindView(R.id.bt_zengsong)
    Button btZengsong;
    @BindView(R.id.read_setting_ll_menu)
    LinearLayout readSettingLlMenu;
    @BindView(R.id.gridview)
    GridView gridview;


    //用户帐户情况 赞和排名
    private BookShangZanInfoPackage.BookShangZanInfo shangZanInfo = null;
    private CollectBookBean collectBook;


    /**
     * Only stores the arguments; no views exist until onCreate runs, so setter calls made before
     * then find them null.
     */
    public ShangDialog(@NonNull Activity activity, CollectBookBean collectBook) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.collectBook = collectBook;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shang);
        // Must come before every later step, since each of them reads @BindView fields that stay
        // null until this call.
        ButterKnife.bind(this);
        setDialogWindow();
        initSettings();
        initAdapterAndTheme();
        bindClickListeners();
    }

    /**
     * 设置Dialog窗口属性
     */
    private void setDialogWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and content height, with bottom gravity, so the dialog sits across the bottom
        // of the window.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * 初始化阅读设置相关
     */
    private void initSettings() {
        settingManager = SettingManager.getInstance();
        nightMode = settingManager.isNightMode();
        // Data comes only from a ReadActivity host; with any other activity, or when it has no
        // data yet, shangZanInfo stays null and every price check on the button label is skipped.
        if (activity instanceof ReadActivity) {
            BookShangZanInfoPackage.BookShangZanInfo shangZanData = ((ReadActivity) activity).getBookShangZanData();
            if (shangZanData == null)
                return;
            // The field is set before setMenuData is called, because setMenuData returns at once
            // while the field is null.
            shangZanInfo = shangZanData;
            setMenuData(shangZanData);
        }
    }

    /**
     * 设置需要显示的数据
     */
    public void setMenuData(final BookShangZanInfoPackage.BookShangZanInfo shangData) {
        // Checks the stored field, not the argument: before initSettings has stored data, calls do
        // nothing; afterwards the argument replaces the stored info even if the view checks below
        // fail.
        if (shangZanInfo == null)
            return;
        shangZanInfo = shangData;
        // Before onCreate the views are unbound and null, so the method stops after updating
        // shangZanInfo.
        if (readSettingLlMenu == null
                || bottomDriver1 == null
                || bottomDriver2 == null) {
            return;
        }
        if (tvChaptername == null) {
            return;
        }
        tvChaptername.setText("为《" + shangData.getShort_name() + "》打赏");

        // Falls back to the shujimorentu drawable when the cover cannot be loaded.
        givImg.load(shangData.getCover(), new RequestOptions().error(R.drawable.shujimorentu));

        // Concatenating with "" yields a String whatever type the getter returns, so setText
        // receives text rather than a resource id.
        tvYihuozan.setText(shangData.getAll_price() + "");
        tvPaiming.setText(shangData.getBook_order() + "");
        tvUseramount.setText(shangData.getMy_amount() + "");

        // With no options loaded, the button label is left as it is.
        if (shangDataList == null || shangDataList.size() <= 0) {
        } else {
            // A stored index above the list size falls back to the first option.
            if (selectedPos > shangDataList.size()) {
                selectedPos = 0;
            }
            // Example: if the selected price converts to 10 and my_amount is 5, then 10 > 5 and
            // the label becomes "余额不足，请充值"; with my_amount 10 it becomes "立即赠送".
            if (StringUtil.toInt(shangDataList.get(selectedPos).getPrice(), 0) > shangData.getMy_amount()) {
                btZengsong.setText("余额不足，请充值");
            } else {
                btZengsong.setText("立即赠送");
            }
        }
    }


    /**
     * Replaces the option list and rebuilds the grid, resetting the selection to the first option.
     */
    public void setShangDataList(List<ShangListPackage.ShangData> newShangList) {
        // A null or empty list keeps the previous options, so an empty update still rebuilds the
        // grid over the old list.
        if (newShangList != null && newShangList.size() > 0) {
            shangDataList = newShangList;
        }
        // Before onCreate only the list is stored; initAdapterAndTheme later builds the adapter
        // over it.
        if (gridview == null || newShangList == null)
            return;
        // A new adapter is built over the current list, since the one created in
        // initAdapterAndTheme was given the earlier list object.
        shangAdapter = new RewardListAdapter(shangDataList, activity);
        gridview.setAdapter(shangAdapter);
        shangAdapter.setIsNighted(nightMode);
        shangAdapter.setSelectPos(0);
        selectedPos = 0;
        shangAdapter.notifyDataSetChanged();
        // Same handler as in initAdapterAndTheme: it rechecks the clicked option's price against
        // the balance, then moves the selection.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Without stored info the label is not touched, but the selection still moves.
                if (shangZanInfo != null && shangDataList.size() > 0) {
                    if (StringUtil.toInt(shangDataList.get(pos).getPrice(), 0) > shangZanInfo.getMy_amount()) {
                        btZengsong.setText("余额不足，请充值");
                    } else {
                        btZengsong.setText("立即赠送");
                    }
                }
                selectedPos = pos;
                shangAdapter.setSelectPos(pos);
                shangAdapter.notifyDataSetChanged();
            }
        });
        // Sets the label for the newly selected first option right away instead of waiting for a
        // click.
        if (shangZanInfo != null && shangDataList.size() > 0) {
            if (selectedPos > shangDataList.size()) {
                selectedPos = 0;
            }
            if (StringUtil.toInt(shangDataList.get(selectedPos).getPrice(), 0) > shangZanInfo.getMy_amount()) {
                btZengsong.setText("余额不足，请充值");
            } else {
                btZengsong.setText("立即赠送");
            }
        }
    }

    /**
     * Adapter over shangDataList; it is replaced by setShangDataList and by each run of
     * initAdapterAndTheme.
     */
    RewardListAdapter shangAdapter;
    /**
     * Starts empty rather than null, so the grid can be built in onCreate before any options
     * arrive.
     */
    List<ShangListPackage.ShangData> shangDataList = new ArrayList<>();
    /**
     * Index of the chosen option, read by the button handler to pick the id passed to daShangBook.
     */
    int selectedPos = 0;

    /**
     * 初始化Adapter及其点击事件
     */
    private void initAdapterAndTheme() {
        // Called from onCreate and again from setAdapterNighted; each call replaces the adapter
        // and click handler and resets the adapter's highlighted option to the first.
        shangAdapter = new RewardListAdapter(shangDataList, activity);
        gridview.setAdapter(shangAdapter);
        shangAdapter.setIsNighted(nightMode);
        shangAdapter.setSelectPos(0);
        shangAdapter.notifyDataSetChanged();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                if (shangZanInfo != null && shangDataList.size() > 0) {
                    if (StringUtil.toInt(shangDataList.get(pos).getPrice(), 0) > shangZanInfo.getMy_amount()) {
                        btZengsong.setText("余额不足，请充值");
                    } else {
                        btZengsong.setText("立即赠送");
                    }
                }
                selectedPos = pos;
                shangAdapter.setSelectPos(pos);
                shangAdapter.notifyDataSetChanged();
            }
        });
        if (shangAdapter != null) {
            shangAdapter.setIsNighted(nightMode);
            shangAdapter.notifyDataSetChanged();
        }

        // Both branches color the same views, so a view added to one branch needs a color in the
        // other too, or a mode switch leaves its old color in place.
        if (nightMode) {
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_buy_bg_n));
            bottomDriver1.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_night));
            bottomDriver2.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_night));
            tvChaptername.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            tvYihuozan.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            tvPaiming.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            tvYihuozanT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvPaimingT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvUseramountT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvUseramount.setTextColor(ContextCompat.getColor(activity,R.color.buymenu_buy_n));

            btZengsong.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_zan_bg_night));
            btZengsong.setTextColor(ContextCompat.getColor(activity, R.color.qiehuan_textcolor_night));

        } else {
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_buy_bg_d));
            bottomDriver1.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_ri));
            bottomDriver2.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_ri));
            tvChaptername.setTextColor(ContextCompat.getColor(activity, R.color.read_font1));
            tvYihuozan.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_d));
            tvPaiming.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_d));
            tvYihuozanT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvPaimingT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvUseramountT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvUseramount.setTextColor(ContextCompat.getColor(activity,R.color.buymenu_buy_d));

            btZengsong.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_zan_bg_day));
            btZengsong.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    /**
     * 设置各种点击事件
     */
    private void bindClickListeners() {
        // The label written by the price checks decides the action here, so any change to those
        // strings must match the equals test below.
        btZengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens without options, since there is no id to send.
                if (shangDataList == null || shangDataList.size() <= 0)
                    return;
                // trim ignores surrounding whitespace in the label; any other label, including the
                // insufficient-balance one, leads to shangGotoPay.
                if (btZengsong.getText().toString().trim().equals("立即赠送")) {
                    if (activity instanceof ReadActivity) {
                        if (selectedPos > shangDataList.size()) {
                            selectedPos = 0;
                        }
                        ((ReadActivity) activity).daShangBook(shangDataList.get(selectedPos).getId());
                    }
                } else {
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).shangGotoPay();
                    }
                }
            }
        });
    }

    /**
     * 改变样式
     */
    public void setAdapterNighted(boolean nightMode) {
        // Stored first; if this is called before onCreate, initSettings later overwrites it with
        // SettingManager's value.
        this.nightMode = nightMode;
        if (readSettingLlMenu == null
                || bottomDriver1 == null
                || bottomDriver2 == null
                || gridview == null) {
            return;
        }
        if (tvChaptername == null) {
            return;
        }
        // Rebuilds the adapter over the current list as well as reapplying the colors.
        initAdapterAndTheme();
    }

}
