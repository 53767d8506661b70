/*
 * Runs a subclass's runTask off the UI thread and reports back through a TaskCallback. execute
 * takes positional arguments in a fixed order: a Context, an extra string, the argument list and
 * the task code. onPreExecute fetches the DAO and service singletons first. doInBackground unpacks
 * the arguments and calls publishProgress so onProgressUpdate can show a spinner when enabled, and
 * onPostExecute dismisses it and passes the status message, result and code to the listener. Call
 * setShowProgress and setResultListener before execute.
 */
package com.mivaro.mobile.ebuy.cloud.utils.async;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.client.blh.BlhService;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.FriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;

import java.util.List;

public abstract class BaseTask extends AsyncTask<Object, Void, Object> {

	private static final String TAG = BaseTask.class.getSimpleName();
	/**
	 * Stays 0 when fewer than four arguments are passed; no subclass switch has a case 0, so
	 * runTask then returns null.
	 */
	private int taskCode;
	private List<Object> taskArgs = null;
	private Context context;
	private String extraString;
	private boolean showProgress = false;
	private String loadingMessage = "加载中...";
	private Dialog progressDialog;
	/**
	 * what stays 0 on success; a runTask exception sets it to 1 and puts the exception in obj,
	 * which is how the listener tells a failure from a plain null result.
	 */
	private Message resultMessage = new Message();
	private TaskCallback resultListener = null;
	protected SessionDao sessionManager;
	protected FriendsDao dataManager;
	protected GroupChatDao groupManager;
	protected MessageDb messageManager;
	protected GroupChatMemberDao groupMemberManager;
	protected BlhService blhService;

	private ProgressDialog createProgressDialog(Activity parent, String message) {
		ProgressDialog progressDialog = new ProgressDialog(parent);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		return progressDialog;
	}

	protected abstract Object runTask(int taskCode, List<Object> taskParams);

	public void setResultListener(TaskCallback listener) {
		this.resultListener = listener;
	}

	public void setShowProgress(boolean show) {
		this.showProgress = show;
	}

	protected void showProgressDialog(Void... values) {
		if (this.showProgress && context != null) {
			progressDialog = createProgressDialog((Activity) context, loadingMessage);
			progressDialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Example: execute(activity, "id", list, 6) sets context, extraString, taskArgs and
		// taskCode 6; the code is parsed from toString, so an Integer and the string "6" both
		// work.
		if (params != null && params.length >= 1) {
			// The first param is cast to Context.
			context = (Context) params[0];
			if (params.length >= 2) {
				extraString = (String) params[1];
			}
			if (params.length >= 3) {
				taskArgs = (List<Object>) params[2];
			}
			if (params.length >= 4) {
				taskCode = Integer.parseInt(params[3].toString());
			}
		}
		// Comes after context is set, because onProgressUpdate runs on the UI thread and casts
		// that context to Activity to build the dialog.
		publishProgress();
		Object result = null;
		try {
			result = runTask(taskCode, taskArgs);
		} catch (Exception ex) {
			ex.printStackTrace();
			resultMessage.what = 1;
			resultMessage.obj = ex;
		}
		return result;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			if (showProgress && progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (resultListener != null) {
				resultListener.onTaskResult(resultMessage, result, taskCode);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		groupManager = GroupChatDao.getInstance();
		sessionManager = SessionDao.getInstance();
		dataManager = FriendsDao.getInstance();
		groupMemberManager = GroupChatMemberDao.getInstance();
		messageManager = MessageDb.getInstance();
		blhService = ApiClient.getInstance();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		showProgressDialog(values);
	}

}
