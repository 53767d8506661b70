/*
 * Removes one chosen expertise according to the clicked row's view id. The five row layouts map to
 * list indices 0 to 4, and the activity then redraws the topics with the true flag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.ebuy.cloud.R;

class MyExpertiseRemoveClickListener implements OnClickListener {
    final MyExpertiseActivity activity;
    MyExpertiseRemoveClickListener(MyExpertiseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.LinearLayout1:// remove first one
            // Indices shift after each removal, so the rows must be redrawn from the list before
            // the next click; a row whose index is past the list end throws
            // IndexOutOfBoundsException.
            this.activity.expertises.remove(0);
            activity.updateTopics(this.activity.expertises, true);
            break;
        case R.id.LinearLayout2:// remove second one
            this.activity.expertises.remove(1);
            activity.updateTopics(this.activity.expertises, true);
            break;
        case R.id.LinearLayout3:// remove third one
            this.activity.expertises.remove(2);
            activity.updateTopics(this.activity.expertises, true);
            break;
        case R.id.LinearLayout4:// remove forth one
            this.activity.expertises.remove(3);
            activity.updateTopics(this.activity.expertises, true);
            break;
        case R.id.LinearLayout5:// remove fifth one
            this.activity.expertises.remove(4);
            activity.updateTopics(this.activity.expertises, true);
            break;
        }
    }
}
