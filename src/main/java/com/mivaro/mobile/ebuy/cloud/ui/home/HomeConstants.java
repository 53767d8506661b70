/*
 * Shared static values for the home screen: string codes, a default int, a favorite status, text
 * and boolean flags, and three arrays of menu view ids. VIEW_IDS_COPY repeats VIEW_IDS entry for
 * entry, twenty ids in the same order, and SHORT_VIEW_IDS holds the first eight of them. Most
 * fields are public static and not final, so any code can reassign them at run time and every
 * reader sees the change. The arrays are final references, but their elements can still be
 * written.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import com.mivaro.mobile.ebuy.cloud.R;

public final class HomeConstants {

	/**
	 * The codes are kept as strings, so callers must compare them with equals.
	 */
	public static String CODE_223503 = "223503";
	public static String CODE_223504 = "223504";
	public static String CODE_223508 = "223508";
	public static String CODE_223509 = "223509";
	public static String CODE_223510 = "223510";
	public static String CODE_223511 = "223511";
	public static String CODE_5015 = "5015";
	public static String ERROR_MEMBER_TYPE = "_ERR_MEMBER_TYPE";// 会员类型

	public static int DEFAULT_INT = 0;

	public static String CODE_1006 = "1006";

	public static String CODE_1007 = "1007";

	/**
	 * Outcome of the last add-to-favorites request: "success", "duplicated" or "error".
	 */
	public static String FAVORITE_STATUS;

	/**
	 * 首页菜单控件id
	 */
	public static final int[] VIEW_IDS = { R.id.switch_tv_category,
			R.id.switch_tv_promotion, R.id.switch_tv_superstore,
			R.id.switch_tv_mobile, R.id.switch_tv_tribe,
			R.id.switch_tv_home_digital, R.id.switch_tv_jinshi,
			R.id.switch_tv_wanma, R.id.huanqiu_01, R.id.huanqiu_02,
			R.id.huanqiu_03, R.id.huanqiu_04, R.id.huanqiu_05, R.id.huanqiu_06,
			R.id.huanqiu_07, R.id.huanqiu_08, R.id.huanqiu_09, R.id.huanqiu_10,
			R.id.huanqiu_11, R.id.huanqiu_12 };

	/**
	 * 首页菜单控件id
	 */
	public static final int[] VIEW_IDS_COPY = { R.id.switch_tv_category,
			R.id.switch_tv_promotion, R.id.switch_tv_superstore,
			R.id.switch_tv_mobile, R.id.switch_tv_tribe,
			R.id.switch_tv_home_digital, R.id.switch_tv_jinshi,
			R.id.switch_tv_wanma, R.id.huanqiu_01, R.id.huanqiu_02,
			R.id.huanqiu_03, R.id.huanqiu_04, R.id.huanqiu_05, R.id.huanqiu_06,
			R.id.huanqiu_07, R.id.huanqiu_08, R.id.huanqiu_09, R.id.huanqiu_10,
			R.id.huanqiu_11, R.id.huanqiu_12 };

	/**
	 * 首页菜单中前8项
	 */
	public static final int[] SHORT_VIEW_IDS = { R.id.switch_tv_category,
			R.id.switch_tv_promotion, R.id.switch_tv_superstore,
			R.id.switch_tv_mobile, R.id.switch_tv_tribe,
			R.id.switch_tv_home_digital, R.id.switch_tv_jinshi,
			R.id.switch_tv_wanma };
	
    /**
     * FLAG_O, FLAG_P and FLAG_Q hold the text "false", not a boolean, so tests on them must
     * compare strings; only FLAG_R is a real boolean.
     */
    public static String FLAG_O = "false";
    public static String FLAG_P = "false";
    public static String FLAG_Q = "false";
    public static boolean FLAG_R = false;
}
