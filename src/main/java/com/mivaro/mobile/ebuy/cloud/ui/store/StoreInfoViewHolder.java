/*
 * Caches a store-info row's label and value text views.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.widget.TextView;

class StoreInfoViewHolder {

  TextView label;

  TextView value;
}
