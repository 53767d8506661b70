/*
 * Caches one order row's child views so a recycled row can be rebound without new findViewById
 * lookups. buildItemView fills it once and stores it as the row's tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
    
    TextView orderNoView;
    
    TextView timeView;

    ImageView productImage;
    
    TextView productNameView;

    TextView itemCountView;

    TextView deliveryView;

    Button actionButton;
    
    View actionContainer;

    TextView consigneeView;
    
    TextView addressView;
    
    TextView invoiceView;

    OrderViewHolder() {
        
    }
}
