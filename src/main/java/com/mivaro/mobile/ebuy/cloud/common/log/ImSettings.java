/*
 * Keeps instant-messaging settings in a shared preferences file named imsetting, opened with
 * MODE_MULTI_PROCESS. The singleton is built lazily from the application context, and the static
 * prefs is filled once, only if that context is non-null. When prefs is null, each getter falls
 * back to a fixed default and each setter skips its write. Writes use commit, so they finish
 * before the setter returns.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;

public class ImSettings {
	private static ImSettings instance;
	private static SharedPreferences prefs;
	private Context context;
	private ImSettings(Context appContext) {
		if(prefs == null && appContext != null) {
			prefs = appContext.getSharedPreferences("imsetting", Context.MODE_MULTI_PROCESS);
		}
		context = appContext;
	}
	public static synchronized ImSettings getInstance() {
		final Context context = StorePlusApplication.getInstance().getApplicationContext();
		if(instance == null) {
			instance = new ImSettings(context);
		}
		
		return instance;
	}
	
	/**
	 * 设置服务器时间
	 * @param time
	 */
	public void setServiceTime(long time) {
		// The time goes to IMConstants before the null check, so it is synced even when it cannot
		// be stored.
		IMConstants.syncServerTime(time);
			
		if(prefs != null) {
			prefs.edit().putLong("xmpp_service_time", time).commit();
		}
	}
	
	/**
	 * 是否允许被搜索
	 * @param allowed
	 */
	public void setAllowedSearch(boolean allowed) {
		if(prefs != null) {
			prefs.edit().putBoolean("setting_allowed_search", allowed).commit();
		}
	}
	
	public boolean getBoolean(String key, boolean defValue) {
		// With no prefs this returns false, not defValue.
		if(prefs == null)
			return false;
		return prefs.getBoolean(key,defValue);
	}
	
	public String getDisplayMode() {
		if (prefs == null) return "1";
		return prefs.getString(ConfigKeys.getUsedVerifyKey(), "1");
	}
	
	/**
	 * Stores the switch as a string flag. For msgdisplay, true is stored as "1" and false as "0".
	 * For any other key the mapping is inverted, so true is stored as "0". Read it back with
	 * getString, whose default is "0".
	 */
	public void setSwitchValue(String key, boolean value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if ("msgdisplay".equals(key)) {//消息预览.0为不预览，1为预览
				if (value) {
					editor.putString(key, "1");
				} else {
					editor.putString(key, "0");
				}
			} else {
				if (value) {
					editor.putString(key, "0");//通知事件
				}else {
					editor.putString(key, "1");
				}
			}
			editor.commit();
		}
	}
	/**
	 * 是否允许被推荐
	 * @param allowed
	 */
	public void setAllowedRecommend(boolean allowed) {
		if(prefs != null) {
			prefs.edit().putBoolean("setting_allowed_recommend", allowed).commit();
		}
	}
	
	public boolean getFlag(String key) {
		// An unset key and a missing prefs both read as true.
		return prefs == null?true:prefs.getBoolean(key, true);
	}
	
	public void setDisplayMode(String key, boolean value) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			// Only the key from ConfigKeys.getUsedVerifyKey is written, and getDisplayMode reads
			// it back with a default of "1". Any other key leaves the edit empty, so the commit
			// stores nothing.
			if (ConfigKeys.getUsedVerifyKey().equals(key)) {
				if (value) {
					editor.putString(key, "1");
				} else {
					editor.putString(key, "0");
				}
			}
			editor.commit();
		}
	}
	
	/**
	 * 是否允许被搜索
	 * @return
	 */
	public boolean isAllowedSearch() {
		if(prefs == null) return false;
		// An unset value reads as true, but a missing prefs reads as false.
		return prefs.getBoolean("setting_allowed_search", true);
	}
	
	public void setBoolean(String key, boolean value) {
		if(prefs != null) {
			prefs.edit().putBoolean(key, value).commit();
		}
	}
	
	/**
	 * 是否允许被推荐
	 * @return
	 */
	public boolean isAllowedRecommend() {
		if(prefs == null) return false;
		return prefs.getBoolean("setting_allowed_recommend", true);
	}
	
	/**
	 * 获取服务器时间
	 * @return
	 */
	public long getServiceTime() {
		return prefs != null?prefs.getLong("xmpp_service_time", 0):0;
	}
    
	public String getString(String key) {
		return prefs != null ? prefs.getString(key, "0") : "0";
	}
}
