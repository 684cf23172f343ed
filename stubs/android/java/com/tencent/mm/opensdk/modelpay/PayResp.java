// Stand-in for the WeChat open SDK (pay part): only the members this app calls.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** The result of a PayReq. */
public class PayResp extends BaseResp {
    public String prepayId;
}
