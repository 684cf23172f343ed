/*
 * Acts as the hub for finding new contacts. onCreate binds the views and runs init, which loads
 * the current user's info and shows their phone number. onViewClicked dispatches by view id. It
 * either finishes the screen, opens search, opens the QR card with the user info, or shares an
 * invite page. It opens the phone-contacts list or the QR scanner only after the matching
 * permission check passes. The scanner is started for a result under REQ_QR_SCAN, and
 * onActivityResult hands the scanned text to AppManager.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.third.qrscan.activity.QRReaderActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class AddFriendMainActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.flyt_search)
    FrameLayout flytSearch;
    @BindView(R.id.flyt_phone_contact)
    FrameLayout flytPhoneContact;
    @BindView(R.id.flyt_qr_scan)
    FrameLayout flytQrScan;
    @BindView(R.id.tv_my_phone)
    TextView tvMyPhone;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.llyt_my_qr_card)
    LinearLayout llytMyQrCard;

    /**
     * Request code that pairs the scanner launch with its result in onActivityResult; both sides
     * must use this same constant.
     */
    public static final int REQ_QR_SCAN = 17;

    /**
     * Set in init and reused by the QR card case, so the card shows the same user whose phone
     * number is displayed.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_friend_main);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mUserInfo = DataManager.getInstance().getUserInfo(this, false, null);
        // The phone number is set once at creation and is not refreshed while the screen stays
        // open.
        tvMyPhone.setText("我的手机号：" + mUserInfo.getMobilePhone());
    }

    @OnClick({R.id.llyt_back, R.id.flyt_search, R.id.flyt_phone_contact, R.id.flyt_qr_scan, R.id.llyt_my_qr_card, R.id.flyt_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_search:
                startActivity(new Intent(this, AddFriendSearchActivity.class));
                break;
            case R.id.llyt_my_qr_card:
                Intent intent = new Intent(mActivity, PrivateQRCardActivity.class);
                intent.putExtra("user_info", mUserInfo);
                startActivity(intent);
                break;
            case R.id.flyt_phone_contact:
                // When the permission check returns false, this tap starts nothing.
                if (checkPermissionReadContacts()) {
                    startActivity(new Intent(mActivity, AddFreindPhoneContactsActivity.class));
                }
                break;
            case R.id.flyt_qr_scan:
                if (checkPermissionCamera()) {
                    // Started for a result so that the scanned text returns to onActivityResult
                    // tagged with REQ_QR_SCAN.
                    startActivityForResult(new Intent(mActivity, QRReaderActivity.class), REQ_QR_SCAN);
                }
                break;
            case R.id.flyt_invite:
                // Builds a web share card with a title, the app icon as thumbnail and a
                // description, and shares it to the WEIXIN platform. The listener shows a toast on
                // result, on error and on cancel, and does nothing on start.
                UMWeb web = new UMWeb("http://www.baidu.com");
                web.setTitle("邀请你使用荳聊");//标题
                web.setThumb(new UMImage(this, R.mipmap.app_icon));  //缩略图
                web.setDescription("我正在使用逗聊，你也来下载吧！");//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Toast.makeText(AddFriendMainActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toast.makeText(AddFriendMainActivity.this, "分享失败", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Toast.makeText(AddFriendMainActivity.this, "取消分享", Toast.LENGTH_LONG).show();
                            }
                        }).share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. For a scan, the "result" extra of the returned
        // intent is passed with this activity to AppManager.handlerQRResult.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_QR_SCAN:
                    AppManager.getInstance().handlerQRResult(mActivity, data.getStringExtra("result"));
                    break;
            }
        }
    }

}
