/*
 * Sends HTTP POST requests and streams file downloads, all as static methods with no shared state
 * except the cookie store that postForm borrows from ApiClient. The two post methods return an
 * HttpResult. Its code is the HTTP status, or -1 when an exception occurs, and its body is filled
 * only on a 200. The three download methods write the response to a sibling "_tmp" file and rename
 * it onto the target once the stream ends. They report progress and one final code through a
 * RequestProgressListener.
 */
package com.mivaro.mobile.ebuy.cloud.client.cab;

import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class CabHttpClient {
    
    private final static String logTag = CabHttpClient.class.getSimpleName();
    
    /**
     * @param url
     * @param params 请求体参数
     * @return
     */
    public static HttpResult postWithAuth(String url, String params, String token) {
        // Starts at -1 so an exception thrown before getResponseCode leaves the failure code; the
        // catch also resets it if the failure comes later, for example while reading the body
        // after a 200.
        int code = -1;
        String result = "";
        LogUtil.logVerbose(logTag, "@request.url:" + url + " param:" + params);
        ByteArrayOutputStream out = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL ctrlUrl = new URL(url);
            // The body is encoded before the connection opens so that Content-Length below counts
            // bytes, not characters: a 10-character Chinese string is 30 UTF-8 bytes.
            byte[] entityBytes = params.getBytes("UTF-8");
            conn = (HttpURLConnection) ctrlUrl.openConnection();
            conn.setConnectTimeout(5000);//单位毫秒
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            conn.setRequestMethod("POST"); // 设置请求方式为post
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(entityBytes.length));
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            // The token is appended after the Basic prefix exactly as given; this method does no
            // encoding of it, so callers must pass it in the form the server expects.
            conn.setRequestProperty("Authorization", "Basic " + token); 
            // Writing the body sends the request; getResponseCode on the next line then waits for
            // the status line of the reply.
            conn.getOutputStream().write(entityBytes);
            code = conn.getResponseCode();
            // Only a 200 body is read; any other status comes back with its own code and an empty
            // result, so callers must check getCode before using getResult.
            if (code == HttpStatus.SC_OK) {
                is = conn.getInputStream();
                out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // Decoding happens once, after all bytes are collected, so a multi-byte UTF-8
                // character split across two 1024-byte reads is still rebuilt whole.
                result = out.toString("UTF-8");
            } else {
                result = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, including a malformed URL or a connect timeout, collapses to -1
            // with an empty body.
            code = -1;
            result = "";
        } finally {
            // Each resource is closed in its own try so a failure closing one still lets the next
            // one close and the connection disconnect.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return new HttpResult(code, result);
    }
    
    /**
     * http post 
     * @param url
     * @param formParams 表单参数
     * @return
     */
    public static HttpResult postForm(String url, List<BasicNameValuePair> formParams) {
        // Uses the same -1 convention as postWithAuth, but here every Exception is caught,
        // including runtime ones such as an invalid URL rejected by the HttpPost constructor.
        int code = -1;
        String result = "";
        try {
            // A new client is built per call, so connections are not reused across calls; only
            // cookies persist, through the store set below.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            // Form pairs are URL-encoded as UTF-8, so a value "a b" is sent as "a+b" in the body.
            UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(formParams, HTTP.UTF_8);
            httpPost.setEntity(urlEntity);
            // 设置连接超时和Socket超时
            httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 20000);
            // Both the connect and the socket read timeout are 20 seconds, longer than the
            // 5-second connect timeout the other methods use.
            httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
            // Sharing ApiClient's cookie store means cookies from earlier API calls are sent, and
            // any cookies this response sets are stored back for later calls.
            httpClient.setCookieStore(ApiClient.getCookieStore());
            // 执行提交
            HttpResponse response = httpClient.execute(httpPost);
            // 如果成功
            code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                HttpEntity resEntity = response.getEntity();
                // A 200 with no entity keeps the empty result rather than null.
                if (resEntity != null) {
                    // Decoded with the charset named in the response's content type.
                    result = EntityUtils.toString(resEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = -1;
            result = "";
        }
        return new HttpResult(code, result);
    }
    
    /**
     * 下载消息表情
     * @param url
     * @param filePath
     */
    public static void downloadMessageEmotion(String url, String filePath, RequestProgressListener listener) {
        LogUtil.logInfo(logTag, "@downloadMessageEmotion.url:" + url + " filePath= " + filePath);
        // This is what the listener finally receives: the HTTP status, or -1 after any exception;
        // a non-200 status is passed on unchanged and nothing is written.
        int code = -1;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            URL ctrlUrl = new URL(url);
            conn = (HttpURLConnection) ctrlUrl.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(5000);
            // Unlike postWithAuth, a read timeout is set, so a transfer that sends no data for 25
            // seconds throws and ends as -1.
            conn.setReadTimeout(25000);
            conn.connect();
            code = conn.getResponseCode();
            if (code == HttpStatus.SC_OK) {
                is = conn.getInputStream();
                // getContentLength gives -1 when the server sends no length, and that -1 is passed
                // to onProgress as the total.
                int total = conn.getContentLength();
                LogUtil.logError(logTag, "total:" + total);
                // Writing to a side file and renaming only after the stream ends means filePath
                // never holds a partly downloaded file.
                String tmpPath = filePath + "_tmp";
                os = new FileOutputStream(tmpPath);
                byte[] buffer = new byte[1024];
                int len = -1;
                int accumulate = 0;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    // Flushing each chunk keeps the file on disk in step with the progress
                    // reported next.
                    os.flush();
                    if (listener != null) {
                        // accumulate is a running byte count: reads of 1024, 1024 and 300 bytes
                        // report 1024, 2048 and 2348.
                        accumulate += len;
                        listener.onProgress(accumulate, total);
                    }
                }
                File originFile = new File(tmpPath);
                File destFile = new File(filePath);
                originFile.renameTo(destFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = -1;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LogUtil.logThrowable2(logTag, e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.logThrowable2(logTag, e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Runs after the finally, so the listener hears the result only once every stream is
        // closed and the connection dropped; it is reached on success, on a non-200 status and
        // after an exception.
        if (listener != null) {
            listener.onResult(code, "");
        }
    }
    
    /**
     * 下载表情包
     * @param url
     * @param filePath
     */
    public static void downloadEmotionFile(String url, String filePath, String packetId, RequestProgressListener listener) {
        LogUtil.logInfo(logTag, "@downloadEmotionFile.url:" + url + " filePath= " + filePath + " pid:" + packetId);
        // The flow matches downloadMessageEmotion, with an 8192-byte buffer and a check before
        // each chunk that can abort the download.
        int code = -1;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            URL ctrlUrl = new URL(url);
            conn = (HttpURLConnection) ctrlUrl.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(25000);
            conn.connect();
            code = conn.getResponseCode();
            if (code == HttpStatus.SC_OK) {
                is = conn.getInputStream();
                int total = conn.getContentLength();
                LogUtil.logError(logTag, "total:" + total);
                String tmpPath = filePath + "_tmp";
                os = new FileOutputStream(tmpPath);
                byte[] buffer = new byte[8192];
                int len = -1;
                int accumulate = 0;
                while ((len = is.read(buffer)) != -1) {
                    // The selection is re-read on every chunk, so an abort takes effect within one
                    // read after the selection changes.
                    String psId = EmotionManager.getInstance().getSelectedEmotionId();
                    // 该表情包被选中时中止下载
                    if (packetId.equals(psId)) {
                        if (listener != null) {
                            listener.onResult(-1, "");
                        }
                        // Returning inside the try still runs the finally, which closes the
                        // streams and the connection. It skips the trailing onResult, so the
                        // listener gets -1 exactly once, and the temp file is not renamed.
                        return;
                    }
                    os.write(buffer, 0, len);
                    os.flush();
                    if (listener != null) {
                        accumulate += len;
                        listener.onProgress(accumulate, total);
                    }
                }
                File originFile = new File(tmpPath);
                File destFile = new File(filePath);
                originFile.renameTo(destFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = -1;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LogUtil.logThrowable2(logTag, e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.logThrowable2(logTag, e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (listener != null) {
            listener.onResult(code, "");
        }
    }
    
    /**
     * Posts params as a UTF-8 body with the Basic token, then saves a 200 response to filePath
     * through a temp file, like the other downloads.
     */
    public static void downloadMessageFile(String url, String params, String filePath, String token, RequestProgressListener listener) {
        LogUtil.logVerbose(logTag, "@downlodMessageFile.url:" + url + " param:" + params + " filePath:" + filePath);
        int code = -1;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            byte[] entityBytes = params.getBytes("UTF-8");
            URL ctrlUrl = new URL(url);
            conn = (HttpURLConnection) ctrlUrl.openConnection();
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(25000);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST"); // 设置请求方式为post
            conn.setUseCaches(false);//不缓存
            conn.setRequestProperty("Content-Type", "text/json");
            conn.setRequestProperty("chatset", "UTF-8");
            conn.setRequestProperty("Authorization", "Basic " + token); 
            conn.getOutputStream().write(entityBytes);
            conn.connect();
            code = conn.getResponseCode();
            if (code == HttpStatus.SC_OK) {
                is = conn.getInputStream();
                int total = conn.getContentLength();
                String tmpPath = filePath + "_tmp";
                os = new FileOutputStream(tmpPath);
                int minBufferSize = 1024;
                int maxBufferSize = 16 * 1024;
                // The buffer is about 1% of the content length, clamped to 1 KB–16 KB. A
                // 500,000-byte file gives 5000. A 10 MB file gives 104857, cut to 16384. A missing
                // length of -1 gives 0, raised to 1024.
                int bufferSize = total / 100;
                if (bufferSize > maxBufferSize) {
                    bufferSize = maxBufferSize;
                } else if (bufferSize < minBufferSize) {
                    bufferSize = minBufferSize;
                }
                byte[] buffer = new byte[bufferSize];
                int len = -1;
                int accumulate = 0;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    os.flush();
                    if (listener != null) {
                        accumulate += len;
                        listener.onProgress(accumulate, total);
                    }
                }
                File originFile = new File(tmpPath);
                File destFile = new File(filePath);
                originFile.renameTo(destFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = -1;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LogUtil.logThrowable2(logTag, e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.logThrowable2(logTag, e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // As in the other downloads, the listener receives the final code once, after cleanup.
        if (listener != null) {
            listener.onResult(code, "");
        }
    }
}
