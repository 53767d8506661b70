/*
 * Caches the name, phone and address text views and the checkbox of one address row. The adapter
 * looks them up once per inflated row, keeps them as the row's tag and reuses them on recycling;
 * the item-click listener reads the checkbox through the same tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.widget.CheckBox;
import android.widget.TextView;

public class AddressViewHolder {

    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private CheckBox checkBox;

    public TextView getNameView() {
        return nameView;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public TextView getPhoneView() {
        return phoneView;
    }

    public void setPhoneView(TextView phoneView) {
        this.phoneView = phoneView;
    }

    public TextView getAddressView() {
        return addressView;
    }

    public void setAddressView(TextView addressView) {
        this.addressView = addressView;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }
}
