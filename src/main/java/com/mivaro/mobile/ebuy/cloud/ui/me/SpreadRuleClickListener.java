/*
 * Opens MySpreadRuleActivity from MySpreadActivity when the rules entry is tapped, passing no
 * extras.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.view.View;

/**
 * 赚钱规则点击事件
 *
 */
class SpreadRuleClickListener implements View.OnClickListener {

    final MySpreadActivity activity;

    SpreadRuleClickListener(MySpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startActivity(new Intent(activity, MySpreadRuleActivity.class));
    }
}
