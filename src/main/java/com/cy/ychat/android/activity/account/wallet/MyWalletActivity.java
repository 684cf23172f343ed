/*
 * Shows the wallet screen. On creation it binds the layout and fetches the small-change balance
 * from the server, then stores it in mMoney and displays it with a yen prefix. Taps on the menu
 * rows all go through one onViewClicked switch. The balance row opens MoneyDetailActivity for a
 * result, passing the last fetched amount, and a RESULT_OK coming back triggers another fetch so
 * the shown amount stays current. The other rows open their screens without waiting for a result.
 */
package com.cy.ychat.android.activity.account.wallet;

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
import com.cy.ychat.android.activity.conversion.gather.GatherActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultSamllCharge;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import okhttp3.Call;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Holds the balance in whatever unit FormatString.formatMoney expects. It stays 0 until a
     * fetch succeeds, so the detail screen receives 0 if it is opened before the first response.
     */
    private long mMoney = 0;//零钱

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding must come before init, because the response callback writes to tvMoney.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        getMoney();
    }

    /**
     * 获取余额
     */
    private void getMoney() {
        // The request is asynchronous, so the balance text keeps its layout value until onResponse
        // runs. An error only shows a toast and leaves the previous amount in place.
        HttpUtils.get(mActivity, Consts.GET_SMALL_CHANGE_PATH, new HttpUtils.ResultCallback<ResultSamllCharge>() {

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultSamllCharge result) {
                if (result.isSuccessful()) {
                    // mMoney is updated together with the text so that the next tap on the balance
                    // row passes the fresh value.
                    mMoney = result.getData().getSmallChange();
                    tvMoney.setText("¥ " + FormatString.formatMoney(mMoney));
                } else {
                    // Unsuccessful results go to the shared handler, and mMoney keeps its earlier
                    // value.
                    ResultBase.handleError(mActivity, result);
                }
            }

            // No loading dialog is shown on this screen, so there is nothing to close when the
            // request ends.
            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick({R.id.llyt_back, R.id.flyt_money, R.id.flyt_gather, R.id.flyt_pay_account, R.id.flyt_pay_manage, R.id.flyt_trading_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_money: {
                Intent intentMoney = new Intent(this, MoneyDetailActivity.class);
                // The balance travels as a long under the key money.
                intentMoney.putExtra("money", mMoney);
                // onActivityResult does not check the request code, so any RESULT_OK from a child
                // started for result triggers a refresh.
                startActivityForResult(intentMoney, 1);
                break;
            }
            case R.id.flyt_gather:
                startActivity(new Intent(mActivity, GatherActivity.class));
                break;
            case R.id.flyt_pay_account:
                startActivity(new Intent(this, PayAccountActivity.class));
                break;
            case R.id.flyt_pay_manage:
                startActivity(new Intent(this, PayPwdManageActivity.class));
                break;
            case R.id.flyt_trading_record:
                startActivity(new Intent(this, TradingRecordActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or other result codes leave the displayed balance unchanged.
        if (resultCode == RESULT_OK) {
            getMoney();
        }
    }
}
