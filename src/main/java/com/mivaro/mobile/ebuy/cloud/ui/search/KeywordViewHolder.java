/*
 * Holds a keyword row's text view, kept as the row's tag for reuse.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.widget.TextView;

class KeywordViewHolder {
    TextView keywordView;
}
