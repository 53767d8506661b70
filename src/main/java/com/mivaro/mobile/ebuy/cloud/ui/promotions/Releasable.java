/*
 * Contract for objects that keep an image cache and can release it on request; GoodsGridAdapter
 * implements it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

public abstract interface Releasable {
    public abstract void releaseImageCache();
}
