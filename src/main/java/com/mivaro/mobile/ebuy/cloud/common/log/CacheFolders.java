/*
 * Builds and records the on-disk folder layout for a user. createBaseDirs makes the CloudStore
 * tree and an empty database file under the app's own data directory. createUserDirs fills the
 * static path fields with per-user folders under the configured cloud root and creates those
 * folders. createMediaDirs builds per-conversation folders from those fields, so createUserDirs
 * must run first; otherwise the paths start with "null". Failures inside the try blocks are
 * logged, not thrown.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.io.File;

/**
 * 描述：SD卡目录管理类
 *
 */
public class CacheFolders {
	

    /**
     * Static and shared across the process, these fields hold the paths for the id last passed to
     * createUserDirs and stay null until that call.
     */
    public static String sessionDir;
    public static String attachmentDir;
    public static String avatarDir;
    public static String emojiDir;
    public static String imageDir;
    public static String imageSessionDir;
    public static String voiceSessionDir;
    public static String videoSessionDir;
    public static String videoDir;
    public static String voiceDir;
    public static String emotionDir;
    public static String emotionCacheDir;

    /**
     * Read once when the class loads, so the application instance must already exist the first
     * time any member of this class is used.
     */
    private static Context appContext = StorePlusApplication.getInstance().getApplicationContext();

    /**
     * Does nothing with ctx; every member is static.
     */
    public CacheFolders(Context ctx) {
    }

    /**
     * SDCard前缀
     */
    public static final String rootDir = EnvConfig.getCloudDirectory();

    /**
     * 拍照默认缓存目录
     */
    public static final String cameraDir = rootDir + "/Camera";

    /**
     * 录制的视频默认缓存目录
     */
    public static final String videoRecordDir = rootDir + "/Video";

    public static void createBaseDirs(String user_id) {
        try {
            // The parent of getFilesDir is the app's own data directory, which sits above files/.
            File f = appContext.getFilesDir().getParentFile();

            String sdcard = f.getAbsolutePath();
            String directory = sdcard + "/CloudStore";
            String libDirectory = sdcard + "/CloudStore/configlist";
            String codeDirectory = sdcard + "/CloudStore/regioncode";
            String userDirectory = sdcard + "/CloudStore/" + user_id;
            String databaseFile = sdcard + "/CloudStore/" + user_id + "/SnsCloudStore.db";
            File cloudStoreDir = new File(directory);
            File libDir = new File(libDirectory);
            File codeDir = new File(codeDirectory);
            File userDir = new File(userDirectory);
            File dbFile = new File(databaseFile);
            // mkdir creates one level only, so CloudStore must be made before its configlist,
            // regioncode and user child folders.
            if (!cloudStoreDir.exists()) {
                cloudStoreDir.mkdir();
            }
            if (!libDir.exists()) {
                libDir.mkdir();
            }
            if (!codeDir.exists()) {
                codeDir.mkdir();
            }
            if (!userDir.exists()) {
                userDir.mkdir();
            }
            // createNewFile makes an empty database file only when none exists; an existing
            // database is left as it is.
            if (!dbFile.exists()) {
                dbFile.createNewFile();
            }
        } catch (Exception e) {
            LogUtil.logThrowable2("CreateFolderUtil", e);
        }
    }

    /**
     * 初始化相关缓存目录
     */
    public static void createAllDirs(String dir) {
        // A null or empty id is ignored: no folder is created and the path fields keep their
        // earlier values.
        if (!TextUtils.isEmpty(dir)) {
            createBaseDirs(dir);
            createUserDirs(dir);
        }
    }

    /**
     * 建立图片，语音等文件夹, 以好友会话id为标准
     */
    public static void createMediaDirs(String peerRawId) {
        // Example: imageDir ".../u1/.image" with peer "p9" gives ".../u1/.image/p9". mkdirs also
        // creates any missing parent folders.
        imageSessionDir = imageDir + File.separator + peerRawId;
        voiceSessionDir = voiceDir + File.separator + peerRawId;
        videoSessionDir = videoDir + File.separator + peerRawId;
        File imgDir = new File(imageSessionDir);
        File snDir = new File(voiceSessionDir);
        File vdDir = new File(videoSessionDir);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        if (!snDir.exists()) {
            snDir.mkdirs();
        }
        if (!vdDir.exists()) {
            vdDir.mkdirs();
        }
    }

    /**
     * 创建用户目录
     */
    public static void createUserDirs(String uid) {
        try {
            // The paths are assigned before any folder is made, so the fields are set even when a
            // later mkdir or createNewFile fails.
            sessionDir = rootDir + "/" + uid;
            attachmentDir = rootDir + "/" + uid + "/attachment";
            avatarDir = rootDir + "/" + uid + "/.avatar";
            emojiDir = rootDir + "/" + uid + "/emoji";
            imageDir = rootDir + "/" + uid + "/.image";
            videoDir = rootDir + "/" + uid + "/.video";
            voiceDir = rootDir + "/" + uid + "/.voice";
            emotionDir = rootDir + "/" + uid + "/.emotion";
            emotionCacheDir = emotionDir + "/cache";
            File rDir = new File(rootDir);
            File cDir = new File(cameraDir);
            File vDir = new File(videoRecordDir);
            File sDir = new File(sessionDir);
            File aDir = new File(attachmentDir);
            File aaDir = new File(avatarDir);
            File ejmDir = new File(emojiDir);
            File iDir = new File(imageDir);
            File vdDir = new File(videoDir);
            File vceDir = new File(voiceDir);
            File emnDir = new File(emotionDir);
            File emnCacheDir = new File(emotionCacheDir);
            // Parents are created before children because mkdir creates a single level. A failed
            // mkdir returns false and is not reported.
            if (!rDir.exists()) {
                rDir.mkdir();
            }
            if (!cDir.exists()) {
                cDir.mkdir();
            }
            if (!vDir.exists()) {
                vDir.mkdir();
            }
            if (!sDir.exists()) {
                sDir.mkdir();
            }
            if (!aDir.exists()) {
                aDir.mkdir();
            }
            if (!aaDir.exists()) {
                aaDir.mkdir();
            }
            // mkdirs also creates any missing parents of the avatar folder, so the .nomedia file
            // below has a folder to go in.
            aaDir.mkdirs();
            // A .nomedia file tells Android's media scanner to skip this folder, which keeps the
            // avatars out of gallery apps.
            File noMediaFile = new File(avatarDir + File.separator + ".nomedia");
            if (!noMediaFile.exists()) {
                boolean createNoMediaFile = noMediaFile.createNewFile();
                Log.d("CreateFolderUtil", "create file:" + createNoMediaFile);
            }
            if (!ejmDir.exists()) {
                ejmDir.mkdir();
            }
            if (!iDir.exists()) {
                iDir.mkdir();
            }
            if (!vdDir.exists()) {
                vdDir.mkdir();
            }
            if (!vceDir.exists()) {
                vceDir.mkdir();
            }
            if (!emnDir.exists()) {
                emnDir.mkdir();
            }
            if (!emnCacheDir.exists()) {
                emnCacheDir.mkdir();
            }
        } catch (Exception e) {
            LogUtil.logThrowable2("CreateFolderUtil", e);
        }
    }

}
