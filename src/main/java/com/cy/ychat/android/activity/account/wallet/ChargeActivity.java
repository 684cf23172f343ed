/*
 * Lets the user recharge through WeChat. The amount typed in edtChargeMoney enables the charge
 * view only when it parses to a number above zero; tapping it sends the amount times 100, with the
 * pay type, to the recharge endpoint. On success the reply's charge data goes to BasePayActivity's
 * onWeChat or onAlipay, chosen by mPayType. The outcome comes back in onPayResult, which closes
 * the screen with RESULT_OK on SUCCESS.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.os.Bundle;
import android.text.Editable;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BasePayActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPay;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.BottomPopupDialog;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

public class ChargeActivity extends BasePayActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pay_way)
    ImageView ivPayWay;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.flyt_charge)
    FrameLayout flytCharge;
    @BindView(R.id.edt_charge_money)
    EditText edtChargeMoney;
    @BindView(R.id.tv_charge)
    TextView tvCharge;

    private BottomPopupDialog mDlgPayWay;
    private MaterialDialog mDlgSubmit;

    /**
     * Starts at 1, but init sets it to 2 before anything reads it. getPayInfo sends it, and
     * onResponse calls onAlipay for 1 and onWeChat for any other value.
     */
    private int mPayType = 1;   //1:支付宝  2:微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        // Keeps the soft keyboard shown when the screen opens so the amount can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ButterKnife.bind(this);
        init();
    }

    private void init()
    {
        // WeChat is the starting channel, the same one the pay-way dialog's single option selects.
        mPayType = 2;
        ivPayWay.setImageResource(R.mipmap.zfwx_icon);
        tvPayWay.setText("微信");

        edtChargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Empty text, or a parsed value of zero or less, disables charging. For example,
                // "" or "0" disables it and "5" enables it.
                if(s.toString().isEmpty() || Double.valueOf(s.toString()) <= 0)
                    tvCharge.setEnabled(false);
                else
                    tvCharge.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        mDlgSubmit = CustomDialog.loading(this, "提交中...");

        // The dialog lists one option; index 0 reselects WeChat, and the dialog is dismissed for
        // any index.
        mDlgPayWay = new BottomPopupDialog(this, new String[]{"微信"}, new BottomPopupDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(BottomPopupDialog dialog, int which)
            {
                switch (which)
                {
                    case 0:
                        mPayType = 2;
                        ivPayWay.setImageResource(R.mipmap.zfwx_icon);
                        tvPayWay.setText("微信");
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.flyt_charge,R.id.tv_charge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.flyt_charge:
                mDlgPayWay.show();
                break;
            case R.id.tv_charge:
                String strMoney = edtChargeMoney.getText().toString().trim();
                // The entered whole number is multiplied by 100 before sending, e.g. "12" becomes
                // 1200.
                getPayInfo(Integer.valueOf(strMoney) * 100);
                break;
        }
    }

    /**
     * 获取充值信息
     */
    private void getPayInfo(int money)
    {
        // Shown before the request; the callback's onFinish dismisses it.
        mDlgSubmit.show();

        RequestPay requestPay = new RequestPay(mActivity);
        requestPay.setPayType(mPayType);
        requestPay.setMoney(money);

        HttpUtils.postJson(Consts.RECHARGE_PATH, requestPay, new HttpUtils.ResultCallback<ResultPay>() {
            @Override
            public void onError(Call call, Exception e)
            {
                ToastUtils.showShort(mActivity,"服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultPay result)
            {
                // A successful reply's charge object starts the payment for the chosen channel; a
                // failed result is handed to ResultBase.handleError.
                if(result.isSuccessful())
                {
                    if (mPayType == 1) {
                        onAlipay(result.getData().getCharge());
                    }
                    else {
                        onWeChat(result.getData().getCharge());
                    }
                }
                else
                    ResultBase.handleError(mActivity,result);
            }

            @Override
            public void onFinish()
            {
                mDlgSubmit.dismiss();
            }
        });
    }

    /**
     * Override of BasePayActivity's result hook. Only SUCCESS ends the screen with RESULT_OK;
     * CANCEL and FAIL just show a toast and leave the screen open.
     */
    @Override
    protected void onPayResult(PayModeType payModeType, PayResultType payResultType, String data)
    {
        switch (payResultType)
        {
            case SUCCESS:
                ToastUtils.showShort(this,"付款成功");
                setResult(RESULT_OK);
                finish();
                break;
            case CANCEL:
                ToastUtils.showShort(this,"付款取消");
                break;
            case FAIL:
                ToastUtils.showShort(this,"付款失败");
                break;
        }
    }
}
