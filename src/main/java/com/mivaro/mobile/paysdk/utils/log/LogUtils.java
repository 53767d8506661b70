/*
 * Wraps android.util.Log so that every log call, and the file write in logToFile, happens only
 * while ConfigCashier reports debug mode and is otherwise skipped. Tags come from the fixed
 * LOG_PREFIX, from the caller, from makeLogTag's prefixed and length-capped class names, or from
 * getPureClassName's short class names.
 */
package com.mivaro.mobile.paysdk.utils.log;

import android.util.Log;

import com.mivaro.mobile.paysdk.config.ConfigCashier;
import com.mivaro.mobile.paysdk.utils.FileUtil;

public final class LogUtils {

	private static final int MAX_LOG_TAG_LENGTH = 23;

	private static final String LOG_PREFIX = "EPA_";

	private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

	public static void d(String msg) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.d(LOG_PREFIX , msg);
		}
	}

	public static void d(String tag , String msg) {
		// Unlike the other overloads, a null message is skipped here rather than passed on to Log.
		if (ConfigCashier.getInstance().isDebug() && msg != null) {
			Log.d(tag , msg);
		}
	}

	public static void d(String tag , String msg ,
			Throwable e) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.d(tag , msg , e);
		}
	}

	public static void e(Class<?> clazz , Throwable e) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.e(makeLogTag(clazz) , "" , e);
		}
	}

	public static void e(String msg) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.e(LOG_PREFIX , msg);
		}
	}

	public static void e(String tag , String msg) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.e(tag , msg);
		}
	}

	public static void e(String tag , String msg ,
			Throwable e) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.e(tag , msg , e);
		}
	}

	public static void e(Throwable e) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.e(LOG_PREFIX , "" , e);
		}
	}

	/**
	 * Changes the stack trace of the given throwable itself rather than a copy, so after this call
	 * the caller's throwable also holds only that one frame.
	 */
	private static Throwable filterThrowable(Throwable throwable) {
		// Keep only the top stack frame.
		throwable.setStackTrace(new StackTraceElement[] { throwable.getStackTrace()[0] });
		return throwable;
	}

	/**
	 * Returns a String argument's own text. For any other object it returns the class name after
	 * its last dot, so com.x.Foo gives Foo, and a name without a dot is kept whole.
	 */
	private static String getPureClassName(Object obj) {
		String name = obj.getClass().getName();
		if ("java.lang.String".equals(name)) {
			name = obj.toString();
		} else {
			int dotIndex = name.lastIndexOf('.');
			if (dotIndex > 0) {
				name = name.substring(dotIndex + 1);
			}
		}
		return name;
	}

	public static void i(String msg) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.i(LOG_PREFIX , msg);
		}
	}

	public static void i(String tag , String msg) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.i(tag , msg);
		}
	}

	/**
	 * Logs a warning tagged with the object's short class name, passing the throwable after
	 * filterThrowable has trimmed it to its top frame.
	 */
	public static void jw(Object o , Throwable e) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.w(getPureClassName(o) , "" , filterThrowable(e));
		}
	}

	public static void logException(Throwable ex) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.e("" , "" , ex);
		}
	}

	public static void logToFile(String key , String value) {
		if (ConfigCashier.getInstance().isDebug()) {
			FileUtil.writeStringToFile(key , value);
		}
	}

	/**
	 * Create a log tag for a class from its simple name.
	 */
	public static String makeLogTag(Class<?> cls) {
		return makeLogTag(cls.getSimpleName());
	}

	/**
	 * Create a log tag for the given identifier by inserting the
	 * {@link #LOG_PREFIX} before it. If the identifier (excluding the
	 * LOG_PREFIX) would exceed {@link #MAX_LOG_TAG_LENGTH}, it is truncated.
	 */
	public static String makeLogTag(String str) {
		// With the four-character prefix, a name may have at most 19 characters. A longer name
		// keeps only its first 18, so a 25-character class name yields a 22-character tag.
		if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
			return LOG_PREFIX
					+ str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
		} else {
			return LOG_PREFIX + str;
		}
	}

	public static void w(String msg) {
		if (ConfigCashier.getInstance().isDebug()) {
			Log.w(LOG_PREFIX , msg);
		}
	}
}
