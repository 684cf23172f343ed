/*
 * Shows the user's linked WeChat and Alipay payment accounts and lets the user open the screen
 * that binds each one. On creation it shows a loading dialog and fetches the account data. A
 * success stores the data in mAccountData and fills each text view with a masked form of its
 * account. A request error or an unsuccessful result closes the screen. Each bind screen is
 * started for a result with the stored data, and on RESULT_OK this activity sets RESULT_OK for its
 * own caller and fetches the accounts again.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPayAccount;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.RegexUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

/**
 * 支付账户
 */
public class PayAccountActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.flyt_wx)
    FrameLayout flytWx;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.flyt_alipay)
    FrameLayout flytAlipay;

    /**
     * Created and shown once in init and dismissed in each request's onFinish. Refreshes started
     * from onActivityResult do not show it again.
     */
    private MaterialDialog mDlgLoading;

    /**
     * Null until the first successful response, so a tap on either row before then puts a null
     * account_info extra.
     */
    private ResultPayAccount.Data mAccountData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgLoading = CustomDialog.loading(this);
        mDlgLoading.show();
        getPayAccount();
    }

    /**
     * 获取支付账户信息
     */
    private void getPayAccount() {
        HttpUtils.get(mActivity, Consts.GET_PAY_ACCOUNT_PATH, new HttpUtils.ResultCallback<ResultPayAccount>() {

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                // Any failure closes the screen, including a failed refresh after a bind screen
                // returns.
                finish();
            }

            @Override
            public void onResponse(Call call, ResultPayAccount result) {
                if (result.isSuccessful()) {
                    mAccountData = result.getData();
                    // An empty WeChat account leaves the text view with its layout value instead
                    // of a masked string.
                    if (!TextUtils.isEmpty(mAccountData.getWeixinAccount())) {
                        tvWx.setText(FormatString.hideAccount(mAccountData.getWeixinAccount()));
                    }
                    if (!TextUtils.isEmpty(mAccountData.getAlipayAccount())) {
                        String showAccount = mAccountData.getAlipayAccount();
                        // The Alipay account is tested as a phone number first and then as an
                        // email, and each case uses its own masking formatter. Anything else falls
                        // back to generic masking, the same one used for WeChat.
                        if (RegexUtils.isMobilePhoneNumber(showAccount)) {
                            showAccount = FormatString.hidePhoneNumber(showAccount);
                        } else if (RegexUtils.isEmail(showAccount)) {
                            showAccount = FormatString.hideEmail(showAccount);
                        } else {
                            showAccount = FormatString.hideAccount(showAccount);
                        }
                        tvAlipay.setText(showAccount);
                    }
                } else {
                    ResultBase.handleError(mActivity, result);
                    // An unsuccessful result closes the screen, just as a transport error does.
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // onFinish dismisses the dialog on both the error and the response path, so the
                // loading state never outlives a request.
                mDlgLoading.dismiss();
            }
        });
    }


    @OnClick({R.id.llyt_back, R.id.flyt_wx, R.id.flyt_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_wx: {
                Intent intentWX = new Intent(this, BindPayAccountWXActivity.class);
                // The WeChat screen receives only the account data, with no type extra.
                intentWX.putExtra("account_info", mAccountData);
                startActivityForResult(intentWX, 1);
                break;
            }
            case R.id.flyt_alipay: {
                Intent intentAlipay = new Intent(this, BindPayAccountActivity.class);
                // Only the Alipay branch sends a type extra, with the value 1, alongside the same
                // account data.
                intentAlipay.putExtra("type", 1);
                intentAlipay.putExtra("account_info", mAccountData);
                startActivityForResult(intentAlipay, 1);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Sets this screen's own result to OK so that a caller which started it for a result
            // can react. The request code is not checked, so either bind screen triggers this.
            setResult(RESULT_OK);
            getPayAccount();
        }
    }
}
