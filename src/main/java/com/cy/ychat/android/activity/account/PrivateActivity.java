/*
 * Shows a privacy screen whose switch mirrors the saved setting for whether adding this user needs
 * verification, and sends each flip of the switch to the server. init reads the cached UserInfo
 * and attaches the switch listener only after setting the initial state. setPrivate posts the new
 * value, and only a successful response updates and saves mUserInfo. onFinish then resets the
 * switch from mUserInfo, guarded by mIsRestoring so that reset does not post again. The back row
 * closes the screen and the black-list row opens BlackListActivity.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestUserInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import okhttp3.Call;

public class PrivateActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.sw_block)
    SwitchCompat swBlock;
    @BindView(R.id.flyt_black_list)
    FrameLayout flytBlackList;
    private UserInfo mUserInfo;
    /**
     * True while a refused change is set back on the switch, so its listener sends nothing.
     */
    private boolean mIsRestoring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mUserInfo = DataManager.getInstance().getUserInfo(this, false, null);
        // setChecked runs before the listener is attached, so showing the stored state sends no
        // request.
        swBlock.setChecked(mUserInfo.getNeedVerifyWhenAddMe() == 1);
        swBlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mIsRestoring) {
                    // Maps the switch to the flag the server uses: checked sends 1, unchecked
                    // sends 0.
                    setPrivate(isChecked ? 1 : 0);
                }
            }
        });
    }

    private void setPrivate(final int need) {
        RequestUserInfo requestUserInfo = new RequestUserInfo(this);
        // The flag travels in the request body as a string, for example "1".
        requestUserInfo.setNeedVerifyWhenAddMe(String.valueOf(need));
        HttpUtils.postJson(Consts.SET_NEED_EVRIFY_PATH, requestUserInfo,
                new HttpUtils.ResultCallback<ResultBase>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showShort(mActivity, "服务器开小差了");
                    }

                    @Override
                    public void onResponse(Call call, ResultBase response) {

                        if (response.isSuccessful()) {
                            swBlock.setChecked(need == 1);
                            // Updating mUserInfo here, before onFinish runs, is what lets the
                            // reset in onFinish keep the new value instead of reverting it.
                            mUserInfo.setNeedVerifyWhenAddMe(need);
                            DataManager.getInstance().saveUserInfo(mActivity, mUserInfo);
                        } else ResultBase.handleError(mActivity, response);
                    }

                    @Override
                    public void onFinish() {
                        // After a failure or refusal the switch goes back to the saved value, which
                        // changes only on success.
                        mIsRestoring = true;
                        // For example, turning the switch on posts 1; if the server refuses,
                        // mUserInfo still holds 0, so this turns the switch back off, and because
                        // mIsRestoring is true the listener skips another post.
                        swBlock.setChecked(mUserInfo.getNeedVerifyWhenAddMe() == 1);
                        mIsRestoring = false;
                    }
                });
    }

    @OnClick({R.id.llyt_back, R.id.flyt_black_list})
    public void onViewClicked(View view) {
        // The clicked view is told apart by id; any other id does nothing.
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;

            case R.id.flyt_black_list:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
        }
    }
}
