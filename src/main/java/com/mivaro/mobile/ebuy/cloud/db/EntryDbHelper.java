/*
 * Keeps one SQLCipher database per logged-in account under a per-account directory and hands out a
 * cached handle to it. getInstance lazily creates a singleton. getSQLiteDatabase and
 * getReadOnlySQLiteDatabase return the cached handle or call open, which builds the account path
 * and asks the inner DatabaseHelper for a database using the passphrase field. DatabaseHelper
 * builds the schema through createTable for a new file, or walks upgradeDB one version at a time,
 * which calls the two table-rebuild methods. close drops the handle and the singleton, so the next
 * getInstance starts fresh.
 */
package com.mivaro.mobile.ebuy.cloud.db;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionDownloadDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionKeys;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.EmotionShopDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.FriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SystemMessageDao;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class EntryDbHelper {
    final static String TAG = EntryDbHelper.class.getSimpleName();
    // 数据库版本
    private static final int DBVERSION =42;
    // 数据库名称
    public static final String DATABASE_NAME = "SnsCloudStore.db";
    private DatabaseHelper dbHelper = null;
    /**
     * Cleared by close, so after close or release the next getInstance builds a new instance whose
     * db is null.
     */
    private static EntryDbHelper singleton = null;
    /**
     * Static lock around open's check-and-open; getInstance locks the class and close locks the
     * instance instead.
     */
    private static Object OPEN_LOCK = new Object();
    /**
     * Cached handle: null until open succeeds, and null again after close.
     */
    private SQLiteDatabase db = null;
    /**
     * Directory the cached db came from; open compares it with the current account's directory to
     * detect an account switch. It starts empty, so a first open always proceeds because db is
     * null.
     */
    private String dbPath = "";
    /**
     * Passed unchanged to getWritableDatabase on every open; being public and non-final, whatever
     * it holds at open time is what is used.
     */
    public static String DB_ENTRYPASSWORD = "DB_PASSWORD_PLACEHOLDER";

    /**
     * Creates the instance under the class lock but does not open any database.
     */
    public static synchronized EntryDbHelper getInstance() {
        if (singleton == null) {
            singleton = new EntryDbHelper();
        }
        return singleton;
    }

    /**
     * Loads SQLCipher's native libraries, which must happen before open is used.
     */
    public static void initIMDB(Context context) {
        SQLiteDatabase.loadLibs(context);
    }

    private EntryDbHelper() {
        super();
    }

    public static void release() {

        if (null != singleton) {
            // close also nulls singleton, so no instance remains afterwards.
            singleton.close();
        }
    }

    public synchronized void close() {
        if (null != db) {
            db.close();
            db = null;
        }
        // Dropping the helper and the singleton means a later getInstance and open rebuild both
        // from scratch.
        if (null != dbHelper) {
            dbHelper = null;
        }
        singleton = null;
    }

    // 创建数据库表
    public void createTable(SQLiteDatabase db) {
        // All inline statements use IF NOT EXISTS, so tables already present are left untouched;
        // DAO-supplied statements run in the same sequence.
        db.execSQL(FriendsDao.CREATE_TABLE_SQL);
        String contactTable = "CREATE TABLE IF NOT EXISTS NewFriends(friendId TEXT PRIMARY KEY NOT NULL,friendName TEXT NOT NULL,friendAlias TEXT,friendSex INTEGER NOT NULL,friendNote TEXT,friendType INTEGER NOT NULL,friendPhone TEXT,friendLocation TEXT NOT NULL,friendIconPath TEXT,friendImagePath TEXT,friendRemoteImageUrl TEXT,confirmation TEXT,friendFrom INTEGER NOT NULL,friendAdded INTEGER NOT NULL,isRead INTEGER NOT NULL,data1 TEXT,data2 TEXT,data3 TEXT)";
        db.execSQL(contactTable);
        String sessionsTable = "CREATE TABLE IF NOT EXISTS Sessions" + "(sessionId TEXT PRIMARY KEY NOT NULL,sessionType INTEGER NOT NULL,unreadNum INTEGER NOT NULL,lastestMessage TEXT NOT NULL,lastestTime INTEGER NOT NULL,imgInGrp TEXT,isTop INTEGER NOT NULL,isSaveContact INTEGER NOT NULL,data1 TEXT,data2 TEXT,data3 TEXT)";
        db.execSQL(sessionsTable);
        // This Messages definition is character-for-character the one updateMessageByFriendsCard
        // creates, so fresh and upgraded databases end with the same Messages columns.
        String messagesTable = "CREATE TABLE IF NOT EXISTS Messages" + "(messageId TEXT PRIMARY KEY NOT NULL,sessionId TEXT NOT NULL,sender TEXT NOT NULL,receiver TEXT NOT NULL,contentType INTEGER NOT NULL,messageType TEXT NOT NULL,messageBody TEXT,remotePath TEXT,localPath TEXT,fileDuration INTEGER,time INTEGER NOT NULL,receipt INTEGER NOT NULL,sendFlag INTEGER NOT NULL,iconLocalPath TEXT,iconRemotePath TEXT,isRead INTEGER NOT NULL,fileSize TEXT,data1 TEXT,data2 TEXT,data3 TEXT,extension TEXT)";
        db.execSQL(messagesTable);
        // 群聊表
        String sql = "CREATE TABLE IF NOT EXISTS GroupChat("
                // []群ID
                + "groupChatId TEXT PRIMARY KEY NOT NULL,"
                // []群名称
                + "groupChatName TEXT NOT NULL,"
                // []群消息免打扰标记
                + "noticeFlag INTEGER NOT NULL,"
                // []是否保存到通讯录
                + "in_contactlist_flag INTEGER NOT NULL,"
                // []群头像
                + "groupiconUrl TEXT NOT NULL,"
                // []群最后更新时间
                + "updateTime INTEGER NOT NULL,"
                // []群主
                + "owner TEXT NOT NULL,"
                // []群内昵称
                + "nicknameInGrp TEXT,"
                // []对方在群中设置的头像
                + "imgInGrp TEXT,"
                // []置顶标示
                + "isTop INTEGER,"
                // [ ]是否保存到手机联系人
                + "isSaveToContact INTEGER,"
                // []邀请人
                + "inviter TEXT," + "data1 TEXT," + "data2 TEXT,"
                + "data3 TEXT)";

        db.execSQL(sql);

        // 群成员表
        sql = "CREATE TABLE IF NOT EXISTS GroupChatMembers("
                // []群id
                + "groupChatId TEXT NOT NULL,"
                // []服务器生成的用户标识
                + "memberjid TEXT NOT NULL,"
                // 昵称
                + "name TEXT NOT NULL,"
                // 好友别名
                + "memberAlias TEXT,"
                // 用户所在地
                + "memberLocation TEXT,"
                // 用户性别
                + "memberSex INTEGER NOT NULL,"
                // 用户备注
                + "memberNote TEXT,"
                // 用户电话号码
                + "memberPhone TEXT,"
                // 用户缩略图地址
                + "memberIconPath TEXT,"
                // 用户原图地址
                + "memberImagePath TEXT,"
                // 用户远程的缩略图地址
                + "memberRemoteImageUrl TEXT,"
                // [0]是否是好友
                + "friendFlag  INTEGER NOT NULL,"
                // [0]用户类型
                + "friendType  INTEGER NOT NULL,"
                // [0]是否已删除
                + "is_deleted INTEGER DEFAULT 0 ,"
                + "data1 TEXT," + "data2 TEXT," + "data3 TEXT)";
        // is_deleted and friendType also appear in upgrade step 39, which adds them to older
        // GroupChatMembers tables with ALTER TABLE.
        db.execSQL(sql);

        // 手机联系人表
        String mobileContacts = "CREATE TABLE IF NOT EXISTS MobileContacts(phone TEXT PRIMARY KEY NOT NULL,name TEXT NOT NULL,jid TEXT,relation TEXT,isupload TEXT,contactid TEXT,data1 TEXT,data2 TEXT)";
        db.execSQL(mobileContacts);

        // The emotion and system message tables use the same DAO constants that upgradeDB runs for
        // databases below version 33 and at step 33.
        db.execSQL(EmotionShopDao.createTableSql);

        db.execSQL(EmotionDao.CREATE_TABLE_SQL);

        db.execSQL(EmotionDownloadDao.CREATE_TABLE_SQL);

        db.execSQL(SystemMessageDao.CREATE_TABLE_SQL);

        //账户数据库
        String myPublic = "CREATE TABLE IF NOT EXISTS im_mypublic_account_table_name(userId INTEGER PRIMARY KEY,userType TEXT NOT NULL,sysHeadPicFlag TEXT NOT NULL,signature TEXT,sysHeadPicNum TEXT NOT NULL,userRemarkName TEXT,userNickName TEXT,followStatus TEXT)";
        db.execSQL(myPublic);
        //菜单数据库
        String publicMenu = "CREATE TABLE  IF NOT EXISTS  `public_menu` (`menu_type` VARCHAR , `menu_name` VARCHAR , `menu_key` VARCHAR , `menu_url` VARCHAR" +
                " ,`menu_sub_button` VARCHAR , `public_id` VARCHAR , `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
        db.execSQL(publicMenu);

        String topic = "CREATE TABLE  IF NOT EXISTS  blog_topic (topics VARCHAR ,ishot VARCHAR , `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
        db.execSQL(topic);
        String blogMeDbList = "CREATE TABLE  IF NOT EXISTS blog_me_db_list (  blogid VARCHAR , blogcontent VARCHAR , genre VARCHAR , createTime BIGINT , `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
        db.execSQL(blogMeDbList);
        String blogHomrDbList = "CREATE TABLE  IF NOT EXISTS blog_home_db_list (  blogid VARCHAR , blogcontent VARCHAR , state VARCHAR ,genre VARCHAR ,createTime BIGINT , `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
        db.execSQL(blogHomrDbList);

        LogUtil.logDebug(TAG, "createTable finished");
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes a still-open handle when the instance is garbage-collected.
        if (db != null && db.isOpen()) {
            db.close();
            db = null;
        }
        super.finalize();
    }

    public void free() {
    }

    public SQLiteDatabase getReadOnlySQLiteDatabase() {
        // Returns the cached handle without the account check done by getSQLiteDatabase; with
        // nothing cached, open still throws if no account id is set.
        if (this.db != null) {
            return this.db;
        }
        LogUtil.logInfo(TAG, "open get read only sqlite database.....");
        open();
        return this.db;
    }

    public SQLiteDatabase getSQLiteDatabase() {
        // An empty account id closes everything first, so db is null below and open throws
        // NullPointerException rather than returning an earlier account's handle.
        if (TextUtils.isEmpty(UserSessionManager.getInstance().getAccountId())) {
            close();
        }
        if (this.db != null) {
            return this.db;
        }
        LogUtil.logInfo(TAG, "getSQLiteDatabase.....");
        open();
        return this.db;
    }

    public boolean isDbInit() {
        // True only for a cached handle that is still open; a handle closed elsewhere counts as
        // not initialised.
        if (null != db && db.isOpen()) {
            return true;
        }
        return false;
    }

    public void open() {
        // open requires a non-empty account id; account 123, for example, maps to the files
        // directory's parent plus /CloudStore/123/.
        String accountid = UserSessionManager.getInstance().getAccountId();
        if (TextUtils.isEmpty(accountid)) {
            throw new NullPointerException("account id should not be null!");
        }

        // 获得该应用的数据库绝对路径
        String sPath = StorePlusApplication.getInstance().getFilesDir().getParentFile() + "/CloudStore/" + accountid + "/";
        LogUtil.logInfo(TAG, "open ....dbPath" + dbPath);
        synchronized (OPEN_LOCK) {
            // Opens when nothing is cached or the account directory changed; a live handle on the
            // same path makes open a no-op.
            if (db == null || !dbPath.equals(sPath)) {
                LogUtil.logInfo(TAG, "open path ==" + sPath);
                // 初始化数据库
                dbHelper = new DatabaseHelper(StorePlusApplication.getInstance(), sPath);
                try {
                    // 创建或获取存在的数据库
                    db = dbHelper.getWritableDatabase(DB_ENTRYPASSWORD);
                    dbPath = sPath;
                    LogUtil.logInfo(TAG, "db open " + sPath);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Receives DATABASE_NAME, the account directory and DBVERSION through its constructor and
     * supplies the create and upgrade hooks for that file.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String databasePath) {
            super(context, DATABASE_NAME, databasePath, null, DBVERSION);
        }

        /**
         * Applies only the step from oldVersion to oldVersion + 1; newVersion is not read. Below
         * 33 the three emotion tables are created before the switch, which matches none of those
         * versions; steps 35, 38, 40 and 42 upward hit default and change nothing.
         */
        private void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < 33) {
                db.execSQL(EmotionShopDao.createTableSql);
                db.execSQL(EmotionDao.CREATE_TABLE_SQL);
                db.execSQL(EmotionDownloadDao.CREATE_TABLE_SQL);
            }
            switch (oldVersion) {
                // Step 33 to 34 adds the system message table.
                case 33:
                    db.execSQL(SystemMessageDao.CREATE_TABLE_SQL);
                    break;
                case 34:
                    String blogHomrDbList = "CREATE TABLE  IF NOT EXISTS blog_home_db_list (  blogid VARCHAR , blogcontent VARCHAR , state VARCHAR ,genre VARCHAR ,createTime BIGINT , `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
                    db.execSQL(blogHomrDbList);
                    break;
                // Step 36 rebuilds Messages with the extension column, keeping existing rows.
                case 36:
                    // 更新数据库结构，增加卡片消息列
                    EntryDbHelper.this.updateMessageByFriendsCard(db);
                    break;

                case 37:
                    String publicMenu = "CREATE TABLE  IF NOT EXISTS  `public_menu` (`menu_type` VARCHAR , `menu_name` VARCHAR , `menu_key` VARCHAR , `menu_url` VARCHAR" +
                            " ,`menu_sub_button` VARCHAR , `public_id` VARCHAR , `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
                    db.execSQL(publicMenu);
                    // The public-account table is dropped and recreated, so its rows are discarded
                    // at this step.
                    String alertSql = "DROP TABLE IF EXISTS im_mypublic_account_table_name";
                    db.execSQL(alertSql);
                    String myPublic = "CREATE TABLE IF NOT EXISTS im_mypublic_account_table_name(userId INTEGER PRIMARY KEY,userType TEXT NOT NULL,sysHeadPicFlag TEXT NOT NULL,signature TEXT,sysHeadPicNum TEXT NOT NULL,userRemarkName TEXT,userNickName TEXT,followStatus TEXT)";
                    db.execSQL(myPublic);
                    break;
                case 39:
                    // Rebuilds FriendsList with four extra columns. The ALTER TABLE statements
                    // below fail in SQLite if a column already exists, so GroupChatMembers must
                    // not yet have is_deleted or friendType.
                    EntryDbHelper.this.updateFriendsTable(db);
                    String accountSql = "DROP TABLE IF EXISTS AccountInfo;";
                    db.execSQL(accountSql);
                    String blogtopic = "CREATE TABLE  IF NOT EXISTS  blog_topic (topics VARCHAR ,ishot VARCHAR , `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
                    db.execSQL(blogtopic);
                    blogHomrDbList = "CREATE TABLE  IF NOT EXISTS blog_home_db_list (  blogid VARCHAR , blogcontent VARCHAR , state VARCHAR ,genre VARCHAR ,createTime BIGINT , `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
                    db.execSQL(blogHomrDbList);
                    String groupChatMember = "ALTER TABLE GroupChatMembers ADD COLUMN is_deleted INTEGER DEFAULT 0;";
                    db.execSQL(groupChatMember);
                    groupChatMember = "ALTER TABLE GroupChatMembers ADD COLUMN friendType INTEGER DEFAULT 0;";
                    db.execSQL(groupChatMember);
                    break;
                case 41:
                    // FriendsList is dropped and recreated empty, discarding every friend row, and
                    // blog_home_db_list is emptied the same way.
                    String deleteTable = "DROP TABLE IF EXISTS FriendsList";
                    db.execSQL(deleteTable);
                    db.execSQL(FriendsDao.CREATE_TABLE_SQL);
                    LogUtil.logInfo(TAG, "走了case 41 删除了Friends表");
                    deleteTable = "DROP TABLE IF EXISTS blog_home_db_list";
                    db.execSQL(deleteTable);
                    blogHomrDbList = "CREATE TABLE  IF NOT EXISTS blog_home_db_list (  blogid VARCHAR , blogcontent VARCHAR , state VARCHAR ,genre VARCHAR ,createTime BIGINT , `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
                    db.execSQL(blogHomrDbList);

                    // blog_me_db_list is only created when missing, so its existing rows survive.
                    blogHomrDbList = "CREATE TABLE  IF NOT EXISTS blog_me_db_list (  blogid VARCHAR , blogcontent VARCHAR , genre VARCHAR , createTime BIGINT , `_id` INTEGER PRIMARY KEY AUTOINCREMENT)";
                    db.execSQL(blogHomrDbList);

                    break;
                default:
                    break;
            }
        }

        /**
         * A new database file gets the full current schema from createTable and runs no upgrade
         * steps.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // 创建数据库表
            EntryDbHelper.this.createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.logDebug(TAG, "onUpgrade, oldVersion: " + oldVersion + " newVersion: " + newVersion);
            // Runs each intermediate step in order; oldVersion 36 with newVersion 42 calls
            // upgradeDB with 36, 37, 38, 39, 40 and 41, of which 38 and 40 do nothing.
            for(int i = oldVersion; i < newVersion; i++)
            {
                upgradeDB(db, i, newVersion);
            }
        }
    }

    // 重建 FriendsList 表并增加4个字段
    public void updateFriendsTable(SQLiteDatabase db) {
        // Renaming first frees the FriendsList name for FriendsDao.CREATE_TABLE_SQL; rows are
        // copied across next and the temporary table is dropped only after the copy.
        String alertSql = "ALTER TABLE FriendsList RENAME TO tempFriends;";
        db.execSQL(alertSql);
        db.execSQL(FriendsDao.CREATE_TABLE_SQL);
        // Copies 20 named columns and fills the four EmotionKeys columns with an empty quoted
        // value. The 45 format arguments fill the table name, then 24 target and 20 source
        // placeholders, so both lists must stay aligned position by position and the old table
        // must have all 20 source columns.
        String sqlString = String.format("INSERT INTO %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) " + "SELECT %s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,\"\",\"\",\"\",\"\" FROM tempFriends",
                "FriendsList",
                "isphotochange",
                "friendId",
                "friendName",
                "friendChar",
                "friendAlias",
                "friendSex",
                "friendNote",
                "friendType",
                "friendPhone",
                "friendLocation",
                "friendIconPath",
                "friendImagePath",
                "friendRemoteImageUrl",

                "friendFrom",
                "noticeFlag",
                "status",
                "updateTime",
                "data1",
                "data2",
                "data3",
                EmotionKeys.specialtyKey,
                EmotionKeys.certificationInfoKey,
                EmotionKeys.dianYuanCertificationFlagKey,
                EmotionKeys.lableListsKey,
                "isphotochange",
                "friendId",
                "friendName",
                "friendChar",
                "friendAlias",
                "friendSex",
                "friendNote",
                "friendType",
                "friendPhone",
                "friendLocation",
                "friendIconPath",
                "friendImagePath",
                "friendRemoteImageUrl",

                "friendFrom",
                "noticeFlag",
                "status",
                "updateTime",
                "data1",
                "data2",
                "data3"
        );
        // 从临时好友表导入旧数据
        db.execSQL(sqlString);
        // 清楚临时好友表
        db.execSQL("DROP TABLE  tempFriends;");


    }

    public void updateMessageByFriendsCard(SQLiteDatabase db) {
        // Same rename, create, copy, drop sequence as updateFriendsTable, this time adding the
        // extension column.
        String alertSql = "ALTER TABLE Messages RENAME TO tempMessages;";
        db.execSQL(alertSql);
        String messagesTable = "CREATE TABLE IF NOT EXISTS Messages" + "(messageId TEXT PRIMARY KEY NOT NULL,sessionId TEXT NOT NULL,sender TEXT NOT NULL,receiver TEXT NOT NULL,contentType INTEGER NOT NULL,messageType TEXT NOT NULL,messageBody TEXT,remotePath TEXT,localPath TEXT,fileDuration INTEGER,time INTEGER NOT NULL,receipt INTEGER NOT NULL,sendFlag INTEGER NOT NULL,iconLocalPath TEXT,iconRemotePath TEXT,isRead INTEGER NOT NULL,fileSize TEXT,data1 TEXT,data2 TEXT,data3 TEXT,extension TEXT)";
        // The copy after this maps 20 old columns onto the first 20 new ones and sets extension to
        // an empty quoted value; its 42 format arguments are the table, 21 targets and 20 sources.
        db.execSQL(messagesTable);
        // 重新覆盖数据
        String sqlString = String.format("INSERT INTO %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) " + "SELECT %s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,\"\" FROM tempMessages",
                "Messages",
                "messageId",
                "sessionId",
                "sender",
                "receiver",
                "contentType",
                "messageType",
                "messageBody",
                "remotePath",
                "localPath",
                "fileDuration",
                "time",
                "receipt",
                "sendFlag",
                "iconLocalPath",
                "iconRemotePath",
                "isRead",
                "fileSize",
                "data1",
                "data2",
                "data3",
                "extension",
                "messageId",
                "sessionId",
                "sender",
                "receiver",
                "contentType",
                "messageType",
                "messageBody",
                "remotePath",
                "localPath",
                "fileDuration",
                "time",
                "receipt",
                "sendFlag",
                "iconLocalPath",
                "iconRemotePath",
                "isRead",
                "fileSize",
                "data1",
                "data2",
                "data3"
        );
        // 从临时聊天记录表导入旧数据
        db.execSQL(sqlString);
        // 清楚临时表
        db.execSQL("DROP TABLE  tempMessages;");
    }


}
