/*
 * Callback that returns a width for the tab at a given position.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

public interface TabWidthProvider {

    int getTabWidth(int positon);
}
