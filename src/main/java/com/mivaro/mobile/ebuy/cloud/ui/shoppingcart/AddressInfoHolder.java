/*
 * Holds the address-picking state of a GoodsTransportAddressInfoActivity: a list of address
 * records, each a map from key to JSONDataHolder, three TextViews taken from the activity's
 * layout, and the selected mode, district, address number and city code as strings. initViews
 * fills the list and the view fields; until it or the matching setters run, each getter returns
 * null. SubmitClickListener later reads the receiver name and phone from the first and second
 * TextViews, so those views must be bound before a non-pickup order is submitted.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressInfoHolder {
    /**
     * The activity is kept so initViews can look up views in its content view.
     */
    final GoodsTransportAddressInfoActivity activity;

    public AddressInfoHolder(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    //--------------------------Members--------------------------------
    private List<Map<String, JSONDataHolder>> addressList;

    private TextView firstTextView;

    private TextView secondTextView;

    private TextView thirdTextView;

    private String selectedMode;

    private String selectedDistrict;

    private String addressNo;

    private String cityCode;

//=======================Accessors==============================

    public void setFirstTextView(TextView firstTextView) {
        this.firstTextView = firstTextView;
    }

    public void setSelectedMode(String selectedMode) {
        this.selectedMode = selectedMode;
    }

    public void setAddressList(List<Map<String, JSONDataHolder>> addressList) {
        this.addressList = addressList;
    }

    public List<Map<String, JSONDataHolder>> getAddressList() {
        return addressList;
    }

    public void setSecondTextView(TextView secondTextView) {
        this.secondTextView = secondTextView;
    }

    public void setSelectedDistrict(String selectedDistrict) {
        this.selectedDistrict = selectedDistrict;
    }

    public TextView getFirstTextView() {
        return firstTextView;
    }

    public void setThirdTextView(TextView thirdTextView) {
        this.thirdTextView = thirdTextView;
    }

    public TextView getSecondTextView() {
        return secondTextView;
    }

    public TextView getThirdTextView() {
        return thirdTextView;
    }

    public String getSelectedMode() {
        return selectedMode;
    }

    public String getSelectedDistrict() {
        return selectedDistrict;
    }

    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public String getAddressNo() {
        return addressNo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    //---------------Methods------------------------------------------

    void initViews() {
        // A fresh empty list replaces any earlier one, so calling initViews again drops addresses
        // already loaded.
        setAddressList(new ArrayList<Map<String, JSONDataHolder>>());
        // findViewById returns null when the id is not in the current layout, so this must run
        // after the activity has set its content view.
        setFirstTextView((TextView) activity.findViewById(2131493236));
        setSecondTextView((TextView) activity.findViewById(2131493237));
        setThirdTextView((TextView) activity.findViewById(2131493239));
    }
}
