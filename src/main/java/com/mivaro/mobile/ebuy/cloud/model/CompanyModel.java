/*
 * Holds a member company's code, id and name, each starting as an empty string, so a getter
 * returns null only after a setter has stored null.
 */
package com.mivaro.mobile.ebuy.cloud.model;

/***
 * 会员企业信息
 * 
 * 
 */
public class CompanyModel {
	/**
	 * 企业编号
	 */
	private String companyCode = "";
	/**
	 * 企业ID
	 */
	private String companyId = "";
	/**
	 * 企业名称
	 */
	private String cpmpanyName = "";

	/**
	 * The accessor names use underscores, as in getCompany_code, while the fields do not, so
	 * callers go by these method names.
	 */
	public String getCompany_code() {
		return companyCode;
	}

	public String getCompany_id() {
		return companyId;
	}

	public String getCpmpany_name() {
		return cpmpanyName;
	}

	public void setCompany_code(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setCompany_id(String companyId) {
		this.companyId = companyId;
	}

	public void setCpmpany_name(String cpmpanyName) {
		this.cpmpanyName = cpmpanyName;
	}
}
