/*
 * Caches the three views of a clerk row so ClerkAdapter can refill recycled rows without looking
 * them up again.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.clerk;

import android.widget.ImageView;
import android.widget.TextView;

class ClerkViewHolder {
	ImageView image;
	TextView nickname;
	TextView specialties;
}
