/*
 * A Dialog that lists coupons in a ListView through a CouponAdapter. listView is only assigned in
 * onCreate from the coupon_list_dialog layout, so setItemClickListener and setCoupons must come
 * after the dialog has been created; called earlier, they meet a null listView.
 */
package com.mivaro.mobile.ebuy.cloud.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.SearchTicketResponse.Coupon;
import com.mivaro.mobile.ebuy.cloud.im.adapter.CouponAdapter;

import java.util.List;

public class CouponListDialog extends Dialog {

    private ListView listView;
    private Context context;

    public CouponListDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CouponListDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Each call installs a new adapter and replaces the previous list.
     */
    public void setCoupons(List<Coupon> coupons) {
        CouponAdapter adapter = new CouponAdapter(context, coupons);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.coupon_list_dialog);
        listView = (ListView) findViewById(R.id.coupon_listview);
    }

}
