// Stand-in for the pull-to-refresh library's last-item-visible listener (the name the callers use).
package com.handmark.pulltorefresh.library;

/**
 * Called when the last item of the list comes into view.
 */
public interface OnLastItemVisibleListener {

    void onLastItemVisible();
}
