/*
 * Callback for a long click on an item; returns a boolean result.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.view.View;

public interface OnItemLongClickListener {
	
	boolean onItemLongClick(ReboundAdapterView<?> parent, View view, int position, long id);
}
