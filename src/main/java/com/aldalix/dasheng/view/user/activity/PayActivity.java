/*
 * Recharge screen that loads a list of price packages, shows up to eight of them, and lets the
 * user pick one package and either WeChat or Alipay before paying. The pay button asks the
 * presenter for order parameters; the matching success callback stores the order id in orderRid
 * and hands the parameters to WxPayManager or AliPayHelper. When the payment app reports back
 * through an EventBus event, a success makes the presenter query the order by orderRid.
 * payResultSuccess queries again while the status is 0, and opens PayResultActivity for any other
 * status. selectedPriceIndex, useWeixinPay, payPageContents and orderRid are the state shared
 * between the click handlers and these callbacks.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.glide.GlideImageView;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseMVPActivity;
import com.aldalix.dasheng.bean.AliPayParamPackage;
import com.aldalix.dasheng.bean.AliPayResult;
import com.aldalix.dasheng.bean.PayPageContent;
import com.aldalix.dasheng.bean.PayResultPackage;
import com.aldalix.dasheng.bean.WXPayParamContent;
import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.contract.PayPageContract;
import com.aldalix.dasheng.data.AliPayHelper;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.data.WxPayManager;
import com.aldalix.dasheng.presenter.PayPagePresenter;
import com.aldalix.dasheng.receiver.ErrCode;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the PayPageView for a PayPagePresenter, and as an EventBus subscriber for ErrCode and
 * AliPayResult events between initParams and onDestroy.
 */
public class PayActivity extends BaseMVPActivity implements PayPageContract.PayPageView {

    @BindView(R.id.rl_cb_weixin)
    RelativeLayout rlCbWeixin;

    @BindView(R.id.rl_cb_alipay)
    RelativeLayout rlCbAlipay;


    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;

    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;

    @BindView(R.id.ll_view1)
    LinearLayout llView1;

    @BindView(R.id.ll_view2)
    LinearLayout llView2;

    @BindView(R.id.ll_view3)
    LinearLayout llView3;

    @BindView(R.id.ll_view4)
    LinearLayout llView4;


    @BindView(R.id.rl_price1)
    RelativeLayout rlPrice1;
    @BindView(R.id.rl_price2)
    RelativeLayout rlPrice2;
    @BindView(R.id.rl_price3)
    RelativeLayout rlPrice3;
    @BindView(R.id.rl_price4)
    RelativeLayout rlPrice4;
    @BindView(R.id.rl_price5)
    RelativeLayout rlPrice5;
    @BindView(R.id.rl_price6)
    RelativeLayout rlPrice6;
    @BindView(R.id.rl_price7)
    RelativeLayout rlPrice7;
    @BindView(R.id.rl_price8)
    RelativeLayout rlPrice8;
    @BindView(R.id.et_orderinput)
    EditText etOrderinput;

    @BindView(R.id.iv_price_dazhe1)
    GlideImageView ivPriceDazhe1;
    @BindView(R.id.iv_price_dazhe2)
    GlideImageView ivPriceDazhe2;
    @BindView(R.id.iv_price_dazhe3)
    GlideImageView ivPriceDazhe3;
    @BindView(R.id.iv_price_dazhe4)
    GlideImageView ivPriceDazhe4;
    @BindView(R.id.iv_price_dazhe5)
    GlideImageView ivPriceDazhe5;
    @BindView(R.id.iv_price_dazhe6)
    GlideImageView ivPriceDazhe6;
    @BindView(R.id.iv_price_dazhe7)
    GlideImageView ivPriceDazhe7;
    @BindView(R.id.iv_price_dazhe8)
    GlideImageView ivPriceDazhe8;


    @BindView(R.id.tv_price_money1)
    TextView tvPriceMoney1;
    @BindView(R.id.tv_price_money2)
    TextView tvPriceMoney2;
    @BindView(R.id.tv_price_money3)
    TextView tvPriceMoney3;
    @BindView(R.id.tv_price_money4)
    TextView tvPriceMoney4;
    @BindView(R.id.tv_price_money5)
    TextView tvPriceMoney5;
    @BindView(R.id.tv_price_money6)
    TextView tvPriceMoney6;
    @BindView(R.id.tv_price_money7)
    TextView tvPriceMoney7;
    @BindView(R.id.tv_price_money8)
    TextView tvPriceMoney8;

