package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.MotionEvent;
import android.view.View;

/**
 * 购物车列表点击触摸监听
 */
class ItemTouchFocusListener implements View.OnTouchListener {
    
    ItemTouchFocusListener(final ShoppingCartAdapter adapter) {
        this.adapter = adapter;
    }
    
    final ShoppingCartAdapter adapter;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The packed group and child position is recorded on finger-up so getChildView can
            // restore focus to the same field. Returning false lets the EditText handle the touch
            // as usual.
            adapter.focusedPosition = (Long) v.getTag();
        }
        return false;
    }
}
