// Stand-in for the WeChat open SDK (pay part): only the members this app calls. WeChat is never
// installed here, so no payment request is ever sent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

/** Link to the WeChat app. */
public interface IWXAPI {

    /** Registers the app id; answers true. */
    boolean registerApp(String appId);

    /** Always false here. */
    boolean isWXAppInstalled();

    /** Nothing is sent: always false. */
    boolean sendReq(PayReq req);
}
