/*
 * A menu screen for the payment password that makes no network calls. Binding happens in onCreate,
 * and every action comes through onViewClicked. Changing the password opens
 * PaymentPwdAboutActivity with the CHANGE option type. Resetting a forgotten password first shows
 * a confirmation dialog, and ForgotPayPwdActivity opens only through that dialog's callback.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.view.CustomDialog;

/**
 * Keeps no state beyond its bound views, so nothing needs restoring or refreshing.
 */
public class PayPwdManageActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.flyt_change_pay_pwd)
    FrameLayout flytChangePayPwd;
    @BindView(R.id.flyt_forgot_pay_pwd)
    FrameLayout flytForgotPayPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd_manage);

        ButterKnife.bind(this);
    }


    @OnClick({R.id.llyt_back, R.id.flyt_change_pay_pwd, R.id.flyt_forgot_pay_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_change_pay_pwd: {
                Intent intentChangePwd = new Intent(this, PaymentPwdAboutActivity.class);
                // The CHANGE value travels under option_type, and the forgot flow uses a separate
                // activity instead.
                intentChangePwd.putExtra("option_type", PaymentPwdAboutActivity.OptionType.CHANGE);
                startActivity(intentChangePwd);
                break;
            }
            case R.id.flyt_forgot_pay_pwd:
                // The warning says the reset takes effect after 24 hours and restricts money
                // operations until then. The callback passed here is the only path that starts
                // ForgotPayPwdActivity.
                CustomDialog.alert(mActivity, "重置支付密码后24小时后生效，生效前所有涉及到资金变动的操作都将受限，是否继续？", "继续", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(new Intent(mActivity, ForgotPayPwdActivity.class));
                    }
                }).show();
                break;
        }
    }
}
