/*
 * Cancel action for the delete-confirm dialog that ChangeAddressClickListener builds; clicking it
 * runs no code of its own.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

class ChangeAddressNoOpClickListener implements View.OnClickListener {

    final ChangeAddressClickListener owner;

    ChangeAddressNoOpClickListener(final ChangeAddressClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
