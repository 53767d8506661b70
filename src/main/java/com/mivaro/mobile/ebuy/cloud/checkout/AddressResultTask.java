/*
 * Runs on the Handler's thread to copy the address list from a parsed reply into the owner's
 * holders. With hasSelectedAddress set, it fills addressAdapter and shows the second address in
 * its three text views, or marks noAddressFound when fewer than two addresses exist. Otherwise it
 * passes the list to selectListener and adds a combined "address" entry to each address map. Any
 * exception in either branch sends message 10 through the owner's Handler.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;

import java.util.Map;

class AddressResultTask implements Runnable{
	/**
	 * Raw map of the parsed reply, so each lookup below casts its value to JSONDataHolder.
	 */
	private final Map result;
    AddressResultTask(AddressQueryProcessor owner, Map resultJSONs) {
        this.owner=owner;
        result=resultJSONs;
    }
    final AddressQueryProcessor owner;
 @Override
public void run() {
	if (owner.hasSelectedAddress) {
        try {
            // A missing or empty "address" list counts as no address found.
            if (((DefaultJSONParser.JSONDataHolder)result.get("address")).getList() != null &&
            		((DefaultJSONParser.JSONDataHolder)result.get("address")).getList().size() > 0) {
            	owner.addressAdapter.setAddressList(((DefaultJSONParser.JSONDataHolder)result.get("address")).getList());
                // The entry at index 1 (the second address) is shown, not the first; a list of
                // exactly one address is also treated as no address found.
                if (owner.addressAdapter.getAddressList().size()>=2) {
                	StringBuffer mBuffer = new StringBuffer();
                    LogUtil.logError("mAddressQueryComponent.mList", "===========" + owner.addressAdapter.getAddressList().size());
                    // Joins the five parts with no separator; provinceName A, cityName B,
                    // districtName C, townName D and addressContent E give "ABCDE".
                    mBuffer.append(((DefaultJSONParser.JSONDataHolder)((Map)owner.addressAdapter.getAddressList().get(1)).get("provinceName")).getString())
                            .append(((DefaultJSONParser.JSONDataHolder)((Map)owner.addressAdapter.getAddressList().get(1)).get("cityName")).getString())
                            .append(((DefaultJSONParser.JSONDataHolder)((Map)owner.addressAdapter.getAddressList().get(1)).get("districtName")).getString())
                            .append(((DefaultJSONParser.JSONDataHolder)((Map)owner.addressAdapter.getAddressList().get(1)).get("townName")).getString())
                            .append(((DefaultJSONParser.JSONDataHolder)((Map)owner.addressAdapter.getAddressList().get(1)).get("addressContent")).getString());
                    // The three views receive recipient, tel and the joined address, in that
                    // order.
                    owner.addressAdapter.getFirstTextView().setText(((DefaultJSONParser.JSONDataHolder)((Map)owner.addressAdapter.getAddressList().get(1)).get("recipient")).getString());
                    owner.addressAdapter.getSecondTextView().setText(((DefaultJSONParser.JSONDataHolder)((Map)owner.addressAdapter.getAddressList().get(1)).get("tel")).getString());
                    owner.addressAdapter.getThirdTextView().setText(mBuffer.toString());
                    // The selected values come from the same second entry: its addressNo and its
                    // city field.
                    owner.addressAdapter.setSelectedDistrict(((DefaultJSONParser.JSONDataHolder)((Map)owner.addressAdapter.getAddressList().get(1)).get("addressNo")).getString());
                    owner.addressAdapter.setSelectedMode(((DefaultJSONParser.JSONDataHolder)((Map)owner.addressAdapter.getAddressList().get(1)).get("city")).getString());

                } else if(owner.addressAdapter.getAddressList().size()==1){
                    owner.noAddressFound=true;
                }
            } else {
            	owner.noAddressFound=true;
            }
            
        } catch (Exception e) {
            owner.handler.sendEmptyMessage(10);
            e.printStackTrace();
        }
    } else {
        try {
            // Hands the raw list to selectListener, then changes each entry map in place, so the
            // listener sees the added "address" key.
            owner.selectListener.setAddresses(((DefaultJSONParser.JSONDataHolder)result.get("address")).getList());
            int size = owner.selectListener.getAddresses().size();
            for (int i = 0; i < size; i++) {
                // Builds the same province-city-district-town-content string as the other branch,
                // once for each address.
                StringBuffer mBuffer = new StringBuffer()
                		.append(((DefaultJSONParser.JSONDataHolder)((Map)owner.selectListener.getAddresses().get(i)).get("provinceName")).getString())
                        .append(((DefaultJSONParser.JSONDataHolder)((Map)owner.selectListener.getAddresses().get(i)).get("cityName")).getString())
                        .append(((DefaultJSONParser.JSONDataHolder)((Map)owner.selectListener.getAddresses().get(i)).get("districtName")).getString())
                        .append(((DefaultJSONParser.JSONDataHolder)((Map)owner.selectListener.getAddresses().get(i)).get("townName")).getString())
                        .append(((DefaultJSONParser.JSONDataHolder)((Map)owner.selectListener.getAddresses().get(i)).get("addressContent")).getString());
                // Overwrites the map's "address" key on each entry with the joined string wrapped
                // in a new holder.
                DefaultJSONParser.JSONDataHolder mHolder = new DefaultJSONParser.JSONDataHolder(mBuffer.toString());
                ((Map)owner.selectListener.getAddresses().get(i)).put("address", mHolder);
            }
        } catch (Exception e) {
            // Unlike the other branch, this one sends message 10 without printing the exception.
            owner.handler.sendEmptyMessage(10);
        }
    }
}

}
