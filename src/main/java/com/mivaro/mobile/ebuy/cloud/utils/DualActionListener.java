/*
 * Two-way callback with one method for a confirm outcome and one for cancel.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

public interface DualActionListener {
	public void onConfirm();
	public void onCancel();
}
