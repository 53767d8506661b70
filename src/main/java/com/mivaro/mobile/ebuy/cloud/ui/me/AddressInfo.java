package com.mivaro.mobile.ebuy.cloud.ui.me;

/**
 * The address the server returns after an add or an edit, filled in by AddressSaver or
 * AddressUpdater and read back by the edit screen's handler.
 */
public class AddressInfo {
	public String recipient;
	public String tel;
	public String addressContent;
	public String addressNo;
	public String province;
	public String city;
	public String district;
	public String town;
}
