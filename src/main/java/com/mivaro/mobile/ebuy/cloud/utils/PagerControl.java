/*
 * Custom view drawing a centred row of dots, one per page. Each setter stores its value and calls
 * invalidate, so onDraw repaints from the two fields alone.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator under a pager: one dot per page, the current page's dot dark.
 */
public class PagerControl extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int pageCount;
    private int currentPage;

    public PagerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot radius is 3 density-independent pixels converted to pixels, so 9 px on a
        // 3.0-density screen.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at six radii, which leaves room above and below a dot. Width follows the
        // parent's measure spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (radius * 6));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = radius * 4;
        // The first dot is offset so the whole row is centred. For example, width 200 with radius
        // 3 and 3 pages gives a gap of 12 and x = (200 - 24) / 2 = 88. A current page outside 0 to
        // pageCount-1 leaves every dot light.
        float x = (getWidth() - gap * (pageCount - 1)) / 2;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
