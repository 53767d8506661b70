/*
 * Fetches an image over HTTP, either by a plain GET or by a token-authorized POST that carries
 * msgId. It writes the image to a cache file named after the URL and decodes that file into a
 * Drawable. Round-cornered requests are decoded, rounded and re-encoded before they are saved;
 * other requests are streamed to disk through downloadToFile with progress callbacks.
 * loadLocalDrawable and isLocalFileAvailable work on the same cache paths, so the cache can be
 * checked before a download.
 */
package com.mivaro.mobile.sdk.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.sdk.image.ImageConfig;
import com.mivaro.mobile.sdk.image.DownloadProgressListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image into a per-URL cache file, then decodes that file. loadDrawable does network
 * and file I/O and must not run on the main thread.
 */
public class DrawableLoader {



    private static final String TAG = DrawableLoader.class.getSimpleName();



    /**
     * 当前线程只能运行在子线程
     */
    public static Drawable loadDrawable(String msgId,String url, boolean isSquare,
                                                             DownloadProgressListener progressListener){//todo 函数过长

        // A null or empty URL gives no cache path, so the method returns null before any directory
        // or network work.
        String local = getCachePath(url);
        if(TextUtils.isEmpty(local)){
            return null;
        }
        File file = new File(local);
        // The cache directory is created on first use. If it is missing and mkdirs fails, the
        // method returns null.
        File parent = file.getParentFile();
        //创建目录
        if(!parent.exists() && parent.mkdirs()!=true){
            return  null;
        }
        Drawable drawable = null;

        LogUtil.logInfo(TAG,"msgId= "+msgId+" url= "+ url + " roundCorner= "+ isSquare);


        InputStream inputStream = null;
        HttpURLConnection connection = null;
        // len stays 0 if the request throws before getContentLength is reached.
        int len  = 0;
        try{

            // An empty msgId means a plain GET with only a connect timeout. Otherwise msgId is
            // sent as the POST body with an auth token header.
            if(TextUtils.isEmpty(msgId)){
                // No connect call is made here; getResponseCode below opens the connection.
                connection =(HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10* 1000);

            }else {

                byte[] entity = msgId.getBytes("UTF-8");//生成实体数据
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setConnectTimeout(5 * 1000);
                connection.setReadTimeout(25 * 1000);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setRequestProperty("Content-Type", "text/json");
                connection.setRequestProperty("chatset", "utf-8");
                //在请求头里加上token
                String token = UserSessionManager.getInstance().getAuthToken();
                connection.setRequestProperty("Authorization", "Basic "
                        + token);
                // Writing the body through getOutputStream already connects, so the connect call
                // that follows has no further effect.
                connection.getOutputStream().write(entity);
                connection.connect();
                // The stream opened here is replaced by the second getInputStream call after the
                // status check, so the response-code check applies to both branches.
                inputStream = connection.getInputStream();
            }
            //todo  这里为什么要写两次？  为什么不抽离出来？
            if(connection.getResponseCode() != 200){
                // Only status 200 is accepted. A 304, a 206 or any error status returns null and
                // writes no cache file.
                return  null;
            }
            inputStream = connection.getInputStream();
            if(inputStream == null){
                return  null;
            }
            // This may be -1 when the server sends no length. It is passed on as the progress
            // total, so listeners must allow it.
            len = connection.getContentLength();


        }catch (Exception e){
            // Any failure here, such as a bad URL, a timeout or an I/O error, is reported once as
            // an error with zero totals. Execution then goes on below, with inputStream possibly
            // null.
            e.printStackTrace();
            if(progressListener!=null){
                progressListener.onProgress(0,0,false,true);
            }
        }

        // Round-cornered images are decoded, masked with an 8 px radius and saved as PNG, so the
        // cache holds the processed image and not the original bytes.
        if(isSquare){
            // This branch decodes the whole response in memory, so it sends no progress callbacks.
            Bitmap bitmap = null;
            try{
                bitmap = BitmapFactory.decodeStream(inputStream);
                bitmap = BitmapUtils.roundCorners(bitmap,8,8);
            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }finally {
                // The stream and the connection are released here whether or not decoding
                // succeeded.
                if(inputStream != null){
                    try{
                        inputStream.close();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
                if(connection != null){
                    connection.disconnect();
                }
            }
            // BitmapFactory returns null for a stream it cannot decode, or for a null stream after
            // a failed request, so both cases end here with null.
            if(bitmap == null){
                return  null;
            }
            //进行文件存储
            BufferedOutputStream bufferedOutputStream = null;
            try{
                // FileOutputStream truncates any earlier file at this path, so a new save replaces
                // the cached image.
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(local));
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG,100,bufferedOutputStream);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();

            }catch (IOException e){
                e.printStackTrace();
                // A failed write deletes the partial file so later isLocalFileAvailable checks do
                // not find a truncated image.
                new File(local).delete();

            }finally {
                if(bufferedOutputStream !=null){
                    try{
                        bufferedOutputStream.close();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }

            // The rounded bitmap is recycled after saving; the returned drawable is decoded fresh
            // from the file below.
            BitmapUtils.recycleBitmap(bitmap);


        }else {
            //下载文件到cache
            downloadToFile(local,inputStream,len,progressListener);

        }
        try{
            // The drawable always comes from the cache file, whichever branch ran. In the branch
            // without rounded corners, a failed request still reaches this decode, which reads
            // whatever an earlier load left at the path.
            Bitmap tempBitmap = ImageConfig.decodeBitmap(local);
            drawable = new BitmapDrawable(tempBitmap);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
            // If decoding runs out of memory, the method falls back to decodeLocalDrawable, which
            // uses ImageConfig decode options on the same cache file.
            drawable = loadLocalDrawable(url);
        }
        return  drawable;
    }

    /**
     * Copies the stream to local in 1024-byte chunks and reports progress after each chunk. A null
     * stream returns silently without any callback.
     */
    private static void downloadToFile(String local,InputStream inputStream,int len,
                                            DownloadProgressListener progressListener){

        if(inputStream == null){
            return;
        }

        FileOutputStream fileOutputStream =null;

        // transform counts the bytes written so far and is the progress value in every callback.
        long transform = 0;

        byte [] buffer = new byte[1024];
        try{
            // Opening the file truncates any earlier download at this path.
            fileOutputStream = new FileOutputStream(local);
            while (true){
                // read may return fewer than 1024 bytes, and only -1 marks the end. With len 3000
                // and full reads, the callbacks carry 1024, 2048 and 3000, followed by a
                // completion call with 3000.
                int numread = inputStream.read(buffer);
                if(numread == -1){
                    if(progressListener!=null){
                        // Completion is reported with the running byte count.
                        // ImageProgressListener only treats this as success when that count equals
                        // len.
                        progressListener.onProgress(len,transform,true,false);
                    }
                    break;
                }
                fileOutputStream.write(buffer,0,numread);
                transform +=numread;
                if(progressListener !=null){
                    progressListener.onProgress(len,transform,false,false);
                }
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();

        }catch (IOException e){
            // On a read or write error the partial file is deleted, and a failure callback carries
            // the bytes copied so far, for example (3000, 2048, false, true).
            e.printStackTrace();
            try{
                if(fileOutputStream!=null){
                    fileOutputStream.close();
                }
                inputStream.close();
            }catch (IOException e1){
                e1.printStackTrace();
            }
            //delete file
            new File(local).delete();
            if(progressListener !=null){
                progressListener.onProgress(len,transform,false,true);
            }

        }

    }

    /**
     * Decodes a cache file or local file with ImageConfig's options. It returns null, instead of
     * throwing, when the file cannot be opened or decoding runs out of memory.
     */
    private static Drawable decodeLocalDrawable(String local){
        Drawable drawable = null;
        //剩下就是解码
        BitmapFactory.Options options = ImageConfig.createDecodeOptions(new File(local));
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(local);
            drawable = Drawable.createFromResourceStream(
                    null, null, fileInputStream, null, options);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }

    /**
     * Takes either a remote URL, which is looked up by its cache path, or a plain file path. A
     * null or empty argument returns null before startsWith is reached.
     */
    public static Drawable loadLocalDrawable(String url){
        //首先要判断本地是否有文件存在
        if(!isLocalFileAvailable(url)){
            return  null;
        }
        // http URLs are mapped to their cache path; any other string is treated as a local file
        // path as given.
        if(url.startsWith("http")){
            url = getCachePath(url);
        }
      return decodeLocalDrawable(url);

    }

    /**
     * 判断本地是否有文件
     */
    public static boolean isLocalFileAvailable(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        // "https" URLs also match this prefix and map to the cache.
        if(url.startsWith("http")){
            String local = getCachePath(url);
            url = local;
        }
        //判断文件是否存在
        if(!new File(url).exists()){
            // If the path is missing, the same path with "/mnt" removed is also checked. Even so,
            // callers then open the unstripped path.
            String simpleUrl = url.replace("/mnt","");
            // For example, a missing "/mnt/sdcard/a.jpg" still counts as present when
            // "/sdcard/a.jpg" exists. replace removes every "/mnt" in the path, not only a leading
            // one.
            if(!new File(simpleUrl).exists()){
                return false;
            }

        }
        return true;
    }

    /**
     * The path depends only on the URL. msgId and isSquare do not change it, so every kind of load
     * of one URL shares one file.
     */
    public static String getCachePath(String url){
        if(TextUtils.isEmpty(url)){
            return  null;
        }
        String key = CacheKeyGenerator.generate(url);
        // Cache layout is CACHE_DIR/key, where the key comes from CacheKeyGenerator for the URL.
        // The 23 is only the builder's starting capacity.
        return  new StringBuilder(23).append(ImageConfig.CACHE_DIR).append("/").
                append(key).toString();

    }


}
