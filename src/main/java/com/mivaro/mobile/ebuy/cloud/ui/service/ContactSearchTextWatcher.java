/*
 * Filters contacts as the search text changes: a non-empty trimmed query rebuilds filteredContacts
 * from contacts whose number or name starts with it, hands that list to the adapter and sets
 * searchMode, while an empty query restores the full list and clears the flag. Either way the
 * adapter is told to redraw at the end.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索文本编辑工具
 */
class ContactSearchTextWatcher implements TextWatcher {

	final ContactListViewActivity activity;

	ContactSearchTextWatcher(ContactListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
		String nameStr = charSequence.toString().trim();
		if (nameStr.length() > 0) {
			int length = nameStr.length();
			activity.filteredContacts.clear();
			for (ContactInfo contact : activity.contacts) {
				String number = contact.getUserNumber();
				String name = contact.getContactName();
				// Case-sensitive prefix match on number or name: with query 12, a number 123
				// matches and 0123 does not; the length checks keep substring from throwing on
				// values shorter than the query.
				if ((number.length() >= length && number.substring(0, length).equals(nameStr)) || (name.length() >= length && name.substring(0, length).equals(nameStr))) {
					activity.filteredContacts.add(contact);
				}
			}
			activity.adapter.setContacts(activity.filteredContacts);
			// The searchMode flag must follow the list handed to the adapter, because
			// ContactItemClickListener picks its list by this flag.
			activity.searchMode = true;
		} else {
			activity.adapter.setContacts(activity.contacts);
			activity.searchMode = false;
		}
		activity.adapter.notifyDataSetChanged();
	}
}
