/*
 * Backs a friends list: getView inflates or recycles a row, then fills the section header, display
 * name, secondary label, type icon and avatar for the Friends item at that position. Section
 * headers and getPositionForSection both take a group character from the first character of
 * getFriendChar and map anything outside a-z or A-Z to "#". Both rely on the list order to keep
 * equal letters together, and this adapter never sorts. Row ids are plain positions, so they shift
 * whenever the list changes.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.List;

/**
 * Contact list with letter section headers; the list must already be sorted by sort key so that
 * rows sharing a first letter are adjacent.
 */
public class FriendContactListAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;
    /**
     * Must be non-null before the list asks for rows, because getCount and getItem read it
     * directly.
     */
    private List<Friends> contacts;
    /**
     * Nothing here sets it to false, so headers are always computed.
     */
    private boolean showSections = true;

    /**
     * scrollState is accepted but not stored.
     */
    public FriendContactListAdapter(Context context, List<Friends> contacts, ScrollState scrollState) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * Swaps the backing list without notifying; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setContacts(List<Friends> contacts) {
        this.contacts = contacts;
    }

    public int getCount() {
        return this.contacts.size();
    }

    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across list changes.
        return (long) position;
    }

    /**
     * Returns the first row whose sort key starts with the given character, or -1. Section '#'
     * matches the first row whose key does not start with a latin letter, and an empty key counts
     * as '#'. Letter matching is case-sensitive, so 'a' does not find "Anna".
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < this.contacts.size(); ++i) {
            // getFriendChar must be non-null here, while getView treats null as "#".
            String friendChar = this.contacts.get(i).getFriendChar();
            String firstChar = friendChar.length() > 0 ? friendChar.substring(0, 1) : "#";
            char firstChar1 = firstChar.charAt(0);
            // && binds tighter than ||, so this reads as (section is '#' and the first character
            // is not a letter) or (the first character equals section). Example: with keys "bo"
            // and "1x", section '#' returns 1.
            if (section == '#' && !firstChar.matches("[a-zA-Z]") || firstChar1 == section) {
                return i;
            }
        }

        // -1 tells the caller that no row belongs to that section.
        return -1;
    }

    /**
     * Always 0 and getSections is null, so only getPositionForSection is usable, for example by a
     * side letter bar.
     */
    public int getSectionForPosition(int position) {
        return 0;
    }

    public Object[] getSections() {
        return null;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Friends target = this.contacts.get(position);
        String name = target.getFriendName();
        ContactItemHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.friends_list_item, (ViewGroup) null);
            holder = new ContactItemHolder();
            holder.sectionLetter = (TextView) convertView.findViewById(R.id.roster_group);
            holder.avatar = (ImageView) convertView.findViewById(R.id.roster_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.roster_name);
            holder.specialtyText = (TextView) convertView.findViewById(R.id.roster_specialty);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.icon_type);
            convertView.setTag(holder);
        } else {
            holder = (ContactItemHolder) convertView.getTag();
            // Resets the recycled avatar to the placeholder so the previous contact's picture is
            // not shown while the new image loads.
            holder.avatar.setImageResource(R.drawable.portrait);
        }

        // Section letter: first character of the sort key, or "#" for anything that is not a latin letter
        String firstLetter = !TextUtils.isEmpty(target.getFriendChar()) ? target.getFriendChar().substring(0, 1) : "#";
        // Lowercase letters are not folded, so "a" and "A" form different groups; keys "Al" then
        // "an" each get their own header.
        if (!firstLetter.matches("[a-zA-Z]")) {
            firstLetter = "#";
        }

        // A header is shown only on the first row of each letter group. For example keys "an",
        // "bo", "by" show A, B, then nothing.
        if (this.showSections) {
            if (position == 0) {
                holder.sectionLetter.setVisibility(View.VISIBLE);
                holder.sectionLetter.setText(firstLetter);
            } else {
                // The previous row's group is worked out the same way, so a null, empty or
                // non-letter key there also compares as "#".
                String firstChar = this.contacts.get(position - 1).getFriendChar();
                firstChar = !TextUtils.isEmpty(firstChar) ? firstChar.substring(0, 1) : "#";
                if (!firstChar.matches("[a-zA-Z]")) {
                    firstChar = "#";
                }

                if (firstLetter.equals(firstChar)) {
                    holder.sectionLetter.setVisibility(View.GONE);
                } else {
                    holder.sectionLetter.setVisibility(View.VISIBLE);
                    holder.sectionLetter.setText(firstLetter);
                }
            }
        } else {
            holder.sectionLetter.setVisibility(View.GONE);
        }

        // An empty alias falls back to the name; a null name leaves the text empty.
        if (TextUtils.isEmpty(target.getFriendAlias())) {
            holder.nameText.setText(name);
        } else {
            holder.nameText.setText(target.getFriendAlias());
        }

        // Type 2 shows its specialty labels joined into one line, and type 0 shows its note. Any
        // other type, or missing data, gets empty text on the label_nodraw background.
        if (target.getSpecialtyList() != null && target.getFriendType() == 2) {
            if (target.getSpecialtyList().size() > 0) {
                String specialty = CommonUtils.joinLabelNames(target.getSpecialtyList());
                holder.specialtyText.setText(specialty);
            } else {
                holder.specialtyText.setBackgroundResource(R.drawable.label_nodraw);
                holder.specialtyText.setText("");
            }
        } else if (!TextUtils.isEmpty(target.getFriendNote()) && target.getFriendType() == 0) {
            holder.specialtyText.setText(target.getFriendNote());
        } else {
            holder.specialtyText.setBackgroundResource(R.drawable.label_nodraw);
            holder.specialtyText.setText("");
        }

        // Type 4 or 2 shows the icon, anything else hides it with INVISIBLE, which keeps the
        // layout space.
        if (target.getFriendType() == 4 || target.getFriendType() == 2) {
            holder.typeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.typeIcon.setVisibility(View.INVISIBLE);
        }

        // Runs last, after the placeholder reset on recycled rows, so the loaded image replaces
        // that placeholder.
        ImageDisplayer.displayImage(target, holder.avatar);
        return convertView;
    }
}
