/*
 * Watches the phone's SMS store for new messages, passes the newest one to a listener, and pulls a
 * six-digit code out of message text. registerSmsObserver(SmsListener) wraps the listener in a
 * ContentObserver registered on the conversations URI, then records the message count and the
 * newest message's date as a baseline. Each change notification re-queries both values; if either
 * has grown, it reads the latest row's type and body and hands them to the listener. The baseline
 * is recorded only at registration, so later notifications are compared against the first
 * snapshot. unregisterSmsObserver detaches the observer.
 */
package com.mivaro.mobile.paysdk.utils.SMS;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信处理工具类
 * 
 */
public class SMSUtil {

	public static final int SMS_FAILED = -9000;// 失败
	public static final int SMS_SUCCESSED = 9000;// 成功
	public static final int SMS_SENDING = 9001;// 处理中

	/**
	 * These match the type column values of Android's SMS provider; onSmsChanged receives that
	 * column as smsStatus, so listeners compare it against these.
	 */
	public static final int SMS_INBOX_TYPE = 1;// 接收的短信
	public static final int SMS_OUTBOX_TYPE = 2;// 已发送的短信
	public static final int SMS_OUTBOX_FAILED_TYPE = 5;// 已发送的短信(发送失败)


	/**
	 * Rows are queried from mSmsUri, while mConversationsUri is only used for observing changes.
	 */
	private static final Uri mSmsUri = Uri.parse("content://sms");
	private static final Uri mConversationsUri = Uri
			.parse("content://mms-sms/conversations");

	/**
	 * @Title: 短信监听器
	 */
	public interface SmsListener {
		/**
		 * The cursor is on its first (newest) row and is closed as soon as this returns, so the
		 * listener must not keep it.
		 */
		public void onSmsChanged(Cursor c, int smsStatus, String smsBody);
	}

	/**
	 * @Title: 短信监听类
	 */
	class SmsReceiver extends ContentObserver {

		public SmsReceiver(Context c, Handler h) {
			// The handler decides which thread runs onChange; registerSmsObserver(SmsListener)
			// creates it on the calling thread, so that thread needs a Looper.
			super(h);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Any change under the observed URI triggers this, including deletions or status
			// updates; checkSmsState filters for growth.
			checkSmsState();
		}
	}

	private SmsReceiver mSmsReceiver;
	private SmsListener mListener;

	private int mSmsCount;
	private long mMaxDate;

	/**
	 * Example: with a baseline of 10 messages, an arriving message makes the count 11, so the
	 * newest row is read and reported.
	 */
	final void checkSmsState() {
		long max = getMaxDate();
		int count = getSmsCount();
		if (max != -1
				&& (max > mMaxDate || count > mSmsCount)) {
			/**
			 * 如果当前max比初始mMaxDate大或短信数量增加，说明有新短信
			 * 所以得到最新短信Cursor,并取出最新短信的类型和内容
			 */
			Cursor c = getLatestSms();
			// An empty store or a null query result ends the check without calling the listener.
			if (c == null || c.getCount() == 0) {
				return;
			}
			c.moveToFirst();

			int SmsType = c.getInt(c.getColumnIndex("type"));
			String SmsBody = c.getString(c.getColumnIndex("body"));
			mListener.onSmsChanged(c, SmsType, SmsBody);

			if (!c.isClosed()) {
				c.close();
			}
		}
	}

	private Cursor getLatestSms() {
		Cursor c = null;
		ContentResolver cr = CashierApplication.getInstance()
				.getContentResolver();
		// Ordering by _id descending with limit 1 returns only the most recently inserted row.
		c = cr.query(mSmsUri, null, null, null, "_id DESC limit 1");
		return c;
	}

	private long getMaxDate() {
		long max = 0;
		ContentResolver cr = CashierApplication.getInstance()
				.getContentResolver();
		Cursor c = cr.query(mSmsUri, new String[] { "date" }, null,
				null, "_id DESC limit 1");
		// An empty store gives 0, which never exceeds the baseline.
		if (c.getCount() > 0) {
			c.moveToFirst();
			max = c.getLong(c.getColumnIndex("date"));
		} else {
			max = 0;
		}
		c.close();
		return max;
	}

	private int getSmsCount() {
		int count = 0;
		ContentResolver cr = CashierApplication.getInstance()
				.getContentResolver();
		// Only the row count matters here; rows with a null address are excluded.
		Cursor c = cr.query(mSmsUri, null,
				"address is not null", null,
				"date DESC");
		if (c != null) {
			count = c.getCount();
			c.close();
		}
		return count;
	}

	/**
	 * Returns the first run of six digits, but only when the text contains one of the two header
	 * strings; otherwise it returns "". A run of eight digits yields its first six.
	 */
	public String getValidateCode(String smsContent){
	    String[] validateCodeHeads = {"示例商城", "易付宝"};
	    String regex = "\\d{6}";
	    for (String validateCodeHead : validateCodeHeads) {
		if (smsContent.contains(validateCodeHead)) {
		    Matcher matcher = Pattern.compile(regex).matcher(smsContent);
		    if (matcher.find()) {
			return matcher.group();
		    }
		}
	    }
	    return "";
	}
	
	
	public void registerSmsObserver(ContentObserver observer) {
		ContentResolver cr = CashierApplication.getInstance()
				.getContentResolver();
		// Passing true also reports changes to descendant URIs, such as individual conversations.
		cr.registerContentObserver(mConversationsUri, true, observer);

		// The baseline is taken after registering, so a message arriving between the two steps is
		// absorbed into it.
		mSmsCount = getSmsCount();
		mMaxDate = getMaxDate();
	}

	public void registerSmsObserver(SmsListener listener) {
		LogUtils.i("---register sms observer---");
		mListener = listener;
		mSmsReceiver = new SmsReceiver(
		        CashierApplication.getInstance(),
		        new Handler());
		registerSmsObserver(mSmsReceiver);

	}

	public void unregisterSmsObserver() {
		LogUtils.i("---unregister sms observer---");
		if (mSmsReceiver != null) {
			ContentResolver cr = CashierApplication.getInstance()
					.getContentResolver();
			cr.unregisterContentObserver(mSmsReceiver);
		}
	}

}
