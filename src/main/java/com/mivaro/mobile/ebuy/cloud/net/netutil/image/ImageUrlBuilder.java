/*
 * Builds image and price URLs as strings from item codes and user-picture fields, using host names
 * from EnvConfig or the application environment. Item codes shorter than 14 characters get nine
 * zeros in front. In the path-style builders, the first 14 characters of the code form a
 * directory, and the trimmed code forms both a subdirectory and the file name stem. A null item
 * code yields an empty string rather than null.
 */
package com.mivaro.mobile.ebuy.cloud.net.netutil.image;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * 用于创建图片URL路径。
 */
public class ImageUrlBuilder {
	public static String buildThumbnailUrl(String itemCode) {
		String itemUrl = "";
		if (itemCode == null) {
			itemUrl = "";
		} else {
			StringBuffer buf = new StringBuffer();
			buf.append(EnvConfig.getInstance().getHttpsHostName());
			// Example: itemCode "123456789" becomes "000000000123456789", whose first 14
			// characters "00000000012345" form the directory, giving host +
			// "00000000012345/000000000123456789/000000000123456789_tn.jpg".
			if (itemCode.length() < 14) {
				String code = "000000000" + itemCode;
				itemUrl = buf.append(code.substring(0, 14)).append('/').append(code.trim()).append('/')
						.append(code.trim()).append("_tn.jpg").toString();
			} else {
				// A code of 14 or more characters is used as is. Only the directory part is cut to
				// 14 characters, while the file stem is the whole trimmed code.
				itemUrl = buf.append(itemCode.substring(0, 14)).append('/').append(itemCode.trim()).append('/')
						.append(itemCode.trim()).append("_tn.jpg").toString();
			}
		}
		return itemUrl;
	}

	public static String buildFullImageUrl(String itemCode, int imageIndex) {
		String fullImageUrl = "";
		// Same layout as the thumbnail, with a fullimage folder and the index in the file name. An
		// empty code also returns "" here.
		if (itemCode == null || "".equals(itemCode)) {
			fullImageUrl = "";
		} else {
			StringBuffer buf = new StringBuffer();
			buf.append(EnvConfig.getInstance().getHttpsHostName());
			if (itemCode.length() < 14) {
				String code = "000000000" + itemCode;
				fullImageUrl = buf.append(code.substring(0, 14)).append('/')
						.append(code.trim()).append('/').append("fullimage")
						.append('/').append(code.trim())
						.append("_" + imageIndex + ".jpg").toString();
			} else {
				fullImageUrl = buf.append(itemCode.substring(0, 14))
						.append('/').append(itemCode.trim()).append('/')
						.append("fullimage").append('/').append(itemCode.trim())
						.append("_" + imageIndex + ".jpg").toString();
			}
		}
		return fullImageUrl;
	}

	/**
	 * according image index and size to build sized image URL.
	 * 
	 * @param itemCode
	 * @param imageIndex
	 * @param sizeImage 
	 */
	public static String buildSizedImageUrl(String itemCode, int imageIndex,
			String sizeImage) {
		String fullImageUrl = "";
		if (itemCode == null) {
			fullImageUrl = "";
		} else {
			StringBuffer buf = new StringBuffer();
			// Unlike the other item builders, this one starts from the catalog image URL and adds
			// no directory, only the padded code and size.
			buf.append(EnvConfig.getInstance().getCatalogImageUrl());
			if (itemCode.length() < 14) {
				String code = "000000000" + itemCode;
				// Example: itemCode "1234" with index 1 and size "400" appends
				// "0000000001234_1_400x400.jpg". The size string is used twice, for width and
				// height.
				fullImageUrl = buf.append(code.trim())
						.append("_" + imageIndex + "_" + sizeImage + "x"+ sizeImage+".jpg").toString();
			} else {
				fullImageUrl = buf.append(itemCode.trim())
						.append("_" + imageIndex + "_" + sizeImage + "x"+ sizeImage +".jpg").toString();
			}
		}
		return fullImageUrl;
	}

	public static String buildPriceUrl(String itemCode, String storeCityCode) {
		String priceUrl = "";
		if (TextUtils.isEmpty(itemCode)) {
			priceUrl = "";
		} else {
			// A missing city code falls back to the "cityCode" preference, and to "9173" when that
			// preference is absent.
			if (TextUtils.isEmpty(storeCityCode)) {
				storeCityCode = EnvConfig.getInstance().getStringPreference("cityCode", "9173");
			}
			// If the environment is none of prd, pre or sit, the head stays empty and the result
			// starts with "/".
			String priceUrlHead = "";
			if (StorePlusApplication.getInstance().getEnv() == StorePlusApplication.Env.prd) {
				priceUrlHead = "http://price1.store-cdn.example"
						+ "/webapp/wcs/stores/prdprice";
			} else if (StorePlusApplication.getInstance().getEnv() == StorePlusApplication.Env.pre) {
				priceUrlHead = "http://preprice1.store-cdn.example"
						+ "/webapp/wcs/stores/prdprice";
			} else if (StorePlusApplication.getInstance().getEnv() == StorePlusApplication.Env.sit) {
				priceUrlHead = "http://sitprice1.store-cdn.example"
						+ "/webapp/wcs/stores/prdprice";
			}
			priceUrl = priceUrlHead + "/" + itemCode + "_" + storeCityCode
					+ "_" + "10000" + "_10-3.png";
		}
		return priceUrl;
	}

