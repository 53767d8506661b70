/*
 * Holds the camera only while the preview surface exists and the screen is in front.
 * surfaceCreated opens it and starts the preview callbacks; onPause and surfaceDestroyed release
 * it; onResume reopens it when the surface outlived a pause. Each frame goes to onPreviewFrame,
 * which runs ZXing on the whole frame until one decode succeeds. The decoded flag then ignores
 * later frames while handleDecode returns or forwards the text and finishes.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

import java.io.IOException;

/**
 * Scanner screen: shows the camera preview and decodes its frames until a bar code or QR code is
 * read. Started for a result ("isFromShoppingCartCoppon") it hands the text back as "barCode";
 * otherwise it opens the product page for the code.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";

    private Camera camera;
    /**
     * One reader serves every frame; the reset after each attempt clears its per-decode state.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Set on the first successful decode and never cleared, so a code is handled once even if more
     * frames arrive before the camera stops.
     */
    private boolean decoded = false;
    /**
     * Null whenever no surface exists; onResume uses it to tell whether a preview can be
     * restarted.
     */
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera when the surface survived the pause; otherwise a new surfaceCreated
        // call does it.
        if (surfaceHolder != null && camera == null) {
            surfaceCreated(surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        try {
            // open() gives the first back-facing camera and returns null when there is none.
            camera = Camera.open();
            if (camera == null) {
                // No back camera on this device: nothing to scan with.
                finish();
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "camera open failed", e);
            releaseCamera();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoded) {
            return;
        }
        // The preview size is read for each frame to know how the data buffer is laid out.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Reads the frame's luminance plane in full, with no crop and no mirroring: the crop
        // starts at 0,0 and spans the full width and height.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            decoded = true;
            handleDecode(result.getText());
        } catch (NotFoundException e) {
            // No code in this frame; the next frame is tried.
        } finally {
            // Runs on success and failure alike, so the next frame starts with a clean reader.
            reader.reset();
        }
    }

    private void handleDecode(String code) {
        if (getIntent().getBooleanExtra("isFromShoppingCartCoppon", false)) {
            setResult(RESULT_OK, new Intent().putExtra("barCode", code));
        } else {
            startActivity(new Intent(this, CargoDetailActivity.class).putExtra("barCode", code)
                    .putExtra("pagetype", "isFromBarcode"));
        }
        // Finishing also brings onPause, which releases the camera.
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared first so that no frame reaches onPreviewFrame after release;
            // setting camera to null lets onResume open it again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
