/*
 * Backs the address ListView by binding each record's recipient, tel and address text and a
 * checkbox to a recycled row. Row check state lives in one static map keyed by list position,
 * which ChangeAddressItemClickListener rewrites before calling notifyDataSetChanged. getView then
 * redraws every box from that map.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListAdapter extends BaseAdapter {

    private List<Map<String, JSONDataHolder>> addresses;
    private LayoutInflater inflater;

    /**
     * Static, so all adapter instances and the item-click listener share one position-to-checked
     * map; a new adapter overwrites keys 0 to size-1 and leaves any higher keys from an earlier,
     * longer list in place.
     */
    private static HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

    public AddressListAdapter(Context context, List<Map<String, JSONDataHolder>> addresses,
        boolean defaultAddr) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.addresses = addresses;
        // With defaultAddr true, the first record is removed from the caller's own list, not a
        // copy. The list shared through AddressDataHolder therefore shrinks too, and every later
        // index is shifted down by one.
        if (defaultAddr) {
            this.addresses.remove(0);
        }
        // Runs after the removal above, so only positions still in the list are reset to
        // unchecked.
        initCheckedStates();
    }

    public static HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    private void initCheckedStates() {
        int size = addresses.size();
        for (int i = 0; i < size; i++) {
            AddressListAdapter.getCheckedStates().put(i, false);
        }
    }

    public Map<String, JSONDataHolder> getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a row's id changes when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;
        // Only a fresh row is inflated and searched for its four views; a recycled row reuses the
        // AddressViewHolder stored as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.change_address_item, null);

            viewHolder = new AddressViewHolder();
            viewHolder.setNameView((TextView) convertView.findViewById(R.id.name));
            viewHolder.setPhoneView((TextView) convertView.findViewById(R.id.phone));
            viewHolder.setAddressView((TextView) convertView.findViewById(R.id.address));
            viewHolder.setCheckBox((CheckBox) convertView.findViewById(R.id.ckBox));
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        // The checkbox is set on every bind because a recycled row still shows its previous
        // position's state; a position with no entry in checkedStates would unbox null here.
        viewHolder.getCheckBox().setChecked(checkedStates.get(position).booleanValue());

        // Reads the recipient, tel and address fields of the record at this position as strings.
        viewHolder.getNameView().setText(getAddress(position).get("recipient").getString());
        viewHolder.getPhoneView().setText(getAddress(position).get("tel").getString());
        viewHolder.getAddressView().setText(getAddress(position).get("address").getString());

        return convertView;
    }

}