	/**
	 * @param headPicId
	 *            用户头像图片ID
	 * @param headPicFlag
	 *            头像类型标志，取值0或1
	 * @param time
	 *            用户头像图片时间戳
	 * @param picSize
	 *            图片尺寸大小
	 */
	public static String buildHeadPicUrl(String headPicId, String headPicFlag,
			String time, String picSize) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://");
		if (StorePlusApplication.getInstance().getEnv() == StorePlusApplication.Env.sit) {
			sb.append("uimgpre.store-test.example");
		} else if (StorePlusApplication.getInstance().getEnv() == StorePlusApplication.Env.pre) {
			sb.append("uimgpre.store-test.example");
		} else if (StorePlusApplication.getInstance().getEnv() == StorePlusApplication.Env.prd) {
			sb.append("image.store-cdn.example");
		}
		sb.append("/uimg/cmf/cust_headpic/");
		// Flag "0" with an ID gives ID_00_SxS.jpg?v=time, using "00000000" when time is empty. For
		// example, ID "u1", size "100" and time "5" give "u1_00_100x100.jpg?v=5". The flag is
		// trimmed before comparing, but the ID and size are appended untrimmed.
		if (!TextUtils.isEmpty(headPicFlag) && headPicFlag.trim().equals("0")
				&& !TextUtils.isEmpty(headPicId)) {
			if (TextUtils.isEmpty(time)) {
				time = "00000000";
			}
			sb.append(headPicId).append("_").append("00").append("_")
					.append(picSize).append("x").append(picSize).append(".jpg?")
					.append("v=").append(time);
		} else if (!TextUtils.isEmpty(headPicFlag)
				&& headPicFlag.trim().equals("1") && !TextUtils.isEmpty(time)) {
			// Flag "1" needs a time and ignores the ID, giving "0000000000_time_SxS.jpg?" with
			// nothing after the question mark.
			sb.append("0000000000").append("_").append(time).append("_")
					.append(picSize).append("x").append(picSize).append(".jpg?");
		} else {
			// Any other flag, flag "0" without an ID, or flag "1" without a time returns an empty
			// string, even though the host was already appended.
			return "";
		}
		return sb.toString();
	}
	
	public static String buildImagePath(String itemCode,String iamgeSize) {
		String itemUrl = "";
		if (itemCode == null) {
			itemUrl = "";
		} else {
			// Any exception while building is printed and the result is reset to "", so callers
			// still get a string.
			try{
			StringBuffer buf = new StringBuffer();
			buf.append(EnvConfig.getInstance().getHttpsHostName());
			if (itemCode.length() < 14) {
				String code = "000000000" + itemCode;
				itemUrl = buf.append(code.substring(0, 14)).append('/').append(code.trim()).append('/')
						.append(code.trim()).append("_"+iamgeSize+".jpg").toString();
			} else {
				itemUrl = buf.append(itemCode.substring(0, 14)).append('/').append(itemCode.trim()).append('/')
						.append(itemCode.trim()).append("_"+iamgeSize+".jpg").toString();
			}
			}catch(Exception e){
				e.printStackTrace();
				itemUrl="";
			}
		}
		return itemUrl;
	}
	
	/**
	 * @param headPicId
	 *            用户头像图片ID
	 * @param headPicFlag
	 *            头像类型标志，取值0或1
	 * @param time
	 *            用户头像图片时间戳
	 * @param picSize
	 *            图片尺寸大小
	 */
	public static String buildFollowHeadPicUrl(String headPicId, String headPicFlag,
			String time, String picSize) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://");
		if (EnvConfig.getInstance().getHttpHostName().contains("b2csit")) {
			// The SIT image server; the preference "followImageSitHost" can point it elsewhere.
			sb.append(EnvConfig.getInstance().getStringPreference("followImageSitHost", "10.19.220.102"));
		} else if (EnvConfig.getInstance().getHttpHostName().contains("b2cpre")) {
			sb.append("followimg1pre.store-test.example");
		} else if (EnvConfig.getInstance().getHttpHostName().contains("www")) {
			sb.append("followimg1.store.example");
		}
		sb.append("/uimg/cmf/cust_headpic/");
		if (!TextUtils.isEmpty(headPicFlag) && headPicFlag.trim().equals("0")
				&& !TextUtils.isEmpty(headPicId)) {
			if (TextUtils.isEmpty(time)) {
				time = "00000000";
			}
			// Same path rules as buildHeadPicUrl, but the file names carry no ".jpg" extension:
			// ID_00_SxS?v=time.
			sb.append(headPicId).append("_").append("00").append("_")
					.append(picSize).append("x").append(picSize).append("?")
					.append("v=").append(time);
		} else if (!TextUtils.isEmpty(headPicFlag)
				&& headPicFlag.trim().equals("1") && !TextUtils.isEmpty(time)) {
			sb.append("0000000000").append("_").append(time).append("_")
					.append(picSize).append("x").append(picSize).append("?");
		} else {
			return "";
		}
		return sb.toString();
	}


}
