/*
 * Runs one screen that sets, checks, changes or resets the six-digit payment password, chosen by
 * the OptionType passed in the intent. init reads the type, labels the screen and listens to the
 * digit grid. Each time six digits are present, the listener either records a first entry and asks
 * for a repeat, compares the repeat and reveals the complete button, or sends the entry to the
 * server for checking. The complete button then dispatches to setPwd, forgotPwd or changePwd, each
 * of which posts an MD5 digest of the entry and shows a loading dialog until the request finishes.
 * mStrFirstPwd and mStrOldPwd carry state between entries.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.account.SetSafeQuestionActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestAccount;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPay;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.SystemUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.jungly.gridpasswordview.GridPasswordView;

import io.rong.imkit.RongIM;

import okhttp3.Call;

/**
 * 这是一个设置/核对/修改/重置支付密码的类
 */
public class PaymentPwdAboutActivity extends BaseActivity {

    /**
     * Intent keys shared with callers: OPTION_TYPE selects the mode, PWD and CODE feed the reset
     * request, and PWD plus DISPOSABLEGUID carry the result back after a successful check.
     */
    public static final String PHONE_NUMBER = "phone_number";
    public static final String OPTION_TYPE = "option_type";
    public static final String PWD = "pwd";
    public static final String CODE = "code";
    public static final String DISPOSABLEGUID = "disposableGuid";
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ps)
    GridPasswordView ps;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.llyt_alert)
    LinearLayout llytAlert;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    /**
     * Each loading dialog is created once in init, shown when its request starts and dismissed in
     * that request's onFinish, whether the request succeeded or failed.
     */
    private MaterialDialog mDlgChcek;
    private MaterialDialog mDlgSetting;
    private MaterialDialog mDlgChange;

    /**
     * mStrFirstPwd holds the first of two entries that must match, and null means the next full
     * entry is that first one. mStrOldPwd holds the old password once the server has accepted it
     * in CHANGE mode.
     */
    private String mStrFirstPwd = null;
    private String mStrOldPwd = null;
    private OptionType mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_pwd_about);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The type must be in the intent: a missing extra leaves mType null, and switching on a
        // null enum throws NullPointerException.
        mType = (OptionType) getIntent().getSerializableExtra(OPTION_TYPE);

        // CHECK leaves tvMsg with the text it has in the layout.
        switch (mType) {
            case SET:
            case FORGOT:
                tvTitle.setText("设置支付密码");
                tvMsg.setText("请设置" + SystemUtils.getAppName(mActivity) + "支付密码，建议勿与银行卡取款密码相同");
                break;
            case CHECK:
                tvTitle.setText("核对支付密码");
                break;
            case CHANGE:
                tvTitle.setText("修改支付密码");
                tvMsg.setText("请输入旧的支付密码，以验证身份");
                break;
            default:
                break;
        }

        mDlgChcek = CustomDialog.loading(this, "核对中...");
        mDlgSetting = CustomDialog.loading(this, "设置中...");
        mDlgChange = CustomDialog.loading(this, "修改中...");

        // Taps the grid programmatically 300 ms after init, posted through tvComplete's handler,
        // so entry starts without the user touching the grid.
        tvComplete.postDelayed(new Runnable() {
            @Override
            public void run() {
                ps.performClick();
            }
        }, 300);

        ps.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // The callback fires on every change, but only a full six-character value acts.
                // Any shorter value hides the alert and the complete button, so deleting one digit
                // after a mismatch clears the warning.
                if (psw.length() == 6) {
                    switch (mType) {
                        case SET:
                        case FORGOT:
                            // Example: entering 123456 stores it, asks for a repeat and clears the
                            // grid. Entering 123456 again shows the complete button, while 654321
                            // shows the alert and clears. The stored first entry is kept, so later
                            // tries must match 123456.
                            if (mStrFirstPwd != null) {
                                if (mStrFirstPwd.equals(psw)) {
                                    tvComplete.setVisibility(View.VISIBLE);
                                } else {
                                    llytAlert.setVisibility(View.VISIBLE);
                                    clearPayPwd();
                                }
                            } else {
                                mStrFirstPwd = psw;
                                tvMsg.setText("请再次填写以确认");
                                clearPayPwd();
                            }
                            break;
                        // CHECK sends the entry as soon as six digits are typed; the complete
                        // button is never made visible in this mode.
                        case CHECK:
                            checkPwd(false);
                            break;
                        case CHANGE:
                            // CHANGE has three phases. First the old password is checked, and
                            // checkPwd(true) fills mStrOldPwd on success. Then the first new entry
                            // is stored, and finally the repeat is compared with it.
                            if (mStrOldPwd == null) {
                                checkPwd(true);
                            } else if (mStrFirstPwd == null) {
                                mStrFirstPwd = psw;
                                tvMsg.setText("请再次填写以确认");
                                clearPayPwd();
                            } else {
                                if (mStrFirstPwd.equals(psw)) {
                                    tvComplete.setVisibility(View.VISIBLE);
                                } else {
                                    llytAlert.setVisibility(View.VISIBLE);
                                    clearPayPwd();
                                }
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    llytAlert.setVisibility(View.GONE);
                    tvComplete.setVisibility(View.GONE);
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    /**
     * The clear is posted to run after the current text-change callback returns, rather than
     * inside it.
     */
    private void clearPayPwd() {
        tvComplete.post(new Runnable() {
            public void run() {
                ps.clearPassword();
            }
        });
    }

    /**
     * 设置
     */
    public void setPwd() {
        // On success the cached user info is marked as having a payment password and saved, then
        // the screen moves on to SetSafeQuestionActivity. On failure the first-entry message is
        // restored and the grid is cleared.
        mDlgSetting.show();
        RequestAccount data = new RequestAccount(mActivity);
        data.setPayPassword(FileUtils.MD5(ps.getPassWord()));

        HttpUtils.postJson(Consts.SET_PAY_PWD_PATH, data, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    UserInfo userInfo = DataManager.getInstance().getUserInfo(mActivity, false, null);
                    userInfo.setIsSetPayPassword(1);
                    DataManager.getInstance().saveUserInfo(mActivity, userInfo);
                    startActivity(new Intent(mActivity, SetSafeQuestionActivity.class));
                    finish();
                } else {
                    // 提示错误
                    tvComplete.setVisibility(View.GONE);
                    clearPayPwd();
                    tvMsg.setText("请设置" + SystemUtils.getAppName(mActivity) + "支付密码，建议勿与银行卡取款密码相同");
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgSetting.dismiss();
            }
        });
    }

    /**
     * 重置
     */
    public void forgotPwd() {
        mDlgSetting.show();
        RequestAccount data = new RequestAccount(mActivity);

        // The reset depends on PWD and CODE supplied by the calling screen. The login password is
        // digested like the payment password, while the verification code is sent unchanged.
        data.setLoginPassword(FileUtils.MD5(getIntent().getStringExtra(PWD)));
        data.setVerificationCode(getIntent().getStringExtra(CODE));
        data.setPayPassword(FileUtils.MD5(ps.getPassWord()));

        HttpUtils.postJson(Consts.SET_NEW_PAY_PWD_PATH, data, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    ToastUtils.showShort(mActivity, "重置成功");
                    finish();
                } else {
                    // 提示错误
                    tvComplete.setVisibility(View.GONE);
                    clearPayPwd();
                    tvMsg.setText("请设置" + SystemUtils.getAppName(mActivity) + "支付密码，建议勿与银行卡取款密码相同");
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgSetting.dismiss();
            }
        });
    }

    /**
     * 校验
     *
     * @param isChange isChange
     */
    public void checkPwd(final boolean isChange) {
        // The request carries the digest of the entry with purpose "1". The digit grid is cleared
        // only through posted runnables, so ps.getPassWord() in the response handler still returns
        // the checked entry.
        mDlgChcek.show();
        RequestAccount data = new RequestAccount(this);
        data.setPayPassword(FileUtils.MD5(ps.getPassWord()));
        data.setPurpose("1");
        HttpUtils.postJson(Consts.CHECK_PAY_PWD_PATH, data, new HttpUtils.ResultCallback<ResultPay>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultPay result) {
                if (result.isSuccessful()) {
                    // In CHECK mode the caller receives the plain entry and the server's one-time
                    // guid with RESULT_OK, and this screen closes.
                    if (!isChange) {
                        // 返回原本的密码，页面，并且结束当前页面
                        Intent intent = new Intent();
                        intent.putExtra(PWD, ps.getPassWord());
                        intent.putExtra(DISPOSABLEGUID, result.getData().getDisposableGuid());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // In CHANGE mode the plain old password is kept until changePwd digests
                        // it. The screen is relabelled and the grid is tapped again after 300 ms,
                        // as in init.
                        mStrOldPwd = ps.getPassWord();
                        clearPayPwd();
                        tvTitle.setText("新密码");
                        tvMsg.setText("请设置新支付密码");
                        tvComplete.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ps.performClick();
                            }
                        }, 300);
                    }
                } else {
                    // 提示错误
                    clearPayPwd();
                    // On a wrong password the alert offers ForgotPayPwdActivity. Choosing it
                    // closes this screen in CHANGE mode but keeps it open in CHECK mode.
                    CustomDialog.alert(mActivity, "支付密码错误，请重试", "忘记密码", "取消", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startActivity(new Intent(mActivity, ForgotPayPwdActivity.class));
                            if (isChange) {
                                finish();
                            }
                        }
                    }).show();
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgChcek.dismiss();
            }
        });
    }

    private void changePwd() {
        mDlgChange.show();
        RequestAccount data = new RequestAccount(mActivity);
        // Both passwords are digested only when sent. mStrOldPwd stays plain in memory until then.
        data.setOldPassword(FileUtils.MD5(mStrOldPwd));
        data.setNewPassword(FileUtils.MD5(ps.getPassWord()));

        HttpUtils.postJson(Consts.MODIFY_PAY_PWD_PATH, data, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    ToastUtils.showShort(mActivity, "修改成功");
                    PaymentPwdAboutActivity.this.finish();
                } else {
                    // 提示错误
                    clearPayPwd();
                    ResultBase.handleError(PaymentPwdAboutActivity.this.mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgChange.dismiss();
            }
        });
    }

    /**
     * CHECK has no branch under tv_complete because only the SET, FORGOT and CHANGE paths ever
     * make tvComplete visible.
     */
    @OnClick({R.id.llyt_back, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                onBackPressed();
                break;
            case R.id.tv_complete:
                switch (mType) {
                    case SET:
                        setPwd();
                        break;
                    case FORGOT:
                        forgotPwd();
                        break;
                    case CHANGE:
                        changePwd();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In SET mode, leaving needs confirmation. Confirming clears the saved token, closes the
        // screen and logs out of RongIM, so abandoning setup ends the session. Every other mode
        // just closes.
        switch (mType) {
            case SET:
                CustomDialog.alert(this, "确定要放弃设置支付密码？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DataManager.getInstance().clearToken(mActivity);
                        finish();
                        RongIM.getInstance().logout();
                    }
                }).show();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * CHECK verifies and returns the entry to the caller, SET creates the first password, CHANGE
     * verifies the old one before taking a new one, and FORGOT resets using the login password and
     * a code.
     */
    public enum OptionType {
        CHECK, SET, CHANGE, FORGOT
    }
}
