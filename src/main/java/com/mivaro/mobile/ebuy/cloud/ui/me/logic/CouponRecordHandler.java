/*
 * Receives coupon record results on the Handler's thread and passes them to the pager's page
 * callback.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class CouponRecordHandler extends Handler{
	final CouponRecordPager pager;
	CouponRecordHandler(CouponRecordPager p){
		this.pager = p;
	}
    @Override
    public void dispatchMessage(Message msg) {
        int total = 0;
		int maxPage;
        switch(msg.what){
        case 102401:// 加载成功
            total = msg.arg1;
			// The page count is the total divided by 10, rounded up: 25 records give 3 pages and 0
			// give 0.
			maxPage = (int)Math.ceil(((double)total)  / (double)(Integer.valueOf("10")));
            pager.pageCallback.onDataLoaded((List) msg.obj, maxPage);

            if (total > 0) {
				pager.emptyView.setVisibility(View.VISIBLE);
			}
            break;
        case 102402:// 加载失败
        	// A failure passes a null list with Integer.MAX_VALUE as the page count.
        	pager.pageCallback.onDataLoaded(null, Integer.MAX_VALUE);
            break;
        }

        super.dispatchMessage(msg);
    }		


	
}
