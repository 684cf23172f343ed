/*
 * Shows the signed-in user's profile and lets the user open editors for its fields or change
 * gender in place. setUserInfoView asks DataManager for the user info, copies it into the bound
 * views and keeps it in mUserInfo, which several click branches require. Gender is changed
 * directly through modifyUserInfo. That method posts the change, copies the changed field into
 * DataManager's stored user info on success, and redraws. Other fields are edited in separate
 * screens; any OK result from them triggers a reload and is passed on to this activity's caller.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.OSS;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.BaseSelectPhotosActivity;
import com.cy.ychat.android.activity.PreviewAvatarActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestUserInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.BottomPopupDialog;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import okhttp3.Call;

public class UserInfoActivity extends BaseActivity {

  @BindView(R.id.tv_back)
  TextView tvBack;
  @BindView(R.id.llyt_back)
  LinearLayout llytBack;
  @BindView(R.id.riv_avatar)
  RoundedImageView rivAvatar;
  @BindView(R.id.flyt_avatar)
  FrameLayout flytAvatar;
  @BindView(R.id.tv_nickname)
  TextView tvNickname;
  @BindView(R.id.flyt_nickname)
  FrameLayout flytNickname;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.flyt_my_code)
  FrameLayout flytMyCode;
  @BindView(R.id.tv_sex)
  TextView tvSex;
  @BindView(R.id.flyt_sex)
  FrameLayout flytSex;
  @BindView(R.id.tv_address)
  TextView tvAddress;
  @BindView(R.id.flyt_address)
  FrameLayout flytAddress;
  @BindView(R.id.tv_signature)
  TextView tvSignature;
  @BindView(R.id.flyt_signature)
  FrameLayout flytSignature;
  @BindView(R.id.tv_platform_number)
  TextView tv_platform_number;

  /**
   * Loading dialog shared by every modifyUserInfo request; it is shown when a request starts and
   * dismissed in onFinish.
   */
  private MaterialDialog mDlgSubmit;
  private OSS mOss;
  /**
   * Null until the first DataManager response arrives; click branches that read it check for null
   * first.
   */
  private UserInfo mUserInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_info);
    // Binding must follow setContentView, since the binder looks views up in the inflated layout,
    // and must precede init, whose callback writes into the bound views.
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    mOss = AppManager.getInstance().getOssObject(this);
    mDlgSubmit = CustomDialog.loading(this, "提交中...");
    setUserInfoView(true);
  }

  /**
   * The syn flag is forwarded unchanged to DataManager: init and onActivityResult pass true, while
   * modifyUserInfo passes false after saving its local copy.
   */
  private void setUserInfoView(boolean syn) {
    DataManager.getInstance().getUserInfo(mActivity, syn, new DataManager.OnGetInfoCallBack<UserInfo>() {
      @Override
      public void onResponse(UserInfo result) {
        mUserInfo = result;
        BitmapUtils.displayAvatar(mActivity, mUserInfo.getHeadPortrait(), rivAvatar);
        tvNickname.setText(mUserInfo.getNickName());
        tvPhone.setText(mUserInfo.getMobilePhone());
        // Gender 0 shows female and 1 shows male; any other value leaves the previous text in
        // place.
        if (mUserInfo.getGender() == 0) {
          tvSex.setText("女");
        } else if (mUserInfo.getGender() == 1) {
          tvSex.setText("男");
        }
        // The address is written only when a province is present, as province and city joined by
        // one space, e.g. province A and city B give "A B".
        if (mUserInfo.getProvince() != null)
          tvAddress.setText(mUserInfo.getProvince() + " " + mUserInfo.getCity());
        tvSignature.setText(mUserInfo.getSignature());
        tv_platform_number.setText(mUserInfo.getPlatformCode());
      }

      @Override
      public void onError(Exception e) {

      }
    });
  }

  @OnClick({R.id.llyt_back, R.id.flyt_avatar, R.id.flyt_nickname, R.id.flyt_my_code, R.id.flyt_sex, R.id.flyt_address,
    R.id.flyt_signature,R.id.flyt_platform_number})
  public void onViewClicked(View view) {
    // Every bound container routes here; branches that need the loaded profile do nothing while
    // mUserInfo is null, while address, sex and signature act without it.
    switch (view.getId()) {
      case R.id.llyt_back:
        finish();
        break;
      case R.id.flyt_address:
        // Editors use request code 1, but onActivityResult checks only for RESULT_OK, whatever the
        // request code.
        startActivityForResult(new Intent(mActivity, SelectCityActivity.class), 1);
        break;
      case R.id.flyt_avatar:
        if (mUserInfo == null) break; // not loaded yet
        Intent intent = new Intent(this, PreviewAvatarActivity.class);
        intent.putExtra("is_local", false);
        intent.putExtra("image_type", BaseSelectPhotosActivity.SelectPhotoType.AVATAR);
        // A one-element list holding the current avatar path, sent with is_local false.
        intent.putExtra("image_list", new ArrayList<String>() {{
          add(mUserInfo.getHeadPortrait());
        }});
        startActivityForResult(intent, 1);
        break;
      case R.id.flyt_nickname:
        if (mUserInfo == null) break; // not loaded yet
        Intent intentNickname = new Intent(mActivity, EditNameActivity.class);
        intentNickname.putExtra("name",mUserInfo.getNickName());
        startActivityForResult(intentNickname, 1);
        break;
      case R.id.flyt_platform_number:
        if(mUserInfo != null){
          // A zero flag opens the editor with type 5; any other value only shows a toast, so the
          // platform code can be set once from here.
          if(mUserInfo.getIsSetPlatformCode() == 0) {
            Intent intentPlatformNumber = new Intent(mActivity, EditNameActivity.class);
            intentPlatformNumber.putExtra("type", 5);
            startActivityForResult(intentPlatformNumber, 1);
          }else{
            ToastUtils.showShort(this,"平台号只能修改一次");
          }
        }
        break;
      case R.id.flyt_my_code:
        if (mUserInfo == null) break; // not loaded yet
        Intent intentQRCard = new Intent(mActivity, PrivateQRCardActivity.class);
        intentQRCard.putExtra("user_info", mUserInfo);
        startActivity(intentQRCard);
        break;
      case R.id.flyt_sex:
        BottomPopupDialog dlg = new BottomPopupDialog(mActivity, new String[]{"男", "女"}, new BottomPopupDialog.OnOptionClickListener() {
          @Override
          public void onOptionClick(BottomPopupDialog dlg, int witch) {
            RequestUserInfo requestUserInfo = new RequestUserInfo(mActivity);
            // option 0 is male (1), option 1 is female (0)
            requestUserInfo.setGender(String.valueOf(witch == 0 ? 1 : 0));
            // flytSex is passed so the success handler copies only the gender field into the
            // stored user info.
            modifyUserInfo(requestUserInfo, flytSex);
            dlg.dismiss();
          }
        });
        dlg.show();
        break;
      case R.id.flyt_signature:
        startActivityForResult(new Intent(mActivity, EditSignatureActivity.class), 1);
        break;
    }
  }

  private void modifyUserInfo(final RequestUserInfo requestUserInfo, final View view) {
    // The dialog is shown before posting and dismissed only in onFinish, so it stays up for the
    // whole request.
    mDlgSubmit.show();
    HttpUtils.postJson(Consts.MODIFY_USER_INFO_PATH, requestUserInfo, new HttpUtils.ResultCallback<ResultBase>() {
      @Override
      public void onError(Call call, Exception e) {
        ToastUtils.showShort(mActivity, "服务器开小差了");
      }

      @Override
      public void onResponse(Call call, ResultBase result) {
        if (result.isSuccessful()) {
          // With a null callback the returned stored user info is used directly; the changed field
          // is copied into it and saved before setUserInfoView(false) redraws.
          UserInfo userInfo = DataManager.getInstance().getUserInfo(mActivity, false, null);
          // The view only picks which request field to copy; for flytSex the string "1" from the
          // dialog becomes Integer 1, and an id with no case copies nothing but still saves and
          // redraws.
          switch (view.getId()) {
            case R.id.flyt_avatar:
              userInfo.setHeadPortrait(requestUserInfo.getHeadPortrait());
              break;
            case R.id.flyt_nickname:
              userInfo.setNickName(requestUserInfo.getNickName());
              break;
            case R.id.flyt_address:
              userInfo.setProvince(requestUserInfo.getProvince());
              userInfo.setCity(requestUserInfo.getCity());
              break;
            case R.id.flyt_sex:
              userInfo.setGender(Integer.valueOf(requestUserInfo.getGender()));
              break;
            case R.id.flyt_signature:
              userInfo.setSignature(requestUserInfo.getSignature());
              break;
          }
          DataManager.getInstance().saveUserInfo(mActivity, userInfo);
          setUserInfoView(false);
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

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any OK result reloads with syn true and forwards OK to this activity's own caller; other
    // result codes change nothing.
    if (resultCode == RESULT_OK) {
      setUserInfoView(true);
      this.setResult(RESULT_OK);
    }
  }
}
