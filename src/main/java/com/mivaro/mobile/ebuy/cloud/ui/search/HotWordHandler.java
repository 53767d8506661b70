/*
 * Receives messages posted to SearchActivity's handler and updates its keyword views on the main
 * thread. Code 4622 replaces activity.hotWords with at most nine values and shows them in a fresh
 * adapter in place of the suggestion list. Code 4625 clears the old suggestions before showing the
 * new ones. Codes 4623 and 4627 hide the loading indicator and show a message text, and other
 * codes are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.ui.home.adapter.KeywordAdapter;

import java.util.List;
import java.util.Map;

class HotWordHandler extends Handler {
    final SearchActivity activity;

    HotWordHandler(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4622: {
                activity.hideLoading();
                List words = (List) msg.obj;
                // A null or empty list leaves the current hot words and both lists untouched; only
                // the loading indicator has been hidden.
                if (words != null && !words.isEmpty()) {
                    int size = words.size();
                    // 最多显示9个热门词
                    if (size > 9) {
                        // Example: a list of 12 words shows only the first 9.
                        size = 9;
                    }
                    activity.hotWords.clear();
                    for (int i = 0; i < size; i++) {
                        // Each entry is a parsed JSON map whose "value" field is the word text.
                        activity.hotWords.add(((DefaultJSONParser.JSONDataHolder) ((Map) words.get(i)).get("value")).getString());
                    }
                    // A new adapter is built over the refilled list each time instead of notifying
                    // an existing one.
                    activity.hotWordAdapter = new KeywordAdapter(activity, activity.hotWords);
                    activity.hotWordList.setAdapter(activity.hotWordAdapter);
                    activity.hotWordList.setVisibility(View.VISIBLE);
                    activity.suggestionList.setVisibility(View.GONE);
                }
                break;
            }
            case 4623:
                activity.hideLoading();
                activity.showText("热门词请求失败");
                break;
            // Unlike the other cases, this one leaves the loading indicator as it is.
            case 4625: {
                List keywords = (List) msg.obj;
                // Old suggestions are cleared only when an adapter exists; showSuggestions then
                // receives the new list, which may be null.
                if (activity.suggestionAdapter != null) {
                    activity.suggestionAdapter.clearData();
                }
                activity.showSuggestions(keywords);
                break;
            }
            case 4627:
                activity.hideLoading();
                activity.showTextRes(2131362474);
                break;
            default:
                break;
        }
    }
}
