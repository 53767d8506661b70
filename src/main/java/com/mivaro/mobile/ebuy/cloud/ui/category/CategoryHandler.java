/*
 * Turns messages for the first-level category screen into view updates, writing directly into the
 * activity's package-visible fields. Code 308 carries a list of maps, whose "first" entries are
 * shown after four fixed entries, or the empty view when the list is empty. Code 314 shows the
 * empty view and a load-failure dialog. Every code hides the loading overlay. Because it is built
 * with the no-argument Handler constructor while the activity is being constructed, it runs on
 * that thread's looper.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.Categorys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CategoryHandler extends Handler {
    /**
     * The screen whose views and lists this handler replaces.
     */
    final FirstCategoryActivity activity;

    CategoryHandler(FirstCategoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 308: {
            if (msg.obj != null) {
                List<Map<String, Object>> result = (List<Map<String, Object>>) msg.obj;
                // An empty list shows the empty view in place of the list.
                if (result == null || result.isEmpty()) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                } else {
                    // A new list replaces the one read from the database, and four fixed entries
                    // with codes 14655, 14656, 22001 and 22002 go first. The shown list is
                    // therefore always four longer than the message's list.
                    activity.categoryList = new ArrayList<Categorys>();
                    activity.addCategory(activity.getResources().getString(R.string.red_baby_name),
                            "14655",
                            activity.getResources().getString(2131362859));
                    activity.addCategory(activity.getResources().getString(R.string.white_goods),
                            "14656",
                            activity.getResources().getString(2131362861));
                    activity.addCategory(
                            activity.getResources().getString(R.string.cloud),
                            "22001",
                            activity.getResources().getString(2131362862));
                    activity.addCategory(activity.getResources().getString(R.string.books),
                            "22002",
                            activity.getResources().getString(2131362863));
                    int size = result.size();
                    for (int i = 0; i < size; i++) {
                        Map<String, Object> e = result.get(i);
                        // Each map must hold a Categorys under "first"; other keys are not read,
                        // and a missing key adds a null entry.
                        Categorys first = (Categorys) e.get("first");
                        activity.categoryList.add(first);
                    }
                    // A fresh adapter is built on each load, and it also acts as the item click
                    // listener.
                    activity.adapter = new FirstCategoryAdapter(activity, activity.listView);
                    activity.adapter.setCategories(activity.categoryList);
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView.setOnItemClickListener(activity.adapter);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }
            }
            // Reached whether or not obj is null; with a null obj, only the overlay changes.
            activity.hideLoadingOverlay();
        }
            break;
        case 314: {
            // On failure the list is hidden even if rows were already shown.
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            activity.hideLoadingOverlay();
            activity.showErrorDialogRes(R.string.bwl_load_fail);
        }
            break;
        default:
            // Other message codes only hide the overlay.
            activity.hideLoadingOverlay();
        }

    }
}
