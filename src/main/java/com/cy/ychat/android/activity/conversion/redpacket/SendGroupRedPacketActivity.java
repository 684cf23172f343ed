/*
 * Screen for sending a red packet to a group, either a normal packet priced per packet (type 10)
 * or a lucky packet priced as a total (type 11). Input filters limit what can be typed into the
 * amount and count fields. Text watchers on both fields recompute mMoney, the total in cents, and
 * decide whether Send is enabled. Send opens a payment dialog whose password entry, Alipay or
 * WeChat choice calls sendGroupRedPacket. That method posts the request and, on success, either
 * returns the packet id, remark and type as the activity result or hands the charge to the base
 * class's payment flow. onPayResult then finishes with the same extras.
 */
package com.cy.ychat.android.activity.conversion.redpacket;

import android.app.Activity;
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

public class SendGroupRedPacketActivity extends BasePayActivity {

    /**
     * Intent extra keys: the first two are read from the launching intent, and the RP_ keys carry
     * the result back to the caller.
     */
    public static final String TO_GROUP_ID = "to_group_id";
    public static final String GROUPD_MEMBER_COUNT = "group_member_count";

    public static final String RP_ID = "rp_id";
    public static final String RP_REMARK = "rp_remark";
    public static final String RP_TYPE = "rp_type";

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.tv_msg_rp_type)
    TextView tvMsgRpType;
    @BindView(R.id.tv_msg_rp_type_change)
    TextView tvMsgRpTypeChange;
    @BindView(R.id.edt_rp_count)
    EditText edtRpCount;
    @BindView(R.id.tv_msg_group_member)
    TextView tvMsgGroupMember;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_alert)
    TextView tvAlert;

    private ViewHolder mViewHolder;

    /**
     * Number of packets. It stays 0 until the count field holds a positive integer, and while it
     * is 0 Send stays disabled.
     */
    private int mRedPacketCount = 0;
    // 10：普通红包（单个金额），11：拼手气红包（总金额）
    private int mRedPacketType = 11;
    /**
     * Amount in cents. After either watcher runs, it holds the total to be charged; for type 10
     * that is the per-packet amount times the count.
     */
    private long mMoney = 0;
    private String mRedPacketId;
    private String mStrRemark;

    private MaterialDialog mDlgSubmiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_group_red_packet);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mDlgSubmiting = CustomDialog.loading(this, "提交中...");
        tvMsgGroupMember.setText("本群共" + getIntent().getIntExtra(GROUPD_MEMBER_COUNT, 0) + "人");

        // Keeps the amount to at most two decimals and a bounded length. Returning "" rejects the
        // typed text, and returning null accepts it unchanged.
        edtMoney.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                               int dstart, int dend) {
                        // Rejects a second decimal point. A point typed into an empty field
                        // becomes "0.", so the text never starts with a point.
                        if (source.equals(".") && dest.toString().contains(".")) {
                            return "";
                        } else if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }

                        // Example: with dest "12.34" the point is at index 2 and ".34" has length
                        // 3. Typing at dstart 5 is after the point and is rejected, while typing
                        // at dstart 0 is still allowed.
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            if (dest.toString().substring(index).length() == 3 && dstart > index) {
                                return "";
                            }
                        }

                        // Once the current text is longer than 8 characters, any further insertion
                        // is refused.
                        if (dest.toString().length() > 8) {
                            return "";
                        }

                        return null;
                    }
                }
        });

        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Converts yuan to cents with rounding, so "12.5" becomes 1250 instead of
                // suffering double truncation.
                if (s.length() > 0 && !s.toString().equals(".") && Double.valueOf(s.toString()) > 0) {
                    mMoney = Math.round(Double.valueOf(s.toString()) * 100);

                    // 单个红包金额校验
                    if (mRedPacketType == 10) {
                        // For type 10 the 20000-cent limit is checked before the multiplication
                        // below, so it applies to a single packet. For type 11 the 2000000-cent
                        // limit applies to the entered total.
                        tvAlert.setVisibility(View.INVISIBLE);
                        if (mMoney > 20000) {
                            tvAlert.setVisibility(View.VISIBLE);
                            tvAlert.setText("单个红包金额不可超过200元");
                        }
                    } else {
                        tvAlert.setVisibility(View.INVISIBLE);
                        if (mMoney > 2000000) {
                            tvAlert.setVisibility(View.VISIBLE);
                            tvAlert.setText("单个红包金额不可超过20000元");
                        }
                    }

                    // For type 10 this turns the per-packet amount into the total, for example 250
                    // cents times 4 packets gives 1000. When no count is set, both types end up at
                    // 0 here, which keeps Send disabled.
                    if (mRedPacketType == 10 || mRedPacketCount == 0) {
                        mMoney = mMoney * mRedPacketCount;
                    }

                    tvMoney.setText(FormatString.formatMoney(mMoney));

                    if (mMoney > 0 && mRedPacketCount > 0) {
                        tvSend.setEnabled(true);
                    }
                } else {
                    mMoney = 0;
                    tvAlert.setVisibility(View.INVISIBLE);
                    tvMoney.setText("0.00");
                    tvSend.setEnabled(false);
                }

                // A visible alert always overrides the enabling above, so an amount over the limit
                // can never be sent.
                if (tvAlert.getVisibility() == View.VISIBLE) {
                    tvSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Limits the count to at most 100. The check parses the old text with the new characters
        // appended, so "10" plus "1" gives 101 and is rejected.
        edtRpCount.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                               int dstart, int dend) {
                        if (source.equals(".") && dest.toString().contains(".")) {
                            return "";
                        } else if (dest.toString().length() > 0 && Integer.valueOf(dest.toString() + source) > 100) {
                            return "";
                        } else if (dest.toString().length() > 3) {
                            return "";
                        }

                        return null;
                    }
                }
        });

        edtRpCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Entering or changing the count re-reads the amount field, so the total follows
                // the new count without the amount being retyped.
                if (s.length() > 0 && Integer.valueOf(s.toString()) > 0) {
                    mRedPacketCount = Integer.valueOf(s.toString());

                    String money = edtMoney.getText().toString().trim();
                    if (!money.isEmpty() && !money.equals(".") && Double.valueOf(money) > 0) {
                        mMoney = Math.round(Double.valueOf(money) * 100);
                    }

                    // Only type 10 scales by count, because for type 11 the amount field already
                    // holds the total.
                    if (mRedPacketType == 10){
                        mMoney = mMoney * mRedPacketCount;
                    }

                    tvMoney.setText(FormatString.formatMoney(mMoney));

                    if (mMoney > 0 && mRedPacketCount > 0) {
                        tvSend.setEnabled(true);
                    }
                } else {
                    mMoney = 0;
                    mRedPacketCount = 0;
                    tvMoney.setText("0.00");
                    tvSend.setEnabled(false);
                }

                // Keeps Send disabled while the amount watcher's limit alert is showing.
                if (tvAlert.getVisibility() == View.VISIBLE){
                    tvSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the payment dialog and stores its holder in mViewHolder, which sendGroupRedPacket
     * reads for the password. That is why sendGroupRedPacket can only run once this dialog has
     * been created.
     */
    private void showPayDialog() {
        MaterialDialog.Builder builder = CustomDialog.defaultSet(new MaterialDialog.Builder(this));
        View view = getLayoutInflater().inflate(R.layout.view_select_pay_type, null, false);
        builder.customView(view, true);
        // Automatic dismissal is off, so the dialog closes only through the close icon or when the
        // activity finishes.
        builder.autoDismiss(false);

        final MaterialDialog dialog = builder.build();

        mViewHolder = new ViewHolder(view);
        mViewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog swaps between two panels: llytPay for password entry and llytPayType for
        // choosing a payment method. The balance option and the back arrow both return to the
        // password panel.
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

        // Codes passed on: 1 for Alipay and 2 for WeChat. Password entry uses 0, meaning balance.
        mViewHolder.flytAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGroupRedPacket(1);
            }
        });

        mViewHolder.flytWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGroupRedPacket(2);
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
                // Submits as soon as the sixth digit is entered, with no separate confirm step.
                if (psw.length() == 6) {
                    sendGroupRedPacket(0);
                }
            }

            @Override
            public void onInputFinish(String psw) {
            }
        });

        dialog.show();

        // The click is posted 100 ms after show so the password view is attached before it is
        // activated.
        tvSend.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewHolder.ps.callOnClick();
            }
        }, 100);
    }

    // payType 0：余额，1：支付宝，2：微信
    private void sendGroupRedPacket(final int payType) {
        mDlgSubmiting.show();

        RequestPay requestPay = new RequestPay(this);

        // An empty or whitespace-only remark is replaced by the field's hint. The result is kept
        // in mStrRemark so it can be returned with the result extras.
        mStrRemark = edtRemark.getText().toString().trim().isEmpty() ? edtRemark.getHint().toString()
                : edtRemark.getText().toString().trim();

        requestPay.setRemark(mStrRemark);
        requestPay.setMoney(mMoney);
        requestPay.setToGroupId(getIntent().getStringExtra(TO_GROUP_ID));
        requestPay.setRedEnvelopeType(mRedPacketType);
        requestPay.setCount(mRedPacketCount);
        requestPay.setPayType(payType);

        // Only balance payment sends the password, hashed with MD5. Alipay and WeChat get a charge
        // back instead.
        if (payType == 0) {
            requestPay.setPayPassword(FileUtils.MD5(mViewHolder.ps.getPassWord()));
        }

        // onFinish always hides the loading dialog and clears the password, so a failed attempt
        // leaves an empty grid ready for another try.
        HttpUtils.postJson(Consts.SEND_GROUP_RP_PATH, requestPay, new HttpUtils.ResultCallback<ResultPay>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultPay result) {
                if (result.isSuccessful()) {
                    mRedPacketId = result.getData().getRedEnvelopeId();

                    // Balance payment is already complete, so the result is returned immediately.
                    // Alipay and WeChat pass the returned charge to the base class handlers, and
                    // mRedPacketId is kept for onPayResult.
                    switch (payType) {
                        case 0:
                            Intent intent = new Intent();
                            intent.putExtra(RP_ID, mRedPacketId);
                            intent.putExtra(RP_REMARK, mStrRemark);
                            intent.putExtra(RP_TYPE, mRedPacketType);
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                            break;
                        case 1:
                            onAlipay(result.getData().getCharge());
                            break;
                        case 2:
                            onWeChat(result.getData().getCharge());
                            break;
                    }
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmiting.dismiss();
                mViewHolder.ps.clearPassword();
            }
        });
    }


    /**
     * Returns the same extras as a balance payment on success. Cancel and failure show a toast and
     * leave the screen open.
     */
    @Override
    protected void onPayResult(PayModeType payModeType, PayResultType payResultType, String msg) {
        switch (payResultType) {
            case SUCCESS:
                Intent intent = new Intent();
                intent.putExtra(RP_ID, mRedPacketId);
                intent.putExtra(RP_REMARK, mStrRemark);
                intent.putExtra(RP_TYPE, mRedPacketType);
                setResult(Activity.RESULT_OK, intent);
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

    static class ViewHolder {
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ps)
        GridPasswordView ps;
        @BindView(R.id.iv_pay_type)
        ImageView ivPayType;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.flyt_pay_type)
        FrameLayout flytPayType;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.llyt_pay)
        LinearLayout llytPay;
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.flyt_balance)
        FrameLayout flytBalance;
        @BindView(R.id.flyt_alipay)
        FrameLayout flytAlipay;
        @BindView(R.id.flyt_wx)
        FrameLayout flytWx;
        @BindView(R.id.llyt_pay_type)
        LinearLayout llytPayType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_send, R.id.tv_msg_rp_type_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_send:
                showPayDialog();
                break;
            case R.id.tv_msg_rp_type_change:
                // The link text holds the type it switches to. mRedPacketType is updated before
                // the amount field is set, so the amount watcher recomputes under the new type.
                if (tvMsgRpTypeChange.getText().toString().endsWith("普通红包")) {
                    tvMsgRpType.setText("当前为普通红包，");
                    tvMsgRpTypeChange.setText("改为拼手气红包");

                    tvMoneyTitle.setText("单个金额");

                    mRedPacketType = 10;

                    if (mRedPacketCount != 0){
                        // The total is converted to a per-packet amount by integer division, so
                        // 1000 cents over 3 packets becomes 333 cents. The watcher then multiplies
                        // it back to 999.
                        edtMoney.setText(FormatString.formatMoney(mMoney / mRedPacketCount));
                    }
                } else {
                    tvMsgRpType.setText("当前为拼手气红包，");
                    tvMsgRpTypeChange.setText("改为普通红包");

                    tvMoneyTitle.setText("总金额");

                    mRedPacketType = 11;

                    if (mRedPacketCount != 0){
                        // Copies the displayed total back into the amount field, since type 11
                        // takes the total directly.
                        edtMoney.setText(tvMoney.getText().toString());
                    }
                }
                break;
        }
    }
}
