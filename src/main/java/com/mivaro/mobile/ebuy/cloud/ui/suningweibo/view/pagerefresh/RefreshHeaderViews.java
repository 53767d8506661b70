/*
 * Holder that groups the header's three layouts, an action button and a footer layout so code in
 * this package can reach them.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh;

import android.widget.Button;
import android.widget.LinearLayout;

public final class RefreshHeaderViews {
	LinearLayout topLayout;
	LinearLayout middleLayout;
	LinearLayout bottomLayout;
	Button actionButton;
	LinearLayout footerLayout;
}
