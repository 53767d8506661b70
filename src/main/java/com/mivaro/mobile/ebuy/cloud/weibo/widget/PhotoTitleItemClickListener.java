/*
 * Forwards a tapped row to the owner's photoView. The row position indexes owner.images directly,
 * so list rows and images must stay in the same order.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.view.View;
import android.widget.AdapterView;

class PhotoTitleItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoTitleListView owner;

    PhotoTitleItemClickListener(PhotoTitleListView view) {
        owner = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.photoView.showImage(owner.images.get(position));
    }

}
