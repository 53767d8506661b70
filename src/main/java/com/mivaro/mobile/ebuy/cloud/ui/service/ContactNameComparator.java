/*
 * Orders ContactInfo entries by contact name using Chinese-locale collation; ContactLoadTask uses
 * it to sort the activity's contact list before showing it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 联系人排序
 */
public class ContactNameComparator implements Comparator<Object> {

	final ContactListViewActivity activity;

	public ContactNameComparator(ContactListViewActivity contactListViewActivity) {
		activity = contactListViewActivity;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		ContactInfo info1 = (ContactInfo) obj1;
		ContactInfo info2 = (ContactInfo) obj2;
		// A Locale.CHINA Collator compares names by collation rules rather than by raw char codes;
		// a new instance is fetched on every comparison.
		Collator collator = Collator.getInstance(Locale.CHINA);
		return collator.compare(info1.getContactName(), info2.getContactName());
	}
}
