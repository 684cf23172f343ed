/*
 * Shows the signed-in user's profile (avatar, nickname, phone and platform code) and routes taps
 * on five rows to other screens. onCreateView inflates the layout and binds the fields.
 * onViewCreated then asks DataManager for the user info, and the callback fills the views. Only
 * the edit row is started for a result (request code 1), and any RESULT_OK return reloads the
 * profile the same way.
 */
package com.cy.ychat.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.account.AlipayRedpacketActivity;
import com.cy.ychat.android.activity.account.MyCollectionsActivity;
import com.cy.ychat.android.activity.account.SettingActivity;
import com.cy.ychat.android.activity.account.UserInfoActivity;
import com.cy.ychat.android.activity.account.wallet.MyWalletActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment extends BaseFragment {

    /**
     * Filled by ButterKnife in onCreateView; these fields are null before binding.
     */
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.flyt_edit)
    FrameLayout flytEdit;
    @BindView(R.id.flyt_wallet)
    FrameLayout flytWallet;
    @BindView(R.id.flyt_setting)
    FrameLayout flytSetting;
    @BindView(R.id.tv_platform_number)
    TextView tv_platform_number;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * process death.
     */
    public MeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding happens before the view is returned, so the fields are set by the time
        // onViewCreated loads data into them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts only after binding, so onResponse can safely write to rivAvatar and the
        // text views.
        init();
    }

    private void init() {
        setUserInfoView(true);
    }


    /**
     * The flag is passed through unchanged to DataManager.getUserInfo, and both callers pass true.
     */
    private void setUserInfoView(boolean syn) {
        DataManager.getInstance().getUserInfo(
                mActivity, syn, new DataManager.OnGetInfoCallBack<UserInfo>() {
                    @Override
                    public void onError(Exception e) {
                        // On failure the toast is the only feedback; the views keep whatever they
                        // showed before.
                        ToastUtils.showShort(mActivity, "服务器开小差了");
                    }

                    @Override
                    public void onResponse(UserInfo userInfo) {
                        BitmapUtils.displayAvatar(mActivity, userInfo.getHeadPortrait(), rivAvatar);
                        tvNickname.setText(userInfo.getNickName());
                        // Phone and platform number are prefixed with a fixed label. For example,
                        // a mobile "13800000000" displays as "手机号：13800000000".
                        tvPhone.setText("手机号：" + userInfo.getMobilePhone());
                        // A null or empty platform code shows "无" after the label; for example,
                        // "A1" displays "平台号：A1" and "" displays "平台号：无".
                        tv_platform_number.setText("平台号：" + (TextUtils.isEmpty(userInfo.getPlatformCode()) ? "无" : userInfo.getPlatformCode()));
                    }
                });
    }

    /**
     * All five ids share this handler, and the switch picks the target screen by view id.
     */
    @OnClick({R.id.flyt_edit, R.id.flyt_wallet, R.id.flyt_setting,R.id.flyt_alipay_redpackage,R.id.flyt_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flyt_edit:
                // Only the edit screen is started for a result, so a save there can trigger the
                // refresh in onActivityResult.
                startActivityForResult(new Intent(mActivity, UserInfoActivity.class), 1);
                break;
            case R.id.flyt_wallet:
                startActivity(new Intent(mActivity, MyWalletActivity.class));
                break;
            case R.id.flyt_alipay_redpackage:
                startActivity(new Intent(mActivity, AlipayRedpacketActivity.class));
                break;
            case R.id.flyt_collection:
                startActivity(new Intent(mActivity, MyCollectionsActivity.class));
                break;
            case R.id.flyt_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked; in this class only the edit screen is launched for a result,
        // so a RESULT_OK here comes from it.
        if (resultCode == Activity.RESULT_OK) {
            setUserInfoView(true);
        }
    }
}
