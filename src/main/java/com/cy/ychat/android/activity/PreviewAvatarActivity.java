/*
 * Shows an avatar full-size and lets the user replace it. "Change" opens the picker, and the
 * chosen file is uploaded to OSS under a timestamp key. After the upload succeeds, the resulting
 * URL is posted to the server as the user's head portrait. Only when the server accepts do the
 * cached UserInfo, the preview and the RESULT_OK result change. One loading dialog spans both
 * steps and is dismissed on upload failure or when the profile request finishes.
 */
package com.cy.ychat.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestUserInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 查看头像，“更换”选一张新图上传到 OSS 并修改个人信息，成功后返回 RESULT_OK
 * extras: "is_local" 图片是否为本地路径，"image_type" 选图类型，"image_list" 图片地址（取第一张）
 */
public class PreviewAvatarActivity extends BaseSelectPhotosActivity {

    private SelectPhotoType mType;
    private ImageView mIvAvatar;
    /**
     * Created once in onCreate and reused for every submit.
     */
    private MaterialDialog mDlgSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_avatar);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        // Shown in uploadAvatar and kept open through the profile request that follows.
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
        mType = (SelectPhotoType) getIntent().getSerializableExtra("image_type");
        // Falls back to AVATAR, the enum's only value, so the picker is always opened in the
        // single-image square-crop mode.
        if (mType == null) {
            mType = SelectPhotoType.AVATAR;
        }

        // 远程地址和本地路径 Glide 都能直接加载，"is_local" 不影响显示
        ArrayList<String> images = (ArrayList<String>) getIntent().getSerializableExtra("image_list");
        // If the extra is absent or empty, nothing is loaded and the view stays blank until a new
        // avatar is accepted.
        if (images != null && !images.isEmpty()) {
            Glide.with(this).load(images.get(0)).into(mIvAvatar);
        }

        findViewById(R.id.llyt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotos(mType);
            }
        });
    }

    @Override
    protected void onPhotosSelected(ArrayList<String> paths) {
        // BaseSelectPhotosActivity only calls this with a non-empty list, and avatar mode picks
        // one image, so the first path is the cropped file.
        uploadAvatar(paths.get(0));
    }

    /**
     * 以当前时间戳作为 key 上传，地址为 OSS_SERVICE_PATH/key
     */
    private void uploadAvatar(final String path) {
        mDlgSubmit.show();
        // The millisecond timestamp becomes the object key, for example key 123 gives the URL
        // OSS_SERVICE_PATH + "/123". Two uploads started in the same millisecond would share a
        // key.
        final String key = String.valueOf(System.currentTimeMillis());
        // The picked local file is uploaded as is to the configured bucket under that key.
        PutObjectRequest put = new PutObjectRequest(Consts.OSS_BUCKET_NAME, key, path);
        AppManager.getInstance().getOssObject(this).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 回调在上传线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hands over to the UI thread because modifyAvatar touches views and the
                        // dialog; the dialog stays open until that request finishes.
                        modifyAvatar(Consts.OSS_SERVICE_PATH + "/" + key, path);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An upload failure ends the flow here; the server profile and the local
                        // cache are left untouched.
                        mDlgSubmit.dismiss();
                        ToastUtils.showShort(mActivity, "图片上传失败");
                    }
                });
            }
        });
    }

    private void modifyAvatar(final String url, final String path) {
        // Only the head portrait is set on the request before posting.
        RequestUserInfo requestUserInfo = new RequestUserInfo(mActivity);
        requestUserInfo.setHeadPortrait(url);
        HttpUtils.postJson(Consts.MODIFY_USER_INFO_PATH, requestUserInfo, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                // A network error only shows a toast; the cache, the preview and the activity
                // result stay as they were.
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    UserInfo userInfo = DataManager.getInstance().getUserInfo(mActivity, false, null);
                    // The cached user is saved again with the new URL, so screens that read
                    // DataManager see the change.
                    userInfo.setHeadPortrait(url);
                    DataManager.getInstance().saveUserInfo(mActivity, userInfo);
                    // Loads the just-uploaded local file rather than the new URL, so the preview
                    // updates without a download.
                    Glide.with(mActivity).load(path).into(mIvAvatar);
                    // The result is set without finishing; the caller receives RESULT_OK when the
                    // user leaves this screen.
                    setResult(RESULT_OK);
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened in uploadAvatar once the profile request ends.
                mDlgSubmit.dismiss();
            }
        });
    }
}
