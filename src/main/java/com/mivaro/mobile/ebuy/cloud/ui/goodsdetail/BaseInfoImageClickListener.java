/*
 * When a gallery image is tapped, opens DetailImageSwitcherActivity for the current product,
 * passing the product code and an image count of at least one.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class BaseInfoImageClickListener implements OnItemClickListener {
    final BaseInfoActivity activity;

    BaseInfoImageClickListener(BaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Nothing happens unless checkNetwork returns false. In that case, a missing product or a
        // negative image count shows a no-images toast instead.
        if (!activity.checkNetwork()) {
            if (activity.product != null && activity.product.getImageNum() >= 0) {
                Intent intent = new Intent();
                intent.setClass(activity,
                        DetailImageSwitcherActivity.class);
                // A count of zero is sent as 1, so the switcher gets a positive count; for
                // example, 0 becomes 1 while 4 stays 4.
                if (activity.product.getImageNum() <= 0) {
                    intent.putExtra("imageNum", 1);
                } else {
                    intent.putExtra("imageNum", activity.product.getImageNum());
                }
                intent.putExtra("productCode", activity.product.getProductCode());
                activity.startActivity(intent);
            } else {
                activity.showToast("暂无图片");
            }
        }
    }
}
