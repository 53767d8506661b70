package com.mivaro.mobile.ebuy.cloud.ui.service;

/**
 * Holds the sale order number that the service screens share: set when the user picks or types one
 * (GetSaleNumActivity), read by the installation query, cleared when that query finds nothing.
 * Null means no number has been chosen yet.
 */
public final class SaleOrderHolder {

	public static String saleOrderNo;

	private SaleOrderHolder() {
	}
}
