/*
 * Loads recommendable phone contacts. doInBackground hands off to loadFromStore, which replaces
 * the activity's contacts list. onPostExecute hands off to showContacts, which closes the loading
 * dialog and then either shows a toast for an empty list or binds a new RecommendContactAdapter.
 * The list, dialog, adapter and list view all live on the activity, and this task writes them.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.im.chat.MobileContactsManager;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.Collections;

/**
 * Loads phone contacts with no jid, drops yourself and blacklisted entries, then sorts them off
 * the UI thread.
 */
class LoadMobileContactsTask extends AsyncTask<Void, Void, Void> {
    final MobileContactsAcitivity activity;

    LoadMobileContactsTask(MobileContactsAcitivity activity) {
        this.activity = activity;
    }

    protected Void loadFromStore(Void... params) {
        // contacts is replaced on the background thread, so the UI must not read it until
        // onPostExecute.
        this.activity.contacts = MobileContactsManager.getInstance().getContactsWithoutJid();
        // Both removals change the list in place and run before the sort, so the sorted order
        // covers only the rows that remain.
        if (!ListUtils.isEmpty(this.activity.contacts)) {
            MobileContactsManager.getInstance().removeSelf(this.activity.contacts);
            MobileContactsManager.getInstance().removeBlacklisted(this.activity.contacts);
            Collections.sort(this.activity.contacts, MobileContactsAcitivity.contactComparator);
        }

        return null;
    }

    protected void showContacts(Void result) {
        // AsyncTask's own onPostExecute does nothing, so this call only keeps the chain.
        super.onPostExecute(result);
        // The dialog may never have been created or may already be closed, so both checks are
        // needed before dismissing.
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

        // A non-empty or null list both fall through to building the adapter; a null list will
        // make getCount throw.
        if (this.activity.contacts != null && this.activity.contacts.size() < 1) {
            this.activity.showToast("无推荐联系人！");
        } else {
            this.activity.contactsAdapter = new RecommendContactAdapter(this.activity, this.activity.contacts, activity);
            // Without a list view, the adapter is still kept on the activity but is not shown.
            if (this.activity.listView != null) {
                this.activity.listView.setAdapter(this.activity.contactsAdapter);
            }
        }

    }

    protected Void doInBackground(Void... params) {
        return this.loadFromStore(params);
    }

    protected void onPostExecute(Void result) {
        this.showContacts(result);
    }

    /**
     * Adds nothing to the base step; this task prepares no UI before loading.
     */
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
