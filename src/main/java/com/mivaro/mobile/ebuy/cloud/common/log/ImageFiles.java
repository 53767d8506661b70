/*
 * Prepares image files for chat messages and provides small file helpers. compressThumbnail and
 * compressImage each write a thumbnail; then updateMessage stores the thumbnail and source paths
 * on the Messages object and saves its record. saveImage re-encodes a file and writes it back over
 * itself. The other methods check storage state, recognise image files, and delete or copy files.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.image.ImagePathUtils;
import com.mivaro.mobile.ebuy.cloud.common.image.ScreenMetrics;
import com.mivaro.mobile.ebuy.cloud.common.image.TempImagePathUtils;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support.BitmapUtil;
import com.mivaro.mobile.ebuy.cloud.utils.image.BitmapScaler;
import com.mivaro.mobile.ebuy.cloud.utils.image.ImageRotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：对图片进行压缩按存储
 *
 */
public class ImageFiles {

    static final String TAG = ImageFiles.class.getSimpleName();

    /**
     * 压缩图片
     */
    public static String compressThumbnail(String filePath, boolean isThumb, Bitmap.CompressFormat format, Messages msg) {
        LogUtil.logInfo(TAG, "filePath= " + filePath);
        String fileName = null;
        try {

            // The EXIF rotation is passed as a string twice: once to save a rotated copy of the
            // original, whose path is returned, and once to rotate the scaled thumbnail.
            int extent = ImageRotation.getExifRotation(filePath);
            fileName = BitmapUtil.saveRotatedImage(filePath,String.valueOf(extent));
                String thmbnail = ImagePathUtils.buildThumbnailFilePath();
                BitmapSaver.saveBitmap(ImageRotation.rotateBitmap(BitmapScaler.loadScaledBitmap(filePath),
                        String.valueOf(extent)), thmbnail, format, true);

                // The message gets the original filePath as its local path, not the rotated copy
                // returned by saveRotatedImage.
                updateMessage(thmbnail, filePath, msg);
        } catch (OutOfMemoryError e) {
            LogUtil.logThrowable2(TAG, e);
            fileName = null;
        }
        return fileName;
    }

    private static void updateMessage(String thmbnail, String fileName, Messages msg) {
        LogUtil.logInfo(TAG, "thmbnail= " + thmbnail + " fileName= " + fileName);
        // Skipped when the thumbnail path is empty or there is no message, so compressThumbnail
        // accepts a null msg.
        if (!TextUtils.isEmpty(thmbnail) && msg != null) {
            msg.setIconLocalPath(thmbnail);
            msg.setLocalPath(fileName);
            MessageSender.getInstance().saveMessageRecordDefault(msg);
        }
    }

    public static void saveImage(boolean isThumb, Bitmap.CompressFormat format, String fileName) {
        // Thumbnails are decoded with the longer side capped near the screen's default width. In
        // both branches the result overwrites fileName.
        if (isThumb) {
            Bitmap bm = ImageDecoder.decodeSampledBitmap(fileName, ScreenMetrics.screenDefaultWidth);
            BitmapSaver.saveBitmap(bm, fileName, format, true);

        } else {
            Bitmap bm = ImageUtil.decodeFile(fileName, false);
            BitmapSaver.saveBitmap(bm, fileName, format, false);
        }
    }

    public static boolean isSdCardMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isImageFile(String fileName) {
        boolean isImage = false;
        // The extension is compared in lower case, so "a.JPG" counts as ".jpg". The last dot
        // anywhere in the path counts: "dir.v2/file" gives ".v2/file", is not an image, and skips
        // content detection. A null fileName throws.
        int last = fileName.lastIndexOf(".");
        if (last != -1) {
            String ext = fileName.substring(last).toLowerCase();
            if (".png".equals(ext) || ".gif".equals(ext) || ".jpg".equals(ext)
                    || ".bmp".equals(ext) || ".jpeg".equals(ext)) {
                isImage = true;
            }
        } else {
            // no extension: determine the type from the file itself
            String ext = FileTypeDetector.getFileType(fileName);
            if(!TextUtils.isEmpty(ext)){
                if("png".equals(ext) || "gif".equals(ext)
                        || "jpg".equals(ext) || "bmp".equals(ext) || "jpeg".equals(ext)){
                    isImage = true;
                }
            }
        }

        return isImage;
    }

    public static String compressImage(String path, boolean isThumb, Bitmap.CompressFormat format, Messages msg) {
        LogUtil.logInfo(TAG, "filePath= " + path);
        String filename = null;
        try {
            // msg must not be null here. The user folders for the message's session id are created
            // before the thumbnail is written.
            CacheFolders.createAllDirs(msg.getSession_id());
            filename = TempImagePathUtils.getTempImagePath();
            // Takes a frame image from the video at path. The new temp image path becomes the
            // message's icon, and path becomes its local path.
            Bitmap bitmap = BitmapUtil.getVideoThumbnail(path);
            BitmapSaver.saveBitmap(bitmap, filename,
                    format, true);
            updateMessage(filename, path, msg);
        } catch (OutOfMemoryError e) {
            LogUtil.logThrowable2(TAG, e);
            filename = null;
        }
        return filename;
    }

    public static boolean deleteFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                // The method returns false when the file is absent, when delete fails, or when an
                // exception was logged.
                return file.delete();
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        }
        return false;

    }

    public static void copyFile(String destination,String fileName){
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            // Nothing is copied when either path is empty or the source file is missing. An
            // existing destination is overwritten, not appended to.
            if(!TextUtils.isEmpty(destination) && !TextUtils.isEmpty(fileName)){
                File file = new File(fileName);
                if(file.exists()){
                    fos = new FileOutputStream(destination);
                    fis = new FileInputStream(fileName);
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns -1 only at the end of the stream, so a zero-length read writes
                    // nothing and the loop goes on.
                    while ((len = fis.read(buffer, 0, 1024)) >= 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    fos.close();
                }
            }
        } catch (IOException e) {
            LogUtil.logThrowable2(TAG,e);
        } finally {
            // Runs even when an IOException stops the copy, so both streams get closed. Closing
            // fos again after the close above has no further effect.
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.logThrowable2(TAG,e);
                }
            }
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtil.logThrowable2(TAG,e);
                }
            }
        }
    }
}
