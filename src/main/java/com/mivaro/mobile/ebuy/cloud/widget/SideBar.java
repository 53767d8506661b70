/*
 * Draws a vertical A to Z and # index and scrolls a ListView to the section under the finger.
 * onDraw splits the view height evenly among the letters and caches that row height. onTouchEvent
 * turns the touch y into a letter index with that height, shows the letter in the hint text and
 * asks the list's SectionIndexer for the position to select. setListView and setHintText must be
 * called before the first touch, because touch handling uses both without null checks.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 字母索引栏
 */
public class SideBar extends View {
    private float letterHeight;
    private char[] letters;
    private Paint paint;
    private ListView listView;
    private SectionIndexer sectionIndexer = null;
    private TextView hintText;
    private float centerX;


    public SideBar(Context context) {
        super(context);
        initView();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private float dpToPx(float dpValue) {
        Context context = getContext();
        // Falls back to the system resources when there is no context.
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        return TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
    }

    private void initView() {
        // 27 entries: the letters A to Z, with '#' as the last index.
        this.letters = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
                'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
                'Y', 'Z', '#'};
        paint = new Paint();
        paint.setColor(Color.parseColor("#999999"));
        paint.setTypeface(Typeface.DEFAULT);
        // 12dp converted to pixels for the screen density, e.g. 24px at density 2.0.
        paint.setTextSize(dpToPx(12));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Reads the adapter at call time, so set the adapter on the list first. Once an indexer is
     * found here or on a touch it is kept, and replacing the list's adapter later does not update
     * it.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
        // The adapter is used directly only when it is a SectionIndexer. A null
        // result is retried from the wrapped adapter on touch.
        sectionIndexer = listView.getAdapter() instanceof SectionIndexer
                ? (SectionIndexer) listView.getAdapter() : null;
    }

    public void setHintText(TextView hintText) {
        this.hintText = hintText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw from the current height, e.g. 540px / 27 letters = 20px per
        // letter. onTouchEvent reads this cached value, which is still 0 before the first draw.
        letterHeight = (float) getHeight() / (float) letters.length;
        centerX = getMeasuredWidth() / 2f;
        for (int i = 0; i < letters.length; i++) {
            // Each letter's baseline sits at the bottom of its row, so letter i is drawn at (i +
            // 1) * letterHeight.
            float y = letterHeight + i * letterHeight;
            canvas.drawText(String.valueOf(letters[i]), centerX, y, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int index = 0;
        int y;
        y = (int) (event.getY());
        int height = (int) (letterHeight);
        // When letterHeight truncates to 0, because the view is not drawn yet or a row is under
        // 1px, the index stays 0 instead of dividing by zero.
        if (height != 0) {
            // Example: y = 95 with rows of 20 gives index 4, the letter 'E'.
            index = y / height;
        }

        // Touches outside the view's height are clamped to '#' at the bottom or 'A' at the top.
        if (index >= letters.length) {
            index = letters.length - 1;
        } else if (index < 0) {
            index = 0;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundResource(R.drawable.sn_im_sidebar_background_on);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText("" + letters[index]);
                if (listView.getAdapter() != null) {
                    // If the adapter is a HeaderViewListAdapter, its wrapped adapter is
                    // used as the indexer when the list adapter was not one.
                    ListAdapter ha = listView.getAdapter();
                    if (sectionIndexer == null) {
                        // The adapter, or the one it wraps, must implement SectionIndexer, or this
                        // cast throws ClassCastException.
                        sectionIndexer = (SectionIndexer) (ha instanceof HeaderViewListAdapter
                                ? ((HeaderViewListAdapter) ha).getWrappedAdapter() : ha);
                    }
                    // The letter char is widened to its code, e.g. 'A' becomes 65, and the indexer
                    // receives that value rather than a 0-based section number.
                    int position = sectionIndexer.getPositionForSection(letters[index]);
                    // -1 means the indexer has no position for the letter, and the list stays
                    // where it is.
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
                break;
            // Any other action, such as ACTION_UP or ACTION_CANCEL, restores the idle background
            // and hides the hint.
            default:
                //未按下时的背景
                setBackgroundResource(2131230909);
                hintText.setVisibility(View.INVISIBLE);
                break;
        }
        // Always consumes the event, so this view keeps receiving MOVE and UP for the whole
        // gesture.
        return true;
    }
}
