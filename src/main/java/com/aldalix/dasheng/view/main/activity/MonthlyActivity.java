/*
 * Runs the month and year subscription screen. It loads the user's VIP status and a grid of books
 * through the presenter, and lets a logged-in user buy a month ("M") or year ("Y") plan from a pay
 * dialog that offers WeChat or Alipay. The plan buttons set payType and payPrice, and the dialog
 * callbacks pass them to the presenter to fetch order parameters. The returned order id is kept in
 * orderId, and the payment SDK is then launched. The SDK outcome arrives as an EventBus event,
 * after which the activity refreshes user data and asks the server for the order status through
 * payResult. After a confirmed purchase a dialog may offer a follow step, and returning from that
 * page or from login re-reads three server flags into AppConfig.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.custom.MyGridView;
import com.app.glide.GlideImageView;
import com.app.utils.util.DateUtils;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.MonthPayBookAdapter;
import com.aldalix.dasheng.base.BaseMVPActivity;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.AliPayParamPackage;
import com.aldalix.dasheng.bean.AliPayResult;
import com.aldalix.dasheng.bean.CheckRedeemPackage;
import com.aldalix.dasheng.bean.MonthPayBookListPackage;
import com.aldalix.dasheng.bean.MonthPayUserDataPackage;
import com.aldalix.dasheng.bean.PayResultPackage;
import com.aldalix.dasheng.bean.WXPayParamContent;
import com.aldalix.dasheng.callback.PayCallback;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.custom.dialog.PayDialog;
import com.aldalix.dasheng.data.AliPayHelper;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.data.WxPayManager;
import com.aldalix.dasheng.presenter.MonthPayPresenter;
import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.contract.PayContract;
import com.aldalix.dasheng.receiver.ErrCode;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;
import com.aldalix.dasheng.view.user.activity.LoginActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;
import com.qq.gdt.action.GDTAction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包月界面
 */
public class MonthlyActivity extends BaseMVPActivity implements PayContract.PayView {


    /**
     * These view fields are filled by ButterKnife.bind in onCreate through
     * MonthlyActivity_ViewBinding, which throws if any id is missing from the layout.
     */
    @BindView(R.id.iv_monthly_userImg)
    GlideImageView ivMonthlyUserImg;
    @BindView(R.id.tv_monthly_userName)
    TextView tvMonthlyUserName;
    @BindView(R.id.tv_monthly_date)
    TextView tvMonthlyDate;
    @BindView(R.id.btn_payMonth)
    Button btnPayMonth;
    @BindView(R.id.btn_payYear)
    Button btnPayYear;
    @BindView(R.id.gv_month_bookList)
    MyGridView gvMonthBookList;
    @BindView(R.id.tv_month_details)
    TextView tvMonthDetails;
    @BindView(R.id.tv_year_details)
    TextView tvYearDetails;

    /**
     * A new adapter is built each time the book list arrives, instead of refilling an old one.
     */
    private MonthPayBookAdapter bookAdapter;
    private MonthPayUserDataPackage.ContentBean.UserDataBean userData;
    /**
     * This list is the same one handed to the adapter, and the grid click handler indexes it by
     * position, so both must hold the same data.
     */
    private List<MonthPayBookListPackage.ContentBean.BookDataBean> bookDataList;
    /**
     * payPrice and payType are set together by a plan button before the dialog shows. The dialog
     * callbacks read them, and payResultSuccess later checks payType to pick the month or year
     * message.
     */
    private int payPrice;
    private String payType;
    /**
     * Holds the order id from the last parameter request. It is reset to "" on a parameter error,
     * a cancelled WeChat payment or a confirmed result, and the event handlers skip the status
     * query while it is empty.
     */
    String orderId = "";

    /**
     * A single dialog is created in initViews and reused for both plans.
     */
    private PayDialog payDialog;


