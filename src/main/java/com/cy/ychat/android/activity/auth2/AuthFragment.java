/*
 * Consent screen that AuthActivity shows together with a stored user token. It displays the
 * requesting client's icon, name and scopes; pressing the auth button requests an authorization
 * code, which becomes the host activity's result. Parameters travel through getInstance's argument
 * Bundle and are copied into fields in onCreate. onCreateView then binds the views and fetches the
 * client info, and onViewClicked posts the code request. Both requests complete on OkHttp threads
 * and reach the views only through runOnUiThread, which checks isAdded first.
 */
package com.cy.ychat.android.activity.auth2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.auth.AuthClientInfo;
import com.cy.ychat.android.pojo.auth.AuthCode;
import com.cy.ychat.android.pojo.auth.AuthLoginRequest;
import com.cy.ychat.android.pojo.auth.AuthResult;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AuthFragment extends Fragment {
    /**
     * Keys into this fragment's own argument Bundle, written by getInstance and read back by
     * onCreate.
     */
    private static final String USER_TOKEN = "Y_CHAT_USER_TOKEN";
    private static final String APP_ID_CODE = "APP_ID";
    private static final String APP_SEC_CODE = "APP_SEC";
    public static final String APP_SCOPE_CODE = "APP_SCOPE";
    public static final String APP_STATE_CODE = "APP_STATE";

    public static final String IS_REFRESH_TOKEN = "IS_REFRESH_TOKEN";
    public static final String REFRESH_TOKEN = "REFRESH_TOKEN";


    private String appId;
    private String appSec;
    private String appScope;
    private String appState;

    private boolean isRefreshToken;
    private String refreshToken;

    /**
     * Token handed over by AuthActivity and placed inside the AuthLoginRequest body when the auth
     * button is clicked.
     */
    private String userToken;
    @BindView(R.id.scopeTV)
    TextView scopeTV;
    @BindView(R.id.appIcon)
    ImageView appIcon;
    @BindView(R.id.appName)
    TextView appName;
    @BindView(R.id.authButton)
    TextView authButton;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    /**
     * Values go into the argument Bundle rather than constructor fields, so they are still there
     * if the system recreates the fragment; isRefreshToken is unboxed by putBoolean and must not
     * be null.
     */
    public static AuthFragment getInstance(String appId, String appSec, String appScope, String appState, String userToken,Boolean isRefreshToken,String refreshToken) {
        AuthFragment fragment = new AuthFragment();
        Bundle args = new Bundle();
        args.putString(APP_ID_CODE, appId);
        args.putString(APP_SEC_CODE, appSec);
        args.putString(USER_TOKEN, userToken);
        args.putString(APP_SCOPE_CODE, appScope);
        args.putString(APP_STATE_CODE, appState);
        args.putBoolean(IS_REFRESH_TOKEN,isRefreshToken);
        args.putString(REFRESH_TOKEN,refreshToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults, null for the strings and false for
        // isRefreshToken.
        if (args != null) {
            appId = args.getString(APP_ID_CODE);
            appSec = args.getString(APP_SEC_CODE);
            userToken = args.getString(USER_TOKEN);
            appScope = args.getString(APP_SCOPE_CODE);
            appState = args.getString(APP_STATE_CODE);
            isRefreshToken = args.getBoolean(IS_REFRESH_TOKEN);
            refreshToken = args.getString(REFRESH_TOKEN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth, container, false);
        unbinder = ButterKnife.bind(this, view);

        // clientId, scope and state go as query parameters; the response fills the views bound
        // just above, which is why binding comes before the request.
        HttpUtils.RequestParams requestParams = new HttpUtils.RequestParams();
        requestParams.add("clientId", appId);
        requestParams.add("scope", appScope);
        requestParams.add("state", appState);
        Request request = new Request.Builder().url(HttpUtils.makeGetUrl(Consts.AUTH_GET_CLIENT_INFO, requestParams)).get().build();
        HttpUtils.getInstance().mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(getActivity(), "服务器开小差了");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Type type = new TypeToken<AuthResult<AuthClientInfo>>() {
                }.getType();
                AuthResult<AuthClientInfo> authResult = AuthResult.parse(response, type);
                authResult.handResult(new AuthResult.OnCorrectCallback<AuthClientInfo>() {
                    @Override
                    public void onCorrect(final AuthClientInfo data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The views are touched only inside this posted Runnable, after
                                // the isAdded check has passed.
                                Glide.with(getActivity()).load(data.getClientIcon()).into(appIcon);
                                appName.setText(data.getClientName());
                                // Each scope becomes its own line prefixed with a middle dot, and
                                // append keeps any text the view already holds; for scopes a and b
                                // the view gains "·a\r\n·b\r\n".
                                for (String scope : data.getScopeList()) {
                                    scopeTV.append("·" + scope + "\r\n");
                                }
                            }
                        });
                    }
                }, new AuthResult.OnErrorCallback() {
                    @Override
                    public void onError(int returnValue, final String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(getActivity(), error);
                            }
                        });
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the four bound view fields are null.
        unbinder.unbind();
    }

    /**
     * Instance shortcut, so callbacks can post UI work the same way Activity code would.
     */
    private void runOnUiThread(Runnable action) {
        runOnUiThread(this, action);
    }

    /**
     * OkHttp 在其线程回调：切回主线程执行，页面已离开（不再 added，视图已解绑）时不执行
     */
    static void runOnUiThread(final Fragment fragment, final Runnable action) {
        // A Handler on the main looper can be created and posted to from any thread, which is what
        // the OkHttp callbacks need.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded())
                    action.run();
            }
        });
    }

    @OnClick(R.id.authButton)
    public void onViewClicked() {

        // The dialog stays up until one of the three callbacks below dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, "正在登录,请稍候...");
        progressDialog.show();

        // Gson turns the AuthLoginRequest, built with userToken, appId and appState, into the JSON
        // body of a POST to AUTH_GET_CODE.
        Request request = HttpUtils.buildJsonPostRequest(Consts.AUTH_GET_CODE, new Gson().toJson(new AuthLoginRequest(2, null, null, userToken, appId, appState)));
        HttpUtils.getInstance().mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(getActivity(), "服务器开小差了");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Type type = new TypeToken<AuthResult<AuthCode>>() {
                }.getType();
                AuthResult<AuthCode> authResult = AuthResult.parse(response, type);
                authResult.handResult(new AuthResult.OnCorrectCallback<AuthCode>() {
                    @Override
                    public void onCorrect(AuthCode data) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        String code = data.getCode();
                        String state = data.getState();
                        // The result intent carries the code and state under the extra names Code
                        // and State, which is where a caller receiving this result must look.
                        Intent intent = new Intent();
                        intent.putExtra("Code", code);
                        intent.putExtra("State", state);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Setting RESULT_OK and finishing the host activity ends the whole
                                // flow, not only this fragment.
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                        });
                    }
                }, new AuthResult.OnErrorCallback() {
                    @Override
                    public void onError(int returnValue, final String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The error is logged under the YChatAuth tag as well as shown,
                                // and the dialog is dismissed here on the main thread.
                                Log.e("YChatAuth", error);
                                ToastUtils.showShort(getActivity(), error);
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
    }
}
