/*
 * Context menu info carrying the target view, item position and row id for an item; the fields are
 * set through setters and have no getters here.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.view.ContextMenu;
import android.view.View;

public class ReboundContextMenuInfo implements ContextMenu.ContextMenuInfo {
	
	private View targetView;
	
	private int position;
	
	private long id;
	
	public ReboundContextMenuInfo(View targetView, int position, long id) {
		this.setTargetView(targetView);
		this.setPosition(position);
		this.setId(id);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTargetView(View targetView) {
		this.targetView = targetView;
	}
}