    /**
     * Returns a MonthPayPresenter, and every presenter call in this class casts it to
     * PayContract.PayPresenter.
     */
    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monthly;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Tints the status bar with the app theme colour and uses dark status bar icons.
        statusBarManager.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme))
                .init();
        setTitle("包月");
        gvMonthBookList.setFocusable(false);
        // Underlines the two detail links that open the plan description pages.
        tvMonthDetails.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvYearDetails.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The callbacks read payType and payPrice at click time, so they use whichever plan button
        // was pressed last. The Alipay request passes an empty first argument.
        payDialog = new PayDialog(this, new PayCallback() {
            @Override
            public void clickWeChatPay() {
                ((PayContract.PayPresenter) presenter).weiXinPayParam(payType, payPrice);
            }

            @Override
            public void clickAliPay() {
                ((PayContract.PayPresenter) presenter).aLiPayParam("", payType, payPrice);
            }
        });

        if (payDialog != null) {
            // Every dismissal, whether from a payment event or from the user, undoes the dimming
            // applied by beijingShow(true).
            payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    beijingShow(false);
                }
            });

        }
    }

    /**
     * 首次关注公众号弹窗确定后调用 添加该类型的公众号开关
     */
    public void addReadeemType(){
        // Does nothing when logged out. On success it registers redeem type 2, closes the custom
        // dialog and opens the follow page with request 1019, so onActivityResult re-reads the
        // flags on return. On error it only closes the dialog.
        if (UserManager.getInstance().isLogin()){
            addDisposable(RemoteRepository.getInstance().addRedeemType(2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@NonNull BaseBean s) throws Exception {
                            DialogHelper.getInstance().dismissCustomDialog();
                            Intent intent = new Intent(MonthlyActivity.this, WebActivity.class);
                            intent.putExtra("title","首次关注公众号");
                            intent.putExtra("url","https://app.example//h5/subscribe/index.html?type=2");
                            startActivityForResult(intent,1019);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            DialogHelper.getInstance().dismissCustomDialog();
                            throwable.printStackTrace();
                        }
                    }));
        }
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Registration is needed for the two @Subscribe payment handlers below to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initParams, so a closed screen hears no later payment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Both detail links open WebActivity with a title and a page URL through plain
        // startActivity, since no result is read back.
        tvMonthDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MonthlyActivity.this, WebActivity.class);
                intent.putExtra("title", "包月");
                intent.putExtra("url", "https://app.example//h5/month/");
                startActivity(intent);
            }
        });

        tvYearDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MonthlyActivity.this, WebActivity.class);
                intent.putExtra("title", "包年");
                intent.putExtra("url", "https://app.example//h5/year/");
                startActivity(intent);
            }
        });

        gvMonthBookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes bookDataList directly, and that list is set just before the
                // adapter is attached, so the grid has items to click only after it has loaded.
                Intent intent = new Intent(MonthlyActivity.this, ReadDetailsActivity.class);
                intent.putExtra("bid", bookDataList.get(position).getBook_id());
                startActivity(intent);
            }
        });


        btnPayMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A logged-out user is sent to login with request 1005, and nothing is kept from
                // this tap, so the plan must be chosen again after returning.
                if (UserManager.getInstance().isLogin()) {
                    if (payDialog != null) {
                        // The month plan sends type "M" with price 30, and the year button below
                        // sends "Y" with 488.
                        payPrice = 30;
                        payType = "M";
                        payDialog.show();
                        // Dims the window while the dialog is open; the dismiss listener set in
                        // initViews restores it.
                        beijingShow(true);
                    }
                } else {
                    startActivityForResult(new Intent(MonthlyActivity.this, LoginActivity.class), 1005);
                }

            }
        });


        btnPayYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    if (payDialog != null) {
                        payPrice = 488;
                        payType = "Y";
                        payDialog.show();
                        beijingShow(true);
                    }
                } else {
                    startActivityForResult(new Intent(MonthlyActivity.this, LoginActivity.class), 1005);
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After login (1005), user data is fetched only if login succeeded, while the book list
        // and the flags for types 1, 2 and 4 are fetched either way. After the web page (1019),
        // only the flags are re-read.
        if (requestCode == 1005){ //登录
            if (UserManager.getInstance().isLogin()){
                ((PayContract.PayPresenter) presenter).getPayUserData();
            }
            ((PayContract.PayPresenter) presenter).getPayBookList();

            checkRedeemStatus(1);
            checkRedeemStatus(2);
            checkRedeemStatus(4);
        }else if(requestCode == 1019){//webActivity
            checkRedeemStatus(1);
            checkRedeemStatus(2);
            checkRedeemStatus(4);
        }
    }

    /**
     * 获取是否显示首次关注公众号开关
     */

    private void checkRedeemStatus(int type){
        // Skipped when logged out, so the AppConfig flags keep their earlier values. The type is
        // sent as a string, so type 2 sends "2". A flag of 1 maps to true and any other value to
        // false, and errors are only printed.
        if (UserManager.getInstance().isLogin()){
            addDisposable(RemoteRepository.getInstance().checkRedeem(type+"")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CheckRedeemPackage>() {
                        @Override
                        public void accept(@NonNull CheckRedeemPackage checkRedeemPackage) throws Exception {
                            if (checkRedeemPackage.noError() && checkRedeemPackage.getContent() != null){
                                int flag = checkRedeemPackage.getContent().getFlag();
                                // Type 1 sets isLoginRequired, 2 sets isUpdateChecked and 4 sets
                                // isNotifyEnabled, and any other type changes nothing.
                                // isUpdateChecked decides whether the follow dialog appears after
                                // a purchase.
                                switch (type){
                                    case 1:
                                        AppConfig.isLoginRequired = flag==1?true:false;
                                        break;
                                    case 2:
                                        AppConfig.isUpdateChecked = flag==1?true:false;
                                        break;
                                    case 4:
                                        AppConfig.isNotifyEnabled = flag==1?true:false;
                                        break;
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        }
    }

    @Override
    public void showBookListSuccess(MonthPayBookListPackage bookListPackage) {
        // The same list object backs both bookDataList and the adapter, so click positions line up
        // with the cells shown.
        bookDataList = bookListPackage.getContent().getBookData();
        bookAdapter = new MonthPayBookAdapter(bookListPackage.getContent().getBookData(), this, false);
        gvMonthBookList.setFocusable(false);
        gvMonthBookList.setAdapter(bookAdapter);
        bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBookListError() {

    }

    @Override
    public void showUserDataSuccess(MonthPayUserDataPackage userDataPackage) {
        // When getUserData is null, the views keep their previous text. Year status wins over
        // month: with is_month_vip "1" and is_year_vip "1", the year branch shows
        // year_cutoff_time. Only "0" for both shows the not-opened text.
        if (userDataPackage.getContent().getUserData() != null) {
            userData = userDataPackage.getContent().getUserData();
            ivMonthlyUserImg.load(userData.getHeaderimg());
            tvMonthlyUserName.setText(userData.getNicker());
            if (userData.getIs_month_vip().equals("0") && userData.getIs_year_vip().equals("0")) {
                tvMonthlyDate.setText("暂未开通");
            } else if (!userData.getIs_year_vip().equals("0")) {
                tvMonthlyDate.setText("包年 " + DateUtils.getStrTime_YMD(userData.getYear_cutoff_time()) + " 到期");
            } else {
                tvMonthlyDate.setText("包月 " + DateUtils.getStrTime_YMD(userData.getMonth_cutoff_time()) + " 到期");
            }


        }
    }

    @Override
    public void showUserDataError() {
        tvMonthlyDate.setText("暂未开通");
    }

    @Override
    public void weiXinParamSuccess(WXPayParamContent wxPayParamContent) {
        // The order id is stored before WeChat is launched, because the result comes back later as
        // an ErrCode event that needs it.
        orderId = wxPayParamContent.getRid();
        WxPayManager.getInstance().wxPay(MonthlyActivity.this, wxPayParamContent);
    }

    @Override
    public void weiXinParamError() {
        orderId = "";
        ToastUtil.makeText("获取支付订单信息失败");
    }

    @Override
    public void payResultSuccess(PayResultPackage.PayResultContent content) {

        // Status 0 queries the same orderId again, so checking continues until the server reports
        // a nonzero status, and every nonzero status is treated as a completed purchase.
        if (content.getStatus() == 0) {
            //查询支付结果
            ((PayContract.PayPresenter) presenter).payResult(orderId);
        } else {
            orderId = "";
            // Any payType other than "M" takes the year branch.
            if ("M".equals(payType)) {

                // Only when AppConfig.isFirstLaunch is true, a PURCHASE action named "Month" is
                // logged through GDTAction, and a JSON error is just printed.
                if (AppConfig.isFirstLaunch){
                    try {
                        JSONObject data = new JSONObject();
                        data.put("name", "Month");
                        GDTAction.logAction("PURCHASE",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // isUpdateChecked, set from redeem type 2, chooses between the follow dialog and a
                // plain toast. The positive button calls addReadeemType, and the negative one only
                // closes the dialog.
                if (AppConfig.isUpdateChecked){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("title","开通成功");
                    map.put("desc","恭喜您成功开通包月VIP\n暗戳戳的地告诉您，关注星河书屋公众号还能延长3天VIP时间哦~");
                    map.put("btnPosi","去关注");
                    map.put("btnNega","没兴趣");
                    DialogHelper.getInstance().setOnDialogBtnClick(new DialogHelper.DialogBtnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            addReadeemType();
                        }

                        @Override
                        public void onNegativeClick() {
                            DialogHelper.getInstance().dismissCustomDialog();
                        }
                    });
                    DialogHelper.getInstance().showCustomDialog(MonthlyActivity.this, map);
                }else {
                    ToastUtil.makeText("包月购买成功");
                }
            } else {

                // Mirrors the month branch, with the action named "Year" and the year text.
                if (AppConfig.isFirstLaunch){
                    try {
                        JSONObject data = new JSONObject();
                        data.put("name", "Year");
                        GDTAction.logAction("PURCHASE",data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (AppConfig.isUpdateChecked){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("title","开通成功");
                    map.put("desc","恭喜您成功开通包年VIP\n暗戳戳的地告诉您，关注星河书屋公众号还能延长3天VIP时间哦~");
                    map.put("btnPosi","去关注");
                    map.put("btnNega","没兴趣");
                    DialogHelper.getInstance().setOnDialogBtnClick(new DialogHelper.DialogBtnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            addReadeemType();
                        }

                        @Override
                        public void onNegativeClick() {
                            DialogHelper.getInstance().dismissCustomDialog();
                        }
                    });
                    DialogHelper.getInstance().showCustomDialog(MonthlyActivity.this, map);
                }else {
                    ToastUtil.makeText("包年购买成功");
                }
            }

        }
    }

    /**
     * A failed status request re-issues the same query with the current orderId.
     */
    @Override
    public void payResultError() {
        ((PayContract.PayPresenter) presenter).payResult(orderId);
    }

    @Override
    public void aLiParamSuccess(AliPayParamPackage.AliPayContent aLiPayParam) {
        // The order id is stored before Alipay is launched with the signed string, because the
        // outcome arrives later as an AliPayResult event.
        orderId = aLiPayParam.getRid();

        AliPayHelper.getInstance().toALiPay(MonthlyActivity.this, aLiPayParam.getSign());


    }

    @Override
    public void aLiParamError() {
        orderId = "";
        ToastUtil.makeText("获取支付订单信息失败");
    }


    @Override
    public void showError() {

        // Shows the error toast and then leaves the screen through onBackPressed.
        ToastUtil.makeText("获取充值列表异常，请稍后再试！");
        onBackPressed();
    }


    //微信支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WxPaySuccessResulMessage(ErrCode wxPayResult) {

        // Only errCode 0 counts as success. On success it refreshes user data and queries the
        // order status when orderId is set; any other code clears orderId and shows a cancel
        // toast.
        if (wxPayResult.getErrCode() != 0) {
            orderId = "";
            ToastUtil.makeText("取消支付");
        } else {
            ((PayContract.PayPresenter) presenter).getPayUserData();
            if (!TextUtils.isEmpty(orderId)) {
                ((PayContract.PayPresenter) presenter).payResult(orderId);
            }

        }

        // The dialog is closed in every case, which also fires the dismiss listener that undoes
        // the dimming.
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }


    //支付宝支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AliPaySuccessResulMessage(AliPayResult aliPayResult) {

        // Only "9000" refreshes user data and queries the order status. The other listed codes
        // only show a toast, and unknown codes fall through to the generic failure text.
        switch (aliPayResult.getResultStatus()) {

            case "9000":
                //支付成功后调用服务器接口查询审核
                ((PayContract.PayPresenter) presenter).getPayUserData();
                if (!TextUtils.isEmpty(orderId)) {
                    ((PayContract.PayPresenter) presenter).payResult(orderId);
                }
                break;

            case "8000":
                ToastUtil.makeText("正在处理中");
                break;
            case "4000":
                ToastUtil.makeText("订单支付失败");
                break;
            case "5000":
                ToastUtil.makeText("重复请求");
                break;
            case "6001":
                ToastUtil.makeText("已取消支付");
                break;
            case "6002":
                ToastUtil.makeText("网络连接出错");
                break;
            case "6004":
                ToastUtil.makeText("正在处理中");
                break;
            default:
                ToastUtil.makeText("支付失败");

        }


        // As in the WeChat handler, the dialog is closed whatever the status.
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    @Override
    protected void initPresenter() {
        // The first load requests the book list and then the user data once the presenter exists.
        super.initPresenter();
        ((PayContract.PayPresenter) presenter).getPayBookList();
        ((PayContract.PayPresenter) presenter).getPayUserData();
    }

    protected PayContract.PayPresenter createPresenterImpl() {
        return new MonthPayPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the view fields are set only from this point on.
        ButterKnife.bind(this);
    }

    /**
     * The field is static, so one timestamp is shared by all instances. isFastClick returns true
     * when called within 1000 ms of the previous call, and it records the time on every call. For
     * example, calls at 5000, 5600 and 6500 ms give false (if the prior call was over 1 s
     * earlier), true and true.
     */
    private static long lastClickTime2;
    private static final int FAST_CLICK_DELAY = 1000;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean blnRet = false;
        if (time - lastClickTime2 < FAST_CLICK_DELAY) {
            blnRet = true;
        }
        lastClickTime2 = time;
        return blnRet;
    }

    /**
     * Passing true sets the whole window's alpha to 0.6 and adds FLAG_DIM_BEHIND, while false
     * restores alpha 1.0 and clears the flag.
     */
    public void beijingShow(boolean isShow) {
        if (isShow) {
            WindowManager.LayoutParams lp2 = MonthlyActivity.this.getWindow().getAttributes();
            lp2.alpha = 0.6f;
            MonthlyActivity.this.getWindow().setAttributes(lp2);
            MonthlyActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        } else {
            WindowManager.LayoutParams lp2 = MonthlyActivity.this.getWindow().getAttributes();
            lp2.alpha = 1.0f;
            MonthlyActivity.this.getWindow().setAttributes(lp2);
            MonthlyActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        }
    }

}
