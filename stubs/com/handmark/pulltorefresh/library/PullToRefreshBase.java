// Stand-in for the pull-to-refresh library's base view, written from its callers: a vertical
// layout holding a status line and the wrapped view. Pulling the wrapped view down at its top or
// up at its end (as the mode allows) starts a refresh and calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** The direction the view scrolls in (the loading layouts are built for one). */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    private final T refreshableView;
    private final TextView statusView;
    private final TextView updatedView;
    private final LoadingLayoutProxy proxy;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private i<T> listener;
    private boolean showIndicator = true;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        statusView.setVisibility(GONE);
        updatedView = new TextView(context);
        updatedView.setGravity(Gravity.CENTER);
        updatedView.setVisibility(GONE);
        proxy = new LoadingLayoutProxy(updatedView);
        refreshableView = createRefreshableView(context, attrs);
        addView(statusView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(updatedView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view is scrolled to its start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view is scrolled to its end. */
    protected abstract boolean isReadyForPullEnd();

    /** The wrapped view. */
    public final T k() {
        return refreshableView;
    }

    /** The header's label setter. */
    public final LoadingLayoutProxy i() {
        return proxy;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return proxy;
    }

    public final LoadingLayoutProxy getLoadingLayout() {
        return proxy;
    }

    /** Shows or hides the pull indicator. */
    public void a(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void a(Mode mode) {
        setMode(mode);
    }

    public final void a(i<T> listener) {
        this.listener = listener;
    }

    /** Starts a refresh from the end the mode allows, as if the user had pulled. */
    public final void d(boolean doScroll) {
        startRefresh(!mode.allowsStart() && mode.allowsEnd());
    }

    public final void onRefreshComplete() {
        q();
    }

    /** Ends the running refresh and hides the status line. */
    public final void q() {
        refreshing = false;
        statusView.setVisibility(GONE);
        updatedView.setVisibility(GONE);
    }

    private void startRefresh(boolean fromEnd) {
        if (refreshing || mode == Mode.DISABLED) {
            return;
        }
        refreshing = true;
        statusView.setText("\u6b63\u5728\u5237\u65b0...");
        statusView.setVisibility(VISIBLE);
        if (showIndicator && updatedView.getText().length() > 0) {
            updatedView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            if (fromEnd) {
                listener.b(this);
            } else {
                listener.a(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!refreshing && dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
                    startRefresh(false);
                } else if (!refreshing && -dy > touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
                    startRefresh(true);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
