/*
 * Edits the current user's signature. init loads the cached UserInfo from DataManager and attaches
 * a watcher. The watcher shows complete only when the text differs from the saved signature, and
 * it shows 30 minus the text length in the counter. init then prefills the saved signature.
 * Complete posts the trimmed text to the user-info endpoint. On success the cached UserInfo is
 * updated and saved before the activity finishes with RESULT_OK.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestUserInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

/**
 * 设置签名
 *
 */
public class EditSignatureActivity extends BaseActivity {

    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.tv_complete) TextView tvComplete;
    @BindView(R.id.edt_signature) EditText edtSignature;
    @BindView(R.id.tv_num_left) TextView tvNumLeft;

    /**
     * Cached profile. The watcher compares the text against it, and it is updated after a
     * successful submit.
     */
    private UserInfo mUserInfo;
    private MaterialDialog mDlgSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_signature);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
        mUserInfo = DataManager.getInstance().getUserInfo(mActivity, false, null);
        edtSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The comparison uses the untrimmed text. For example, with "hi" saved, typing "hi
                // " shows complete even though the trimmed value sent matches the saved one.
                if (s.toString().equals(mUserInfo.getSignature())) {
                    tvComplete.setVisibility(View.INVISIBLE);
                } else {
                    tvComplete.setVisibility(View.VISIBLE);
                }
                // Remaining characters out of 30. For example, 12 typed characters display "18".
                tvNumLeft.setText(String.valueOf(30 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Set after the watcher is attached, so the prefilled text equals the saved value. This
        // hides complete and initialises the counter.
        edtSignature.setText(mUserInfo.getSignature());
    }

    @OnClick({R.id.tv_cancel, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: finish(); break;
            case R.id.tv_complete:
                // Leading and trailing spaces are removed before sending and before the value is
                // cached.
                String signature = edtSignature.getText().toString().trim();
                modifyUserInfo(signature);
                break;
        }
    }

    private void modifyUserInfo(final String signature) {
        // Shown for the whole request. onFinish dismisses it.
        mDlgSubmit.show();

        RequestUserInfo requestUserInfo = new RequestUserInfo(this);
        requestUserInfo.setSignature(signature);

        HttpUtils.postJson(Consts.MODIFY_USER_INFO_PATH, requestUserInfo, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    // The local profile changes only after the server reports success, so a failed
                    // request leaves the cache as it was.
                    mUserInfo.setSignature(signature);
                    DataManager.getInstance().saveUserInfo(mActivity, mUserInfo);
                    // The result carries no extras, only RESULT_OK.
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
}
