/*
 * Draws its picture through two matrices: baseMatrix fits the drawable into the view, and
 * suppMatrix holds the user's zoom and pan on top of it. Pinch, double tap and drag change only
 * suppMatrix. After each change, applyMatrix pulls the picture back so it is centred or leaves no
 * gap at an edge, then sets base followed by supp as the image matrix. resetMatrix rebuilds the
 * fit and drops the zoom whenever the picture or the view size changes. A confirmed single tap
 * goes to the view tap listener and, when it falls on the picture, to the photo tap listener with
 * fractional coordinates.
 */
package com.mivaro.mobile.ebuy.cloud.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture is fitted to the view and can be zoomed by pinching or double tapping
 * (1x to 3x) and dragged while zoomed. Taps are reported to the tap listeners.
 */
public class PhotoView extends ImageView {

    /**
     * Upper zoom limit relative to the fitted picture; the lower limit is 1, the fit itself.
     */
    private static final float MAX_SCALE = 3f;

    /**
     * Fit of the drawable to the view, without any user zoom.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix; identity means unzoomed.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused holder of base followed by supp, set as the image matrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, so every caller gets the same object and a later call overwrites
     * it.
     */
    private final RectF displayRect = new RectF();

    private boolean zoomEnabled = true;
    private PhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each scale event carries the change since the previous one, so factors multiply
                // up across the pinch; zoomBy clamps the result.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Dragging moves the picture only while zoomed; at the fit it stays put.
                if (getScale() > 1f) {
                    // dx is the last x minus the new x, so the negation moves the picture with the
                    // finger; applyMatrix then stops it at the edges.
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomEnabled) {
                    // Below half of MAX_SCALE it zooms to 1.5x, otherwise back to 1x: from 1x the
                    // factor is 1.5 / 1 = 1.5, from 2x it is 1 / 2 = 0.5.
                    float target = getScale() < MAX_SCALE / 2 ? MAX_SCALE / 2 : 1f;
                    zoomBy(target / getScale(), e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                // The rect is in view pixels, like the event's x and y.
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Example: a picture shown from x 100 to 500 and tapped at x 300 gives (300 -
                    // 100) / 400 = 0.5.
                    photoTapListener.onTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        if (!zoomEnabled) {
            // Turning zoom off also drops any current zoom and pan, so the picture returns to its
            // fit.
            suppMatrix.reset();
            applyMatrix();
        }
    }

    public void setOnPhotoTapListener(PhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            // null while ImageView's own constructor sets an android:src picture
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is rebuilt and the zoom dropped.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            // With zoom off no pinch is seen; double tap checks the same flag itself.
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        if (getScale() > 1f && getParent() != null) {
            // While zoomed the drag belongs to the picture, not to a pager around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Claiming every event keeps the whole gesture coming to this view.
        return true;
    }

    private float getScale() {
        // Only suppMatrix is read, so 1 means the fit; scaling here is always uniform, so the x
        // scale stands for both axes.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the resulting scale to 1..3 and scales by the ratio needed to reach it: at 2x a
        // factor of 2 gives 4, clamped to 3, so the matrix is scaled by 1.5 about the focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    /** Fits the picture into the view, centred, and drops any zoom. */
    private void resetMatrix() {
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        // Without a picture, a laid-out size or a positive intrinsic size, the fit stays identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // CENTER keeps the aspect ratio, scaling until one side fills the view and centring
            // the other.
            baseMatrix.setRectToRect(src, new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        // Still applied when nothing was fitted, so the image matrix always follows the reset.
        applyMatrix();
    }

    /** Keeps the zoomed picture covering the view where it can, then draws it. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            // A picture narrower than the view is centred: in a view 1000 wide, a picture 800 wide
            // starting at 50 moves by 100 - 50 = 50. A wider one is pulled so no gap shows at
            // either edge.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction goes into suppMatrix, so it stays part of the user's pan.
            suppMatrix.postTranslate(dx, dy);
        }
        // Base first, then supp, so zoom and pan act in view pixels.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // The same product applyMatrix builds, kept apart from drawMatrix.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        // The drawable's intrinsic bounds are mapped into view pixels.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(displayRect);
        return displayRect;
    }
}
