/*
 * Downloads a URL with an HTTP GET on its own thread into a file named fileName under the external
 * storage root, advancing the progress dialog by bytes written, then asks the activity to install
 * that file. On any exception it logs, dismisses the dialog and sends message 5381 to the
 * activity's handler. Both streams are closed in finally whether the download succeeded or not.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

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

class DownloadThread extends Thread {
	final SuningFamilyActivity activity;

	private final String url;

	private final ProgressDialog progressDialog;

	private final String fileName;

	/**
	 * 下载线程
	 * 
	 * @param url
	 */
	DownloadThread(final SuningFamilyActivity activity, final String url,
			final ProgressDialog progressDialog, final String fileName) {
		super();
		this.activity = activity;
		this.url = url;
		this.progressDialog = progressDialog;
		this.fileName = fileName;
	}

	/**
	 * 线程启动开始下载
	 */
	public void run() {

		FileOutputStream fileOutputStream = null;

		BufferedInputStream bufferedInputStream = null;

		// Every step from Looper.prepare to installApk shares this one catch, so a failure
		// anywhere, including creating the output file, takes the same log-and-message path.
		try {
			// 构成消息Looper
			Looper.prepare();

			// 步骤1：创建HttpClient对象
			HttpClient httpClient = new DefaultHttpClient();

			// 步骤2：创建代表请求的对象,参数是访问的服务器地址
			HttpGet httpGet = new HttpGet(url);

			// 步骤3：执行请求，获取服务器发还的相应对象
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// 获取HttpEntity对象
			HttpEntity httpEntity = httpResponse.getEntity();
			// When the server sends no length, getContentLength gives -1, and that value becomes
			// the progress maximum.
			int max = (int) httpEntity.getContentLength();

			// 设置进度条最大值
			this.progressDialog.setMax(max);

			// 步骤4：从相应对象当中取出数据，放到输入流中
			InputStream inputStream = httpEntity.getContent();

			// With a null stream nothing is written, yet installApk below still runs with the same
			// file name.
			if (null != inputStream) {

				// 创建本地文件
				File file = new File(Environment.getExternalStorageDirectory(),
						fileName);

				// 构建输出流
				fileOutputStream = new FileOutputStream(file);

				bufferedInputStream = new BufferedInputStream(inputStream);

				// Copies in 1024-byte chunks, and size keeps the running total; for example, after
				// three full reads the progress is set to 3072.
				byte[] bytes = new byte[1024];

				int len = 0;
				int size = 0;

				// 循环写入本地文件流
				while ((len = bufferedInputStream.read(bytes)) != -1) {

					// 写入文件
					fileOutputStream.write(bytes, 0, len);
					size = size + len;
					progressDialog.setProgress(size);
				}
				// Dismissed here only when the loop ends normally; the catch block dismisses it on
				// failure.
				this.progressDialog.dismiss();
				inputStream.close();
				fileOutputStream.flush();
			}

			// 安装
			activity.installApk(activity, fileName);
		} catch (Exception e) {
			LogUtil.logThrowable2("AboutActivity", e);
			this.progressDialog.dismiss();
			activity.handler.sendEmptyMessage(5381);
		} finally {
			// The output stream is closed first and the buffered input second, and each close
			// failure is logged separately so one does not stop the other.
			if (null != fileOutputStream) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					LogUtil.logThrowable2("AboutActivity", e);
				}
			}
			if (null != bufferedInputStream) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					LogUtil.logThrowable2("AboutActivity", e);
				}
			}
		}
	}

}
