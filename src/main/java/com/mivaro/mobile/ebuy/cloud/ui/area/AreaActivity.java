/*
 * Lets the user pick a province, city, district and then a street, or a shop when the "store"
 * intent extra is "transport", one level at a time in a single ListView, and returns the choice as
 * the activity result. Four buttons act as tabs. Each pick arrives through selectArea with a level
 * index from 0 to 4; it records the name and code, moves the selected tab one level down, and at
 * level 3 or 4 finishes with the result. On start, loadSavedCity and then loadSavedDistrict read
 * the last or intent-named city and district from the local database, so initAreaViews can open at
 * a deeper level. Picking a new city stamps it into table_city so the next start resumes from it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.area;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 区域activity.
 */
public class AreaActivity extends BaseWeiboActivity implements
		DialogInterface.OnDismissListener {
	/**
	 * Built during field initialization with this activity. AreaHandler handles messages 12 and 14
	 * on it, and it is handed to the city and shop adapters.
	 */
	private Handler areaHandler = new AreaHandler(this);
	// 数据库操作类
	private CloudDatabaseHelper database;
	// 省界面listview
	protected ListView listView;
	// 省份按钮,用于选择省份
	protected Button provinceButton;
	// 城市按钮,用于选择城市
	protected Button cityButton;
	// 区按钮，用于选择区县
	protected Button districtButton;
	/**
	 * There is one adapter per level, and each is rebuilt by its load method. updateAdapter's null
	 * checks drop lists that arrive before that level was ever opened.
	 */
	protected ProvinceListAdapter provinceAdapter;
	protected CityListAdapter cityAdapter;
	private ShopListAdapter shopAdapter;
	/**
	 * These are the codes of the current selection. A null code means that level is unpicked, and
	 * the tab click listeners check for that before opening a deeper level.
	 */
	protected String provinceCode, cityCode, districtCode;
	private StreetListAdapter streetAdapter;
	DistrictListAdapter districtAdapter;
	Button streetButton;
	/**
	 * Set once in onCreate from loadSavedCity and loadSavedDistrict. They decide how deep
	 * initAreaViews and restoreSelection open the picker.
	 */
	protected boolean hasSavedCity = false;
	protected boolean hasSavedDistrict = false;
	/**
	 * Holds the "store" intent extra. The value "transport" switches the last level from streets
	 * to shops and changes the title and the returned keys.
	 */
	String storeType;
	/**
	 * Code and names from the saved row. savedCityCode is compared with a newly picked city to
	 * decide whether saveCity runs.
	 */
	protected String savedCityCode;
	protected String savedCityName;
	protected String savedProvinceName;
	protected String savedDistrictName;
	protected String savedDistrictCode;
	UnavailableDialog storeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_area);
		database = EnvConfig.getInstance().getDbHelper();
		// Order matters here, because loadSavedDistrict falls back to the cityCode that
		// loadSavedCity has just set.
		hasSavedCity = loadSavedCity();
		hasSavedDistrict = loadSavedDistrict();
		storeType = getIntent().getStringExtra("store");
		if ("transport".equals(storeType)) {
			this.setTitle("选择门店");
		} else {
			this.setTitle("选择城市");
		}
		initAreaViews();
	}

	/**
	 * 获取上次保存的城市信息.
	 */
	protected boolean loadSavedCity() {
		boolean isSaved = false;
		Cursor cursor = null;
		Intent intent = getIntent();
		String strUri = intent.getStringExtra("cityCode");
		String cityName = intent.getStringExtra("cityName");
		// saveCity stores datetime as "yyyy-MM-dd HH:mm:ss" text, which sorts by time as plain
		// text. Descending order with limit 1 therefore gives the latest pick.
		String sql = "select * from table_city where pro_name is not null order by datetime desc limit 1";
		if (strUri != null) {
			sql = "select * from table_city where cityCode="
					+ DatabaseUtils.sqlEscapeString(strUri);
		} else if (cityName != null) {
			sql = "select * from table_city where cityname="
					+ DatabaseUtils.sqlEscapeString(cityName);
		}
		try {
			cursor = database.query(sql);
			if ((cursor != null) && cursor.moveToFirst()) {
				String pCode = cursor.getString(cursor
						.getColumnIndex("pro_code"));
				String pName = cursor
						.getString(cursor.getColumnIndex("pro_name"));
				String cCode = cursor.getString(cursor
						.getColumnIndex("citycode"));
				String cName = cursor
						.getString(cursor.getColumnIndex("cityname"));
				provinceCode = pCode;
				cityCode = cCode;
				savedCityCode = cityCode;
				savedProvinceName = pName;
				savedCityName = cName;
				isSaved = true;
			}
		} catch (Exception e) {
			LogUtil.logError("Exception", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isSaved;
	}

	/**
	 * 获取上次保存的地区信息.
	 */
	protected boolean loadSavedDistrict() {
		Cursor cursor = null;
		Intent intent = getIntent();
		String string = intent.getStringExtra("districtCode");
		String sql = null;
		boolean isSaved = false;
		if (string != null) {
			sql = "select * from table_district where district_code="
					+ DatabaseUtils.sqlEscapeString(string);
		} else if (cityCode != null) {
			sql = "select * from table_district where citycode="
					+ DatabaseUtils.sqlEscapeString(cityCode);
		}
		try {
			if (sql != null) {
				cursor = database.query(sql);
				if ((cursor != null) && cursor.moveToFirst()) {
					String cCode = cursor.getString(cursor
							.getColumnIndex("district_code"));
					String cName = cursor.getString(cursor
							.getColumnIndex("district_name"));
					districtCode = cCode;
					savedDistrictCode = districtCode;
					savedDistrictName = cName;
					isSaved = true;
				}
			}
		} catch (Exception e) {
			LogUtil.logError("Exception", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isSaved;
	}

	/**
	 * 返回选择的区域.
	 * 
	 * @param area
	 */
	private void returnAreaResult(Area area) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("province", provinceButton.getText().toString());
		bundle.putString("city", cityButton.getText().toString());
		bundle.putString("district", districtButton.getText().toString());
		bundle.putString("provinceCode", provinceCode);
		bundle.putString("cityCode", cityCode);
		bundle.putString("districtCode", districtCode);
		if ("transport".equals(storeType)) {
			bundle.putString("shop", area.shopName);
			bundle.putString("shopCode", area.shopCode);
			bundle.putString("cityCode", cityCode);
		} else {
			bundle.putString("street", area.streetName);
			bundle.putString("streetCode", area.streetCode);
			bundle.putString("cityCode", cityCode);
		}
		intent.putExtras(bundle);
		this.setResult(Activity.RESULT_OK, intent);
		AreaActivity.this.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.onBackPressed();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		provinceButton.setSelected(true);
		cityButton.setSelected(false);
		districtButton.setSelected(false);
		initImageLoader();
		listView.setAdapter(provinceAdapter);
	}

	/**
	 * 清空选择并显示省份列表.
	 */
	public void showProvinceList() {
		provinceButton.setSelected(true);
		cityButton.setSelected(false);
		initImageLoader();
		listView.setAdapter(provinceAdapter);
	}

	/**
	 * Resets the province, city and district labels and nulls all three codes. The street button
	 * label is left unchanged.
	 */
	public void initImageLoader() {
		provinceButton.setText("选择省");
		cityButton.setText("选择市");
		districtButton.setText("选择区");
		provinceCode = null;
		cityCode = null;
		districtCode = null;
	}

	/**
	 * 重置区的选择.
	 */
	public void resetDistrictText() {
		districtButton.setText(getResources().getString(
				R.string.area_district_select));
		districtCode = null;
	}

	/**
	 * 初始化城市列表.
	 */
	protected void initAreaViews() {
		provinceButton = (Button) findViewById(R.id.btn_area_province);
		cityButton = (Button) findViewById(R.id.btn_area_city);
		districtButton = (Button) findViewById(R.id.btn_area_district);
		streetButton = (Button) findViewById(R.id.btn_area_street);
		provinceButton.setSelected(true);
		if ("transport".equals(storeType)) {
			streetButton.setText(R.string.area_shop);
		}
		listView = (ListView) this.findViewById(R.id.lv_areas);
		provinceAdapter = new ProvinceListAdapter(this, listView);
		if ("transport".equals(storeType)) {
			restoreSelection();
		} else {
			if (StorePlusApplication.getInstance().sceneType == 1) {
				if (hasSavedDistrict) {
					provinceButton.setSelected(false);
					cityButton.setSelected(false);
					districtButton.setSelected(false);
					streetButton.setSelected(true);
					provinceButton.setText(savedProvinceName);
					cityButton.setText(savedCityName);
					districtButton.setText(savedDistrictName);
					loadStreets(districtCode);
				} else {
					restoreSelection();
				}
			} else {
				restoreSelection();
			}
		}
		provinceButton.setOnClickListener(new ProvinceClickListener(this));
		cityButton.setOnClickListener(new CityClickListener(this));
		districtButton.setOnClickListener(new DistrictClickListener(this));
		streetButton.setOnClickListener(new AreaTabClickListener(this));

	}

	/**
	 * 恢复省市选择
	 */
	public void restoreSelection() {
		if (hasSavedCity) {
			provinceButton.setSelected(false);
			cityButton.setSelected(false);
			districtButton.setSelected(true);
			streetButton.setSelected(false);
			provinceButton.setText(savedProvinceName);
			cityButton.setText(savedCityName);
			loadDistricts(cityCode);
		} else {
			listView.setAdapter(provinceAdapter);
		}
	}

	/**
	 * 保存城市信息.
	 */
	protected void saveCity() {
		String pName = provinceButton.getText().toString();
		String cName = cityButton.getText().toString();
		String tableName = "table_city";
		ContentValues values = new ContentValues();
		values.put("citycode", cityCode);
		values.put("cityname", cName);
		values.put("pro_code", provinceCode);
		values.put("pro_name", pName);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowStr = formatter.format(new Date());
		values.put("datetime", nowStr);
		if (recordExists(1, cityCode)) {
			String[] whereArgs = new String[] { "citycode" };
			String[] valueArgs = new String[] { cityCode };
			database.update(tableName, values, whereArgs, valueArgs);
		} else {
			database.insert(tableName, values);
		}
	}

	/**
	 * 加载省份下的城市列表.
	 */
	public void loadCities(String code) {
		NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo(this);
		if (networkInfo != null && networkInfo.isConnected()) {
			cityAdapter = new CityListAdapter(this, listView, code, areaHandler);
			listView.setAdapter(cityAdapter);
		} else {
			this.showToastRes(R.string.no_network);
		}
	}

	/**
	 * Called with clickIndex 0 for province, 1 city, 2 district, 3 street and 4 shop. Levels 0 to
	 * 2 record the name and code and move the selected tab one level down. Levels 3 and 4 end the
	 * activity through returnAreaResult.
	 */
	public void selectArea(Area area, int clickIndex) {
		switch (clickIndex) {
		case 0:
			provinceButton.setText(area.provinceName);
			provinceCode = area.provinceCode;
			provinceButton.setSelected(false);
			cityButton.setSelected(true);
			districtButton.setSelected(false);
			streetButton.setSelected(false);
			break;
		case 1:
			cityButton.setText(area.cityName);
			cityCode = area.cityCode;
			provinceButton.setSelected(false);
			cityButton.setSelected(false);
			districtButton.setSelected(true);
			streetButton.setSelected(false);
			// 只有城市更换了 才保存这个地址。
			if (savedCityCode != null) {
				if (!(savedCityCode == null || cityCode
						.equalsIgnoreCase(savedCityCode))) {
					saveCity();
				}
			} else {
				saveCity();
			}
			break;
		case 2:
			districtButton.setText(area.districtName);
			districtCode = area.districtCode;
			provinceButton.setSelected(false);
			cityButton.setSelected(false);
			districtButton.setSelected(false);
			streetButton.setSelected(true);
			break;
		case 3:
			streetButton.setText(area.streetName);
			returnAreaResult(area);
			break;

		case 4:
			streetButton.setText(area.shopName);
			returnAreaResult(area);
			break;
		}
	}

	public void loadDistricts(String code) {
		NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo(this);
		if (networkInfo != null && networkInfo.isConnected()) {
			districtAdapter = new DistrictListAdapter(this, listView, code,
					storeType);
			listView.setAdapter(districtAdapter);
		} else {
			this.showToastRes(R.string.no_network);
		}
	}

	public void loadStreets(String code) {
		NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo(this);
		if (networkInfo != null && networkInfo.isConnected()) {
			streetAdapter = new StreetListAdapter(this, listView, code);
			listView.setAdapter(streetAdapter);
		} else {
			this.showToastRes(R.string.no_network);
		}
	}

	/**
	 * 加载门店列表.
	 */
	public void loadShops(String code) {
		NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo(this);
		if (networkInfo != null && networkInfo.isConnected()) {
			shopAdapter = new ShopListAdapter(this, listView, cityCode, code,
					areaHandler);
			listView.setAdapter(shopAdapter);
		} else {
			this.showToastRes(R.string.no_network);
		}
	}

	/**
	 * type uses the same 0 to 4 level numbering as selectArea. A list for a level whose adapter is
	 * still null is dropped.
	 */
	public void updateAdapter(List<Area> areas, int type) {
		switch (type) {
		case 0:
			if (provinceAdapter != null) {
				provinceAdapter.setAreas(areas);
			}
			break;
		case 1:
			if (cityAdapter != null) {
				cityAdapter.setAreas(areas);
			}

			break;
		case 2:
			if (districtAdapter != null) {
				districtAdapter.setAreas(areas);
			}
			break;
		case 3:
			if (streetAdapter != null) {
				streetAdapter.setAreas(areas);
			}
			break;
		case 4:
			if (shopAdapter != null) {
				shopAdapter.setAreas(areas);
			}
			break;
		}
	}

	/**
	 * 判断指定级别的区域记录是否已保存在数据库中
	 */
	public boolean recordExists(int level, String code) {
		String sql = null;
		boolean re = false;
		switch (level) {
		case 0:
			if (code != null) {
				sql = "select * from table_province where pro_code="
						+ DatabaseUtils.sqlEscapeString(code);
			}
			break;
		case 1:
			if (code != null) {
				sql = "select * from table_city where citycode="
						+ DatabaseUtils.sqlEscapeString(code);
			}
			break;
		case 2:
			if (code != null) {
				sql = "select * from table_district where district_code="
						+ DatabaseUtils.sqlEscapeString(code);
			}
			break;
		case 3:
			if (code != null) {
				sql = "select * from table_street where street_code="
						+ DatabaseUtils.sqlEscapeString(code);
			}
			break;
		case 4:
			if (code != null) {
				sql = "select * from table_store where store_code="
						+ DatabaseUtils.sqlEscapeString(code);
			}
			break;
		}
		Cursor cursor = null;
		try {
			if (code != null) {
				cursor = database.query(sql);
				if (cursor != null && cursor.getCount() > 0) {
					re = true;
				}
			}
		} catch (Exception e) {
			LogUtil.logError("Exception", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return re;
	}
}
