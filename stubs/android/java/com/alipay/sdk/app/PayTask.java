// Stand-in for the Alipay SDK's PayTask: only the members this app calls. Payments are a
// service this build cannot reach, so every payment answers "cancelled" unless a test arms
// setNextResultPaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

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

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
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

    private static void notifyPaid(String notifyUrl, String charge) throws IOException {
        byte[] body = ("{\"charge\":" + jsonString(charge) + "}").getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(body.length);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String reply = readAll(in);
            if (code < 200 || code >= 300 || !reply.contains("\"isSuccessful\":1")) {
                throw new IOException("HTTP " + code + " " + reply);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    private static String jsonString(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
