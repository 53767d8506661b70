// Stand-in for the pull-to-refresh library's loading layout (the base that a/RotateLoadingLayout.java extends),
// written from that caller: a frame holding the header image, with the hooks a subclass fills in.
package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public abstract class LoadingLayout extends FrameLayout {

	/** The interpolator of the header's animations. */
	protected static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	/** The header image. */
	protected final ImageView headerImage;

	public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context);
		headerImage = new ImageView(context);
		addView(headerImage);
		// Mode, scroll direction and attrs are ignored here, unlike the library, which reads a
		// drawable from attrs before falling back to the default and also holds text and progress
		// views.
		int resId = getDefaultDrawableResId();
		if (resId != 0) {
			Drawable drawable = context.getResources().getDrawable(resId, null);
			headerImage.setImageDrawable(drawable);
			onLoadingDrawableSet(drawable);
		}
	}

	/** Back to pull state. */
	protected abstract void pullToRefreshImpl();

	/** Pulled by the given share of the header's height. */
	protected abstract void onPullImpl(float scaleOfLayout);

	/** The header image was set. */
	public abstract void onLoadingDrawableSet(Drawable imageDrawable);

	/** Refreshing. */
	protected abstract void refreshingImpl();

	/** Pulled far enough to release. */
	protected abstract void releaseToRefreshImpl();

	/** Reset to the start image. */
	protected abstract void resetImpl();

	/** The default header image. */
	protected abstract int getDefaultDrawableResId();
}
