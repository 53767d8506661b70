/*
 * Holds the toggle bar and title list that PhotoTitleListView finds in initViews. The getters
 * return null until the setters have run, and the scroll listener reaches the list through
 * owner.holder.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.widget.LinearLayout;
import android.widget.ListView;

class PhotoTitleListViewHolder {
    final PhotoTitleListView owner;
    private LinearLayout container;
    private ListView listView;

    PhotoTitleListViewHolder(PhotoTitleListView owner) {
        this.owner = owner;
    }

    LinearLayout getContainer() {
        return container;
    }

    void setContainer(LinearLayout container) {
        this.container = container;
    }

    void setListView(ListView childView) {
        this.listView = childView;
    }

    ListView getListView() {
        return listView;
    }
}
