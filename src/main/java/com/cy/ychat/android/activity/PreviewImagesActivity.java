/*
 * Full-screen viewer for one chat image. It reads the RongIM Message from the intent, loads the
 * best available image URI into the ImageView with Glide, and finishes on tap.
 */
package com.cy.ychat.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 全屏查看聊天中的图片，extra "message" 为图片消息；点击关闭
 */
public class PreviewImagesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_images);
        ImageView ivImage = (ImageView) findViewById(R.id.iv_image);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Message message = getIntent().getParcelableExtra("message");
        // The content is cast to ImageMessage, so callers must pass an image message; any other
        // content type throws ClassCastException.
        ImageMessage imageMessage = (ImageMessage) message.getContent();
        // 优先用原图地址，没有时用本地文件，再没有用缩略图
        Uri uri = imageMessage.getRemoteUri();
        if (uri == null) {
            uri = imageMessage.getLocalUri();
        }
        // The thumbnail is the last resort, used only when neither the remote nor the local URI is
        // set.
        if (uri == null) {
            uri = imageMessage.getThumUri();
        }
        Glide.with(this).load(uri).into(ivImage);
    }
}
