/*
 * Handles uncaught exceptions for the whole process. It records the stack trace twice, appending
 * it to a log file on external storage and inserting it as a row in the crash table of the app
 * database, then kills the process. The single instance is created lazily under the class lock.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler INSTANCE = null;

	private CrashHandler() {
		super();
	}

	/**
	 * Synchronized so that concurrent first calls still share one instance.
	 */
	public synchronized static CrashHandler getInstance() {
		if (INSTANCE != null) {
			return INSTANCE;
		}
		INSTANCE = new CrashHandler();
		return INSTANCE;
	}

	/**
	 * Renders the full trace, causes included, into a string for the database row.
	 */
	private String getStackTraceText(final Throwable t) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}

	private static void writeCrashLog(final String trace) {
		// BUILD SD CARD LOG FILE.
		if (TextUtils.isEmpty(trace))
			return;

		final File crashFile = new File("/sdcard/Suning/cloudMsg/crash.log");
		BufferedWriter bw = null;
		FileWriter fw = null;
		PrintWriter pw = null;

		try {
			// Missing parent directories and the file are created first, and the file is then
			// opened in append mode, so successive crashes accumulate in one file.
			if (!crashFile.exists()) {
				final File parent = crashFile.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				crashFile.createNewFile();
			}

			fw = new FileWriter(crashFile, true);
			bw = new BufferedWriter(fw);
			pw = new PrintWriter(bw);
			pw.println(trace);
			pw.close();
			bw.close();
			fw.close();
		} catch (final Exception e) {
			// File errors are only logged, so the database insert in the caller still runs.
			LogUtil.logThrowable2("uncatchedException", e);
		}
	}

	@Override
	public void uncaughtException(final Thread t, final Throwable e) {
		LogUtil.logThrowable2(this, e);
		// SAVE CRASH ERROR INFORMATION.
		try {
			final String message = Log.getStackTraceString(e);
			writeCrashLog(message);

			final CloudDatabaseHelper helper = EnvConfig.getInstance().getDbHelper();
			final ContentValues cv = new ContentValues();
			final UserBean userBean = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
			// Without a logged-in user bean the row is tagged G and has no login name; otherwise
			// it is tagged R and stores the user's logon id.
			if (userBean == null) {
				cv.put("logintype", "G");
			} else {
				cv.put("logintype", "R");
				cv.put("loginname", userBean.logonId);
			}
			cv.put("errormessage", getStackTraceText(e));
			helper.insert("table_crashinfo", cv);
		} catch (final Exception ex) {
			LogUtil.logThrowable2(this, ex);
		}
		// Reached whether or not saving succeeded, so the process ends after every uncaught
		// exception that reaches this handler.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
}
