/*
 * Lets the user enter an amount and an optional remark for a red packet sent to one user. Payment
 * is by balance with a six-digit password, by Alipay or by WeChat, and the packet id and remark go
 * back to the caller. init installs a filter and a watcher on the amount field; together they keep
 * mMoney in hundredths and enable tvSend only for a positive amount of at most 20000. Tapping send
 * opens the pay dialog, whose choices call sendSingleRedPacket with a pay type. The server reply
 * either finishes the screen directly for balance or hands the charge to onAlipay or onWeChat,
 * whose outcome returns through onPayResult.
 */
package com.cy.ychat.android.activity.conversion.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BasePayActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPay;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.jungly.gridpasswordview.GridPasswordView;

import okhttp3.Call;

public class SendSingleRedPacketActivity extends BasePayActivity {
    /**
     * Intent extra keys. TO_USER_ID is read from the starting intent, and the RP_ keys carry the
     * result back.
     */
    public static final String TO_USER_ID = "to_user_id";
    public static final String RP_ID = "rp_id";
    public static final String RP_REMARK = "rp_remark";
    public static final String RP_TYPE = "rp_type";

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_alert)
    TextView tvAlert;

    /**
     * Amount in hundredths of the typed value, rounded; for example, "12.5" gives 1250. It is
     * updated only while the text parses to a positive number.
     */
    private long mMoney;
    /**
     * Replaced each time the pay dialog opens. The request callbacks read and clear the password
     * view through it.
     */
    private ViewHolder mViewHolder;
    private MaterialDialog mDlgSubmiting;
    /**
     * Set from the server reply and read by both success paths when building the result intent.
     */
    private String mRedPacketId;
    private String mStrRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mDlgSubmiting = CustomDialog.loading(this, "提交中...");
        // Limits the amount to one decimal point, two decimal places and a bounded length
        edtMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A second decimal point is dropped.
                if (source.equals(".") && dest.toString().contains(".")) {
                    return "";
                }
                // A leading point becomes "0.", so the text stays parseable by the watcher.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // With two digits already after the point, as in "12.34", substring(index) is
                    // ".34", of length 3. Any insertion after the point is rejected, while
                    // insertions before it still pass.
                    if (dest.toString().substring(index).length() == 3 && dstart > index) {
                        return "";
                    }
                }
                // Once the existing text is longer than 8 characters, nothing more is accepted.
                // Returning null keeps the input unchanged.
                if(dest.toString().length()>8){
                    return "";
                }
                return null;
            }
        }});
        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "0." parses to zero and falls to the else branch, which disables sending. A lone
                // "." is excluded before parsing.
                if (s.length() > 0 && !s.toString().equals(".") && Double.valueOf(s.toString()) > 0) {
                    mMoney = Math.round(Double.valueOf(s.toString()) * 100);
                    tvMoney.setText(FormatString.formatMoney(mMoney));
                    // 20000 hundredths is 200.00, the limit named in the alert text. Larger
                    // amounts show the alert and disable sending.
                    if (mMoney > 20000) {
                        tvAlert.setVisibility(View.VISIBLE);
                        tvSend.setEnabled(false);
                        tvAlert.setText("单个红包金额不可超过200元");
                    } else {
                        tvAlert.setVisibility(View.INVISIBLE);
                        tvSend.setEnabled(true);
                    }
                } else {
                    tvAlert.setVisibility(View.INVISIBLE);
                    tvMoney.setText("0.00");
                    tvSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showPayDialog() {
        MaterialDialog.Builder builder = CustomDialog.defaultSet(new MaterialDialog.Builder(this));
        View view = getLayoutInflater().inflate(R.layout.view_select_pay_type, null, false);
        builder.customView(view, true);
        // With autoDismiss off, the dialog stays open after clicks and closes only through
        // ivClose.
        builder.autoDismiss(false);
        final MaterialDialog dialog = builder.build();

        mViewHolder = new ViewHolder(view);
        mViewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // flytPayType swaps the balance panel for the list of pay choices. flytBalance and ivBack
        // swap back.
        mViewHolder.flytPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewHolder.llytPay.setVisibility(View.GONE);
                mViewHolder.llytPayType.setVisibility(View.VISIBLE);
            }
        });
        mViewHolder.tvMoney.setText(FormatString.formatMoney(mMoney));
        mViewHolder.flytBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewHolder.llytPay.setVisibility(View.VISIBLE);
                mViewHolder.llytPayType.setVisibility(View.GONE);
            }
        });
        // Alipay and WeChat go straight to the request with types 1 and 2. No password is read for
        // these types.
        mViewHolder.flytAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSingleRedPacket(1);
            }
        });
        mViewHolder.flytWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSingleRedPacket(2);
            }
        });

        mViewHolder.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewHolder.llytPay.setVisibility(View.VISIBLE);
                mViewHolder.llytPayType.setVisibility(View.GONE);
            }
        });
        mViewHolder.ps.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Balance payment fires as soon as the sixth digit is entered. onFinish clears the
                // grid afterwards, so a retry needs a fresh entry.
                if (psw.length() == 6) {
                    sendSingleRedPacket(0);
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
        dialog.show();
        // Delayed by 100 ms after show, so the click on the password view runs once the dialog is
        // displayed.
        tvSend.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewHolder.ps.callOnClick();
            }
        }, 100);
    }

    // payType: 0 = balance (with pay password), 1 = Alipay, 2 = WeChat
    private void sendSingleRedPacket(final int payType) {
        mDlgSubmiting.show();
        final RequestPay param = new RequestPay(this);
        // A blank remark falls back to the field's hint text. The chosen text is kept in
        // mStrRemark for the result intent.
        mStrRemark = edtRemark.getText().toString().trim().isEmpty()
                ? edtRemark.getHint().toString() : edtRemark.getText().toString().trim();
        param.setRemark(mStrRemark);
        param.setMoney(mMoney);
        param.setToUserId(getIntent().getStringExtra(TO_USER_ID));
        param.setPayType(payType);
        if (payType == 0) {
            // Only the MD5 of the password is sent, and only for balance payment.
            param.setPayPassword(FileUtils.MD5(mViewHolder.ps.getPassWord()));
        }

        HttpUtils.postJson(Consts.SEND_SINGLE_RP_PATH, param, new HttpUtils.ResultCallback<ResultPay>() {
            @Override
            public void onError(Call request, Exception e) {
                // Only a toast is shown. The pay dialog is not dismissed here, so another choice
                // can be made.
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(final Call request, final ResultPay resultPay) {
                if (resultPay.isSuccessful()) {
                    // Stored before branching, so onPayResult can return it once the third-party
                    // payment finishes.
                    mRedPacketId = resultPay.getData().getRedEnvelopeId();
                    switch (payType) {
                        case 1:
                            onAlipay(resultPay.getData().getCharge());
                            break;
                        case 2:
                            onWeChat(resultPay.getData().getCharge());
                            break;
                        case 0:
                            // Balance payment is complete at this point, so the result goes back
                            // directly with RP_TYPE 1. This matches the success path in
                            // onPayResult.
                            Intent intent = new Intent();
                            intent.putExtra(RP_ID, mRedPacketId);
                            intent.putExtra(RP_REMARK, mStrRemark);
                            intent.putExtra(RP_TYPE, 1);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                    }
                } else {
                    // A reply that is not successful is passed to ResultBase.handleError, and the
                    // screen stays open.
                    ResultBase.handleError(mActivity, resultPay);
                }
            }

            @Override
            public void onFinish() {
                // Hides the loading dialog shown at the start of this method and empties the
                // password grid.
                mDlgSubmiting.dismiss();
                mViewHolder.ps.clearPassword();
            }
        });
    }

    /**
     * Holds the pay dialog's views, bound from the inflated view_select_pay_type layout.
     */
    static class ViewHolder {
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.flyt_balance)
        FrameLayout flytBalance;
        @BindView(R.id.flyt_wx)
        FrameLayout flytWx;
        @BindView(R.id.flyt_alipay)
        FrameLayout flytAlipay;
        @BindView(R.id.ps)
        GridPasswordView ps;
        @BindView(R.id.flyt_pay_type)
        FrameLayout flytPayType;
        @BindView(R.id.iv_pay_type)
        ImageView ivPayType;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.llyt_pay)
        LinearLayout llytPay;
        @BindView(R.id.llyt_pay_type)
        LinearLayout llytPayType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onPayResult(PayModeType payModeType, PayResultType result, String resultJson) {
        // Reached after onAlipay or onWeChat. Success returns the same extras as balance payment,
        // while cancel and failure only show a toast and leave the screen open.
        switch (result) {
            case SUCCESS:
                Intent intent = new Intent();
                intent.putExtra(RP_ID, mRedPacketId);
                intent.putExtra(RP_REMARK, mStrRemark);
                intent.putExtra(RP_TYPE, 1);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case CANCEL:
                ToastUtils.showShort(this, "付款取消");
                break;
            case FAIL:
                ToastUtils.showShort(this, "付款失败");
                break;
        }

    }

    @OnClick({R.id.tv_cancel, R.id.tv_send})
    public void onViewClicked(View view) {
        // Both clicks arrive here through the binder's listeners. Send can only be clicked while
        // the watcher has enabled it for a valid amount.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_send:
                showPayDialog();
                break;
        }
    }
}
