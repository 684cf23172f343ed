/*
 * Shows the current user's receipt QR code, optionally tied to an amount and a remark, and lets
 * the user save it to the pictures folder or return it to the caller. init fills in the avatars
 * and nickname, then calls getQRCode, which posts mMoney and mStrRemark to the server. On success
 * it stores the receipt URL in mUrl, and setView draws the code, amount and remark into two
 * parallel sets of views. Set-money either opens SetMoneyActivity, whose result comes back through
 * onActivityResult into a new request, or clears both values and requests a plain code. Save and
 * send render llytQrView to a JPEG named after the MD5 of the URL.
 */
package com.cy.ychat.android.activity.conversion.gather;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPay;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.third.qrscan.activity.QRReaderActivity;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

import okhttp3.Call;

/**
 * 收款二维码界面
 */
public class GatherActivity extends BaseActivity {

    /**
     * Result extra key under which the send action returns the absolute path of the saved image.
     */
    public static final String QR_PATH = "qr_path";
    /**
     * Boolean intent extra; when it is true the send button is made visible, otherwise the button
     * keeps the visibility set in the layout.
     */
    public static final String IS_SEND = "is_send";

    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.llyt_back)
    LinearLayout llytBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_qr)
    ImageView ivQr;

    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;

    @BindView(R.id.tv_set_money)
    TextView tvSetMoney;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_money1)
    TextView tvMoney1;

    @BindView(R.id.tv_remark1)
    TextView tvRemark1;

    @BindView(R.id.iv_qr1)
    ImageView ivQr1;

    @BindView(R.id.riv_avatar1)
    RoundedImageView rivAvatar1;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.llyt_qr_view)
    LinearLayout llytQrView;

    /**
     * Loading dialog shown during each code request; init creates it before the first getQRCode
     * call, which needs it.
     */
    private MaterialDialog mDlgLoading;

    /**
     * Amount in hundredths, as SetMoneyActivity returns it (12.34 arrives as 1234); 0 means the
     * code carries no fixed amount.
     */
    private long mMoney = 0;

    private String mStrRemark;
    /**
     * Receipt URL from the last successful request; it stays null until then, and while it is null
     * saveQrImg writes nothing and returns null.
     */
    private String mUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The returned user is read without a null check, so a user must already be available when
        // this screen opens.
        UserInfo userInfo = DataManager.getInstance().getUserInfo(this, false, null);
        BitmapUtils.displayAvatar(this, userInfo.getHeadPortrait(), rivAvatar);
        BitmapUtils.displayAvatar(this, userInfo.getHeadPortrait(), rivAvatar1);
        tvNickname.setText(userInfo.getNickName());
        mDlgLoading = CustomDialog.loading(this);
        if (getIntent().getBooleanExtra(IS_SEND, false)) {
            tvSend.setVisibility(View.VISIBLE);
        }
        getQRCode();
    }

    /**
     * 获取二维码链接
     */
    private void getQRCode() {
        // Send stays disabled from the start of the request until onFinish, so no path can be
        // returned while a new code is loading.
        tvSend.setEnabled(false);
        mDlgLoading.show();
        RequestPay requestPay = new RequestPay(this);
        requestPay.setRemark(mStrRemark);
        // After the amount is cleared these are 0 and null, which is the request for a plain code.
        requestPay.setMoney(mMoney);

        HttpUtils.postJson(Consts.CREATE_RECEIPTE_RQ_PATH, requestPay, new HttpUtils.ResultCallback<ResultPay>() {
            @Override
            public void onError(Call call, Exception e) {
                // On a transport error, mUrl and the views keep the previous code.
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultPay result) {
                if (result.isSuccessful()) {
                    // The label is reset to the set-amount text first; setView switches it to the
                    // clear-amount text when mMoney is nonzero, and onViewClicked picks its action
                    // from this text.
                    tvSetMoney.setText("设置金额");
                    mUrl = result.getData().getReceiptUrl();
                    setView();
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgLoading.dismiss();
                tvSend.setEnabled(true);
            }
        });
    }

    private void setView() {
        // One 500x500 bitmap is built and placed in both QR image views.
        Bitmap bitmap = QRReaderActivity.createQRImage(mUrl, 500, 500);
        ivQr.setImageBitmap(bitmap);
        if (TextUtils.isEmpty(mStrRemark)) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(mStrRemark);
        }

        // An amount of 0 hides the amount line; any other value shows it formatted after the
        // currency sign and turns the set-money button into its clear action.
        if (mMoney == 0) {
            tvMoney.setVisibility(View.GONE);
        } else {
            tvSetMoney.setText("清除金额");
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText("¥ " + FormatString.formatMoney(mMoney));
        }

        // The second set mirrors the first but leaves tvSetMoney alone.
        ivQr1.setImageBitmap(bitmap);
        if (TextUtils.isEmpty(mStrRemark)) {
            tvRemark1.setVisibility(View.GONE);
        } else {
            tvRemark1.setVisibility(View.VISIBLE);
            tvRemark1.setText(mStrRemark);
        }

        if (mMoney == 0) {
            tvMoney1.setVisibility(View.GONE);
        } else {
            tvMoney1.setVisibility(View.VISIBLE);
            tvMoney1.setText("¥ " + FormatString.formatMoney(mMoney));
        }
    }

    @OnClick({R.id.llyt_back, R.id.tv_set_money, R.id.tv_save, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_set_money:
                // The choice rests on the label strings that getQRCode and setView write, so those
                // strings and this comparison must change together.
                if (tvSetMoney.getText().equals("设置金额")) {
                    Intent intent = new Intent(this, SetMoneyActivity.class);
                    intent.putExtra(SetMoneyActivity.MONEY, mMoney);
                    intent.putExtra(SetMoneyActivity.REMARK, mStrRemark);
                    // onActivityResult does not check request code 1; any RESULT_OK result is read
                    // as a new amount and remark.
                    startActivityForResult(intent, 1);
                } else {
                    // Clearing resets both the amount and the remark, then requests a fresh plain
                    // code.
                    mMoney = 0;
                    mStrRemark = null;
                    getQRCode();
                }
                break;
            case R.id.tv_save:
                saveQrImg(false);
                break;
            case R.id.tv_send:
                // A null path means there is no code yet or the permission check failed, and the
                // activity then stays open.
                String path = saveQrImg(true);
                if (path != null) {
                    Intent intent = new Intent();
                    intent.putExtra(QR_PATH, path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 保存二维码
     */
    private String saveQrImg(boolean isSend) {
        // Returns null when there is no URL yet or the permission check fails; otherwise it
        // returns the absolute path of the written file.
        String qrPath = null;
        if (mUrl != null && checkPermissionRW()) {
            // Send writes to the in-store cache path and save writes to the public pictures path;
            // the file name is the URL's MD5 plus ".jpg", so the same code always maps to the same
            // name.
            File file = FileUtils.makeFile(isSend ?
                    FileUtils.getInStoreCachePath(this) : FileUtils.getSDCardPicturesSavePath(), FileUtils.MD5(mUrl) + ".jpg");
            // The image is a capture of llytQrView as currently laid out, not the bare QR bitmap.
            Bitmap bitmap = BitmapUtils.convertViewToBitmap(llytQrView);
            BitmapUtils.saveBitmap(bitmap, file);

            // Only the gallery save is announced to the media scanner and confirmed with a toast;
            // the cache file for send is returned silently.
            if (!isSend) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
                ToastUtils.showShort(mActivity, "保存成功");
            }
            qrPath = file.getAbsolutePath();
        }
        return qrPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled SetMoneyActivity leaves the current code unchanged; the literal keys match
        // SetMoneyActivity.REMARK and MONEY.
        if (resultCode == RESULT_OK) {
            mStrRemark = data.getStringExtra("remark");
            mMoney = data.getLongExtra("money", 0);
            getQRCode();
        }
    }

}
