/*
 * Carries one icon-and-label row: a drawable resource id and a text. IconTextAdapter reads these
 * from the package-visible fields directly.
 */
package com.mivaro.mobile.ebuy.cloud.im.adapter;

public class IconTextItem {
    int iconResId;
    String text;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
