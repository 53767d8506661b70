package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.sdk.image.ImageLifecycleManager;

/**
 * Fragment that owns an image loader for its lifetime: created in onCreate, released in
 * onDestroy.
 */
public abstract class BaseImageFragment<T> extends Fragment {

	protected ImageLifecycleManager imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new ImageLifecycleManager(getActivity(), 200);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.release();
	}
}
