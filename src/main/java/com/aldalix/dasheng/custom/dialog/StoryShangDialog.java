/*
 * Builds a bottom-anchored dialog that shows the user's balance, up to three top entries from a
 * StoryRewardTopPackage.ContentBean, and a grid of ShangListPackage.ShangData items with one
 * selected position. setMenuData and setShangDataList store their data in storyContent and
 * shangList, and they draw it only once the views are bound. onCreate binds the views and then
 * draws the stored data through setupShangGrid. The grid click handlers keep selectedPos in step
 * with the adapter and relabel the bottom button by comparing the selected item's price with the
 * balance. The button's click handler reads that label back to choose between the listener's
 * onClick, given the item id, and onGoPay.
 */
package com.aldalix.dasheng.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.glide.GlideImageView;
import com.app.utils.util.LogUtils;
import com.app.utils.util.StringUtil;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.ShangListAdapter;
import com.aldalix.dasheng.bean.ShangListPackage;
import com.aldalix.dasheng.bean.StoryRewardTopPackage;
import com.aldalix.dasheng.listener.ShangClickListener;

import java.util.ArrayList;
import java.util.List;

public class StoryShangDialog extends Dialog {
    @BindView(R.id.dialog_gv_second)
    GlideImageView dialogGvSecond;
    @BindView(R.id.dialog_tv_nickerSecond)
    TextView dialogTvNickerSecond;
    @BindView(R.id.dialog_tv_priceSecond)
    TextView dialogTvPriceSecond;
    @BindView(R.id.dialog_gv_first)
    GlideImageView dialogGvFirst;
    @BindView(R.id.dialog_tv_nickerFirst)
    TextView dialogTvNickerFirst;
    @BindView(R.id.dialog_tv_priceFirst)
    TextView dialogTvPriceFirst;
    @BindView(R.id.dialog_gv_third)
    GlideImageView dialogGvThird;
    @BindView(R.id.dialog_tv_nickerThird)
    TextView dialogTvNickerThird;
    @BindView(R.id.dialog_tv_priceThird)
    TextView dialogTvPriceThird;
    @BindView(R.id.ll_dialog_second)
    LinearLayout llDialogSecond;
    @BindView(R.id.ll_dialog_first)
    LinearLayout llDialogFirst;
    @BindView(R.id.ll_dialog_third)
    LinearLayout llDialogThird;
    @BindView(R.id.ll_rewardTop)
    LinearLayout llRewardTop;
    @BindView(R.id.story_gridView)
    GridView storyGridView;
    @BindView(R.id.bt_zengsong)
    Button btZengsong;
    @BindView(R.id.tv_story_userAmount)
    TextView tvStoryUserAmount;
    @BindView(R.id.dialog_storyShang_close)
    ImageView dialogStoryShangClose;
    @BindView(R.id.ll_storyShang_close)
    LinearLayout llStoryShangClose;

    /**
     * Context handed to ShangListAdapter when the grid adapter is created.
     */
    private Activity activity;
    List<ShangListPackage.ShangData> initialShangList;
    /**
     * Receives the button's outcome; set through setOnClickShangListener, and it must be set
     * before the button is tapped with a non-empty list, because the click handler calls it
     * without a null check.
     */
    ShangClickListener clickListener;

    // 数据
    StoryRewardTopPackage.ContentBean storyContent=null;
    /**
     * Starts as an empty list and is only ever replaced by a non-empty one, so the handlers that
     * read it never see null; a null or empty update keeps the previous items.
     */
    List<ShangListPackage.ShangData> shangList = new ArrayList<>();

    /**
     * Only the activity is kept; the storyContent and shangList arguments are not stored, so the
     * dialog's data comes only through setMenuData and setShangDataList.
     */
    public StoryShangDialog(@NonNull Activity context, StoryRewardTopPackage.ContentBean storyContent, List<ShangListPackage.ShangData> shangList) {
        super(context, R.style.ReadSettingDialog);
        this.activity = context;
    }

