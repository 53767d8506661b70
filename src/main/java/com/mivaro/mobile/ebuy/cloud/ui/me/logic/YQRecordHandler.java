/*
 * Delivers coupon list results to YQRecordPager's page callback on the Handler's thread.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class YQRecordHandler extends Handler{
	final YQRecordPager pager;
	YQRecordHandler(YQRecordPager p){
		this.pager = p;
	}
    @Override
    public void dispatchMessage(Message msg) {
        int total = 0;
		int maxPage;
        switch(msg.what){
        case 102401:// 加载成功
            total = msg.arg1;
			// Rounds up over a fixed page size of 10: 31 records give 4 pages.
			maxPage = (int)Math.ceil(((double)total)  / (double)(Integer.valueOf("10")));
            pager.pageCallback.onDataLoaded((List) msg.obj, maxPage);

            if (total > 0) {
				// emptyView is shown only when the total is above zero; it is never hidden here.
				pager.emptyView.setVisibility(View.VISIBLE);
			}
            break;

        case 102402:// 加载失败
        	// On failure it passes a null list with Integer.MAX_VALUE as the page count.
        	pager.pageCallback.onDataLoaded(null, Integer.MAX_VALUE);
            break;
        }

        super.dispatchMessage(msg);
    }		


	
}
