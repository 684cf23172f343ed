// Stand-in for the WeChat open SDK (pay part): only the members this app calls. See WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Link to the WeChat app. */
public interface IWXAPI {

    /** Registers the app id; answers true. */
    boolean registerApp(String appId);

    /** Always true here. */
    boolean isWXAppInstalled();

    /** Sends a PayReq; WeChat answers later through the app's wxapi.WXPayEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Hands WeChat's answer carried by the intent that started the entry activity to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
