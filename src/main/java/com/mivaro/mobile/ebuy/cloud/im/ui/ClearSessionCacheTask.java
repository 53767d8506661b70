/*
 * Runs the fragment's session database resetSendFlag call on an AsyncTask background thread,
 * taking no parameters and returning null, so nothing is posted back to the UI.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.os.AsyncTask;

class ClearSessionCacheTask extends AsyncTask
{
    ClearSessionCacheTask(IMSessionListFragment sessionListFragment)
    {
        super();
        fragment = sessionListFragment;
    }

    protected Void clearCache(Void avoid[])
    {
        fragment.sessionDb.resetSendFlag();
        return null;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return clearCache((Void[])aobj);
    }

    final IMSessionListFragment fragment;
}
