// Stand-in for the WeChat open SDK (pay part): only the members this app calls. WeChat is never
// installed here, so no payment request is ever sent.
package com.tencent.mm.opensdk.modelpay;

/** The fields of a WeChat Pay request, filled from the server's charge. */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
