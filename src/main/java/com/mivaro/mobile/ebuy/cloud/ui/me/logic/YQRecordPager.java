/*
 * Requests coupon list pages of 10 records for the paged list, keeping the first callback and
 * letting YQRecordHandler deliver replies to it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import android.os.Handler;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.DataLoadCallback;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.PageRequester;

public class YQRecordPager implements PageRequester{
	private int page;
    DataLoadCallback pageCallback;
 
    View emptyView;
    
    public YQRecordPager(View view){
    	emptyView =  view;
    }
    
    /**
     * Created during field initialization, before the constructor assigns emptyView, and linked to
     * this pager.
     */
    private Handler handler = new YQRecordHandler(this);

	private YQRecordCallback loader = new YQRecordCallback(handler);

	@Override
	public void requestPage(int pageNumber, DataLoadCallback callback) {
		this.page = pageNumber;
		// Once a callback is stored, later ones are ignored.
		if (pageCallback == null) {
			pageCallback = callback;
		}
		
		loader.onResult(new String[]{"10", String.valueOf(page)});
	}
	

}
