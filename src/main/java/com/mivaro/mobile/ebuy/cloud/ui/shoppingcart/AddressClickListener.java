/*
 * Handles taps on the two address rows of the cart's delivery screen by opening another screen for
 * a result. Tapping the address row has two outcomes. When the activity reports no address, it
 * clears the stored address table and opens an editor for a new address. Otherwise it opens a
 * chooser seeded with the current address id. Tapping the area row opens the area picker. Each
 * launch passes a city code and its own request code, so returning results can be told apart.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.ui.area.AreaActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.EditReceivingAddressActivity;

/**
 * 在购物车中，产品收货地址点击事件
 */
class AddressClickListener implements View.OnClickListener {
    final GoodsTransportAddressInfoActivity activity;

    AddressClickListener(
            GoodsTransportAddressInfoActivity goodsTransportAddressInfoActivity) {
        this.activity = goodsTransportAddressInfoActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.edittext_addressinfo_content:
            if(activity.addressEmpty) {
            	// Passes no selection, so all of table_address is cleared before the new address
            	// is entered.
            	activity.dbHelper.delete("table_address", null, null);
            	StorePlusApplication.getInstance().addressSource=2;
            	Intent intent_edit = new Intent();
            	intent_edit.putExtra("productCityCode", activity.cartCityCode);
            	intent_edit.setClass(activity,EditReceivingAddressActivity.class);
            	activity.startActivityForResult(intent_edit, 60);
            }
            else {
            	intent = new Intent();
	            intent.setClass(activity,ChangeReceivingAddressActivity.class);
	            intent.putExtra("productCityCode", activity.cartCityCode);	            
	            intent.putExtra("addressId", activity.addressId);
	            activity.startActivityForResult(intent, 30);
            }
            break;
        case R.id.edittext_area_layout:
            intent = new Intent();
            intent.setClass(activity, AreaActivity.class);
            intent.putExtra("store", "transport");
            // The picker starts from the cart's city code when useProductCityCode is set, also
            // setting areaSource to 2; otherwise it starts from the area city code already chosen.
            if(activity.useProductCityCode){
	            intent.putExtra("cityCode", activity.cartCityCode);
	            StorePlusApplication.getInstance().areaSource = 2;
            }else{
            	intent.putExtra("cityCode", activity.areaCityCode);
            }
            activity.startActivityForResult(intent, 50);
            break;
        }
    }
}
