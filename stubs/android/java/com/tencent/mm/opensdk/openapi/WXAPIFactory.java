// Stand-in for the WeChat open SDK (pay part): only the members this app calls. WeChat Pay is a
// service this build cannot reach, so every payment answers "cancelled" unless a test arms
// setNextResultPaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Makes the link to WeChat, which counts as installed here. sendReq(PayReq) answers as WeChat
 * does: it starts the app's {@code <package>.wxapi.WXPayEntryActivity}, whose handleIntent call
 * receives a PayResp with errCode -2 (cancelled) normally; 0 (paid) only after a test called
 * {@link #setNextResultPaid(String)}, and then only once the stub server accepted the paid
 * notice; -1 when that notice could not be delivered.
 */
public class WXAPIFactory {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String PREPAY_ID = "_wxapi_payresp_prepayid";

    private static String nextPaidNotifyUrl;

    private WXAPIFactory() {
    }

    /**
     * Test hook: the next payment (from any IWXAPI) pays. It first POSTs {"charge":"&lt;charge&gt;"}
     * (the JSON text the server issued, rebuilt from the PayReq) to {@code notifyUrl}, e.g.
     * {@code http://127.0.0.1:<port>/pay/notify}. Pass null to disarm.
     */
    public static synchronized void setNextResultPaid(String notifyUrl) {
        nextPaidNotifyUrl = notifyUrl;
    }

    private static synchronized String takeNextPaid() {
        String url = nextPaidNotifyUrl;
        nextPaidNotifyUrl = null;
        return url;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                final PayReq pay = (PayReq) req;
                final String notifyUrl = takeNextPaid();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int errCode = notifyUrl == null ? BaseResp.ErrCode.ERR_USER_CANCEL
                                : notifyPaid(notifyUrl, pay) ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
                        final Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(ERR_CODE, errCode).putExtra(PREPAY_ID, pay.prepayId);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                context.startActivity(intent);
                            }
                        });
                    }
                }).start();
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.prepayId = intent.getStringExtra(PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** Tells the stub server the charge was paid; the charge is rebuilt in the server's field order. */
    private static boolean notifyPaid(String notifyUrl, PayReq req) {
        Map<String, String> charge = new LinkedHashMap<String, String>();
        charge.put("appid", req.appId);
        charge.put("partnerid", req.partnerId);
        charge.put("prepayid", req.prepayId);
        charge.put("package", req.packageValue);
        charge.put("noncestr", req.nonceStr);
        charge.put("timestamp", req.timeStamp);
        charge.put("sign", req.sign);
        Gson gson = new Gson();
        String body = gson.toJson(Collections.singletonMap("charge", gson.toJson(charge)));
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(notifyUrl)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build())
                    .execute().body().string().contains("\"isSuccessful\":1");
        } catch (IOException e) {
            return false;
        }
    }
}
