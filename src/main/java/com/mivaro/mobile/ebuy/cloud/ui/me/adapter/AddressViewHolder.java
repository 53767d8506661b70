/*
 * Holds the four text views of one address row, filled once by AddressListAdapter when the row is
 * inflated.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.widget.TextView;

class AddressViewHolder {
    
    final AddressListAdapter adapter;
    
    AddressViewHolder(AddressListAdapter adapter) {
        this.adapter = adapter;
    }
    
    TextView nameView;
    TextView telView;
    TextView addressView;
    TextView defaultView;
}
