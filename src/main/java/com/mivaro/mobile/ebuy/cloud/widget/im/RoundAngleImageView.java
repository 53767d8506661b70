/*
 * Draws the image into an offscreen bitmap, then erases parts of it with a DST_OUT paint to leave
 * a speech-bubble shape. Four corners are rounded off, and a strip edgeOffset wide along one side
 * is cut away except for a triangular tail. cornerSide picks the tail side, and the corners on
 * that side move inward by edgeOffset so they round the body rather than the strip. Sizes are set
 * in dp, converted to pixels once at construction, and the paths are rebuilt from the current
 * width and height on each draw.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that erases rounded corners and a side notch from what it draws.
 */
public class RoundAngleImageView extends ImageView {
    /**
     * Radius of the corner ovals, in dp until initAttributes scales it to pixels.
     */
    private int cornerRadiusX = 5;
    private int cornerRadiusY = 5;
    private int cornerSide = 2; // 1: notch on the left, 2: notch on the right
    /**
     * Width of the side strip that holds the tail; corners on the tail side are inset by this
     * amount.
     */
    private int edgeOffset = 8;
    /**
     * Height of the tail's base at the strip's inner edge; notchCenterY is the y of the tail's tip
     * on the outer edge.
     */
    private int notchSize = 9;
    private int notchCenterY = 20;
    /**
     * Opaque paint in DST_OUT mode: wherever it fills, the destination's pixels become
     * transparent.
     */
    private Paint paint;
    private Paint bitmapPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        float density = context.getResources().getDisplayMetrics().density;
        // Compound assignment truncates back to int: at density 1.5, 5 becomes 7 and 9 becomes 13.
        cornerRadiusX *= density;
        cornerRadiusY *= density;
        edgeOffset *= density;
        notchSize *= density;
        notchCenterY *= density;

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    private void drawTopLeftCorner(Canvas canvas) {

        Path erasePath = new Path();
        // erase top left corner
        if (cornerSide == 2) {
            // The wedge runs from (0, ry) to the square corner and on to (rx, 0), and the arc back
            // from the oval's top to its left point closes it, so only the area outside the
            // rounded curve is erased.
            erasePath.moveTo(0, cornerRadiusY);
            erasePath.lineTo(0, 0);
            erasePath.lineTo(cornerRadiusX, 0);

            erasePath.arcTo(new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2), -90, -90);
        } else {
            // With the tail on the left, the same wedge shifts right by edgeOffset so it rounds
            // the body's corner instead of the strip's.
            erasePath.moveTo(0 + edgeOffset, cornerRadiusY);
            erasePath.lineTo(0 + edgeOffset, 0);
            erasePath.lineTo(cornerRadiusX + edgeOffset, 0);

            erasePath.arcTo(new RectF(0 + edgeOffset, 0, cornerRadiusX * 2 + edgeOffset,
                    cornerRadiusY * 2), -90, -90);
        }

        erasePath.close();