    @BindView(R.id.tv_price_num1)
    TextView tvPriceNum1;
    @BindView(R.id.tv_price_num2)
    TextView tvPriceNum2;
    @BindView(R.id.tv_price_num3)
    TextView tvPriceNum3;
    @BindView(R.id.tv_price_num4)
    TextView tvPriceNum4;
    @BindView(R.id.tv_price_num5)
    TextView tvPriceNum5;
    @BindView(R.id.tv_price_num6)
    TextView tvPriceNum6;
    @BindView(R.id.tv_price_num7)
    TextView tvPriceNum7;
    @BindView(R.id.tv_price_num8)
    TextView tvPriceNum8;

    @BindView(R.id.bt_pay)
    Button btPay;

    /**
     * Chosen payment channel; it starts as true, so WeChat is used unless the Alipay row is
     * tapped.
     */
    boolean useWeixinPay = true;
    /**
     * Index into payPageContents of the chosen package; each price box sets it to its own
     * position, 0 to 7, and it stays 0 until a box is tapped.
     */
    public int selectedPriceIndex = 0;
    /**
     * Replaced as a whole in showSuccess; the pay button refuses to pay while it is empty.
     */
    private List<PayPageContent> payPageContents = new ArrayList<>();

    /**
     * Id of the order being paid, taken from the parameter response and sent with every result
     * query; an empty value marks that no payment is pending.
     */
    String orderRid = "";

    ImmersionBar immersionBar;


