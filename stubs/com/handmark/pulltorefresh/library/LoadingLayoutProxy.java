// Stand-in for the pull-to-refresh library: the header's label setter returned by getLoadingLayoutProxy().
package com.handmark.pulltorefresh.library;

import android.widget.TextView;

/**
 * Sets the "last updated" line of the pull header.
 */
public class LoadingLayoutProxy {

    private final TextView label;

    LoadingLayoutProxy(TextView label) {
        this.label = label;
    }

    /** Sets the last-updated label. */
    public void setLastUpdatedLabel(CharSequence text) {
        label.setText(text);
    }
}
