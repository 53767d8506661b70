/*
 * Clear-button listener that resets the expertise search: it empties the search box, hides the
 * result layout, drops the selected topics and refreshes the adapter.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;
import android.view.View.OnClickListener;

class MyExpertiseClearClickListener implements OnClickListener {
    final MyExpertiseHolder holder;
    MyExpertiseClearClickListener(MyExpertiseHolder holder) {
        this.holder = holder;
    }
    public void onClick(View v) {
        this.holder.activity.searchInput.setText("");
        this.holder.activity.resultLayout.setVisibility(View.GONE);
        this.holder.activity.selectedTopics.clear();
        this.holder.activity.adapter.notifyDataSetChanged();
    }
}
