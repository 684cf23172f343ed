/*
 * Shows a collected image full screen and, when opened from a chat, lets the user send it into
 * that conversation as an image message. Intent extras give the image URL, the conversation's
 * target id and type, and whether the send button shows. Sending loads the image as a bitmap with
 * Glide, saves it to a file and sends that file through RongIM. On success the screen closes with
 * RESULT_OK.
 */
package com.cy.ychat.android.activity.account;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;

public class CollectionDetailActivity extends BaseActivity {
    @BindView(R.id.iv_img_detail) ImageView iv_img_detail;
    @BindView(R.id.llyt_back) LinearLayout llyt_back;
    @BindView(R.id.tv_send_collection) TextView tv_send_collection;
    /**
     * The extra defaults to false, so a caller that omits it gets no send button.
     */
    private boolean isFromChat = false;
    private String imgUrl, targetId;
    private Conversation.ConversationType type;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        isFromChat = getIntent().getBooleanExtra("isFromChat", false);
        imgUrl = getIntent().getStringExtra("imgUrl");
        targetId = getIntent().getStringExtra("targetId");
        // Read as a Serializable extra and cast back to the conversation type used when sending.
        type = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
        Glide.with(mActivity).load(imgUrl).into(iv_img_detail);
        // Hidden with GONE rather than INVISIBLE, so the button takes no layout space outside a
        // chat.
        tv_send_collection.setVisibility(isFromChat ? View.VISIBLE : View.GONE);
    }

    @OnClick({ R.id.llyt_back, R.id.tv_send_collection }) public void onViewClicked( View view ) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_send_collection:
                //此处发送图片消息
                sendImageMessage(targetId, type);
                break;
        }
    }

    private void sendImageMessage( String targetId, Conversation.ConversationType type ) {
        // asBitmap gives a decoded Bitmap that can be written to a file; onResourceReady runs
        // after Glide finishes loading it.
        Glide.with(mActivity).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>()
        {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The file name is the MD5 of the URL, so the same URL always maps to the same
                // file, and a later send writes over the earlier save.
                File imageFile = FileUtils.makeFile(FileUtils.getSDCardPicturesSavePath(),
                        FileUtils.MD5(imgUrl) + ".jpg");

                BitmapUtils.saveBitmap(resource, imageFile);
                String filepath = imageFile.getPath();

                // The same local file URI is passed both as the thumbnail and as the full image.
                ImageMessage imgMsg = ImageMessage.obtain(Uri.parse("file://" + filepath), Uri.parse("file://" + filepath));

                // Push content and push data are passed as null; only the callback reports the
                // outcome.
                RongIM.getInstance().getRongIMClient().sendImageMessage(type, targetId, imgMsg, null, null, new RongIMClient.SendImageMessageCallback()
                {

                    @Override
                    public void onAttached( Message message ) {
                    }

                    @Override
                    public void onError( Message message, RongIMClient.ErrorCode code ) {
                        // The error code and message are logged, and the user sees a short failure
                        // toast while the screen stays open.
                        Log.e("share", "url-失败---》" + code.getValue() + "," + code.getMessage());
                        ToastUtils.showShort(CollectionDetailActivity.this, "发送失败");
                    }

                    @Override
                    public void onSuccess( Message message ) {
                        ToastUtils.showShort(CollectionDetailActivity.this, "发送成功");
                        // Returns RESULT_OK to the caller before closing.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onProgress( Message message, int i ) {
                    }
                });

            }
        });
    }
}
