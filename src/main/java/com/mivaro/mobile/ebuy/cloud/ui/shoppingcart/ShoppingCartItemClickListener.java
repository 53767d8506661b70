/*
 * Deletes one cart product on click: unless the cart screen is busy, it calls deleteProduct with
 * the captured list and position, then sends message 331 to the screen's handler. The position is
 * fixed at construction, so each row needs its own listener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Message;
import android.view.View;

import java.util.List;

class ShoppingCartItemClickListener implements View.OnClickListener {

    final ShoppingCartActivity activity;
    private final List items;
    private final int position;

    ShoppingCartItemClickListener(final ShoppingCartActivity activity,
                                  final List items, final int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isBusy) {
            activity.deleteProduct(items, position);
            Message msg = new Message();
            msg.what = 331;
            activity.handler.sendMessage(msg);
        }
    }
}
