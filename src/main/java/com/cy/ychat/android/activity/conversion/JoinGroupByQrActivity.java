/*
 * Shows a group reached through its QR code and lets the user join it. The GroupInfo comes from
 * the intent. When the group requires an invite, the join panel is hidden and a can't-join panel
 * is shown; otherwise the avatar, name and member count are filled in. Tapping join shows a
 * loading dialog and posts the group's name and URL to the join endpoint. On success it opens the
 * group chat through RongIM and closes this screen; the dialog is dismissed in the callback's
 * onFinish.
 */
package com.cy.ychat.android.activity.conversion;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.RequestGroup;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;

import okhttp3.Call;

public class JoinGroupByQrActivity extends BaseActivity {

    /**
     * Intent extra key: init casts the value to GroupInfo and uses it without a null check, so
     * callers must supply it.
     */
    public static final String GROUP_INFO = "group_info";
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_membercount)
    TextView tvMembercount;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.llyt_can_join_group)
    LinearLayout llytCanJoinGroup;
    @BindView(R.id.llyt_can_not_join_group)
    LinearLayout llytCanNotJoinGroup;

    private GroupInfo mGroupInfo;
    private MaterialDialog mDlgSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group_by_qr);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Created once here and reused by every join attempt.
        mDlgSubmit = CustomDialog.loading(this, "操作中...");

        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(GROUP_INFO);

        // INVISIBLE keeps the join panel's space in the layout while showing the can't-join panel.
        if (mGroupInfo.getNeedInvite() == 1) {
            llytCanJoinGroup.setVisibility(View.INVISIBLE);
            llytCanNotJoinGroup.setVisibility(View.VISIBLE);
        } else {
            BitmapUtils.displayGroupAvatar(this, mGroupInfo.getGroupHeadPortrait(), rivAvatar);
            tvGroupName.setText(mGroupInfo.getGroupName());
            // Eight members displays as "(共8人)".
            tvMembercount.setText("(共" + mGroupInfo.getMemberQuantity() + "人)");
        }
    }

    @OnClick({R.id.llyt_back, R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_join:
                joinGroup();
                break;
        }
    }

    private void joinGroup() {
        // Shown before the request starts; only onFinish dismisses it.
        mDlgSubmit.show();

        // Only the group name and URL are set on the request; the group id is used just for
        // opening the chat afterward.
        RequestGroup requestGroup = new RequestGroup(this);
        requestGroup.setGroupName(mGroupInfo.getGroupName());
        requestGroup.setGroupUrl(mGroupInfo.getGroupUrl());
        HttpUtils.postJson(Consts.JOIN_GROUP_BY_GROUP_QR_PATH, requestGroup, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                // On error the screen stays open with its join button, so the user can try again.
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    // The chat opens with the id and name from the intent; finishing this screen
                    // keeps it out of the back stack.
                    RongIM.getInstance().startGroupChat(mActivity, mGroupInfo.getGroupId(), mGroupInfo.getGroupName());
                    JoinGroupByQrActivity.this.finish();
                } else {
                    // Server-side failures go to ResultBase.handleError, and the screen stays
                    // open.
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }
}
