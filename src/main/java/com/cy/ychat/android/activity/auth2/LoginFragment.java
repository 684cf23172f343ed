/*
 * Shows a third-party app's sign-in screen and runs a phone-and-password authorization that hands
 * a code back to the calling activity. Launch values go in through getInstance's arguments, and
 * onCreate reads them into fields. onCreateView binds the views and fetches the client's icon,
 * name and requested scopes. A tap on the login button starts a chain of four OkHttp requests,
 * each begun only from the previous one's success: a password login for a code, the exchange of
 * that code for an access token, a user-info fetch that is saved locally, and a token login whose
 * code and state become the activity result. Network callbacks arrive off the main thread, so
 * every UI change is posted through runOnUiThread.
 */
package com.cy.ychat.android.activity.auth2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.auth.AuthAccessToken;
import com.cy.ychat.android.pojo.auth.AuthClientInfo;
import com.cy.ychat.android.pojo.auth.AuthCode;
import com.cy.ychat.android.pojo.auth.AuthLoginRequest;
import com.cy.ychat.android.pojo.auth.AuthResult;
import com.cy.ychat.android.pojo.auth.AuthUserInfo;
import com.cy.ychat.android.util.FileUtils;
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

public class LoginFragment extends Fragment {
    @BindView(R.id.scopeTV)
    TextView scopeTV;
    @BindView(R.id.appIcon)
    ImageView appIcon;
    @BindView(R.id.appName)
    TextView appName;
    /**
     * Set in each onCreateView and released in onDestroyView, so it always belongs to the current
     * view.
     */
    Unbinder unbinder;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.tv_login)
    TextView loginButton;
    /**
     * Client id, sent as clientId in the client-info and token-exchange requests and inside both
     * login request bodies.
     */
    private String appId;
    /**
     * Client secret, sent only with the code when exchanging it for an access token.
     */
    private String appSec;
    private String appScope;
    /**
     * Sent to the server in the client-info and login requests. The state the caller finally
     * receives is the one the server returns in the last reply, not this field.
     */
    private String appState;
    private boolean isRefreshToken;
    private String refreshToken;

    /**
     * Packs the launch values into the fragment's arguments so they survive re-creation by the
     * system, and onCreate reads them back under the same keys. isRefreshToken must be non-null
     * because putBoolean takes a primitive and unboxes it.
     */
    public static LoginFragment getInstance(String appId, String appSec, String appScope, String appState, Boolean isRefreshToken, String refreshToken) {
        LoginFragment loginFragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("APP_ID", appId);
        args.putString("APP_SEC", appSec);
        args.putString("APP_SCOPE", appScope);
        args.putString("APP_STATE", appState);
        args.putBoolean("IS_REFRESH_TOKEN", isRefreshToken);
        args.putString("REFRESH_TOKEN", refreshToken);
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, every field keeps its default: null for the strings, false for the
        // flag.
        if (arguments != null) {
            appId = arguments.getString("APP_ID");
            appSec = arguments.getString("APP_SEC");
            appScope = arguments.getString("APP_SCOPE");
            appState = arguments.getString("APP_STATE");
            isRefreshToken = arguments.getBoolean("IS_REFRESH_TOKEN");
            refreshToken = arguments.getString("REFRESH_TOKEN");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Must run before the request below is enqueued, since its callback writes to appIcon,
        // appName and scopeTV.
        unbinder = ButterKnife.bind(this, view);
        HttpUtils.RequestParams requestParams = new HttpUtils.RequestParams();
        requestParams.add("clientId", appId);
        requestParams.add("scope", appScope);
        requestParams.add("state", appState);
        // GET request to the client-info endpoint, with clientId, scope and state added as query
        // parameters by makeGetUrl.
        Request request = new Request.Builder().url(HttpUtils.makeGetUrl(Consts.AUTH_GET_CLIENT_INFO, requestParams)).get().build();
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is why
        // each UI update below is posted to the main thread.
        HttpUtils.getInstance().mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure only a toast appears, and the icon, name and scope
                        // list stay empty.
                        ToastUtils.showShort(getActivity(), "服务器开小差了");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The anonymous TypeToken subclass keeps the full generic type, AuthResult of
                // AuthClientInfo, which erasure would otherwise lose, so the payload is parsed as
                // AuthClientInfo.
                Type type = new TypeToken<AuthResult<AuthClientInfo>>() {
                }.getType();
                AuthResult<AuthClientInfo> authResult = AuthResult.parse(response, type);
                authResult.handResult(new AuthResult.OnCorrectCallback<AuthClientInfo>() {
                    @Override
                    public void onCorrect(AuthClientInfo authClientInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(getActivity()).load(authClientInfo.getClientIcon()).into(appIcon);
                                appName.setText(authClientInfo.getClientName());
                                // Each scope gets its own bullet line. For example, scopes
                                // "profile" and "contacts" append "·profile\r\n·contacts\r\n"
                                // after whatever text scopeTV already holds.
                                for (String scope : authClientInfo.getScopeList()) {
                                    scopeTV.append("·" + scope + "\r\n");
                                }
                            }
                        });
                    }
                }, new AuthResult.OnErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(getActivity(), message);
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
        // Clears the bound view fields and the button's listener. A second unbind on the same
        // unbinder throws, so it is called once per onCreateView.
        unbinder.unbind();
    }

    /**
     * 见 AuthFragment.runOnUiThread：主线程执行，本页已离开时不执行
     */
    private void runOnUiThread(Runnable action) {
        AuthFragment.runOnUiThread(this, action);
    }

    /**
     * Called through the binder's click listener on tv_login. The annotation supplies that id.
     */
    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        // The raw text, untrimmed, is what gets sent. trim is used only for the blank check below.
        String mobilePhone = edtPhone.getText().toString();
        String pwd = edtPwd.getText().toString();
        // If either field is blank after trimming, for example a phone of "   ", the method
        // returns silently with no dialog and no request.
        if (TextUtils.isEmpty(mobilePhone.trim()) || TextUtils.isEmpty(pwd.trim())) {
            return;
        }
        // The dialog is captured by every nested callback, and whichever step ends the chain
        // dismisses it. The isShowing checks let several paths dismiss it without conflict.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, "正在登录,请稍候...");
        progressDialog.show();
        // Step one posts a JSON login request of type 1 to AUTH_GET_CODE. It carries the phone,
        // the MD5 of the password, a null token, the client id and the state.
        HttpUtils.getInstance().mOkHttpClient.newCall(HttpUtils.buildJsonPostRequest(Consts.AUTH_GET_CODE, new Gson().toJson(new AuthLoginRequest(1, mobilePhone, FileUtils.MD5(pwd), null, appId, appState)))).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure here ends the chain with the dialog dismissed and the trace
                // printed. No toast is shown.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same TypeToken technique as in onCreateView, so the reply is parsed as an
                // AuthCode.
                Type type = new TypeToken<AuthResult<AuthCode>>() {
                }.getType();
                AuthResult<AuthCode> result = AuthResult.parse(response, type);
                result.handResult(new AuthResult.OnCorrectCallback<AuthCode>() {
                    @Override
                    public void onCorrect(AuthCode authCodeData) {
                        // Step two exchanges the code from step one, together with the client id
                        // and secret, for an access token and open id.
                        HttpUtils.RequestParams requestParams = new HttpUtils.RequestParams();
                        requestParams.add("clientId", appId);
                        requestParams.add("clientSecret", appSec);
                        requestParams.add("code", authCodeData.getCode());
                        Request request = new Request.Builder()
                                .url(HttpUtils.makeGetUrl(Consts.AUTH_GET_ACCESS_TOKEN, requestParams))
                                .get().build();
                        HttpUtils.getInstance().mOkHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // A network failure in the exchange ends the chain silently apart
                                // from the printed trace and the dismissed dialog.
                                e.printStackTrace();
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                Type type = new TypeToken<AuthResult<AuthAccessToken>>() {
                                }.getType();
                                AuthResult<AuthAccessToken> authAccessTokenAuthResult = AuthResult.parse(response, type);
                                authAccessTokenAuthResult.handResult(new AuthResult.OnCorrectCallback<AuthAccessToken>() {
                                    @Override
                                    public void onCorrect(AuthAccessToken accessTokenInfo) {
                                        // Step three fetches the user's profile with the access
                                        // token and open id returned by step two.
                                        HttpUtils.RequestParams userInfoParams = new HttpUtils.RequestParams();
                                        userInfoParams.add("accessToken", accessTokenInfo.getAccessToken());
                                        userInfoParams.add("openId", accessTokenInfo.getOpenId());
                                        Request userInfoRequest = new Request.Builder()
                                                .url(HttpUtils.makeGetUrl(Consts.AUTH_GET_USER_INFO, userInfoParams))
                                                .get().build();
                                        HttpUtils.getInstance().mOkHttpClient.newCall(userInfoRequest).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtils.showShort(getActivity(), "服务器开小差了");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                // Dismissed as soon as this reply arrives and before
                                                // parsing, so step four runs with no dialog on
                                                // screen. Its own dismiss calls then find it already
                                                // hidden.
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Type type = new TypeToken<AuthResult<AuthUserInfo>>() {
                                                }.getType();
                                                AuthResult<AuthUserInfo> authUserInfoAuthResult = AuthResult.parse(response, type);
                                                authUserInfoAuthResult.handResult(new AuthResult.OnCorrectCallback<AuthUserInfo>() {
                                                    @Override
                                                    public void onCorrect(AuthUserInfo authUserInfo) {
                                                        // Copies the server's user fields one by one into
                                                        // the app's own UserInfo model before saving.
                                                        UserInfo userInfo = new UserInfo();
                                                        userInfo.setMobilePhone(authUserInfo.getMobilePhone());
                                                        userInfo.setGender(authUserInfo.getGender());
                                                        userInfo.setProvince(authUserInfo.getProvince());
                                                        userInfo.setCity(authUserInfo.getCity());
                                                        userInfo.setSignature(authUserInfo.getSignature());
                                                        userInfo.setNickName(authUserInfo.getNickName());
                                                        userInfo.setImToken(authUserInfo.getImToken());
                                                        userInfo.setHeadPortrait(authUserInfo.getHeadPortrait());
                                                        userInfo.setToken(authUserInfo.getToken());
                                                        userInfo.setUserUrl(authUserInfo.getUserUrl());
                                                        userInfo.setStatus(authUserInfo.getStatus());
                                                        // Uses the dialog's context, captured at tap time,
                                                        // because getActivity() returns null once the
                                                        // fragment is detached and these callbacks can
                                                        // outlive it.
                                                        DataManager.getInstance().saveUserInfo(progressDialog.getContext(), userInfo);
                                                        // The token is also stored on its own and is passed
                                                        // straight into the step four request.
                                                        DataManager.getInstance().saveToken(progressDialog.getContext(), authUserInfo.getToken());
                                                        // Step four posts a login of type 2 to the same
                                                        // endpoint as step one. It carries the new token
                                                        // instead of phone and password, and the server's
                                                        // reply holds the code and state for the calling
                                                        // app.
                                                        HttpUtils.getInstance().mOkHttpClient.newCall(HttpUtils.buildJsonPostRequest(Consts.AUTH_GET_CODE, new Gson().toJson(new AuthLoginRequest(2, null, null, authUserInfo.getToken(), appId, appState)))).enqueue(new Callback() {
                                                            @Override
                                                            public void onFailure(Call call, IOException e) {
                                                                if (progressDialog.isShowing()) {
                                                                    progressDialog.dismiss();
                                                                }
                                                                e.printStackTrace();
                                                            }

                                                            @Override
                                                            public void onResponse(Call call, Response response) throws IOException {
                                                                if (progressDialog.isShowing()) {
                                                                    progressDialog.dismiss();
                                                                }
                                                                Type type = new TypeToken<AuthResult<AuthCode>>() {
                                                                }.getType();
                                                                AuthResult<AuthCode> authCodeAuthResult = AuthResult.parse(response, type);
                                                                authCodeAuthResult.handResult(new AuthResult.OnCorrectCallback<AuthCode>() {
                                                                    @Override
                                                                    public void onCorrect(AuthCode authCode) {
                                                                        // Both values come from the server's reply. The
                                                                        // caller reads them from the result under the extra
                                                                        // keys "Code" and "State".
                                                                        String code = authCode.getCode();
                                                                        String state = authCode.getState();
                                                                        Intent intent = new Intent();
                                                                        intent.putExtra("Code", code);
                                                                        intent.putExtra("State", state);
                                                                        // setResult and finish must run on the main thread.
                                                                        // Per the helper, they are skipped if the fragment
                                                                        // has already left.
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // RESULT_OK with the intent is delivered to the
                                                                                // activity that started this one, and finish closes
                                                                                // the sign-in screen.
                                                                                getActivity().setResult(Activity.RESULT_OK, intent);
                                                                                getActivity().finish();
                                                                            }
                                                                        });
                                                                    }
                                                                }, new AuthResult.OnErrorCallback() {
                                                                    @Override
                                                                    public void onError(int errorCode, String message) {
                                                                        // A rejected step four is logged under YChatAuth and
                                                                        // shown as a toast. The activity stays open, even
                                                                        // though the user info and token were already saved
                                                                        // in step three.
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                Log.e("YChatAuth", message);
                                                                                ToastUtils.showShort(getActivity(), message);
                                                                            }
                                                                        });
                                                                    }
                                                                });

                                                            }
                                                        });

                                                    }
                                                }, new AuthResult.OnErrorCallback() {
                                                    @Override
                                                    public void onError(int errorCode, String message) {
                                                        // A rejected user-info request is logged and
                                                        // toasted. The dialog was already dismissed when the
                                                        // reply arrived, so nothing else is needed here.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Log.e("YChatAuth", message);
                                                                ToastUtils.showShort(getActivity(), message);
                                                            }
                                                        });

                                                    }
                                                });
                                            }
                                        });
                                    }
                                }, new AuthResult.OnErrorCallback() {
                                    @Override
                                    public void onError(int errorCode, String message) {
                                        // A rejected token exchange is logged and toasted, and the
                                        // dialog is dismissed inside the posted runnable rather
                                        // than on the worker thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("YChatAuth", message);
                                                ToastUtils.showShort(getActivity(), message);
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                }, new AuthResult.OnErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message) {
                        // A rejected password login shows the server's message and closes the
                        // dialog. The input fields keep their text, so the user can correct them
                        // and tap again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("YChatAuth", message);
                                ToastUtils.showShort(getActivity(), message);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });

                    }
                });
            }
        });
    }
}
