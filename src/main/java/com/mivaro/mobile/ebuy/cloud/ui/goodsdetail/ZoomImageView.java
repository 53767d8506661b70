/*
 * Displays one bitmap through a zoom matrix and keeps it scaled and positioned on screen. The
 * matrix that is drawn is rebuilt from suppMatrix followed by displayMatrix; scaling and
 * translation change only displayMatrix. Setting a bitmap computes a base scale from the
 * constructor's image size, zooms to it within minScale and maxScale, then centers it. Every
 * matrix read also refreshes minScale from the screen width, so the zoom clamp depends on that
 * read.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

    /**
     * A single buffer for Matrix.getValues, overwritten on every read.
     */
    private final float[] matrixValues = new float[9];
    protected Matrix suppMatrix;
    protected Matrix displayMatrix;
    private final Matrix drawMatrix;
    protected Bitmap bitmap;
    protected Handler handler;
    private int prevWidth;
    private int prevHeight;
    private float baseScale;
    private float maxScale;
    private float minScale;
    private float offset;
    private int imageHeight;
    private int imageWidth;

    public ZoomImageView(Context context, int imageWidth, int imageHeight) {
        super(context);
        this.suppMatrix = new Matrix();
        this.displayMatrix = new Matrix();
        this.drawMatrix = new Matrix();
        this.bitmap = null;
        this.handler = new Handler();
        this.prevWidth = -1;
        this.prevHeight = -1;
        this.maxScale = 2.0F;
        this.minScale = 1.0F;
        this.offset = 0.0F;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        setupScaleType();
    }

    /**
     * Fits the constructor's image size into a 500 by 400 box. For example, 1000 by 400 gives
     * min(0.5, 1.0) = 0.5.
     */
    private void computeBaseScale() {
        this.baseScale = Math.min(500.0F / this.imageWidth, 400.0F / this.imageHeight);
    }

    private void setupScaleType() {
        setScaleType(ScaleType.MATRIX);
    }

    protected float getMatrixValue(Matrix matrix) {
        return getMatrixValue(matrix, 0);
    }

    /**
     * index is a Matrix value slot. The one-argument form reads slot 0, the x scale, which
     * getScale uses as the zoom level.
     */
    protected float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(this.matrixValues);
        // The smallest zoom shows the image at half the screen width.
        this.minScale = (DetailImageSwitcherActivity.screenWidth / 2.0F / this.imageWidth);
        // For example, a 720-pixel screen and a 600-pixel image set minScale to 720 / 2 / 600 =
        // 0.6 before the slot is returned.
        return this.matrixValues[index];
    }

    /**
     * Only adds an offset when the scaled image is smaller than the screen. It moves the current
     * translation to that offset on each such axis.
     */
    public void centerImage() {
        // The scaled size uses the constructor dimensions, not the bitmap's pixels. A scaled width
        // of 300 on a 480 screen leaves 180 spare, so the left edge is moved to 90.
        float scaledWidth = this.imageWidth * getScale();
        float scaledHeight = this.imageHeight * getScale();
        float spareWidth = DetailImageSwitcherActivity.screenWidth - scaledWidth;
        float spareHeight = DetailImageSwitcherActivity.screenHeight - scaledHeight;
        float dx = 0.0F;
        float dy = 0.0F;
        if (spareWidth > 0.0F) dx = spareWidth / 2 - getMatrixValue(this.displayMatrix, Matrix.MTRANS_X);
        if (spareHeight > 0.0F) dy = spareHeight / 2 - getMatrixValue(this.displayMatrix, Matrix.MTRANS_Y);
        translateBy(dx, dy);
        setImageMatrix(getDrawMatrix());
    }

    /**
     * Translation is relative to the current position, and the combined matrix is applied right
     * away.
     */
    public void translateBy(float dx, float dy) {
        this.displayMatrix.postTranslate(dx, dy);
        setImageMatrix(getDrawMatrix());
    }

    /**
     * The requested scale is absolute. It is clamped and then turned into a factor relative to the
     * current zoom. For example, current 1.0 and target 3.0 clamp to 2.0, which gives a factor of
     * 2.0 about the pivot.
     */
    protected void zoomTo(float scale, float pivotX, float pivotY) {
        float clampedScale;
        float currentScale = getScale();

        if (scale > this.maxScale)
            clampedScale = this.maxScale;
        else if (scale < this.minScale)
            clampedScale = this.minScale;
        else
            clampedScale = scale;
        // getScale is read before the clamp, and that read refreshes minScale, so the clamp uses
        // the current minScale value.
        scale = clampedScale / currentScale;


        this.displayMatrix.postScale(scale, scale, pivotX, pivotY);
        setImageMatrix(getDrawMatrix());
        // Scaling about an off-center pivot can push the image away from the view edges, so both
        // axes are corrected right after.
        fixTranslation(true, true);
    }

    /**
     * Same steps as setImageBitmap, except that the zoom pivot is the full screen size (the
     * bottom-right corner) rather than the screen center.
     */
    public void setBitmapAndFit(Bitmap bitmap) {

        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        computeBaseScale();
        zoomTo(this.baseScale, DetailImageSwitcherActivity.screenWidth, DetailImageSwitcherActivity.screenHeight);
        centerImage();
    }

    /**
     * Uses the bitmap's real bounds mapped through the draw matrix. On each enabled axis, an image
     * smaller than the view is centered. Otherwise a gap at the top or left is closed first, then
     * a gap at the bottom or right. For example, view height 800 and image height 600 with top 50
     * give dy = 100 - 50 = 50. Without a bitmap nothing moves.
     */
    protected void fixTranslation(boolean horizontal, boolean vertical) {
        float dx = 0.0F;
        float dy = 0.0F;

        if (this.bitmap != null) {

            RectF imageRect = new RectF(0.0F, 0.0F, this.bitmap.getWidth(), this.bitmap.getHeight());
            getDrawMatrix().mapRect(imageRect);
            float height = imageRect.height();
            float width = imageRect.width();

            if (vertical) {

                int viewHeight = getHeight();

                if (height < viewHeight)
                    dy = (viewHeight - height) / 2.0F - imageRect.top;
                else if (imageRect.top > 0.0F)
                    dy = -imageRect.top;
                else if (imageRect.bottom < viewHeight)
                    dy = getHeight() - imageRect.bottom;
            }

            if (horizontal) {

                int viewWidth = getWidth();

                if (width < viewWidth)
                    dx = (viewWidth - width) / 2.0F - imageRect.left;
                else if (imageRect.left > 0.0F)
                    dx = -imageRect.left;
                else if (imageRect.right < viewWidth)
                    dx = viewWidth - imageRect.right;
            }

            translateBy(dx, dy);
            setImageMatrix(getDrawMatrix());
        }
    }

    /**
     * The zoom level is the x scale of displayMatrix alone, so any scale held in suppMatrix is not
     * counted.
     */
    protected float getScale() {
        return getMatrixValue(this.displayMatrix);
    }

    /**
     * The same drawMatrix instance is returned and overwritten on each call. postConcat applies
     * displayMatrix after suppMatrix.
     */
    protected Matrix getDrawMatrix() {
        this.drawMatrix.set(this.suppMatrix);
        this.drawMatrix.postConcat(this.displayMatrix);
        return this.drawMatrix;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        computeBaseScale();
        // The pivot is the screen center, so the base zoom grows or shrinks around the middle
        // before centerImage sets the final position.
        zoomTo(this.baseScale, DetailImageSwitcherActivity.screenWidth / 2.0F, DetailImageSwitcherActivity.screenHeight / 2.0F);
        centerImage();
    }
}
