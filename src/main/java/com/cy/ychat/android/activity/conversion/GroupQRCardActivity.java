/*
 * Shows a group's card with its avatar, name and member count, plus a QR code that encodes a join
 * link built from the group id and the current user id. When the group requires an invite, an
 * alert is shown instead of the code. The more menu either saves the rendered card as an image
 * into the pictures folder and asks the media scanner to index it, or opens the QR scanner.
 * Scanner results return through onActivityResult under request code 1 and go to AppManager. mUrl,
 * set in init, is shared by the QR code and the saved file name.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.third.qrscan.activity.QRReaderActivity;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.BottomPopupDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;

import java.io.File;

public class GroupQRCardActivity extends BaseActivity {


    /**
     * Intent extra key: callers must put a Serializable GroupInfo under it, because init casts and
     * reads it without a null check.
     */
    public static final String GROUP_INFO = "group_info";
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.lltv_card)
    LinearLayout lltvCard;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    /**
     * Set in init. It is the QR content and also, through FileUtils.MD5, the saved image's name,
     * so the same group and user save under the same file name.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qrcard);
        // Binding must finish before init, because init writes into the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        GroupInfo info = (GroupInfo) getIntent().getSerializableExtra(GROUP_INFO);
        // The back label carries the member count, so a group of 12 shows "聊天信息(12)".
        tvBack.setText("聊天信息(" + info.getMemberQuantity() + ")");

        BitmapUtils.displayGroupAvatar(this, info.getGroupHeadPortrait(), rivAvatar);
        tvGroupName.setText(info.getGroupName());

        HttpUtils.RequestParams requestParams = new HttpUtils.RequestParams();
        requestParams.add("groupId", info.getGroupId());
        requestParams.add("userId", RongIM.getInstance().getCurrentUserId());
        // The group id and the current user id go into the query of a fixed GET base address.
        mUrl = HttpUtils.makeGetUrl("http://203.0.113.2:9000/g/?", requestParams);

        // With needInvite equal to 1 no code is generated, so ivQr stays empty and only the alert
        // shows; any other value renders a 500×500 QR bitmap of mUrl.
        if (info.getNeedInvite() == 1) {
            tvAlert.setVisibility(View.VISIBLE);
        } else {
            Bitmap bitmap = QRReaderActivity.createQRImage(mUrl, 500, 500);
            ivQr.setImageBitmap(bitmap);
        }
    }

    @OnClick({R.id.llyt_back, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.iv_more:
                new BottomPopupDialog(this, new String[]{"保存图片", "扫描二维码"}, new BottomPopupDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(BottomPopupDialog dlg, int which) {
                        switch (which) {
                            case 0:
                                // Without read/write permission nothing is saved and the dialog
                                // stays open.
                                if (checkPermissionRW()) {
                                    File file = FileUtils.makeFile(FileUtils.getSDCardPicturesSavePath(),
                                            FileUtils.MD5(mUrl) + ".jpg");
                                    // The card layout is rendered as it currently appears on
                                    // screen, so the saved image matches what the user sees.
                                    Bitmap bitmap = BitmapUtils.convertViewToBitmap(lltvCard);
                                    BitmapUtils.saveBitmap(bitmap, file);

                                    // The scan broadcast lets gallery apps see the new file
                                    // without waiting for a full media rescan.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = Uri.fromFile(file);
                                    intent.setData(uri);
                                    sendBroadcast(intent);

                                    dlg.dismiss();
                                    ToastUtils.showShort(mActivity, "保存成功");
                                }
                                break;
                            case 1:
                                // Without camera permission the scanner is not started and the
                                // dialog stays open.
                                if (mActivity.checkPermissionCamera()) {
                                    // Request code 1 is the value onActivityResult checks for.
                                    mActivity.startActivityForResult(new Intent(mActivity, QRReaderActivity.class), 1);
                                    dlg.dismiss();
                                }
                                break;
                        }
                    }
                }).show();
                break;
        }
    }

    // 扫描结果（request 1）交给 AppManager 处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored; the result extra is read only when the scanner
        // returns RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            AppManager.getInstance().handlerQRResult(mActivity, data.getStringExtra("result"));
        }
    }
}
