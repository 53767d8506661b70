/*
 * Draws the crop overlay. It dims everything outside a centred square with translucent black and
 * outlines the square in white. The square is inset 50 pixels left and right, matching
 * ClipImageView's cropSize, so the frame lines up with what getClippedBitmap cuts.
 */
package com.mivaro.mobile.ebuy.cloud.widget.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

    private Paint paint = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();

        int m = 50;
        int cropSize = width - 2 * m;
        // Four strips cover the area above, below, left of and right of the square. The right
        // strip starts at cropSize + 50, which equals width - 50.
        paint.setColor(0xAA000000);
        canvas.drawRect(0, 0, width, (height - cropSize) / 2, paint);
        canvas.drawRect(0, (height + cropSize) / 2, width, height, paint);
        canvas.drawRect(0, (height - cropSize) / 2, 50, (height + cropSize) / 2, paint);
        canvas.drawRect(cropSize + 50, (height - cropSize) / 2, width, (height + cropSize) / 2, paint);

        // Draws a 2-pixel white border along the four edges of the square.
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2);
        canvas.drawLine(50, (height - cropSize) / 2, width - 50, (height - cropSize) / 2, paint);
        canvas.drawLine(50, (height + cropSize) / 2, width - 50, (height + cropSize) / 2, paint);
        canvas.drawLine(50, (height - cropSize) / 2, 50, (height + cropSize) / 2, paint);
        canvas.drawLine(width - 50, (height - cropSize) / 2, width - 50, (height + cropSize) / 2,
                paint);
    }
}
