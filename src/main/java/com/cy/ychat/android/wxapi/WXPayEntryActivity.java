/*
 * Receives the intent WeChat sends back after a payment and lets a newly created API object parse
 * it, with this activity as the handler. It finishes straight away and shows nothing. Requests are
 * ignored, and each response is passed on to BasePayActivity.onWeChatResp.
 */
package com.cy.ychat.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.cy.ychat.android.activity.BasePayActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页（微信按包名调起 <包名>.wxapi.WXPayEntryActivity），结果交给等待中的 BasePayActivity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        BasePayActivity.onWeChatResp(resp);
    }
}
