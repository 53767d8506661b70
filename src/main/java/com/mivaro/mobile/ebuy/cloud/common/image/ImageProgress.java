/*
 * Value object for download progress in bytes, plus helpers that wrap it with its url in a 1061
 * message. The message goes either to one handler or out through HandlerNotificationManager.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.mivaro.mobile.ebuy.cloud.common.base.HandlerNotificationManager;

public class ImageProgress
{
	public ImageProgress(int current, int total)
	{
		this.current = current;
		this.total = total;
	}

	public int current;
	public int total;

	public static void postProgressToHandler(Handler handler, String url, ImageProgress progress)
	{
		// A null handler drops the progress silently.
		if (handler != null)
		{
			Message msg = new Message();
			msg.what = 1061;
			// Receivers tell progress apart from finished results (1060) by what, and read the url
			// and progress from the Pair.
			msg.obj = new Pair<String, ImageProgress>(url, progress);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Sends the same code-1061 message to every receiver registered with HandlerNotificationManager
	 * instead of to one handler.
	 */
	public static void postProgressToBus(String url, ImageProgress progress)
	{
		Message msg = new Message();
		msg.what = 1061;
		msg.obj = new Pair<String, ImageProgress>(url, progress);
		HandlerNotificationManager.getInstance().broadcast(msg);
	}
}
