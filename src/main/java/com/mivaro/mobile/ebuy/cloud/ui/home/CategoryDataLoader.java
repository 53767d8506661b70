/*
 * Writes downloaded category lists into the local database on whatever thread runs it. Call
 * setData first with the list and a type string; run does nothing while the list is null. All
 * inserts happen inside one transaction. For the "category_times" type the table is first cleared
 * and fixed entries are added around the server list. The update time is saved and the
 * application's pending flag is cleared only after the transaction is marked successful.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.Categorys;
import com.mivaro.mobile.ebuy.cloud.ui.category.CategoryDao;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.List;
import java.util.Map;

/** 
 * @category 分类数据获取 （分类各个栏目数据获取）
 */
public class CategoryDataLoader implements Runnable {

	private static final String TAG = CategoryDataLoader.class.getSimpleName();

	private List<Map<String, Object>> categories;
	
	String type;
	
	/**
	 * Set once fixed entries are inserted; it then stays true for this instance, so it also
	 * affects later runs.
	 */
	private boolean booksAdded = false;
	
	// 分类数据插入数据库
	private void saveCategories() {
		SQLiteDatabase db = EnvConfig.getInstance().getDbHelper().getWritableDatabase();
		if (db != null) {
			//开始事务       
			db.beginTransaction();
			// Only a non-empty "category_times" list replaces the table. The clear and the three
			// fixed top-level entries come before the server entries.
			if ("category_times".equals(type) && !categories.isEmpty()) {
				CategoryDao.getInstance().clearCategories(db);
				CategoryDao.getInstance().insertCategory("母婴", "14655", "10051", "", "奶粉/护理/婴幼玩具/婴儿床", db);
				CategoryDao.getInstance().insertCategory("美容护肤", "14656", "10051", "", "面膜/睫毛膏/BB霜/美发", db);
				CategoryDao.getInstance().insertCategory("图书", "22001", "10051", "", "最新畅销书/少儿书/特价书", db);
				booksAdded = true;
			}
			try {
				int oneCategorySize = categories.size();
				for (int i = 0; i < oneCategorySize; i++) {
					//数据写入数据库
					Map<String, Object> map = categories.get(i);
					// Each map holds a Categorys under "first" and an optional list of
					// sub-categories under "second". Each sub-category is stored with its parent's
					// code.
					Categorys categorys = (Categorys) map.get("first");
					String name = categorys.getCategoryName();
					String code = categorys.getCategoryCode();
					String imgUrl = categorys.getCategoryImageURL();
					String description = categorys.getCategoryDes();
					String catalogId = categorys.getCatalogId();
					CategoryDao.getInstance().insertCategory(name, code, catalogId, imgUrl, description, db);

					List<Categorys> sub = (List<Categorys>) map.get("second");
					if (sub == null || sub.isEmpty()) {
						continue;
					}
					int twoCategorysSize = sub.size();
					for (int j = 0; j < twoCategorysSize; j++) {
						Categorys subCategory = sub.get(j);
						String secondName = subCategory.getCategoryName();
						String secondCode = subCategory.getCategoryCode();
						String secondLevel = subCategory.getmCf();
						String secondImgUrl = subCategory.getCategoryImageURL();
						String secondCatalogId = subCategory.getCatalogId();
						String categoryId = subCategory.getCategoryId();
						CategoryDao.getInstance().insertSecondCategory(secondCode, secondName, secondLevel, secondImgUrl,
								secondCatalogId, categoryId, code, db);
					}
				}
				
				// The fixed e-book entry goes after all server entries.
				if (booksAdded){
					CategoryDao.getInstance().insertCategory("电子书", "22002", "10051", "", "网络原创/传统图书/玄幻 ", db);
				}
				
				//设置事务标志为成功，当结束事务时就会提交事务 
				db.setTransactionSuccessful();
				// The time is stored under the type key, and the pending flag is cleared, only
				// after setTransactionSuccessful, so a failed write leaves both unchanged.
				if ("category_times".equals(type)) {
					//保存分类信息时间 
					EnvConfig.getInstance().putStringPreference(type, CommonUtils.getCurrentDate());
					StorePlusApplication.getInstance().categoryUpdatePending = false;
				}
				
			} catch (Exception e) {
				// An exception skips setTransactionSuccessful. endTransaction then rolls back
				// everything since beginTransaction, including the clear.
				LogUtil.logThrowable2(TAG, e);
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * Must be called before run; the list is kept by reference.
	 */
	public void setData(List<Map<String, Object>> data, String type) {
		this.categories = data;
		this.type = type;
	}
	
	@Override
	public void run() {
		if (categories != null) {
			long startTime = System.currentTimeMillis();
			LogUtil.logMessage3(this, "CategoryNewProcessor LoadThread Run====> " + categories);
			saveCategories();
			LogUtil.logMessage3(this, "CategoryNewProcessor LoadThread Run====>" + (System.currentTimeMillis() - startTime));
		}
	}

}
