/*
 * Sends GET and JSON POST requests through one shared OkHttp client and hands the results to a
 * ResultCallback on the main thread. The static entry points build a Request and pass it to
 * deliver. For GET, makeGetUrl builds the query string from a RequestParams map. deliver runs the
 * call asynchronously and converts the body on OkHttp's worker thread to the type captured by the
 * callback. It then posts onResponse or onError through a main-looper Handler. The singleton owns
 * the client, the Handler and the Gson instance used by every request.
 */
package com.cy.ychat.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cy.ychat.android.manager.DataManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：结果在主线程回调，onError/onResponse 之后总会调用 onFinish
 */
public class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile ensures the double-checked lock in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile HttpUtils mInstance;

    public OkHttpClient mOkHttpClient;
    private Handler mHandler;
    private Gson mGson;

    public static HttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (HttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtils();
                }
            }
        }
        return mInstance;
    }

    private HttpUtils() {
        // Every request shares this client: up to 10 s to connect and 20 s of read inactivity.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        mHandler = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    public static <T> void get(Context context, String url, ResultCallback<T> callback) {
        get(context, url, new RequestParams(), callback);
    }

    /**
     * 带登录 token 的 GET 请求
     */
    public static <T> void get(Context context, String url, RequestParams params, ResultCallback<T> callback) {
        // The token is added to the caller's own params object, so a reused object keeps the
        // entry. A null token is later skipped by makeGetUrl.
        params.add("token", DataManager.getInstance().readToken(context));
        getWithoutToken(url, params, callback);
    }

    public static <T> void getWithoutToken(String url, RequestParams params, ResultCallback<T> callback) {
        getInstance().deliver(new Request.Builder().url(makeGetUrl(url, params)).get().build(), callback);
    }

    /**
     * 以 JSON 提交请求对象（请求对象自带 token）
     */
    public static <T> void postJson(String url, Object request, ResultCallback<T> callback) {
        // The request object is serialised with the shared Gson, and no token is added here.
        getInstance().deliver(buildJsonPostRequest(url, getInstance().mGson.toJson(request)), callback);
    }

    public static Request buildJsonPostRequest(String url, String json) {
        return new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
    }

    public static String makeGetUrl(String url, RequestParams params) {
        StringBuilder sb = new StringBuilder(url);
        char last = url.charAt(url.length() - 1);
        String separator = last == '?' || last == '&' ? "" : url.contains("?") ? "&" : "?";
        for (Map.Entry<String, String> entry : params.mParams.entrySet()) {
            // Null values are left out entirely rather than sent as empty strings.
            if (entry.getValue() == null) continue;
            sb.append(separator).append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
            separator = "&";
        }
        return sb.toString();
    }

    public static Map<String, String> getURLParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        // Keys come in the order they appear in the url. A repeated key keeps only its first
        // decoded value.
        for (String key : uri.getQueryParameterNames()) {
            params.put(key, uri.getQueryParameter(key));
        }
        return params;
    }

    /**
     * Runs on OkHttp's background threads. Only the Runnables posted to mHandler call the
     * callback's methods, so those run on the main thread.
     */
    private <T> void deliver(Request request, final ResultCallback<T> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendError(call, e, callback);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException so it follows the same onError path
                    // as a network failure. For example, a 404 arrives as "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    // A String-typed callback receives the raw body. Any other type is parsed with
                    // Gson, and a parse exception is caught below and reported through onError.
                    final T result = callback.mType == String.class ? (T) body
                            : (T) mGson.fromJson(body, callback.mType);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onResponse(call, result);
                            } finally {
                                // The finally block runs onFinish even when onResponse throws.
                                callback.onFinish();
                            }
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    // Closes the response on the success path and on every error path.
                    response.close();
                }
            }
        });
    }

    private void sendError(final Call call, final Exception e, final ResultCallback<?> callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(call, e);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }

    public static class RequestParams {
        private final Map<String, String> mParams = new LinkedHashMap<>();

        public RequestParams() {
        }

        public RequestParams(String key, String value) {
            add(key, value);
        }

        public void add(String key, Object value) {
            // Non-null values are stored through String.valueOf, so 5 becomes "5". A null is kept
            // as null, so makeGetUrl drops that key. Re-adding a key replaces its value but keeps
            // its original position.
            mParams.put(key, value == null ? null : String.valueOf(value));
        }
    }

    /**
     * 结果回调，T 为结果的类型
     */
    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            // Reads T from the direct generic superclass of the concrete subclass: new
            // ResultCallback<User>(){} yields User. A subclass that extends the raw type falls
            // back to String.class and receives the body as text.
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
        }

        public abstract void onError(Call call, Exception e);

        public abstract void onResponse(Call call, T result);

        public abstract void onFinish();
    }
}
