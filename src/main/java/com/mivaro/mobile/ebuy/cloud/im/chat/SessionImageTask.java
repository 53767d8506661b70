/*
 * Runs off the main thread to apply one image path to stored chat sessions, recording it in
 * preferences and passing it to the loader for each matching session.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import java.util.List;

class SessionImageTask extends AsyncTask<Void, Void, Void> {
	final SessionImageLoader loader;

	private final String imagePath;

	SessionImageTask(SessionImageLoader loader, String imagePath) {
		this.loader = loader;
		this.imagePath = imagePath;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// With no saved setting the flag defaults to true, so every session matches.
		boolean allSessionSet = (Boolean) SharedPreferencesUtil.getValue(
				FileType.IMSETTING, ConfigKeys.allSessionSetKey, true);
		List<Sessions> sessions = SessionDao.getInstance().getAllSessions();
		for (Sessions session : sessions) {
			// With the flag off, only sessions whose expand1 is "0" are updated.
			if (allSessionSet
					|| (!allSessionSet && session.expand1.equals("0"))) {
				SharedPreferencesUtil.putValue(FileType.MYCONFIG,
						"sessionImagePath", imagePath);
				loader.updateSessionValues(imagePath, "0",
						session.getSessionId());
			}
		}
		return null;
	}
}
