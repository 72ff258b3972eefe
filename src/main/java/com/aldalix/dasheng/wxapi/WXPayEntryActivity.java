/*
 * Receives results from the WeChat SDK. onCreate and onNewIntent pass the incoming intent to
 * IWXAPI.handleIntent, which calls back onResp on this handler. onResp posts pay results as
 * ErrCode events on the default EventBus and then finishes the activity.
 */
package com.aldalix.dasheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.receiver.ErrCode;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：把支付结果码作为ErrCode事件发给充值页和包月页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() matches the result just delivered.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are posted, but every response type still closes the activity below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new ErrCode(resp.errCode));
        }
        finish();
    }
}
