/*
 * Lists the user's delivery addresses and lets them be added, edited and deleted. The list starts
 * from the "address_item" extra and is also requested through AddressListCallback, whose results,
 * like those of AddressDetailProcessor, go to handler. Tapping a row opens
 * EditReceivingAddressActivity with that address under request code 1, and tapping the footer
 * opens it empty under code 0. onActivityResult then overwrites or prepends the entry in addresses
 * and refreshes the adapter. Before each launch the shared application.addressMode is set, 1 for
 * edit and 2 for add, and a long press asks before deleting.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.checkout.AddressDetailProcessor;
import com.mivaro.mobile.ebuy.cloud.ui.me.adapter.AddressListAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.me.logic.AddressListCallback;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.AddressListBean;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 */
public class MeAddressListActivity extends BaseWeiboActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private static final String TAG = MeAddressListActivity.class.getSimpleName();

	/**
	 * Row index of the last long press, kept for the delete flow.
	 */
	int deletePosition;

	ListView addressListView;

	private Button doneButton;

	AddressListAdapter addressAdapter;

	/**
	 * Backing list for the adapter; list positions index it directly, since the only footer comes
	 * after all rows.
	 */
	List<AddressListBean.AddressBean> addresses = new ArrayList<AddressListBean.AddressBean>();
	/**
	 * Scratch list in which addNewAddress builds the reordered list.
	 */
	private List<AddressListBean.AddressBean> tempAddresses = new ArrayList<AddressListBean.AddressBean>();

	/**
	 * Index of the row opened for editing; applyEditedAddress writes the result back there.
	 */
	private int selectedPosition;
	private AddressListBean.AddressBean selectedAddress;

	private Handler handler = new AddressListHandler(this);

	AddressDetailProcessor listRequest;
	private AddressListCallback addressLoader;
	private StorePlusApplication application;

	/**
	 * Copies every field the editor returned into the address at selectedPosition, the row opened
	 * in onItemClick, then redraws. The entry is changed in place, so usedByEasilyBuy also comes
	 * from the result.
	 */
	private void applyEditedAddress(Intent data) {
		selectedAddress = addresses.get(selectedPosition);
		selectedAddress.setRecipient(data.getStringExtra("name"));
		selectedAddress.setTel(data.getStringExtra("phonenumber"));
		selectedAddress.setAddressContent(data.getStringExtra("addressContent"));
		selectedAddress.setAddressNo(data.getStringExtra("addressNo"));
		selectedAddress.setProvince(data.getStringExtra("province"));
		selectedAddress.setCity(data.getStringExtra("cityCode"));
		selectedAddress.setDistrict(data.getStringExtra("district"));
		selectedAddress.setTown(data.getStringExtra("town"));

		selectedAddress.setProvinceName(data.getStringExtra("provinceName"));
		selectedAddress.setCityName(data.getStringExtra("cityName"));
		selectedAddress.setDistrictName(data.getStringExtra("districtName"));
		selectedAddress.setTownName(data.getStringExtra("townName"));
		selectedAddress.setUsedByEasilyBuy(data.getStringExtra("usedByEasilyBuy"));

		addressAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds an address from the editor's result with usedByEasilyBuy "0" and puts it first, so
	 * [A, B] becomes [N, A, B]. The new order is built in tempAddresses first because addresses is
	 * cleared before being refilled.
	 */
	private void addNewAddress(Intent data) {
		AddressListBean.AddressBean temp = new AddressListBean.AddressBean();

		temp.setRecipient(data.getStringExtra("name"));
		temp.setTel(data.getStringExtra("phonenumber"));
		temp.setAddressContent(data.getStringExtra("addressContent"));
		temp.setAddressNo(data.getStringExtra("addressNo"));
		temp.setProvince(data.getStringExtra("province"));
		temp.setCity(data.getStringExtra("cityCode"));
		temp.setDistrict(data.getStringExtra("district"));
		temp.setTown(data.getStringExtra("town"));

		temp.setProvinceName(data.getStringExtra("provinceName"));
		temp.setCityName(data.getStringExtra("cityName"));
		temp.setDistrictName(data.getStringExtra("districtName"));
		temp.setTownName(data.getStringExtra("townName"));
		temp.setUsedByEasilyBuy("0");

		// The new address goes first, followed by the existing ones
		tempAddresses.clear();
		tempAddresses.add(temp);
		if (addresses != null) {
			tempAddresses.addAll(addresses);

		}
		addresses.clear();
		addresses.addAll(tempAddresses);
		addressAdapter.setAddresses(addresses);
		addressAdapter.notifyDataSetChanged();

	}

	final void initAdapter() {
		// The footer is added before setAdapter, the order older ListView versions require for
		// addFooterView.
		addFooterView();
		addressListView.setAdapter(addressAdapter);
		if (!ListUtils.isEmpty(addresses)) {
			addressAdapter.setAddresses(addresses);
		}
	}

	final void addFooterView() {
		// Footer row for adding an address; its icon and sort area are hidden, and its
		// address_book_add row sends clicks to onClick.
		View view = LayoutInflater.from(this).inflate(R.layout.address_book_add_func_container, null);
        final TextView textview = (TextView)view.findViewById(R.id.address_book_add_button);
		textview.setText("新增收货地址");
		((ImageView) view.findViewById(R.id.address_book_add_icon)).setVisibility(View.INVISIBLE);
		((RelativeLayout) view.findViewById(R.id.address_book_add)).setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.address_book_sort)).setVisibility(View.INVISIBLE);
		((TextView)view.findViewById(R.id.address_book_add_button)).setVisibility(View.VISIBLE);

		addressListView.addFooterView(view);
	}

	final void closePage() {
		finish();
	}

	private Button createDoneButton() {
		Button button = (Button) LayoutInflater.from(this).inflate(R.layout.sentry_title_button, null);
		button.setText("完成");
		button.setOnClickListener(new AddressAddClickListener(this));
		return button;
	}

	private void initActionBar() {
		doneButton = createDoneButton();
		// Done button at the right of the action bar, vertically centred; its click goes to
		// AddressAddClickListener.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(largeSpacing, smallSpacing, Gravity.RIGHT
				| Gravity.CENTER_VERTICAL);
		getSupportActionBar().setCustomView(doneButton, params);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		application = StorePlusApplication.getInstance();
		addressAdapter = new AddressListAdapter(this);
		// The caller's list replaces the initial empty list, and the caller's selection becomes
		// selectedAddress until a row is tapped.
		addresses = getIntent().getParcelableArrayListExtra("address_item");
		selectedAddress = getIntent().getParcelableExtra("address_select");
		// The overlay covers the screen while AddressListCallback loads, and the reply is
		// delivered to handler.
		showLoadingOverlay();
		addressLoader = new AddressListCallback(handler);
		addressLoader.loadAddressList();
		listRequest = new AddressDetailProcessor(handler);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// 所有收货地址列表
		addressListView = (ListView) findViewById(R.id.address_list);
		addressListView.setOnItemClickListener(this);
		addressListView.setOnItemLongClickListener(this);
	}

	/**
	 * Packs selectedAddress into extras: the content is stored under both "address" and
	 * "addressContent", the address number goes under "addressId", and "from" is set to "1".
	 */
	public Intent buildResultIntent() {
		Intent intent = new Intent();
		intent.putExtra("name", selectedAddress.getRecipient());
		intent.putExtra("phonenumber", selectedAddress.getTel());
		intent.putExtra("address", selectedAddress.getAddressContent());
		intent.putExtra("addressContent", selectedAddress.getAddressContent());

		intent.putExtra("addressId", selectedAddress.getAddressNo());

		intent.putExtra("cityCode", selectedAddress.getCity());
		intent.putExtra("province", selectedAddress.getProvince());
		intent.putExtra("district", selectedAddress.getDistrict());
		intent.putExtra("town", selectedAddress.getTown());
		intent.putExtra("provinceName", selectedAddress.getProvinceName());
		intent.putExtra("cityName", selectedAddress.getCityName());
		intent.putExtra("districtName", selectedAddress.getDistrictName());
		intent.putExtra("townName", selectedAddress.getTownName());
		intent.putExtra("from", "1");
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 0 comes from the footer's add flow and 1 from editing a row; cancelled or empty
		// results change nothing.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 0:
				addNewAddress(data);
				break;
			case 1:
				applyEditedAddress(data);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_book_add:
			// Mode 2 is set before the editor opens for a new address, with an empty product city
			// code.
			application.addressMode = 2;
			Intent intent = new Intent();
			intent.setClass(MeAddressListActivity.this, EditReceivingAddressActivity.class);
			intent.putExtra("productCityCode", "");
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.address_book_list);
		setTitle("我的收货地址");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added; returning true still lets the menu be shown.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> argl, View arg1, int pos, long id) {
		// The row position maps straight into addresses. The intent from buildResultIntent is
		// reused as the editor's launch intent, with "addressno" and the city as "productCityCode"
		// added, and addressMode 1 marks an edit.
		selectedAddress = addresses.get(pos);
		selectedPosition = pos;
		application.addressMode = 1;
		Intent intent = buildResultIntent();

		intent.putExtra("name", selectedAddress.getRecipient());
		intent.putExtra("addressno", selectedAddress.getAddressNo());
		intent.putExtra("productCityCode", selectedAddress.getCity());

		intent.setClass(this, EditReceivingAddressActivity.class);
		startActivityForResult(intent, 1);

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int pos, long id) {
		deletePosition = pos;
		// Confirm goes to AddressDeleteClickListener with the pressed position; cancel goes to
		// MeAddressListClickListener.
		DialogHelper.showDialogWithButtons(this, DialogHelper.createButtonDialog(this,
		// 确定
				new AddressDeleteClickListener(this, pos),
				// 取消
				new MeAddressListClickListener(this), null), getResources().getString(R.string.ebuy_dialog_title_warning),
				"是否确定删除？",
				"确定", "取消");
		// Returning true consumes the long press, so no item click follows when the finger lifts.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the page through closePage before the default key handling runs.
			closePage();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// 返回
		case android.R.id.home:
			closePage();
			onBackPressed();
			break;
		default:
			break;
		}
		return true;
	}
}
