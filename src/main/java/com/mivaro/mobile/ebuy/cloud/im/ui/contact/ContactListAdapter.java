/*
 * Feeds the multi-select contact list: each row shows a letter header when its first-character
 * bucket differs from the previous row's, the alias or name, a specialty or note tag, a type icon
 * and a checkbox. Check state lives in selectedMap, keyed by row index, which
 * MultiContactItemClickListener and SharedContactRemoveListener write through getSelectedMap.
 * getPositionForSection maps a section character to the first row of that bucket, using the same
 * bucket rule as getView. Rows cache their views in ContactListViewHolder, so recycled rows skip
 * the lookups.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * List adapter for contacts with sectioned index and per-row view holder.
 */
class ContactListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<Friends> friends;
    private ScrollState imageOptions;
    /**
     * Maps each row index to its checked flag; getView unboxes the entry for every row it draws,
     * so each position in friends needs an entry or a NullPointerException follows.
     */
    private Map<Integer, Boolean> selectedMap;

    final SelectMultiContactsActivity activity;

    public ContactListAdapter(SelectMultiContactsActivity activity, Context context, List friends, ScrollState imageOptions) {
        this.activity = activity;
        this.context = context;
        this.friends = friends;
        this.imageOptions = imageOptions;

        // Starts with one false entry per friend, e.g. 3 friends give {0=false, 1=false, 2=false}.
        this.selectedMap = new HashMap<Integer, Boolean>();
        for (int i = 0; i < friends.size(); i++) {
            //Initialize with all states unchecked
            this.selectedMap.put(i, false);
        }
    }

    public Map<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }

    /**
     * Replaces the rows without touching selectedMap; if the new list is longer, clearSelection or
     * setSelectedMap must give the extra positions entries before the list redraws.
     */
    public void setFriends(List<Friends> friends) {
        this.friends = friends;
    }

    public void setSelectedMap(Map<Integer, Boolean> selectedMap) {
        this.selectedMap = selectedMap;
    }

    /**
     * Writes false for each index of the current friends list; keys beyond its size, left over
     * from a longer list, are kept.
     */
    public void clearSelection() {
        for (int i = 0; i < friends.size(); i++) {
            //Reset all states
            selectedMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first row in the bucket, or -1 when no row matches. Letters compare
        // case-sensitively, so section 'a' skips a row starting with 'A'. For section '#', rows
        // ["Ann", "", "Bo"] give 1, since the empty character falls into '#'.
        for (int i = 0; i < friends.size(); i++) {
            String friendChar = friends.get(i).getFriendChar();
            //Rows without an index character belong to the "#" section, as in getView
            String l = !TextUtils.isEmpty(friendChar) ? friendChar.substring(0, 1) : "#";
            char firstChar = l.charAt(0);

            boolean isMatched = false;
            if (section == '#') {//Section for everything that is not a letter
                // Any first character that is not an ASCII letter, such as a digit or a CJK
                // character, counts toward '#'.
                isMatched = !l.matches("[a-zA-Z]");
            } else if (firstChar == section) {//Section is letter
                isMatched = true;
            }
            if (isMatched) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Friends friend = friends.get(position);

        ContactListViewHolder holder;
        //Use ViewHolder to cache views
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sortedcontact_item, null);
            holder = new ContactListViewHolder(this);

            holder.titleText = (TextView) convertView.findViewById(R.id.list_title);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_iv);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_iv);
            holder.aliasText = (TextView) convertView.findViewById(R.id.alias_tv);

            holder.tagText = (TextView) convertView.findViewById(R.id.note_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
            convertView.setTag(holder);
        } else {
            holder = (ContactListViewHolder) convertView.getTag();
        }
        // The bucket is the first character of friendChar, or "#" when it is empty or not an ASCII
        // letter, e.g. "zhang" gives "z" and "3d" gives "#".
        String firstLetter;
        if (!TextUtils.isEmpty(friend.getFriendChar())) {
            firstLetter = friend.getFriendChar().substring(0, 1);
        } else {
            firstLetter = "#";//Empty
        }
        Pattern letPattern = Pattern.compile("[a-zA-Z]");
        if (!letPattern.matcher(firstLetter).matches()) {
            firstLetter = "#";//Not a Latin letter
        }
        // The header shows on the first row and wherever the bucket changes; since the comparison
        // is case-sensitive, a row in "b" after one in "B" still gets its own header.
        if (position == 0) {
            //First item
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(firstLetter);
        } else {
            String lastChar;
            if (!TextUtils.isEmpty(friends.get(position - 1).getFriendChar())) {
                lastChar = friends.get(position - 1).getFriendChar();
                lastChar = lastChar.substring(0, 1);
            } else {
                lastChar = "#";
            }
            if (!letPattern.matcher(lastChar).matches()) {
                lastChar = "#";
            }
            if (firstLetter.equals(lastChar)) {
                holder.titleText.setVisibility(View.GONE);
            } else {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(firstLetter);
            }
        }
        // The alias is shown when present, otherwise the plain name.
        if (TextUtils.isEmpty(friend.getFriendAlias())) {
            holder.aliasText.setText(friend.getFriendName());
        } else {
            holder.aliasText.setText(friend.getFriendAlias());
        }
        // Type 2 rows show their joined specialty labels and type 0 rows their note; every other
        // case clears the tag and sets the empty-note background.
        if (friend.getSpecialtyList() != null && friend.getFriendType() == 2) {
            if (friend.getSpecialtyList().size() > 0) {
                String specialty = CommonUtils.joinLabelNames(friend.getSpecialtyList());
                holder.tagText.setText(specialty);
            } else {
                holder.tagText.setBackgroundResource(R.color.note_empty_bg);
                holder.tagText.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(friend.getFriendNote()) && friend.getFriendType() == 0) {
                holder.tagText.setText(friend.getFriendNote());
            } else {
                holder.tagText.setBackgroundResource(R.color.note_empty_bg);
                holder.tagText.setText("");
            }
        }

        // The type icon is visible only for types 2 and 4; INVISIBLE rather than GONE keeps the
        // icon's space in the row.
        if (2 == friend.getFriendType()
                || 4 == friend.getFriendType()) {
            holder.typeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.typeIcon.setVisibility(View.INVISIBLE);
        }

        // Restores the check state from selectedMap on each bind, since a recycled row still shows
        // the checkbox of the row it last displayed.
        holder.checkBox.setChecked(selectedMap.get(position));
        // A new listener is set on each bind; ContactCheckChangeListener takes no action, so
        // toggling here does not change selectedMap.
        holder.checkBox.setOnCheckedChangeListener(new ContactCheckChangeListener(this));

        // The current scrolling flag from imageOptions goes with each avatar request.
        ImageDisplayer.displayImage(friend, holder.avatarImage, imageOptions.isScrolling());
        return convertView;
    }

}
