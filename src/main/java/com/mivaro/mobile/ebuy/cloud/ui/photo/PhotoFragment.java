/*
 * Shows one zoomable image as a pager page and loads it from the URL passed to newInstance.
 * newInstance stores the URL in the arguments and onCreate reads it back. onCreateView finds the
 * PhotoView and the progress views, and onActivityCreated hands them to an ImageProgressListener
 * and starts the load. A tap on the photo finishes the hosting activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.BaseImageFragment;
import com.mivaro.mobile.ebuy.cloud.widget.photoview.PhotoView;
import com.mivaro.mobile.sdk.image.view.ImageProgressListener;

/**
 * The Class PhotoFragment.
 */
public class PhotoFragment extends BaseImageFragment {

	/** The Constant TAG. */
	private static final String TAG = PhotoFragment.class.getSimpleName();

	/** The photo view. */
	private PhotoView photoView;

	/** The image url. */
	private String imageUrl;

	/** The progress layout. */
	RelativeLayout progressLayout;

	/** The progress text. */
	TextView progressText;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The listener owns the target view and the progress layout, so the load fills photoView
		// and PhotoProgressListener can hide the layout through the fragment.
		ImageProgressListener pl = new ImageProgressListener();
		pl.isCallBack = true;
		pl.active = true;
		pl.imageView = photoView;
		pl.progressLayout = progressLayout;
		// With the loading bitmap cleared, no placeholder is drawn into the photo view while the
		// progress layout is showing.
		imageLoader.setLoadingBitmap((Bitmap) null);
		imageLoader.loadImage(imageUrl, pl);
		pl.setCallback(new PhotoProgressListener(this));

	}

	public static PhotoFragment newInstance(String imageUrl) {
	    PhotoFragment f = new PhotoFragment();
	    Bundle args = new Bundle();
	    args.putString("url", imageUrl);
	    f.setArguments(args);
	    return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The URL comes from the arguments, which Android restores when it recreates the fragment.
	    // With no arguments the URL is null.
	    imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout parameters from the XML are not applied.
		View view = inflater.inflate(R.layout.photo_album_dozoom_image_fragment, null);
		photoView = (PhotoView) view.findViewById(R.id.image);
		photoView.setZoomEnabled(true);
		progressLayout = (RelativeLayout) view.findViewById(R.id.progress_layout);
		progressText = (TextView) view.findViewById(R.id.progress_text);
		photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		photoView.setOnPhotoTapListener(new PhotoTapFinishListener(this));
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
