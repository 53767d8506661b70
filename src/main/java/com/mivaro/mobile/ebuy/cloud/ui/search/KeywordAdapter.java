/*
 * Shows a list of KeyWord entries as single text rows for SearchActivity, stripping HTML markup
 * from each keyword before display. The adapter holds the caller's list by reference, so clearData
 * empties that same list, and the caller's later additions show after a data-set change is
 * notified. Rows are recycled through KeywordViewHolder, so each inflated view looks up its text
 * view only once.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.model.KeyWord;

import java.util.List;

class KeywordAdapter extends BaseAdapter {
    final SearchActivity activity;
    private List<KeyWord> keywords;
    private LayoutInflater inflater;

    public KeywordAdapter(SearchActivity activity, Context context, List keywords) {
        super();
        this.activity = activity;
        this.keywords = keywords;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the list in place, so the adapter stays bound to the same list object.
     */
    public void clearData() {
        if (keywords != null && !keywords.isEmpty()) {
            keywords.clear();
        }
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeywordViewHolder holder;
        if (convertView == null) {
            holder = new KeywordViewHolder();
            convertView = inflater.inflate(2130903448, null);
            holder.keywordView = (TextView) convertView.findViewById(2131495041);
            convertView.setTag(holder);
        } else {
            holder = (KeywordViewHolder) convertView.getTag();
        }
        // A position outside the list leaves the recycled row's previous text in place.
        if (keywords != null && position < keywords.size()) {
            // Html.fromHtml turns markup such as "<b>tv</b>" into styled text, and toString keeps
            // only "tv".
            Spanned spanned = Html.fromHtml(keywords.get(position).getKeyname());
            holder.keywordView.setText(spanned.toString());
        }
        return convertView;
    }
}
