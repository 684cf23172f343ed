/*
 * Screen where the user binds or rebinds an Alipay account (type 1) or a WeChat account (any other
 * type), together with the name on it. init reads the type and the current account data from the
 * launching Intent and sets labels and hints. If an account already exists, init shows it masked,
 * with the rebind button in place of complete. Submitting runs inputCheck, which stores the
 * trimmed inputs, then opens PaymentPwdAboutActivity in CHECK mode. Only when that returns
 * RESULT_OK is the returned disposableGuid passed to bindAccount, which posts the account and
 * closes this screen on success.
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
import com.cy.ychat.android.util.RegexUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

/**
* 编辑支付账户信息页面
*/
public class BindPayAccountActivity extends BaseActivity {
	/**
	 * Intent extra keys: TYPE holds the int account type and ACCOUNT_INFO a serializable
	 * ResultPayAccount.Data.
	 */
	public static final String TYPE = "type";
	public static final String ACCOUNT_INFO = "account_info";

	@BindView(R.id.tv_back)
	TextView tvBack;
	@BindView(R.id.llyt_back)
	LinearLayout llytBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_complete)
	TextView tvComplete;
	@BindView(R.id.tv_msg)
	TextView tvMsg;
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
	@BindView(R.id.tv_rebind)
	TextView tvRebind;

	/**
	 * Loading dialog shown during the bind request and dismissed in the request's onFinish.
	 */
	private MaterialDialog mDlgSubmit;
	/**
	 * Filled by inputCheck and read by bindAccount, so inputCheck must run before any submit.
	 */
	private String mStrAccount;
	private String mStrRealName;
	private ResultPayAccount.Data mAccountData;
	/**
	 * A value of 1 selects Alipay and any other value selects WeChat, both in init and in
	 * bindAccount.
	 */
	private int mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_pay_account);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		// A missing TYPE extra falls back to 1, which is the Alipay branch.
		mType = getIntent().getIntExtra(TYPE, 1);
		mAccountData = (ResultPayAccount.Data) getIntent().getSerializableExtra(ACCOUNT_INFO);

		mDlgSubmit = CustomDialog.loading(this, "提交中...");
		edtAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon is made invisible rather than gone, so it keeps its space and the
				// layout does not shift as text is typed or deleted.
				if (s.length() == 0) {
					ivClearAccount.setVisibility(View.INVISIBLE);
				} else {
					ivClearAccount.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		edtRealName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 0) {
					ivClearRealName.setVisibility(View.INVISIBLE);
				} else {
					ivClearRealName.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		if (mType == 1) {
			tvAccount.setText("支付宝");
			edtAccount.setHint("请输入支付宝账号");
			edtRealName.setHint("请输入支付宝账号对应的姓名");
			// An empty or null account means nothing is bound yet, so only the title and message
			// are set and the fields stay blank for input.
			if (TextUtils.isEmpty(mAccountData.getAlipayAccount())) {
				tvTitle.setText("绑定支付宝账号");
				tvMsg.setText("只有绑定了正确的支付宝账号才可取现成功");
			} else {
				tvTitle.setText("支付宝账号");
				tvMsg.setVisibility(View.GONE);
				tvComplete.setVisibility(View.INVISIBLE);
				tvRebind.setVisibility(View.VISIBLE);
				String showAccount = mAccountData.getAlipayAccount();
				// The stored account is masked according to its shape. A phone number or an email
				// gets its own masking, and anything else goes through hideAccount.
				if (RegexUtils.isMobilePhoneNumber(showAccount)) {
					showAccount = FormatString.hidePhoneNumber(showAccount);
				} else if (RegexUtils.isEmail(showAccount)) {
					showAccount = FormatString.hideEmail(showAccount);
				} else {
					showAccount = FormatString.hideAccount(showAccount);
				}
				edtAccount.setText(showAccount);
				edtRealName.setText(FormatString.hideAccount(mAccountData.getAlipayName()));
			}
		} else {
			tvAccount.setText("微信");
			edtAccount.setHint("请输入微信账号");
			edtRealName.setHint("请输入微信账号对应的姓名");
			if (TextUtils.isEmpty(mAccountData.getWeixinAccount())) {
				tvTitle.setText("绑定微信账号");
				tvMsg.setText("只有绑定了正确的微信账号才可取现成功");
			} else {
				tvTitle.setText("微信账号");
				tvMsg.setVisibility(View.GONE);
				tvComplete.setVisibility(View.INVISIBLE);
				tvRebind.setVisibility(View.VISIBLE);
			}
			edtAccount.setText(FormatString.hideAccount(mAccountData.getWeixinAccount()));
			edtRealName.setText(FormatString.hideAccount(mAccountData.getWeixinName()));
		}
	}

	@OnClick({R.id.llyt_back, R.id.tv_complete, R.id.iv_clear_account, R.id.iv_clear_real_name, R.id.tv_rebind})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.llyt_back:
				finish();
				break;
			case R.id.tv_complete:
			// Bind and rebind share one flow. After validation the payment password screen must
			// succeed before any request is sent, and its result arrives in onActivityResult.
			case R.id.tv_rebind:
				if (inputCheck()) {
					Intent intent = new Intent(this, PaymentPwdAboutActivity.class);
					intent.putExtra("option_type", PaymentPwdAboutActivity.OptionType.CHECK);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.iv_clear_account:
				// Clearing the text also hides the clear icon through the field's TextWatcher.
				edtAccount.setText(null);
				break;
			case R.id.iv_clear_real_name:
				edtRealName.setText(null);
				break;
			default:
				break;
		}
	}

	private boolean inputCheck() {
		boolean result = false;
		// Example: an account typed as " abc " is stored as "abc", while one made only of spaces
		// becomes empty and fails the check.
		mStrAccount = edtAccount.getText().toString().trim();
		mStrRealName = edtRealName.getText().toString().trim();
		if (mStrAccount.isEmpty()) {
			// The field's hint doubles as the error toast, so the message follows the type chosen
			// in init.
			ToastUtils.showShort(this, edtAccount.getHint());
		} else if (mStrRealName.isEmpty()) {
			ToastUtils.showShort(this, edtRealName.getHint());
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * guid is sent with the request as given. The path and the account fields that are set depend
	 * on mType.
	 */
	private void bindAccount(String guid) {
		mDlgSubmit.show();
		String path;
		RequestPay requestPay = new RequestPay(this);
		requestPay.setDisposableGuid(guid);
		if (mType == 1) {
			path = Consts.SET_ALIPAY_ACCOUNT_PATH;
			requestPay.setAlipayAccount(mStrAccount);
			requestPay.setAlipayName(mStrRealName);
		} else {
			path = Consts.SET_WX_ACCOUNT_PATH;
			requestPay.setWeixinAccount(mStrAccount);
			requestPay.setWeixinName(mStrRealName);
		}
		// The dialog shown above is dismissed only in onFinish.
		HttpUtils.postJson(path, requestPay, new HttpUtils.ResultCallback<ResultBase>() {
			@Override
			public void onError(Call call, Exception e) {
				ToastUtils.showShort(mActivity, "服务器开小差了");
			}

			@Override
			public void onResponse(Call call, ResultBase result) {
				if (result.isSuccessful()) {
					ToastUtils.showShort(mActivity, "设置成功");
					// RESULT_OK tells the caller that the account was set before this screen
					// closes.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled password check, leaves the screen open with
		// nothing sent.
		if (resultCode == RESULT_OK) {
			String guid = data.getStringExtra("disposableGuid");
			bindAccount(guid);
		}
	}
}
