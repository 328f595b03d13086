/*
 * Screen that shows the back camera's preview in a SurfaceView and decodes QR codes from its
 * frames with ZXing, returning the first decoded text to the caller. The camera opens once the
 * activity is resumed and the preview surface exists, whichever comes last, and it closes on
 * pause. Frames are asked for one at a time: onPreviewFrame decodes each one and either asks for
 * the next or, on success, sets the result, closes the camera and finishes.
 */
package com.mellarex.shexiangproperty.widget.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mellarex.shexiangproperty.R;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码：相机预览帧交给ZXing解码，解出的文字以结果码RESULT_CODE_QR_SCAN、
 * 键INTENT_EXTRA_KEY_QR_SCAN返回给调用页面
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * 0xA1 is 161; callers compare the result code with this constant.
     */
    public static final int RESULT_CODE_QR_SCAN = 0xA1;
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";

    private SurfaceView mPreviewView;
    private Camera mCamera;
    private boolean mHasSurface;
    private MultiFormatReader mReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.title_bar_txt)).setText("扫一扫");
        findViewById(R.id.title_bar_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPreviewView = (SurfaceView) findViewById(R.id.capture_preview_view);
        mReader = new MultiFormatReader();
        // The hints limit decoding to QR codes and read their bytes as UTF-8. They are set once,
        // and decodeWithState reuses them for every frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 预览面已在时直接开相机，否则等surfaceCreated
        SurfaceHolder holder = mPreviewView.getHolder();
        // The surface can outlive a pause, for example behind a dialog, and then no new
        // surfaceCreated will arrive.
        if (mHasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        // Without a surface, the callback is dropped so that the next onResume does not register
        // it twice. While a surface exists it stays registered so that surfaceDestroyed still
        // arrives.
        if (!mHasSurface) {
            mPreviewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against opening twice when onResume and surfaceCreated both get here.
        if (mCamera != null) return;
        try {
            // Camera.open returns null on a device with no back-facing camera.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("no back camera");
            }
            // Rotates only the shown preview for portrait; the frame bytes passed to
            // onPreviewFrame keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            // A one-shot callback delivers a single frame; onPreviewFrame asks again after each
            // failed decode.
            mCamera.setOneShotPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            // Any failure releases whatever was opened and leaves the screen.
            closeCamera();
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The frame callback is detached before the preview stops and the camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame that arrives after closeCamera finds mCamera null and is dropped.
        if (mCamera == null || data == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = null;
        try {
            // 预览帧为YUV(NV21)，前width*height字节即亮度
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // 本帧没有二维码，继续等下一帧
        } finally {
            // reset runs on every path so that no state from this frame carries into the next.
            mReader.reset();
        }
        if (result == null) {
            mCamera.setOneShotPreviewCallback(this);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_KEY_QR_SCAN, result.getText());
        // The result is set before finish so the calling page receives it.
        setResult(RESULT_CODE_QR_SCAN, intent);
        closeCamera();
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a repeated surfaceCreated from opening the camera again.
        if (!mHasSurface) {
            mHasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for a new surface before opening the camera.
        mHasSurface = false;
    }
}
