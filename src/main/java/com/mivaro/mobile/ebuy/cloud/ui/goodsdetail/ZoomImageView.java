package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.widget.ImageView;

/**
 * ImageView that zooms and pans through a matrix. The drawn matrix is suppMatrix followed by
 * displayMatrix, and scale is read only from displayMatrix.
 */
public class ZoomImageView extends ImageView {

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

    /**
     * The int parameters are the image width and height, used for fitting before any bitmap is
     * measured.
     */
    public ZoomImageView(Context paramContext, int paramInt1, int paramInt2) {
        super(paramContext);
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
        this.imageHeight = paramInt2;
        this.imageWidth = paramInt1;
        setupScaleType();
    }

    /**
     * Fits the image into a 500 by 400 box. For example, a 1000 by 400 image gives min(0.5, 1.0) =
     * 0.5. A zero width or height gives infinity.
     */
    private void computeBaseScale() {
        this.baseScale = Math.min(500.0F / this.imageWidth, 400.0F / this.imageHeight);
    }

    private void setupScaleType() {
        setScaleType(ScaleType.MATRIX);
    }

    protected float getMatrixValue(Matrix paramMatrix) {
        return getMatrixValue(paramMatrix, 0);
    }

    /**
     * Each read also recomputes minScale. For example, a screen width of 720 with an image width
     * of 360 gives minScale 1.0, so zoomTo's lower limit changes with the screen width.
     */
    protected float getMatrixValue(Matrix paramMatrix, int paramInt) {
        paramMatrix.getValues(this.matrixValues);
        // The smallest zoom shows the image at half the screen width.
        this.minScale = (DetailImageSwitcherActivity.screenWidth / 2.0F / this.imageWidth);
        return this.matrixValues[paramInt];
    }

    /**
     * Only adds an offset when the scaled image is smaller than the screen. It moves the current
     * translation to that offset on each such axis.
     */
    public void centerImage() {
        float f1 = this.imageWidth * getScale();
        float f2 = this.imageHeight * getScale();
        float f3 = DetailImageSwitcherActivity.screenWidth - f1;
        float f4 = DetailImageSwitcherActivity.screenHeight - f2;
        float f5 = 0.0F;
        float f6 = 0.0F;
        if (f3 > 0.0F) f5 = f3 / 2 - getMatrixValue(this.displayMatrix, Matrix.MTRANS_X);
        if (f4 > 0.0F) f6 = f4 / 2 - getMatrixValue(this.displayMatrix, Matrix.MTRANS_Y);
        translateBy(f5, f6);
        setImageMatrix(getDrawMatrix());
    }

    public void translateBy(float paramFloat1, float paramFloat2) {
        this.displayMatrix.postTranslate(paramFloat1, paramFloat2);
        setImageMatrix(getDrawMatrix());
    }

    /**
     * The target scale is clamped to [minScale, maxScale] and turned into a relative factor around
     * the pivot. For example, a target of 1.5 at a current scale of 0.5 applies a factor of 3.
     */
    protected void zoomTo(float paramFloat1, float paramFloat2, float paramFloat3) {
        float f;
        float f0 = getScale();

        if (paramFloat1 > this.maxScale)
            f = this.maxScale;
        else if (paramFloat1 < this.minScale)
            f = this.minScale;
        else
            f = paramFloat1;
        // getScale is read before the clamp, and that read refreshes minScale, so the clamp uses
        // the current minScale value.
        paramFloat1 = f / f0;


        this.displayMatrix.postScale(paramFloat1, paramFloat1, paramFloat2, paramFloat3);
        setImageMatrix(getDrawMatrix());
        // Re-centring or re-edging runs after every zoom, so zooming never leaves a gap at the
        // edges.
        fixTranslation(true, true);
    }

    /**
     * Unlike setImageBitmap, this zooms around the bottom-right corner of the screen rather than
     * its centre.
     */
    public void setBitmapAndFit(Bitmap paramBitmap) {

        super.setImageBitmap(paramBitmap);
        this.bitmap = paramBitmap;
        computeBaseScale();
        zoomTo(this.baseScale, DetailImageSwitcherActivity.screenWidth, DetailImageSwitcherActivity.screenHeight);
        centerImage();
    }

    /**
     * Per axis: an image smaller than the view is centred; a larger one is shifted so no empty
     * border shows at top/left or bottom/right. It does nothing without a bitmap.
     */
    protected void fixTranslation(boolean paramBoolean1, boolean paramBoolean2) {
        float f1 = 0.0F;
        float f2 = 0.0F;

        if (this.bitmap != null) {

            RectF localRectF = new RectF(0.0F, 0.0F, this.bitmap.getWidth(), this.bitmap.getHeight());
            getDrawMatrix().mapRect(localRectF);
            float f3 = localRectF.height();
            float f4 = localRectF.width();

            if (paramBoolean2) {

                int i = getHeight();

                if (f3 < i)
                    f2 = (i - f3) / 2.0F - localRectF.top;
                else if (localRectF.top > 0.0F)
                    f2 = -localRectF.top;
                else if (localRectF.bottom < i)
                    f2 = getHeight() - localRectF.bottom;
            }

            if (paramBoolean1) {

                int j = getWidth();

                if (f4 < j)
                    f1 = (j - f4) / 2.0F - localRectF.left;
                else if (localRectF.left > 0.0F)
                    f1 = -localRectF.left;
                else if (localRectF.right < j)
                    f1 = j - localRectF.right;
            }

            translateBy(f1, f2);
            setImageMatrix(getDrawMatrix());
        }
    }

    protected float getScale() {
        return getMatrixValue(this.displayMatrix);
    }

    /**
     * The same drawMatrix object is reused and returned, so callers must not keep it between
     * calls.
     */
    protected Matrix getDrawMatrix() {
        this.drawMatrix.set(this.suppMatrix);
        this.drawMatrix.postConcat(this.displayMatrix);
        return this.drawMatrix;
    }

    @Override
    public void setImageBitmap(Bitmap paramBitmap) {
        super.setImageBitmap(paramBitmap);
        this.bitmap = paramBitmap;
        computeBaseScale();
        zoomTo(this.baseScale, DetailImageSwitcherActivity.screenWidth / 2.0F, DetailImageSwitcherActivity.screenHeight / 2.0F);
        centerImage();
    }
}
