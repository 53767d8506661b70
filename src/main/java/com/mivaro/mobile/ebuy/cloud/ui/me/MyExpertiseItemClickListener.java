/*
 * Adds the tapped search result to the user's expertise list, with at most five entries and no
 * repeated ids. It then redraws the chosen topics and resets the search UI.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

class MyExpertiseItemClickListener implements OnItemClickListener {
    final MyExpertiseActivity activity;
    MyExpertiseItemClickListener(MyExpertiseActivity activity) {
        this.activity = activity;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Five or more chosen entries reject the click at once; a null list makes the click do
        // nothing at all.
        if(this.activity.expertises != null && this.activity.expertises.size() >= 5){
            this.activity.showToast("最多添加5个专长哦");
            return;
        }else if(this.activity.expertises != null && this.activity.expertises.size() <= 5){
            BlogTopicBean obejct = new BlogTopicBean();
            // The item is looked up by click position in the response's label list, so position
            // must index that list.
            obejct = activity.blogTopicResponse.getLabelList().get(position);
            Boolean flag = false;
            if(this.activity.expertises.size() > 0){
                for (int i = 0;i < this.activity.expertises.size();i++) {
                	BlogTopicBean topicBean = this.activity.expertises.get(i);
                    // Duplicates are matched by id: a topic whose id equals the second entry's
                    // toasts and returns without resetting the search.
                    if(topicBean.getId().equals(obejct.getId())){
                        this.activity.showToast("该专长已经添加过了");
                        flag = true;
                        return;
                    }
                }
            }
            if (!flag) {
                this.activity.expertises.add(obejct);
                this.activity.updateTopics(this.activity.expertises, false);
            }
            this.activity.searchInput.setText("");
            this.activity.resultLayout.setVisibility(view.GONE);
            this.activity.selectedTopics.clear();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
