/*
 * Saves an image file into the system image store after correcting its rotation, and maps file
 * extensions to media type strings. saveImageSync does the work on the calling thread. saveImage
 * runs it through a SaveImageTask, which reports the outcome to the SaveCallback set with
 * setListener. The context and file path come from the two-argument constructor and are read only
 * when saving.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.utils.file.FileUtils;
import com.mivaro.mobile.ebuy.cloud.utils.image.ImageRotation;
import com.mivaro.mobile.ebuy.cloud.utils.media.ImageAlbumLoader;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageSaver {
    private static final String TAG = ImageSaver.class.getSimpleName();
    
    private Context context;
    private SaveCallback listener;
    private String filePath;
    /**
     * Maps lower-case extensions to media types. The "null" key supplies the value used for a null
     * extension.
     */
    private static Map<String, String> mediaTypeMap = new HashMap<String, String>();
    
    static {
        mediaTypeMap.put("mp3", "audio");
        mediaTypeMap.put("mid", "audio");
        mediaTypeMap.put("midi", "audio");
        mediaTypeMap.put("asf", "audio");
        mediaTypeMap.put("wm", "audio");
        mediaTypeMap.put("wma", "audio");
        mediaTypeMap.put("wmd", "audio");
        mediaTypeMap.put("amr", "audio");
        mediaTypeMap.put("wav", "audio");
        mediaTypeMap.put("3gpp", "audio");
        mediaTypeMap.put("mod", "audio");
        mediaTypeMap.put("mpc", "audio");
        
        mediaTypeMap.put("fla", "video");
        mediaTypeMap.put("flv", "video");
        mediaTypeMap.put("wav", "video");
        mediaTypeMap.put("wmv", "video");
        mediaTypeMap.put("avi", "video");
        mediaTypeMap.put("rm", "video");
        mediaTypeMap.put("rmvb", "video");
        mediaTypeMap.put("3gp", "video");
        mediaTypeMap.put("mp4", "video");
        mediaTypeMap.put("mov", "video");
        mediaTypeMap.put("swf", "video");
        mediaTypeMap.put("null", "video");
        
        mediaTypeMap.put("jpg", "photo");
        mediaTypeMap.put("jpeg", "photo");
        mediaTypeMap.put("png", "photo");
        mediaTypeMap.put("bmp", "photo");
        mediaTypeMap.put("gif", "photo");
    }
    
    /**
     * Leaves context and filePath null, so saveImageSync on such an instance returns null without
     * touching storage.
     */
    public ImageSaver() {
        
    }
    
    public ImageSaver(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }
    
    /**
     * Matching ignores case, so "JPG" gives "photo". A null extension gives the "null" entry's
     * value "video", and an unknown extension gives null.
     */
    public static String getMediaType(String extend) {
        String type = mediaTypeMap.get("null");
        if (extend != null) {
            type = mediaTypeMap.get(extend.toLowerCase());
        }
        return type;
    }
    public SaveCallback getListener() {
        return listener;
    }

    public void setListener(SaveCallback listener) {
        this.listener = listener;
    }

    /**
     * The listener is read only when the task finishes, so it can be set after this call as long
     * as that happens before completion.
     */
    public void saveImage(boolean deleteOrigin) {
        new SaveImageTask(this,deleteOrigin).execute();
        
    }
    
    /**
     * Returns null if the path is empty, the file is missing, the insert gives no URL, or any
     * exception is thrown. Exceptions are printed, not rethrown. Decoding and writing happen on
     * the calling thread.
     */
    public ImageInfo.SingleImageInfo saveImageSync(boolean deleteOrigin) {
        ImageInfo.SingleImageInfo singleImageInfo = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                try {
                    // The EXIF rotation is read from the file before decoding, and it is passed to
                    // rotateBitmap as a string.
                    int rotate = ImageRotation.getExifRotation(filePath);
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(filePath);
                    Bitmap newBitmap = ImageRotation.rotateBitmap(bitmap, String.valueOf(rotate));
                    // The image is inserted with the file name as title and an empty description.
                    // insertImage returns the new content URL, or null on failure.
                    String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), newBitmap, file.getName(), "");
                    LogUtil.logInfo(TAG,"url= "+url);
                    // The original file is only deleted or handed to the gallery scan after a
                    // successful insert.
                    if (!TextUtils.isEmpty(url)) {
                        BitmapUtils.recycleBitmap(newBitmap);
                        if (deleteOrigin) {
                            FileUtils.deleteFile(filePath);
                        }else {
                            ListUtils.notifyGallery(context, filePath);
                        }
                        LogUtil.logInfo(TAG,"isExist= "+FileUtils.fileExists(filePath));
                        // The returned info comes from the inserted row, not from the original
                        // file, which may already have been deleted above.
                        singleImageInfo = ImageAlbumLoader.queryImageInfo(context, Uri.parse(url));
                    }
                    
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return singleImageInfo;
    }
}
