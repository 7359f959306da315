/*
 * A pass-through activity with no layout. It builds an IWXAPI from the stored pay app id and hands
 * each incoming intent to it; the SDK then calls onReq or onResp on this handler, after which the
 * activity finishes. Only pay responses become an EventBus Payload, and the result code inside the
 * response is not read, so success, failure and cancel all post the same event.
 */
package com.quabenix.yitan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.constants.Payload;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers its pay result here (the SDK requires this class name). A pay response posts
 * Payload 103, which RechargeActivity waits for to query the order.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWechatPayAppid holds the WeChat app id (configs' wechat_pay_appid, else AppKeys.wxAppId).
        api = WXAPIFactory.createWXAPI(this, AppPrefs.getInstance().getWechatPayAppid());
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent being handled when
        // the activity is reused.
        setIntent(intent);
        handle(intent);
    }

    /**
     * An intent that is not from WeChat has nothing to deliver, so the screen closes.
     */
    private void handle(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types still close the screen but post nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new Payload(103));
        }
        finish();
    }
}
