/*
 * Shows a user's card from the UserInfo passed in the intent under USER_INFO: the avatar twice,
 * the nickname, the region, and a QR code encoding a profile URL built from the user id. The more
 * icon opens a two-option bottom dialog. The first option renders the card layout to a bitmap,
 * saves it as a JPEG named by an MD5 of the URL, and asks the media scanner to index it. The
 * second opens QRReaderActivity, and a scan result that comes back with RESULT_OK is handed to
 * AppManager.
 */
package com.cy.ychat.android.activity.account;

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
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.third.qrscan.activity.QRReaderActivity;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.BottomPopupDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class PrivateQRCardActivity extends BaseActivity {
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
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.lltv_card)
    LinearLayout lltvCard;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.riv_avatar1)
    RoundedImageView rivAvatar1;
    /**
     * The URL encoded in the QR code; it also names the saved image, so saving the same user's
     * card again produces the same file name.
     */
    private String mUrl;
    /**
     * Intent extra key under which callers put a Serializable UserInfo; init needs it to be
     * present.
     */
    public final static String USER_INFO = "user_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // getSerializableExtra returns a Serializable, so it is cast back to UserInfo here.
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra(USER_INFO);
        BitmapUtils.displayAvatar(this, userInfo.getHeadPortrait(), rivAvatar);
        BitmapUtils.displayAvatar(this, userInfo.getHeadPortrait(), rivAvatar1);
        tvNickname.setText(userInfo.getNickName());
        // Region is shown only when a province is set, joined to the city with a space; otherwise
        // tvAddress keeps its layout text.
        if (userInfo.getProvince() != null) {
            tvAddress.setText(userInfo.getProvince() + " " + userInfo.getCity());
        }

        mUrl = "http://203.0.113.2:9000/u/" + userInfo.getUserId();
        // The QR bitmap is 500 by 500 pixels and is built once when the screen opens.
        Bitmap bitmap = QRReaderActivity.createQRImage(mUrl, 500, 500);
        ivQr.setImageBitmap(bitmap);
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
                    public void onOptionClick(BottomPopupDialog dialog, int which) {
                        // which is the index of the tapped option in the array above: 0 saves the
                        // image, 1 starts a scan.
                        switch (which) {
                            case 0:
                                // If the permission check fails, nothing is saved and the dialog
                                // stays open.
                                if (checkPermissionRW()) {
                                    File file = FileUtils.makeFile(FileUtils.getSDCardPicturesSavePath(),
                                            FileUtils.MD5(mUrl) + ".jpg");
                                    // The saved picture is whatever lltvCard currently draws, not
                                    // just the QR bitmap.
                                    Bitmap bitmap = BitmapUtils.convertViewToBitmap(lltvCard);
                                    BitmapUtils.saveBitmap(bitmap, file);
                                    // Let the gallery pick up the saved card image
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(file);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                    dialog.dismiss();
                                    ToastUtils.showShort(mActivity, "保存成功");
                                }
                                break;
                            case 1:
                                if (mActivity.checkPermissionCamera()) {
                                    // Request code 1 is sent, but onActivityResult handles any
                                    // RESULT_OK result without checking the code.
                                    mActivity.startActivityForResult(new Intent(mActivity,
                                            QRReaderActivity.class), 1);
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, and the scanned text is read from the "result" extra.
        if (resultCode == RESULT_OK) {
            AppManager.getInstance().handlerQRResult(mActivity, data.getStringExtra("result"));
        }
    }
}
