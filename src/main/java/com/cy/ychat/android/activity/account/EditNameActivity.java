/*
 * Lets the user edit one name-like value, chosen by the int type extra: nickname, note name, group
 * name, own nickname in a group, or platform code. init reads the type and id, sets the title, and
 * installs a watcher that shows the clear and complete buttons only for non-empty text. It then
 * prefills the name extra. Complete sends the trimmed text to modifyName, which picks the endpoint
 * and request fields from mType. A loading dialog stays up until the call finishes, and on success
 * the activity returns the new name under NAME with RESULT_OK.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.pojo.RequestEditName;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import io.rong.eventbus.EventBus;

import okhttp3.Call;

/**
 * 设置平台号、备注、群名
 */
public class EditNameActivity extends BaseActivity {

    /**
     * Intent extra keys. NAME is also the key used for the result intent.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TYPE = "type";

    /**
     * Values 1 to 5 select which value is edited. If the extra is absent, the value is 1.
     */
    private int mType;
    /**
     * Target user id for type 2 and group id for types 3 and 4. Types 1 and 5 do not read it.
     */
    private String mId;

    private MaterialDialog mDlgSubmit;

    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.tv_complete) TextView tvComplete;
    @BindView(R.id.iv_clear) ImageView ivClear;
    @BindView(R.id.edt_nickname) EditText edtNickname;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_msg) TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Type 1 sets no title, so the layout's own title text stays.
        mType = getIntent().getIntExtra(TYPE, 1);
        mId = getIntent().getStringExtra(ID);
        switch (mType) {
            case 1: break;
            case 2: tvTitle.setText("设置备注"); break;
            case 3: tvTitle.setText("设置群名称"); break;
            case 4:
                tvTitle.setText("我在本群的昵称");
                // Only type 4 shows the extra message view.
                tvMsg.setVisibility(View.VISIBLE);
                break;
            case 5: tvTitle.setText("设置平台号"); break;
        }

        mDlgSubmit = CustomDialog.loading(this, "提交中...");
        edtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For type 2 the watcher leaves the clear and complete buttons as they are,
                // whatever the text.
                if (mType != 2){
                    if (s.length() == 0) {
                        ivClear.setVisibility(View.INVISIBLE);
                        tvComplete.setVisibility(View.INVISIBLE);
                    } else {
                        ivClear.setVisibility(View.VISIBLE);
                        tvComplete.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The name is set after the watcher is attached, so the prefilled text goes through
        // onTextChanged. For example, a non-empty name shows both buttons at once.
        edtNickname.setText(getIntent().getStringExtra(NAME));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_complete, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: finish(); break;
            case R.id.tv_complete:
                // The text is trimmed, so " Tom " is sent as "Tom". Whitespace-only input becomes
                // "" and is still submitted.
                String nickName = edtNickname.getText().toString().trim();
                modifyName(nickName);
                break;
            case R.id.iv_clear:
                // Clearing the text fires the watcher, which hides both buttons except for type 2.
                edtNickname.setText("");
                break;
        }
    }

    private void modifyName(final String name) {
        // Shown before the request. The callback's onFinish dismisses it.
        mDlgSubmit.show();

        RequestEditName requestName = new RequestEditName(this);
        String path = null;
        // Types 1 and 5 share the user-info endpoint but fill different fields. Types 2 to 4 also
        // send mId as the user or group id.
        switch (mType) {
            case 1:
                path = Consts.MODIFY_USER_INFO_PATH;
                requestName.setNickName(name);
                break;
            case 2:
                path = Consts.MODIFY_NOTE_NAME_PATH;
                requestName.setNoteName(name);
                requestName.setToUserId(mId);
                break;
            case 3:
                path = Consts.MODIFY_GROUP_NAME_PATH;
                requestName.setGroupName(name);
                requestName.setGroupId(mId);
                break;
            case 4:
                path = Consts.SET_MY_NICK_NAME_IN_GROUP_PATH;
                requestName.setNickName(name);
                requestName.setGroupId(mId);
                break;
            case 5:
                path = Consts.MODIFY_USER_INFO_PATH;
                requestName.setPlatformCode(name);
                break;
        }

        HttpUtils.postJson(path, requestName, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    switch (mType) {
                        // Only a group name change posts a group update event.
                        case 3: EventBus.getDefault().post(new EventType.UpdateGroupInfo(true, true, false)); break;
                    }
                    Intent intent = new Intent();
                    // The caller receives the trimmed name under the same NAME key used for input.
                    intent.putExtra(NAME, name);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // On a server-side failure, handleError reports it and the activity stays
                    // open, so the user can retry.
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
