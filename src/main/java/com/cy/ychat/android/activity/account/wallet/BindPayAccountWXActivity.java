/*
 * Shows the WeChat pay account passed in through the ACCOUNT_INFO extra and lets the user bind a
 * new one. Tapping the rebind view asks the UMeng share SDK for the WeChat profile; its name and
 * openid fill the account field and make the complete view visible. Tapping complete requires a
 * typed real name, then opens PaymentPwdAboutActivity in CHECK mode. When that returns RESULT_OK
 * with a disposableGuid, bindAccount posts the nickname, real name, openid and guid to the server,
 * and on success this screen closes with RESULT_OK.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPayAccount;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.KeyBoardUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;

/**
 * 绑定微信支付账号
 */
public class BindPayAccountWXActivity extends BaseActivity {

    /**
     * Intent extra key; init calls getWeixinAccount on the value read from it, so callers must put
     * a ResultPayAccount.Data under this key.
     */
    public static final String ACCOUNT_INFO = "account_info";

    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rebind)
    TextView tvRebind;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.iv_clear_account)
    ImageView ivClearAccount;
    @BindView(R.id.edt_real_name)
    EditText edtRealName;
    @BindView(R.id.iv_clear_real_name)
    ImageView ivClearRealName;

    /**
     * Loading dialog shown while the bind request runs; the request callback's onFinish dismisses
     * it.
     */
    private MaterialDialog mDlgSubmit;

    /**
     * Current binding from the caller, read only in init to fill the screen.
     */
    private ResultPayAccount.Data mAccountData;
    /**
     * Set only in umAuthListener.onComplete, so they remain null until a WeChat profile lookup has
     * completed; bindAccount sends both.
     */
    private String mStrNickName;
    private String mStrOpenId;
    /**
     * Trimmed real name captured by inputCheck and sent by bindAccount.
     */
    private String mStrRealName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_pay_account_wx);
        // Must follow setContentView so the ids exist; init reads the bound views right after.
        ButterKnife.bind(this);
        init();
    }

    private void init()
    {
        mAccountData = (ResultPayAccount.Data) getIntent().getSerializableExtra(ACCOUNT_INFO);

        mDlgSubmit = CustomDialog.loading(this, "提交中...");

        // Shows the clear icon only while the real-name field has text: typing one letter shows
        // it, deleting it hides it again. INVISIBLE keeps the icon's space so the row does not
        // shift.
        edtRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s.length() == 0)
                {
                    ivClearRealName.setVisibility(View.INVISIBLE);
                }
                else
                {
                    ivClearRealName.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        // TextUtils.isEmpty is true for null or zero length, meaning nothing is bound yet. The
        // screen then asks to bind and shows the hint. Otherwise the hint is removed with GONE and
        // the button offers rebinding.
        if(TextUtils.isEmpty(mAccountData.getWeixinAccount()))
        {
            tvTitle.setText("绑定微信账号");
            tvMsg.setText("只有绑定了正确的微信账号才可取现成功");
            tvRebind.setText("绑定微信");
        }
        else
        {
            tvTitle.setText("微信账号");
            tvMsg.setVisibility(View.GONE);
            tvRebind.setText("重新绑定");
        }
        // Both fields show the stored values after FormatString.hideAccount, not the raw values.
        edtAccount.setText(FormatString.hideAccount(mAccountData.getWeixinAccount()));
        edtRealName.setText(FormatString.hideAccount(mAccountData.getWeixinName()));
    }

    @OnClick({R.id.llyt_back, R.id.tv_complete, R.id.iv_clear_account, R.id.iv_clear_real_name
            , R.id.tv_rebind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_complete:
                // Only a non-empty real name lets the flow go on to the payment-password check.
                if(inputCheck())
                {
                    Intent intent = new Intent(this, PaymentPwdAboutActivity.class);
                    intent.putExtra("option_type",PaymentPwdAboutActivity.OptionType.CHECK);

                    // onActivityResult binds on RESULT_OK under this request code only.
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.iv_clear_account:
                // Empties the field; for the real-name field the same call also fires the watcher,
                // which hides its clear icon.
                edtAccount.setText(null);
                break;
            case R.id.iv_clear_real_name:
                edtRealName.setText(null);
                break;
            case R.id.tv_rebind:
                // The profile is requested only when the WeChat app is installed; the answer
                // arrives later in umAuthListener.
                if(UMShareAPI.get(this).isInstall(this,SHARE_MEDIA.WEIXIN))
                {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                }
                else
                {
                    ToastUtils.showShort(this,"未安装微信客户端");
                }
                break;
        }
    }

    private boolean inputCheck()
    {
        boolean isInputOK = true;

        // trim makes a name of only spaces count as empty, and the field's hint text is shown as
        // the toast.
        mStrRealName = edtRealName.getText().toString().trim();
        if(mStrRealName.isEmpty())
        {
            ToastUtils.showShort(this,edtRealName.getHint());
            isInputOK = false;
        }

        return isInputOK;
    }

    /**
     * 绑定账号
     */
    private void bindAccount(String disposableGuid)
    {
        // Shown before the request is sent; the callback's onFinish dismisses it.
        mDlgSubmit.show();
        RequestPay requestPay = new RequestPay(this);
        requestPay.setDisposableGuid(disposableGuid);
        requestPay.setWeixinAccount(mStrNickName);
        requestPay.setWeixinName(mStrRealName);
        requestPay.setWeixinOpenId(mStrOpenId);

        // A successful result toasts, sets RESULT_OK and closes the screen; a failed result goes
        // to ResultBase.handleError and the screen stays open for another try.
        HttpUtils.postJson(Consts.SET_WX_ACCOUNT_PATH, requestPay, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e)
            {
                ToastUtils.showShort(mActivity,"服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result)
            {
                if(result.isSuccessful())
                {
                    ToastUtils.showShort(mActivity,"设置成功");
                    setResult(RESULT_OK);
                    finish();
                }
                else
                {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish()
            {
                mDlgSubmit.dismiss();
            }
        });
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media)
        {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map)
        {
            // Reads the name and openid keys from the SDK's map. The real-name field is then
            // cleared and focused with the keyboard open, so a name must be typed for the new
            // account before the now-visible complete view is used.
            mStrNickName = map.get("name");
            mStrOpenId = map.get("openid");
            edtAccount.setText(mStrNickName);
            edtRealName.setText(null);
            edtRealName.requestFocus();
            KeyBoardUtils.openKeybord(edtRealName,mActivity);
            tvComplete.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable)
        {
            ToastUtils.showShort(mActivity,"获取失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i)
        {
            ToastUtils.showShort(mActivity,"已取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the UMeng SDK gets the results of its own WeChat flow, which also
        // come back through this method.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == RESULT_OK)
        {
            // The guid returned by the password check is passed on and sent as the request's
            // disposableGuid.
            String disposableGuid = data.getStringExtra("disposableGuid");
            bindAccount(disposableGuid);
        }
    }
}
