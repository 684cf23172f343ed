/*
 * Camera screen that scans QR codes, plus a static helper that draws one. The camera is opened in
 * onResume and released in onPause. Preview frames arrive through onPreviewFrame and each is
 * passed to a single QRCodeReader. The first frame that decodes releases the camera and finishes
 * the screen with RESULT_OK and the text under "result". The surface callback only reattaches the
 * preview display once the surface exists, since the camera may start before it does.
 */
package com.cy.ychat.android.third.qrscan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.IOException;
import java.util.Collections;

/**
 * 扫描二维码：相机预览的每一帧交给 zxing 识别，识别到后以 RESULT_OK 返回，extra "result" 为二维码内容。
 * 另提供生成二维码图片的 createQRImage
 */
public class QRReaderActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * One reader is reused for every frame. It is reset after each attempt so one frame's state
     * does not carry into the next.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    /**
     * 生成黑白二维码图片，失败返回 null
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        try {
            // Uses the highest error correction level, H.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H));
            // Row-major buffer: pixel (x, y) sits at y * width + x, so for width 200 the point (3,
            // 2) is index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and the rest opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_reader);
        findViewById(R.id.llyt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHolder = ((SurfaceView) findViewById(R.id.sv_preview)).getHolder();
        mHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera 0 is used. If it cannot be opened, a toast is shown and the screen closes
            // before any preview is set up.
            mCamera = Camera.open(0);
        } catch (RuntimeException e) {
            ToastUtils.showShort(mActivity, "无法打开相机");
            finish();
            return;
        }
        // Rotates the on-screen preview by 90 degrees for portrait display. This does not rotate
        // the frame bytes passed to onPreviewFrame.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(this);
        // 预览画面还没创建时可先开始预览，画面创建后在 surfaceCreated 里再设置一次
        setPreviewDisplay();
        mCamera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera while this screen is in the background; onResume reopens
        // it.
        releaseCamera();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared first so no more frames are delivered while the camera shuts
            // down.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Nulled so that onPreviewFrame and surfaceCreated can tell the camera is gone.
            mCamera = null;
        }
    }

    private void setPreviewDisplay() {
        try {
            // An IOException is only logged, so a failed attach leaves the preview blank without
            // closing the screen.
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            setPreviewDisplay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Skips a frame handled after releaseCamera has cleared the field.
        if (mCamera == null) {
            return;
        }
        // 预览帧为 NV21，前 width*height 字节即亮度
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is scanned, with no cropping and no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 这一帧没有识别到，等下一帧
            return;
        } finally {
            // Runs on both success and failure, before the camera is released.
            mReader.reset();
        }
        // The camera is released before finishing, so no later frame can decode a second result.
        releaseCamera();
        Intent intent = new Intent();
        intent.putExtra("result", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
