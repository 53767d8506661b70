/*
 * Stores chat messages for each session in a table named Messages, using the database handed out
 * by EntryDbHelper. fromCursor turns a row into a Messages object and toContentValues turns one
 * back into a row. Each method that uses the database gets it from EntryDbHelper, runs one query
 * or write, closes its cursor if it has one and calls free() in a finally block, so no cursor
 * outlives the call. Errors are caught and logged or printed, and the method returns whatever it
 * holds at that point, such as an empty or partial list, null, 0 or false. Write methods are
 * synchronized on the one shared instance, but readers are not.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.GroupChatMemberLoader;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * A lazily built singleton whose only state is the static reference itself, so dropping that
 * reference costs nothing beyond building a new object later.
 */
public class MessageDb {

	private static final String TAG = MessageDb.class.getSimpleName();
	private static MessageDb instance = null;

	private MessageDb()
	{
	}
	/**
	 * 获取此类的一个实例
	 */
	public static synchronized MessageDb getInstance()
	{
		// The class lock on getInstance keeps two threads from each passing this null check and
		// building separate instances.
		if (instance == null) {
			instance = new MessageDb();
		}
		return instance;
	}

	/**
	 * 从数据库游标中创建一个Message对象
	 *
	 * @param cursor
	 *            数据库游标
	 * @return 一个Message对象
	 */
	private Messages fromCursor(Cursor cursor)
	{
		Messages msg = new Messages();
		// Columns are looked up by name, so a cursor given here must carry all eighteen columns
		// read below; callers use a null projection, SELECT * or, in getLastMessage, an explicit
		// list of all eighteen.
		msg.setId(cursor.getString(cursor.getColumnIndex("messageId")));
		msg.setSession_id(cursor.getString(cursor.getColumnIndex("sessionId")));
		msg.setFrom(cursor.getString(cursor.getColumnIndex("sender")));
		msg.setTo(cursor.getString(cursor.getColumnIndex("receiver")));
		msg.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
		msg.setType(cursor.getString(cursor.getColumnIndex("messageType")));
		msg.setMsgBody(cursor.getString(cursor.getColumnIndex("messageBody")));
		msg.setRemotePath(cursor.getString(cursor.getColumnIndex("remotePath")));
		msg.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
		msg.setMediaDuration(cursor.getInt(cursor.getColumnIndex("fileDuration")));
		msg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
		msg.setReceipt(cursor.getInt(cursor.getColumnIndex("receipt")));
		msg.setSendFlag(cursor.getInt(cursor.getColumnIndex("sendFlag")));
		msg.setIconLocalPath(cursor.getString(cursor.getColumnIndex("iconLocalPath")));
		msg.setIconRemotePath(cursor.getString(cursor.getColumnIndex("iconRemotePath")));
		msg.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
		msg.setFilesize(cursor.getString(cursor.getColumnIndex("fileSize")));
		msg.setExtension(cursor.getString(cursor.getColumnIndex("extension")));
		return msg;
	}
	/**
	 * 释放DB实例
	 */
	public static void releaseInstance()
	{
		if (instance != null) {

			// Only the reference is dropped; the next getInstance call builds a new object.
			instance = null;
		}
	}
	/**
	 * 获取某个会话的所有聊天记录，按时间升序排列
	 */
	public ArrayList<Messages> getMessagesBySession(String sessionId)
	{
		ArrayList<Messages> result = new ArrayList<Messages>();
		Cursor cursor = null;
		try
		{
			// A null projection returns every column, as fromCursor needs. Rows are ordered by
			// time ascending, so index 0 in the result is the oldest message.
			cursor = EntryDbHelper.getInstance().getSQLiteDatabase()
					.query("Messages", null, "sessionId=?", new String[]
					{ sessionId }, null, null, "time ASC");
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					result.add(fromCursor(cursor));
				}
			}
		}
		catch (Exception e)
		{
			LogUtil.logError(TAG, " Exception : " + e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			// free() is paired with the getSQLiteDatabase call above and runs even when the query
			// throws.
			EntryDbHelper.getInstance().free();
		}
		return result;
	}

	/**
	 * 获取某个会话的所有聊天记录，按时间升序排列 指定第几页
	 */
	public ArrayList<Messages> getMessagesPage(String sessionId, int pageindex, int pageSize)
	{
		ArrayList<Messages> result = new ArrayList<Messages>();
		int index = 0;
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			// countMessages gets and frees the database on its own before this method queries, so
			// the count and the page are read in two separate steps.
			int total = countMessages(sessionId);
			// Pages are counted from the newest end. For example, with total 25 and pageSize 10,
			// lastNum is 5 and total_pages is 3. A pageSize of 0 throws ArithmeticException here,
			// which the catch turns into an empty list.
			int lastNum = total % pageSize;
			int total_pages = lastNum > 0 ? (total / pageSize + 1) : (total
					/ pageSize);
			if(pageindex>total_pages)
				return result;
			int offset = 0;  
	        int limit = 0;  
	        limit = lastNum;  
	        // Tracing total 25 and pageSize 10: page 1 gives offset 15 and limit 10 (rows 16 to
	        // 25), page 2 gives offset 5 and limit 10, and page 3 falls through with offset 0 and
	        // limit lastNum 5 (rows 1 to 5). When total is 20, page 2 gives offset 0 and limit 10.
	        // Page 0 gives offset equal to total, which returns no rows.
	        if(total-pageindex*pageSize>=0){  
	          offset = total-pageindex*pageSize;  
	          limit = pageSize;  
	        }
			// The offset is concatenated into the SQL text, while the limit is bound as an
			// argument.
			cursor = db.rawQuery("SELECT * FROM Messages WHERE sessionId=? ORDER BY time ASC LIMIT ? Offset "
					+ String.valueOf(offset), new String[]
					{ sessionId, String.valueOf(limit) });
			if (cursor != null)
			{
				while (cursor.moveToNext()) {
					Messages msg = fromCursor(cursor);
					// The index starts at 0 for each page and counts oldest first within that
					// page.
					msg.setIndex(index);
					result.add(msg);
					index ++;
				}
			}
		}
		catch (Exception e)
		{
			LogUtil.logError(TAG, " Exception : " + e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			EntryDbHelper.getInstance().free();
		}
		return result;
	}
	/**
	 * 获取指定时间及之前的最近若干条消息，按时间升序排列
	 */
	public ArrayList<Messages> getRecentMessagesBefore(String sessionId, long idoffset, int recentSize)
	{
		ArrayList<Messages> result = new ArrayList<Messages>();

		if (recentSize <= 0)
		{
			return result;
		}

		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			// Sorting descending with LIMIT keeps the recentSize newest rows at or before
			// idoffset. The loop below then walks the cursor from its last row back to its first,
			// so the list comes out ascending.
			cursor = db.rawQuery("SELECT * FROM Messages WHERE sessionId=? AND time<=? ORDER BY time DESC LIMIT ?",
							new String[] { sessionId, String.valueOf(idoffset), String.valueOf(recentSize) });
			if (cursor != null)
			{
				// moveToLast returns false on an empty cursor, which leaves the list empty.
				if (cursor.moveToLast())
				{
					for (int i = 0; ; i++)
					{
						Messages msg = fromCursor(cursor);
						msg.setIndex(i);
						result.add(msg);
						if ((cursor.moveToPrevious() == false))
						{
							break;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			EntryDbHelper.getInstance().free();
		}
		// 结果中首尾时间相同时，多取一条重新查询
		if (recentSize != 1 && result.size() == recentSize) {
			if (result.get(0).getTime() == result.get(result.size() - 1).getTime()) {
				result = getRecentMessagesBefore(sessionId, idoffset, recentSize + 1);
			}
		}
		return result;
	}
	/**
	 * 从最新的消息开始获取
	 */
	public List<Messages> getLatestMessages(String sessionId, int pageSize) {
		List<Messages> result = new ArrayList<Messages>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			// This is the same newest-first fetch reversed into ascending order, but with no time
			// bound and no retry on equal times. A pageSize of 0 returns nothing, and a negative
			// one becomes a negative LIMIT, which SQLite treats as no limit.
			cursor = db.rawQuery("SELECT * FROM Messages WHERE sessionId=? ORDER BY time DESC LIMIT ?",
							new String[] { sessionId, String.valueOf(pageSize) });
			if (cursor != null) {
				if (cursor.moveToLast()) {
					for (int i = 0;; i++) {
						Messages msg = fromCursor(cursor);
						msg.setIndex(i);
						result.add(msg);
						if ((cursor.moveToPrevious() == false)) {
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			EntryDbHelper.getInstance().free();
		}
		return result;
	}
	/**
	 * 更新一条聊天记录
	 */
	public synchronized boolean updateMessage(ContentValues value, String id)
	{
		boolean ret = false;
		try
		{
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			// update returns the number of rows changed, so an unknown id returns false without
			// throwing.
			long lRet = db.update("Messages", value,
					"messageId=?", new String[]
					{ id });
			if (lRet > 0)
				ret = true;
		}
		catch (Exception e)
		{
			LogUtil.logError(TAG, " Exception : " + e);
		}
		finally
		{
			EntryDbHelper.getInstance().free();
		}
		return ret;
	}
	/**
	 * 保存一条聊天记录
	 */
	public synchronized boolean saveMessage(Messages msg)
	{
		boolean bRet = false;

		// getMessageById returns null when no row has this id, and on a read error; either case
		// leads to an insert. The lookup frees the database itself before the insert path gets it
		// again.
		Messages tmpmsg = getMessageById(msg.getId());
		if (tmpmsg != null)
		{
			// On this path every column of the existing row is overwritten from msg, and bRet
			// stays false, so true means a new row was inserted.
			updateMessage(msg);
		}
		else
		{
			try
			{
				SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
				ContentValues insertValues = toContentValues(msg);
				// insert returns the new row id, or -1 on failure, which leaves bRet false.
				long lRet = db.insert("Messages", null, insertValues);
				if (lRet > 0)
					bRet = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				EntryDbHelper.getInstance().free();
			}
		}
		return bRet;
	}
	public long getLatestTime(String sessionId) {
		Cursor cursor = null;
		long firstTime = 0;
		try {
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			// An aggregate query always returns one row, even for a session with no messages, so
			// the result of moveToNext is not checked before reading.
			cursor = db.rawQuery(
					"SELECT MAX(time) AS FIRSTTIME FROM Messages WHERE sessionId=?",
					new String[]
					{ sessionId });
			if (cursor != null) {
				cursor.moveToNext();
				firstTime = cursor.getLong(cursor.getColumnIndex("FIRSTTIME"));
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, " Exception : " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			EntryDbHelper.getInstance().free();
		}
		return firstTime;
	}
	public void updateMessage(Messages msg)
	{
		// Rebuilds every column from msg, including messageId, and matches the row by that same
		// id.
		updateMessage(toContentValues(msg), msg.getId());
	}
	/**
	 * 删除所有消息
	 */
	public synchronized boolean deleteAllMessages()
	{
		boolean blRet = false;
		try
		{
			SQLiteDatabase dataBase = EntryDbHelper.getInstance().getSQLiteDatabase();
			// Having no WHERE clause, this removes the messages of every session. True only means
			// no exception was thrown, not that any rows existed.
			String sql = "delete from Messages";
			dataBase.execSQL(sql);
			blRet = true;
		}
		catch (Exception e)
		{
			LogUtil.logError(TAG, " Exception : " + e);
		}
		finally
		{
			EntryDbHelper.getInstance().free();
		}
		return blRet;
	}
	public int countMessages(String sessionId) {
		int fileNum = 0;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			cursor = db.rawQuery(
					"SELECT count(*)FROM Messages WHERE sessionId=?", new String[]
					{ sessionId });
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					fileNum = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, " Exception : " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			EntryDbHelper.getInstance().free();
		}
		return fileNum;
	}

	/**
	 * 由消息对象创建数据库中存储的内容
	 *
	 * @param msg
	 *            消息对象
	 * @return ContentValues对象
	 */
	public ContentValues toContentValues(Messages msg)
	{
		ContentValues insertValues = new ContentValues();
		// Keys match the column names fromCursor reads, so a message saved here and read back
		// keeps each field.
		insertValues.put("messageId", msg.getId());
		insertValues.put("sessionId", msg.getSession_id());
		insertValues.put("sender", msg.getFrom());
		insertValues.put("receiver", msg.getTo());
		insertValues.put("contentType", msg.getContentType());
		insertValues.put("messageType", msg.getType());
		// A null body is stored as "", the default body, since readers call toString() on it.
		insertValues.put("messageBody", msg.getMsgBody() == null ? "" : msg.getMsgBody().toString());
		insertValues.put("remotePath", msg.getRemotePath());
		insertValues.put("localPath", msg.getLocalPath());
		insertValues.put("fileDuration", msg.getMediaDuration());
		// time is stored as a Long so that the row can be ordered and compared with MAX(time) in
		// the queries above.
		insertValues.put("time", Long.valueOf(msg.getTime()));
		insertValues.put("receipt", msg.getReceipt());
		insertValues.put("sendFlag", msg.getSendFlag());
		insertValues.put("iconLocalPath", msg.getIconLocalPath());
		insertValues.put("iconRemotePath", msg.getIconRemotePath());
		insertValues.put("isRead", msg.getIsRead());
		insertValues.put("isRead", msg.getIsRead());
		insertValues.put("fileSize", msg.getFilesize());
		insertValues.put("extension", msg.getExtension());
		return insertValues;
	}

	/**
	 * 重置发送状态
	 */
	public synchronized boolean resetSendFlag()
	{
		boolean blRet = false;
		try
		{
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			ContentValues values = new ContentValues();
			values.put("sendFlag", 0);
			// Across all sessions, every row with sendFlag -1 is set to 0. It returns true when at
			// least one row changed, false when none had -1.
			long lRet = db.update("Messages", values, "sendFlag=?", new String[]
			{ "-1" });
			if (lRet > 0)
				blRet = true;
		}
		catch (Exception e)
		{
			LogUtil.logError(TAG, " Exception : " + e);
		}
		finally
		{
			EntryDbHelper.getInstance().free();
		}
		return blRet;
	}
	public int countHeadlines(String sessionId)
	{
		int fileNum = 0;
		String value = GroupChatMemberLoader.emptyHint;
		// In String.format, %% becomes a literal %, so emptyHint is wrapped in wildcards and
		// matches anywhere in messageBody. emptyHint and headline are written into the SQL text,
		// while only sessionId is bound.
		String sb = String.format("SELECT count(%s) FROM %s WHERE %s LIKE '%%%s%%' AND %s='%s' AND %s=?", "messageId",
				"Messages", "messageBody",
				value, "messageType", "headline", "sessionId");
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			cursor = db.rawQuery(sb, new String[]
			{ sessionId });
			if (cursor != null && cursor.getCount() > 0)
			{
				if (cursor.moveToNext())
				{
					fileNum = cursor.getInt(0);
				}
			}
		}
		catch (Exception e)
		{
			LogUtil.logError(TAG, " Exception : " + e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			EntryDbHelper.getInstance().free();
		}
		return fileNum;
	}
	public Messages getLastMessage(String sessionId) {
		Messages msg = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			String table = "Messages";
			// Selects the row or rows of this session whose time equals the session's maximum;
			// only the first row returned is used.
			String sql = String
					.format("SELECT %s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s FROM %s "
									+ "WHERE %s=(SELECT MAX(%s) FROM %s WHERE %s=?) AND %s=?",
							"messageId", "sessionId",
							"sender", "receiver", "contentType",
							"messageType", "messageBody", "remotePath",
							"localPath", "fileDuration", "time",
							"receipt", "sendFlag", "iconLocalPath",
							"iconRemotePath", "isRead", "fileSize",
							"extension",
							table, "time", "time", table, "sessionId", "sessionId");
			// sessionId is bound twice, once for the subquery and once for the outer filter. When
			// the session has no messages, the subquery yields NULL, time=NULL matches no row, and
			// the method returns null.
			cursor = db.rawQuery(sql, new String[]
					{ sessionId, sessionId });
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (cursor.moveToNext())
						msg = fromCursor(cursor);
				}
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, " Exception : " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			EntryDbHelper.getInstance().free();
		}
		return msg;
	}
	/**
	 *
	 * @MethodName: deleteMessage
	 * @Decription: 删除聊天记录
	 */
	public synchronized boolean deleteMessage(String msgId)
	{
		boolean bRet = false;
		try
		{
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			// Returns true only if a row with this id existed and was removed.
			long lRet = db.delete("Messages", "messageId=?", new String[]
			{ msgId });
			if (lRet > 0)
				bRet = true;
		}
		catch (Exception e)
		{
			LogUtil.logError(TAG, " Exception : " + e);
		}
		finally
		{
			EntryDbHelper.getInstance().free();
		}
		return bRet;
	}
	/**
	 *
	 * @MethodName: deleteSessionMessages
	 * @Decription: 删除某个会话的所有聊天记录
	 */
	public synchronized boolean deleteSessionMessages(String sessionId)
	{
		boolean bRet = false;
		try
		{

			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			// Returns false both for a session with no rows and on error.
			long lRet = db.delete("Messages", "sessionId=?", new String[]
			{ sessionId });
			if (lRet > 0)
				bRet = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			EntryDbHelper.getInstance().free();
		}
		return bRet;
	}
	/**
	 *
	 * @MethodName: markSessionRead
	 * @Decription: Session多个消息标记为已读
	 */
	public synchronized boolean markSessionRead(String sessionId)
	{
		boolean bRet = false;
		try
		{
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			ContentValues values = new ContentValues();
			values.put("isRead", 1);
			// Only unread rows whose contentType is not 2 are set to 1; rows with contentType 2
			// keep their isRead value. The result is false when nothing was unread.
			long lRet = db.update("Messages", values, "sessionId=? and isRead=? and contentType<>?", new String[]
					{ sessionId, "0", "2" });
			if (lRet > 0)
				bRet = true;
		}
		catch (Exception e)
		{
			LogUtil.logError(TAG, " Exception : " + e);
		}
		finally
		{
			EntryDbHelper.getInstance().free();
		}
		return bRet;
	}
	/**
	 * 获取某个会话的所有文字聊天记录，按时间升序排列
	 */
	public ArrayList<Messages> getTextMessages(String sessionId)
	{
		// The filter keeps only rows whose contentType equals 1, in time order like
		// getMessagesBySession.
		final String whereClause = "sessionId=? AND contentType = '1'";
		ArrayList<Messages> result = new ArrayList<Messages>();
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			cursor = db.query("Messages", null, whereClause, new String[]
			{ sessionId }, null, null, "time ASC");
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					result.add(fromCursor(cursor));
				}
			}
		}
		catch (Exception e)
		{
			LogUtil.logError(TAG, " Exception : " + e);
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			EntryDbHelper.getInstance().free();
		}
		return result;
	}

	/**
	 * 根据消息id从数据库中取出此消息
	 *
	 * @param msgId
	 * @return 返回一个Message对象
	 */
	public Messages getMessageById(String msgId)
	{
		Messages msg = null;
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
			// If several rows share this id, the ordering makes the oldest one the result.
			cursor = db.query("Messages", null, "messageId=?", new String[]
			{ msgId }, null, null, "time ASC");
			if (cursor != null)
			{
				if (cursor.moveToNext())
					msg = fromCursor(cursor);
			}
		}
		catch (Exception e)
		{
			LogUtil.logError(TAG, " Exception : " + e);
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			EntryDbHelper.getInstance().free();
		}
		return msg;
	}
}
