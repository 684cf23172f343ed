/*
 * Lets the signed-in user reset the wallet payment password with an SMS code, then hands off to
 * PaymentPwdAboutActivity. On create it binds the views, builds a loading dialog and reads the
 * user's mobile number. It then fires a click on the send-code button, so a code is requested as
 * soon as the screen opens. A successful send starts a 60-second timer while that button stays
 * disabled. The confirm button validates both inputs and posts them to the server; on success it
 * forwards the code and password to the next screen and closes this one.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestAccount;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

public class ForgotPayPwdActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;

    /**
     * Set once in init from the cached user info; every send-code request uses this number.
     */
    private String mStrPhoneNumber;
    /**
     * mStrCode and mStrPwd are overwritten by each inputCheck call and read later by
     * checkPwdAndCode and its success callback.
     */
    private String mStrCode;
    private String mStrPwd;
    private MaterialDialog mDlgChecking;
    /**
     * Runs for 60 seconds and ticks each second. onTick shows whole seconds left by integer
     * division, so 42700 ms left displays 42. onFinish re-enables the button that the send-code
     * click disabled.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished != 0) {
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
        setContentView(R.layout.activity_forgot);
        // Binding must happen before init, because init reads tvGetCode and triggers its click
        // listener.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgChecking = CustomDialog.loading(this, "核对中...");
        UserInfo userInfo = DataManager.getInstance().getUserInfo(this, false, null);
        mStrPhoneNumber = userInfo.getMobilePhone();
        // Goes through the bound click listener, so it disables the button and sends the first
        // code request exactly as a tap would.
        tvGetCode.callOnClick();
    }

    @OnClick({R.id.llyt_back, R.id.tv_get_code, R.id.tv_comfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_get_code:
                // Disabled before the request so repeat taps send no extra codes. A failed request
                // or the timer's onFinish enables it again.
                tvGetCode.setEnabled(false);
                getCode();
                break;
            case R.id.tv_comfirm:
                // Nothing is sent unless both fields pass inputCheck, which also stores their
                // trimmed text.
                if (inputCheck()) {
                    checkPwdAndCode();
                }
                break;
        }
    }

    private void checkPwdAndCode() {
        mDlgChecking.show();
        RequestAccount account = new RequestAccount(mActivity);
        // The request carries only the MD5 hash of the new password. The plain value is what the
        // success path passes on to the next screen.
        account.setLoginPassword(FileUtils.MD5(mStrPwd));
        account.setVerificationCode(mStrCode);

        HttpUtils.postJson(
                Consts.SET_NEW_PAY_PWD_BEFORE_PATH,
                account,
                new HttpUtils.ResultCallback<ResultBase>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showShort(mActivity, "服务器开小差了");
                    }

                    @Override
                    public void onResponse(Call call, ResultBase result) {
                        if (result.isSuccessful()) {
                            // On success the next activity gets the FORGOT option type plus the
                            // code that was checked and the plain password, and this screen
                            // closes.
                            Intent intent = new Intent(
                                    mActivity, PaymentPwdAboutActivity.class);
                            intent.putExtra("option_type", PaymentPwdAboutActivity.OptionType.FORGOT);
                            intent.putExtra("code", mStrCode);
                            intent.putExtra("pwd", mStrPwd);
                            startActivity(intent);
                            finish();
                        } else {
                            ResultBase.handleError(mActivity, result);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The loading dialog shown at the start of checkPwdAndCode is closed only
                        // here.
                        mDlgChecking.dismiss();
                    }
                }
        );

    }

    /**
     * Trims both fields and requires at least six characters in each. The code is checked first,
     * so a five-character code with a short password shows only the code message. It shows a toast
     * and returns false when a check fails.
     */
    private boolean inputCheck() {
        boolean valid = false;
        mStrCode = edtCode.getText().toString().trim();
        mStrPwd = edtPwd.getText().toString().trim();
        if (mStrCode.length() < 6) {
            ToastUtils.showShort(mActivity, "验证码格式不正确");
        } else if (mStrPwd.length() < 6) {
            ToastUtils.showShort(mActivity, "密码格式不正确");
        } else {
            valid = true;
        }

        return valid;
    }

    private void getCode() {
        RequestAccount requestAccount = new RequestAccount(this);
        requestAccount.setMobilePhone(mStrPhoneNumber);
        requestAccount.setType("2");

        HttpUtils.postJson(
                Consts.SEND_VER_CODE_PATH,
                requestAccount,
                new HttpUtils.ResultCallback<ResultBase>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showShort(mActivity, "服务器开小差了");
                        tvGetCode.setEnabled(true);
                    }

                    @Override
                    public void onResponse(Call call, ResultBase result) {
                        if (result.isSuccessful()) {
                            // The button stays disabled after a successful send; the timer's
                            // onFinish enables it later.
                            mTimer.start();
                        } else {
                            tvGetCode.setEnabled(true);
                            ResultBase.handleError(mActivity, result);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }
        );
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from writing to the label of a destroyed activity.
        mTimer.cancel();
    }
}
