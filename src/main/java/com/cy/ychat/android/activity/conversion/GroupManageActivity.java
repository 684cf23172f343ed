/*
 * Shows a group's need-invite setting as a switch and saves the user's changes to the server. init
 * reads the GroupInfo passed in the intent and sets the switch from its needInvite value, where 1
 * means on. It then listens for toggles, and a change that differs from the stored value goes to
 * setNeedInvite. The response callback either stores the new value and marks RESULT_OK, or sets
 * the switch back to the stored value; the listener ignores that reset because the state then
 * matches. The back row closes the screen.
 */
package com.cy.ychat.android.activity.conversion;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.RequestGroup;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import okhttp3.Call;

/**
 * 群设置界面
 */
public class GroupManageActivity extends BaseActivity {

    /**
     * Intent extra key; the caller must put a GroupInfo here, since init reads it without a null
     * check.
     */
    public static final String GROUP_INFO = "group_info";

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.sw_invite)
    SwitchCompat swInvite;

    private GroupInfo mGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(GROUP_INFO);
        // Set before the listener is attached, so the initial state sends no request.
        swInvite.setChecked(mGroupInfo.getNeedInvite() == 1);
        swInvite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle by the user sends a request. On maps to 1, off to 0. Setting the
                // switch back to the saved value after a failure sends none.
                if ((isChecked ? 1 : 0) != mGroupInfo.getNeedInvite()) {
                    setNeedInvite(isChecked ? 1 : 0);
                }
            }
        });
    }

    /**
     * 设置群邀请
     * @param need 0或者1
     */
    private void setNeedInvite(final int need){
        RequestGroup requestGroup = new RequestGroup(this);
        requestGroup.setNeedInvite(String.valueOf(need));
        requestGroup.setGroupId(mGroupInfo.getGroupId());
        HttpUtils.postJson(Consts.SET_NEED_INVITE_PATH, requestGroup, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity,"服务器开小差了");
                swInvite.setChecked(mGroupInfo.getNeedInvite() == 1);
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    // Stored first, so any listener call from the next line compares equal and
                    // sends no second request.
                    mGroupInfo.setNeedInvite(need);
                    swInvite.setChecked(need==1);
                    // Lets the caller know the group info changed; it stays set even if later
                    // toggles fail.
                    setResult(Activity.RESULT_OK);
                } else {
                    ResultBase.handleError(mActivity, result);
                    swInvite.setChecked(mGroupInfo.getNeedInvite() == 1);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick(R.id.llyt_back)
    public void onViewClicked() {
        finish();
    }
}