    /**
     * Created by whichever of setupShangGrid or setShangDataList first runs with views bound and
     * storyContent set; later calls reuse it through setData.
     */
    ShangListAdapter gridAdapter;
    /**
     * Index into shangList of the chosen item, mirrored into the adapter with setSelectPos; it is
     * reset to 0 when a newer list is too short for it.
     */
    int selectedPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_story_shang);
        // Must follow setContentView, because binding searches the window's decor view, which
        // holds the inflated layout only after that call.
        ButterKnife.bind(this);
        configureWindow();
        // Runs after binding because it writes to the views; it draws nothing unless setMenuData
        // already stored storyContent before the dialog was shown.
        setupShangGrid();
        setupClicks();
    }

    /**
     * Makes the dialog span the full width, size its height to its content and sit at the bottom
     * edge; the fetched attributes are written back with setAttributes so the window applies them.
     */
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * Stores the content and, if the views are already bound, shows the balance and fills the top
     * slots in order from getReward_top. Called before onCreate it only stores the content, which
     * setupShangGrid draws later. A null argument changes nothing, and the button label is not
     * recomputed here.
     */
    public void setMenuData(StoryRewardTopPackage.ContentBean storyContent) {
        if (null == storyContent) {
            return;
        }
        this.storyContent=storyContent;
        // tvStoryUserAmount stays null until ButterKnife.bind runs in onCreate, so this check
        // tells whether the views exist yet.
        if (null == tvStoryUserAmount) {
            return;
        }
        tvStoryUserAmount.setText(String.valueOf(storyContent.getAmount()));
        List<StoryRewardTopPackage.ContentBean.RewardTopBean> reward_top = storyContent.getReward_top();
        if (reward_top != null && reward_top.size() > 0) {
            // Each branch fills exactly as many slots as there are entries; a list of four or more
            // entries matches no branch and changes no slot, and slots that are not filled keep
            // whatever they showed before.
            if (reward_top.size() == 1) {
                dialogGvFirst
                        .load(reward_top.get(0).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerFirst.setText(reward_top.get(0).getNicker());
                dialogTvPriceFirst.setText(reward_top.get(0).getPrice());
            } else if (reward_top.size() == 2) {
                dialogGvFirst
                        .load(reward_top.get(0).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerFirst.setText(reward_top.get(0).getNicker());
                dialogTvPriceFirst.setText(reward_top.get(0).getPrice());

                dialogGvSecond
                        .load(reward_top.get(1).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerSecond.setText(reward_top.get(1).getNicker());
                dialogTvPriceSecond.setText(reward_top.get(1).getPrice());
            } else if (reward_top.size() == 3) {
                dialogGvFirst
                        .load(reward_top.get(0).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerFirst.setText(reward_top.get(0).getNicker());
                dialogTvPriceFirst.setText(reward_top.get(0).getPrice());

                dialogGvSecond
                        .load(reward_top.get(1).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerSecond.setText(reward_top.get(1).getNicker());
                dialogTvPriceSecond.setText(reward_top.get(1).getPrice());

                dialogGvThird
                        .load(reward_top.get(2).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerThird.setText(reward_top.get(2).getNicker());
                dialogTvPriceThird.setText(reward_top.get(2).getPrice());
            }
        }
    }

    /**
     * Stores a non-empty list. Once the views are bound and storyContent is set, it also pushes
     * the list into the grid, registers the item click handler again, and repeats the balance,
     * top-three and button-label refresh that setupShangGrid does. Before onCreate, or before
     * setMenuData, it only stores the list.
     */
    public void setShangDataList(List<ShangListPackage.ShangData> shangList) {
        LogUtils.e("1");

        if (shangList!=null&&shangList.size()>0) {
            this.shangList=shangList;
        }

        if (storyGridView == null) {
            return;
        }
        if (storyContent == null) {
            return;
        }
        // First draw with the views ready: build the adapter on the stored list and select item 0.
        if (gridAdapter==null){
            gridAdapter = new ShangListAdapter(
                    this.shangList, activity);
            storyGridView.setAdapter(gridAdapter);
            gridAdapter.setIsNighted(false);
            gridAdapter.setSelectPos(0);
            selectedPos=0;
        }else {
            gridAdapter.setData(this.shangList);
            // Keeps selectedPos a valid index after the list shrinks; for example, position 5 with
            // a new 3-item list becomes 0. This must happen before the label check below calls
            // shangList.get(selectedPos).
            if (selectedPos >= this.shangList.size()) {
                selectedPos = 0;
                gridAdapter.setSelectPos(0);
            }
        }

        // Replaces the handler that setupShangGrid may have installed; both handlers behave the
        // same way.
        storyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (storyContent != null && StoryShangDialog.this.shangList != null) {
                    // The price text is parsed by StringUtil.toInt with 0 given as the default.
                    // With an amount of 30, a price of "50" gives 50 > 30 and the low-balance
                    // label, while "30" gives the send-now label.
                    int price = StringUtil.toInt(StoryShangDialog.this.shangList.get(position).getPrice(), 0);
                    if (price > storyContent.getAmount()) {
                        btZengsong.setText("余额不足，请充值");
                    } else {
                        btZengsong.setText("立即赠送");
                    }
                }
                // The adapter gets the new position and is redrawn so that the highlight moves to
                // the tapped item.
                selectedPos = position;
                gridAdapter.setSelectPos(position);
                gridAdapter.notifyDataSetChanged();
            }
        });

        gridAdapter.notifyDataSetChanged();
        // 底部显示的书币数量
        if (null == tvStoryUserAmount) {
            return;
        }
        try {
            tvStoryUserAmount.setText(String.valueOf(storyContent.getAmount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 前三名显示
        List<StoryRewardTopPackage.ContentBean.RewardTopBean> reward_top = storyContent.getReward_top();
        if (reward_top != null && reward_top.size() > 0) {
            if (reward_top.size() == 1) {
                dialogGvFirst
                        .load(reward_top.get(0).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerFirst.setText(reward_top.get(0).getNicker());
                dialogTvPriceFirst.setText(reward_top.get(0).getPrice());
            } else if (reward_top.size() == 2) {
                dialogGvFirst
                        .load(reward_top.get(0).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerFirst.setText(reward_top.get(0).getNicker());
                dialogTvPriceFirst.setText(reward_top.get(0).getPrice());

                dialogGvSecond
                        .load(reward_top.get(1).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerSecond.setText(reward_top.get(1).getNicker());
                dialogTvPriceSecond.setText(reward_top.get(1).getPrice());
            } else if (reward_top.size() == 3) {
                dialogGvFirst
                        .load(reward_top.get(0).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerFirst.setText(reward_top.get(0).getNicker());
                dialogTvPriceFirst.setText(reward_top.get(0).getPrice());

                dialogGvSecond
                        .load(reward_top.get(1).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerSecond.setText(reward_top.get(1).getNicker());
                dialogTvPriceSecond.setText(reward_top.get(1).getPrice());

                dialogGvThird
                        .load(reward_top.get(2).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerThird.setText(reward_top.get(2).getNicker());
                dialogTvPriceThird.setText(reward_top.get(2).getPrice());
            }
        }
        // Sets the label for the current selection, so it matches the balance before any tap;
        // selectedPos was brought into range above.
        if (storyContent != null && this.shangList != null) {
            int price = StringUtil.toInt(this.shangList.get(selectedPos).getPrice(), 0);
            if (price > storyContent.getAmount()) {
                btZengsong.setText("余额不足，请充值");
            } else {
                btZengsong.setText("立即赠送");
            }
        }
    }

    /**
     * First draw, called from onCreate: it wires the grid click handler, builds or refreshes the
     * adapter from shangList, and shows the balance, top entries and button label. It returns
     * before touching the grid while storyContent is null, so the grid has no adapter until
     * setShangDataList runs with content set.
     */
    private void setupShangGrid() {
        LogUtils.e("2");

        if (storyContent == null) {
            return;
        }
        storyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (storyContent != null && shangList != null) {
                    int price = StringUtil.toInt(shangList.get(position).getPrice(), 0);
                    if (price > storyContent.getAmount()) {
                        btZengsong.setText("余额不足，请充值");
                    } else {
                        btZengsong.setText("立即赠送");
                    }
                }
                selectedPos = position;
                gridAdapter.setSelectPos(position);
                gridAdapter.notifyDataSetChanged();
            }
        });



        if (gridAdapter==null) {
            gridAdapter = new ShangListAdapter(
                    shangList, activity);
            storyGridView.setAdapter(gridAdapter);
            gridAdapter.setIsNighted(false);
            gridAdapter.setSelectPos(0);
            selectedPos=0;
            gridAdapter.notifyDataSetChanged();
        }else {
            gridAdapter.setData(shangList);
        }

        // 底部显示的书币数量
        tvStoryUserAmount.setText(String.valueOf(storyContent.getAmount()));
        // 前三名显示
        List<StoryRewardTopPackage.ContentBean.RewardTopBean> reward_top = storyContent.getReward_top();
        if (reward_top != null && reward_top.size() > 0) {
            if (reward_top.size() == 1) {
                dialogGvFirst
                        .load(reward_top.get(0).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerFirst.setText(reward_top.get(0).getNicker());
                dialogTvPriceFirst.setText(reward_top.get(0).getPrice());
            } else if (reward_top.size() == 2) {
                dialogGvFirst
                        .load(reward_top.get(0).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerFirst.setText(reward_top.get(0).getNicker());
                dialogTvPriceFirst.setText(reward_top.get(0).getPrice());

                dialogGvSecond
                        .load(reward_top.get(1).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerSecond.setText(reward_top.get(1).getNicker());
                dialogTvPriceSecond.setText(reward_top.get(1).getPrice());
            } else if (reward_top.size() == 3) {
                dialogGvFirst
                        .load(reward_top.get(0).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerFirst.setText(reward_top.get(0).getNicker());
                dialogTvPriceFirst.setText(reward_top.get(0).getPrice());

                dialogGvSecond
                        .load(reward_top.get(1).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerSecond.setText(reward_top.get(1).getNicker());
                dialogTvPriceSecond.setText(reward_top.get(1).getPrice());

                dialogGvThird
                        .load(reward_top.get(2).getHeaderimg(),
                                new RequestOptions().error(R.drawable.shujimorentu));
                dialogTvNickerThird.setText(reward_top.get(2).getNicker());
                dialogTvPriceThird.setText(reward_top.get(2).getPrice());
            }
        }
        // The selectedPos < shangList.size() guard skips the label update for an empty list, so
        // the button keeps the text it already has.
        if (storyContent != null && shangList != null && selectedPos < shangList.size()) {
            int price = StringUtil.toInt(shangList.get(selectedPos).getPrice(), 0);
            if (price > storyContent.getAmount()) {
                btZengsong.setText("余额不足，请充值");
            } else {
                btZengsong.setText("立即赠送");
            }
        }
    }

    /**
     * Wires the bottom button and the close area. The button reads its own label to choose an
     * action, so the label strings set by the grid code and the one compared here must stay
     * identical.
     */
    private void setupClicks() {
        btZengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items there is nothing to send, so the tap is ignored.
                if (shangList == null || shangList.size() <= 0) {
                    return;
                }
                if (btZengsong.getText().toString().trim().equals("立即赠送")) {

                    // Brings a stale index back into range before it is used to read the item.
                    if (selectedPos >= shangList.size()) {
                        selectedPos = 0;
                    }
                    // The item id is turned into a string by concatenation before it goes to the
                    // listener.
                    clickListener.onClick(shangList.get(selectedPos).getId() + "");

                } else {
                    // Any other label, including the low-balance one, goes to onGoPay.
                    clickListener.onGoPay();
                }
            }
        });

        // Tapping the surrounding close area dismisses the dialog.
        llStoryShangClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Must be called before the button can be used; the click handler calls this listener without
     * a null check.
     */
    public void setOnClickShangListener(ShangClickListener shangClickListener) {
        this.clickListener = shangClickListener;
    }
}
