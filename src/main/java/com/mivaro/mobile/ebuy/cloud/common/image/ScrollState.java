/*
 * Two scroll flags that ImageOnScrollListener sets together on every state change; isBusy reports
 * the inverse of idle, not of scrolling.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

public class ScrollState {
    private boolean scrolling;

    private boolean idle;

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    /** Busy while the list is not idle. */
    public boolean isBusy() {
        return !idle;
    }


}
