/*
 * Shows a store's static information from the StoreDetailBean passed in the launching intent,
 * without a network request. initViews binds the views and reads the bean. bindStoreInfo then
 * fills opening time, transport, address and parking text, builds service buttons flowed into rows
 * by text width, and adds one row per floor. The phone icon opens a hotline dialog after a
 * phone-state check, and the top area opens the map activity with this store as its only entry.
 * Service grid taps go to a separate item-click listener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.store.baidumap.BMPTestActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreDetailBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreFloorListBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreInfoBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreServiceListBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.SuningShopBean;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class SuningStoreInfoActivity extends AuthedActivity implements
		View.OnClickListener {

	private StoreDetailBean storeDetail;
	private LinearLayout serviceLayout;
	private LinearLayout floorLayout;
	private TextView openingTimeView;
	private TextView busChannelView;
	private TextView addressView;
	private TextView subwayView;
	private TextView parkingView;
	private ImageView serviceButton;
	private String storeId;
	private StoreInfoBean storeInfo;
	private MyGridView serviceGrid;
	List<StoreServiceListBean> serviceList;
	private RelativeLayout mapLayout;
	private LinearLayout serviceContainer;
	private List<StoreFloorListBean> floorList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suning_store_info);
		setTitle("门店信息");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initViews();
	}

	/**
	 * Callable with any AuthedActivity. The confirm button uses StoreCallClickListener and the
	 * cancel button uses EmptyClickListener.
	 */
	public static void showServiceHotlineDialog(AuthedActivity activity) {
		DialogHelper.showDialogWithButtons(activity,
				DialogHelper.createButtonDialog(activity, new StoreCallClickListener(activity),
						new EmptyClickListener(), null),
				"示例商城", "欢迎拨打示例客服热线：\n4000-000-000", "确定", "取消");
	}

	@SuppressWarnings("deprecation")
	private void addFloorViews(List<StoreFloorListBean> list) {
		// Each floor becomes a vertical container holding a label/value row (floor number, brand
		// type) and a 1-pixel divider.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
			StoreInfoViewHolder holder = new StoreInfoViewHolder();
			LinearLayout outerContainer = new LinearLayout(this);
			outerContainer.setLayoutParams(params);
			outerContainer.setOrientation(LinearLayout.VERTICAL);
			View infoLayout = LayoutInflater.from(this).inflate(
					R.layout.store_info_item, null);
			holder.label = (TextView) infoLayout.findViewById(R.id.textView1);
			holder.value = (TextView) infoLayout.findViewById(R.id.textView2);
			holder.label.setText(list.get(i).getFloorNo());
			holder.value.setText(list.get(i).getBrandType());
			ImageView divider = new ImageView(this);
			// Only dividers between floors get a background, so no line is drawn under the last
			// floor, though its 1-pixel space remains.
			if (i < size - 1) {
				divider.setBackgroundResource(R.drawable.bank_list_bg3);
			}

			ActionBar.LayoutParams dividerParams = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT, 1);
			infoLayout.setPadding(5, 5, 0, 5);
			divider.setLayoutParams(dividerParams);
			outerContainer.addView(infoLayout);
			outerContainer.addView(divider);
			floorLayout.addView(outerContainer);
		}
	}

	private void initViews() {
		serviceLayout = (LinearLayout) findViewById(R.id.ll_btn_storeservice);
		floorLayout = (LinearLayout) findViewById(R.id.ll_info_floor);
		openingTimeView = (TextView) findViewById(R.id.tv_info_openingtime);
		busChannelView = (TextView) findViewById(R.id.tv_info_buschannel);
		addressView = (TextView) findViewById(R.id.tv_info_address);
		subwayView = (TextView) findViewById(R.id.tv_info_subwaychannel);
		parkingView = (TextView) findViewById(R.id.tv_info_parklot);
		serviceButton = (ImageView) findViewById(R.id.btn_phone);
		serviceButton.setOnClickListener(this);
		serviceGrid = (MyGridView) findViewById(R.id.gv_service);
		serviceContainer = (LinearLayout) findViewById(R.id.ll_service_container);
		serviceGrid.setOnItemClickListener(itemClickListener);
		mapLayout = (RelativeLayout) findViewById(R.id.rl_toplayout1);
		mapLayout.setOnClickListener(this);
		// The bean and storeId come only from the intent. Without a bean or its store info,
		// nothing is bound and the views keep their layout defaults.
		storeDetail = getIntent().getParcelableExtra(
				"storeDetailBean");
		storeId = getIntent().getStringExtra(
				"storeId");
		if (storeDetail != null) {
			storeInfo = storeDetail.getStoreInfo();
			if (storeInfo != null) {
				serviceList = storeDetail.getStoreInfo().getStoreServiceList();
				floorList = storeDetail.getStoreInfo().getStoreFloorList();
				bindStoreInfo();
			}
		}

	}

	private void bindStoreInfo() {
		if (storeInfo != null) {
			if (!TextUtils.isEmpty(storeInfo.getOpeningTime())) {
				// Two comma-separated values become a weekday line and a weekend line, e.g.
				// "9:00-21:00,9:30-22:00". Any other count is shown with the commas removed.
				String[] openingTime = storeInfo.getOpeningTime().split(",");
				if (openingTime.length == 2) {
					openingTimeView.setText("周一至周五： " + openingTime[0]
							+ "\n周六至周日： " + openingTime[1]);
				} else {
					openingTimeView.setText(storeInfo.getOpeningTime()
							.replace(",", ""));
				}
			}
			// Empty transport fields hide their views. An empty address or parking value leaves
			// the layout's text in place.
			if (TextUtils.isEmpty(storeInfo.getBusChannel())) {
				busChannelView.setVisibility(View.GONE);
			} else {
				busChannelView.setText(storeInfo.getBusChannel());
			}
			if (TextUtils.isEmpty(storeInfo.getSubwayChannel())) {
				subwayView.setVisibility(View.GONE);
			} else {
				subwayView.setText(storeInfo.getSubwayChannel());
			}
			if (!TextUtils.isEmpty(storeInfo.getStoreAddress()))
				addressView.setText(storeInfo.getStoreAddress());
			if (!TextUtils.isEmpty(storeInfo.getParkLotInfo()))
				parkingView.setText(storeInfo.getParkLotInfo());
			// Removes entries with empty names in place. i advances past kept entries and stays
			// put after a removal, while j counts up to the original size. For names A, empty, B:
			// j=0 keeps A (i=1), j=1 removes index 1, and j=2 keeps B, so the list becomes A, B.
			if (serviceList != null) {
				int size = serviceList.size();
				int i = 0;
				for (int j = 0; j < size; j++) {
					if (!TextUtils.isEmpty(serviceList.get(i).getServiceName())) {
						i++;
					} else {
						serviceList.remove(i);
					}
				}
			}

			// The service and floor sections are hidden when nothing remains to show.
			if (serviceList != null && serviceList.size() > 0) {
				serviceLayout.setVisibility(View.VISIBLE);
				addServiceButtons();
			} else {
				serviceLayout.setVisibility(View.GONE);
			}
			if (floorList != null && floorList.size() > 0) {
				floorLayout.setVisibility(View.VISIBLE);
				addFloorViews(floorList);
			} else {
				floorLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Flows service buttons into horizontal rows 80 pixels high. Each button is 50 pixels wider
	 * than its text. Each adds its width plus 10 pixels of margin to a running row width that
	 * starts at 20.
	 */
	@SuppressWarnings("deprecation")
	private void addServiceButtons() {
		Button button;
		LinearLayout.LayoutParams buttonParams;
		int count = 0;
		int size = serviceList.size();
		LinearLayout line;
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 80);
		lineParams.setMargins(10, 5, 10, 5);
		ArrayList<Button> buttons = new ArrayList<Button>();
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int screenWidth = outMetrics.widthPixels;
		int lineWidth = 20;
		// count grows by one each time a row is flushed, so the loop bound grows and index i -
		// count reprocesses the button that did not fit. With a 720-pixel screen and three
		// 300-pixel buttons, the widths 330 and 640 fit and 950 overflows. The first two buttons
		// form a row, count becomes 1, and the extra pass re-adds the third button to a new row.
		for (int i = 0; i < size + count; i++) {
			String name = serviceList.get(i - count).getServiceName();
			final StoreServiceListBean item = serviceList.get(i - count);
			button = (Button) LayoutInflater.from(this).inflate(
					R.layout.contacts_group_item, null);
			TextPaint paint = button.getPaint();
			int widht;
			widht = 50+(int) Layout.getDesiredWidth(name, 0, name.length(), paint);
			buttonParams = new LinearLayout.LayoutParams(widht, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.setMargins(5, 0, 5, 0);
			button.setText(name);
			button.setOnClickListener(new StoreServiceClickListener(SuningStoreInfoActivity.this,
					item));
			button.setTag(name);
			button.setLayoutParams(buttonParams);
			lineWidth += 10 + widht;
			// The empty check lets a button wider than the screen sit alone on a row instead of
			// overflowing forever.
			if (lineWidth > screenWidth && !buttons.isEmpty()) {
				line = new LinearLayout(this);
				line.setOrientation(LinearLayout.HORIZONTAL);
				line.setLayoutParams(lineParams);
				for (Button btn : buttons) {
					line.addView(btn);
				}
				serviceContainer.addView(line);
				buttons.clear();
				// the overflowing item is handled again on the next row
				count++;
				lineWidth = 20;
			} else {
				buttons.add(button);
			}
		}
		// Flushes the last, partly filled row.
		if (!buttons.isEmpty()) {
			line = new LinearLayout(this);
			line.setOrientation(LinearLayout.HORIZONTAL);
			line.setLayoutParams(lineParams);
			for (Button btn : buttons) {
				line.addView(btn);
			}
			serviceContainer.addView(line);
			buttons.clear();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_phone:
			// The hotline dialog opens only if checkPhoneState allows it.
			if (CommonUtils.checkPhoneState(this))
				showServiceHotlineDialog(this);
			break;
		case R.id.rl_toplayout1:
			// The map opens only when the store has both GPS coordinates. The store's own
			// coordinates are also passed as the current position, with isStoreLocation set.
			if (storeDetail != null && storeDetail.getStoreInfo() != null
					&& !TextUtils.isEmpty(storeDetail.getStoreInfo()
							.getGpsLongitude())
					&& !TextUtils.isEmpty(storeDetail.getStoreInfo()
							.getGpsLatitude())) {
				ArrayList<SuningShopBean> storeList = new ArrayList<SuningShopBean>();
				// The map activity takes a list of shops, so this store is wrapped as the only
				// entry.
				SuningShopBean sh = new SuningShopBean();
				sh.setStoreId(storeId);
				sh.setStoreName(storeDetail.getStoreInfo().getStoreName());
				sh.setStoreAddress(storeDetail.getStoreInfo()
						.getStoreAddress());
				sh.setAppointUrl(storeDetail.getStoreInfo().getAppointUrl());
				sh.setIsAppoint(storeDetail.getStoreInfo().getIsAppoint());
				sh.setGpsLongitude(storeDetail.getStoreInfo().getGpsLongitude());
				sh.setGpsLatitude(storeDetail.getStoreInfo().getGpsLatitude());
				storeList.add(sh);
				startActivity(new Intent(this, BMPTestActivity.class)
						.putParcelableArrayListExtra("storeList", storeList)
						.putExtra("currentLongitude",
								storeInfo.getGpsLongitude())
						.putExtra("currentLatitude",
								storeInfo.getGpsLatitude())
						.putExtra("isStoreLocation", true));
			}
			break;
		}
	}
	/**
	 * Built at construction, so initViews can attach it to the service grid.
	 */
	AdapterView.OnItemClickListener itemClickListener = new SuningStoreServiceItemClickListener(SuningStoreInfoActivity.this);

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
