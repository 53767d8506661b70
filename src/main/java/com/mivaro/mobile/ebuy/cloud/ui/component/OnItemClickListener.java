/*
 * Callback for a click on an item of a ReboundAdapterView.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.view.View;

public interface OnItemClickListener {
	
	void onItemClick(ReboundAdapterView<?> parent, View view, int position, long id);
}
