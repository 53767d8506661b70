/*
 * Holds one contact row's name, number and photo views so ContactListAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.widget.ImageView;
import android.widget.TextView;

public class ContactViewHolder {

	public ContactViewHolder (ContactListAdapter a) {
		adapter = a;
	}
	
	TextView nameView;
	TextView numberView;
	ImageView photoView;
	final ContactListAdapter adapter;
}
