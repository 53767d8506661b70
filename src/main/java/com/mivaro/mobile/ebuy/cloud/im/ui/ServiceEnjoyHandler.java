/*
 * Applies list-load results posted to this handler onto ServiceEnjoyActivity. Message code 36894
 * ends the pull-to-refresh, stamps its time label and fills the adapter. Message code 36895 shows
 * a toast and ends the refresh. Other codes only reset visibility.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

import java.util.List;

class ServiceEnjoyHandler extends Handler
{
    ServiceEnjoyHandler(ServiceEnjoyActivity serviceEnjoyActivity)
    {
        super();
        activity = serviceEnjoyActivity;
    }

    public void handleMessage(Message message)
    {
        // Every message first resets the screen to show the list, so only an empty 36894 result
        // swaps back to the empty layout.
        activity.emptyLayout.setVisibility(View.GONE);
        activity.pullListView.setVisibility(View.VISIBLE);
        switch (message.what)
        {
        case 36894:
            activity.pullListView.getLoadingLayout().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
            activity.pullListView.onRefreshComplete();
            // With a null obj, only the refresh ends and the list stays visible. Otherwise obj
            // must be a List, which is passed together with the activity's requested value.
            if (message.obj != null)
            {
                List list = (List) message.obj;
                activity.adapter.setAccounts(list, activity.requested);
                // An empty result hides the list and shows the empty layout instead.
                if (activity.adapter.getCount() == 0)
                {
                    activity.pullListView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else
                {
                    activity.pullListView.setVisibility(View.VISIBLE);
                }
            }
            break;

        case 36895:
            activity.showToastRes(2131362705);
            activity.pullListView.onRefreshComplete();
            break;
        }
    }

    final ServiceEnjoyActivity activity;
}
