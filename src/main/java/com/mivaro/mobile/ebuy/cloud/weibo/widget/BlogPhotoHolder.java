/*
 * Keeps the flipper, photo grid, title list and child grid of one photo view, so they can be
 * fetched again without searching the view tree. Each setter stores a view and the matching getter
 * returns it as is. The constructor sets only the owning photo view, so every getter returns null
 * until its setter has run.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.widget.GridView;
import android.widget.ViewFlipper;

class BlogPhotoHolder {
    final BlogPhotoView photoView;
    private ViewFlipper flipper;
    private GridView photoGrid;
    private PhotoTitleListView titleList;
    private PhotoChildGridView childGrid;

    BlogPhotoHolder(BlogPhotoView photoView) {
        this.photoView = photoView;
    }

    ViewFlipper getFlipper() {
        return flipper;
    }

    void setPhotoGrid(GridView photoGrid) {
        this.photoGrid = photoGrid;
    }

    void setChildGrid(PhotoChildGridView childGrid) {
        this.childGrid = childGrid;
    }

    void setTitleList(PhotoTitleListView titleList) {
        this.titleList = titleList;
    }

    void setFlipper(ViewFlipper flipper) {
        this.flipper = flipper;
    }

    GridView getPhotoGrid() {
        return photoGrid;
    }

    PhotoTitleListView getTitleList() {
        return titleList;
    }

    PhotoChildGridView getChildGrid() {
        return childGrid;
    }
}
