// Stand-in for the pull-to-refresh library's base view, written from its callers: a vertical
// layout holding the wrapped view and its loading layouts (a status line and a last-updated line
// for the start, a status line for the end), which stand above and below the view unless the
// subclass places them (the list view makes them its header and footer rows). Pulling the wrapped
// view down at its top or up at its end (as the mode allows) starts a refresh and calls the listener.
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
    private final TextView endStatusView;
    private final LinearLayout headerLayout;
    private final LinearLayout footerLayout;
    private final LoadingLayoutProxy proxy;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean showIndicator = true;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A refresh starts as soon as a drag passes four times the scaled touch slop, unlike the
        // library, where the header follows the finger and the refresh starts on release once the
        // pull is far enough.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        statusView = line(context);
        updatedView = line(context);
        endStatusView = line(context);
        // hidden lines leave their layouts no height
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(VERTICAL);
        headerLayout.addView(statusView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerLayout.addView(updatedView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerLayout = new LinearLayout(context);
        footerLayout.addView(endStatusView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        proxy = new LoadingLayoutProxy(updatedView);
        refreshableView = createRefreshableView(context, attrs);
        if (!holdsLoadingLayouts()) {
            addView(headerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (!holdsLoadingLayouts()) {
            addView(footerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView line(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setVisibility(GONE);
        return line;
    }

    /** Whether the wrapped view holds the loading layouts itself (the list's header and footer rows). */
    protected boolean holdsLoadingLayouts() {
        return false;
    }

    /** The loading layout of the start: the status and last-updated lines. */
    protected final View getHeaderLayout() {
        return headerLayout;
    }

    /** The loading layout of the end: its status line. */
    protected final View getFooterLayout() {
        return footerLayout;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view is scrolled to its start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view is scrolled to its end. */
    protected abstract boolean isReadyForPullEnd();

    /** The wrapped view. */
    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The header's label setter. */
    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return proxy;
    }

    public final LoadingLayoutProxy getLoadingLayout() {
        return proxy;
    }

    /** Shows or hides the pull indicator. */
    public void setShowIndicator(boolean showIndicator) {
        // Here the flag only decides whether the last-updated line shows, unlike the library,
        // where it shows or hides a separate arrow indicator at the pulled edge.
        this.showIndicator = showIndicator;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Starts a refresh from the end the mode allows, as if the user had pulled. */
    public final void setRefreshing(boolean doScroll) {
        // doScroll is ignored in this stub, unlike the library, where true scrolls the refreshing
        // header into view; here the status lines only become visible.
        startRefresh(!mode.allowsStart() && mode.allowsEnd());
    }

    /** Ends the running refresh and hides the status line. */
    public final void onRefreshComplete() {
        refreshing = false;
        statusView.setVisibility(GONE);
        updatedView.setVisibility(GONE);
        endStatusView.setVisibility(GONE);
    }

    private void startRefresh(boolean fromEnd) {
        if (refreshing || mode == Mode.DISABLED) {
            return;
        }
        refreshing = true;
        TextView status = fromEnd ? endStatusView : statusView;
        status.setText("\u6b63\u5728\u5237\u65b0...");
        status.setVisibility(VISIBLE);
        if (!fromEnd && showIndicator && updatedView.getText().length() > 0) {
            updatedView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            if (fromEnd) {
                listener.onPullUpToRefresh(this);
            } else {
                listener.onPullDownToRefresh(this);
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
        // Always false, so the wrapped view keeps scrolling during a pull, unlike the library,
        // which takes over the gesture to move the header with the finger.
        return false;
    }
}