        canvas.drawPath(erasePath, paint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {

        Path erasePath = new Path();
        // erase bottom left corner
        if (cornerSide == 2) {
            erasePath.moveTo(0, getHeight() - cornerRadiusY);
            erasePath.lineTo(0, getHeight());
            erasePath.lineTo(cornerRadiusX, getHeight());

            erasePath.arcTo(new RectF(0, getHeight() - cornerRadiusY * 2, cornerRadiusX * 2 + 0,
                    getHeight()), 90, 90);
        } else {
            erasePath.moveTo(0 + edgeOffset, getHeight() - cornerRadiusY);
            erasePath.lineTo(0 + edgeOffset, getHeight());
            erasePath.lineTo(cornerRadiusX + edgeOffset, getHeight());

            erasePath.arcTo(new RectF(0 + edgeOffset, getHeight() - cornerRadiusY * 2, 0
                    + edgeOffset + cornerRadiusX * 2, getHeight()), 90, 90);
        }

        erasePath.close();

        canvas.drawPath(erasePath, paint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path erasePath = new Path();
        // erase bottom right corner
        if (cornerSide == 1) {
            erasePath.moveTo(getWidth() - cornerRadiusX, getHeight());
            erasePath.lineTo(getWidth(), getHeight());
            erasePath.lineTo(getWidth(), getHeight() - cornerRadiusY);

            erasePath.arcTo(new RectF(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY
                    * 2, getWidth(), getHeight()), 0, 90);
        } else {
            erasePath.moveTo(getWidth() - edgeOffset - cornerRadiusX, getHeight());
            erasePath.lineTo(getWidth() - edgeOffset, getHeight());
            erasePath.lineTo(getWidth() - edgeOffset, getHeight() - cornerRadiusY);

            erasePath.arcTo(new RectF(getWidth() - edgeOffset - cornerRadiusX * 2, getHeight()
                    - cornerRadiusY * 2, getWidth() - edgeOffset, getHeight()), 0, 90);
        }

        erasePath.close();

        canvas.drawPath(erasePath, paint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path erasePath = new Path();
        // erase Top right corner
        if (cornerSide == 1) {
            erasePath.moveTo(getWidth(), cornerRadiusY);
            erasePath.lineTo(getWidth(), 0);
            erasePath.lineTo(getWidth() - cornerRadiusX, 0);

            erasePath.arcTo(
                    new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), cornerRadiusY * 2 + 0),
                    -90, 90);

        } else {
            erasePath.moveTo(getWidth() - edgeOffset, cornerRadiusY);
            erasePath.lineTo(getWidth() - edgeOffset, 0);
            erasePath.lineTo(getWidth() - edgeOffset - cornerRadiusX, 0);

            erasePath.arcTo(new RectF(getWidth() - edgeOffset - cornerRadiusX * 2, 0, getWidth()
                    - edgeOffset, cornerRadiusY * 2 + 0), -90, 90);
        }
        erasePath.close();
        canvas.drawPath(erasePath, paint);
    }

    private void drawRightNotch(Canvas canvas) {
        Path erasePath = new Path();

        // The first wedge erases the strip from the top down to the tail's upper edge, which
        // slopes from the inner edge at notchCenterY - notchSize / 2 to the tip at notchCenterY on
        // the outer edge.
        erasePath.moveTo(getWidth() - edgeOffset, 0);
        erasePath.lineTo(getWidth() - edgeOffset, notchCenterY - notchSize / 2);
        erasePath.lineTo(getWidth(), notchCenterY);
        erasePath.lineTo(getWidth(), 0);

        // The second wedge mirrors the first from the bottom up, leaving only the triangle. At
        // density 1 its base runs from y 16 to 24 at x = width - 8, because 9 / 2 is 4 in integer
        // math, and its tip sits at (width, 20).
        erasePath.moveTo(getWidth() - edgeOffset, getHeight());
        erasePath.lineTo(getWidth() - edgeOffset, notchCenterY + notchSize / 2);
        erasePath.lineTo(getWidth(), notchCenterY);
        erasePath.lineTo(getWidth(), getHeight());

        erasePath.close();
        canvas.drawPath(erasePath, paint);
    }

    private void drawLeftNotch(Canvas canvas) {
        Path erasePath = new Path();

        erasePath.moveTo(0 + edgeOffset, 0);
        erasePath.lineTo(0 + edgeOffset, notchCenterY - notchSize / 2);
        erasePath.lineTo(0, notchCenterY);
        erasePath.lineTo(0, 0);

        erasePath.moveTo(0 + edgeOffset, getHeight());
        erasePath.lineTo(0 + edgeOffset, notchCenterY + notchSize / 2);
        erasePath.lineTo(0, notchCenterY);
        erasePath.lineTo(0, getHeight());

        erasePath.close();
        canvas.drawPath(erasePath, paint);
    }

    /**
     * Read at the next draw; this method does not call invalidate. 1 gives a left tail and 2 a
     * right tail. Any other value draws the right tail but also insets the left corners by
     * edgeOffset.
     */
    public void setCornerSide(int side) {
        this.cornerSide = side;
    }

    @Override
    public void draw(Canvas canvas) {
        // A separate ARGB_8888 bitmap has an alpha channel and confines the DST_OUT erasing to
        // this view's pixels. A new bitmap is made on every draw, and createBitmap rejects a zero
        // width or height.
        Bitmap offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        // super.draw paints the background and image before any erasing, so the cut-outs apply to
        // both.
        super.draw(offscreenCanvas);

        // erase top corners
        drawTopLeftCorner(offscreenCanvas);
        drawTopRightCorner(offscreenCanvas);

        // erase bottom left corner
        drawBottomLeftCorner(offscreenCanvas);

        // erase bottom right corner
        drawBottomRightCorner(offscreenCanvas);

        // erase notch
        if (cornerSide == 1) {
            drawLeftNotch(offscreenCanvas);
        } else {
            drawRightNotch(offscreenCanvas);
        }

        canvas.drawBitmap(offscreenBitmap, 0, 0, bitmapPaint);
        // A software canvas has already drawn the bitmap, so it can be recycled here; a hardware
        // canvas renders it later, so the bitmap is left to the garbage collector.
        if (!canvas.isHardwareAccelerated()) {
            offscreenBitmap.recycle();
        }
    }

}
