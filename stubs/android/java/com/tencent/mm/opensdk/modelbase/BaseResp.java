// Stand-in for the WeChat open SDK: only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer to a request, delivered to the app's IWXAPIEventHandler. */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
}
