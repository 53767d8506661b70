/*
 * Shows an image in a square crop frame and lets the user pan and zoom it. After the first layout
 * where a drawable exists, it scales the image so its shorter side fills a square inset 50 pixels
 * from each side, and centres it. The displayed transform is baseMatrix, which is this fit,
 * followed by suppMatrix, which holds the user's pan and zoom. GestureHandler and ZoomAnimator
 * change suppMatrix directly and then call applyMatrix. getClippedBitmap renders the view and cuts
 * out the centred square.
 */
package com.mivaro.mobile.ebuy.cloud.widget.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * These bounds are suppMatrix scales, relative to the base fit, so 1 means the base fit; a
     * double tap cycles through them.
     */
    float minScale = 1.0f;
    float midScale = 2.0f;
    float maxScale = 4.0f;
    /**
     * fitScale is the lowest scale a pinch can reach. It is the suppMatrix scale at which the
     * image's longer side equals cropSize, or shows at intrinsic size if that side already fits.
     */
    float fitScale;

    /**
     * cropSize is the side of the crop square in pixels: view width minus 50 on each side, the
     * same formula ClipView uses for its frame.
     */
    private int cropSize;
    private boolean initialized;
    private final Matrix baseMatrix = new Matrix();
    /**
     * This is a reused scratch matrix, so anything returned by getDisplayMatrix is overwritten on
     * the next call.
     */
    private final Matrix workMatrix = new Matrix();
    /**
     * suppMatrix has package access so GestureHandler and ZoomAnimator can post translations and
     * scales onto it.
     */
    final Matrix suppMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private GestureHandler gestureHandler;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX scale type is required for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        gestureHandler = new GestureHandler(this, context);
    }

    private static final long ANIMATION_FRAMES_DELAY = 16;

    /**
     * Schedules the next animation step about 16 ms later, roughly one frame at 60 Hz.
     */
    final void postFrame(View view, Runnable runnable) {
        view.postDelayed(runnable, ANIMATION_FRAMES_DELAY);
    }

    private void initBaseMatrix() {
        super.setScaleType(ScaleType.MATRIX);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float viewWidth = (float) getWidth();
        float viewHeight = getHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        // For example, a 1080-pixel-wide view gives a cropSize of 980.
        int m = 50;
        cropSize = (int) (viewWidth - 2 * m);
        float scale;
        // The shorter side is scaled to cropSize so the image covers the square at suppMatrix
        // scale 1. For an 800x1200 image and cropSize 980, scale is 1.225; 1200 > 980, so fitScale
        // = 980/1200/1.225 ≈ 0.667, which shows the image at 653x980.
        if (drawableWidth <= drawableHeight) {
            baseMatrix.reset();
            scale = (float) cropSize / drawableWidth;
            baseMatrix.postScale(scale, scale);

            if (drawableHeight <= cropSize) {
                fitScale = 1 / scale;
            } else {
                fitScale = (float) cropSize / drawableHeight / scale;
            }
        } else {
            baseMatrix.reset();
            scale = (float) cropSize / drawableHeight;
            baseMatrix.postScale(scale, scale);

            if (drawableWidth <= cropSize) {
                fitScale = 1 / scale;
            } else {
                fitScale = (float) cropSize / drawableWidth / scale;
            }
        }
        // Centres the scaled image in the view, where the crop square is also centred.
        baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F,
                (viewHeight - drawableHeight * scale) / 2F);
        resetSuppMatrix();
        initialized = true;
    }

    final void applyMatrix() {
        setImageMatrix(getDisplayMatrix());
    }

    private void resetSuppMatrix() {
        if (suppMatrix != null) {
            suppMatrix.reset();
            setImageMatrix(getDisplayMatrix());
        }
    }

    /**
     * Reads only the X scale of suppMatrix. All scaling is uniform, so this is the zoom relative
     * to the base fit.
     */
    public final float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Base first, then supp, so the user's transforms act in view pixels and scale about view
     * points.
     */
    protected Matrix getDisplayMatrix() {
        workMatrix.set(baseMatrix);
        workMatrix.postConcat(suppMatrix);
        return workMatrix;
    }

    public Bitmap getClippedBitmap() {
        // This needs a laid-out view and a cropSize set by initBaseMatrix; until then cropSize is
        // 0 and the crop call throws.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return Bitmap.createBitmap(bitmap, (getWidth() - cropSize) / 2, (getHeight() - cropSize) / 2,
                cropSize, cropSize);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The base matrix needs the view width, so it is built from the layout callback.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Retried on every layout until a drawable is present; later drawable changes don't
        // rebuild the base matrix.
        if (!initialized) {
            initBaseMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureHandler.handleTouch(event);
    }
}
