/*
 * Custom view that draws a circular progress ring over a background bitmap, with a two-digit
 * percentage label. initLayout runs once from each constructor and works out the density-scaled
 * stroke, the ring rectangle and the text position relative to the background drawable. onMeasure
 * sizes the view to that drawable. onDraw paints the background, the full track, a progress arc
 * starting at the top, and the percent text, reading progress as a fraction where 1 is full.
 */
package com.mivaro.mobile.sdk.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

public class ProgressView extends View{
    //背景
    private Drawable background;
    //整个圆环
    private Paint trackPaint;
    //进度条
    private Paint progressPaint;
    //字体
    private Paint textPaint;

    private long maxValue = 100;
    private float progress = 0.0f;
    private int cachedValue = -1;

    private int drawableWidth;
    private int drawableHeight;
    private int strokeWidth;
    private RectF rectF;

    //圆心位置
    private int centerX;
    private int centerY;

    private StringBuilder stringBuilder = new StringBuilder(3);
    private Rect trect;
    private int progressColor;

    public ProgressView(Context context) {
        super(context);
        initLayout();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private Paint createPaint(int color){
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }




    private void initLayout(){

        //默认情况下都是和dpi无关的
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = Math.round(2.6f*density);
        int strokeDimen = Math.round(26.6f * density);
        // The ring diameter leaves out one stroke width, so the stroke, which is centred on the
        // rect edge, stays within strokeDimen. At density 2 the stroke is 5, strokeDimen is 53 and
        // the diameter is 48.
        int drawableDimen = strokeDimen - strokeWidth;
        background = getResources().getDrawable(R.drawable.prodmanageinfo_uploading_progress_round_bg);
        drawableWidth = background.getIntrinsicWidth();
        drawableHeight = background.getIntrinsicHeight();

        // Centres the ring horizontally. y places the rect's bottom at drawableHeight minus half a
        // stroke, so the stroke's outer edge reaches the drawable's bottom.
        int x = (drawableWidth - drawableDimen) >>1;
        int y = drawableHeight - strokeDimen + (strokeWidth/2);

        rectF = new RectF(x, y, x + drawableDimen, y + drawableDimen);
        centerX = drawableWidth >> 1;
        centerY = (strokeDimen >> 1) + y;

        textPaint = new Paint();
        Rect bound = new Rect();
        textPaint.setColor(Color.WHITE);
        // The text size is 14 raw pixels and is not scaled by density, unlike the stroke.
        textPaint.setTextSize(14);
        // The label position is fixed from the bounds of two digits, measured once here.
        textPaint.getTextBounds("00",0,2,bound);
        int tx = (drawableWidth - bound.width()) >> 1;
        // The shift binds more loosely than minus, so this is (drawableDimen - height) / 2 +
        // height + y. It is used as the text baseline and puts the digits vertically centred
        // inside the ring.
        int ty = (drawableDimen - bound.height()>>1) + bound.height() +y;
        trect =new Rect(tx,ty,bound.width()+tx,bound.height()+ty);

        trackPaint = createPaint(getResources().getColor(R.color.prodmanageinfo_progress_background)); // 底色
        progressColor = getResources().getColor(R.color.prodmanageinfo_progress_color); // 进度条颜色
        progressPaint = createPaint(progressColor);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cast requires the background to be a BitmapDrawable, and its bitmap is drawn
        // unscaled at the view's origin.
        BitmapDrawable drawable = (BitmapDrawable) background;
        Bitmap bitmap = drawable.getBitmap();
        canvas.drawBitmap(bitmap,0,0,null);
        canvas.drawArc(rectF,0f,360,false, trackPaint);
        // The arc starts at 270 degrees, the top, and sweeps clockwise. Progress 0.25 gives a 90
        // degree sweep.
        float sweep = 360.0f * progress;
        canvas.drawArc(rectF,270.0f,sweep,false,progressPaint);
        // The single builder is reused across draws, so it is emptied first.
        stringBuilder.delete(0,stringBuilder.length());

        // Values under 10 get a leading zero: progress 0.05 rounds to 5 and shows as "05", while
        // 0.5 shows as "50".
        int value = Math.round(progress * 100);
        if (value < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(value);
        canvas.drawText(stringBuilder.toString(), trect.left, trect.top, textPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Ignores the measure specs, so the view is always the background drawable's intrinsic
        // size.
        setMeasuredDimension(drawableWidth,drawableHeight);
    }
}
