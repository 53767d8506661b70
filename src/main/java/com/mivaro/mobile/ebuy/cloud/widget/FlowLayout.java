/*
 * Arranges visible children in a grid of four per row, filling each row left to right and then
 * moving down; GONE children are skipped. onMeasure sets every child's width to a quarter of the
 * available width and reports a height equal to the tallest child times the number of rows.
 * onLayout then places the children from their measured sizes and starts a new row at every fourth
 * visible child.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 流式布局
 */
public class FlowLayout extends LinearLayout {
    private Context context;
    /***
     * 列数
     */
    private final static int COLUMN = 4;


    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }

    public FlowLayout(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        int childWidth = 0;
        int childHeight = 0;
        int lastW = 0;
        int top = 0;
        int row = 0;
        // Starts at -1 so the first visible child gets column 0; a GONE child undoes its
        // increment, so only visible children are counted.
        int cloumn = -1;


        for (int i = 0; i < childCount; i++) {

            View child = getChildAt(i);
            cloumn++;
            if (child.getVisibility() != View.GONE) {
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();

                // A new row opens at every multiple of COLUMN, because row counts the rows already
                // opened. With 4 columns, children 0 and 4 open rows 1 and 2, and children 1 to 3
                // follow child 0 to the right. Each child's bottom is aligned to top, which is set
                // by the height of the child that opened the row.
                if (cloumn < row * COLUMN) {
                    lastW += childWidth;
                    child.layout(lastW - childWidth, top - childHeight, lastW, top);

                } else {
                    //否则另起一行,所以top变为下一行的top
                    top = top + childHeight;
                    child.layout(0, top - childHeight, childWidth, top);
                    row++;
                    lastW = childWidth;
                }
            } else {
                cloumn--;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取父容器所给我们指定的宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //子View的最大高度
        int height = 0;
        //换行次数
        int row = 0;
        int childCount = getChildCount();
        int childWidth = 0;
        int childHeight = 0;
        //用于纪录当前行的宽度
        int lineWidth = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                // The width is forced to a quarter of the available width, so four children fill a
                // row as onLayout expects. The height spec 0 is UNSPECIFIED with size 0, which
                // lets the child choose its own height.
                child.measure((widthSize / 4) | MeasureSpec.EXACTLY, 0);
                //获取子View的宽高
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();

                if (childHeight > height)
                    height = childHeight;

                lineWidth += childWidth;
                int totalHeight = row * height + childHeight;
                // Example: a width of 400 makes each child 100 wide. The fifth child pushes
                // lineWidth to 500, so row becomes 1 and the line restarts at 100.
                if (lineWidth > widthSize) {
                    //另起一行，将lineWidth恢复为本childView对应的宽度
                    row++;
                    totalHeight = row * height + childHeight;
                    lineWidth = childWidth;
                }
            }

        }
        // Adds the last, unfinished line. Every row gets the tallest child's height, so five
        // children with a tallest height of 60 measure 2 * 60 = 120; with no children, row is 1
        // but the height is 0.
        row++;
        setMeasuredDimension(widthSize, height * row);
    }
}
