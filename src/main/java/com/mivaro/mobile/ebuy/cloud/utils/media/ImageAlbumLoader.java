/*
 * Reads images from the device media store and groups them into albums by bucket name, giving
 * ImageInfo albums whose tag lists hold one SingleImageInfo per image. loadAlbums queries all
 * external images newest first. buildAlbumMap walks the cursor once, appending every row to the
 * shared images list and packing it into an "id&path&orientation" string under its bucket, and
 * buildAlbumList turns those strings back into objects. withAllAlbum then puts a synthetic album
 * backed by the images list in front. queryImageInfo is static and separate, resolving one picked
 * image URI to its id, orientation and file path.
 */
package com.mivaro.mobile.ebuy.cloud.utils.media;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ImageAlbumLoader {

    private static final String TAG = ImageAlbumLoader.class.getSimpleName();
    public static final Uri IMAGE_URI = Uri.parse("content://media/external/images/media");
    private Context context;
    /**
     * 用来装载图片的集合
     */
    private ArrayList<ImageInfo.SingleImageInfo> images = new ArrayList<ImageInfo.SingleImageInfo>();

    public ImageAlbumLoader(Context context, String connValue) {
        super();
        this.context = context;
        this.name = connValue;
    }

    private String name;

    /**
     * 根据所选图片的uri以及页面的cxt来获取图片的详细信息
     *
     * @param uri
     * @return SingleImageInfo
     */
    public static ImageInfo.SingleImageInfo queryImageInfo(Context cxt, Uri uri) {
        // This object is returned even when uri is null or the cursor has no rows, so the caller
        // gets unset fields rather than null.
        ImageInfo.SingleImageInfo info = new ImageInfo.SingleImageInfo();
        Cursor cursor = null;
        /** 查询相册列表，查询所选中图片的id、图片的角度、图片绝对路径 */
        if (uri != null) {
            // cxt must be an Activity or the cast throws ClassCastException; managedQuery ties the
            // cursor to that Activity's lifecycle, and only its first row is read.
            cursor = ((Activity) cxt).managedQuery(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                info.id = String.valueOf(cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Images.Media._ID)));
                info.angle = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                info.ablum = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                Uri cloudUri = Uri.withAppendedPath(IMAGE_URI, info.id);
                info.uri = cloudUri;
            }
            // Before Ice Cream Sandwich the managed cursor is closed here; on later versions it is
            // left for the Activity to manage.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        }

        return info;
    }

    /**
     * type 0 reads custom "path" and "albums" columns, while any other value reads the media store
     * DATA and BUCKET_DISPLAY_NAME columns; loadAlbums always passes 1. Every row is both appended
     * to images and filed under its bucket, and images is never cleared, so a second call adds the
     * rows again.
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
            lable = MediaStore.Images.Media.DATA;
            filed = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;

        }

        if (cursor.moveToFirst()) {
            do {
                SingleImageInfo img = new SingleImageInfo();
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                String path = cursor.getString(cursor.getColumnIndex(lable));
                String albumName = cursor.getString(cursor
                        .getColumnIndex(filed));
                String orientation = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                LogUtil.debug(TAG, "path= " + path + " album= " + albumName + " angle= "
                        + orientation);

                img.id = String.valueOf(id);
                img.angle = orientation;
                img.ablum = path;
                Uri cloudUri = Uri.withAppendedPath(IMAGE_URI, img.id);
                img.uri = cloudUri;
                images.add(img);

                if (folders.containsKey(albumName)) { // 已经存在
                    LinkedList<String> lists = folders.remove(albumName);
                    // Packed as id&path&orientation; a null orientation becomes the text "null"
                    // through string concatenation.
                    lists.add(id + "&" + path + "&" + orientation);
                    folders.put(albumName, lists);
                } else {
                    LinkedList<String> list = new LinkedList<String>();
                    list.add(id + "&" + path + "&" + orientation);
                    folders.put(albumName, list);
                }
            } while (cursor.moveToNext());

        }

        return folders;
    }

    /**
     * type is not read. Albums come out in HashMap iteration order, not cursor order, while the
     * images inside each album keep cursor order.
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
            // Holds the first entry's id, which becomes album.id; because the cursor is sorted
            // newest first, this is the bucket's newest image.
            String iconPath = list.get(0).split("&")[0];

            String filePath = list.get(0).split("&")[1];
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            // album.path is the first entry's folder, e.g. /sdcard/DCIM/Camera/a.jpg gives
            // /sdcard/DCIM/Camera.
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
                singleImageInfo.uri = Uri.withAppendedPath(IMAGE_URI, id);
                // The id is taken from before the first &, the angle from after the last &, and
                // the path from between them. A path containing & therefore survives:
                // "12&/a/x&y.jpg&90" gives id 12, angle 90 and path /a/x&y.jpg, which is substring
                // 3 to 16-2-1=13.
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
     * Returns null when the query throws or yields no cursor. Otherwise it returns every album
     * built from the rows and, as a side effect, fills images in descending date_modified order.
     */
    public LinkedList<ImageInfo> loadAlbums() {
        /************** 图片获取开始 **************/
        int whichClass = 1;
        LinkedList<ImageInfo> ablums;
        HashMap<String, LinkedList<String>> folders_map;
        Cursor cursor = null;
        LogUtil.info("", "uirString:" + MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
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
        // The map copies every needed value before the cursor is closed, which is why
        // buildAlbumList can run after close.
        folders_map = buildAlbumMap(whichClass, cursor);
        cursor.close();
        ablums = buildAlbumList(whichClass, folders_map);
        /************** 图片获取结束 **************/
        return ablums;

    }

    /**
     * Puts a synthetic "所有相册" album first, followed by ablums. Its tag is the images list itself,
     * so it is empty unless loadAlbums ran first. Its icon and path come from an album named
     * "cloud" when one exists and otherwise stay unset.
     */
    public LinkedList<ImageInfo> withAllAlbum(LinkedList<ImageInfo> ablums, List<ImageInfo.SingleImageInfo> selImgs) {
        LinkedList<ImageInfo> result = new LinkedList<ImageInfo>();
        ImageInfo allAlbum = new ImageInfo();
        allAlbum.displayName = "所有相册";
        for (ImageInfo show : ablums) {
            if ("cloud".equals(show.displayName)) {
                allAlbum.icon = show.icon;
                allAlbum.path = show.path;
                break;
            }
        }
        allAlbum.tag = getImages();
        allAlbum.picturecount = String.valueOf(allAlbum.tag.size());
        allAlbum.isCheckAblum = "0";

        result.add(allAlbum);
        result.addAll(ablums);
        return result;
    }

    /**
     * Returns the live list filled by buildAlbumMap, so callers see later additions and their own
     * changes reach the loader.
     */
    public List<SingleImageInfo> getImages() {
        return images;
    }

}
