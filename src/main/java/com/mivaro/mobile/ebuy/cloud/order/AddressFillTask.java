/*
 * Runs on the Handler's thread when an address save reply contains addressNo, copying the returned
 * address fields into the owning AddressSaver's addressHolder. An empty addressNo, or any
 * exception while reading the reply, sends message 5 instead.
 */
package com.mivaro.mobile.ebuy.cloud.order;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.Map;

class AddressFillTask implements Runnable {
	/**
	 * Raw map from the server reply; each value is cast to JSONDataHolder, so a missing key or
	 * another value type ends in the catch block.
	 */
	private final Map data;
	final AddressSaver owner;

	AddressFillTask(AddressSaver owner, Map d) {
		this.owner = owner;
		data = d;
	}

	@Override
	public void run() {
		try {
			String addressNo = ((JSONDataHolder) data.get("addressNo"))
					.getString();
			if (!TextUtils.isEmpty(addressNo)) {
				// When fromAddressPage is false, a non-empty addressNo is accepted but nothing is
				// copied and no message is sent.
				if (owner.fromAddressPage) {
					owner.addressHolder.recipient = ((JSONDataHolder) data
							.get("recipient")).getString();
					owner.addressHolder.tel = ((JSONDataHolder) data.get("tel"))
							.getString();
					owner.addressHolder.addressContent = ((JSONDataHolder) data
							.get("addressContent"))
							.getString();
					owner.addressHolder.addressNo = ((JSONDataHolder) data
							.get("addressNo")).getString();
					owner.addressHolder.city = ((JSONDataHolder) data
							.get("city")).getString();
					owner.addressHolder.province = ((JSONDataHolder) data
							.get("province")).getString();
					owner.addressHolder.district = ((JSONDataHolder) data
							.get("district")).getString();
					owner.addressHolder.town = ((JSONDataHolder) data
							.get("town")).getString();
				}
			} else {
				owner.handler
						.sendEmptyMessage(5);
			}
		} catch (Exception e) {
			owner.handler.sendEmptyMessage(5);
			LogUtil.logMessage2(this, e.getMessage());
		}
	}
}
