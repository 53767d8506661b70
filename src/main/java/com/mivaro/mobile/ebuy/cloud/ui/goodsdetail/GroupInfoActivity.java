/*
 * Shows the group-buy details tab inside CargoDetailActivity. The first onFinish after creation,
 * or after setNeedsRefresh(true), pulls the product, group id and channel type from the parent,
 * and initImages requests the group data through UnitGroupLoader. onProductBound fills the price,
 * discount and sold-count views from groupBean and sets remainingMillis from the server's times
 * and start flag. It also tells the parent which buy-button state to show and posts countdownTask
 * on timerHandler. Each requestDetail tick takes one second off remainingMillis and, when time
 * runs out, moves the start flag on and updates the parent's button.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import com.actionbarsherlock.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.group.UnitGroupBean;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.unitgroup.UnitGroupLoader;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.TabRefreshCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class GroupInfoActivity extends BaseInfoActivity implements TabRefreshCallback{
	
	private LinearLayout groupLayout;
	private RelativeLayout priceLayout;
	private RelativeLayout saleLayout;
	private TextView unsaleText;
	private RelativeLayout percentLayout;
	private TextView percentText;
	TextView titleText;
	TextView joinedCountText;
	private TextView netPriceText, adjustText, displayPriceText;
	private String groupId;
	private long remainingMillis = 0L;
	
	UnitGroupBean groupBean;
	/**
	 * Starts true so the first onFinish loads data. It is cleared after loading, so later tab
	 * visits only record a page view until setNeedsRefresh(true) sets it again.
	 */
	private boolean loaded = true;
	
	@Override
	public void setNeedsRefresh(boolean need) {
		loaded = need;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onFinish() {
		if(loaded) {
			loaded = false;
			Activity act = getParent();
			if(act instanceof CargoDetailActivity) {
				setProduct(((CargoDetailActivity)act).getProduct());
				groupId = ((CargoDetailActivity)act).getActId();
				channelType = ((CargoDetailActivity)act).getWapViewType();
				initImages();
				setPageName("促销-团购-" + product.getProductId());
			}
		}
		recordPageView();
	}
	
	@Override
	public void onProductBound() {
		// Only "Y" shows prices. Every other value shows the unsale text, which is the fixed text
		// for "Z" or a shop product flagged "1" and the resource string otherwise.
		if("Y".equals(product.getHasStorageProductDetail())) {
			priceLayout.setVisibility(View.VISIBLE);
			unsaleText.setVisibility(View.GONE);
			// Thousands separators are stripped before formatting, for example "1,299.00" becomes
			// "1299.00".
			String netPrice = groupBean.getmNetPrice().replace(",", "");
			netPriceText.setText(String.format(getString(2131362775), CommonUtils.formatDecimal(netPrice)));
			String displayPrice = groupBean.getmDisplayPrice().replace(",", "");
			displayPriceText.setText(String.format(getString(2131362775), CommonUtils.formatDecimal(displayPrice)));
			String adjustPrice = groupBean.getmAdjustAmount().replace(",", "");
			adjustText.setText(String.format(getString(2131362775), CommonUtils.formatDecimal(adjustPrice)));
			netPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else {
			unsaleText.setVisibility(View.VISIBLE);
			priceLayout.setVisibility(View.GONE);
			if("Z".equals(product.getHasStorageProductDetail()) || "1".equals(product.getIsCShop())) {
				unsaleText.setText("暂不销售");
			}
			else {
				unsaleText.setText(getResources().getString(2131362290));
			}
		}
		
		String discount = groupBean.getmPercentage();
		// A null or empty discount hides the percent row, and any other value is shown with 折
		// appended.
		if(discount == null || "".equals(discount)) {
			percentLayout.setVisibility(View.GONE);
		} else {
			percentLayout.setVisibility(View.VISIBLE);
			percentText.setText(discount + "折");
		}
		joinedCountText.setText("已团购" + groupBean.getmTotalQty() + "件，数量有限，下单要快哟！");
		joinedCountText.getViewTreeObserver().addOnGlobalLayoutListener(new GroupInfoLayoutListener(this));
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Activity act = getParent();
			// Products without stock detail "Y" stop any running countdown, set button state 5
			// with blank text and return before any times are parsed.
			if(!"Y".equals(product.getHasStorageProductDetail())) {
				timerHandler.removeCallbacks(countdownTask);
				if(act instanceof CargoDetailActivity) {
					((CargoDetailActivity)act).updateButtonState(5);
					((CargoDetailActivity)act).setGroupButtonText("");
				}
				return;
			}
			long startTimeStamp = format.parse(groupBean.getmStartTime()).getTime();
			long endTimeStamp = format.parse(groupBean.getmEndTime()).getTime();
			long currentTimeStamp = format.parse(groupBean.getmCurrentTime()).getTime();
			int state;
			// The remaining time depends on the start flag. Flag "1" counts to the start time, "2"
			// and "3" count to the end time, and anything else uses 0 with state 4 or 5. For
			// example, a start of 10:00:00, a current time of 09:59:30 and flag "1" give 30000 ms
			// and state 1.
			if("1".equals(groupBean.getmStartFlag())) {
				this.remainingMillis = startTimeStamp - currentTimeStamp;
				state = 1;
			} else if("2".equals(groupBean.getmStartFlag())) {
				this.remainingMillis = endTimeStamp - currentTimeStamp;
				state = 2;
			} else if("3".equals(groupBean.getmStartFlag())) {
				this.remainingMillis = endTimeStamp - currentTimeStamp;
				state = 3;
			} else if("4".equals(groupBean.getmStartFlag())) {
				this.remainingMillis = 0L;
				state = 4;
			} else {
				this.remainingMillis = 0L;
				state = 5;
			}
			if(act instanceof CargoDetailActivity) {
				((CargoDetailActivity)act).updateButtonState(state);
				((CargoDetailActivity)act).setGroupButtonText("");
			}
			// The countdown is posted only when more than one second remains. Removing the
			// callbacks first keeps a single pending tick even if this method runs again.
			if(remainingMillis > 1000) {
				timerHandler.removeCallbacks(countdownTask);
				timerHandler.post(countdownTask);
			}
		} catch (ParseException e) {
			LogUtil.logDebug("", "get time error");
			this.remainingMillis = 0L;
			Activity act = getParent();
			if(act instanceof CargoDetailActivity) {
				((CargoDetailActivity)act).updateButtonState(5);
				((CargoDetailActivity)act).setGroupButtonText("");
			}
		}
		
	}

	@Override
	public void resetState() {
		// Stopping the timer here keeps a tick from running against the old group data while the
		// gallery refreshes.
		timerHandler.removeCallbacks(countdownTask);
		refreshGallery();
	}
	
	Handler timerHandler = new Handler();
	
	private String channelType = "";
	
	Runnable countdownTask = new GroupInfoRefreshTask(this);
	
	private Handler requestHandler = new GroupInfoHandler(this);
	
	public void initImages() {
		String cityCode = EnvConfig.getInstance().getStringPreference("cityCode", "9173");
		// An empty channel type defaults to "2". The request is sent only when the parent has
		// supplied a non-empty group id.
		if(channelType == null || "".equals(channelType))
			channelType = "2";
		if(groupId != null && !"".equals(groupId)) {
			parseWithParams(new UnitGroupLoader(requestHandler), groupId, cityCode, channelType, "5");
		}
	}

	public void showEmpty() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Sets the countdown to the full length of the group, from start to end. If either
			// time fails to parse, remainingMillis keeps its old value.
			remainingMillis = (format.parse(groupBean.getmEndTime()).getTime()-format.parse(groupBean.getmStartTime()).getTime());
		} catch (ParseException e) {
			LogUtil.logMessage2(this, "get time error");
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		groupLayout = (LinearLayout) findViewById(R.id.layout_group);
		priceLayout = (RelativeLayout) findViewById(R.id.layout_price);
		saleLayout = (RelativeLayout) findViewById(R.id.layout_unsale);
		unsaleText = (TextView) findViewById(R.id.info_price_unsale_text);
		joinedCountText = (TextView) findViewById(R.id.joined_count_textview);
		netPriceText = (TextView) findViewById(R.id.info_price_netprice_textview);
		adjustText = (TextView) findViewById(R.id.info_price_adjust_textview);
		displayPriceText = (TextView) findViewById(R.id.info_price_displayprice_textview);
		percentLayout = (RelativeLayout) findViewById(R.id.layout_percent);
		percentText = (TextView) findViewById(R.id.info_percent_textview);
		titleText = (TextView) findViewById(R.id.title_textview);
		groupLayout.setVisibility(View.VISIBLE);
		saleLayout.setVisibility(View.VISIBLE);
		percentLayout.setVisibility(View.VISIBLE);
		setPickMode(1);
	}

	// one countdown tick: advances the group state when the remaining time runs out
	public void requestDetail() {
		Activity act = getParent();
		// For example, 61000 becomes 60000, which is still at least 1000, so the parent's button
		// shows formatDuration(60000). 1500 becomes 500 and takes the time-up branch.
		remainingMillis -= 1000;
		if(remainingMillis < 1000) {
			// When the wait for the start runs out, showEmpty resets the countdown to the group's
			// length and the flag moves to "2". The button then shows state 2 for stocked products
			// and state 5 for the rest.
			if("1".equals(groupBean.getmStartFlag())) {
				showEmpty();
				groupBean.setmStartFlag("2");
				if(!"Y".equals(product.getHasStorageProductDetail())) {
					if(act instanceof CargoDetailActivity) {
						((CargoDetailActivity)act).updateButtonState(5);
					}
					return;
				}
				else {
					try {
						Thread.sleep(800) ;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					((CargoDetailActivity)act).updateButtonState(2);
				}
			} else if("2".equals(groupBean.getmStartFlag()) || "3".equals(groupBean.getmStartFlag())) {
				// When the sale's own countdown runs out, the flag is set to "3", ticking stops
				// and the button shows state 3 with blank text.
				groupBean.setmStartFlag("3");
				timerHandler.removeCallbacks(countdownTask);
				((CargoDetailActivity)act).updateButtonState(3);
				((CargoDetailActivity)act).setGroupButtonText("");
			}
		}
		else {
			String timeStr = formatDuration(remainingMillis);
			if(act instanceof CargoDetailActivity) {
				((CargoDetailActivity)act).setGroupButtonText(timeStr);
			}
		}
	}
}
