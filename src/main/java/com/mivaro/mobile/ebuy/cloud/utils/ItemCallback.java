/*
 * Callback interface for an item click, given the parent, row view, position and item.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.View;
import android.view.ViewGroup;

public interface ItemCallback {
    void onItemClick(ViewGroup parent, View view, int position, Object item);
}
