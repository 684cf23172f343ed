/*
 * Runs the registration screen. It validates the phone, code, password, repeated password and
 * agreement checkbox, then either requests a verification code or posts the registration. When
 * registration succeeds, it saves the returned user info and token through DataManager and
 * connects to RongIM with the returned IM token. On a successful connect it opens
 * PaymentPwdAboutActivity in SET mode and closes itself. The get-code button stays disabled from
 * the click until the send request fails or the 60-second timer ends.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.activity.account.wallet.PaymentPwdAboutActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestAccount;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultUserInfo;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.RegexUtils;
import com.cy.ychat.android.util.SystemUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.Call;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    /**
     * These fields are package-private because the view binder assigns them directly. They are
     * null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.ch_agreement)
    AppCompatCheckBox chAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.edt_pwd_again)
    EditText edtPwdAgain;

    /**
     * inputCheck refills these trimmed values on every call. register and getCode read them, so
     * they must only run after a passing check.
     */
    private String mStrPhoneNumber;    // 手机号
    private String mStrPwd;            // 密码
    private String mStrCode;           // 验证码
    private MaterialDialog mDlgSubmit;
    /**
     * The timer ticks every 1000 ms over 60000 ms. It starts only after a code is sent
     * successfully and is cancelled in onDestroy.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished != 0) {
                // Integer division truncates the count, so 42300 ms left shows 42.
                tvGetCode.setText(millisUntilFinished / 1000 + "s后重新发送");
            }
        }

        @Override
        public void onFinish() {
            // Re-enabling here is what frees the button after a successful send.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before init, which writes text into tvTitle, tvAgree and tvAgreement.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The dialog is built once and reused for every attempt. register shows it, and the HTTP
        // onFinish and the RongIM callbacks dismiss it.
        mDlgSubmit = CustomDialog.loading(this, "注册中...");
        tvTitle.setText(SystemUtils.getAppName(this) + "注册");
        tvAgree.setText("我已阅读并同意" + SystemUtils.getAppName(this));
        // Html.fromHtml renders the u tag as an underline on the agreement label.
        tvAgreement.setText(Html.fromHtml("<u>《用户协议》</u>"));
    }

    /**
     * All four inputs are read on every call, whatever the flags are. The checks run in the order
     * phone, password length, password match, code length, agreement. Only the first failure is
     * shown as a toast, and the method then returns false. For example, a password of "12345" with
     * a different confirmation shows only the length message.
     */
    private boolean inputCheck(boolean phoneNeed, boolean pwdNeed, boolean codeNeed, boolean agreementNeed) {
        boolean result = false;
        mStrPhoneNumber = edtPhone.getText().toString().trim();
        mStrPwd = edtPwd.getText().toString().trim();
        mStrCode = edtCode.getText().toString().trim();
        String strPwdAgain = edtPwdAgain.getText().toString().trim();

        if (phoneNeed && !RegexUtils.isMobilePhoneNumber(mStrPhoneNumber)) {
            ToastUtils.showShort(mActivity, "手机号格式不正确");
        } else if (pwdNeed && mStrPwd.length() < 6) {
            ToastUtils.showShort(mActivity, "密码格式不正确");
        } else if (pwdNeed && !mStrPwd.equals(strPwdAgain)) {
            ToastUtils.showShort(mActivity, "两次密码输入不一致");
        } else if (codeNeed && mStrCode.length() < 6) {
            ToastUtils.showShort(mActivity, "验证码格式不正确");
        } else if (agreementNeed && !chAgreement.isChecked()) {
            ToastUtils.showShort(mActivity, "请阅读并同意《用户协议》");
        } else {
            result = true;
        }
        return result;
    }

    @OnClick({R.id.llyt_back, R.id.tv_get_code, R.id.tv_agreement, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_get_code:
                // Only the phone is checked before a code is sent. The button is disabled at once,
                // so no second request is sent until getCode re-enables it or the timer finishes.
                if (inputCheck(true, false, false, false)) {
                    tvGetCode.setEnabled(false);
                    getCode();
                }
                break;
            case R.id.tv_agreement:
                Intent intentHelp = new Intent(mActivity, WebViewActivity.class);
                intentHelp.putExtra("url", Consts.AGREEMENT_URL);
                intentHelp.putExtra("title", "注册及服务协议");
                startActivity(intentHelp);
                break;
            case R.id.tv_register:
                if (inputCheck(true, true, true, true)) {
                    register();
                }
                break;
        }
    }

    private void register() {
        mDlgSubmit.show();
        RequestAccount requestRegister = new RequestAccount(mActivity);
        requestRegister.setMobilePhone(mStrPhoneNumber);
        // The password is passed through FileUtils.MD5 before it is sent.
        requestRegister.setPassword(FileUtils.MD5(mStrPwd));
        requestRegister.setVerificationCode(mStrCode);

        HttpUtils.postJson(Consts.REGISTER_PATH, requestRegister, new HttpUtils.ResultCallback<ResultUserInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultUserInfo result) {
                // The user info and token are saved before the IM connect, so they stay stored
                // even if the connect fails and the screen stays open.
                if (result.isSuccessful()) {
                    UserInfo info = result.getData();
                    DataManager.getInstance().saveUserInfo(mActivity, info);
                    DataManager.getInstance().saveToken(mActivity, info.getToken());
                    rcLogin(info.getImToken());
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }

    /**
     * Every outcome dismisses the loading dialog. Only onSuccess leaves the screen, so a token or
     * connect error keeps the user here with a toast even though the account is already registered
     * and saved.
     */
    private void rcLogin(String imToekn) {
        RongIM.connect(imToekn, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                mDlgSubmit.dismiss();
                ToastUtils.showShort(mActivity, "Token错误");
            }

            @Override
            public void onSuccess(String s) {
                mDlgSubmit.dismiss();
                Intent intent = new Intent(mActivity, PaymentPwdAboutActivity.class);
                intent.putExtra("option_type", PaymentPwdAboutActivity.OptionType.SET);
                startActivity(intent);
                // Calling finish after startActivity removes this screen from the back stack, so
                // pressing back on the payment-password screen does not return here.
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mDlgSubmit.dismiss();
                ToastUtils.showShort(mActivity, errorCode.toString());
            }
        });
    }

    private void getCode() {
        RequestAccount requestAccount = new RequestAccount(this);
        requestAccount.setMobilePhone(mStrPhoneNumber);
        requestAccount.setType("0");
        HttpUtils.postJson(Consts.SEND_VER_CODE_PATH, requestAccount, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                tvGetCode.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                // The countdown starts only on a successful reply. On a failed reply the button is
                // re-enabled immediately.
                if (result.isSuccessful()) {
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
        // Cancelling stops pending ticks, so onTick and onFinish never write to the views of a
        // destroyed activity.
        mTimer.cancel();
    }
}
