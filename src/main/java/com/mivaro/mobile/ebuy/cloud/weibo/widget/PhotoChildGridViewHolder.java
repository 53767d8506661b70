/*
 * Holds the toggle bar, name label and grid that PhotoChildGridView finds once in initViews. The
 * getters return null until the matching setter has run. The package-private access lets
 * PhotoChildScrollListener reach the grid through its owner.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PhotoChildGridViewHolder {
    final PhotoChildGridView owner;
    private TextView nameView;
    private LinearLayout container;
    private GridView gridView;

    PhotoChildGridViewHolder(PhotoChildGridView owner) {
        this.owner = owner;
    }

    LinearLayout getContainer() {
        return container;
    }

    void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    void setContainer(LinearLayout container) {
        this.container = container;
    }

    void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    TextView getNameView() {
        return nameView;
    }

    GridView getGridView() {
        return gridView;
    }
}
