/*
 * Reads and writes a local shopping cart kept in two tables through the shared database helper.
 * table_product holds the top-level cart rows. table_package holds child rows (accessories or
 * small-pack items), each tied to a parent row by parentId, parentPosition and cityCode. For a
 * packageType "1" parent, its children carry the parent's accessoryVerifyId as parentId; for a
 * packageType "2" parent they carry its productId. Every method builds a SQL string from values
 * passed through escapeSql, runs it with query or execSQL, and closes its cursors in finally
 * blocks. Quantities are stored as text and parsed when read, and most failures are only logged,
 * so callers see default return values.
 */
package com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart;

import android.database.Cursor;

import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless data-access object: every method fetches the database helper from EnvConfig on each
 * call and keeps no cart state of its own, so all callers share whatever the tables hold.
 */
public class EditShoppingcartDao {
	/**
	 * Lazily created shared instance handed out by getInstance; it is created on the first call
	 * and reused afterwards.
	 */
	private static EditShoppingcartDao mEditShoppingcartDao;
	/** 支持的购物车最大商品数 */
	private static final int MAXSHOPPINGCATNUM = 99;

	/**
	 * Creates the instance on first use and returns the same object on every later call.
	 */
	public static EditShoppingcartDao getInstance() {
		if (mEditShoppingcartDao == null) {
			mEditShoppingcartDao = new EditShoppingcartDao();
		}
		return mEditShoppingcartDao;
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. a'b
		// becomes a''b; because String.valueOf is used, a null argument becomes the four-character
		// text null instead of throwing.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 增加可选件数量
	 */
	public void addUpdateAccessoryPackNum(String parentId, String cityCode, String parentPosition) {
		// Adds one to every child row of a given parent in table_package; the parent is identified
		// by parentId, cityCode and parentPosition, and each matching child is then updated on its
		// own by also matching its productId.
		Cursor cursor = null;
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		try {
			cursor = dbHelper.query("select * from table_package where parentId ='" + escapeSql(parentId)
					+ "' and cityCode ='" + escapeSql(cityCode) + "' and parentPosition ='"
					+ escapeSql(parentPosition) + "'");
			if (cursor.moveToFirst()) {
				do {
					// Always true once moveToFirst has succeeded, so every visited row is
					// processed.
					if (cursor.getCount() > 0) {
						String productId = cursor.getString(cursor.getColumnIndex("productId"));
						int num = Integer.valueOf(cursor.getString(cursor
								.getColumnIndex("quantity")));
						LogUtil.debug(this, "num=====addUpdateAccessoryPackNum==>" + num);
						// Only quantity is incremented, not tempQuantity; e.g. a child stored with
						// quantity "3" is rewritten as "4". The new value is written as text to
						// match how quantities are stored elsewhere.
						String sSql = "update table_package set quantity='" + String.valueOf(num + 1)
								+ "' where parentId='" + escapeSql(parentId) + "' and productId='" + escapeSql(productId)
								+ "' and cityCode ='" + escapeSql(cityCode) + "' and parentPosition ='"
								+ escapeSql(parentPosition) + "'";
						LogUtil.debug(this, "=====updateSql==>" + sSql);
						dbHelper.execSQL(sSql);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Failures are logged under the tag updateIsCheckedAll, not this method's name, so
			// search logs for that tag when tracing this method.
			LogUtil.error("updateIsCheckedAll", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 清空购物车一张表的数据
	 * 
	 * @return void
	 */
	public void delAllCartProduct(String tablename) {
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		String sSql = "";
		try {
			// Removes every row of the named table in one statement; children in table_package are
			// not touched when table_product is cleared, so callers must clear both tables
			// themselves if they want an empty cart.
			sSql = "delete from " + tablename;
			dbHelper.execSQL(sSql);
		} catch (Exception e) {
			LogUtil.error("delAllCartProduct", e.getMessage());
		}
	}

	/**
	 * 删除一张表的的某一项商品
	 * 
	 * @return void
	 */
	public void delProduct(String tableName, String productId, String cityCode, String special,
			String packageType, String accessoryVerifyId, String productPosition,
			String supplierCode) {
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		String sSql = "";
		try {
			// A missing special value is treated as "0" so it can still be matched against the
			// stored special column.
			if (special == null) {
				special = "0";
			}
			// The row key depends on the table: table_product rows are matched on productPosition,
			// while rows in any other table are matched on parentPosition, with productPosition
			// supplying that value.
			if ("table_product".equals(tableName)) {
				// Type "1" rows are told apart by accessoryVerifyId, other types by supplierCode;
				// a null packageType throws here, is caught below and nothing is deleted.
				if (packageType.equals("1")) {
					sSql = "delete from " + tableName + " where productId='" + escapeSql(productId)
							+ "' and accessoryVerifyId='" + escapeSql(accessoryVerifyId)
							+ "' and productPosition='" + escapeSql(productPosition) + "' and cityCode='"
							+ escapeSql(cityCode) + "' and packageType='" + escapeSql(packageType) + "' and special='"+escapeSql(special)+"'";
				} else {
					sSql = "delete from " + tableName + " where productId='" + escapeSql(productId)
							+ "' and productPosition='" + escapeSql(productPosition) + "' and cityCode='"
							+ escapeSql(cityCode) + "' and packageType='" + escapeSql(packageType)
							+ "' and supplierCode='" + escapeSql(supplierCode) + "' and special='"+escapeSql(special)+"'";
				}
			} else {
				// "1_in" deletes one accessory of one parent: the accessoryVerifyId argument is
				// used as the parent's id, so only the child with this productId under that parent
				// is removed.
				if (packageType.equals("1_in")) {
					sSql = "delete from " + tableName + " where parentId='" + escapeSql(accessoryVerifyId)
							+ "' and productId='" + escapeSql(productId) + "' and parentPosition='"
							+ escapeSql(productPosition) + "' and cityCode='" + escapeSql(cityCode) + "'";
				} else {
					// Without "1_in" the parentId is not part of the match, so every child row
					// with this productId, position and city is deleted whatever parent it hangs
					// under.
					sSql = "delete from " + tableName + " where productId='" + escapeSql(productId)
							+ "' and parentPosition='" + escapeSql(productPosition) + "' and cityCode='"
							+ escapeSql(cityCode) + "'";
				}
			}
			dbHelper.execSQL(sSql);
		} catch (Exception e) {
			LogUtil.error("delProduct", e.getMessage());
		}
	}

	/**
	 * 删除多件礼包或者明星搭配的可选件
	 * 
	 * @return void
	 */
	public void delProductOfPack(String parentId, String cityCode, String parentPosition) {
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		String sSql = "";
		try {
			// Deletes every child of one parent at once, e.g. all accessories of a type "1" row or
			// all small-pack items of a type "2" row.
			sSql = "delete from table_package where parentId ='" + escapeSql(parentId)
					+ "' and cityCode ='" + escapeSql(cityCode) + "' and parentPosition ='" + escapeSql(parentPosition)
					+ "'";
			dbHelper.execSQL(sSql);
		} catch (Exception e) {
			LogUtil.error("delProductOfPack", e.getMessage());
		}
	}

	/**
	 * 删除选中的商品
	 */
	public void delhasCheckedProduct(String hasChecked) {
		Cursor cursor = null;
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		String sSql = "";
		String mProductId = "";
		String mAccessoryVerifyId = "";
		String mProductPosition = "";
		String cityCode = "";
		String mPackageType = "";
		try {
			// Reads all parent rows whose isChecked equals the given flag first, so their keys are
			// available to remove their children after the parents are deleted.
			sSql = "select * from table_product where isChecked='" + escapeSql(hasChecked) + "'";
			cursor = dbHelper.query(sSql);
			if (cursor.moveToFirst()) {
				do {
					if (cursor.getCount() > 0) {
						// The parents are deleted by flag on the first pass, and the same delete
						// simply runs again on each later pass; the child cleanup below uses the
						// values read from the current cursor row.
						sSql = "delete from table_product where isChecked='" + escapeSql(hasChecked) + "'";
						dbHelper.execSQL(sSql);

						mPackageType = cursor.getString(cursor.getColumnIndex("packageType"));
						mProductId = cursor.getString(cursor.getColumnIndex("productId"));
						cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));

						mAccessoryVerifyId = cursor.getString(cursor
								.getColumnIndex("accessoryVerifyId"));
						mProductPosition = cursor.getString(cursor
								.getColumnIndex("productPosition"));

						// Children of a type "1" parent are found by the parent's
						// accessoryVerifyId; any other type, including "2", uses the parent's
						// productId as parentId.
						if (mPackageType.equals("1")) {
							sSql = "delete from table_package where parentId ='"
									+ escapeSql(mAccessoryVerifyId) + "' and parentPosition ='"
									+ escapeSql(mProductPosition) + "' and cityCode ='" + escapeSql(cityCode) + "'";// 删除该可选件
						} else {
							sSql = "delete from table_package where parentId ='" + escapeSql(mProductId)
									+ "' and parentPosition ='" + escapeSql(mProductPosition)
									+ "' and cityCode ='" + escapeSql(cityCode) + "'";// 删除该小包价格商品
						}
						dbHelper.execSQL(sSql);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			LogUtil.error("delhasCheckedProduct", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 判断是否有商品被选购
	 * 
	 * @return boolean
	 */
	public boolean doHasCheckedProduct() {
		// Returns true when no table_product row has isChecked '1', and false as soon as at least
		// one row is checked. No try block is used, so a query failure reaches the caller.
		Cursor cursor = null;
		StringBuilder sSql = new StringBuilder();
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		sSql.append("select * from table_product");
		sSql.append(" where ").append("isChecked")
				.append(" = '");
		sSql.append("1").append("'");
		cursor = dbHelper.query(sSql.toString());
		int count = cursor.getCount();
		cursor.close();
		// Example: zero checked rows gives count 0 and a result of true; three checked rows give
		// false.
		if (count <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取购物车某件商品数量
	 * 
	 * @return int
	 */
	public int getProductNum(String tableName, Product product, String special, String packageType,
			String accessoryVerifyId, String productPosition, String supplierCode) {
		// Reads the stored quantity of one cart entry, matched with the same key rules used by
		// delProduct and updateProductNum, and returns 0 when the entry is missing or its quantity
		// cannot be read.
		Cursor cursor = null;
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		int num = 0;

		try {
			if ("table_product".equals(tableName)) {
				// A null packageType throws here, is caught below and leaves the result at 0.
				if (packageType.equals("1")) {
					cursor = dbHelper.query("select quantity from " + tableName + " where productId='"
							+ escapeSql(product.getProductId()) + "' and accessoryVerifyId='"
							+ escapeSql(accessoryVerifyId) + "' and productPosition='" + escapeSql(productPosition)
							+ "' and cityCode ='" + escapeSql(product.getCityCode()) + "' and packageType ='"
							+ escapeSql(packageType) + "' and special ='"+escapeSql(special)+"'");
				} else {
					cursor = dbHelper.query("select quantity from " + tableName + " where productId='"
							+ escapeSql(product.getProductId()) + "' and productPosition='" + escapeSql(productPosition)
							+ "' and cityCode ='" + escapeSql(product.getCityCode()) + "' and packageType ='"
							+ escapeSql(packageType) + "' and supplierCode ='" + escapeSql(supplierCode)
							+ "' and special ='"+escapeSql(special)+"'");
				}
			} else {
				cursor = dbHelper.query("select quantity from " + tableName + " where productId='"
						+ escapeSql(product.getProductId()) + "' and parentPosition='" + escapeSql(productPosition)
						+ "' and cityCode ='" + escapeSql(product.getCityCode()) + "'");
			}
			// If several rows match, the loop overwrites num each time, so the quantity of the
			// last row returned is the result.
			if (cursor.moveToFirst()) {
				do {
					if (cursor.getCount() > 0) {
						num = Integer.valueOf(cursor.getString(cursor.getColumnIndex("quantity")));
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			LogUtil.error("getProductNum", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return num;
	}

	/**
	 * Scans checked rows and returns true on the first parent or child whose quantity exceeds 99;
	 * parents of type "1" and "2" also have their children examined, any other type has only its
	 * own quantity checked.
	 */
	public boolean getProductOnlyNum() {
		Cursor cursor = null;
		Cursor accessoryCursor = null;
		Cursor productCursor = null;
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		String sSql = "";
		try {
			sSql = "select *  from table_product where isChecked = '" + "1" + "'";
			productCursor = dbHelper.query(sSql);
			if (productCursor.moveToFirst()) {
				do {
					// packageType "0" rows have no children, so only their own quantity is
					// compared.
					if ("0".equals(productCursor.getString(productCursor.getColumnIndex("packageType")))) {
						if (Integer.parseInt(productCursor.getString(productCursor.getColumnIndex("quantity"))) > 99) {
							return true;
						}
					} else if ("1".equals(productCursor.getString(productCursor.getColumnIndex("packageType")))) {
						if (Integer.parseInt(productCursor.getString(productCursor.getColumnIndex("quantity"))) > 99) {
							return true;
						}

						// For type "1" parents the children are selected by an accessoryVerifyId
						// column in table_package together with the parent's city and position.
						sSql = "select *  from table_package where accessoryVerifyId = '"
								+ escapeSql(productCursor.getString(productCursor.getColumnIndex("accessoryVerifyId")))
								+ "' and cityCode = '"
								+ escapeSql(productCursor.getString(productCursor.getColumnIndex("cityCode")))
								+ "' and parentPosition = '"
								+ escapeSql(productCursor.getString(productCursor.getColumnIndex("productPosition")))
								+ "'";
						accessoryCursor = dbHelper.query(sSql);
						if (accessoryCursor.moveToFirst()) {
							do {
								if (Integer.parseInt(accessoryCursor.getString(accessoryCursor
										.getColumnIndex("quantity"))) > 99) {
									return true;
								}

							} while (accessoryCursor.moveToNext());
						}
					} else if ("2".equals(productCursor.getString(productCursor.getColumnIndex("packageType")))) {
						if (Integer.parseInt(productCursor.getString(productCursor.getColumnIndex("quantity"))) > 99) {
							return true;
						}

						// For type "2" parents the children are those whose parentId is the
						// parent's productId.
						sSql = "select *  from table_package where parentId = '"
								+ escapeSql(productCursor.getString(productCursor.getColumnIndex("productId")))
								+ "' and cityCode = '"
								+ escapeSql(productCursor.getString(productCursor.getColumnIndex("cityCode")))
								+ "' and parentPosition = '"
								+ escapeSql(productCursor.getString(productCursor.getColumnIndex("productPosition")))
								+ "'";
						cursor = dbHelper.query(sSql);
						if (cursor.moveToFirst()) {
							do {
								if (Integer.parseInt(cursor.getString(cursor
										.getColumnIndex("quantity"))) > 99) {
									return true;
								}
							} while (cursor.moveToNext());
						}
					}
				} while (productCursor.moveToNext());
			}
		} catch (Exception e) {
			LogUtil.error("getProductOnlyNum", e.getMessage());
		} finally {
			if (productCursor != null) {
				productCursor.close();
			}
			if (accessoryCursor != null) {
				accessoryCursor.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when no quantity exceeds the limit, when nothing is checked, or after an
		// exception was logged.
		return false;
	}

	/**
	 * 获取某件商品在购物车中的商品位置
	 * 
	 * @param tableName
	 * @param productId
	 * @param cityCode
	 * @param packageType
	 * @param special
	 * @param accessoryVerifyId
	 * @param supplierCode
	 * @return String
	 */
	public String getProductPosition(String tableName, String productId, String cityCode,
			String packageType, String special, String accessoryVerifyId, String supplierCode) {
		// Looks up where an entry already sits in the cart; productPosition is the value being
		// sought, so unlike the update methods it is not part of the match.
		Cursor cursor = null;
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		String sSql = "";
		// Returned unchanged when nothing matches or any error occurs; errors are swallowed here
		// without logging.
		String productPosition = "-1";
		try {
			if ("table_product".equals(tableName)) {
				if (packageType.equals("1")) {
					cursor = dbHelper.query("select * from " + tableName + " where productId='"
							+ escapeSql(productId) + "' and accessoryVerifyId='" + escapeSql(accessoryVerifyId)
							+ "' and cityCode ='" + escapeSql(cityCode) + "' and packageType ='" + escapeSql(packageType) + "' and special ='"+escapeSql(special)+"'");
				} else {
					cursor = dbHelper.query("select * from " + tableName + " where productId='"
							+ escapeSql(productId) + "' and cityCode ='" + escapeSql(cityCode) + "' and packageType ='"
							+ escapeSql(packageType) + "' and supplierCode ='" + escapeSql(supplierCode) + "' and special ='"+escapeSql(special)+"'");
				}
				if (cursor.moveToFirst()) {
					do {
						// With several matches the first row's position is taken and the loop
						// stops; with exactly one match that row's position is used.
						if (cursor.getCount() > 1) {
							productPosition = cursor.getString(cursor
									.getColumnIndex("productPosition"));
							break;
						} else if (cursor.getCount() == 1) {
							productPosition = cursor.getString(cursor
									.getColumnIndex("productPosition"));
						}
					} while (cursor.moveToNext());
				}
			} else {
				// Other tables are matched on productId and cityCode only and report
				// parentPosition, so the first matching child under any parent decides the result.
				sSql = "select * from " + tableName + " where productId='" + escapeSql(productId)
						+ "' and cityCode ='" + escapeSql(cityCode) + "'";
				cursor = dbHelper.query(sSql);
				if (cursor.moveToFirst()) {
					do {
						if (cursor.getCount() > 1) {
							productPosition = cursor.getString(cursor
									.getColumnIndex("parentPosition"));
							break;
						} else if (cursor.getCount() == 1) {
							productPosition = cursor.getString(cursor
									.getColumnIndex("parentPosition"));
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return productPosition;
	}

	/**
	 * 购物车列表显示行数
	 * 
	 * @param isChecked
	 *            是否只计算被选件
	 * @return int
	 */
	public int getProductRowNum(boolean isChecked) {
		// Counts the display rows of the cart list: one row per product row plus one per child row
		// of each type "1" and type "2" parent. Example: two products, one of type "1" with three
		// accessories, gives 2 + 3 = 5.
		Cursor accessoryCursor = null;
		Cursor smallPackCursor = null;
		Cursor cursor = null;
		int rows = 0;
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		String sSql = "";
		try {
			if (isChecked) {
				sSql = "select * from table_product where isChecked='" + "1" + "'";
				cursor = dbHelper.query(sSql);
			} else {
				cursor = dbHelper.query("select * from table_product");
			}
			// The parent rows are counted first; child counts are added on top while iterating.
			rows = cursor.getCount();
			if (cursor.moveToFirst()) {
				do {
					String packageType = cursor.getString(cursor
							.getColumnIndex("packageType"));
					// A null packageType throws here, is caught below and returns the count
					// reached so far.
					if (packageType.equals("1")) {
						String accessoryVerifyId = cursor.getString(cursor
								.getColumnIndex("accessoryVerifyId"));
						String cityCode = cursor
								.getString(cursor.getColumnIndex("cityCode"));
						String productPosition = cursor.getString(cursor
								.getColumnIndex("productPosition"));
						// The previous child cursor is closed before a new one is assigned, so
						// only the latest stays open until finally.
						if (accessoryCursor != null) {
							accessoryCursor.close();
						}
						accessoryCursor = dbHelper
								.query("select * from table_package"
										+ " where parentId='"
										+ escapeSql(accessoryVerifyId)
										+ "' and parentPosition='"
										+ escapeSql(productPosition) + "' and cityCode ='" + escapeSql(cityCode) + "'");// 获取该商品的所有可选件的列表
						// Type "1" children are linked through the parent's accessoryVerifyId.
						if (accessoryCursor.getCount() > 0) {
							rows += accessoryCursor.getCount();
						}
					} else if (packageType.equals("2")) {
						String productId = cursor.getString(cursor
								.getColumnIndex("productId"));
						String cityCode = cursor
								.getString(cursor.getColumnIndex("cityCode"));
						String productPosition = cursor.getString(cursor
								.getColumnIndex("productPosition"));
						
						if(smallPackCursor != null){
							smallPackCursor.close();
						}
						smallPackCursor = dbHelper
								.query("select * from table_package" + " where parentId='" + escapeSql(productId)
										+ "' and parentPosition='" + escapeSql(productPosition) + "' and cityCode ='" + escapeSql(cityCode) + "'");// 获取该商品的所有可选小包价格的商品
						// Type "2" children are linked through the parent's productId.
						if (smallPackCursor.getCount() > 0) {
							rows += smallPackCursor.getCount();
						}
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			LogUtil.error("getProductRowNum", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (accessoryCursor != null) {
				accessoryCursor.close();
			}
			if(smallPackCursor != null){
				smallPackCursor.close();
			}
		}
		return rows;
	}

	/**
	 * 加入购物车商品，按列表形式添加（不做叠加操作）
	 * 
	 * @param product
	 * @param type
	 * @param packageType
	 * @param accessoryVerifyId
	 * @param productPosition
	 * @param mDate
	 */
	public void insertCart(Product product, String type, String packageType,
			String accessoryVerifyId, String productPosition, String mDate) {
		String sSql = "";
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		try {
			// Adds a new row even when an identical entry already exists; quantities are not
			// merged. Missing values fall back to defaults: accessoryVerifyId to the productId,
			// quantity and isChecked to "1", supplierCode to an empty string.
			int shoppingGoodsNum = 1;
			if (accessoryVerifyId == null) {
				accessoryVerifyId = product.getProductId();
			}
			String quantity = product.getShoppingGoodsNum();
			String productId = product.getProductId();
			if (quantity == null) {
				quantity = String.valueOf(shoppingGoodsNum);
			}
			String chooseFlag = product.getChooseFlag();
			if (chooseFlag == null) {
				chooseFlag = String.valueOf(shoppingGoodsNum);
			}

			String supplierCode = product.getSupplierCode();
			if (supplierCode == null) {
				supplierCode = "";
			}

			// The type argument is stored in the special column, and the same quantity is written
			// to both quantity and tempQuantity so committed and pending counts start equal.
			sSql = "insert into table_product" + "(productId" + ",accessoryVerifyId"
					+ ",productPosition" + ",quantity" + ",tempQuantity" + ",cityCode" + ",isChecked"
					+ ",supplierCode" + ",packageType" + ",date"
					+ ",special" 
					+ ") values('" + escapeSql(productId) + "','" + escapeSql(accessoryVerifyId)
					+ "','" + escapeSql(productPosition) + "','" + escapeSql(quantity) + "','" + escapeSql(quantity) + "','"
					+ escapeSql(product.getCityCode()) + "','" + escapeSql(chooseFlag) + "','"
					+ escapeSql(supplierCode) + "','" + escapeSql(packageType) + "','"+ escapeSql(mDate) 
					+ "','"+ escapeSql(type) +"')";
			dbHelper.execSQL(sSql);
		} catch (Exception e) {
			LogUtil.error("insertCart", e.getMessage());
		}
		return;

	}

	/**
	 * 增加搭售商品
	 */
	public void insertCartOfPack(Product product, String parentId, String parentPosition) {
		String sSql = "";
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		try {
			/**************************
			 * 搭售（可选）商品区分
			 */
			String packageType = product.getPackageType();

			// Inserts one child row under a parent; the product's count is written to both
			// quantity and tempQuantity, and a null field is stored as the text null via
			// escapeSql.
			sSql = "insert into table_package(productId,supplierCode,quantity" + ",tempQuantity"
					+ ",cityCode,packageType" + ",parentPosition,parentId" + ") values('"
					+ escapeSql(product.getProductId()) + "','" + escapeSql(product.getSupplierCode()) + "','"
					+ escapeSql(product.getShoppingGoodsNum()) + "','" + escapeSql(product.getShoppingGoodsNum()) + "','"
					+ escapeSql(product.getCityCode()) + "','" + escapeSql(packageType) + "','" + escapeSql(parentPosition) + "','"
					+ escapeSql(parentId) + "'" + ")";
			dbHelper.execSQL(sSql);
		} catch (Exception e) {
			LogUtil.error("insertCartOfPack", e.getMessage());
		}
		return;
	}

	/**
	 * 增加搭售商品多件
	 */
	public void insertCartOfPackDetail(String productId, String number, String cityCode,
			String mPackageType, String parentPosition, String parentId, String supplierCode) {
		String sSql = "";
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		try {
			// Same insert as insertCartOfPack but built from separate arguments, so a caller can
			// add a child row without building a Product.
			sSql = "insert into table_package(productId,supplierCode,quantity" + ",tempQuantity"
					+ ",cityCode" + ",packageType" + ",parentPosition,parentId" + ") values('"
					+ escapeSql(productId) + "','" + escapeSql(supplierCode) + "','" + escapeSql(number) + "','" + escapeSql(number) + "','"
					+ escapeSql(cityCode) + "','" + escapeSql(mPackageType) + "','" + escapeSql(parentPosition) + "','" + escapeSql(parentId)
					+ "'" + ")";
			dbHelper.execSQL(sSql);
		} catch (Exception e) {
			LogUtil.error("insertCartOfPack", e.getMessage());
		}
		return;
	}

	/**
	 * ***************在加入的时候判断若已有数量（包括可选件数量）+加入数量>MAXSHOPPINGCATNUM，则禁止添加
	 * ********
	 * 
	 * @param product
	 * @param special
	 * @param packageType
	 * @param accessoryVerifyId
	 * @param num
	 * @param supplierCode
	 */
	public boolean isCanAddNum(Product product, String special, String packageType,
			String accessoryVerifyId, int num, String supplierCode) {
		// Decides whether num more units may be added to an existing entry, checking the entry
		// and, for type "1", each of its accessories against MAXSHOPPINGCATNUM.
		Cursor cursor = null;
		Cursor accessoryCursor = null;
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		boolean bCanAdd = true;
		try {
			if (packageType.equals("1")) {
				cursor = dbHelper.query("select * from table_product where productId='"
						+ escapeSql(product.getProductId()) + "' and accessoryVerifyId='" + escapeSql(accessoryVerifyId)
						+ "' and cityCode ='" + escapeSql(product.getCityCode()) + "' and packageType ='"
						+ escapeSql(packageType) + "' and special ='" + escapeSql(special) + "'");
			} else {
				cursor = dbHelper.query("select * from table_product where productId='"
						+ escapeSql(product.getProductId()) + "' and cityCode ='" + escapeSql(product.getCityCode())
						+ "' and packageType ='" + escapeSql(packageType) + "' and supplierCode ='"
						+ escapeSql(supplierCode) + "' and special ='" + escapeSql(special) + "'");
			}
			if (cursor.getCount() > 0) {// 判断购物车中是否已存在该商品
				if (cursor.moveToFirst()) {
					do {
						int number = Integer.valueOf(cursor.getString(cursor.getColumnIndex("quantity")));// 已添加商品数量
						String productPosition = cursor.getString(cursor
								.getColumnIndex("productPosition"));// 商品在购物车中的位置（区分其他商品）

						// Example: stored quantity 95 plus num 5 gives 100, which exceeds 99, so
						// the add is refused; 94 plus 5 gives 99 and passes.
						if ((number + num) > MAXSHOPPINGCATNUM) {
							bCanAdd = false;
						}
						// Each accessory's quantity is also tested with the same num added, e.g.
						// an accessory at 97 with num 3 refuses the add.
						if (packageType.equals("1")) {// 判断可选件
							accessoryCursor = dbHelper.query("select quantity from table_package"
									+ " where parentId='" + escapeSql(accessoryVerifyId)
									+ "' and parentPosition='" + escapeSql(productPosition)
									+ "' and cityCode='" + escapeSql(product.getCityCode()) + "'");
							if (accessoryCursor.getCount() > 0 && accessoryCursor.moveToFirst()) {
								do {
									if ((Integer.valueOf(accessoryCursor.getString(accessoryCursor
											.getColumnIndex("quantity"))) + num) > MAXSHOPPINGCATNUM) {
										bCanAdd = false;
									}
								} while (accessoryCursor.moveToNext());
							}
						}
					} while (cursor.moveToNext());
				}
			} else {
				// When the entry is not yet in the cart the add is allowed without checking num
				// itself, so even num 150 returns true.
				bCanAdd = true;
			}
		} catch (Exception e) {
			// On a parse or query error the flag keeps whatever value it had, which is true unless
			// a limit was already hit.
			LogUtil.error("Exception", e.getMessage());
		} finally {
			if (accessoryCursor != null) {
				accessoryCursor.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return bCanAdd;
	}

	/**
	 * 查询某件商品所有可选件信息
	 * 
	 * @return List<Product>
	 */
	public List<Product> queryAllSmallPack(String productId, String cityCode, String productPosition) {
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		// Lists the child rows of one parent; the productId argument is matched against parentId,
		// and productPosition against parentPosition.
		String sql = "select * from table_package" + " where parentId" + " ='" + escapeSql(productId) + "'"
				+ " and cityCode ='" + escapeSql(cityCode) + "' and parentPosition ='" + escapeSql(productPosition) + "'";
		// No try block surrounds this query, so a database failure reaches the caller.
		Cursor cursor = dbHelper.query(sql);
		List<Product> list = new ArrayList<Product>();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				if (list != null) {
					list.clear();
				}
				do {
					Product p = new Product();
					String proId = cursor.getString(cursor.getColumnIndex("productId"));
					String mNum = cursor.getString(cursor.getColumnIndex("quantity"));
					String cCode = cursor.getString(cursor.getColumnIndex("cityCode"));
					String mProductPosition = cursor.getString(cursor
							.getColumnIndex("parentPosition"));

					p.setProductId(proId);
					p.setShoppingGoodsNum(mNum);
					p.setCityCode(cCode);
					p.setProductPosition(mProductPosition);
					// Each child is returned as a plain packageType "0" product, with
					// parentPosition carried in its productPosition field.
					p.setPackageType("0");

					list.add(p);
				} while (cursor.moveToNext());
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 查询表中商品信息，并将其转化成json格式
	 * 
	 * @param isShowTemp
	 *            是否显示预设数量
	 * @return JSONObject
	 */
	public JSONObject queryAndGetData(String isShowTemp) {
		// Builds a JSON object whose items array holds one entry per table_product row, each with
		// its own fields and, for type "1" or "2", a nested accessoryList or smallPackageList of
		// child rows.
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		JSONObject jsonObjectObjom = new JSONObject();
		JSONObject jsonObjectMain = null;
		JSONArray jsonArray = null;

		JSONObject jsonObject = null;
		JSONArray jsonAttendArray = null;

		Cursor cursor = null;
		Cursor productCursor = null;
		try {
			// Newest entries come first; rows with the same date keep insertion order through _id.
			productCursor = dbHelper.query("select * from table_product order by date desc, _id");
			int count = productCursor.getCount();
			if (productCursor.moveToFirst()) {
				jsonArray = new JSONArray();
				// count is never decremented; the loop ends through the break taken when
				// moveToNext finds no more rows.
				while (count > 0) {
					jsonObjectMain = new JSONObject();
					try {
						String productId = productCursor.getString(productCursor.getColumnIndex("productId"));
						String quantity = null;
						// Passing "true" reports the pending tempQuantity, any other value reports
						// the committed quantity; the same rule applies to child rows.
						if (isShowTemp.equals("true")) {
							quantity = productCursor.getString(productCursor.getColumnIndex("tempQuantity"));
						} else {
							quantity = productCursor.getString(productCursor.getColumnIndex("quantity"));
						}

						String cityCode = productCursor.getString(productCursor.getColumnIndex("cityCode"));
						String special = productCursor.getString(productCursor.getColumnIndex("special"));
						String isChecked = productCursor.getString(productCursor.getColumnIndex("isChecked"));
						String supplierCode = productCursor.getString(productCursor
								.getColumnIndex("supplierCode"));
						jsonObjectMain.put("productId", productId);
						jsonObjectMain.put("supplierCode", supplierCode);
						jsonObjectMain.put("quantity", quantity);
						jsonObjectMain.put("cityId", cityCode);
						// A stored special of "0" is sent as an empty string, all other values are
						// sent as stored.
						if (special.equals("0")) {
							special = "";
						}
						jsonObjectMain.put("special", special);
						jsonObjectMain.put("flag", isChecked);

						String packageType = productCursor.getString(productCursor
								.getColumnIndex("packageType"));
						String accessoryVerifyId = productCursor.getString(productCursor
								.getColumnIndex("accessoryVerifyId"));
						String productPosition = productCursor.getString(productCursor
								.getColumnIndex("productPosition"));

						// Only type "1" and "2" parents get a child list; the previous child
						// cursor is closed before each new query.
						if (packageType.equals("1") || packageType.equals("2")) {
							if (packageType.equals("1")) {// 判断可选件
								if (cursor != null) {
									cursor.close();
								}
								cursor = dbHelper
										.query("select * from table_package"
												+ " where parentId=" + "'" + escapeSql(accessoryVerifyId)
												+ "' and " + "parentPosition=" + "'"
												+ escapeSql(productPosition) + "' and " + "cityCode=" + "'"
												+ escapeSql(cityCode) + "'");// 获取该商品可选件列表
							} else {
								if (cursor != null) {
									cursor.close();
								}
								cursor = dbHelper
										.query("select * from table_package" + " where parentId=" + "'"
												+ escapeSql(productId) + "' and parentPosition=" + "'"
												+ escapeSql(productPosition) + "' and cityCode=" + "'"
												+ escapeSql(cityCode) + "'");// 获取该商品小包价格商品列表
							}
							// A parent with no child rows gets neither accessoryList nor
							// smallPackageList.
							int attendCount = cursor.getCount();
							if (cursor.moveToFirst()) {

								jsonAttendArray = new JSONArray();
								while (attendCount > 0) {
									jsonObject = new JSONObject();
									try {
										// 可选件参数
										jsonObject
												.put("productId", cursor.getString(cursor
														.getColumnIndex("productId")));
										jsonObject.put("supplierCode", cursor.getString(cursor
												.getColumnIndex("supplierCode")));
										if (isShowTemp.equals("true")) {
											jsonObject.put("quantity", cursor.getString(cursor
													.getColumnIndex("tempQuantity")));
										} else {
											jsonObject.put("quantity", cursor.getString(cursor
													.getColumnIndex("quantity")));
										}
										jsonObject.put("cityId", cursor.getString(cursor
												.getColumnIndex("cityCode")));

										jsonAttendArray.put(jsonObject);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// The child array is attached only after its last row has been
									// read, under the key that matches the parent's type.
									if (!cursor.moveToNext()) {
										if (packageType.equals("1")) {// 可选件参数
											jsonObjectMain.put("accessoryList", jsonAttendArray);
											LogUtil.debug(this,
													"jsonObjectMain==accessoryList============>"
															+ jsonObjectMain.toString());
										}

										else if (packageType.equals("2")) {// 可选小包价格商品参数
											jsonObjectMain.put("smallPackageList", jsonAttendArray);
											LogUtil.debug(this,
													"jsonObjectMain==smallPackageList============>"
															+ jsonObjectMain.toString());
										}
										break;
									}
								}
							}
						}
					} catch (JSONException e) {
						LogUtil.error("JSONException", e.getMessage());
					} catch (Exception e) {
						LogUtil.error("Exception", e.getMessage());
					}
					// The parent entry is added even if an error stopped it half filled, so the
					// items array always has one entry per visited row.
					jsonArray.put(jsonObjectMain);
					if (!productCursor.moveToNext()) {
						try {
							// items is set only after the last row; an empty table_product yields
							// an empty JSON object with no items key.
							jsonObjectObjom.put("items", jsonArray);// 加入的是主参数
						} catch (JSONException e) {
							LogUtil.error("JSONException", e.getMessage());
						}
						break;
					}
				}
			}
			LogUtil.debug(this, jsonObjectObjom.toString());
		} catch (Exception e) {
			LogUtil.error("Exception", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (productCursor != null) {
				productCursor.close();
			}
		}
		return jsonObjectObjom;
	}

	/**
	 * 查询购物车中是否存在该商品
	 */
	public boolean queryProductIsExit(String tableName, String productId, String cityCode,
			String packageType, String special, String accessoryVerifyId, String supplierCode) {
		// Reports whether any row matches the entry key; the key rules mirror getProductPosition,
		// and errors are swallowed so a failed query reads as absent.
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		Cursor cursor = null;
		String sSql = "";
		boolean isExit = false;
		try {
			if ("table_product".equals(tableName)) {
				if (packageType.equals("1")) {
					sSql = "select productId from " + tableName + " where productId" + "='"
							+ escapeSql(productId) + "' and accessoryVerifyId" + "='" + escapeSql(accessoryVerifyId)
							+ "' and cityCode ='" + escapeSql(cityCode) + "' and packageType ='" + escapeSql(packageType)
							+ "' and special ='"+escapeSql(special)+"'";
					cursor = dbHelper.query(sSql);
				} else {
					sSql = "select productId from " + tableName + " where productId" + "='"
							+ escapeSql(productId) + "' and cityCode ='" + escapeSql(cityCode) + "' and packageType ='"
							+ escapeSql(packageType) + "' and supplierCode ='" + escapeSql(supplierCode) + "' and special ='"+escapeSql(special)+"'";;
					cursor = dbHelper.query(sSql);
				}
			} else {// 不同表的判断条件不同（可假设为：表1:table_product
					// 	表2:table_package》两表中的数据是一对多）
				sSql = "select productId from " + tableName + " where productId" + "='" + escapeSql(productId)
						+ "' and cityCode ='" + escapeSql(cityCode) + "'";// 可选火包价格查询条件
				// In table_package only productId and cityCode are matched, so a child under any
				// parent counts as present.
				cursor = dbHelper.query(sSql);
			}
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					isExit = true;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isExit;
	}

	/**
	 * 查询整个购物车商品数量
	 * 
	 * @return
	 */
	public int queryProductNum() {
		// Totals all units in the cart: every product quantity plus the quantities of accessories
		// of type "1" parents. Example: a type "1" product of 2 with accessories of 1 and 3, plus
		// a type "0" product of 4, gives 10.
		Cursor cursor = null;
		Cursor accessoryCursor = null;
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		int totalNum = 0;
		try {
			cursor = dbHelper.query("select * from table_product");
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					totalNum += Integer.valueOf(cursor.getString(cursor.getColumnIndex("quantity")));
					String packageType = cursor.getString(cursor.getColumnIndex("packageType"));
					// Children of type "2" parents are not added to the total.
					if (packageType != null && packageType.equals("1")) {// 判断可选件
						String accessoryVerifyId = cursor.getString(cursor
								.getColumnIndex("accessoryVerifyId"));
						String productPosition = cursor.getString(cursor
								.getColumnIndex("productPosition"));
						String cityCode = cursor
								.getString(cursor.getColumnIndex("cityCode"));
						if (accessoryCursor != null) {
							accessoryCursor.close();
						}
						accessoryCursor = dbHelper.query("select quantity from " + "table_package"
								+ " where parentId" + "='" + escapeSql(accessoryVerifyId)
								+ "' and parentPosition" + "='" + escapeSql(productPosition)
								+ "' and cityCode" + "='" + escapeSql(cityCode) + "'");
						if (accessoryCursor.getCount() > 0 && accessoryCursor.moveToFirst()) {
							do {
								totalNum += Integer.valueOf(accessoryCursor.getString(accessoryCursor
										.getColumnIndex("quantity")));
							} while (accessoryCursor.moveToNext());
						}
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			LogUtil.error("Exception", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(accessoryCursor != null){
				accessoryCursor.close();
			}
		}
		return totalNum;
	}

	/**
	 * 修改商品选中状态
	 */
	public void updateCartChecked(Product product, String hasChecked, String type,
			String packageType, String productPosition, String supplierCode) {
		String sSql = "";
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		try {
			// Type "1" rows take their accessoryVerifyId from the product itself, other types
			// match on supplierCode; type is compared against the special column.
			if (packageType.equals("1")) {
				sSql = "update table_product set isChecked='" + escapeSql(hasChecked) + "'" + " where "
						+ "productId='" + escapeSql(product.getProductId()) + "' and accessoryVerifyId='"
						+ escapeSql(product.getAccessoryVerifyId()) + "' and productPosition='"
						+ escapeSql(productPosition) + "' and cityCode='" + escapeSql(product.getCityCode())
						+ "' and packageType='" + escapeSql(packageType) + "' and special ='"+escapeSql(type)+"'";// 判断该商品是否同一位置的相同商品
			} else {
				sSql = "update table_product set isChecked='" + escapeSql(hasChecked) + "'" + " where "
						+ "productId='" + escapeSql(product.getProductId()) + "' and productPosition='"
						+ escapeSql(productPosition) + "' and cityCode='" + escapeSql(product.getCityCode())
						+ "' and packageType='" + escapeSql(packageType) + "' and supplierCode='"
						+ escapeSql(supplierCode) + "' and special ='"+escapeSql(type)+"'";// 判断该商品是否同一位置的相同商品
			}
			dbHelper.execSQL(sSql);
		} catch (Exception e) {
			LogUtil.error("updateCartChecked", e.getMessage());
		}
		return;
	}

	/**
	 * 全选按钮选中未选中
	 */
	public void updateIsCheckedAll(String hasChecked) {
		String sSql = "";
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		try {
			// Sets the same check flag on every row of table_product, used for select-all and
			// deselect-all.
			sSql = "update table_product set isChecked='" + escapeSql(hasChecked) + "'";
			dbHelper.execSQL(sSql);
		} catch (Exception e) {
			LogUtil.error("updateIsCheckedAll", e.getMessage());
		}
		return;
	}

	/**
	 * 修改商品数量
	 * 
	 * @param tableName
	 * @param product
	 * @param num
	 * @param type
	 * @param packageType
	 * @param accessoryVerifyId
	 * @param productPosition
	 * @param isnow
	 *            是否马上生效
	 * @param supplierCode
	 */
	public void updateProductNum(String tableName, Product product, String num, String type,
			String packageType, String accessoryVerifyId, String productPosition, boolean isnow,
			String supplierCode) {
		String sSql = "";
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		try {
			// 新写入的special值，查询条件仍使用原来的type
			String newType = type;
			// The WHERE clause still matches the old special value while the SET writes the new
			// one. Example: isnow true and type "5" finds rows with special '5' and rewrites them
			// as '0'; with isnow false, special is written back unchanged.
			if (isnow && (type.equals("1") || type.equals("5"))) {
				newType = "0";
			}
			if ("table_product".equals(tableName)) {
				if (packageType.equals("1")) {
					sSql = "update " + tableName + " set quantity" + "='" + escapeSql(num) + "',"
							+ "tempQuantity" + "='" + escapeSql(num) + "'" + ",special" + "='" + escapeSql(newType)
							+ "' where " + "productId" + "='"
							+ escapeSql(product.getProductId()) + "' and "
							+ "accessoryVerifyId" + "='" + escapeSql(accessoryVerifyId)
							+ "' and " + "productPosition" + "='"
							+ escapeSql(productPosition) + "' and cityCode='" + escapeSql(product.getCityCode())
							+ "' and " + "packageType" + "='" + escapeSql(packageType)
							+ "' and special ='"+escapeSql(type)+"'";
				} else {
					sSql = "update " + tableName + " set quantity" + "='" + escapeSql(num) + "',"
							+ "tempQuantity" + "='" + escapeSql(num) + "'" + ",special" + "='" + escapeSql(newType)
							+ "' where productId='" + escapeSql(product.getProductId())
							+ "' and productPosition='" + escapeSql(productPosition) + "' and cityCode='"
							+ escapeSql(product.getCityCode()) + "' and packageType='" + escapeSql(packageType)
							+ "' and supplierCode='" + escapeSql(supplierCode) + "' and special ='"+escapeSql(type)+"'";// 判断该商品是否同一位置的相同商品
				}
			} else {
				// In the child table both quantities are set, packageType is overwritten with the
				// argument, and special plays no part.
				sSql = "update " + tableName + " set quantity='" + escapeSql(num) + "',tempQuantity='" + escapeSql(num)
						+ "',packageType='" + escapeSql(packageType) + "' where productId='"
						+ escapeSql(product.getProductId()) + "' and parentPosition='" + escapeSql(productPosition)
						+ "' and cityCode='" + escapeSql(product.getCityCode()) + "'";// 部分可选件表update
			}
			dbHelper.execSQL(sSql);
		} catch (Exception e) {
			LogUtil.error("updateProductNum", e.getMessage());
		}
		return;
	}

	/**
	 * 修改小包价格商品的数量
	 */
	public void updateSmallPackNum(String parentId, String quantity, String cityCode,
			String parentPosition) {
		String sSql = "";
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		try {
			// Sets only tempQuantity, and to the same value, on every child of the given parent;
			// the committed quantity is left as it was.
			sSql = "update table_package set tempQuantity" + "='" + escapeSql(quantity) + "'" + " where "
					+ "parentId" + "='" + escapeSql(parentId) + "' and " + "cityCode" + "='" + escapeSql(cityCode)
					+ "' and " + "parentPosition" + "='" + escapeSql(parentPosition) + "'";
			dbHelper.execSQL(sSql);
		} catch (Exception e) {
			LogUtil.error("updateIsCheckedAll", e.getMessage());
		}
		return;
	}

	/**
	 * 更新购物车临时数量
	 */
	public void updateTempNum(String tableName, Product product, String num, String type,
			String accessoryVerifyId, String productPosition, String supplierCode) {
		String sSql = "";
		CloudDatabaseHelper dbHelper = EnvConfig.getInstance().getDbHelper();
		try {
			// The row type is taken from the product rather than passed in, with a missing value
			// treated as "0".
			String packageType = "0";
			if (product.getPackageType() != null) {
				packageType = product.getPackageType();
			}
			if ("table_product".equals(tableName)) {
				if (packageType.equals("1")) {// 1可选，2多件
					sSql = "update " + tableName + " set tempQuantity='" + escapeSql(num) + "' where "
							+ "productId" + "='" + escapeSql(product.getProductId())
							+ "' and " + "accessoryVerifyId" + "='"
							+ escapeSql(accessoryVerifyId) + "' and "
							+ "productPosition" + "='" + escapeSql(productPosition)
							+ "' and " + "cityCode" + "='"
							+ escapeSql(product.getCityCode()) + "' and "
							+ "packageType" + "='" + escapeSql(packageType)
							+ "' and special ='"+escapeSql(type)+"'";
				} else {
					sSql = "update " + tableName + " set tempQuantity='" + escapeSql(num) + "' where "
							+ "productId" + "='" + escapeSql(product.getProductId())
							+ "' and " + "productPosition" + "='"
							+ escapeSql(productPosition) + "' and " + "cityCode"
							+ "='" + escapeSql(product.getCityCode()) + "' and "
							+ "packageType" + "='" + escapeSql(packageType)
							+ "' and supplierCode='" + escapeSql(supplierCode) + "' and special ='"+escapeSql(type)+"'";
				}
			} else {
				// "1_in" updates a single accessory, using accessoryVerifyId as its parentId;
				// otherwise every child with this productId at that position and city is updated.
				if (packageType.equals("1_in")) {// 某商品的某一项可选件
					sSql = "update " + tableName + " set tempQuantity='" + escapeSql(num)
							+ "' where parentId='" + escapeSql(accessoryVerifyId) + "' and parentPosition='"
							+ escapeSql(productPosition) + "' and productId='" + escapeSql(product.getProductId())
							+ "' and cityCode='" + escapeSql(product.getCityCode()) + "'";
				} else {
					sSql = "update " + tableName + " set tempQuantity='" + escapeSql(num)
							+ "' where productId='" + escapeSql(product.getProductId())
							+ "' and parentPosition='" + escapeSql(productPosition) + "' and cityCode='"
							+ escapeSql(product.getCityCode()) + "'";// 可选火包价格购物车表update
				}
			}
			dbHelper.execSQL(sSql);
		} catch (Exception e) {
			LogUtil.error("updateProductNum", e.getMessage());
		}
		return;
	}

}
