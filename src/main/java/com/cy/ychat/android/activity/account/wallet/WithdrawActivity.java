/*
 * Lets the user withdraw wallet money to a bound account, with a fee shown as they type. On start,
 * init sets up dialogs, an input filter and a text watcher, then loads the pay accounts and the
 * balance and fee rate. The typed amount is held as its value times 100, rounded, and the submit
 * button is enabled only while it is within the computed maximum. Submitting first checks the
 * minimum and the bound account, then asks for the payment password in another activity. withdraw
 * sends the request once that activity returns the password.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPay;
import com.cy.ychat.android.pojo.ResultPayAccount;
import com.cy.ychat.android.pojo.ResultRate;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.BottomPopupDialog;
import com.cy.ychat.android.view.CustomDialog;

import java.text.DecimalFormat;

import okhttp3.Call;

/**
 * 提现界面
 */

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_withdraw_type)
    ImageView ivWithdrawType;
    @BindView(R.id.tv_withdraw_type)
    TextView tvWithdrawType;
    @BindView(R.id.tv_msg_rate)
    TextView tvMsgRate;
    @BindView(R.id.flyt_withdraw_type)
    FrameLayout flytWithdrawType;
    @BindView(R.id.edt_withdraw_money)
    EditText edtWithdrawMoney;
    @BindView(R.id.tv_msg_money)
    TextView tvMsgMoney;
    @BindView(R.id.tv_msg_all)
    TextView tvMsgAll;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    /**
     * Request codes that onActivityResult uses to tell account binding apart from the password
     * check.
     */
    private static final int REQ_BIND_ACCOUNT = 1;
    private static final int REQ_CHECK_PAY_PWD = 2;

    private MaterialDialog mDlgSubmit;
    private MaterialDialog mDlgLoading;
    private BottomPopupDialog mDlgWithdrawType;

    /**
     * Null until getPayAccount succeeds; while null, the submit click does nothing past the
     * minimum check.
     */
    private ResultPayAccount.Data mAccountData;
    /**
     * Fee rate as a percentage; 0 until getRate succeeds, or when the server returns no fee.
     */
    private double mRate = 0;
    /**
     * The amount last typed, in hundredths: typing "12.5" stores 1250.
     */
    private long mCashMoney;
    /**
     * Largest amount allowed once the fee is reserved; 0 until getRate succeeds, so any typed
     * amount counts as too large before then.
     */
    private long mMaxCashMoney;
    private long mAllMoney;
    /**
     * Default hint text showing the balance, restored whenever the input is cleared.
     */
    private String mStrMsgMoneySource;
    /**
     * 1 and 2 pick which bound account is checked on submit and are sent as the cash type; init
     * switches to 2.
     */
    private int mWithdrawType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Keeps the soft keyboard open so the amount field is ready for input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Binding must follow setContentView, since it looks views up in the inflated layout, and
        // must precede init, which uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mWithdrawType = 2;
        ivWithdrawType.setImageResource(R.mipmap.zfwx_icon);
        tvWithdrawType.setText("微信");
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
        mDlgLoading = CustomDialog.loading(this);
        // The picker offers one option; index 0 sets type 2 and its icon and label.
        mDlgWithdrawType = new BottomPopupDialog(this, new String[]{"微信"}, new BottomPopupDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(BottomPopupDialog dialog, int which) {
                switch (which) {
                    case 0:
                        mWithdrawType = 2;
                        ivWithdrawType.setImageResource(R.mipmap.zfwx_icon);
                        tvWithdrawType.setText("微信");
                        break;
                }
                dialog.dismiss();
            }
        });

        // Returning "" drops the inserted text and null accepts it; for a deletion the source is
        // already empty, so "" still lets the deletion through.
        edtWithdrawMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A second decimal point is rejected.
                if (source.equals(".") && dest.toString().contains(".")) {
                    return "";
                }
                // A point typed into an empty field becomes "0." so the text still parses as a
                // number.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // With "3.14" the part from the point is ".14", three characters, so typing
                    // after the point is blocked and the amount keeps two decimals.
                    if (dest.toString().substring(index).length() == 3 && dstart > index) {
                        return "";
                    }
                }
                // Once the existing text is longer than 8 characters, any further insertion is
                // refused.
                if (dest.toString().length() > 8) {
                    return "";
                }
                return null;
            }
        }});
        edtWithdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disabled first on each change; only the in-range branches below enable it again.
                tvWithdraw.setEnabled(false);
                if (mRate != 0) {
                    tvMsgMoney.setTextColor(getResources().getColor(R.color.grey5));
                    if (s.length() > 0 && !s.toString().equals(".")) {
                        // A lone "." is excluded above because it cannot be parsed; "0." parses to
                        // 0.
                        mCashMoney = Math.round(Double.valueOf(s.toString()) * 100);
                        // Fee is the amount times the rate over 100, truncated, with a floor of
                        // 10: 5000 at rate 0.6 gives 30, and at rate 0.1 gives 5, raised to 10.
                        long rateMoney = (long) (mCashMoney * mRate / 100);
                        if (rateMoney < 10) {
                            rateMoney = 10;
                        }
                        tvMsgAll.setVisibility(View.INVISIBLE);
                        // Within the maximum the fee is shown and submit is enabled.
                        if (mCashMoney <= mMaxCashMoney) {
                            tvWithdraw.setEnabled(true);
                            tvMsgMoney.setText("额外扣除¥" + FormatString.formatMoney(rateMoney) + "手续费");
                        } else if (mCashMoney > mMaxCashMoney && mCashMoney <= mAllMoney) {
                            CustomDialog.alert(mActivity, "剩余零钱不足以支付提现手续费¥" + FormatString.formatMoney(rateMoney) + "。当前最大可提现金额为¥" + FormatString.formatMoney(mMaxCashMoney) + "，是否要全部提现？", "全部提现", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    edtWithdrawMoney.setText(FormatString.formatMoney(mMaxCashMoney));
                                }
                            }).show();
                        } else {
                            tvMsgMoney.setTextColor(getResources().getColor(R.color.red1));
                            tvMsgMoney.setText("输入金额超过零钱余额");
                        }
                    } else {
                        tvMsgAll.setVisibility(View.VISIBLE);
                        tvMsgMoney.setText(mStrMsgMoneySource);
                    }
                } else {
                    // With no fee the maximum equals the whole balance, so only the balance limit
                    // is checked.
                    if (s.length() > 0 && !s.toString().equals(".")) {
                        mCashMoney = Math.round(Double.valueOf(s.toString()) * 100);
                        if (mCashMoney <= mMaxCashMoney) {
                            tvWithdraw.setEnabled(true);
                            tvMsgMoney.setTextColor(getResources().getColor(R.color.grey5));
                            tvMsgMoney.setText(mStrMsgMoneySource);
                        } else {
                            tvMsgMoney.setTextColor(getResources().getColor(R.color.red1));
                            tvMsgMoney.setText("输入金额超过零钱余额");
                        }
                    } else {
                        tvMsgAll.setVisibility(View.VISIBLE);
                        tvMsgMoney.setText(mStrMsgMoneySource);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        getPayAccount();
        getRate();
    }

    /**
     * Errors or a failed result close the screen, since submitting needs the account data.
     */
    private void getPayAccount() {
        HttpUtils.get(mActivity, Consts.GET_PAY_ACCOUNT_PATH, new HttpUtils.ResultCallback<ResultPayAccount>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                finish();
            }

            @Override
            public void onResponse(Call call, ResultPayAccount result) {
                if (result.isSuccessful()) {
                    mAccountData = result.getData();
                    // Picks type 2 only when the type-1 account is empty and the type-2 account is
                    // set.
                    if (TextUtils.isEmpty(mAccountData.getAlipayAccount()) && !TextUtils.isEmpty(mAccountData.getWeixinAccount())) {
                        mWithdrawType = 2;
                        ivWithdrawType.setImageResource(R.mipmap.zfwx_icon);
                        tvWithdrawType.setText("微信");
                    }
                } else {
                    ResultBase.handleError(mActivity, result);
                    finish();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The loading dialog stays up until onFinish dismisses it.
     */
    private void getRate() {
        mDlgLoading.show();
        HttpUtils.get(mActivity, Consts.GET_WHITHDRAW_CASH_FEE_RATE_PATH, new HttpUtils.ResultCallback<ResultRate>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                finish();
            }

            @Override
            public void onResponse(Call call, ResultRate result) {
                if (result.isSuccessful()) {
                    mAllMoney = result.getData().getWallet();
                    mStrMsgMoneySource = "零钱余额¥ " + FormatString.formatMoney(mAllMoney) + "，";
                    tvMsgMoney.setText(mStrMsgMoneySource);
                    mRate = result.getData().getWithdrawCashCashRate();
                    if (mRate > 0) {
                        // The fee is reserved from the full balance, with the same floor of 10:
                        // balance 10000 at rate 0.6 gives 60, so the maximum becomes 9940.
                        long maxRateMoney = (long) (mAllMoney * mRate / 100);
                        if (maxRateMoney < 10) {
                            maxRateMoney = 10;
                        }
                        tvMsgRate.setText("提现手续费率" + new DecimalFormat("0.##").format(mRate) + "%");
                        mMaxCashMoney = mAllMoney - maxRateMoney;
                    } else {
                        mMaxCashMoney = mAllMoney;
                    }
                } else {
                    ResultBase.handleError(mActivity, result);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                mDlgLoading.dismiss();
            }
        });
    }

    /**
     * Called from onActivityResult with the password the check activity returned.
     */
    private void withdraw(String payPwd) {
        mDlgSubmit.show();
        RequestPay requestPay = new RequestPay(mActivity);
        requestPay.setCashType(mWithdrawType);
        // Sends the amount in the same hundredths kept in mCashMoney.
        requestPay.setMoney(mCashMoney);
        // The password is sent only after passing through FileUtils.MD5.
        requestPay.setPayPassword(FileUtils.MD5(payPwd));
        HttpUtils.postJson(Consts.WITHDRAW_CASH_PATH, requestPay, new HttpUtils.ResultCallback<ResultPay>() {
            @Override
            public void onError(Call call, Exception e) {
                // Unlike the loaders, a failed submit keeps the screen open so the user can retry.
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultPay result) {
                if (result.isSuccessful()) {
                    ToastUtils.showShort(mActivity, "提现申请成功");
                    // RESULT_OK tells the caller that a withdrawal request was accepted.
                    setResult(RESULT_OK);
                    finish();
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

    @OnClick({R.id.tv_cancel, R.id.iv_more, R.id.flyt_withdraw_type, R.id.tv_msg_all, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_more: {
                Intent intentHelp = new Intent(mActivity, WebViewActivity.class);
                intentHelp.putExtra("url", Consts.WITHDRAW_ARGEEMENT_URL);
                intentHelp.putExtra("title", "提现说明");
                startActivity(intentHelp);
                break;
            }
            case R.id.tv_withdraw:
                // 100 in hundredths is the lower limit; submit stays enabled within the maximum
                // even below this, so the check is made here.
                if (mCashMoney < 100) {
                    CustomDialog.alert(mActivity, "提现金额不得少于1元。", "确定", null).show();
                } else if (mAccountData != null) { // the pay accounts have loaded

                    // If the account for the chosen type is not bound, the user is sent to bind
                    // one, and break skips the password step.
                    if (mWithdrawType == 1) {
                        if (TextUtils.isEmpty(mAccountData.getAlipayAccount())) {
                            ToastUtils.showShort(this, "请先绑定支付账号");
                            startActivityForResult(new Intent(this, PayAccountActivity.class), REQ_BIND_ACCOUNT);
                            break;
                        }
                    } else if (mWithdrawType == 2) {
                        if (TextUtils.isEmpty(mAccountData.getWeixinAccount())) {
                            ToastUtils.showShort(this, "请先绑定支付账号");
                            startActivityForResult(new Intent(this, PayAccountActivity.class), REQ_BIND_ACCOUNT);
                            break;
                        }
                    }
                    // The password is checked in a separate activity, and its result arrives in
                    // onActivityResult under REQ_CHECK_PAY_PWD.
                    Intent intent = new Intent(this, PaymentPwdAboutActivity.class);
                    intent.putExtra("option_type", PaymentPwdAboutActivity.OptionType.CHECK);
                    startActivityForResult(intent, REQ_CHECK_PAY_PWD);
                }
                break;

            case R.id.flyt_withdraw_type:
                mDlgWithdrawType.show();
                break;
            case R.id.tv_msg_all:
                // Setting the text fires the text watcher, which recomputes the fee and the button
                // state.
                edtWithdrawMoney.setText(FormatString.formatMoney(mMaxCashMoney));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_BIND_ACCOUNT:
                    // Reloads the accounts so the newly bound one passes the next submit check.
                    getPayAccount();
                    break;
                case REQ_CHECK_PAY_PWD:
                    // Reads the password the check activity returned under "pwd" and submits with
                    // it.
                    String pwd = data.getStringExtra("pwd");
                    withdraw(pwd);
                    break;
            }
        }
    }
}
