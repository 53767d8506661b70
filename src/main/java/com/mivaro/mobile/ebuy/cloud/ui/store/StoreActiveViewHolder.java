/*
 * Holds one activity row's image and text views, kept in the row's tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.widget.ImageView;
import android.widget.TextView;

class StoreActiveViewHolder {

	ImageView image;

	TextView text;
}
