/*
 * Runs a multipart HTTP POST on an AsyncTask background thread and reports the start, byte
 * progress and the server's reply to an UploadCallback. upload adds every text parameter as a
 * UTF-8 part and every file parameter as a file part, records the entity's total length, then
 * executes the request. While the body is written, ProgressMultipartEntity counts the bytes
 * through UploadProgressForwarder, which stores the count in bytesSent and calls
 * publishUploadProgress. onProgressUpdate then reads bytesSent and contentLength on the UI thread.
 * onStart fires in onPreExecute, so setListener has to be called before execute for the callback
 * to see it.
 */
package com.mivaro.mobile.sdk.msgsend.b;

import android.os.AsyncTask;
import android.util.Log;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUploadTask extends AsyncTask {
  private static String TAG = "HttpAsyncUpload";
  private String url;
  private Map<String, String> textParams;
  private Map<String, String> fileParams;
  private String authToken;
  
  private long contentLength;
  /**
   * Package-visible so UploadProgressForwarder can write it from the upload thread; notifyProgress
   * reads it back.
   */
  long bytesSent;
  
  private UploadCallback listener;
  
  public HttpUploadTask(String url, Map<String, String> textParams,
    Map<String, String> fileParams, String authToken) {
    this.url = url;
    this.textParams = textParams;
    this.fileParams = fileParams;
    this.authToken = authToken;
    
    this.contentLength = 0;
    this.bytesSent = 0;
  }
  
  /**
   * Both parameter maps must be non-null, and each file value is a path on disk. Any exception,
   * including a connect or read timeout, is printed and yields null, which onPostExecute passes on
   * to onResult.
   */
  protected String upload(String... values) {
    HttpPost post = new HttpPost(url);
    BasicHttpParams params = new BasicHttpParams();
    
    post.setHeader("Authorization", "Basic " + this.authToken);
    // 10 s to connect, then 20 s of socket inactivity before a read fails.
    HttpConnectionParams.setConnectionTimeout(params, 10000);
    HttpConnectionParams.setSoTimeout(params, 20000);
    HttpClient httpclient = new DefaultHttpClient(params);
    try {
      ProgressMultipartEntity entity = new ProgressMultipartEntity(this, new UploadProgressForwarder(this));
      for(String key : textParams.keySet()) {
        entity.addPart(key, new StringBody(textParams.get(key), Charset.forName("UTF-8")));
      }
      for(String key : fileParams.keySet()) {
        entity.addPart(key, new FileBody(new File(fileParams.get(key))));
      }
      // Taken before sending so each progress callback can report it as the total.
      this.contentLength = entity.getContentLength();
      
      post.setEntity(entity);
      HttpResponse response = httpclient.execute(post);
      
      String serverResponse = EntityUtils.toString(response.getEntity());
      LogUtil.logDebug(TAG, "serverResponse:" + serverResponse);
      
      return serverResponse;
    } catch (Exception e) {
      e.printStackTrace(); 
      return null;
    }
  }

  /**
   * publishProgress is protected; lets the progress forwarder trigger onProgressUpdate.
   */
  void publishUploadProgress() {
    // The empty array carries no data; notifyProgress ignores it and reads bytesSent instead.
    publishProgress(new Integer[0]);
  }


  /**
   * @param listener the listener to set
   */
  public void setListener(UploadCallback listener) {
    this.listener = listener;
  }


  protected void notifyResult(String result) {
    if(listener != null){
      listener.onResult(result);
    }
  }

  protected void notifyProgress(Integer... values) {
    if(listener != null){
      listener.onProgress(this.bytesSent, this.contentLength);
    }
  }

  
  @Override
  protected Object doInBackground(Object... params) {
    return upload();
  }
  
  @Override
  protected void onPostExecute(Object result) {
      notifyResult((String)result);
  }
  
  @Override
  protected void onPreExecute() { 
    if(listener != null){
      listener.onStart();
    }
    Log.v(TAG, "Uploading File...");
  }


  @Override
  protected void onProgressUpdate(Object... values) {
    // Runs on the UI thread once for each published update.
    notifyProgress((Integer[])values);
  }

}
