/*
 * Navigation click handler for the interaction screen. It maps each of three containers to a list
 * screen, a req_type extra and a request code, then starts that screen for a result.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 微博与我的交互页面导航点击事件
 * 
 */
class HelperNavClickListener implements View.OnClickListener {

    final HelperActivity activity;

    HelperNavClickListener(HelperActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 导航点击事件处理
     * 
     * @param v
     *            被点击组件
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        int requestCode = 0;
        // blog_at_me_container gives req_type "1" and code 1120, blog_comment_container gives "2"
        // and 1121, and blog_good_container opens WeiBoHelperPraiseActivity with "3" and 1122.
        switch (v.getId()) {
            case R.id.blog_at_me_container:
                intent = new Intent(activity, WeiBoHelperAtMeActivity.class);
                intent.putExtra("req_type", "1");
                requestCode = 1120;
                break;
            case R.id.blog_comment_container:
                intent = new Intent(activity, WeiBoHelperCommentActivity.class);
                intent.putExtra("req_type", "2");
                requestCode = 1121;
                break;
            case R.id.blog_good_container:
                intent = new Intent(activity, WeiBoHelperPraiseActivity.class);
                intent.putExtra("req_type", "3");
                requestCode = 1122;
                break;

        }
        // The result comes back to the activity under the request code chosen above.
        activity.startActivityForResult(intent, requestCode);

    }
}
