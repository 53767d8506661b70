/*
 * Wraps the phone-contacts store kept by MobileContactsDbHelper in a singleton and adds the XML
 * payloads and background tasks used to match and upload contacts. Most methods forward to the
 * helper and turn its affected-row count into a boolean that is true when more than zero rows
 * changed. syncContacts reconciles the device address book with the stored copy: it inserts new
 * numbers, refreshes existing ones, deletes stored numbers no longer on the device, and returns
 * the newly inserted numbers. Background work runs as MatchContactsTask and UploadContactsTask on
 * TaskCoreManager, each given this manager.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MobileContactsDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.model.MobileContacts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MobileContactsManager {
    private static final String TAG = MobileContactsManager.class.getSimpleName();
    private static MobileContactsManager instance;

    private MobileContactsManager() {
    }

    public static synchronized MobileContactsManager getInstance() {
        if (instance == null) {
            instance = new MobileContactsManager();
        }
        return instance;
    }

    /**
     * Produces the XML declaration followed by a root element holding the current account id as
     * userId, inserted as-is.
     */
    final String buildUserIdXml() {
        String userId = UserSessionManager.getInstance().getAccountId();
        String data = " <userId>" + userId + "</userId>";

        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<root>" + data + "</root>";
    }

    /**
     * A null or empty list returns "" rather than a document with no contacts. Otherwise each
     * phone becomes a contact/mobile element, in list order, under contacts, next to the current
     * userId. For ["123","456"] the contacts element holds two contact elements with mobile 123,
     * then 456.
     */
    final String buildContactsXml(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list == null || list.size() <= 0) {
            return sb.toString();
        }
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<root>");
        sb.append("<userId>" + UserSessionManager.getInstance().getAccountId() + "</userId>");
        sb.append("<contacts>");
        for (int i = 0; i < list.size(); i++) {
            sb.append("<contact>");
            sb.append("<mobile>" + list.get(i) + "</mobile>");
            sb.append("</contact>");
        }
        sb.append("</contacts>");
        sb.append("</root>");
        return sb.toString();
    }

    public MobileContacts getContact(String jid) {
        return MobileContactsDbHelper.getInstance().queryContactByPhone(jid);
    }

    /**
     * Queues a MatchContactsTask with the async code and unique code and returns at once.
     */
    public void sendRequestAsync(int asyncCode, String uniqueCode) {
        final int code = asyncCode;
        final String messageId = uniqueCode;
        MatchContactsTask task = new MatchContactsTask(this, code, messageId);
        TaskCoreManager.getInstance().submit(task);

    }

    /**
     * Queues an UploadContactsTask carrying the purpose, async code and unique code; it runs on
     * TaskCoreManager, not on the caller's thread.
     */
    public void sendRequestWithType(final int asyncCode, final String uniqueCode, int purpose) {
        UploadContactsTask task = new UploadContactsTask(this, purpose, asyncCode, uniqueCode);
        TaskCoreManager.getInstance().submit(task);
    }

    /**
     * Removes only the last entry whose jid equals the current account id; earlier matching
     * entries stay. With no match, nothing is removed unless the list contains a null entry.
     */
    public void removeSelf(List<MobileContacts> list) {
        MobileContacts self = null;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getJid())
                    && list.get(i).getJid().equals(UserSessionManager.getInstance().getAccountId()))
                self = list.get(i);
        }
        list.remove(self);
    }

    public boolean updateContactName(String relation, String phoneNum) {
        // True when at least one stored row's relation changed.
        return MobileContactsDbHelper.getInstance().updateRelationByJid(relation, phoneNum) > 0;
    }

    public boolean saveContacts(List<MobileContacts> list, boolean replaceJid) {
        return MobileContactsDbHelper.getInstance().replaceContacts(list, replaceJid) > 0;
    }

    public boolean updateAllContacts(boolean isUpload) {
        return MobileContactsDbHelper.getInstance().updateUploadFlags(isUpload) > 0;
    }

    public String getContactRelation(String phoneNum) {
        return MobileContactsDbHelper.getInstance().queryNameByPhone(phoneNum);
    }

    /**
     * This is the list that syncContacts treats as the device contacts.
     */
    public List<MobileContacts> getAllContacts() {
        return MobileContactsDbHelper.getInstance().readSystemContacts();
    }

    /**
     * Removes every contact whose relation equals 5, in place through the iterator so the list can
     * change during the loop without a ConcurrentModificationException.
     */
    public void removeBlacklisted(List<MobileContacts> list) {
        Iterator<MobileContacts> iterator = list.iterator();
        while (iterator.hasNext()) {
            MobileContacts contact = iterator.next();
            int relation = contact.getRelation();
            if (relation == 5) {
                iterator.remove();
            }
        }
    }

    public String getContactNameById(String accountId) {
        return MobileContactsDbHelper.getInstance().querySystemNameByPhone(accountId);
    }

    public List<String> getContactPhones() {
        return MobileContactsDbHelper.getInstance().queryAllPhones();
    }

    public boolean deleteContactsByPhone(List<String> phone) {
        return MobileContactsDbHelper.getInstance().deleteContactsByPhone(phone) > 0;
    }

    public List<MobileContacts> getContactsWithoutJid() {
        return MobileContactsDbHelper.getInstance().queryAllContacts();
    }

    public boolean hasContact(String accountId) {
        return MobileContactsDbHelper.getInstance().hasContact(accountId);
    }

    public boolean addContacts(List<MobileContacts> list) {
        return MobileContactsDbHelper.getInstance().updateNamesByPhone(list) > 0;
    }

    /**
     * Compares each device contact from getAllContacts with the stored phone list. When the store
     * has phones, numbers not yet stored go to synList for insertion. Numbers already stored go to
     * updateList to refresh their names, and their phones go to deleteList. Example: stored
     * [A,B,C] and device [B,D] give synList [D], updateList [B] and deletions [A,C].
     */
    public List<String> syncContacts() {
        List<String> newPhoneList = new ArrayList<String>();
        List<MobileContacts> synList = new ArrayList<MobileContacts>();
        try {
            List<MobileContacts> contacts = MobileContactsManager.getInstance().getAllContacts();
            List<MobileContacts> updateList = new ArrayList<MobileContacts>();
            List<String> deleteList = new ArrayList<String>();
            List<String> localPhoneList = MobileContactsManager.getInstance().getContactPhones();
            if (localPhoneList != null && localPhoneList.size() > 0) {

                for (int i = 0; i < contacts.size(); i++) {
                    String phoneNum = contacts.get(i).getPhone();
                    if (!localPhoneList.contains(phoneNum)) {
                        synList.add(contacts.get(i));
                    } else {
                        updateList.add(contacts.get(i));
                        deleteList.add(phoneNum);
                    }
                }
                // After removeAll, only stored numbers no longer found on the device remain, and
                // those rows are deleted.
                localPhoneList.removeAll(deleteList);
                if (localPhoneList != null && localPhoneList.size() > 0) {
                    MobileContactsManager.getInstance().deleteContactsByPhone(localPhoneList);
                }
            } else {
                // With a null or empty stored list, every device contact counts as new.
                for (int i = 0; i < contacts.size(); i++) {
                    synList.add(contacts.get(i));
                }
            }
            if (synList != null && synList.size() > 0) {
                // New rows are inserted with replaceJid false.
                MobileContactsManager.getInstance().saveContacts(synList, false);
            }
            if (updateList != null && updateList.size() > 0) {
                MobileContactsManager.getInstance().addContacts(updateList);
            }

        } catch (Exception e) {
            // Any exception is logged and swallowed. Writes already done stay, and the phones
            // collected in synList so far are still returned.
            LogUtil.logError(TAG, " Exception : " + e);
        }
        // Both branches return the same list: the phones of synList in device order, empty when
        // nothing was new.
        if (synList != null && synList.size() > 0) {
            for (int i = 0; i < synList.size(); i++) {
                newPhoneList.add(synList.get(i).getPhone());
            }
            return newPhoneList;
        } else {
            return newPhoneList;
        }
    }

    public boolean deleteContacts(List<MobileContacts> contacts) {
        // Updates the stored relation of each given contact rather than removing rows; true when
        // any row changed.
        return MobileContactsDbHelper.getInstance().updateRelations(contacts) > 0;
    }
}
