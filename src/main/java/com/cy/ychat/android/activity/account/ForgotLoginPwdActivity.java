/*
 * Lets a user who forgot their login password set a new one after answering three security
 * questions. Typing a valid mobile number, or receiving one in the PHONE extra, posts it to the
 * server and fills the three question labels. Tapping next validates the inputs, posts the phone
 * and trimmed answers, and on success opens SetLoginPwdActivity with the GUID from the response.
 * When that screen returns RESULT_OK, this activity finishes too. inputCheck must run before
 * checkSafeQuestion, because it fills mStrPhoneNumber, which the check request sends.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.RequestAccount;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultSafeQuestion;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.RegexUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

/**
 * 忘记登录密码：回答安全问题后设置新的登录密码
 */
public class ForgotLoginPwdActivity extends BaseActivity {

    /**
     * Intent extra key read in init to prefill edtPhone.
     */
    public static final String PHONE = "phone";

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_question1)
    TextView tvQuestion1;
    @BindView(R.id.edt_question1)
    EditText edtQuestion1;
    @BindView(R.id.tv_question2)
    TextView tvQuestion2;
    @BindView(R.id.edt_question2)
    EditText edtQuestion2;
    @BindView(R.id.tv_question3)
    TextView tvQuestion3;
    @BindView(R.id.edt_question3)
    EditText edtQuestion3;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Loading dialog shown only while the answers are being checked; the question lookup runs
     * without it.
     */
    private MaterialDialog mDlgChecking;
    /**
     * Trimmed phone number captured by inputCheck; checkSafeQuestion sends this value, not the
     * live field text.
     */
    private String mStrPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_login_pwd);
        // Binding must come before init, which uses edtPhone.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgChecking = CustomDialog.loading(this, "核对中...");
        // 输入完整的手机号后取回该账号的安全问题
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each change that leaves a valid number in the field sends
                // a new lookup; partial numbers send nothing.
                if (RegexUtils.isMobilePhoneNumber(s.toString().trim())) {
                    getSafeQuestion(s.toString().trim());
                }
            }
        });
        // Set after the watcher is added, so a prefilled valid number fetches its questions right
        // away.
        edtPhone.setText(getIntent().getStringExtra(PHONE));
    }

    @OnClick({R.id.llyt_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_next:
                // Nothing is sent unless inputCheck passes; it also stores the phone used by the
                // request.
                if (inputCheck()) {
                    checkSafeQuestion();
                }
                break;
        }
    }

    private boolean inputCheck() {
        mStrPhoneNumber = edtPhone.getText().toString().trim();
        if (!RegexUtils.isMobilePhoneNumber(mStrPhoneNumber)) {
            ToastUtils.showShort(mActivity, "手机号格式不正确");
            return false;
        }
        // Answers are checked in order 1, 2, 3, and only the first empty one is reported; for
        // example, answers "a", "", "" show the hint of edtQuestion2.
        for (EditText edtAnswer : new EditText[]{edtQuestion1, edtQuestion2, edtQuestion3}) {
            if (TextUtils.isEmpty(edtAnswer.getText().toString().trim())) {
                // The field's hint doubles as the prompt telling the user what is missing.
                ToastUtils.showShort(mActivity, edtAnswer.getHint().toString());
                return false;
            }
        }
        return true;
    }

    private void getSafeQuestion(String phone) {
        RequestAccount account = new RequestAccount(mActivity);
        account.setMobilePhone(phone);
        HttpUtils.postJson(Consts.GET_SAFE_QUESTION_PATH, account, new HttpUtils.ResultCallback<ResultSafeQuestion>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultSafeQuestion result) {
                // On success only the labels change; the answer fields keep whatever the user
                // typed.
                if (result.isSuccessful()) {
                    tvQuestion1.setText(result.getData().getQuestion1());
                    tvQuestion2.setText(result.getData().getQuestion2());
                    tvQuestion3.setText(result.getData().getQuestion3());
                } else {
                    // Failed results go to ResultBase.handleError, and the labels keep their
                    // previous text.
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void checkSafeQuestion() {
        // Shown before the request is built and dismissed in the callback's onFinish.
        mDlgChecking.show();
        RequestAccount account = new RequestAccount(mActivity);
        account.setMobilePhone(mStrPhoneNumber);
        account.setAnswer1(edtQuestion1.getText().toString().trim());
        account.setAnswer2(edtQuestion2.getText().toString().trim());
        account.setAnswer3(edtQuestion3.getText().toString().trim());
        HttpUtils.postJson(Consts.CHECK_SAFE_QUESTION_PATH, account, new HttpUtils.ResultCallback<ResultSafeQuestion>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultSafeQuestion result) {
                if (result.isSuccessful()) {
                    Intent intent = new Intent(mActivity, SetLoginPwdActivity.class);
                    intent.putExtra(SetLoginPwdActivity.GUID, result.getData().getDisposableGuid());
                    // Request code 1 is not checked in onActivityResult; any RESULT_OK that comes
                    // back finishes this screen.
                    startActivityForResult(intent, 1);
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgChecking.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user backing out of SetLoginPwdActivity,
        // leaves this screen open for another try.
        super.onActivityResult(requestCode, resultCode, data);
        // 新密码设置成功后回到登录页
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
