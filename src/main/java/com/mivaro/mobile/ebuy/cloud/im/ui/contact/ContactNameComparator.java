/*
 * Orders MobileContacts by their sort key, using a collator for the China locale rather than plain
 * string order.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import com.mivaro.mobile.ebuy.cloud.im.model.MobileContacts;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class ContactNameComparator implements Comparator {
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    ContactNameComparator() {
    }

    /**
     * Delegates entirely to the collator, so the result sign follows Collator.compare: negative
     * when the first key collates before the second.
     */
    public int compareSortKeys(MobileContacts first, MobileContacts second) {
        String firstKey = first.getSortKey();
        String secondKey = second.getSortKey();
        return this.collator.compare(firstKey, secondKey);
    }

    /**
     * The raw Comparator signature means any element that is not a MobileContacts fails here with
     * a ClassCastException.
     */
    public int compare(Object first, Object second) {
        return this.compareSortKeys((MobileContacts) first, (MobileContacts) second);
    }
}
