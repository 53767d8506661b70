/*
 * Makes the address list single-choice. A tap toggles the row's checkbox, clears every entry in
 * the adapter's static checked map, and then marks only the tapped position if its box ended up
 * checked. listPosition becomes 1 with editPosition set to that row, or 0 when the tap unchecked
 * it; this value gates the edit, delete and confirm buttons. notifyDataSetChanged then redraws
 * every row from the map.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;
import android.widget.AdapterView;

class ChangeAddressItemClickListener implements AdapterView.OnItemClickListener {

    final ChangeReceivingAddressActivity activity;

    ChangeAddressItemClickListener(final ChangeReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressViewHolder addressViewHolder = (AddressViewHolder) view.getTag();
        // 重置，确保最多只有一项被选中
        addressViewHolder.getCheckBox().toggle();
        int size = activity.addressData.getAddresses().size();
        for (int i = 0; i < size; i++) {
            AddressListAdapter.getCheckedStates().put(i, false);
        }
        if (addressViewHolder.getCheckBox().isChecked()) {
            AddressListAdapter.getCheckedStates().put(position, true);
            activity.listPosition = 1;
            activity.editPosition = position;
        } else {
            AddressListAdapter.getCheckedStates().put(position, false);
            activity.listPosition = 0;
        }
        activity.adapter.notifyDataSetChanged();
    }
}
