// Stand-in for the Alipay SDK's PayTask: only the members this app calls. Payments are a
// service this build cannot reach, so every payment answers "cancelled" unless a test arms
// setNextResultPaid.
package com.alipay.sdk.app;

import android.app.Activity;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Runs one payment. {@link #payV2(String, boolean)} blocks (call it off the main thread) and
 * returns {"resultStatus", "result", "memo"}: "6001" (cancelled by the user) normally; "9000"
 * (paid) only after a test called {@link #setNextResultPaid(String)}, and then only once the
 * stub server accepted the paid notice; "4000" (failed) when that notice could not be delivered.
 */
public class PayTask {

    public static final String STATUS_PAID = "9000";
    public static final String STATUS_FAILED = "4000";
    public static final String STATUS_CANCELLED = "6001";

    private static String nextPaidNotifyUrl;

    public PayTask(Activity activity) {
    }

    /**
     * Test hook: the next payV2 call (from any PayTask) pays. It first POSTs
     * {"charge":"&lt;orderInfo&gt;"} (application/json) to {@code notifyUrl}, e.g.
     * {@code http://127.0.0.1:<port>/pay/notify}, then answers "9000". Pass null to disarm.
     */
    public static synchronized void setNextResultPaid(String notifyUrl) {
        nextPaidNotifyUrl = notifyUrl;
    }

    private static synchronized String takeNextPaid() {
        String url = nextPaidNotifyUrl;
        nextPaidNotifyUrl = null;
        return url;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String notifyUrl = takeNextPaid();
        if (notifyUrl == null) {
            return result(STATUS_CANCELLED, "", "用户取消");
        }
        try {
            notifyPaid(notifyUrl, orderInfo);
        } catch (IOException e) {
            return result(STATUS_FAILED, "", "支付失败: " + e.getMessage());
        }
        return result(STATUS_PAID, "", "");
    }

    private static Map<String, String> result(String status, String result, String memo) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("resultStatus", status);
        map.put("result", result);
        map.put("memo", memo);
        return map;
    }

    /** Tells the stub server the charge was paid. */
    private static void notifyPaid(String notifyUrl, String charge) throws IOException {
        String body = new Gson().toJson(Collections.singletonMap("charge", charge));
        String reply = new OkHttpClient().newCall(new Request.Builder().url(notifyUrl)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build())
                .execute().body().string();
        if (!reply.contains("\"isSuccessful\":1")) {
            throw new IOException(reply);
        }
    }
}
