/*
 * Shows contacts as rows of name, mobile number and photo, reading from whichever ContactInfo list
 * was last set, either the full list or the search result. Row views are reused through a
 * ContactViewHolder kept in each view's tag. setContacts only swaps the list, so the caller must
 * call notifyDataSetChanged afterwards, as ContactSearchTextWatcher does.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

import java.util.ArrayList;

/**
 * 联系人列表适配类
 */
class ContactListAdapter extends BaseAdapter {

	final ContactListViewActivity activity; // 持有联系人列表Activity的引用

	public ContactListAdapter(ContactListViewActivity activity, Context context, ArrayList c) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		contacts = c;//所有联系人
		this.context = context;
	}

	public void setContacts(ArrayList<ContactInfo> c) {
		contacts = c;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a contact; ContactItemClickListener reads
		// contacts from the activity's lists instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contactinfochoose_contact_list, null);
			// The holder lives in a single field shared by all rows and is reassigned on every
			// call, so it only refers to the current row while this method runs.
			holder = new ContactViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.id_contact_list_item_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.id_contact_list_item_number);
			holder.photoView = (ImageView) convertView.findViewById(R.id.id_contact_list_item_photo);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		holder.nameView.setText(contacts.get(position).getContactName());
		holder.numberView.setText("手机: " + contacts.get(position).getUserNumber());

		if (contacts.get(position).getUserPhoto() != null) {
			holder.photoView.setImageBitmap(contacts.get(position).getUserPhoto());
		} else {
			// Contacts without a photo get a default head image, decoded from resources again on
			// each such bind.
			holder.photoView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.contact_head_photo_04));
		}
		return convertView;
	}

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ContactInfo> contacts;
	private ContactViewHolder holder;
}
