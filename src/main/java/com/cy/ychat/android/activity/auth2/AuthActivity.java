/*
 * Reads the client's id, secret, scope, state and refresh settings from the launching intent, then
 * picks which fragment fills fragmentContent. With no stored token it shows LoginFragment at once.
 * With a token it first sends that token to AUTH_CHECK_TOKEN and uses the returned checkResult to
 * choose between LoginFragment and AuthFragment. OkHttp delivers responses on its own thread, so
 * every UI change in those callbacks is posted back with runOnUiThread. The cancel view finishes
 * the activity.
 */
package com.cy.ychat.android.activity.auth2;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.auth.AuthResult;
import com.cy.ychat.android.pojo.auth.CheckTokenInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AuthActivity extends BaseActivity {

    /**
     * Intent extra names; a caller must use the APP_, IS_REFRESH_TOKEN and REFRESH_TOKEN keys,
     * because onCreate reads the client parameters under exactly these names.
     */
    public static final String USER_TOKEN = "Y_CHAT_USER_TOKEN";
    public static final String APP_ID_CODE = "APP_ID";
    public static final String APP_SEC_CODE = "APP_SEC";
    public static final String APP_SCOPE_CODE = "APP_SCOPE";
    public static final String APP_STATE_CODE = "APP_STATE";
    public static final String IS_REFRESH_TOKEN = "IS_REFRESH_TOKEN";
    public static final String REFRESH_TOKEN = "REFRESH_TOKEN";
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
        title.setText(getString(R.string.app_name)+"登录");


        String appId = getIntent().getStringExtra(APP_ID_CODE);
        String appSec = getIntent().getStringExtra(APP_SEC_CODE);
        String scope = getIntent().getStringExtra(APP_SCOPE_CODE);
        String state = getIntent().getStringExtra(APP_STATE_CODE);

        // Defaults to false when the extra is missing, and refreshToken is then null unless the
        // caller sent one.
        Boolean isRefreshToken = getIntent().getBooleanExtra(IS_REFRESH_TOKEN,false);
        String refreshToken = getIntent().getStringExtra(REFRESH_TOKEN);

        // When readToken gives null, the else branch shows LoginFragment without any network call.
        String token = DataManager.getInstance().readToken(this);

        if (token != null) {
            HttpUtils.RequestParams requestParams = new HttpUtils.RequestParams();
            requestParams.add("token", token);
            // The stored token travels as a query parameter of a GET request.
            Request request = new Request.Builder().url(HttpUtils.makeGetUrl(Consts.AUTH_CHECK_TOKEN, requestParams)).get().build();
            // enqueue returns at once, so onCreate ends with fragmentContent empty until one of
            // the callbacks posts a fragment transaction.
            HttpUtils.getInstance().mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    // Callbacks run on an OkHttp worker thread, so the toast is posted to the main
                    // thread; on failure no fragment is added at all.
                    AuthActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(AuthActivity.this, "服务器开小差了");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Type type = new TypeToken<AuthResult<CheckTokenInfo>>() {
                    }.getType();
                    AuthResult<CheckTokenInfo> authResult = AuthResult.parse(response, type);
                    authResult.handResult(new AuthResult.OnCorrectCallback<CheckTokenInfo>() {
                        @Override
                        public void onCorrect(final CheckTokenInfo data) {
                            // A checkResult of 0 shows an alert plus LoginFragment without the
                            // token; any other value hands the stored token on to AuthFragment.
                            if (data.getCheckResult() == 0) {
                                AuthActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CustomDialog.alert(mActivity, "您的帐号再其他设备登录，如这不是你的操作，你的荫聊密码已经泄漏，请尽快登录荫聊修改密码。", "知道了", null).show();
                                        // commitAllowingStateLoss is used because the response may
                                        // arrive after the activity has saved its state, when a
                                        // plain commit would throw IllegalStateException.
                                        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent,
                                                LoginFragment.getInstance(appId, appSec, scope, state, isRefreshToken,refreshToken)).commitAllowingStateLoss();
                                    }
                                });
                            } else
                                AuthActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent,
                                                AuthFragment.getInstance(appId, appSec, scope, state, token,isRefreshToken,refreshToken)).commitAllowingStateLoss();
                                    }
                                });
                        }
                    }, new AuthResult.OnErrorCallback() {
                        @Override
                        public void onError(int returnValue, final String error) {
                            AuthActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A server-reported error only shows a toast, so
                                    // fragmentContent stays empty.
                                    ToastUtils.showShort(AuthActivity.this, error);
                                }
                            });
                        }
                    });
                }
            });

        } else
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, LoginFragment.getInstance(appId, appSec, scope, state,isRefreshToken,refreshToken)).commit();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Finishes without setting a result here, so unless a fragment set one first, the caller
        // receives RESULT_CANCELED.
        this.finish();
    }
}
