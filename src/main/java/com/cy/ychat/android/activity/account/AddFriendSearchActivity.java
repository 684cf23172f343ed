/*
 * Lets the user look someone up by phone number. Text typed into edtPhone is copied into tvPhone
 * inside a search row that is hidden while the field is empty. Tapping that row sends the copied
 * text as mobilePhoneToCheck in a GET request behind a loading dialog. On success the found user's
 * id, display name and avatar go to the contact screen and this screen closes; otherwise the error
 * is handled and the screen stays open.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultSearch;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

public class AddFriendSearchActivity extends BaseActivity {
    @BindView(R.id.flyt_search)
    FrameLayout flytSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.llyt_search)
    LinearLayout llytSearch;
    @BindView(R.id.edt_phone)
    EditText edtPhone;

    /**
     * Created in init before any click can reach search, which shows and dismisses it.
     */
    private MaterialDialog mDlgSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_search);
        ButterKnife.bind(this);

        init();
    }

    private void init() {

        mDlgSearch = CustomDialog.loading(this, "搜索中...");

        // s is the field's whole new text, so after each edit tvPhone holds exactly what is in
        // edtPhone.
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field is cleared the search row is hidden, but tvPhone keeps its last
                // text.
                if (s.length() == 0) {
                    llytSearch.setVisibility(View.INVISIBLE);
                }
                else {
                    llytSearch.setVisibility(View.VISIBLE);
                    tvPhone.setText(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.llyt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.llyt_search:
                // Reads the phone number from tvPhone, the copy kept in step with edtPhone, rather
                // than from the edit field.
                String phone = tvPhone.getText().toString();
                search(phone);
                break;
        }
    }

    private void search(String phone) {

        mDlgSearch.show();

        HttpUtils.RequestParams params = new HttpUtils.RequestParams();
        params.add("mobilePhoneToCheck", phone);

        HttpUtils.get(mActivity, Consts.CHECK_FRIEND_BY_MOBILE_PATH, params, new HttpUtils.ResultCallback<ResultSearch>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultSearch result) {
                if (result.isSuccessful()) {
                    UserInfo info = result.getData().getFriendInfo();

                    Intent intent = new Intent(mActivity, ContactInfoActivity.class);

                    UserInfoBrief userInfoBrief = new UserInfoBrief();
                    userInfoBrief.setUserId(info.getUserId());
                    // Only a null note name falls back to the nickname; an empty note name is used
                    // as the display name as is.
                    userInfoBrief.setShowName(info.getNoteName() == null ? info.getNickName() : info.getNoteName());
                    userInfoBrief.setHeadPortrait(info.getHeadPortrait());
                    intent.putExtra("user_info_brief", userInfoBrief);

                    startActivity(intent);
                    // Finishing right after starting the contact screen means going back from it
                    // skips this search screen.
                    finish();
                } else {
                    // A non-success result is passed to ResultBase.handleError and the screen
                    // stays open for another try.
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                // The dialog is closed here instead of in both response branches, so one place
                // handles it for both outcomes.
                mDlgSearch.dismiss();
            }
        });
    }

}
