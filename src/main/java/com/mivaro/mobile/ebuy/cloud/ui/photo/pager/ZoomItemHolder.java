/*
 * Plain container for the views of one zoom page, filled by ZoomImageAdapter.createView and shared
 * with the download callbacks that switch which of these views is visible.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo.pager;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.widget.photoview.PhotoView;

public class ZoomItemHolder {

    // 可缩放显示用的view
    public PhotoView photoView;

    // 显示下载进度的layout
    public RelativeLayout downloadLayout;

    // 显示下载进度的progressBar
    public ProgressBar progressBar;
    // 显示下载进度
    public TextView progressText;

    // 显示缩略图
    public ImageView thumbView;

    // 所有视图的根视图
    public RelativeLayout rootView;

}
