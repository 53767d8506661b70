/*
 * Opens the scan screen from the main frame's menu and feeds it synthetic camera frames. openScan
 * lists a back camera with the shadow camera, builds the capture screen and fires surfaceCreated
 * on the preview's fake holder. It then sets the preview size to WIDTH by HEIGHT, so every frame
 * frameOf builds matches it. frameOf turns a zxing bit matrix into an NV21 buffer, and each test
 * pushes one frame through the preview callback.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The scan from the main frame's menu. The camera is a device: as the host would, the test starts
 * the preview surface and hands the preview callback frames, one made from an image of a bar code.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    private static final int WIDTH = 400;
    private static final int HEIGHT = 120;

    private static CaptureActivity openScan() throws Exception {
        FrameActivity frame = MiscLaunch.launch(System.out);
        // Selects the scan item through the frame's options handler, using a hand-built menu item
        // that carries the scan id.
        frame.onOptionsItemSelected(new ActionMenuItem(frame, 0, R.id.im_msg_menu_item_scan, 0, 0, "scan"));
        Intent scan = shadowOf(frame).getNextStartedActivity();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Calls surfaceCreated on every registered callback, as the platform would once the
        // preview surface exists.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The capture screen's camera is read from its private field camera, after the surface
        // callbacks have run; the preview size is set on that instance.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        camera.setParameters(parameters);
        return capture;
    }

    /** A preview frame (NV21: the luminance plane, then the colour plane) of the image. */
    private static byte[] frameOf(BitMatrix image) {
        // For 400 x 120 the buffer is 400 * 120 * 3 / 2 = 72000 bytes: 48000 luminance bytes, then
        // 24000 colour bytes. Filling it with 128 leaves the colour plane neutral.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                // A set module becomes 0 (black) and everything else 255 (white); with a null
                // image the whole luminance plane is white, a frame with no code.
                frame[y * WIDTH + x] = image != null && image.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    private static Camera cameraOf(CaptureActivity capture) {
        return ReflectionHelpers.getField(capture, "camera");
    }

    @Test
    public void scannedBarCodeOpensItsProductPage() throws Exception {
        CaptureActivity capture = openScan();
        // The digits are encoded as a CODE_128 bar code filling the whole preview size, so the
        // frame built from it needs no scaling.
        BitMatrix code = new MultiFormatWriter().encode("6901234567892", BarcodeFormat.CODE_128, WIDTH, HEIGHT);
        shadowOf(cameraOf(capture)).invokePreviewCallback(frameOf(code));
        Intent product = shadowOf(capture).getNextStartedActivity();
        assertEquals(CargoDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("6901234567892", product.getStringExtra("barCode"));
    }

    @Test
    public void frameWithoutCodeKeepsScanning() throws Exception {
        CaptureActivity capture = openScan();
        shadowOf(cameraOf(capture)).invokePreviewCallback(frameOf(null));
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertEquals(false, capture.isFinishing());
    }
}
