/*
 * Lets the user set a new login password: a click on complete runs inputCheck on the two entries,
 * and setPwd then posts the hashed password together with the guid passed in the intent.
 * inputCheck stores the trimmed password in mStrNewPwd, which setPwd reads, so the check must come
 * first. A successful response shows a toast, returns RESULT_OK and closes the screen; failures
 * keep it open.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

/**
 * @Description 设置登录密码界面
 */
public class SetLoginPwdActivity extends BaseActivity {
    /**
     * Intent extra key whose value setPwd sends as the disposable guid of the request.
     */
    public static final String GUID = "guid";
    @BindView(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @BindView(R.id.edt_new_pwd_again)
    EditText edtNewPwdAgain;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    private MaterialDialog mDlgSubmit;
    private String mStrNewPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_login_pwd);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
    }

    private boolean inputCheck() {
        boolean flag = false;

        // Both entries are trimmed, so leading and trailing spaces are not part of the password
        // and do not count toward its length.
        mStrNewPwd = edtNewPwd.getText().toString().trim();
        String newPwdAgain = edtNewPwdAgain.getText().toString().trim();

        // Only length is checked: at least six characters after trimming, so "abc12" fails while
        // "abc123" passes; the match test runs only when the length is fine, so at most one toast
        // shows.
        if (mStrNewPwd.length() < 6) {
            ToastUtils.showShort(mActivity, "密码格式不正确");
        } else if (!mStrNewPwd.equals(newPwdAgain)) {
            ToastUtils.showShort(mActivity, "两次密码输入不一致");
        } else {
            flag = true;
        }

        return flag;
    }

    private void setPwd() {
        mDlgSubmit.show();

        RequestAccount requestAccount = new RequestAccount(mActivity);
        requestAccount.setDisposableGuid(getIntent().getStringExtra(GUID));
        // The request carries the value FileUtils.MD5 returns for the password, not the typed text
        // itself.
        requestAccount.setNewPassword(FileUtils.MD5(mStrNewPwd));
        HttpUtils.postJson(Consts.SET_NEW_LOGIN_PWD_PATH, requestAccount, new HttpUtils.ResultCallback<ResultBase>() {

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    ToastUtils.showShort(mActivity, "密码设置成功");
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

    @OnClick({R.id.tv_cancel, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                // setPwd runs only after inputCheck passes and has filled mStrNewPwd.
                if (inputCheck()) setPwd();
                break;
        }
    }
}
