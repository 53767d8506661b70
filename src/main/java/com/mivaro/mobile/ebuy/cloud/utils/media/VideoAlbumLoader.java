/*
 * Lists MP4 videos of at most 20 MB from the device media store and groups them into albums by
 * bucket name, in the same ImageInfo shape used for images. loadAlbums queries external videos
 * newest first. buildAlbumMap filters each row through isValidVideo, appends accepted ones to the
 * shared videos list and packs them as "id&path&0" strings per bucket, which buildAlbumList
 * unpacks into albums. withAllVideos puts a synthetic album holding every video, led by a
 * RECORD_VIDEO placeholder, in front.
 */
package com.mivaro.mobile.ebuy.cloud.utils.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VideoAlbumLoader {

    private static final String TAG = VideoAlbumLoader.class.getSimpleName();
    public static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private Context context;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, computed in int without overflow and then widened to
     * long.
     */
    private final long maxSize = 20 * 1024 * 1024;
    /**
     * 用来装载视频的集合
     */
    private ArrayList<ImageInfo.SingleImageInfo> videos = new ArrayList<ImageInfo.SingleImageInfo>();

    public VideoAlbumLoader(Context context, String connValue) {
        super();
        this.context = context;
    }

    /**
     * Packs rows as the image loader does, except that rows failing isValidVideo are skipped
     * entirely. They reach neither videos nor any album, and a bucket whose videos are all
     * rejected never appears.
     */
    private HashMap<String, LinkedList<String>> buildAlbumMap(int type,
                                                              Cursor cursor) {
        HashMap<String, LinkedList<String>> folders = new HashMap<String, LinkedList<String>>();

        String lable;
        String filed;
        if (type == 0) {
            lable = "path";
            filed = "albums";
        } else {
            lable = MediaStore.Video.Media.DATA;
            filed = MediaStore.Video.Media.BUCKET_DISPLAY_NAME;

        }

        if (cursor.moveToFirst()) {
            do {
                // getColumnIndexOrThrow makes a missing SIZE column throw
                // IllegalArgumentException, which escapes loadAlbums because this call runs
                // outside its try.
                long fSize = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                String path = cursor.getString(cursor.getColumnIndex(lable));
                if (isValidVideo(fSize, path)) {
                    SingleImageInfo img = new SingleImageInfo();
                    int id = cursor.getInt(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns._ID));
                    String albumName = cursor.getString(cursor
                            .getColumnIndex(filed));
                    // Orientation is fixed at "0" for every video, so every decoded angle in
                    // buildAlbumList is "0".
                    String orientation = "0";
                    LogUtil.debug(TAG, "path= " + path + " album= " + albumName + " angle= "
                            + orientation);

                    img.id = String.valueOf(id);
                    img.angle = orientation;
                    img.ablum = path;
                    Uri cloudUri = Uri.withAppendedPath(VIDEO_URI, img.id);
                    img.uri = cloudUri;
                    videos.add(img);

                    if (folders.containsKey(albumName)) { // 已经存在
                        LinkedList<String> lists = folders.remove(albumName);
                        lists.add(id + "&" + path + "&" + orientation);
                        folders.put(albumName, lists);
                    } else {
                        LinkedList<String> list = new LinkedList<String>();
                        list.add(id + "&" + path + "&" + orientation);
                        folders.put(albumName, list);
                    }
                }
            } while (cursor.moveToNext());

        }

        return folders;
    }

    /**
     * type is unused here and album order follows HashMap iteration. album.id and album.path come
     * from each bucket's first, newest accepted video. Each packed string is split at its first
     * and last & into id, path and angle.
     */
    private LinkedList<ImageInfo> buildAlbumList(int type,
                                                 HashMap<String, LinkedList<String>> folders) {
        LinkedList<ImageInfo> ablums = new LinkedList<ImageInfo>();

        for (Map.Entry<String, LinkedList<String>> entry : folders.entrySet()) { // entries
            LinkedList<String> list = entry.getValue();
            if (list == null || list.size() <= 0) {
                continue;
            }

            ImageInfo album = new ImageInfo();
            album.displayName = entry.getKey();
            album.picturecount = String.valueOf(list.size());
            String iconPath = list.get(0).split("&")[0];

            String filePath = list.get(0).split("&")[1];
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            String albumPath = filePath.substring(0, filePath.lastIndexOf("/"));
            LogUtil.debug(TAG, "albumpath= " + albumPath);

            album.id = Integer.parseInt(iconPath);
            album.path = albumPath;
            List<ImageInfo.SingleImageInfo> tagList = new ArrayList<ImageInfo.SingleImageInfo>();
            for (int i = 0; i < list.size(); i++) {
                String value = list.get(i);
                ImageInfo.SingleImageInfo singleImageInfo = new ImageInfo.SingleImageInfo();
                String id = value.split("&")[0];
                singleImageInfo.id = id;
                singleImageInfo.uri = Uri.withAppendedPath(VIDEO_URI, id);
                singleImageInfo.angle = value.substring(
                        value.lastIndexOf("&") + 1, value.length());
                singleImageInfo.ablum = value.substring(id.length() + 1,
                        value.length() - singleImageInfo.angle.length() - 1);
                tagList.add(singleImageInfo);
            }
            album.tag = tagList;

            ablums.add(album);
        }

        return ablums;
    }

    /**
     * Accepts only files of at most maxSize bytes whose path ends in lowercase ".mp4". A 25 MB
     * clip.mp4 or a 5 MB clip.MP4 is rejected, while a 20,971,520-byte clip.mp4 passes.
     */
    private boolean isValidVideo(long fSize, String fPath) {
        LogUtil.debug(TAG, "video size & path:" + fSize + "&" + fPath);
        if (fSize > maxSize || !(fPath.endsWith(".mp4"))) {
            return false;
        }
        return true;
    }

    /**
     * Returns null if the query throws or returns no cursor. Otherwise it returns albums of
     * accepted videos and, as a side effect, fills videos newest first.
     */
    public LinkedList<ImageInfo> loadAlbums() {
        /************** 图片获取开始 **************/
        int whichClass = 1;
        LinkedList<ImageInfo> ablums;
        HashMap<String, LinkedList<String>> folders_map;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                    null, "date_modified desc");
            if (cursor == null) {
                return null;
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        // The cursor is closed only after the map holds copies of every value buildAlbumList
        // needs.
        folders_map = buildAlbumMap(whichClass, cursor);
        cursor.close();
        ablums = buildAlbumList(whichClass, folders_map);
        /************** 图片获取结束 **************/
        return ablums;

    }

    /**
     * Inserts the RECORD_VIDEO placeholder at index 0 of the videos list itself, so getVideos
     * returns it from then on and each call adds another. picturecount leaves one entry out, e.g.
     * 7 videos give a tag of 8 and a count of 7.
     */
    public LinkedList<ImageInfo> withAllVideos(LinkedList<ImageInfo> ablums) {
        LinkedList<ImageInfo> result = new LinkedList<ImageInfo>();
        ImageInfo allAlbum = new ImageInfo();
        allAlbum.displayName = "全部视频";
        for (ImageInfo show : ablums) {
            // Icon and path are copied from an album named "cloud" when one exists, and otherwise
            // stay unset.
            if ("cloud".equals(show.displayName)) {
                allAlbum.icon = show.icon;
                allAlbum.path = show.path;
                break;
            }
        }
        allAlbum.tag = getVideos();
        SingleImageInfo info = new SingleImageInfo();
        info.id = "RECORD_VIDEO";
        allAlbum.tag.add(0, info);
        allAlbum.picturecount = String.valueOf(allAlbum.tag.size() - 1);
        allAlbum.isCheckAblum = "0";

        result.add(allAlbum);
        result.addAll(ablums);
        return result;
    }

    /**
     * Live list rather than a copy; once withAllVideos has run, it also holds the placeholder.
     */
    public List<SingleImageInfo> getVideos() {
        return videos;
    }
}
