/*
 * Map popup for one shop, shown full width with wrapped height and a top-to-bottom animation. It
 * fills in name and address and shows the appoint button only when the shop's isAppoint is exactly
 * "Y". The close and detail buttons are wired once in the constructor. context and shop are
 * package-private because the click listeners read them at click time, so after updateShop swaps
 * the shop they act on the new one without being reattached.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.d;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.SuningShopBean;

/**
 * 地图服务提示弹出框
 */

public class ShopPopupWindow extends PopupWindow{
    Context context;
    SuningShopBean shop;
    private View contentView;
    private TextView nameView,addressView;
    private Button closeButton,detailButton,appointButton;

    public ShopPopupWindow(Activity context,SuningShopBean shop) {
        super(context);
        this.context = context;
        this.shop = shop;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.shop_service_popupwindow, null);
        closeButton=(Button)contentView.findViewById(R.id.btn_close);
        appointButton=(Button)contentView.findViewById(R.id.btn_appoint);
        detailButton=(Button)contentView.findViewById(R.id.btn_detail);
        nameView = (TextView) contentView.findViewById(R.id.txt_name);
        addressView = (TextView) contentView.findViewById(R.id.txt_address);

        //初始化
        nameView.setText(this.shop.getStoreName());
        addressView.setText(this.shop.getStoreAddress());
        // Any value other than "Y", including null, hides the appoint button.
        if ("Y".equals(this.shop.getIsAppoint())) {
            appointButton.setVisibility(View.VISIBLE);
            appointButton.setOnClickListener(new AppointWebOpenListener(this));
        } else {
            appointButton.setVisibility(View.GONE);
        }

        //各种事件处理
        closeButton.setOnClickListener(new DismissClickListener(this));
        detailButton.setOnClickListener(new StoreDetailClickListener(this));

        //设置弹框属性
        this.setContentView(contentView);
        // Not focusable, so the activity beneath keeps input focus.
        this.setFocusable(false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(null);
        this.setAnimationStyle(R.style.PopupAnimationTopToBottom);
    }
    /**
     * Only the name, the address and the appoint button are refreshed, and shop must be non-null.
     * When the new shop has no appointment the button is hidden but keeps any listener set
     * earlier.
     */
    public void updateShop(SuningShopBean shop){
        this.shop = shop;
        //初始化
        nameView.setText(this.shop.getStoreName());
        addressView.setText(this.shop.getStoreAddress());
        if ("Y".equals(this.shop.getIsAppoint())) {
            appointButton.setVisibility(View.VISIBLE);
            appointButton.setOnClickListener(new ShopAppointClickListener(this));
        } else {
            appointButton.setVisibility(View.GONE);
        }
    }
}
