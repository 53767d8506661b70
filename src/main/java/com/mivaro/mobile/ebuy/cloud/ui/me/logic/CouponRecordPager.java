/*
 * Serves page requests for the coupon records of one store card and coupon type. requestPage keeps
 * the first callback it receives, then asks the record callback for that page with a page size of
 * 10. The reply arrives through CouponRecordHandler, which reads pageCallback and emptyView from
 * this object.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.logic;

import android.os.Handler;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.DataLoadCallback;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh.PageRequester;

public class CouponRecordPager implements PageRequester{
	private int page;
    DataLoadCallback pageCallback;
    private String storeCardNo;
    private String  couponType;
    View emptyView;
    public CouponRecordPager(String storeCardNo,String couponType,View view){
    	this.storeCardNo  = storeCardNo;
    	this.couponType  = couponType;
    	emptyView =  view;
    }
    
    /**
     * Field initializers run before the constructor body, so the handler and loader exist before
     * emptyView is assigned.
     */
    private Handler handler = new CouponRecordHandler(this);

	private CouponRecordCallback recordLoader = new CouponRecordCallback(handler);
	

	@Override
	public void requestPage(int pageNumber, DataLoadCallback callback) {
		// Only the first callback is kept; later ones are ignored.
		if (pageCallback == null) {
			pageCallback = callback;
		}
		this.page = pageNumber;
        recordLoader.onResult( storeCardNo,  couponType,  "10", String.valueOf(page));
		
	}

}
