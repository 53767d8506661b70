/*
 * Supplies PinnedExpandableListView with a header state (0 hidden, 1 pinned, 2 pushed) and fills
 * in the header at the given alpha.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view;

import android.view.View;

public interface PinnedHeaderAdapter {
	
	/** 将Header值设置指定值*/
	void configureHeader(View header, int groupPosition, int childPosition, int alpha);
	/** 状态 */
    int getHeaderState(int groupPosition, int childPosition);
}
