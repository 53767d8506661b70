/*
 * Maps each FileType to a SharedPreferences file name and wraps reads, writes, removals and clears
 * on that file. Every public method goes through getPreferences, which looks up the current
 * account ID on each call and appends it to the name for the per-account files. Stored values are
 * limited to String, Integer, Boolean, Float and Long, chosen by the runtime simple class name of
 * the value, or of the default passed in. Every write opens its own editor and commits before
 * returning.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;

import java.util.Map;

/**
 * SharedPreferences文件操作的工具类，每个enum元素对应着SharedPreferences的一个文件
 */
public class SharedPreferencesUtil {

	/**
	 * SharedPreferences文件类型
	 */
	public enum FileType {
		/**
		 * 系统设置信息，不需要用户登录也可以存储的SharedPreferences文件集合
		 */
		SYSTEM_SETTINGS,

		/**
		 * 客户端离线操作
		 */
		OPERATION,

		/** 客户端分页 */
		PAGINATION,

		/** 用户登录数据 */
		AUTH_DATA,

		/** 铃声 */
		RING,

		/** 登录信息 */
		IMP_LOGIN,

		/** 我的界面各项设置 */
		MYCONFIG,

		/** 新消息 */
		NEW_MESSAGE,

		/** 消息 */
		MESSAGE,

		/** cookie */
		COOKIE,

		/** IM设置 */
		IMSETTING,

		/** 草稿箱 */
		Drafts,

		/**
		 * 用于判断是否是第一次进入编辑页面
		 */
		FIRSTPEOFILEDIT,

		/**
		 * 用于判断是否是第一次进行搜索店员
		 */
		FIRSTTIMESEARCHDIANYUAN,

		/**
		 * 用于判断定位上传时间
		 */
		LOCATIONTIME,
		/**
		 * 用于判断定位上传的结果
		 */
		LOCATIONRESULT,
		/**
		 * 在聊天群里的标志
		 */
		INCHATGROUP,

		/**
		 * 自己被踢出去
		 */
		KICKED_SELF,

		/**
		 * 图片加载模式
		 */
		IMAGE_LOAD_MODEL,

		/**
		 * 积分上传标记
		 */
		LOCATION_MEMBER_INTEGRAL
	}

	/**
	 * 返回所有的键值对
	 * 
	 * @param fileType
	 *                from enum class FileType
	 * @return 返回所有的键值对
	 */
	public static Map<String, ?> getAllValues(FileType fileType) {
		// The map is read from the stored file. For a per-account FileType with no account ID,
		// getPreferences throws before anything is read.
		return getPreferences(fileType).getAll();
	}
	
	/**
     * 移除数据文件中的数据。
     * @param fileType 数据文件名
     * @param key 数据对应的key
     */
    public static void removeValue(FileType fileType, String key) {
        // Removing a key that is absent still commits and leaves the file unchanged.
        Editor editor = getPreferences(fileType).edit();
        editor.remove(key);
        editor.commit();
    }

	/**
	 * 保存基本类型和String类型。objValue不能为复合类型。
	 * 
	 * @param fileType
	 *                from enum class FileType
	 * @param key
	 * @param objValue
	 */
	public static void putValue(FileType fileType, String key, Object objValue) {

		// The key is checked before the value, so an empty or null key is reported first. Both
		// failures are thrown as NullPointerException.
		if (TextUtils.isEmpty(key) || key == null) {
			throw new NullPointerException("the key should not be null or empty!");
		}
		if (objValue == null) {
			throw new NullPointerException("the object value should not be null!");
		}
		Editor editor = getPreferences(fileType).edit();
		// Dispatch uses the simple class name: Integer.valueOf(5) gives "Integer" and goes to
		// putInt. Any other type, such as Double, matches no branch, so nothing is written but the
		// empty edit is still committed.
		String saveType = objValue.getClass().getSimpleName();
		if ("String".equals(saveType)) {
			editor.putString(key, (String) objValue);
		} else if ("Integer".equals(saveType)) {
			editor.putInt(key, (Integer) objValue);
		} else if ("Boolean".equals(saveType)) {
			editor.putBoolean(key, (Boolean) objValue);
		} else if ("Float".equals(saveType)) {
			editor.putFloat(key, (Float) objValue);
		} else if ("Long".equals(saveType)) {
			editor.putLong(key, (Long) objValue);
		}
		// commit writes synchronously on the calling thread, so the value is stored when putValue
		// returns.
		editor.commit();
	}

	/**
	 * 保存基本类型和String类型。objValue不能为复合类型。
	 * 
	 * @param fileType
	 *                from enum class FileType
	 * @param maps
	 *                要保存的键值对
	 */
	public static void putValues(FileType fileType, Map<String, Object> maps) {

		// Each entry goes through putValue, so each key gets its own editor and commit. An entry
		// with a null value throws partway through, and the keys already visited stay saved. A
		// null map throws at keySet.
		for (String key : maps.keySet()) {
			putValue(fileType, key, maps.get(key));
		}
	}

