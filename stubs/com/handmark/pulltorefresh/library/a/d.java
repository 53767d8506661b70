// Stand-in for the pull-to-refresh library's loading layout (the base that a/e.java extends),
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

public abstract class d extends FrameLayout {

	/** The interpolator of the header's animations. */
	protected static final Interpolator a = new LinearInterpolator();

	/** The header image. */
	protected final ImageView b;

	public d(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context);
		b = new ImageView(context);
		addView(b);
		int resId = e();
		if (resId != 0) {
			Drawable drawable = context.getResources().getDrawable(resId, null);
			b.setImageDrawable(drawable);
			a(drawable);
		}
	}

	/** Reset to the start image. */
	protected abstract void a();

	/** Pulled by the given share of the header's height. */
	protected abstract void a(float scaleOfLayout);

	/** The header image was set. */
	public abstract void a(Drawable imageDrawable);

	/** Refreshing. */
	protected abstract void b();

	/** Pulled far enough to release. */
	protected abstract void c();

	/** Back to pull state. */
	protected abstract void d();

	/** The default header image. */
	protected abstract int e();
}
