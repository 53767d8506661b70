/*
 * Gives the blog picture chooser an album list adapter. The list, cover, name and count rows come
 * from AlbumListAdapter.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.content.Context;

import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album.AlbumListAdapter;
import com.mivaro.mobile.sdk.image.ImageLoader;

import java.util.LinkedList;

/**
 * The albums of the blog's picture chooser: one row per album, with its cover, name and count.
 */
public class PhotoListAdapter extends AlbumListAdapter {

    public PhotoListAdapter(Context context, LinkedList<ImageInfo> albums) {
        // Each adapter makes its own ImageLoader on the given context.
        super(context, albums, new ImageLoader(context));
    }
}
