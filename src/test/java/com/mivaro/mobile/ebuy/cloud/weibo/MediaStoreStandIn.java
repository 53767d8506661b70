/*
 * A ContentProvider registered under MediaStore.AUTHORITY that answers queries from two static
 * lists, one of images and one of videos. Tests fill the lists through addPicture and addVideo
 * after install(). The add methods write real files under DCIM/<album>/ on external storage and
 * record one row per file, with values in the column order that query uses. Because the lists are
 * static, every provider instance shares them, and they last across tests until install() clears
 * them. Writes through the provider change nothing.
 */
package com.mivaro.mobile.ebuy.cloud.weibo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, as the host gives it to the app: the pictures and videos that a test
 * puts on the device's storage, each with its id, file, album and rotation.
 */
public class MediaStoreStandIn extends ContentProvider {

    /**
     * Image rows hold id, absolute path, album and orientation; video rows hold id, path, album,
     * file name, duration and size, in the order of query's columns.
     */
    private static final List<Object[]> IMAGES = new ArrayList<Object[]>();
    private static final List<Object[]> VIDEOS = new ArrayList<Object[]>();

    /** Registers the store for this test, empty. */
    public static void install() {
        IMAGES.clear();
        VIDEOS.clear();
        // Creates the provider and registers it for the media store's authority, so resolver
        // queries on that authority reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // the store's small thumbnails
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    }

    /** Writes a small picture into the album's folder and lists it; returns its file. */
    public static File addPicture(String album, String name) throws Exception {
        // For example, album Camera and name shop.png give DCIM/Camera/shop.png under the external
        // storage directory, with the folders made first.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Ids count from 1 in the order pictures are added: the first picture is 1, the second 2;
        // the orientation is always "0".
        IMAGES.add(new Object[] {IMAGES.size() + 1, file.getAbsolutePath(), album, "0"});
        return file;
    }

    /** Writes a video file into the album's folder and lists it; returns its file. */
    public static File addVideo(String album, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A few bytes are enough for the file to exist with a nonzero length.
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Every video is listed with a duration of 1000 and the length of the file just written.
        VIDEOS.add(new Object[] {VIDEOS.size() + 1, file.getAbsolutePath(), album, name, 1000L, file.length()});
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A row's uri ends with its id: only that row answers. */
    private static boolean wanted(Uri uri, Object[] row) {
        // For example, a uri ending in 2 matches only the row with id 2, while a uri whose last
        // segment is not all digits, or has no last segment, matches every row.
        String last = uri.getLastPathSegment();
        return last == null || !last.matches("\\d+") || last.equals(String.valueOf(row[0]));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Any path containing /video/ is answered from the video list, and every other path from
        // the images; projection, selection, args and sort are ignored.
        if (uri.getPath() != null && uri.getPath().contains("/video/")) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE});
            for (Object[] row : VIDEOS) {
                if (wanted(uri, row)) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION});
        for (Object[] row : IMAGES) {
            if (wanted(uri, row)) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Nothing is stored: insert returns null, and delete and update report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
