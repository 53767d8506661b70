/*
 * Opens BlogDetailActivity for a tapped row of WeiBoHelperAtMeActivity's list. The id comes either
 * from the row's comment or from its microblog.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.weibo.model.HelperAtMeMicroBlogBean;

class WeiBoHelperAtMeItemClickListener implements AdapterView.OnItemClickListener {

    final WeiBoHelperAtMeActivity activity;

    WeiBoHelperAtMeItemClickListener(WeiBoHelperAtMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the pull-to-refresh list's header row
        final HelperAtMeMicroBlogBean bean = (HelperAtMeMicroBlogBean) activity.adapter.getItem(position - 1);
        String infoId;
        // An isEvalute of "0" marks a comment row, whose target is the comment's infoId; any other
        // value uses the microblog's own id.
        if ("0".equals(bean.getIsEvalute())) {
            infoId = bean.getCommentPo().getInfoId();
        } else {
            infoId = bean.getMicroBlog().getId();
        }
        // A null or empty id leaves the tap without effect, so no activity is started.
        if (!TextUtils.isEmpty(infoId)) {
            activity.startActivity(BlogDetailActivity.newIntent(activity, null, infoId));
        }
    }
}
