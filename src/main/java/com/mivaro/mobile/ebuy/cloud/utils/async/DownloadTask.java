/*
 * AsyncTask that streams a URL into a file on a worker thread, publishing the bytes so far and the
 * total after each buffer. onProgressUpdate and onPostExecute run on the main thread and forward
 * to the listener, which may be null. A failure is kept in error, so the listener sees onError,
 * then onFinished(false), then onEnd.
 */
package com.mivaro.mobile.ebuy.cloud.utils.async;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file in the background and reports progress, errors and the end to the
 * listener on the main thread.
 */
public class DownloadTask extends AsyncTask<Void, Long, Boolean> {

    private final String url;
    private final String path;
    private TransferListener listener;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private Exception error;

    public DownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // -1 when the server sends no length; percent is then always reported as 0.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            File file = new File(path);
            // mkdirs' result is not checked, so a directory that cannot be made surfaces as the
            // FileOutputStream exception below.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            // Cancellation is checked after each read, so at most one more 8 KB buffer is written,
            // and the partial file stays on disk.
            while ((n = in.read(buffer)) != -1 && !isCancelled()) {
                out.write(buffer, 0, n);
                done += n;
                publishProgress(done, total);
            }
            // False when cancelled. A cancelled AsyncTask gets onCancelled instead of
            // onPostExecute, so the listener hears no end in that case.
            return !isCancelled();
        } catch (Exception e) {
            error = e;
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                // Nothing more to do with a stream that does not close.
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (listener != null) {
            long total = values[1];
            // Multiplying before dividing, in long, keeps precision without overflow: 4096 of
            // 16384 bytes gives 25.
            int percent = total > 0 ? (int) (values[0] * 100 / total) : 0;
            listener.onProgress(values[0], total, percent);
        }
    }

    @Override
    protected void onPostExecute(Boolean complete) {
        if (listener != null) {
            // A set error always goes with complete being false, since the catch block returns
            // false.
            if (error != null) {
                listener.onError(error);
            }
            listener.onFinished(complete);
            listener.onEnd();
        }
    }
}
