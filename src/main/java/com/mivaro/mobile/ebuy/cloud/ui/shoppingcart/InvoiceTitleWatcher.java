package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the invoice title as typed by the user, so a later address no longer overwrites it.
 * setInvoiceText detaches this watcher while it sets the title itself.
 */
class InvoiceTitleWatcher implements TextWatcher {

    final GoodsTransportAddressInfoActivity activity;

    InvoiceTitleWatcher(GoodsTransportAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.invoiceTitleEdited = true;
    }
}
