/*
 * Lets the user accept a pending friend request and give the new friend an optional note name.
 * onCreate sets the layout, binds the views and then runs init, which builds the loading dialog
 * and shows or hides the clear icon as the note text changes. Tapping complete trims the note and
 * posts it, together with the message id from the launching intent, to the add-friend path. On
 * success the screen posts two refresh events, returns RESULT_OK and closes. onFinish dismisses
 * the dialog whether the request succeeded or not.
 */
package com.cy.ychat.android.activity.account;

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
import com.cy.ychat.android.pojo.RequestMakeFriend;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import io.rong.eventbus.EventBus;

import okhttp3.Call;

public class AddFriendAccceptActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the friend-request message id; agreeFriend
     * reads it back when it builds the request.
     */
    public static final String MSG_ID = "msg_id";

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.edt_note_name)
    EditText edtNoteName;
    @BindView(R.id.iv_clear_note_name)
    ImageView ivClearNoteName;

    /**
     * Created once in init, shown when the request starts and dismissed in onFinish after either
     * outcome.
     */
    private MaterialDialog mDlgSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_friend_acccept);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must come before init, which uses edtNoteName and ivClearNoteName.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgSubmit = CustomDialog.loading(this, "处理中...");
        edtNoteName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a" shows the clear icon and deleting back to "" hides it; INVISIBLE
                // keeps the icon's space in the layout, so the field does not shift.
                if (s.length() == 0) {
                    ivClearNoteName.setVisibility(View.INVISIBLE);
                } else {
                    ivClearNoteName.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_complete, R.id.iv_clear_note_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                // Trimming means a note made only of spaces is sent as an empty string.
                String noteName = edtNoteName.getText().toString().trim();
                agreeFriend(noteName);
                break;
            case R.id.iv_clear_note_name:
                edtNoteName.setText("");
                break;
        }
    }

    private void agreeFriend(String noteName) {
        mDlgSubmit.show();
        RequestMakeFriend requestMakeFriend = new RequestMakeFriend(mActivity);
        // If the caller never set the extra, getStringExtra returns null and that null is sent as
        // the message id.
        requestMakeFriend.setMsgId(getIntent().getStringExtra(MSG_ID));
        requestMakeFriend.setNoteName(noteName);
        HttpUtils.postJson(Consts.ADD_FRIEND_PATH, requestMakeFriend, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                // One event is posted for each friend list to reach their subscribers. RESULT_OK
                // then lets a caller started for a result tell acceptance apart from cancel, which
                // finishes without setting a result.
                if (result.isSuccessful()) {
                    EventBus.getDefault().post(new EventType.UpdateFriendsList());
                    EventBus.getDefault().post(new EventType.UpdateNewFriendsList());
                    AddFriendAccceptActivity.this.setResult(RESULT_OK);
                    AddFriendAccceptActivity.this.finish();
                } else {
                    // A server-side failure goes to ResultBase.handleError, and the screen stays
                    // open so the user can tap complete again.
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
