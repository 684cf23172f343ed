/*
 * Lets subclasses pay with a server-prepared charge through Alipay or WeChat and get the outcome
 * through onPayResult. Alipay runs its blocking PayTask on a worker thread, maps the status and
 * posts the result back to the main thread. WeChat builds a PayReq from the charge JSON and sends
 * it. The waiting activity is kept in a static weak reference. The static onWeChatResp reads and
 * clears that reference when the WeChat entry activity passes the response in.
 */
package com.cy.ychat.android.activity;

import com.alipay.sdk.app.PayTask;
import com.cy.ychat.android.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 需要第三方支付的页面的基类：用服务器下发的 charge 调起支付宝或微信支付，结果交给 onPayResult
 */
public abstract class BasePayActivity extends BaseActivity {

    public enum PayModeType {
        ALIPAY, WECHAT
    }

    public enum PayResultType {
        SUCCESS, CANCEL, FAIL
    }

    /**
     * 等待微信支付结果的页面：微信把结果交给 wxapi.WXPayEntryActivity，再由 onWeChatResp 转给它
     */
    private static WeakReference<BasePayActivity> sWeChatPaying;

    /**
     * 支付结果，在主线程回调
     *
     * @param msg 支付宝返回的 result；其他情况为说明文字
     */
    protected abstract void onPayResult(PayModeType payModeType, PayResultType payResultType, String msg);

    /**
     * 支付宝支付，charge 为服务器签好名的订单信息
     */
    protected void onAlipay(final String charge) {
        // Each call starts its own thread for the whole Alipay call. mActivity is handed to
        // PayTask as the activity hosting the Alipay UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 会阻塞，不能在主线程调用
                final Map<String, String> result = new PayTask(mActivity).payV2(charge, true);
                // onPayResult is documented to run on the main thread, so the parsed result is
                // posted back with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Maps the resultStatus string. "9000" gives SUCCESS and "6001" gives
                        // CANCEL. Anything else, including a missing key, gives FAIL. The raw
                        // "result" value is passed on as msg.
                        String status = result.get("resultStatus");
                        PayResultType type;
                        if ("9000".equals(status)) {
                            type = PayResultType.SUCCESS;
                        } else if ("6001".equals(status)) {
                            type = PayResultType.CANCEL;
                        } else {
                            type = PayResultType.FAIL;
                        }
                        onPayResult(PayModeType.ALIPAY, type, result.get("result"));
                    }
                });
            }
        }).start();
    }

    /**
     * 微信支付，charge 为服务器下发的 JSON：appid、partnerid、prepayid、package、noncestr、timestamp、sign
     */
    protected void onWeChat(String charge) {
        // The API is created with a null app id; the id is registered below, taken from the
        // charge, before the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(mActivity, "未安装微信");
            // When WeChat is absent, FAIL is reported synchronously on the caller's thread after
            // the toast, and nothing is sent.
            onPayResult(PayModeType.WECHAT, PayResultType.FAIL, "未安装微信");
            return;
        }
        // Gson fills WxCharge through its SerializedName keys; a malformed charge makes fromJson
        // throw before anything is sent.
        WxCharge wxCharge = new Gson().fromJson(charge, WxCharge.class);
        api.registerApp(wxCharge.appId);
        PayReq req = new PayReq();
        req.appId = wxCharge.appId;
        req.partnerId = wxCharge.partnerId;
        req.prepayId = wxCharge.prepayId;
        req.packageValue = wxCharge.packageValue;
        req.nonceStr = wxCharge.nonceStr;
        req.timeStamp = wxCharge.timeStamp;
        req.sign = wxCharge.sign;
        // 发送成功后支付结果由微信回调给 wxapi.WXPayEntryActivity
        sWeChatPaying = new WeakReference<BasePayActivity>(this);
        // The waiting activity is recorded before sending, so the reference already exists when
        // the response comes back. A false return from sendReq is reported as FAIL at once.
        if (!api.sendReq(req)) {
            onPayResult(PayModeType.WECHAT, PayResultType.FAIL, "调起微信支付失败");
        }
    }

    /**
     * wxapi.WXPayEntryActivity 收到的微信支付结果，交给等待中的页面
     */
    public static void onWeChatResp(BaseResp resp) {
        // The reference is read and cleared together, so each WeChat response reaches an activity
        // at most once. If no payment is waiting, or the activity has been collected, the response
        // is dropped.
        BasePayActivity activity = sWeChatPaying == null ? null : sWeChatPaying.get();
        sWeChatPaying = null;
        if (activity == null) {
            return;
        }
        PayResultType type;
        // Only ERR_OK counts as success and only ERR_USER_CANCEL as cancel; every other code maps
        // to FAIL.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            type = PayResultType.SUCCESS;
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            type = PayResultType.CANCEL;
        } else {
            type = PayResultType.FAIL;
        }
        activity.onPayResult(PayModeType.WECHAT, type, resp.errStr);
    }

    /**
     * 微信支付参数
     */
    private static class WxCharge {
        /**
         * The lower-case server keys are mapped onto fields that onWeChat copies one to one into
         * PayReq.
         */
        @SerializedName("appid") String appId;
        @SerializedName("partnerid") String partnerId;
        @SerializedName("prepayid") String prepayId;
        @SerializedName("package") String packageValue;
        @SerializedName("noncestr") String nonceStr;
        @SerializedName("timestamp") String timeStamp;
        @SerializedName("sign") String sign;
    }
}
