/*
 * Turns touches on a ClipImageView into panning, pinch zoom and double-tap zoom. It changes the
 * view's suppMatrix and then calls applyMatrix. handleTouch first feeds the gesture detector,
 * which consumes double taps, then the scale detector, then runs its own drag logic on the
 * centroid of all pointers. Pinch zoom is clamped between fitScale and maxScale around the view
 * centre. A double tap posts a ZoomAnimator.
 */
package com.mivaro.mobile.ebuy.cloud.widget.cropper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class GestureHandler extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    final ClipImageView view;
    private VelocityTracker velocityTracker;
    /**
     * Set once movement passes touchSlop; reset whenever the pointer count changes or a new touch
     * starts.
     */
    private boolean dragging;
    private float lastX;
    private float lastY;
    private final float touchSlop;
    private float lastPointerCount;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureHandler(ClipImageView view, Context context) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public boolean handleTouch(MotionEvent event) {
        // An event the gesture detector reports as handled, such as a double tap, skips scaling
        // and dragging entirely.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);

        int pointerIndex;

        // Averaging all pointers lets a two-finger move pan as well. Adding or lifting a finger
        // makes the centroid jump, so the block below resets the baseline instead of panning by
        // that jump.
        int pointerCount = event.getPointerCount();
        float sumX = 0;
        float sumY = 0;
        for (pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
            sumX += event.getX(pointerIndex);
            sumY += event.getY(pointerIndex);
        }
        final float x = sumX / pointerCount;
        final float y = sumY / pointerCount;

        if (pointerCount != lastPointerCount) {
            dragging = false;
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;

        // The action is not masked, so secondary-pointer down and up events match no case; the
        // pointer-count check above covers them.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                lastX = x;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Zeroed so the next gesture always resets the baseline.
                lastPointerCount = 0;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // With touchSlop 16, a move of (10, 12) is about 15.6 and not yet a drag. lastX
                // and lastY stay put, so the offset builds up and is applied in full once it
                // crosses the slop.
                float dx = x - lastX, dy = y - lastY;
                if (!dragging) {
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (dragging) {
                    if (view.getDrawable() != null) {
                        // Posted last, so the image moves by exactly the finger's travel in view
                        // pixels.
                        view.suppMatrix.postTranslate(dx, dy);
                        view.applyMatrix();
                    }
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        try {
            float scale = view.getScale();
            // The zoom focus is the view centre, which is also the centre of the crop square.
            float x = view.getWidth() / 2;
            float y = view.getHeight() / 2;

            // Scale 1.0 goes to mid (2.0), 2.0 up to 4.0 goes to max, and 4.0 or above goes back
            // to min.
            if (scale < view.midScale) {
                view.post(new ZoomAnimator(view, scale, view.midScale, x, y));
            } else if (scale >= view.midScale && scale < view.maxScale) {
                view.post(new ZoomAnimator(view, scale, view.maxScale, x, y));
            } else {
                view.post(new ZoomAnimator(view, scale, view.minScale, x, y));
            }
        } catch (Exception e1) {
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = view.getScale();
        float scaleFactor = detector.getScaleFactor();

        // Zooming in is allowed only below maxScale, zooming out only above fitScale. The factor
        // is clamped so the result lands exactly on a bound: at 3.8 with factor 1.1 the result
        // would be 4.18, so the factor becomes 4/3.8 ≈ 1.053.
        if (view.getDrawable() != null
                && ((scale < view.maxScale && scaleFactor > 1.0f) || (scale > view.fitScale && scaleFactor < 1.0f))) {

            if (scaleFactor * scale < view.fitScale) {
                scaleFactor = view.fitScale / scale;
            }
            if (scaleFactor * scale > view.maxScale) {
                scaleFactor = view.maxScale / scale;
            }
            // Scales about the view centre rather than the pinch focus, keeping the crop square's
            // centre fixed.
            view.suppMatrix.postScale(scaleFactor, scaleFactor, view.getWidth() / 2, view.getHeight() / 2);
            view.applyMatrix();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Must return true, or the detector sends no onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
