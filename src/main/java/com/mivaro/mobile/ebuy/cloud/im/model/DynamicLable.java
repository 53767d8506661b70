/*
 * Holds the result of a tag query as a list of items, each one tag id with its display name, both
 * kept as plain strings exactly as the caller sets them.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import java.io.Serializable;
import java.util.List;

/**
 * 动态标签查询结果
 */
public class DynamicLable implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is kept as given; this class never copies it or fills it in.
	 */
	private List<DynamicLableItem> lableList;

	/**
	 * 一个标签：id 与名称
	 */
	public static class DynamicLableItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private String lableId;
		private String lableName;

		public String getLableId() {
			return lableId;
		}

		public void setLableId(String lableId) {
			this.lableId = lableId;
		}

		public String getLableName() {
			return lableName;
		}

		public void setLableName(String lableName) {
			this.lableName = lableName;
		}
	}
}
