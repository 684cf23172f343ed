/*
 * Sends money to another user: the recipient's id, avatar and name arrive as intent extras, and
 * the amount is typed into edtMoney, filtered to two decimals and kept in mMoney as cents. An
 * optional remark is set through a dialog. Pressing tvTansfer, unless the recipient is the current
 * RongIM user, opens a payment dialog where a six-digit password pays with type 0 and the Alipay
 * and WeChat rows pay with types 1 and 2. transfer posts the request. Type 0 finishes at once with
 * result extras, while types 1 and 2 hand the returned charge to the base class and finish in
 * onPayResult.
 */
package com.cy.ychat.android.activity.conversion.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BasePayActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPay;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.jungly.gridpasswordview.GridPasswordView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;

import okhttp3.Call;

public class TransferActivity extends BasePayActivity {
    /**
     * Extras read by init; IS_QR_TRANSFER switches the title and the request path used by
     * transfer.
     */
    public static final String TO_USER_ID = "to_user_id";
    public static final String TO_USER_AVATAR = "to_user_avatar";
    public static final String TO_USER_SHOW_NAME = "to_user_show_name";
    public static final String IS_QR_TRANSFER = "is_qr_transfer";

    /**
     * Keys of the result intent returned to the caller with RESULT_OK; TR_MONEY is also read in
     * init as an optional preset amount in cents.
     */
    public static final String TR_ID = "tr_id";
    public static final String TR_REMARK = "tr_remark";
    public static final String TR_MONEY = "tr_money";


    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_add_remark)
    TextView tvAddRemark;
    @BindView(R.id.tv_tansfer)
    TextView tvTansfer;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Binds the views of view_select_pay_type, the payment dialog's layout, which switches between
     * the password panel llytPay and the pay-type list llytPayType.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.flyt_pay_type)
        FrameLayout flytPayType;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.ps)
        GridPasswordView ps;
        @BindView(R.id.llyt_pay)
        LinearLayout llytPay;
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.iv_pay_type)
        ImageView ivPayType;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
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

    /**
     * Replaced each time showPayDialog runs; transfer and its callbacks read the password grid
     * through it, so it must be set before transfer is called.
     */
    private ViewHolder mViewHolder;

    private boolean mIsQRTransfer;
    private String mToUserId;   //收款方的用户ID
    private String mTransferId; //本次交易的ID,生成后的
    private String mStrRemark; //转账说明,最多10个字
    private long mMoney;     //转账金额，单位为分

    /**
     * Created once in init, shown at the start of each transfer and dismissed in that request's
     * onFinish.
     */
    private MaterialDialog mDlgSubmiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        // Must follow setContentView so the bound views exist, and must precede init, which uses
        // them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgSubmiting = CustomDialog.loading(this, "提交中...");
        mToUserId = getIntent().getStringExtra(TO_USER_ID);
        BitmapUtils.displayAvatar(this, getIntent().getStringExtra(TO_USER_AVATAR), rivAvatar);
        tvName.setText(getIntent().getStringExtra(TO_USER_SHOW_NAME));
        // Defaults to false, which keeps the ordinary title and request path.
        mIsQRTransfer = getIntent().getBooleanExtra(IS_QR_TRANSFER, false);
        if (mIsQRTransfer) {
            tvTitle.setText("二维码转账");
        }

        //过滤不合法的输入
        edtMoney.setFilters(new InputFilter[]{new InputFilter(){

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A second dot is dropped, and a dot typed into an empty field becomes "0.".
                if (source.equals(".") && dest.toString().contains(".")) {
                    return "";
                } else if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Limits the fraction to two digits: with dest "12.34" the dot is at index 2 and
                // ".34" has length 3, so a character typed after the dot is dropped while typing
                // before it is still accepted.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    if (dest.toString().substring(index).length() == 3 && dstart > index) {
                        return "";
                    }
                }
                // Rejects a character once the text with source appended would reach 10000000,
                // e.g. dest "9999999" plus "0" gives 99999990; source is appended at the end
                // whatever the insert position.
                if (dest.toString().length() > 0 && !dest.toString().equals(".") && Double.valueOf(dest.toString() + source) >= 10000000) {
                    return "";
                }
                // Once the existing text is longer than 10 characters, nothing more is accepted.
                if (dest.toString().length() > 10) {
                    return "";
                }
                // Returning null keeps the typed text unchanged.
                return null;
            }
        }});

        //根据输入金额更新转账按钮状态
        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only for a positive amount; a lone "." is excluded before
                // parsing because Double.valueOf cannot parse it.
                if (s.length() > 0 && !s.toString().equals(".") && Double.valueOf(s.toString()) > 0) {
                    tvTansfer.setEnabled(true);
                    // Converts the yuan text to cents with rounding: "12.5" gives 1250.
                    mMoney = Math.round(Double.valueOf(s.toString()) * 100);
                } else {
                    tvTansfer.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Optional preset amount in cents from the caller; setting the text fires the watcher
        // above, which recomputes mMoney from the text and enables tvTansfer.
        mMoney = getIntent().getLongExtra(TR_MONEY, 0);
        // Zero means no preset, leaving the field empty and the button disabled.
        if(mMoney != 0){
            edtMoney.setText(FormatString.formatMoney(mMoney));
        }
    }

    /**
     * Builds and shows a new payment dialog on each call; autoDismiss(false) keeps it open when
     * its own buttons are used, so it closes through ivClose or when the activity finishes.
     */
    private void showPayDialog() {
        //build
        MaterialDialog.Builder builder = CustomDialog.defaultSet(new MaterialDialog.Builder(this));
        View view = getLayoutInflater().inflate(R.layout.view_select_pay_type, null, false);
        builder.customView(view, true);
        builder.autoDismiss(false);

        //show
        final MaterialDialog dialog = builder.build();
        // The holder is bound to the inflated view before show so every listener is attached
        // first.
        mViewHolder = new ViewHolder(view);
        mViewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // flytPayType swaps the password panel for the pay-type list; flytBalance and ivBack swap
        // back to the password panel, which is how balance payment is chosen.
        mViewHolder.flytPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewHolder.llytPay.setVisibility(View.GONE);
                mViewHolder.llytPayType.setVisibility(View.VISIBLE);
            }
        });
        // Shows the same mMoney value that transfer will send.
        mViewHolder.tvMoney.setText(FormatString.formatMoney(mMoney));
        mViewHolder.flytBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewHolder.llytPay.setVisibility(View.VISIBLE);
                mViewHolder.llytPayType.setVisibility(View.GONE);
            }
        });
        mViewHolder.flytAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay and WeChat rows call transfer straight away with types 1 and 2, without a
                // password.
                transfer(1);
            }
        });
        mViewHolder.flytWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer(2);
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
            public void onTextChanged(String psw) {
                //密码改变回调
                if (psw.length() == 6) {  //输入满6位后提交
                    // Type 0 is the password payment; transfer reads the password back from this
                    // same grid.
                    transfer(0);
                }
            }

            public void onInputFinish(String psw) {
                //密码输入完毕

            }
        });
        dialog.show();
        // About 100 ms after show, a click is simulated on the password grid, posted through
        // tvTansfer's message queue.
        tvTansfer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewHolder.ps.callOnClick();
            }
        }, 100);
    }

    /**
     * Posts one payment request with the current amount, remark and recipient. The loading dialog
     * stays up until onFinish, which also clears the password grid so that a fresh six-digit entry
     * triggers the next attempt.
     */
    private void transfer(final int payType) {
        mDlgSubmiting.show();
        RequestPay requestPay = new RequestPay(this);
        requestPay.setRemark(mStrRemark);
        requestPay.setMoney(mMoney);
        requestPay.setToUserId(mToUserId);
        requestPay.setPayType(payType);
        // Only balance payment sends a password, passed through FileUtils.MD5 rather than sent as
        // typed.
        if (payType == 0) {
            requestPay.setPayPassword(FileUtils.MD5(mViewHolder.ps.getPassWord()));
        }
        // The QR flag picks which server path receives the same request body.
        HttpUtils.postJson(mIsQRTransfer ? Consts.TRANSFER_TO_USER_QR_PATH : Consts.TRANSFER_TO_USER_PATH, requestPay, new HttpUtils.ResultCallback<ResultPay>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultPay result) {
                if (result.isSuccessful()) {
                    // Kept for the result intent, since types 1 and 2 only finish later in
                    // onPayResult.
                    mTransferId = result.getData().getTradingId();
                    switch (payType) {
                        case 0: {
                            // Non-QR transfers finish without a toast; the caller receives TR_ID,
                            // TR_REMARK and TR_MONEY either way.
                            if (mIsQRTransfer) {
                                ToastUtils.showShort(mActivity, "转账成功");
                            }
                            Intent intent = new Intent();
                            intent.putExtra(TR_ID, mTransferId);
                            intent.putExtra(TR_REMARK, mStrRemark);
                            intent.putExtra(TR_MONEY, mMoney);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        }
                        case 1: {
                            // The charge from the response is handed to the base class's payment
                            // flow, whose outcome comes back through onPayResult.
                            onAlipay(result.getData().getCharge());
                            break;
                        }
                        case 2: {
                            onWeChat(result.getData().getCharge());
                            break;
                        }
                    }

                } else {
                    // An unsuccessful result goes to the shared error handler, and the payment
                    // dialog stays open.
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

    @Override
    protected void onPayResult(PayModeType payMode, PayResultType payResult, String extra) {
        switch (payResult) {
            case SUCCESS:{
                if (mIsQRTransfer) {
                    ToastUtils.showShort(mActivity, "转账成功");
                }
                Intent intent = new Intent();
                intent.putExtra(TR_ID, mTransferId);
                intent.putExtra(TR_REMARK, mStrRemark);
                intent.putExtra(TR_MONEY, mMoney);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case FAIL:{
                ToastUtils.showShort(this, "付款失败");
                break;
            }
            case CANCEL:{
                ToastUtils.showShort(this, "付款取消");
                break;
            }

        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_add_remark, R.id.tv_tansfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_add_remark:
                // The input dialog is prefilled with the current remark and given bounds 0 and 10,
                // matching the ten-character limit noted on mStrRemark.
                CustomDialog.inputDialog(mActivity, "转账说明", "收款方可见，最多10个字", mStrRemark, 0, 10, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The remark is trimmed, so an all-space entry clears it and restores the
                        // add label.
                        mStrRemark = dialog.getInputEditText().getText().toString().trim();
                        if (mStrRemark.isEmpty()) {
                            tvRemark.setText(null);
                            tvAddRemark.setText("添加转账说明");
                        } else {
                            tvRemark.setText(mStrRemark + " ");
                            tvAddRemark.setText("修改");
                        }
                    }
                }).show();
                break;
            case R.id.tv_tansfer:
                // Compares the recipient against the signed-in RongIM user so that paying oneself
                // is refused before the payment dialog opens.
                String currentUserId = RongIM.getInstance().getCurrentUserId();
                if(currentUserId.equals(mToUserId)){
                    CustomDialog.alert(this, "不支持向自己付款", "确定", null).show();
                } else {
                    showPayDialog();
                }
                break;
        }
    }
}
