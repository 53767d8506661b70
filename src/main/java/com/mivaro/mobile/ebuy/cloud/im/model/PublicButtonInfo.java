/*
 * Groups the menu model of a public account. Each MenuButtonInfo carries a key, type, name and
 * url, and holds its own list of MenuButtonInfo, so a menu is a tree: top buttons whose sub
 * buttons share the same shape.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公众号菜单
 */
public class PublicButtonInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One menu button of a public account; a top button may hold sub buttons.
	 */
	public static class MenuButtonInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String key;
		private String type;
		private String name;
		private String url;
		/**
		 * Starts as an empty list, so a button without sub buttons can be iterated without a null
		 * check unless setSub_button replaces the list with null.
		 */
		private List<MenuButtonInfo> sub_button = new ArrayList<MenuButtonInfo>();

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public List<MenuButtonInfo> getSub_button() {
			return sub_button;
		}

		public void setSub_button(List<MenuButtonInfo> sub_button) {
			this.sub_button = sub_button;
		}
	}
}
