/*
 * Callback for selection of an item in a ReboundAdapterView, or for no selection.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.view.View;

public interface OnItemSelectedListener {
	
	void onItemSelected(ReboundAdapterView<?> parent, View view, int position, long id);
	
	void onNothingSelected(ReboundAdapterView<?> parent);
}