    /**
     * Sets the title and status bar, then registers for EventBus so the payment-result handlers
     * below can receive events; onDestroy undoes the registration.
     */
    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        setTitle("充值");
        initStatusBar();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * Delegates to newPresenter, which is protected and can be overridden to supply another
     * PayPageContract presenter.
     */
    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The price list is requested once the base presenter setup has run; showSuccess is the only
     * place the list is filled.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        ((PayPageContract.PayPagePresenter) presenter).getPageInfo();
    }

    /**
     * Request code 1005 is the one the pay button uses to start LoginActivity when the user is not
     * logged in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1005:
                // Reloads the packages only if the login succeeded; a cancelled login leaves the
                // page as it was.
                if (UserManager.getInstance().isLogin()) {
                    ((PayPageContract.PayPagePresenter) presenter).getPageInfo();
                }
                break;
        }
    }


    /**
     * Applies the bar settings once, then a second time with a status-bar font and color chosen by
     * whether dark status-bar text is supported.
     */
    protected void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
        // With dark text the bar uses the app theme color; without it, light text goes over the
        // translucent black color resource.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar.statusBarDarkFont(true)
                    .statusBarColor(R.color.app_theme)
                    .init();
        } else {
            immersionBar.statusBarDarkFont(false)
                    .statusBarColor(R.color.common_black_transparent20per)
                    .init();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }


    /**
     * Wires the click handlers: the two payment-channel rows, the pay button and the eight price
     * boxes.
     */
    @Override
    protected void initData() {
        super.initData();

        // The two channel rows keep the check boxes mutually exclusive by setting both each time,
        // and keep useWeixinPay in step with them.
        rlCbWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbWeixin.setChecked(true);
                cbAlipay.setChecked(false);
                useWeixinPay = true;
            }
        });

        rlCbAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbWeixin.setChecked(false);
                cbAlipay.setChecked(true);
                useWeixinPay = false;
            }
        });


        // Only a logged-in user can pay; otherwise LoginActivity is started, and onActivityResult
        // reloads the list afterwards.
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    long currentTime = System.currentTimeMillis();
                    // Ignores taps that come within 1000 ms of the last accepted one; for example,
                    // taps at 0 ms and 600 ms send one request, and a third tap at 1200 ms sends
                    // another.
                    if (currentTime - lastClickTime > 1000) {
                        lastClickTime = currentTime;

                        // Guards against paying before showSuccess has filled the list, or after
                        // it filled an empty one.
                        if (payPageContents == null || payPageContents.size() == 0) {
                            ToastUtil.makeText("数据异常，请稍后再试！");
                            return;
                        }

                        // Both calls pass the fixed "C" and key1 of the chosen package, which is
                        // also the amount shown on the button; the Alipay call adds an empty first
                        // argument.
                        if (useWeixinPay) {
                            ((PayPageContract.PayPagePresenter) presenter).weiXinPayParam("C", payPageContents.get(selectedPriceIndex).getKey1());
                        } else {
                            ((PayPageContract.PayPagePresenter) presenter).aLiPayParam("", "C", payPageContents.get(selectedPriceIndex).getKey1());
                        }
                    }
                } else {
                    // Started for a result so onActivityResult can reload the page after login.
                    startActivityForResult(new Intent(PayActivity.this, LoginActivity.class), 1005);
                }

            }
        });


        // Each price box stores its fixed position, puts "支付" + key1 + "元" on the pay button (key1
        // 30 gives "支付30元"), and highlights only itself; the other seven boxes follow the same
        // pattern with positions 1 to 7.
        rlPrice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPriceIndex = 0;

                btPay.setText("支付" + payPageContents.get(selectedPriceIndex).getKey1() + "元");
                updatePriceSelection(true, false, false, false, false, false, false, false);
            }
        });

        rlPrice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPriceIndex = 1;

                btPay.setText("支付" + payPageContents.get(selectedPriceIndex).getKey1() + "元");
                updatePriceSelection(false, true, false, false, false, false, false, false);
            }
        });

        rlPrice3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPriceIndex = 2;

                btPay.setText("支付" + payPageContents.get(selectedPriceIndex).getKey1() + "元");
                updatePriceSelection(false, false, true, false, false, false, false, false);
            }
        });

        rlPrice4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPriceIndex = 3;

                btPay.setText("支付" + payPageContents.get(selectedPriceIndex).getKey1() + "元");
                updatePriceSelection(false, false, false, true, false, false, false, false);
            }
        });

        rlPrice5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPriceIndex = 4;
                btPay.setText("支付" + payPageContents.get(selectedPriceIndex).getKey1() + "元");
                updatePriceSelection(false, false, false, false, true, false, false, false);
            }
        });

        rlPrice6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPriceIndex = 5;

                btPay.setText("支付" + payPageContents.get(selectedPriceIndex).getKey1() + "元");
                updatePriceSelection(false, false, false, false, false, true, false, false);
            }
        });

        rlPrice7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPriceIndex = 6;

                btPay.setText("支付" + payPageContents.get(selectedPriceIndex).getKey1() + "元");
                updatePriceSelection(false, false, false, false, false, false, true, false);
            }
        });

        rlPrice8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPriceIndex = 7;
                btPay.setText("支付" + payPageContents.get(selectedPriceIndex).getKey1() + "元");
                updatePriceSelection(false, false, false, false, false, false, false, true);
            }
        });

    }


    /**
     * Takes one flag per price box, in box order, and gives each box the checked or unchecked
     * background; callers pass exactly one true so only one box looks selected.
     */
    private void updatePriceSelection(boolean select1, boolean select2, boolean select3,
                                      boolean select4, boolean select5, boolean select6, boolean select7, boolean select8) {
        if (select1) {
            rlPrice1.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check));
        } else {
            rlPrice1.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check_nor));
        }

        if (select2) {
            rlPrice2.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check));
        } else {
            rlPrice2.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check_nor));
        }

        if (select3) {
            rlPrice3.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check));
        } else {
            rlPrice3.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check_nor));
        }

        if (select4) {
            rlPrice4.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check));
        } else {
            rlPrice4.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check_nor));
        }

        if (select5) {
            rlPrice5.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check));
        } else {
            rlPrice5.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check_nor));
        }

        if (select6) {
            rlPrice6.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check));
        } else {
            rlPrice6.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check_nor));
        }

        if (select7) {
            rlPrice7.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check));
        } else {
            rlPrice7.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check_nor));
        }
        if (select8) {
            rlPrice8.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check));
        } else {
            rlPrice8.setBackground(ContextCompat.getDrawable(PayActivity.this, R.drawable.shape_buy_menu_check_nor));
        }
    }


    /**
     * Checks whether any installed activity can open the alipays scheme URI; resolveActivity
     * returns null when nothing can handle it, which gives false.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean flag = componentName != null;
        return flag;
    }

    protected PayPageContract.PayPagePresenter newPresenter() {
        return new PayPagePresenter();
    }


    /**
     * Releases the immersion bar and drops the EventBus subscription taken in initParams.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // The isRegistered check keeps unregister from running for an instance that is not
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows a toast saying the recharge list could not be loaded and leaves the page, since there
     * is nothing to pay for.
     */
    @Override
    public void showError() {
        ToastUtil.makeText("获取充值列表异常，请稍后再试！");
        onBackPressed();
    }


    /**
     * Copies the packages into payPageContents, then shows as many price boxes as there are
     * packages, up to eight, and fills them through initPageData with the highest index to fill.
     */
    @Override
    public void showSuccess(List<PayPageContent> payPageContents_t) {
        // Clear and addAll keep the same list object the click handlers read, rather than
        // replacing it.
        payPageContents.clear();
        payPageContents.addAll(payPageContents_t);
        // One container is shown for each pair of packages (1 or 2 packages show llView1, 3 or 4
        // also show llView2, and so on); containers beyond that are hidden with GONE.
        switch (payPageContents_t.size()) {
            // An empty list changes no view; the pay button then rejects payment because
            // payPageContents is empty.
            case 0:
                break;
            case 1:
                llView1.setVisibility(View.VISIBLE);
                llView2.setVisibility(View.GONE);
                llView3.setVisibility(View.GONE);
                llView4.setVisibility(View.GONE);
                rlPrice1.setVisibility(View.VISIBLE);
                // For an odd count the unused partner box is INVISIBLE rather than GONE, so it
                // keeps its space and the last box keeps its width.
                rlPrice2.setVisibility(View.INVISIBLE);
                initPageData(payPageContents_t, 0);
                break;
            case 2:
                llView1.setVisibility(View.VISIBLE);
                llView2.setVisibility(View.GONE);
                llView3.setVisibility(View.GONE);
                llView4.setVisibility(View.GONE);
                rlPrice1.setVisibility(View.VISIBLE);
                rlPrice2.setVisibility(View.VISIBLE);
                initPageData(payPageContents_t, 1);
                break;
            case 3:
                llView1.setVisibility(View.VISIBLE);
                llView2.setVisibility(View.VISIBLE);
                llView3.setVisibility(View.GONE);
                llView4.setVisibility(View.GONE);
                rlPrice1.setVisibility(View.VISIBLE);
                rlPrice2.setVisibility(View.VISIBLE);
                rlPrice3.setVisibility(View.VISIBLE);
                rlPrice4.setVisibility(View.INVISIBLE);
                initPageData(payPageContents_t, 2);
                break;
            case 4:
                llView1.setVisibility(View.VISIBLE);
                llView2.setVisibility(View.VISIBLE);
                llView3.setVisibility(View.GONE);
                llView4.setVisibility(View.GONE);
                rlPrice1.setVisibility(View.VISIBLE);
                rlPrice2.setVisibility(View.VISIBLE);
                rlPrice3.setVisibility(View.VISIBLE);
                rlPrice4.setVisibility(View.VISIBLE);
                initPageData(payPageContents_t, 3);
                break;
            case 5:
                llView1.setVisibility(View.VISIBLE);
                llView2.setVisibility(View.VISIBLE);
                llView3.setVisibility(View.VISIBLE);
                llView4.setVisibility(View.GONE);
                rlPrice1.setVisibility(View.VISIBLE);
                rlPrice2.setVisibility(View.VISIBLE);
                rlPrice3.setVisibility(View.VISIBLE);
                rlPrice4.setVisibility(View.VISIBLE);
                rlPrice5.setVisibility(View.VISIBLE);
                rlPrice6.setVisibility(View.INVISIBLE);
                initPageData(payPageContents_t, 4);
                break;
            case 6:
                llView1.setVisibility(View.VISIBLE);
                llView2.setVisibility(View.VISIBLE);
                llView3.setVisibility(View.VISIBLE);
                llView4.setVisibility(View.GONE);
                rlPrice1.setVisibility(View.VISIBLE);
                rlPrice2.setVisibility(View.VISIBLE);
                rlPrice3.setVisibility(View.VISIBLE);
                rlPrice4.setVisibility(View.VISIBLE);
                rlPrice5.setVisibility(View.VISIBLE);
                rlPrice6.setVisibility(View.VISIBLE);

                initPageData(payPageContents_t, 5);
                break;
            case 7:
                llView1.setVisibility(View.VISIBLE);
                llView2.setVisibility(View.VISIBLE);
                llView3.setVisibility(View.VISIBLE);
                llView4.setVisibility(View.VISIBLE);
                rlPrice1.setVisibility(View.VISIBLE);
                rlPrice2.setVisibility(View.VISIBLE);
                rlPrice3.setVisibility(View.VISIBLE);
                rlPrice4.setVisibility(View.VISIBLE);
                rlPrice5.setVisibility(View.VISIBLE);
                rlPrice6.setVisibility(View.VISIBLE);
                rlPrice7.setVisibility(View.VISIBLE);
                rlPrice8.setVisibility(View.INVISIBLE);

                initPageData(payPageContents_t, 6);
                break;
            case 8:
                llView1.setVisibility(View.VISIBLE);
                llView2.setVisibility(View.VISIBLE);
                llView3.setVisibility(View.VISIBLE);
                llView4.setVisibility(View.VISIBLE);
                rlPrice1.setVisibility(View.VISIBLE);
                rlPrice2.setVisibility(View.VISIBLE);
                rlPrice3.setVisibility(View.VISIBLE);
                rlPrice4.setVisibility(View.VISIBLE);
                rlPrice5.setVisibility(View.VISIBLE);
                rlPrice6.setVisibility(View.VISIBLE);
                rlPrice7.setVisibility(View.VISIBLE);
                rlPrice8.setVisibility(View.VISIBLE);

                initPageData(payPageContents_t, 7);
                break;

            // More than eight packages fill all eight boxes from the first eight entries; later
            // entries can still be paid only through their index, which no box reaches.
            default:
                llView1.setVisibility(View.VISIBLE);
                llView2.setVisibility(View.VISIBLE);
                llView3.setVisibility(View.VISIBLE);
                llView4.setVisibility(View.VISIBLE);

                rlPrice1.setVisibility(View.VISIBLE);
                rlPrice2.setVisibility(View.VISIBLE);
                rlPrice3.setVisibility(View.VISIBLE);
                rlPrice4.setVisibility(View.VISIBLE);
                rlPrice5.setVisibility(View.VISIBLE);
                rlPrice6.setVisibility(View.VISIBLE);
                rlPrice7.setVisibility(View.VISIBLE);
                rlPrice8.setVisibility(View.VISIBLE);

                initPageData(payPageContents_t, 7);
                break;

        }
    }


    /**
     * The count argument is the last index to fill, not the size; the switch enters at that case
     * and falls through every lower case down to 0. For example, three packages give count 2,
     * which fills boxes 3, 2 and 1 in that order.
     */
    public void initPageData(List<PayPageContent> payPageContents_t, int count) {
        // No case ends with break; the fall-through is what fills all lower boxes.
        switch (count) {
            case 7:
                tvPriceMoney8.setText(payPageContents_t.get(7).getKey1() + "元");
                // key3 is the extra voucher amount: 0 shows just key2 with the coin label, and
                // otherwise adds "+" and key3 with the voucher label, so key2 3000 and key3 5 give
                // "3000书币+5代金券".
                if (payPageContents_t.get(7).getKey3() == 0) {
                    tvPriceNum8.setText(payPageContents_t.get(7).getKey2() + "书币");
                } else {
                    tvPriceNum8.setText(payPageContents_t.get(7).getKey2() + "书币" + "+"
                            + payPageContents_t.get(7).getKey3() + "代金券");
                }

                // The badge image is loaded only when a URL is present; an empty URL leaves the
                // view as it was.
                if (!TextUtils.isEmpty(payPageContents_t.get(7).getImg())) {
                    ivPriceDazhe8.load(payPageContents_t.get(7).getImg());
                }
            case 6:
                tvPriceMoney7.setText(payPageContents_t.get(6).getKey1() + "元");
                if (payPageContents_t.get(6).getKey3() == 0) {
                    tvPriceNum7.setText(payPageContents_t.get(6).getKey2() + "书币");
                } else {
                    tvPriceNum7.setText(payPageContents_t.get(6).getKey2() + "书币" + "+"
                            + payPageContents_t.get(6).getKey3() + "代金券");
                }
                if (!TextUtils.isEmpty(payPageContents_t.get(6).getImg())) {
                    ivPriceDazhe7.load(payPageContents_t.get(6).getImg());
                }
            case 5:
                tvPriceMoney6.setText(payPageContents_t.get(5).getKey1() + "元");
                if (payPageContents_t.get(5).getKey3() == 0) {
                    tvPriceNum6.setText(payPageContents_t.get(5).getKey2() + "书币");
                } else {
                    tvPriceNum6.setText(payPageContents_t.get(5).getKey2() + "书币" + "+"
                            + payPageContents_t.get(5).getKey3() + "代金券");
                }
                if (!TextUtils.isEmpty(payPageContents_t.get(5).getImg())) {
                    ivPriceDazhe6.load(payPageContents_t.get(5).getImg());
                }
            case 4:
                tvPriceMoney5.setText(payPageContents_t.get(4).getKey1() + "元");
                if (payPageContents_t.get(4).getKey3() == 0) {
                    tvPriceNum5.setText(payPageContents_t.get(4).getKey2() + "书币");
                } else {
                    tvPriceNum5.setText(payPageContents_t.get(4).getKey2() + "书币" + "+"
                            + payPageContents_t.get(4).getKey3() + "代金券");
                }
                if (!TextUtils.isEmpty(payPageContents_t.get(4).getImg())) {
                    ivPriceDazhe5.load(payPageContents_t.get(4).getImg());
                }
            case 3:
                tvPriceMoney4.setText(payPageContents_t.get(3).getKey1() + "元");
                if (payPageContents_t.get(3).getKey3() == 0) {
                    tvPriceNum4.setText(payPageContents_t.get(3).getKey2() + "书币");
                } else {
                    tvPriceNum4.setText(payPageContents_t.get(3).getKey2() + "书币" + "+"
                            + payPageContents_t.get(3).getKey3() + "代金券");
                }
                if (!TextUtils.isEmpty(payPageContents_t.get(3).getImg())) {
                    ivPriceDazhe4.load(payPageContents_t.get(3).getImg());
                }
            case 2:
                tvPriceMoney3.setText(payPageContents_t.get(2).getKey1() + "元");
                if (payPageContents_t.get(2).getKey3() == 0) {
                    tvPriceNum3.setText(payPageContents_t.get(2).getKey2() + "书币");
                } else {
                    tvPriceNum3.setText(payPageContents_t.get(2).getKey2() + "书币" + "+"
                            + payPageContents_t.get(2).getKey3() + "代金券");
                }
                if (!TextUtils.isEmpty(payPageContents_t.get(2).getImg())) {
                    ivPriceDazhe3.load(payPageContents_t.get(2).getImg());
                }
            case 1:
                tvPriceMoney2.setText(payPageContents_t.get(1).getKey1() + "元");
                if (payPageContents_t.get(1).getKey3() == 0) {
                    tvPriceNum2.setText(payPageContents_t.get(1).getKey2() + "书币");
                } else {
                    tvPriceNum2.setText(payPageContents_t.get(1).getKey2() + "书币" + "+"
                            + payPageContents_t.get(1).getKey3() + "代金券");
                }
                if (!TextUtils.isEmpty(payPageContents_t.get(1).getImg())) {
                    ivPriceDazhe2.load(payPageContents_t.get(1).getImg());
                }
            case 0:
                tvPriceMoney1.setText(payPageContents_t.get(0).getKey1() + "元");
                if (payPageContents_t.get(0).getKey3() == 0) {
                    tvPriceNum1.setText(payPageContents_t.get(0).getKey2() + "书币");
                } else {
                    tvPriceNum1.setText(payPageContents_t.get(0).getKey2() + "书币" + "+"
                            + payPageContents_t.get(0).getKey3() + "代金券");
                }
                if (!TextUtils.isEmpty(payPageContents_t.get(0).getImg())) {
                    ivPriceDazhe1.load(payPageContents_t.get(0).getImg());
                }
        }
    }

    /**
     * Stores the order id before starting WeChat payment, so the later ErrCode event can query
     * that order.
     */
    @Override
    public void weiXinParamSuccess(WXPayParamContent weiXinParamPackage) {
        orderRid = weiXinParamPackage.getRid();
        WxPayManager.getInstance().wxPay(PayActivity.this, weiXinParamPackage);
    }

    /**
     * Clears orderRid so no pending order is left behind, and shows a toast saying the order
     * information could not be fetched.
     */
    @Override
    public void weiXinParamError() {
        orderRid = "";
        ToastUtil.makeText("获取支付订单信息失败");
    }

    /**
     * Handles the presenter's answer to an order query.
     */
    @Override
    public void payResultSuccess(PayResultPackage.PayResultContent payResultPackage) {
        // Status 0 sends the same query again, so the order is polled until another status
        // arrives.
        if (payResultPackage.getStatus() == 0) {
            ((PayPageContract.PayPagePresenter) presenter).payResult(orderRid);
        } else {
            // Any other status ends the payment: orderRid is cleared and the content is passed to
            // PayResultActivity under the key "ResultContent".
            orderRid = "";
            Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
            intent.putExtra("ResultContent", payResultPackage);
            startActivity(intent);
        }
    }

    /**
     * A failed query is simply repeated with the same orderRid.
     */
    @Override
    public void payResultError() {
        ((PayPageContract.PayPagePresenter) presenter).payResult(orderRid);
    }

    /**
     * Keeps the order id, then starts Alipay with the signed order string from the response.
     */
    @Override
    public void aLiParamSuccess(AliPayParamPackage.AliPayContent aliPayParamPackage) {
        orderRid = aliPayParamPackage.getRid();

        AliPayHelper.getInstance().toALiPay(PayActivity.this, aliPayParamPackage.getSign());
    }

    /**
     * Same handling as weiXinParamError: clears the pending order id and shows the same toast.
     */
    @Override
    public void aLiParamError() {
        orderRid = "";
        ToastUtil.makeText("获取支付订单信息失败");
    }

    /**
     * Receives the WeChat result on the main thread; errCode 0 is treated as success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WxPaySuccessResulMessage(ErrCode errCode) {
        if (errCode.getErrCode() == 0) {
            // The empty check skips the query when no order is pending, for example when the
            // parameter request failed or the order was already settled.
            if (!TextUtils.isEmpty(orderRid)) {
                ((PayPageContract.PayPagePresenter) presenter).payResult(orderRid);
            }
        } else {
            // Every non-zero code is treated as a cancel: the order id is dropped, a toast saying
            // the payment was cancelled is shown, and the soft keyboard is hidden.
            orderRid = "";
            ToastUtil.makeText("取消支付");
            hideKeyboard();
        }
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view has a window
     * token to hide it from.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }

    }


    /**
     * Receives the Alipay result on the main thread and switches on its resultStatus string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AliPaySuccessResulMessage(AliPayResult aliPayResult) {
        switch (aliPayResult.getResultStatus()) {
            // Only this code queries the order; the other codes show a toast and leave orderRid as
            // it is.
            case "9000":
                //支付成功
                if (!TextUtils.isEmpty(orderRid)) {
                    ((PayPageContract.PayPagePresenter) presenter).payResult(orderRid);
                }
                break;
            case "6001":
                ToastUtil.makeText("已取消支付");
                //用户中途取消支付操作
                break;
            case "8000":
                ToastUtil.makeText("正在处理中");
                //正在处理中
                break;
            // Gives the same "in progress" toast as 8000.
            case "6004":
                ToastUtil.makeText("正在处理中");
                break;
            case "5000":
                ToastUtil.makeText("重复请求");
                //重复请求
                break;
            case "4000":
                ToastUtil.makeText("订单支付失败");
                break;
            case "6002":
                ToastUtil.makeText("网络连接出错");
                break;
            // Any status not listed above shows a generic payment-failed toast.
            default:
                ToastUtil.makeText("支付失败");
                //其他原因，未知错误
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }


}
