/*
 * Pairs a user block with its grid view. getUserGrid returns null until setUserGrid has stored a
 * grid.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.widget.GridView;

class BlogListUserHolder {
    final BlogListUser user;
    private GridView userGrid;

    BlogListUserHolder(BlogListUser user) {
        this.user = user;
    }

    GridView getUserGrid() {
        return userGrid;
    }

    void setUserGrid(GridView userGrid) {
        this.userGrid = userGrid;
    }
}
