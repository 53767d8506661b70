/*
 * Creates and upgrades the app's SQLite database. The schema covers address regions, search and
 * browsing history, usage statistics, crash records, cart items, category caches, app downloads,
 * store history and post drafts, plus one seeded city and district. onCreate builds the tables,
 * indexes and seed rows inside one transaction and resets a few system-settings preferences.
 * onUpgrade drops the tables by name and calls onCreate again, so an upgrade discards their rows.
 * The static initialized flag is shared by all instances and can be read through isInitialized.
 */
package com.mivaro.mobile.ebuy.cloud.prefs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.config.IDataBaseObserver;
import com.mivaro.mobile.ebuy.cloud.db.dao.login.LoginHistoryDao;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.sdk.persistent.database.BaseDatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudDatabaseHelper extends BaseDatabaseHelper {
	/**
	 * Log tag for failures while building the schema.
	 */
	private static final String TAG = CloudDatabaseHelper.class.getSimpleName();

	/**
	 * Reset to false each time onCreate runs.
	 */
	private static boolean created;

	/**
	 * Static, so its value outlives any one helper instance; onCreate sets it from initialFlag,
	 * and setInitialized can change it at any time.
	 */
	private static boolean initialized;
	private static final List<IDataBaseObserver> observers = new ArrayList<IDataBaseObserver>();
	/**
	 * Starts as true and is copied into the initialized flag each time the schema is built.
	 */
	private static boolean initialFlag = true;

	public CloudDatabaseHelper(final Context context) {
		// The same file name must be used in createDatabaseFile, otherwise that method prepares a
		// different file.
		super(context, "SUNINGEBUYCLOUD.DB", 33);
	}

	/**
	 * Creates an empty file at the app's database path ahead of time and does nothing if the file
	 * already exists; an I/O failure is only logged.
	 */
	public static void createDatabaseFile(final Context context) {
		final File databaseFile = context.getApplicationContext().getDatabasePath("SUNINGEBUYCLOUD.DB");
		if (databaseFile.exists()) {
			return;
		}
		final File parent = databaseFile.getParentFile();
		// Proceeds when the directory exists or can be made; if mkdirs fails, the file is simply
		// not created.
		if (parent.exists() || (!parent.exists() && parent.mkdirs())) {
			try {
				databaseFile.createNewFile();
			} catch (final IOException e) {
				LogUtil.logThrowable2("SuningEBuyDBHelper", e);
			}
		}
	}

	public static void setInitialized(final boolean value) {
		initialized = value;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Runs on every schema build, including the one triggered by onUpgrade, so these four
	 * preferences return to empty, false or zero whenever the tables are rebuilt.
	 */
	private void resetDefaultSettings() {
		final Map<String, Object> settings = new HashMap<String, Object>();
		settings.put("category_times", "");
		settings.put("notificationSet", false);
		settings.put("notificationId", "");
		settings.put("updateCancelNum", 0);
		SharedPreferencesUtil.putValues(FileType.SYSTEM_SETTINGS, settings);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// 生成创建表格的SQL语句
		setInitialized(initialFlag);
		// Set together with the initialized flag on the line above, before any table exists.
		created = false;
		resetDefaultSettings();
		// One transaction wraps every statement. If any statement throws, the catch only logs it,
		// and because setTransactionSuccessful is then skipped, endTransaction rolls back all of
		// them and leaves no partial schema.
		db.beginTransaction();
		try {

			StringBuilder sql;

			// 省市区信息
			sql = new StringBuilder();
			sql.append("create table ");
			sql.append("if not exists ");
			// The region tables form a chain by code. Cities point to a province through pro_code,
			// districts to a city through citycode, and streets and stores to a district through
			// district_code. The unique indexes further down allow one row per code pair.
			sql.append("table_province");
			sql.append("(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("pro_code text,");
			sql.append("pro_name text,");
			sql.append("datetime datetime");
			sql.append(")");
			db.execSQL(sql.toString());

			sql = new StringBuilder();
			sql.append("create table ");
			sql.append("if not exists ");
			sql.append("table_city");
			sql.append("(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("pro_code text,");
			sql.append("pro_name text,");
			sql.append("citycode text,");
			sql.append("cityname text,");
			sql.append("datetime datetime");
			sql.append(")");
			db.execSQL(sql.toString());

			sql = new StringBuilder();
			sql.append("create table ");
			sql.append("if not exists ");
			sql.append("table_district");
			sql.append("(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("citycode text,");
			sql.append("district_code text,");
			sql.append("district_name text,");
			sql.append("datetime datetime");
			sql.append(")");
			db.execSQL(sql.toString());

			sql = new StringBuilder();
			sql.append("create table ");
			sql.append("if not exists ");
			sql.append("table_street");
			sql.append("(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("district_code text,");
			sql.append("street_code text,");
			sql.append("street_name text,");
			sql.append("datetime datetime");
			sql.append(")");
			db.execSQL(sql.toString());

			sql = new StringBuilder();
			sql.append("create table ");
			sql.append("if not exists ");
			sql.append("table_store");
			sql.append("(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("district_code text,");
			sql.append("store_code text,");
			sql.append("store_name text,");
			sql.append("datetime datetime");
			sql.append(")");
			db.execSQL(sql.toString());

			sql = new StringBuilder();
			sql.append("create table ");
			sql.append("if not exists ");
			// Search keywords keep a numeric type and a date held as text.
			sql.append("table_history");
			sql.append("(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("keyword text,");
			sql.append("type integer,");
			sql.append("date text");
			sql.append(")");
			db.execSQL(sql.toString());

			sql = new StringBuilder();
			sql.append("create table ");
			sql.append("if not exists ");
			// Holds switch values as plain text rows.
			sql.append("table_switch");
			sql.append("(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("switchValue text");
			sql.append(")");
			db.execSQL(sql.toString());

			sql = new StringBuilder();
			sql.append("create table ");
			sql.append("if not exists ");
			// Browsing history keeps one product per row with its city and shop. Under SQLite's
			// type rules, force_disable_add_cart, declared boolean, gets numeric affinity.
			sql.append("table_browser_history");
			sql.append("(");
			sql.append("_id integer primary key autoincrement,");
			sql.append("cityCode text,");
			sql.append("productCode text,");
			sql.append("productId text,");
			sql.append("price text,");
			sql.append("rating text,");
			sql.append("bookCode text,");
			sql.append("productTitle text,");
			sql.append("productPictureUrl text,");
			sql.append("force_disable_add_cart boolean,");
			sql.append("productCharactar text,");
			sql.append("BarCode text,");
			sql.append("is_BarCode text,");
			sql.append("shopCode text,");
			sql.append("shopName text");
			sql.append(")");
			db.execSQL(sql.toString());

			// Unlike the other statistics tables, user sessions have no _id column; each session
			// row must carry a login type and both start and end dates.
			db.execSQL("create table  if  not exists table_userinfo(logintype text not null,loginname text,"
					+ "startdate datetime not null,enddate datetime not null)");
			db.execSQL("create table  if  not exists table_searchinfo"
					+ "(_id integer primary key autoincrement,logintype text not null,loginname text,keyword text,count integer not null)");
			// Page visits need a name, order and entry date, while the exit date may be null.
			db.execSQL("create table  if  not exists table_pageinfo"
					+ "(_id integer primary key autoincrement,loginname text,logintype text not null,pagename text not null,pageorder integer not null,indate datetime not null,outdate numeric)");
			// Receives the crash handler's rows; logintype is required, so each row carries G or
			// R, while loginname may be empty.
			db.execSQL("create table  if  not exists table_crashinfo"
					+ "(_id integer primary key autoincrement,loginname text,logintype text not null,errormessage text)");

			// Addresses store both region codes and display names for province, city, district and
			// town, plus a numeric creation time.
			db.execSQL("create table  if  not exists table_address"
					+ "(_id integer primary key autoincrement,tel text,userid text,province text,addressno text,town text,"
					+ "addresscontent text,district text,recipient text,city text,provinceName text,cityName text,districtName text,"
					+ "townName text,usedByEasilyBuy text,createtime integer)");

			// Saved fast-checkout profiles bundle an address with payment, delivery and invoice
			// choices, all held as text.
			db.execSQL("create table  if  not exists table_one_key_buy"
					+ "(_id integer primary key autoincrement,userid text,nikename text,username text,tel text,"
					+ "isdefault text,addressno text,payment text,deliverway text,province text,city text,"
					+ "district text,town text,provincecode text,citycode text,districtcode text,towncode text,"
					+ "addresscontent text,createtime text,invoice text)");

			// 生成创建表格的SQL语句-BEGIN
			db.execSQL("create table if not exists table_product (_id integer primary key autoincrement, productId text not null, accessoryVerifyId text not null, productPosition text not null, quantity text not null, tempQuantity text not null, cityCode text not null, isChecked text not null, supplierCode text not null, date text not null, packageType text not null, special text not null);");
			// In both cart tables every column is text and not null, so each insert must supply
			// every value, quantities included as text. Package rows refer to their product
			// through parentId and parentPosition.
			db.execSQL("create table if not exists table_package (_id integer primary key autoincrement, productId text not null, supplierCode text not null, quantity text not null, tempQuantity text not null, cityCode text not null, packageType text not null, parentPosition text not null, parentId text not null);");

			// Top-level categories use categoryCode as a text primary key, so a second insert with
			// the same code fails. Second-level sort and brand rows point back through
			// categoryCode, and third-level rows through scondCategoryCode.
			db.execSQL("create table if not exists table_category_browse"
					+ "(categoryCode text primary key," + "categoryName text," + "cateImageUrl text,"
					+ "categoryDes text," + "catalogId text)");

			db.execSQL("create table if not exists table_second_sortcategory_browse"
					+ "(_id integer primary key autoincrement," + "secondcategoryCode text,"
					+ "seocndcategoryName text," + "secondcategoryCf text," + "secondcateImageUrl text,"
					+ "secondcatalogId text," + "categoryCode text," + "secondcategoryId text" + ")");

			db.execSQL("create table  if  not exists table_second_brandcategory_browse"
					+ "(_id integer primary key autoincrement," + "brandCategoryCode text,"
					+ "brandCategoryName text," + "brandCategoryUrl text," + "categoryCode text" + ")");

			db.execSQL("create table if not exists table_third_sortcategory_browse"
					+ "(_id integer primary key autoincrement," + "thirdCategoryCode text,"
					+ "thirdCategoryName text," + "thirdCategoryId text," + "ci text," + "cf text,"
					+ "scondCategoryCode text" + ")");

			// END
			// 创建downloadApk表
			StringBuilder sb = new StringBuilder();
			// Download rows track progress as downlength against filesize, with the file's
			// directory and name in separate columns.
			sb.append("CREATE TABLE IF NOT EXISTS apkdownload (");
			sb.append("apkId INTEGER ,");
			sb.append("appname VARCHAR(100),");
			sb.append("downloadpath VARCHAR(100),");
			sb.append("verison VARCHAR(50),");
			sb.append("vcode INTEGER,");
			sb.append("packageName VARCHAR(50),");
			sb.append("threadid INTEGER,");
			sb.append("status INTEGER,");
			sb.append("downlength INTEGER,");
			sb.append("filesize INTEGER,");
			sb.append("filedir VARCHAR(150),");
			sb.append("filename VARCHAR(50),");
			sb.append("createtime VARCHAR(50),");
			sb.append("iconpath VARCHAR(100),");
			sb.append("installed INGEGER DEFAULT 0)");

			db.execSQL(sb.toString());

			// 创建appstore app表
			sb = new StringBuilder();
			// count defaults to 1, so the first insert of a keyword needs only the keyword and the
			// time.
			sb.append("CREATE TABLE IF NOT EXISTS app_keyword_history");
			sb.append("(");
			sb.append("keyword VARCHAR(100),");
			sb.append("count INTEGER DEFAULT 1,");
			sb.append("lasttime VARCHAR(100)");
			sb.append(")");
			db.execSQL(sb.toString());

			StringBuilder createInstalledTable = new StringBuilder();
			// Records installed apps with version data, package name, apk path and a flag column.
			createInstalledTable.append("CREATE TABLE IF NOT EXISTS installedTable (")
			// 应用名
					.append("appName VARCHAR(100) ,")
					// fan icon 图片
					.append("iconId INTEGER,")
					// 版本号
					.append("versionCode INTEGER,")
					// 程序版本
					.append("version VARCHAR(50),")
					// 程序包名
					.append("packageName VARCHAR(100),")
					// 程序路径
					.append("apkPath VARCHAR(150),")
					// 是否系统应用
					.append("flag INTEGER")

					.append(")");
			db.execSQL(createInstalledTable.toString());

			createInstalledTable = new StringBuilder();
			// 创建门店table
			createInstalledTable.append("CREATE TABLE IF NOT EXISTS table_store_hostory (").append("longitude double ,")
					.append("latitude double,").append("storeName text,").append("netStoreInfoId text,")
					.append("cityName text,").append("distName text,").append("address text,")
					.append("businessHours text,").append("busLine text,").append("floorLayouts text,")
					.append("symbol text,").append("carPark text,").append("telephone text,")
					.append("storeLevel text,").append("storeTime datetime)");
			// The unique index on storeName created below limits store history to one row per
			// store name.
			db.execSQL(createInstalledTable.toString());
			/** 创建发布新微博图片历史表 */
			createInstalledTable = new StringBuilder();
			// Image history for a new post has nine fixed image URL columns, so one row holds at
			// most nine images along with the store and text.
			createInstalledTable.append("CREATE TABLE IF NOT EXISTS table_writenewblog_history (")
					.append("weiboimageurl01 text,").append("weiboimageurl02 text,").append("weiboimageurl03 text,")
					.append("weiboimageurl04 text,").append("weiboimageurl05 text,").append("weiboimageurl06 text,")
					.append("weiboimageurl07 text,").append("weiboimageurl08 text,").append("weiboimageurl09 text,")
					.append("weibostorname text,").append("weibostordistance text,").append("weibostoreid text,")
					.append("weibostoreGpsLongitude text,").append("weibostoreGpsLatitude text,")
					.append("weibocontent text)");
			db.execSQL(createInstalledTable.toString());
			/** 创建发布新微博历史表 */
			createInstalledTable = new StringBuilder();
			createInstalledTable.append("CREATE TABLE IF NOT EXISTS table_writenewblog_goodshistory (")
					.append("cityId text,").append("productId text,").append("productCode text,")
					.append("vendorCode text,").append("queryFlg text,").append("productName text,")
					.append("productPriceUrl text,").append("productImgUrl text,").append("productHot text)");
			// The goods attached to a new post are kept one product per row.
			db.execSQL(createInstalledTable.toString());

			db.execSQL("create table  if  not exists table_lately_topic "
					+ "(_id integer primary key autoincrement,topicName text," + "pictureUrl text)");
			// The column definition lives in the login history DAO, so changes to that table
			// belong there.
			db.execSQL(LoginHistoryDao.CREATE_TABLE);
			// The index statements lack "if not exists", so they need indexes that are absent.
			// onUpgrade ensures this, because dropping each indexed table also drops its indexes.
			db.execSQL("create unique index index_storename on table_store_hostory(storeName)");

			db.execSQL("create unique index index_pro on table_province(pro_code)");
			// A city row is unique per province and city code pair, so the seed below with
			// pro_code 100 and citycode 9173 can exist only once.
			db.execSQL("create unique index index_city on table_city(pro_code,citycode)");
			db.execSQL("create unique index index_dist on table_district(citycode,district_code)");
			db.execSQL("create unique index index_town on table_street(district_code,street_code)");
			db.execSQL("create unique index index_shop on table_store(district_code,store_code)");

			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Both seed rows share this one creation timestamp.
			final String date = sdf.format(new Date());
			// Seeds one city and one of its districts under city code 9173, so the region tables
			// are not empty after creation.
			db.execSQL("insert into table_city(citycode,cityname,pro_code,pro_name,datetime)values('9173','南京市','100','江苏省','"
					+ date + "')");
			db.execSQL("insert into table_district(citycode,district_code,district_name,datetime)values('9173','11365','玄武区','"
					+ date + "')");

			// Reached only when every statement above ran without throwing.
			db.setTransactionSuccessful();
		} catch (final Exception e) {
			LogUtil.logThrowable2(TAG, e);
		} finally {
			// Runs in every case, and commits only if the transaction was marked successful.
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Both version numbers are ignored: any upgrade drops these tables and rebuilds them
		// through onCreate, losing their rows. A table added to onCreate must also be dropped
		// here, otherwise "if not exists" keeps its old columns.
		db.execSQL("DROP TABLE IF EXISTS table_province");
		db.execSQL("DROP TABLE IF EXISTS table_city");
		db.execSQL("DROP TABLE IF EXISTS table_district");
		db.execSQL("DROP TABLE IF EXISTS table_street");
		db.execSQL("DROP TABLE IF EXISTS table_store");
		db.execSQL("DROP TABLE IF EXISTS table_history");
		db.execSQL("DROP TABLE IF EXISTS table_switch");
		db.execSQL("DROP TABLE IF EXISTS table_browser_history");
		db.execSQL("DROP TABLE IF EXISTS table_userinfo");
		db.execSQL("DROP TABLE IF EXISTS table_searchinfo");
		db.execSQL("DROP TABLE IF EXISTS table_pageinfo");
		db.execSQL("DROP TABLE IF EXISTS table_crashinfo");

		db.execSQL("DROP TABLE IF EXISTS table_product");
		db.execSQL("DROP TABLE IF EXISTS table_package");

		db.execSQL("DROP TABLE IF EXISTS table_address");
		db.execSQL("DROP TABLE IF EXISTS table_one_key_buy");

		db.execSQL("DROP TABLE IF EXISTS table_category_browse");
		db.execSQL("DROP TABLE IF EXISTS table_second_sortcategory_browse");
		db.execSQL("DROP TABLE IF EXISTS table_second_brandcategory_browse");
		db.execSQL("DROP TABLE IF EXISTS table_third_sortcategory_browse");

		db.execSQL("DROP TABLE IF EXISTS apkdownload");
		db.execSQL("DROP TABLE IF EXISTS app_keyword_history");
		db.execSQL("DROP TABLE IF EXISTS installedTable");

		db.execSQL("DROP TABLE IF EXISTS table_store_hostory");
		db.execSQL("DROP TABLE IF EXISTS table_login_history");

		db.execSQL("DROP TABLE IF EXISTS table_lately_topic");

		/** 发布新微博 */
		db.execSQL("DROP TABLE IF EXISTS table_writenewblog_history");
		db.execSQL("DROP TABLE IF EXISTS table_writenewblog_goodshistory");
		// Rebuilding also resets the default preferences and reseeds the city and district rows.
		onCreate(db);
	}

}
