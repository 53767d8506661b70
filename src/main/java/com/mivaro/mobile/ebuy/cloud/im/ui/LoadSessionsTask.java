/*
 * Loads every session from the fragment's session store on a background thread and passes the
 * resulting list to the fragment's showSessions on the UI thread. The raw AsyncTask overrides only
 * cast their arguments and delegate to the typed helper methods.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;

import java.util.ArrayList;

class LoadSessionsTask extends AsyncTask
{
    LoadSessionsTask(IMSessionListFragment sessionListFragment)
    {
        super();
        fragment = sessionListFragment;
    }

    protected ArrayList<Sessions> loadInBackground(Void avoid[])
    {
        return fragment.sessionStore.getAllSessions();
    }

    protected void showLoadedSessions(ArrayList<Sessions> arraylist)
    {
        fragment.showSessions(arraylist);
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return loadInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showLoadedSessions((ArrayList<Sessions>)obj);
    }

    final IMSessionListFragment fragment;
}
