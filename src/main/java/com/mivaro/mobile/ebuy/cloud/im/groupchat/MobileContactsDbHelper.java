/*
 * Keeps an encrypted local table of address-book contacts in step with the Android contacts
 * provider and with relation data set later by callers. readSystemContacts and readSystemPhones
 * read numbers from the provider, strip spaces and dashes, keep only some lengths, add "+86" when
 * there is no leading "+", and drop duplicates and the signed-in user's own number.
 * insertMobileContacts passes that list to replaceContacts, which clears and refills the table in
 * one transaction. Other methods then set jid, relation, name or upload flag per row and read rows
 * back. Database methods catch their own exceptions and log them, returning -1, null, false or
 * whatever was collected so far instead of throwing.
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.model.MobileContacts;
import com.mivaro.mobile.ebuy.cloud.im.state.PinYinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteDatabase;

public class MobileContactsDbHelper {
    /**
     * Lazily created by getInstance; clearInstance only drops this reference, and since the class
     * holds no other state, a reference kept by a caller still works.
     */
    private static MobileContactsDbHelper instance;

    private MobileContactsDbHelper() {

    }

    /**
     * Synchronized so two threads calling at once cannot each build an instance.
     */
    public static synchronized MobileContactsDbHelper getInstance() {
        if (instance == null) {
            instance = new MobileContactsDbHelper();
        }
        return instance;
    }

    /**
     * 清理资源
     */
    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 更新mbcontact是否是stroe的同事
     */
    public synchronized int updateRelationByJid(String jid, String stroeRelation) {

        int result;
        try {
            SQLiteDatabase sql = EntryDbHelper.getInstance().getSQLiteDatabase();

            ContentValues values = new ContentValues();
            values.put("relation", stroeRelation);

            int updateCount = 0;
            // Matches rows by exact jid; returns how many rows changed, 0 when no row has that
            // jid.
            updateCount = sql.update("MobileContacts", values, "jid=?", new String[]{jid});

            result = updateCount;
        } catch (Exception e) {
            result = -1;
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * For each contact, sets the name on every row whose phone contains the contact's phone
     * anywhere, so one short number can rename several rows; all updates share one transaction.
     */
    public synchronized int updateNamesByPhone(List<MobileContacts> contacts) {
        int result;
        SQLiteDatabase sql = null;
        try {
            sql = EntryDbHelper.getInstance().getSQLiteDatabase();
            // The transaction commits only if setTransactionSuccessful is reached; any exception
            // in the loop leaves it unmarked, so endTransaction in finally rolls back every update
            // of the batch.
            sql.beginTransaction();

            int updateCount = 0;
            int count = contacts.size();
            for (int i = 0; i < count; i++) {
                MobileContacts contact = contacts.get(i);

                String phone = contact.getPhone();
                ContentValues values = new ContentValues();
                values.put("name", contact.getName());

                int l = sql.update("MobileContacts", values, "phone like ?", new String[]{"%" + phone + "%"});

                // A negative count is treated as failure: throwing here jumps to the catch, the
                // result becomes -1 and the whole batch is undone.
                if (l < 0) {
                    throw new Exception("update fail.");
                } else {
                    updateCount += l;
                }
            }

            sql.setTransactionSuccessful();

            result = updateCount;
        } catch (Exception e) {
            result = -1;
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        } finally {
            // sql stays null when getting the database failed, so there is no transaction to end.
            if (sql != null) sql.endTransaction();
        }

        return result;
    }

    /**
     * 更新上传标识
     */
    public int updateUploadFlags(boolean bUpload) {
        int result;
        try {
            SQLiteDatabase sql = EntryDbHelper.getInstance().getSQLiteDatabase();

            ContentValues values = new ContentValues();

            if (bUpload) {
                values.put("isupload", 1);
            } else {
                values.put("isupload", 0);
            }

            // A null where clause applies the flag to every row; the result is the number of rows
            // touched.
            int updateResult = sql.update("MobileContacts", values, null, null);

            result = updateResult;
        } catch (Exception e) {
            result = -1;
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * Optionally clears the table, then inserts each contact once by exact phone string, all
     * inside one transaction. The value added up is what insert returns, a row id, so the result
     * is the sum of new row ids rather than a row count; for example, ids 5, 6 and 7 give 18.
     */
    public synchronized long replaceContacts(List<MobileContacts> contactsList, boolean bClear) {
        long result;
        SQLiteDatabase sql = null;
        try {
            sql = EntryDbHelper.getInstance().getSQLiteDatabase();
            sql.beginTransaction();

            long iDeleteCount = 0;
            if (bClear) {
                // Only rows with a non-null phone are removed; rows without a phone survive the
                // clear.
                iDeleteCount = sql.delete("MobileContacts", "phone IS NOT NULL", null);
            }

            long iInsertCount = 0;

            if (iDeleteCount >= 0) {
                List<String> phones = new ArrayList<String>();
                int count = contactsList.size();
                for (int i = 0; i < count; i++) {
                    MobileContacts contacts = contactsList.get(i);

                    // 跳过重复的号码
                    if (!phones.contains(contacts.getPhone())) {
                        ContentValues values = new ContentValues();

                        values.put("phone", contacts.getPhone());
                        if (TextUtils.isEmpty(contacts.getName())) {
                            values.put("name", "");
                        } else {
                            values.put("name", contacts.getName());
                        }
                        // New rows always start with relation 4 and isupload 0; queryAllContacts
                        // gives relation 4 the sort prefix "1".
                        values.put("relation", 4);
                        values.put("isupload", 0);
                        long l = sql.insert("MobileContacts", null, values);

                        // A negative id is treated as an insert failure; the throw rolls back the
                        // clear and all earlier inserts too.
                        if (l < 0) {
                            throw new Exception("insert fail.");
                        } else {
                            iInsertCount += l;
                            phones.add(contacts.getPhone());
                        }
                    }
                }
                phones.clear();

                sql.setTransactionSuccessful();
            }

            result = iDeleteCount >= 0 ? iInsertCount : iDeleteCount;
        } catch (Exception e) {
            result = -1;
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        } finally {
            if (sql != null)
                sql.endTransaction();
        }

        return result;
    }

    /**
     * 根据电话号码查询联系人
     */
    public MobileContacts queryContactByPhone(String phone) {
        MobileContacts contact = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase sql = EntryDbHelper.getInstance().getSQLiteDatabase();

            // Substring match on phone with no ORDER BY, so when several rows match, the row
            // returned is whichever the cursor yields first; the result is null when nothing
            // matches or on error.
            cursor = sql.query(
                    "MobileContacts",
                    new String[]{"phone", "name"},
                    "phone like ?",
                    new String[]{"%" + phone + "%"}, null, null,
                    null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    contact = new MobileContacts();
                    contact.setPhone(cursor.getString(0));
                    contact.setName(cursor.getString(1));
                }
            }
        } catch (Exception e) {
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return contact;
    }

    /**
     * 更新进销存关系
     */
    public synchronized int updateRelations(List<MobileContacts> contacts) {
        int result;
        SQLiteDatabase sql = null;
        try {
            sql = EntryDbHelper.getInstance().getSQLiteDatabase();
            sql.beginTransaction();

            int count = contacts.size();
            int updateCount = 0;
            for (int i = 0; i < count; i++) {
                MobileContacts contact = contacts.get(i);

                ContentValues values = new ContentValues();
                values.put("jid", contact.getJid());
                values.put("relation",
                        contact.getRelation());

                // Exact match on phone, unlike the substring match used for names; a phone stored
                // in another form updates 0 rows and is not treated as an error.
                int l = sql.update("MobileContacts", values,
                        "phone =?",
                        new String[]{contact.getPhone()});

                if (l < 0) {
                    throw new Exception("update fail.");
                } else {
                    updateCount += l;
                }

            }

            sql.setTransactionSuccessful();

            result = updateCount;
        } catch (Exception e) {
            result = -1;
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        } finally {
            if (sql != null) sql.endTransaction();
        }

        // Logged on success and on failure alike, after the transaction has ended.
        LogUtil.logDebug("uploadcontact", "updateMbContactRelation end time: " + System.currentTimeMillis());
        return result;
    }

    /**
     * 返回所有通讯录里的电话
     */
    public List<String> queryAllPhones() {
        List<String> phoneList = new ArrayList<String>();
        Cursor cursor = null;
        try {
            SQLiteDatabase sql = EntryDbHelper.getInstance().getSQLiteDatabase();

            // Returns every row's phone in cursor order, including null phones; on an exception
            // the phones read so far are still returned.
            cursor = sql.query("MobileContacts",
                    new String[]{"phone"}, null,
                    null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    phoneList.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return phoneList;
    }

    /**
     * hasContact 是否存在指定的联系人
     */
    public boolean hasContact(String phone) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // A null or empty phone returns false without querying; otherwise the phone must match
            // exactly.
            if (!TextUtils.isEmpty(phone)) {
                SQLiteDatabase sql = EntryDbHelper.getInstance()
                        .getSQLiteDatabase();
                cursor = sql.query(
                        "MobileContacts",
                        new String[]{"phone"},
                        "phone = ?",
                        new String[]{phone}, null, null, null);
                if (cursor != null) {
                    result = cursor.getCount() > 0;
                }
            }
        } catch (Exception e) {
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 按号码分批删除联系人，每批最多300个号码
     */
    public int deleteContactsByPhone(List<String> phones) {
        int result;
        SQLiteDatabase sql = null;
        try {
            sql = EntryDbHelper.getInstance().getSQLiteDatabase();
            sql.beginTransaction();

            int iDeleteCount = 0;
            // A null or empty list deletes nothing; the empty transaction still commits and 0 is
            // returned.
            if (phones != null && phones.size() > 0) {

                // Ceiling division into batches of 300: 650 phones give 650 / 300 = 2 with
                // remainder 50, so 3 batches covering [0,300), [300,600) and [600,650).
                int count = phones.size() % 300 == 0 ? phones.size() / 300 : phones.size() / 300 + 1;
                for (int i = 0; i < count && phones.size() > 0; i++) {
                    // The end index is capped at the list size, so the last batch may be shorter
                    // than 300.
                    List<String> subPhones = phones.subList(i * 300, (i + 1) * 300 > phones.size() ? phones.size() : (i + 1) * 300);

                    String strWhere = "phone IN(";
                    String[] strWhereArgs = new String[subPhones.size()];
                    for (int j = 0; j < strWhereArgs.length; j++) {
                        // Builds one placeholder per number and closes the bracket on the last
                        // one; for 3 phones the clause is "phone IN(?,?,?)".
                        strWhere = j != (strWhereArgs.length - 1) ? strWhere + "?," : strWhere + "?)";
                        strWhereArgs[j] = subPhones.get(j);
                    }

                    // All batches share one transaction, so a failure in any batch rolls back the
                    // deletions of earlier batches as well.
                    int l = sql.delete("MobileContacts", strWhere, strWhereArgs);

                    if (l < 0) {
                        throw new Exception("update fail.");
                    } else {
                        iDeleteCount += l;
                    }
                }
            }

            sql.setTransactionSuccessful();

            result = iDeleteCount;
        } catch (Exception e) {
            result = -1;
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        } finally {
            if (sql != null) sql.endTransaction();
        }

        return result;

    }

    /**
     * 根据电话号码查询名字
     */
    public String queryNameByPhone(String phone) {
        // Null, empty or shorter-than-11-character input returns null without querying; longer
        // input is matched as a substring, so a bare local number also finds a stored "+"-prefixed
        // form.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase sql = EntryDbHelper.getInstance().getSQLiteDatabase();

            cursor = sql
                    .query("MobileContacts",
                            new String[]{"name"},
                            "phone like ?",
                            new String[]{"%" + phone + "%"}, null, null,
                            null);

            String name = null;
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    name = cursor.getString(0);
                }
            }
            // Returning from inside the try still runs finally, so the cursor is closed on this
            // path too.
            return name;
        } catch (Exception e) {
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 查询所有联系人
     */
    public List<MobileContacts> queryAllContacts() {
        Cursor cursor = null;
        List<MobileContacts> contacts = new ArrayList<MobileContacts>();
        try {
            SQLiteDatabase sql = EntryDbHelper.getInstance().getSQLiteDatabase();

            cursor = sql.query("MobileContacts", null, null,
                    null, null, null, null);

            if (cursor != null) {

                while (cursor.moveToNext()) {

                    String jid = cursor.getString(cursor
                            .getColumnIndex("jid"));
                    String phone = cursor.getString(cursor
                            .getColumnIndex("phone"));
                    String name = cursor.getString(cursor
                            .getColumnIndex("name"));
                    int relation = cursor.getInt(cursor
                            .getColumnIndex("relation"));

                    // Rows without a name sort by their phone; named rows sort by the uppercased
                    // pinyin of the name.
                    String sortKey = phone;
                    if (!TextUtils.isEmpty(name)) {
                        String nameInSpell = PinYinUtil.toPinyinWithPrefix(name);
                        sortKey = nameInSpell.toUpperCase();
                    }
                    // 按关系给排序键加前缀
                    switch (relation) {
                        // Relation prefixes make a string sort order of 0, then 4, then 2; any
                        // other relation gets no prefix. For example, a relation-4 row named "Li"
                        // gets a key of "1" followed by its uppercased pinyin. This method does
                        // not sort the list itself.
                        case 0:
                            sortKey = "0" + sortKey;
                            break;
                        case 2:
                            sortKey = "2" + sortKey;
                            break;
                        case 4:
                            sortKey = "1" + sortKey;
                            break;
                    }

                    // Rows are returned in cursor order; on an exception, the rows built so far
                    // are returned.
                    contacts.add(new MobileContacts(phone, name, jid, relation,
                            sortKey));
                }

            }
        } catch (Exception e) {
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return contacts;
    }

    /**
     * 根据手机号获取系统的联系人姓名
     *
     * @param mobile 系统联系人手机号
     */
    public String querySystemNameByPhone(String mobile) {
        Cursor phoneCursor = null;
        // Asks the provider's phone filter for the number as given, without normalizing it.
        Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + mobile);
        ContentResolver contentResolver = IMConstants.getAppContext().getContentResolver();
        try {
            phoneCursor = contentResolver.query(uri, new String[]{Phone.DISPLAY_NAME}, null, null, null);
            // A null cursor makes moveToFirst throw; the catch prints the trace and null is
            // returned. Otherwise the first match's display name is used.
            if (phoneCursor.moveToFirst()) {
                String systemName = phoneCursor.getString(0);//得到联系人姓名
                return systemName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return null;
    }

    /**
     * 读取系统的联系人信息
     */
    public List<MobileContacts> readSystemContacts() {
        // 得到ContentResolver对象
        List<MobileContacts> contacts = new ArrayList<MobileContacts>();
        List<String> contactsPhones = new ArrayList<String>();
        // Read before the try, so an exception here goes to the caller; insertMobileContacts
        // catches it.
        String userPhone = UserSessionManager.getInstance().getAccountInfo().getPhone();
        ContentResolver cr = IMConstants.getAppContext().getContentResolver();
        String[] projection = {Phone.NUMBER, Phone.DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = cr.query(Phone.CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                //过滤非数字的联系人号码
                Pattern pattern = Pattern.compile("[0-9]*");
                String phoneNumber = null;

                while (cursor.moveToNext()) {
                    // Built for every row but added only when the number passes all checks below.
                    MobileContacts mobileContacts = new MobileContacts();
                    String number = cursor.getString(0);
                    String name = cursor.getString(1);
                    if (number != null) {
                        // Spaces and dashes are removed before the length test, which accepts only
                        // 11, 14 or 15 characters.
                        number = number.replace(" ", "").replace("-", "");
                        if (number.length() == 11 || number.length() == 14 || number.length() == 15) {
                            // A leading "+" is kept as is; any other accepted number gets "+86" in
                            // front, so "12345678901" becomes "+8612345678901", and a 14-character
                            // number without "+" becomes 17 characters long.
                            if ("+".equals(number.substring(0, 1))) {
                                phoneNumber = number;
                            } else {
                                phoneNumber = "+86" + number;
                            }
                            // Everything after the first character must be digits, which rejects
                            // letters and other symbols. Duplicates are checked on the normalized
                            // string, and the user's own phone is compared in that normalized
                            // form, so only the first name seen for a number is kept.
                            if (pattern.matcher(phoneNumber.subSequence(1, phoneNumber.length())).matches() && !contactsPhones.contains(phoneNumber) && !phoneNumber.equals(userPhone)) {
                                mobileContacts.setPhone(phoneNumber);
                                mobileContacts.setName(name);
                                contactsPhones.add(phoneNumber);
                                contacts.add(mobileContacts);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            LogUtil.logError("MobileContactsDbHelper", "Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return contacts;
    }

    /**
     * 读取所有系统联系人的手机号码，包含座机，带+86
     */
    public List<String> readSystemPhones() {
        // Same checks as readSystemContacts, minus the names; errors only print a stack trace, and
        // the phones gathered before the error are returned.
        List<String> phones = new ArrayList<String>();
        String userPhone = UserSessionManager.getInstance().getAccountInfo().getPhone();
        ContentResolver cr = IMConstants.getAppContext().getContentResolver();
        String[] projection = {Phone.NUMBER};
        Cursor cursor = null;
        try {
            cursor = cr.query(Phone.CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                //过滤非数字的联系人号码
                Pattern pattern = Pattern.compile("[0-9]*");
                String phoneNumber = null;
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    if (number != null) {
                        number = number.replace(" ", "").replace("-", "");
                        if (number.length() == 11 || number.length() == 14 || number.length() == 15) {
                            //添加+86
                            if ("+".equals(number.substring(0, 1))) {
                                phoneNumber = number;
                            } else {
                                phoneNumber = "+86" + number;
                            }
                            //满足以数字开头即可
                            if (pattern.matcher(phoneNumber.subSequence(1, phoneNumber.length())).matches() && !phones.contains(phoneNumber) && !phoneNumber.equals(userPhone)) {
                                phones.add(phoneNumber);
                            }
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
        }
        return phones;
    }

    /**
     * 重新插入手机通讯录
     */
    public void insertMobileContacts() {
        LogUtil.logInfo("MobileContactsDbHelper", "\u8d70\u4e86insertMbContact()");
        try {
            // Reads the provider first, then replaces the table with bClear true, so rows with a
            // phone that are no longer in the address book are dropped.
            List<MobileContacts> readSystemContacts = readSystemContacts();
            LogUtil.logDebug("uploadcontact", "insertMbContact size: " + readSystemContacts.size());
            // The returned count is ignored; an insert failure is logged inside replaceContacts
            // and rolls the table back to its previous rows.
            replaceContacts(readSystemContacts, true);
        } catch (Exception e) {
            LogUtil.logError("MobileContactsDbHelper", "update mobile contacts faile");
        }

    }

}
