/*
 * Shows a list of IconTextItem entries as rows, each with an icon and a label. getView inflates a
 * row layout only when no recycled view is given and stores an IconTextViewHolder as the row's
 * tag. It then reads the holder back from the tag, whether the row is new or recycled, and sets
 * the icon background and the label text from the item at that position.
 */
package com.mivaro.mobile.ebuy.cloud.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

import java.util.List;

public class IconTextAdapter extends BaseAdapter {
    private List<IconTextItem> items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The list is kept as passed in and must be non-null, because getCount calls size on it.
     */
    public IconTextAdapter(Context context, List<IconTextItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.icon_text_item, null);
            IconTextViewHolder holder = new IconTextViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.label = (TextView) convertView.findViewById(R.id.item_label);
            convertView.setTag(holder);
        }
        // This one tag lookup covers both paths, because the holder was attached just above for
        // new rows.
        IconTextViewHolder holder = (IconTextViewHolder) convertView.getTag();

        // The icon is set as the view's background from a drawable resource id, not as its image
        // source.
        holder.icon.setBackgroundResource(((IconTextItem) getItem(position)).iconResId);
        holder.label.setText(((IconTextItem) getItem(position)).text);
        return convertView;
    }
}
