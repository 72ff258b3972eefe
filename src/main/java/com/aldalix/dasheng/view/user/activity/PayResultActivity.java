/*
 * Shows the outcome of a recharge. initParams reads a PayResultPackage.PayResultContent from the
 * intent extra "ResultContent", and initViews turns it into visible rows: the transaction id, the
 * amount and the total amount, each with an optional coupon line. initViews depends on initParams
 * having run first, and it replaces a missing result with an empty instance. The back button calls
 * onBackPressed twice.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.PayResultPackage;

public class PayResultActivity extends BaseActivity {
    @BindView(R.id.tv_rid)
    TextView tvRid;
    @BindView(R.id.ll_rid)
    LinearLayout llRid;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.ll_amount)
    LinearLayout llAmount;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.ll_total_amount)
    LinearLayout llTotalAmount;
    @BindView(R.id.bt_back)
    Button btBack;
    @BindView(R.id.tv_total_coupons)
    TextView tvTotalCoupons;
    /**
     * Null until initParams reads the extra; from initViews on it is never null.
     */
    PayResultPackage.PayResultContent resultContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initParams(Bundle params) {
        setTitle("充值");
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be a PayResultContent; a Serializable of any other type makes this
            // cast throw ClassCastException.
            resultContent = (PayResultPackage.PayResultContent) intent.getSerializableExtra("ResultContent");
        }
    }

    @Override
    protected void initViews() {
        statusBarManager.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();

        if (resultContent == null) {
            // A missing extra yields a default-constructed result, so the getters below are never
            // called on null; what is shown then depends on that class's defaults.
            resultContent = new PayResultPackage.PayResultContent();
        }

        // The transaction row is hidden when the id is null or empty and shown with the id
        // otherwise.
        if (TextUtils.isEmpty(resultContent.getTransaction_id())) {
            llRid.setVisibility(View.GONE);
        } else {
            llRid.setVisibility(View.VISIBLE);
            tvRid.setText(resultContent.getTransaction_id());
        }

        // The unit is appended directly to the amount, so "100" is shown as "100书币".
        tvAmount.setText(resultContent.getAmount() + "书币");
        // Only the exact string "0" hides the coupon text; "5" is shown as "(+5代金券)", and a null
        // value is not equal to "0", so it is shown too.
        if ("0".equals(resultContent.getCoupons())) {
            tvCoupons.setVisibility(View.GONE);
        } else {
            tvCoupons.setVisibility(View.VISIBLE);
            tvCoupons.setText("(+" + resultContent.getCoupons() + "代金券)");
        }
        tvTotalAmount.setText(resultContent.getTotal_amount() + "书币");
        // The total coupons follow the same rule as the per-order coupons above.
        if ("0".equals(resultContent.getTotal_coupons())) {
            tvTotalCoupons.setVisibility(View.GONE);
        } else {
            tvTotalCoupons.setVisibility(View.VISIBLE);
            tvTotalCoupons.setText("(+" + resultContent.getTotal_coupons() + "代金券)");
        }
    }

    @Override
    protected void initData() {
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                onBackPressed();
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here fills the @BindView fields above through the generated
        // PayResultActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
