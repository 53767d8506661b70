/*
 * Holds one specialty label as a label id and a label name, both plain strings as the caller sets
 * them.
 */
package com.mivaro.mobile.ebuy.cloud.im.model;

import java.io.Serializable;

/**
 * 专长标签：id 与名称
 */
public class SpecialtyListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String labelId;
	private String labelName;

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}
}
