/*
 * Reports the soft keyboard showing and hiding by watching the bottom edge this layout gets on
 * each layout pass. The first pass records that bottom as the full-height value and sends -1 to
 * the listener. Later, a bottom above the first value that differs from the previous pass sends
 * -3, and a return to the first value after that sends -2. The listener must be set before the
 * first layout to receive -1.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout {
    private static final String TAG = KeyboardLayout.class.getSimpleName();
    private PageSelectListener listener;
    private boolean keyboardVisible = false;
    private boolean initialized = false;
    private int previousBottom;
    private int initialBottom;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Posts a {@link ScrollToBottomTask} for the given views.
     *
     * @param scrollView
     * @param contentView
     */
    public static void scrollToView(View scrollView, final View contentView) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread. The task then runs on a later turn of that loop, not
        // immediately.
        Handler handler = new Handler();
        handler.post(new ScrollToBottomTask(scrollView, contentView));
    }


    public void setKeyboardStateListener(PageSelectListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!initialized) {
            initialized = true;
            initialBottom = b;
            previousBottom = b;
            if (listener != null)
                listener.onPageSelected(-1);
        }
        // Example: the first bottom is 1800 and the keyboard shrinks it to 1000, which is below
        // 1800 and differs from the previous value, so -3 is sent. A second pass at 1000 is
        // skipped by the previousBottom check, and going back to 1800 sends -2.
        if (initialized && initialBottom > b && b != previousBottom) {
            keyboardVisible = true;
            if (listener != null)
                listener.onPageSelected(-3);
            Log.w(TAG, "show keyboard.......");
        }
        // keyboardVisible must be set, so a pass at the first bottom with no shrink before it
        // sends nothing.
        if (initialized && keyboardVisible && initialBottom == b) {
            keyboardVisible = false;
            if (listener != null)
                listener.onPageSelected(-2);
            Log.w(TAG, "hide keyboard.......");
        }
        // Saved last, so the next pass compares against this one.
        previousBottom = b;
    }
}
