/*
 * Opens the target of a tapped activity in MyLifeListActivity. Barcode-type entries start
 * BeforeScanActivity, and all others open UnifyWebView with a BlogActivityBean built from the
 * item.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreActiveBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;

/**
 * 列表项点击事件
 *
 */
class LifeListItemClickListener implements AdapterView.OnItemClickListener {

    final MyLifeListActivity activity;

    LifeListItemClickListener(MyLifeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the tapped row index and is used directly into activities, so that list must
        // match the adapter's rows one to one.
        StoreActiveBean tem = activity.activities.get(arg2);
        if ("2".equals(tem.getActType())) {// 条码
            activity.startActivity(new Intent(activity, BeforeScanActivity.class));
        } else {
            Intent intent = new Intent(activity, UnifyWebView.class);
            // The bean copies the target URL, the image, and the description as title. It marks
            // activity type "6", keeps the original act type in expand1 and uses share type 2.
            // UnifyWebView reads it under the "WeiBoActivityBean" key.
            BlogActivityBean bean = new BlogActivityBean();
            bean.setActivityType(String.valueOf(6));
            bean.setActivityUrl(tem.getTargetUrl());
            bean.setActivityImgUrl(tem.getImgUrl());
            bean.setActivityTitle(tem.getActDesc());

            bean.setExpand1(String.valueOf(tem.getActType()));
            bean.setShareType(2);
            intent.putExtra("WeiBoActivityBean", bean);
            activity.startActivity(intent);
        }
    }
}
