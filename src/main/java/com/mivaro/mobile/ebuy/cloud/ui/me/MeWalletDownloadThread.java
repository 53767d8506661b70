/*
 * Background thread that downloads a URL over HTTP into a file of the given name at the root of
 * external storage. It reports byte progress to a progress dialog. On success it calls
 * onDownloadComplete. Any exception dismisses the dialog and sends message 5381 to the activity's
 * handler, and the finally block closes both streams.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class MeWalletDownloadThread extends Thread{
	final MeWalletActivity activity;
	private final String downloadUrl;
	private final String fileName;
	private final ProgressDialog progressDialog;

	MeWalletDownloadThread(MeWalletActivity activity ,String downloadUrl,ProgressDialog progressDialog,String fileName){
		this.activity = activity;
		this.downloadUrl = downloadUrl;
		this.progressDialog = progressDialog;
		this.fileName = fileName;
	}
	@Override
	public void run() {
		int progress = 0;
		File file = null;
		FileOutputStream fileOutputStream = null;
		BufferedInputStream bufferedInputStream = null;
		try {
			// Must run on its own thread: on a thread that already has a looper, such as the main
			// thread, prepare throws and the download is reported as failed.
			Looper.prepare();
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(downloadUrl);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			// getContentLength gives -1 when the length is unknown, and that value reaches setMax
			// unchanged; lengths beyond int range are truncated by the cast.
			int length = (int) entity.getContentLength();
			progressDialog.setMax(length);
			InputStream inputStream = entity.getContent();
			if(inputStream != null){
				file = new File(Environment.getExternalStorageDirectory(),fileName);
				fileOutputStream = new FileOutputStream(file);
				bufferedInputStream = new BufferedInputStream(inputStream);
				byte[] buffer = new byte[1024];
				int readSize = 0;
				do {
					readSize = bufferedInputStream.read(buffer);
					if (readSize == -1) {
						break;
					}
					fileOutputStream.write(buffer, 0, readSize);
					// progress is the number of bytes written so far; after two full 1024-byte
					// reads and one read of 300 it is 2348.
					progress += readSize;
					progressDialog.setProgress(progress);
				} while (true);
				progressDialog.dismiss();
				inputStream.close();
				fileOutputStream.flush();
			}
			// This also runs when getContent returned null, in which case no file was written.
			activity.onDownloadComplete(activity, fileName);
		} catch (Exception e) {
			LogUtil.logThrowable2(MeWalletActivity.TAG, e);
			progressDialog.dismiss();
			activity.handler.sendEmptyMessage(5381);
		} finally {
			if(fileOutputStream != null){
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					LogUtil.logThrowable2(MeWalletActivity.TAG, e);
				}
			}
			if(bufferedInputStream != null){
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					LogUtil.logThrowable2(MeWalletActivity.TAG, e);
				}
			}
		}
	}
}
