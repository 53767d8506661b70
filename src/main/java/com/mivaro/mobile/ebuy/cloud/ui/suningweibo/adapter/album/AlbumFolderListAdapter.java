/*
 * Builds the same rows as AlbumListAdapter, but the label adds the album's path on a second line.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album;

import android.content.Context;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.sdk.image.ImageLoader;

import java.util.List;

/**
 * Album rows that also name the album's folder.
 */
public class AlbumFolderListAdapter extends AlbumListAdapter {

    public AlbumFolderListAdapter(Context context, List<ImageInfo> albums, ImageLoader imageLoader) {
        super(context, albums, imageLoader);
    }

    @Override
    protected CharSequence getLabel(ImageInfo album) {
        // Example: "Camera (12)" gains a newline followed by the path; with no path the label is
        // unchanged.
        return album.path == null ? super.getLabel(album) : super.getLabel(album) + "\n" + album.path;
    }
}
