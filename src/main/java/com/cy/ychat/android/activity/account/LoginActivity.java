/*
 * Login screen with two modes, password or SMS code, chosen by which of two input frames is
 * visible. A tap on login first validates the fields into member strings. It then posts the
 * matching request and stores the returned user info and token. Finally it connects to RongIM with
 * the returned IM token and routes to the next screen. The code button starts a 60 second
 * countdown only after the server accepts the send request. When started with a non-empty
 * SHARE_TYPE extra, back calls popAllActivity and a successful login returns to the caller instead
 * of the normal flow.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.account.wallet.PaymentPwdAboutActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestAccount;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultUserInfo;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.rc.YChatAppContext;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.SystemUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.Call;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Value of the SHARE_TYPE extra, or an empty string when absent; a non-empty value changes
     * back navigation and what a successful login does.
     */
    private String type;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.flyt_pwd_login)
    FrameLayout flytPwdLogin;
    @BindView(R.id.tv_forgot_pwd)
    TextView tvForgotPwd;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.flyt_code_login)
    FrameLayout flytCodeLogin;
    @BindView(R.id.tv_change_login_way)
    TextView tvChangeLoginWay;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Loading dialog shown for the whole login; it is dismissed on an HTTP error, on an
     * unsuccessful result, or in any of the RongIM connect callbacks.
     */
    private MaterialDialog mDlgLogining;

    /**
     * Filled by inputCheck from the text fields; login, loginByCode and getCode read these, so
     * inputCheck must run before each of them.
     */
    private String mStrPhoneNumber, mStrPwd, mStrCode;

    /**
     * 验证码计时器
     */
    private CountDownTimer mTimer = new CountDownTimer(60_000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished != 0) {
                // Integer division drops the fraction, e.g. 45,300 ms left shows 45.
                tvGetCode.setText(millisUntilFinished / 1000 + "s后重新发送");
            }
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Reads the extra once; null and empty both become an empty string, so later checks only
        // need isEmpty.
        type = TextUtils.isEmpty(getIntent().getStringExtra("SHARE_TYPE")) ? "" : getIntent().getStringExtra("SHARE_TYPE");
        checkPermissionAll();
        init();
    }

    private void init() {
        tvTitle.setText(SystemUtils.getAppName(this) + "登录");
        mDlgLogining = CustomDialog.loading(this, "登录中...");

        // With a saved user, the avatar and phone field are prefilled and focus moves to the
        // password field.
        UserInfo usreInfo = DataManager.getInstance().getUserInfo(mActivity, false, null);
        if (usreInfo != null) {
            BitmapUtils.displayAvatar(mActivity, usreInfo.getHeadPortrait(), rivAvatar);
            edtPhone.setText(usreInfo.getMobilePhone());
            edtPwd.requestFocus();
            BitmapUtils.displayAvatar(mActivity, usreInfo.getHeadPortrait(), rivAvatar);
        }
    }

    @Override
    public void onBackPressed() {
        // Same branching as the back button in onViewClicked.
        if (!TextUtils.isEmpty(type)) {
            YChatAppContext.getInstance().popAllActivity();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.llyt_back, R.id.tv_forgot_pwd, R.id.tv_get_code, R.id.tv_change_login_way, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                // 带分享类型进入时关闭全部页面
                if (!TextUtils.isEmpty(type)) {
                    YChatAppContext.getInstance().popAllActivity();
                } else {
                    finish();
                }
                break;
            case R.id.tv_forgot_pwd:
                Intent intent = new Intent(mActivity, ForgotLoginPwdActivity.class);
                // Passes the currently typed phone number, possibly empty, to prefill the reset
                // screen.
                intent.putExtra(ForgotLoginPwdActivity.PHONE, edtPhone.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_get_code:
                if (inputCheck(true, false, false)) {
                    // Disabled before the request so repeated taps cannot send several codes;
                    // getCode re-enables it on failure, otherwise the timer does when it finishes.
                    tvGetCode.setEnabled(false);
                    getCode();
                }
                break;
            case R.id.tv_change_login_way:

                // The code frame's visibility is the only record of the current mode, and the
                // tv_login branch below reads it the same way; the toggle text always names the
                // mode not currently shown.
                if (flytCodeLogin.getVisibility() == View.VISIBLE) {
                    tvChangeLoginWay.setText("切换为验证码登录");
                    flytPwdLogin.setVisibility(View.VISIBLE);
                    flytCodeLogin.setVisibility(View.INVISIBLE);
                    edtPhone.setHint("请填写手机号");
                } else {
                    tvChangeLoginWay.setText("切换为密码登录");
                    flytPwdLogin.setVisibility(View.INVISIBLE);
                    flytCodeLogin.setVisibility(View.VISIBLE);
                    edtPhone.setHint("请填写手机号/平台号");

                }
                break;
            case R.id.tv_login:
                // Each mode validates only its own secret field.
                if (flytCodeLogin.getVisibility() == View.VISIBLE) {
                    if (inputCheck(true, false, true)) {
                        loginByCode();
                    }
                } else {
                    if (inputCheck(true, true, false)) {
                        login();
                    }
                }
                break;
        }
    }

    /**
     * @param needPhone 是否需要手机号（当前不作校验）
     * @param needPwd   是否需要验证密码
     * @param needCode  是否需要验证验证码
     * @return 是否通过
     */
    private boolean inputCheck(boolean needPhone, boolean needPwd, boolean needCode) {

        // All three fields are read and trimmed on every call, whatever is checked, so the member
        // strings always match the latest input.
        mStrPhoneNumber = edtPhone.getText().toString().trim();
        mStrPwd = edtPwd.getText().toString().trim();
        mStrCode = edtCode.getText().toString().trim();

        // 判断密码是否正确
        if (needPwd && mStrPwd.length() < 6) {
            ToastUtils.showShort(mActivity, "密码格式不正确");
            return false;
        }
        // 判断验证码是否正确
        if (needCode && mStrCode.length() < 6) {
            ToastUtils.showShort(mActivity, "验证码格式不正确");
            return false;
        }
        // needPhone is not consulted, so an empty phone passes; e.g. with needPwd true a
        // five-character password fails while a six-character one returns true.
        return true;
    }

    /**
     * Password login; the password is sent as the MD5 value from FileUtils rather than as typed.
     * The dialog stays up on success because rcLogin dismisses it once RongIM answers.
     */
    private void login() {
        mDlgLogining.show();
        RequestAccount requestRegisterAndLogin = new RequestAccount(mActivity);
        requestRegisterAndLogin.setMobilePhone(mStrPhoneNumber);
        requestRegisterAndLogin.setPassword(FileUtils.MD5(mStrPwd));

        HttpUtils.postJson(Consts.LOGIN_PWD_PATH,
                requestRegisterAndLogin, new HttpUtils.ResultCallback<ResultUserInfo>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showShort(mActivity, "服务器开小差了");
                        mDlgLogining.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, ResultUserInfo result) {
                        // The user info and token are saved before the IM connect, so they remain
                        // stored even if that connect fails.
                        if (result.isSuccessful()) {
                            UserInfo info = result.getData();
                            DataManager.getInstance().saveUserInfo(mActivity, info);
                            DataManager.getInstance().saveToken(mActivity, info.getToken());
                            rcLogin(info);
                        } else {
                            mDlgLogining.dismiss();
                            ResultBase.handleError(mActivity, result);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Same flow as login, but sends the SMS code instead of a password hash, to the code login
     * path.
     */
    private void loginByCode() {
        mDlgLogining.show();
        RequestAccount requestRegisterAndLogin = new RequestAccount(mActivity);
        requestRegisterAndLogin.setMobilePhone(mStrPhoneNumber);
        requestRegisterAndLogin.setVerificationCode(mStrCode);

        HttpUtils.postJson(Consts.LOGIN_CODE_PATH, requestRegisterAndLogin, new HttpUtils.ResultCallback<ResultUserInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                mDlgLogining.dismiss();
            }

            @Override
            public void onResponse(Call call, ResultUserInfo result) {
                if (result.isSuccessful()) {
                    UserInfo info = result.getData();
                    DataManager.getInstance().saveUserInfo(mActivity, info);
                    DataManager.getInstance().saveToken(mActivity, info.getToken());
                    rcLogin(info);
                } else {
                    mDlgLogining.dismiss();
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Connects the RongIM client with the IM token from the login result; each of the three
     * callbacks dismisses the loading dialog.
     */
    private void rcLogin(final UserInfo info) {
        RongIM.connect(info.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                mDlgLogining.dismiss();
                ToastUtils.showShort(mActivity, "Token错误");
            }

            @Override
            public void onSuccess(String s) {
                mDlgLogining.dismiss();
                // With a share type, the caller gets RESULT_OK and this screen closes instead of
                // opening the main screen.
                if (!TextUtils.isEmpty(type)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A value of 0 means the setting is missing, and the payment password is
                    // checked before the security question. In these two branches this activity is
                    // not finished, so it stays on the back stack.
                    if (info.getIsSetPayPassword() == 0) {
                        Intent intent = new Intent(mActivity, PaymentPwdAboutActivity.class);
                        intent.putExtra("option_type", PaymentPwdAboutActivity.OptionType.SET);
                        startActivity(intent);
                    } else if (info.getIsSetSecurityQuestion() == 0) {
                        startActivity(new Intent(mActivity, SetSafeQuestionActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, MainActivity.class));
                        finish();
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mDlgLogining.dismiss();
                ToastUtils.showShort(mActivity, errorCode.toString());
            }
        });
    }


    private void getCode() {
        RequestAccount requestAccount = new RequestAccount(this);
        requestAccount.setMobilePhone(mStrPhoneNumber);
        requestAccount.setType("1");
        HttpUtils.postJson(Consts.SEND_VER_CODE_PATH, requestAccount, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                tvGetCode.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    // The countdown starts only after the server accepts the request, so the
                    // button stays disabled until onFinish.
                    mTimer.start();
                } else {
                    tvGetCode.setEnabled(true);
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep updating the button after the
        // activity is gone.
        mTimer.cancel();
    }

}
