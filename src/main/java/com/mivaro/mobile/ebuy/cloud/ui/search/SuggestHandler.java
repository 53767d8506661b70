/*
 * Turns messages with what 4625 into the keyword suggestion list; other codes are ignored. Each
 * such message clears the old adapter. If no keywords came, it hides the list. Otherwise it builds
 * a new SuggestKeyWordAdapter and a KeyWordItemClickListener over the same keyword list, then
 * opens the search box's dropdown while the box has text.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.KeyWord;

import java.util.List;

class SuggestHandler extends Handler {
    final HomeMixSearchActivity activity;

    SuggestHandler(HomeMixSearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        // 输入结构提示
        case 4625:
            final List<KeyWord> keyWordList = (List<KeyWord>) msg.obj;
            // 清空已有的数据
            if (activity.suggestAdapter != null) {
                activity.suggestAdapter.clear();
            }
            // A null or empty list hides the suggestion area and leaves the cleared adapter in
            // place.
            if (keyWordList == null || keyWordList.isEmpty()) {
                activity.suggestList.setVisibility(View.GONE);
                return;
            }
            activity.suggestList.setVisibility(View.VISIBLE);
            // A new adapter is made for every message rather than refilling the old one.
            activity.suggestAdapter = new SuggestKeyWordAdapter(activity, activity, keyWordList);
            activity.suggestList.setAdapter(activity.suggestAdapter);
            activity.suggestList.setOnItemClickListener(new KeyWordItemClickListener(this, keyWordList));
            // 显示联想词区域
            final String currentText = activity.searchInput.getText().toString();
            // 避免清空输入框时显示联想词
            if (!"".equals(currentText)) {
                activity.searchInput.showDropDown();
            }
            break;

        default:
            break;
        }
    }

}
