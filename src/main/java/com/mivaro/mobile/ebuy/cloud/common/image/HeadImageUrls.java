/*
 * Builds cache folder paths and download URLs for user head images. Folder names are "user_" plus
 * an id under CacheFolders.avatarDir. URLs combine the image host chosen by environment, a picture
 * name, a version and a square size.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.io.File;

public class HeadImageUrls
{
	private static final int MEDIUM_SIZE = 120;
	
	/* 头像对应缓存目录 */
	public static String getAccountHeadDir(String accountId)
	{
		if (TextUtils.isEmpty(accountId))
		{
			return "";
		}
		else
		{
			String imId = accountId;
			// Keeps only the part before the first "@", so "abc@host" gives the folder user_abc.
			int index = imId.indexOf("@");
			if (-1 != index)
			{
				imId = imId.substring(0, imId.indexOf("@"));
			}

			return new StringBuilder().append(CacheFolders.avatarDir).append(File.separator).append("user_").append(imId).toString();
		}
	}

	/**获取对方用户头像的目录路径*/
	public static String getUserHeadDir(String custNum) {
		if (TextUtils.isEmpty(custNum)) {
			return "";
		} else {
			return new StringBuilder().append(CacheFolders.avatarDir).append(File.separator).append("user_").append(custNum).toString();
		}
	}
	
	/**获取对方用户头像的请求时的URL路径*/
	public static String getHeadImageUrl(String custNum,String version,String headPicName)
	{
		// Medium heads are 120 pixels, giving file names such as ..._120x120.jpg.
		return buildHeadImageUrl(custNum, version, headPicName, MEDIUM_SIZE);
	}
	
	public static String buildHeadImageUrl(String custNum, String version, String headPicName,
			final int PICSIZE) {
		// The endsWith tests check whether custNum is a suffix of each literal, so a short custNum
		// such as "000" also matches the first literal.
		if (TextUtils.isEmpty(custNum)) {
			headPicName = "0000000000";
		} else if ("100000000000".endsWith(custNum)
				|| "100099999998".endsWith(custNum)) {
			headPicName = "0000000000";
			version = "01";
		} else if (!"100000000020".endsWith(custNum)) {
			// 100000000020 保留传入的headPicName
			if ("100000000010".endsWith(custNum)) {
				headPicName = "0000000000";
			} else {
				// Any other custNum replaces the passed headPicName with custNum itself.
				headPicName = custNum;
			}
		}
		// Reached with an empty name only when custNum is a suffix of the 100000000020 literal and
		// the caller passed an empty headPicName.
		if (TextUtils.isEmpty(headPicName)) {
			return "";
		}
		// This shared picture puts the version in the file name; an empty version gives
		// 0000000000_01_120x120.jpg.
		if (headPicName.equals("0000000000")) {
			if (TextUtils.isEmpty(version)) {
				version = "01";
			}
			String groupUrl;
			// Host choice here depends on the app environment, while the branch below depends on
			// getEnvName.
			if (StorePlusApplication.getInstance().getEnv() == StorePlusApplication.Env.prd) {
				groupUrl = "http://"
						+ EnvConfig.getImageHostSsl()
						+ "/uimg/cmf/cust_headpic/" + headPicName + "_"
						+ version + "_" + PICSIZE + "x" + PICSIZE + ".jpg";
			} else {
				groupUrl = "http://"
						+ EnvConfig.getImageHostPre()
						+ "/uimg/cmf/cust_headpic/" + headPicName + "_"
						+ version + "_" + PICSIZE + "x" + PICSIZE + ".jpg";
			}
			return groupUrl;
		}
		// Other pictures use a fixed "_00_" and pass the version as a query. For example, custNum
		// "12345", version "3" and size 120 give .../cust_headpic/12345_00_120x120.jpg?v=3.
		StringBuilder sb = new StringBuilder();
		EnvConfig iconConfig = EnvConfig.getInstance();
		if (iconConfig.getEnvName().equals("prd")) {
			sb.append("http://")
					.append(EnvConfig.getImageHostSsl())
					.append("/uimg/cmf/cust_headpic/").append(headPicName)
					.append("_00_").append(PICSIZE)
					.append("x").append(PICSIZE).append(".jpg?v=").append(version);
		} else {
			sb.append("http://")
					.append(EnvConfig.getImageHostPre())
					.append("/uimg/cmf/cust_headpic/").append(headPicName)
					.append("_00_").append(PICSIZE)
					.append("x").append(PICSIZE).append(".jpg?v=").append(version);
		}
		return sb.toString();
	}
}
