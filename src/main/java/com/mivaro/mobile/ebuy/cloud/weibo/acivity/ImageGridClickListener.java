/*
 * Handles taps on the post image grid. Only the cell just past the last image, whose position
 * equals the image count, opens image selection. E.g. with 2 images, position 2 hides the keyboard
 * and starts selection under request code 11, while positions 0 and 1 do nothing.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 图片GridView选择点击处理
 * 
 */
class ImageGridClickListener implements AdapterView.OnItemClickListener {

    final EditWeiboAcitivity activity;

    ImageGridClickListener(EditWeiboAcitivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.blog.getImgList().size()) {
            activity.hideKeyboard();
            activity.startActivityForResult(
                    BlogImageSelectAcitivity.newIntent(activity, null), 11);
        }
    }

}
