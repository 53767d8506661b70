/*
 * Holds the avatar, type icon, section letter, name and specialty views of one contact list row.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.ImageView;
import android.widget.TextView;

class ContactItemHolder {
    ImageView avatar;
    ImageView typeIcon;
    TextView sectionLetter;
    TextView nameText;
    TextView specialtyText;

    ContactItemHolder() {
    }
}
