/*
 * Shows the wallet balance and opens the charge and withdraw screens. The balance first comes from
 * the caller's money extra, so a figure shows at once. getMoney then fetches the current balance
 * and replaces it, and a failed fetch closes the screen. When the charge or withdraw screen
 * returns RESULT_OK, the activity passes RESULT_OK to its own caller and fetches the balance
 * again.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultSamllCharge;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import okhttp3.Call;

public class MoneyDetailActivity extends BaseActivity {

        /**
         * Intent extra key under which callers pass the starting balance as a long.
         */
        public static final String MONEY = "money";
        @BindView(R.id.tv_back)
        TextView tvBack;
        @BindView(R.id.llyt_back)
        LinearLayout llytBack;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_charge)
        TextView tvCharge;
        @BindView(R.id.tv_withdraw)
        TextView tvWithdraw;

        /**
         * Last known balance, used both for display and for the withdraw threshold. It stays 0
         * when the extra is absent, until a fetch succeeds.
         */
        private long mMoney;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_money_detail);
                ButterKnife.bind(this);
                init();
        }

        private void init() {
                mMoney = this.getIntent().getLongExtra(MONEY, 0);
                // formatMoney turns the raw long into the text shown after the currency sign.
                tvMoney.setText("¥ " + FormatString.formatMoney(mMoney));
                getMoney();
        }

        private void getMoney() {
                HttpUtils.get(
                        mActivity,
                        Consts.GET_SMALL_CHANGE_PATH,
                        new HttpUtils.ResultCallback<ResultSamllCharge>() {
                                @Override
                                public void onError(Call call, Exception e) {
                                        ToastUtils.showShort(mActivity, "服务器开小差了");
                                        finish();
                                }

                                @Override
                                public void onResponse(Call call, ResultSamllCharge result) {
                                        if (result.isSuccessful()) {
                                                // Overwrites the value taken from the extra, so
                                                // later withdraw checks use the fetched figure.
                                                mMoney = result.getData().getSmallChange();
                                                tvMoney.setText("¥ " + FormatString.formatMoney(mMoney));
                                        } else {
                                                ResultBase.handleError(mActivity, result);
                                                finish();
                                        }
                                }

                                @Override
                                public void onFinish() {

                                }
                        }
                );
        }

        @OnClick({R.id.llyt_back, R.id.tv_charge, R.id.tv_withdraw})
        public void onViewClicked(View view) {
                switch (view.getId()) {
                        case R.id.llyt_back:
                                finish();
                                break;
                        case R.id.tv_charge:
                                // Both screens use request code 1. onActivityResult looks only at
                                // the result code, so RESULT_OK from either screen triggers the
                                // refresh.
                                startActivityForResult(new Intent(this, ChargeActivity.class), 1);
                                break;
                        case R.id.tv_withdraw:
                                // Withdraw opens only when the balance is 100 or more. For
                                // example, an mMoney of 99 shows the toast and stays on this
                                // screen.
                                if (mMoney >= 100) {
                                        startActivityForResult(new Intent(this, WithdrawActivity.class), 1);
                                } else {
                                        ToastUtils.showShort(this, "零钱少于1元，无法提现");
                                }
                                break;
                }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                if (resultCode == Activity.RESULT_OK) {
                        // Marks this activity's own result as OK, so its caller still receives
                        // RESULT_OK when this screen is later closed with back.
                        setResult(Activity.RESULT_OK);
                        getMoney();
                }
        }
}
