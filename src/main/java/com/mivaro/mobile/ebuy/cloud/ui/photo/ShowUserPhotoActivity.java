/*
 * Shows one user photo full screen. With no big-image URL it decodes a local file from the "path"
 * extra; otherwise it loads the big image through avatarLoader with a progress listener. A tap
 * anywhere on the photo closes the activity, and the locally decoded bitmap is recycled on
 * destroy.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.R;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.widget.photoview.PhotoTapListener;
import com.mivaro.mobile.ebuy.cloud.widget.photoview.PhotoView;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;
import com.mivaro.mobile.sdk.image.view.ImageProgressListener;

/**
 * The Class ShowUserPhotoActivity.
 */
public class ShowUserPhotoActivity extends BaseWeiboActivity implements PhotoTapListener {
	
	/** The Constant TAG. */
    static final String TAG13 = ShowUserPhotoActivity.class.getSimpleName();
    
    /** The photo view. */
    private PhotoView photoView;
    
    /** The image url. */
    String imageUrl;
    
    /** The big image url. */
    private String bigImageUrl;
    
    /** The bitmap. */
    private Bitmap bitmap;
    
    /** The load count. */
    int loadCount = 0;
    
    /**
     * Stays null unless the "path" extra is non-empty, and is decoded only when "mBigImageUrl" is
     * empty.
     */
    private String localPath;
    
    @Override
	public void onTap(View view, float x, float y) {
		finish();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	getSupportActionBar().hide();
		setContentView(R.layout.show_user_photo_activity);
	}
    
    @Override
	protected void onDestroy() {
        super.onDestroy();
        // Only the bitmap decoded from localPath is held in this field; images loaded by
        // avatarLoader are never stored here.
        BitmapUtils.recycleBitmap(bitmap);
    }
    
    @Override
	protected void initViews() {
		super.initViews();
		photoView = (PhotoView)findViewById(R.id.user_photo_view);
		photoView.setZoomEnabled(true);
		photoView.setOnPhotoTapListener(this);
	}
	
    @Override
	protected void onViewReady() {
		super.onViewReady();
		imageUrl = getIntent().getStringExtra("mImageUrl");
		bigImageUrl = getIntent().getStringExtra("mBigImageUrl");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("path"))) {
            localPath = getIntent().getStringExtra("path");
        }
		
		// The overlay is shown first and hidden at once on the local path. On the remote path
		// DownloadProgressListener hides it.
		showLoadingOverlay();
        if (TextUtils.isEmpty(bigImageUrl)) {
            hideLoadingOverlay();
            bitmap = BitmapUtils.decodeBitmap(localPath);
            photoView.setImageBitmap(bitmap);
        } else {
            loadBigImage(bigImageUrl);
        }
	}

    /**
     * Load big image.
     * 
     * @param imageUrl
     *            the image url
     */
    private void loadBigImage(String imageUrl) {
        // The listener owns the target view, so the loaded bitmap goes straight into photoView.
        // DownloadProgressListener is attached to it as the progress callback.
        ImageProgressListener pl = new ImageProgressListener();
        pl.active = true;
        pl.isCallBack = true;
        pl.imageView = photoView;
        avatarLoader.setLoadingImage(R.drawable.all_avatar_loading_icon_big);
        // Loads the bigImageUrl field, not the parameter; when called from onViewReady they hold
        // the same value.
        avatarLoader.loadImage(bigImageUrl, pl);
        pl.setCallback(new DownloadProgressListener(this, pl));
    }
	
}
