package com.mivaro.mobile.ebuy.cloud.widget;

/**
 * Callback for the index of the page just selected.
 */
public interface PageSelectListener {

    /**
     * 页面选择
     *
     * @param position 位置
     */
    void onPageSelected(final int position);
}
