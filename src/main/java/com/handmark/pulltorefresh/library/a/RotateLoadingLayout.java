/*
 * Pull-to-refresh loading indicator that turns its icon through an image matrix while the user
 * pulls, and spins it with a repeating animation while refreshing. The base layout calls
 * onPullImpl with the pull scale, refreshingImpl when a refresh starts and resetImpl afterwards.
 * onLoadingDrawableSet supplies the pivot that onPullImpl turns around. The matrix rotation and
 * the view animation are separate, so resetImpl clears both: the animation first, then the matrix.
 */
package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public class RotateLoadingLayout extends LoadingLayout {

	/**
	 * Whether pulling rotates linearly (90 degrees per unit of scale) instead of
	 * the rotation clamped to 0 to 180 degrees.
	 */
	private final boolean rotateDrawableWhilePulling;

	/**
	 * Spins the icon two full turns every 1200 ms around its own centre, repeating until cleared.
	 */
	private final Animation rotateAnimation;
	private final Matrix headerImageMatrix;

	/**
	 * Both pivot values are written only together, in onLoadingDrawableSet, and only for a
	 * non-null drawable.
	 */
	private float rotationPivotX;

	private float rotationPivotY;

	public RotateLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// Style attribute at index 15; when the attribute is absent, linear rotation is used.
		rotateDrawableWhilePulling = attrs.getBoolean(15, true);

		// The MATRIX scale type is needed for the image matrix set here and in onPullImpl to take
		// effect; other scale types ignore it.
		headerImage.setScaleType(ImageView.ScaleType.MATRIX);
		headerImageMatrix = new Matrix();
		headerImage.setImageMatrix(headerImageMatrix);

		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		rotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	private void resetImageRotation() {
		if (null != headerImageMatrix) {
			headerImageMatrix.reset();
			headerImage.setImageMatrix(headerImageMatrix);
		}
	}

	@Override
	protected void pullToRefreshImpl() {
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		final float angle;
		if (rotateDrawableWhilePulling) {
			// Linear form with no clamp: scale 0.5 gives 45 degrees and scale 2 gives 180.
			angle = scaleOfLayout * 90f;
		} else {
			// Clamped form: no rotation until scale passes 0.5, then 180 degrees at scale 1, e.g.
			// 0.75 gives 90.
			angle = Math.max(0f, Math.min(180f, (360f * scaleOfLayout) - 180f));
		}
		// Pivot comes from the last drawable set; before that it stays at 0,0.
		headerImageMatrix.setRotate(angle, rotationPivotX, rotationPivotY);
		headerImage.setImageMatrix(headerImageMatrix);
	}
	

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// Pivot is half the intrinsic size, rounded, e.g. 25 by 25 gives 13, 13.
			rotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			rotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	protected void refreshingImpl() {
		// The animation turns the whole view, on top of whatever matrix angle the last pull left.
		headerImage.startAnimation(rotateAnimation);
	}

	@Override
	protected void releaseToRefreshImpl() {
	}

	@Override
	protected void resetImpl() {
		headerImage.clearAnimation();
		// Resets the matrix so the next pull starts from no rotation.
		resetImageRotation();
	}
	
	@Override
	protected int getDefaultDrawableResId() {
		return 2130838136;
	}
}
