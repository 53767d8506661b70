/*
 * Animates suppMatrix toward a target scale. Each frame it multiplies by 1.07 or 0.93 about a
 * fixed focus and reposts itself through postFrame. On the step that reaches or passes the target,
 * it applies one correcting scale so the result ends exactly on the target.
 */
package com.mivaro.mobile.ebuy.cloud.widget.cropper;

class ZoomAnimator implements Runnable {

    final ClipImageView view;
    private final float focusX;
    private final float focusY;
    private final float targetScale;
    private final float stepScale;

    public ZoomAnimator(ClipImageView view, float currentScale, float targetScale, float focalPointX,
                        float focalPointY) {
        this.view = view;
        this.targetScale = targetScale;
        focusX = focalPointX;
        focusY = focalPointY;

        // If the current and target scales are equal, it shrinks once by 0.93 and then scales
        // straight back.
        if (currentScale < targetScale) {
            stepScale = 1.07f;
        } else {
            stepScale = 0.93f;
        }
    }

    @Override
    public void run() {
        view.suppMatrix.postScale(stepScale, stepScale, focusX, focusY);
        view.applyMatrix();

        float currentScale = view.getScale();

        if (((stepScale > 1.0f) && (currentScale < targetScale))
                || ((stepScale < 1.0f) && (targetScale < currentScale))) {
            view.postFrame(view, this);
        } else {

            // Going from 1.0 to 2.0: ten steps give about 1.967 and the eleventh about 2.105, so
            // deltaScale ≈ 0.950 brings it back to 2.0.
            float deltaScale = targetScale / currentScale;
            view.suppMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
            view.applyMatrix();

        }
    }
}