	/**
	 * 根据指定类型和key来获取相应的值
	 * 
	 * @param fileType
	 * @param key
	 * @param defaultObjValue
	 * @return 相应的值
	 */
	public static Object getValue(FileType fileType, String key, Object defaultObjValue) {
		// The default's class picks the getter, so the default must be non-null (null throws
		// here). It should also match the stored type, because SharedPreferences getters throw
		// ClassCastException when the stored value has a different type.
		String dataType = defaultObjValue.getClass().getSimpleName();

		if ("String".equals(dataType)) {
			return getPreferences(fileType).getString(key, (String) defaultObjValue);
		} else if ("Integer".equals(dataType)) {
			return getPreferences(fileType).getInt(key, (Integer) defaultObjValue);

		} else if ("Boolean".equals(dataType)) {
			return getPreferences(fileType).getBoolean(key, (Boolean) defaultObjValue);

		} else if ("Float".equals(dataType)) {
			return getPreferences(fileType).getFloat(key, (Float) defaultObjValue);

		} else if ("Long".equals(dataType)) {
			return getPreferences(fileType).getLong(key, (Long) defaultObjValue);

		}
		// Reached only when the default is not one of the five supported types; the file is not
		// read.
		return null;
	}

	/**
	 * 清楚所有数据
	 * 
	 * @param fileType
	 */
	public static void clear(FileType fileType) {
		// Clears every key of the chosen file only. Other FileType files and other accounts' files
		// are untouched.
		Editor editor = getPreferences(fileType).edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Resolves the file name for a FileType and opens it through the application instance, so no
	 * Activity context is needed.
	 */
	private static SharedPreferences getPreferences(FileType fileType) {
		String mPreName = null;
		// Read on every call, even for files that do not use it. A null result is rejected only by
		// the per-account cases below.
		String accountID = AccountUtils.getAccountUserData(AccountManager.get(StorePlusApplication.getInstance()),
				"ACCOUNT_ID");
		switch (fileType) {
		case SYSTEM_SETTINGS:
			mPreName = "EbuyPreferences";
			break;
		case OPERATION:
			// Per-account files get the account ID appended: ID 1001 gives
			// "YX_Offline_Operation_1001", so each account keeps separate data.
			if (accountID == null) {
				throw new NullPointerException("account id should not be null!");
			}
			mPreName = "YX_Offline_Operation_" + accountID;
			break;
		case PAGINATION:
			if (accountID == null) {
				throw new NullPointerException("account id should not be null!");
			}
			mPreName = "YX_Offline_Pagination_" + accountID;
			break;
		case AUTH_DATA:
			mPreName = "data";
			break;
		case RING:
			mPreName = "ring";
			break;
		case IMP_LOGIN:
			mPreName = "imp_login";
			break;
		case MYCONFIG: // 我的页面使用文件
			if (accountID == null) {
				throw new NullPointerException("account id should not be null!");
			}
			mPreName = "Myconfig" + accountID;
			break;
		case NEW_MESSAGE: // 消息使用文件
			mPreName = "NEW_MESSAGE_SP";
			break;
		case MESSAGE: // 消息使用文件
			mPreName = "MESSAGE_SP";
			break;
		case COOKIE:
			mPreName = "CookiePrefsFile";
			break;
		case IMSETTING:
			mPreName = "imsetting";
			break;
		case Drafts: // 草稿箱
			if (accountID == null) {
				throw new NullPointerException("account id should not be null!");
			}
			mPreName = "Drafts_" + accountID;
			break;
		case FIRSTPEOFILEDIT:
			if (accountID == null) {
				throw new NullPointerException("account id should not be null!");
			}
			// The prefix comes from ConfigKeys rather than a literal; the account ID is still
			// appended.
			mPreName = ConfigKeys.getFirstProfileKey() + accountID;
			break;
		case FIRSTTIMESEARCHDIANYUAN:
			if (accountID == null) {
				throw new NullPointerException("account id should not be null!");
			}
			mPreName = ConfigKeys.getFirstSearchKey() + accountID;
			break;
		case LOCATIONTIME:
			if (accountID == null) {
				throw new NullPointerException("account id should not be null!");
			}
			mPreName = ConfigKeys.getLocationTimeKey() + accountID;
			break;
		case LOCATIONRESULT:
			if (accountID == null) {
				throw new NullPointerException("account id should not be null!");
			}
			mPreName = ConfigKeys.locationResultKey + accountID;
			break;
		case INCHATGROUP:
			if (accountID == null) {
				throw new NullPointerException("account id should not be null!");
			}
			mPreName = "InChatGroup_" + accountID;
			break;
		case KICKED_SELF:
			if (accountID == null) {
				throw new NullPointerException("account id should not be null!");
			}
			mPreName = "KickedSelf_" + accountID;
			break;
		case IMAGE_LOAD_MODEL:
			mPreName = "ImageLoadModel";
			break;
		case LOCATION_MEMBER_INTEGRAL:
			if (accountID == null) {
				throw new NullPointerException("account id should not be null!");
			}
			mPreName = ConfigKeys.memberIntegralKey + accountID;
			break;
		// Every FileType constant has a case above, so this is reached only if a constant is added
		// without one.
		default:
			throw new NullPointerException("FileType is invalid\uff0cPlease check the configuration file is defined!");
		}
        // MODE_MULTI_PROCESS asks the platform to reload the file when another process has changed
        // it.
        return StorePlusApplication.getInstance().getSharedPreferences(mPreName, Context.MODE_APPEND | Context.MODE_MULTI_PROCESS);
	}
}
