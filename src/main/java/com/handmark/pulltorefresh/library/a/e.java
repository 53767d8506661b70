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

public class e extends d {

	/**
	 * Whether pulling rotates linearly (90 degrees per unit of scale) instead of
	 * the rotation clamped to 0 to 180 degrees.
	 */
	private final boolean j;

	/**
	 * Spins the icon two full turns every 1200 ms around its own centre, repeating until cleared.
	 */
	private final Animation f;
	private final Matrix g;

	private float h;

	private float i;

	public e(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		j = attrs.getBoolean(15, true);

		b.setScaleType(ImageView.ScaleType.MATRIX);
		g = new Matrix();
		b.setImageMatrix(g);

		f = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		f.setInterpolator(a);
		f.setDuration(1200);
		f.setRepeatCount(Animation.INFINITE);
		f.setRepeatMode(Animation.RESTART);
	}

	private void f() {
		if (null != g) {
			g.reset();
			b.setImageMatrix(g);
		}
	}

	@Override
	protected void a() {
	}

	@Override
	protected void a(float scaleOfLayout) {
		final float angle;
		if (j) {
			angle = scaleOfLayout * 90f;
		} else {
			// Clamped form: no rotation until scale passes 0.5, then 180 degrees at scale 1, e.g.
			// 0.75 gives 90.
			angle = Math.max(0f, Math.min(180f, (360f * scaleOfLayout) - 180f));
		}
		// Pivot comes from the last drawable set; before that it stays at 0,0.
		g.setRotate(angle, h, i);
		b.setImageMatrix(g);
	}
	

	@Override
	public void a(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// Pivot is half the intrinsic size, rounded, e.g. 25 by 25 gives 13, 13.
			h = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			i = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	protected void b() {
		b.startAnimation(f);
	}

	@Override
	protected void c() {
	}

	@Override
	protected void d() {
		b.clearAnimation();
		// Resets the matrix so the next pull starts from no rotation.
		f();
	}
	
	@Override
	protected int e() {
		return 2130838136;
	}
}
