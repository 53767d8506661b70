/*
 * Logging front end over android.util.Log that can also copy each line to a text file on external
 * storage. logError checks errorEnabled, while the debug, info, verbose and warn methods check
 * debugEnabled. Each then calls writeLogToFile when writeToFile is set. Short aliases such as
 * error, warn, info, d and log forward to these level methods.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
	public static boolean debugEnabled = false;
	public static boolean verboseEnabled = false;
	private static boolean errorEnabled = false;
	private static boolean writeToFile = false;
	public static final String logDir = Environment.getExternalStorageDirectory().getPath() + "/Suning/cloud/Log";
	// 最大5M
	private static final long LOG_FILE_MAX_SIZE = 1024 * 1024 * 5;
	private static String logFilePath;
	/**
	 * SimpleDateFormat is not thread-safe, so the entry timestamp is formatted inside a block
	 * synchronized on it.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd_HH-mm-ss_SSS");

	public static void logMessage(Object inst, String msg) {
	}

	public static void logThrowable(Object inst, Throwable thr) {
	}

	public static void logError(String tag, String msg) {
		if (errorEnabled) {
			Log.e(tag, msg);
			if (writeToFile) {
				writeLogToFile(tag, msg);
			}
		}
	}

	public static void logError(String tag, String msg, Exception e) {
		if (errorEnabled) {
			Log.e(tag, msg, e);
			if (writeToFile) {
				writeLogToFile(tag, msg);
			}
		}
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	public static void logMessage2(Object inst, String msg) {
	}

	public static void logThrowable2(Object inst, Throwable thr) {
	}

	public static void logDebug(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, msg);
			if (writeToFile) {
				writeLogToFile(tag, msg);
			}
		}
	}

	public static void logMessage3(Object inst, String msg) {
	}

	public static void logInfo(String tag, String msg) {
		if (debugEnabled) {
			Log.i(tag, msg);
			if (writeToFile) {
				writeLogToFile(tag, msg);
			}
		}
	}

	public static void logVerbose(String tag, String msg) {
		if (debugEnabled) {
			Log.v(tag, msg);
			if (writeToFile) {
				writeLogToFile(tag, msg);
			}
		}
	}

	public static void logWarn(String tag, String msg) {
		if (debugEnabled) {
			Log.w(tag, msg);
			if (writeToFile) {
				writeLogToFile(tag, msg);
			}
		}
	}

	public static void error(String tag, String msg) {
		logError(tag, msg);
	}

	public static void warn(String tag, String msg) {
		logWarn(tag, msg);
	}

	public static void info(String tag, String msg) {
		logInfo(tag, msg);
	}

	public static void debug(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void debug(Object inst, String msg) {
		// Uses the caller's simple class name as the tag, so inst must not be null.
		logDebug(inst.getClass().getSimpleName(), msg);
	}

	public static void d(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void log(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void logFromSource(Object inst, String msg) {
		logMessage(inst, msg);
	}

	public static void logWithContext(Context context, String msg) {
		logMessage(context, msg);
	}

	public static void writeLogToFile(String tag, String msg) {
		// Nothing is written unless external storage is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File folder = new File(logDir);

			if (!folder.exists()) {
				// mkdir creates only the last folder, so if a parent folder is missing the entry
				// is dropped after an error goes to logcat.
				if (!folder.mkdir()) {
					Log.e(tag, "Failed to create directory " + logDir);
					return;
				}
			}

			String dateStr;
			synchronized (dateFormat) {
				dateStr = dateFormat.format(System.currentTimeMillis());
			}

			// A new file named from the current time is started on the first write and after each
			// rollover.
			if (logFilePath == null) {
				Date currDate = new Date();
				logFilePath = new StringBuilder().append(logDir).append("/Logcat_").append(dateFormat.format(currDate).toString()).append(".txt").toString();
			}

			File logFile = new File(logFilePath);

			if (!logFile.exists()) {
				try {
					logFile.createNewFile();
				} catch (IOException e) {
					logThrowable2("LogUtil", e);
				}
			}

			try {
				// Opened in append mode so each entry adds to the current file.
				FileOutputStream fos = new FileOutputStream(logFile, true);
				PrintWriter writer = new PrintWriter(fos);

				synchronized (dateFormat) {
					// Each entry is the timestamp, then the tag between >> and <<, then the
					// message, followed by blank lines from printing a newline.
					writer.println(new StringBuilder().append(dateStr).append("  >>").append(tag).append("<<  ").append(msg).toString());
					writer.println("\n");
					writer.flush();
					writer.close();

					// Clearing logFilePath makes the next write start a new file.
					if (logFile.length() >= LOG_FILE_MAX_SIZE) {
						logFilePath = null;
					}
				}
			} catch (FileNotFoundException e) {
				logThrowable2("LogUtil", e);
			} catch (Exception e) {
				logThrowable2("LogUtil", e);
			}
		}

	}
}
