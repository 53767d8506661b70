/*
 * Converts public-account menu buttons between JSON text, database rows and model objects, and
 * parses article messages. Server JSON goes through parseMenuButtons, which builds two levels of
 * buttons. toContentValues stores a button with its sub-buttons serialized into one column, and
 * fromCursor rebuilds it through parseSubButtons. The column names written in toContentValues must
 * stay the same as those read in fromCursor. Every parser catches its JSON errors and returns
 * whatever it has built so far.
 */
package com.mivaro.mobile.ebuy.cloud.utils.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicImgTextBean;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicImgTxtMessage;
import com.mivaro.mobile.ebuy.cloud.im.xml.LocationCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 公众号菜单消息工具
 * 
 */
public class MenuButtonConverter {

	/**
	 * 将button对象转换为指定的ContentValues对象
	 */
	public static ContentValues toContentValues(MenuButtonInfo menuButtonInfo, String publicId) {

		// A null button gives null instead of an empty row, so callers must check before
		// inserting.
		ContentValues values = null;
		if (menuButtonInfo != null) {
			values = new ContentValues();
			values.put("menu_key", menuButtonInfo.getKey());
			values.put("menu_type", menuButtonInfo.getType());
			values.put("menu_name", menuButtonInfo.getName());
			values.put("menu_url", menuButtonInfo.getUrl());
			values.put("public_id", publicId);
			// Sub-buttons are kept as one JSON string in a single column, and fromCursor decodes
			// it as a JSON array.
			values.put("menu_sub_button",
					LocationCache.getInstance().toJson(menuButtonInfo.getSub_button()));
		}
		return values;
	}

	/**
	 * 解析已经存储的数据库查询数据
	 */
	public static MenuButtonInfo fromCursor(Cursor cursor) {

		// ----------菜单对象初始化设置----------
		MenuButtonInfo menuButtonInfo = new MenuButtonInfo();
		menuButtonInfo.setKey(cursor.getString(cursor.getColumnIndex("menu_key")));
		menuButtonInfo.setType(cursor.getString(cursor.getColumnIndex("menu_type")));
		menuButtonInfo.setName(cursor.getString(cursor.getColumnIndex("menu_name")));
		menuButtonInfo.setUrl(cursor.getString(cursor.getColumnIndex("menu_url")));

		// 处理subButton转换
		String subButtonsJson = cursor
				.getString(cursor.getColumnIndex("menu_sub_button"));
		// When the column is empty, sub_button is not set and keeps the model's default value.
		if (!TextUtils.isEmpty(subButtonsJson)) {

			menuButtonInfo.setSub_button(parseSubButtons(subButtonsJson));
		}
		return menuButtonInfo;
	}

	/**
	 * button list<MenuButtonInfo> 解析
	 */
	public static List<MenuButtonInfo> parseMenuButtons(String jsonString) {

		// ----------获取按钮列表对象----------
		List<MenuButtonInfo> buttons = new ArrayList<MenuButtonInfo>();
		if (TextUtils.isEmpty(jsonString)) {
			return buttons;
		}

		// A JSON error midway keeps the buttons already added, so a bad third element still
		// returns the first two.
		try {
			// ----------转换外层Object对象----------
			JSONObject module = new JSONObject(jsonString);
			// 获取buttonJSON List对象集合
			JSONArray buttonArray = module.getJSONArray("button");
			for (int i = 0; buttonArray != null && i < buttonArray.length(); i++) {

				// -----------获取buttonObject处理相关解析----------
				JSONObject element = buttonArray.getJSONObject(i);

				// -----------初始化MenuButtonInfo对应的变量----------
				MenuButtonInfo buttonInfo = new MenuButtonInfo();
				buttonInfo.setKey(element.optString("key"));
				buttonInfo.setType(element.optString("type"));
				buttonInfo.setName(element.optString("name"));
				buttonInfo.setUrl(element.optString("url"));

				// ----------初始化二级菜单，没值时为空列表----------
				// subButton处理相关信息
				JSONArray subButtonArray = element.optJSONArray("subButton");
				// Every top-level button gets a non-null list, which is empty when "subButton" is
				// absent.
				List<MenuButtonInfo> subButtons = new ArrayList<MenuButtonInfo>();
				for (int j = 0; subButtonArray != null && j < subButtonArray.length(); j++) {
					JSONObject subElement = subButtonArray.getJSONObject(j);
					MenuButtonInfo subButtonInfo = new MenuButtonInfo();
					subButtonInfo.setKey(subElement.optString("key"));
					subButtonInfo.setType(subElement.optString("type"));
					subButtonInfo.setName(subElement.optString("name"));
					subButtonInfo.setUrl(subElement.optString("url"));

					subButtons.add(subButtonInfo);
				}
				buttonInfo.setSub_button(subButtons);

				buttons.add(buttonInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buttons;
	}
	
	
	/**
	 * 解析公众号图文消息
	 */
	public static PublicImgTextBean parseImgTextMessage(String jsonString) {
		PublicImgTextBean publicImgTxt = new PublicImgTextBean();
		if (TextUtils.isEmpty(jsonString)) {
			return publicImgTxt;
		}

		try {

			JSONObject imgTextObject = new JSONObject(jsonString);
			publicImgTxt.setArticleCount(imgTextObject.optString("articleCount"));
			
			// If "articles" is missing, articleCount is already set but articles is not.
			JSONArray jsonArray = imgTextObject.getJSONArray("articles");
			List<PublicImgTxtMessage> articleList = new ArrayList<PublicImgTxtMessage>();
			// articleCount is copied as given and is not compared with the number of articles
			// actually parsed.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject element = jsonArray.getJSONObject(i);
				PublicImgTxtMessage imgTxtArticle = new PublicImgTxtMessage();
				
				imgTxtArticle.setArticleType(element.optString("articleType"));
				imgTxtArticle.setDescription(element.optString("description"));
				imgTxtArticle.setPicUrl(element.optString("picUrl"));
				imgTxtArticle.setTitle(element.optString("title"));
				imgTxtArticle.setUrl(element.optString("url"));
				
				articleList.add(imgTxtArticle);
			}
			
			// Articles are set only after the whole loop succeeds, so an error in any element
			// leaves them unset.
			publicImgTxt.setArticles(articleList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return publicImgTxt;
	}

	/**
	 * 解析JsonArray子菜单
	 */
	private static List<MenuButtonInfo> parseSubButtons(String subButtonJsonArray) {
		// Only key, type, name and url are read for each element, so deeper levels are not
		// restored.
		List<MenuButtonInfo> subButtons = new ArrayList<MenuButtonInfo>();

		if (TextUtils.isEmpty(subButtonJsonArray)) {
			return subButtons;
		}

		try {
			JSONArray jsonArray = new JSONArray(subButtonJsonArray);

			for (int i = 0; i < jsonArray.length(); i++) {

				// -----------获取buttonObject处理相关解析----------
				JSONObject element = jsonArray.getJSONObject(i);

				// -----------初始化MenuButtonInfo对应的变量----------
				MenuButtonInfo subButtonInfo = new MenuButtonInfo();
				subButtonInfo.setKey(element.optString("key"));
				subButtonInfo.setType(element.optString("type"));
				subButtonInfo.setName(element.optString("name"));
				subButtonInfo.setUrl(element.optString("url"));

				subButtons.add(subButtonInfo);

			}
		} catch (JSONException e) {
			// As in parseMenuButtons, elements parsed before the error stay in the returned list.
			e.printStackTrace();
		}

		return subButtons;
	}
}
