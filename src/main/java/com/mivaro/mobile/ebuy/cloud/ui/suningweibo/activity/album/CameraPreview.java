/*
 * Displays the live camera preview for CaptureVideoActivity and resizes itself to cover the given
 * view area. When the surface is created, it binds the camera to the holder, lays the view out for
 * the camera's preview size and starts the preview. Any exception at that point shows a toast and
 * finishes the activity. The changed and destroyed callbacks only log.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	
	private final String TAG = "CameraPreview";
	private final Camera camera;
	private CaptureVideoActivity activity;
	
	private int viewWidth;
	private int viewHeight;

	/**
	 * 初始化
	 */
	public CameraPreview(CaptureVideoActivity activity, Camera camera, int videoWidth, int videoHeight) {
		super(activity);
		this.activity = activity;
		this.camera = camera;
		this.viewWidth = videoWidth;
		this.viewHeight = videoHeight;
		super.getHolder().addCallback(this);
		super.getHolder().setType(3);
	}

	/**
	 * 适应分辨率对预览界面进行适配调整
	 * @param cameraSize
	 */
	public void layoutPreview(Camera.Size cameraSize) {
		// Without a positive target size no scale can be computed, so the view keeps its current
		// layout.
		if ((this.viewWidth <= 0) || (this.viewHeight <= 0)) // 画面尺寸无效
			return;
		// Width and height are swapped so the preview is treated as portrait. The larger scale is
		// used so the video fills both directions and overflows in one. For example, a 640x480
		// camera size into a 720x1280 view gives scales 1.5 and 2, and scaling by 2 yields
		// 960x1280.
		float videoWidth = cameraSize.height;
		float videoHeight = cameraSize.width;
		float surfaceBaseScale = (float)this.viewWidth / videoWidth;
		float surfaceScale = (float)this.viewHeight / videoHeight;
		float scale = surfaceBaseScale > surfaceScale ? surfaceBaseScale : surfaceScale;
		videoWidth *= scale;
		videoHeight *= scale;
		float viewRatio = this.viewWidth / videoWidth;
		float surfaceRatio = this.viewHeight / videoHeight;
		float x = 0.0F;
		float y = 0.0F;
		// After scaling, the smaller of the two ratios marks the overflowing axis, which is
		// centred with a negative offset. In the 960x1280 case viewRatio 0.75 is below
		// surfaceRatio 1, so x = -(960 - 720) / 2 = -120 and y = 0.
		if (viewRatio < surfaceRatio)
			if (this.viewWidth < videoWidth) {
				x = -(videoWidth - this.viewWidth) / 2.0F;
				y = 0.0F;
			} else {
				x = (this.viewWidth - videoWidth) / 2.0F;
				y = 0.0F;
			}
		else if (this.viewHeight < videoHeight) {
			y = -(videoHeight - this.viewHeight) / 2.0F;
		} else
			y = (this.viewHeight - videoHeight) / 2.0F;
		layout((int)x, (int)y, (int)(x + videoWidth), (int)(y + videoHeight));
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		Log.d(TAG, "surfaceChanged()");
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		Log.d(TAG, "surfaceCreated()");
		try {
			// The holder can only be attached once the surface exists, and it has to be attached
			// before startPreview.
			this.camera.setPreviewDisplay(surfaceHolder);
			Camera.Parameters cameraParams = this.camera.getParameters();
			Camera.Size previewSize = cameraParams.getPreviewSize();
			LogUtil.logDebug(TAG, "PreviewSize:" + previewSize.width + "X" + previewSize.height);
			layoutPreview(previewSize);
			cameraParams.setFocusMode("continuous-video");
			this.camera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			Toast.makeText(activity, "无法录像", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		Log.d(TAG, "surfaceDestroyed()");
	}
}
