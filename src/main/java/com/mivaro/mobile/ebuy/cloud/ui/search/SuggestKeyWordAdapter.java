/*
 * Feeds a list view with rows inflated from search_keyword_item, one per KeyWord in the list given
 * to the constructor. getView takes a recycled row's SuggestKeyWordViewHolder from its tag and
 * sets the keyname with its HTML markup parsed away. clear empties that shared list in place, so
 * every holder of the list sees it empty.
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

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.KeyWord;

import java.util.List;

/**
 * 提示搜索词适配器
 * 
 */
class SuggestKeyWordAdapter extends BaseAdapter {
    /**
     * Shows the suggested keywords as plain text, with HTML removed from each keyname.
     */
    final HomeMixSearchActivity activity;
    private LayoutInflater inflater;

    private List<KeyWord> keyWords;

    /**
     * 构造方法
     */
    public SuggestKeyWordAdapter(HomeMixSearchActivity activity, Context context,
            List keyWordList) {
        super();
        this.activity = activity;
        // Keeps the caller's list, so clear() also empties the list held by
        // KeyWordItemClickListener.
        keyWords = keyWordList;
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        if (keyWords != null && !keyWords.isEmpty()) {
            keyWords.clear();
        }
    }

    public int getCount() {
        // keyWords must not be null by the time the list asks for its size.
        return keyWords.size();
    }

    public Object getItem(int id) {
        return keyWords.get(id);
    }

    /**
     * Positions double as ids; the rows have no stable id.
     */
    public long getItemId(int id) {
        return id;
    }

    public View getView(int index, View view, ViewGroup parent) {
        SuggestKeyWordViewHolder holder = null;

        if (view == null) {
            holder = new SuggestKeyWordViewHolder();
            // Inflated without a parent, so the layout params of the row's root are not applied.
            view = inflater.inflate(R.layout.search_keyword_item, null);
            holder.textView = (TextView) view
                    .findViewById(R.id.search_keyword_item);
            view.setTag(holder);
        } else {
            holder = (SuggestKeyWordViewHolder) view.getTag();
        }
        // Guards against an index beyond the list if it was cleared before the list view
        // refreshed.
        if (keyWords != null && index < keyWords.size()) {
            KeyWord keyWord = keyWords.get(index);
            // fromHtml parses tags and entities, and toString then drops the styling: for example
            // "<b>tv</b> stand" shows as "tv stand".
            Spanned text = Html.fromHtml(keyWord.getKeyname());
            holder.textView.setText(text.toString());
        }

        return view;
    }

}
