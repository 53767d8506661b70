/*
 * Replaces the loader-based binding of MediaGridAdapter. Each cell gets a small frame taken
 * straight from the video file, plus a click listener that hands the video back to the activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.adapter.album;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.VideoSelectActivity;
import com.mivaro.mobile.sdk.image.ImageLoader;

import java.util.List;

/**
 * The videos of the video chooser: each cell shows the video's first frame; a tap plays it.
 */
public class VideoGridAdapter extends MediaGridAdapter {

    public VideoGridAdapter(VideoSelectActivity activity, List<SingleImageInfo> videos, ImageLoader imageLoader) {
        super(activity, videos, imageLoader);
    }

    @Override
    protected void bindCell(ImageView cell, final SingleImageInfo video) {
        // Decoded again each time a cell is bound, on the thread that calls getView; the result is
        // null when no frame can be read.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.ablum, MediaStore.Images.Thumbnails.MICRO_KIND);
        if (frame != null) {
            cell.setImageBitmap(frame);
        } else {
            cell.setImageResource(R.drawable.common_default_logo);
        }
        // Set on every bind, so a recycled cell opens the video it now shows, not an earlier one.
        // The cast holds because the constructor only accepts a VideoSelectActivity as its
        // context.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VideoSelectActivity) context).openVideo(video);
            }
        });
    }
}
