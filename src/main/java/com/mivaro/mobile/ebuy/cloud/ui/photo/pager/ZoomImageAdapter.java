/*
 * Pager adapter that shows a list of zoomable images, keeping one view holder per position in an
 * array that setImages allocates, so setImages must run before any page is created.
 * instantiateItem builds or reuses a holder, and bindHolder picks a loading path. The paths are a
 * local file without a URL, a full image already in the download cache, or else the thumbnail
 * first, whose completion starts the full-size download with progress. destroyItem empties the
 * holder slot and asks the shared ImageInfoLoader to drop the image.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.ChatImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageInfoLoader;
import com.mivaro.mobile.ebuy.cloud.common.image.ZoomImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.file.FileUtils;
import com.mivaro.mobile.ebuy.cloud.widget.photoview.PhotoView;
import com.mivaro.mobile.sdk.image.ImageDisplayer;
import com.mivaro.mobile.sdk.image.adapter.ImageAdapterBase;
import com.mivaro.mobile.sdk.image.view.ImageProgressListener;

import java.util.List;

public class ZoomImageAdapter extends ImageAdapterBase {

    // 控制log输出
    static final String TAG = ZoomImageAdapter.class.getSimpleName();

    // 上下文环境
    Context context;

    // 大图资源
    private List<ZoomImageInfo> images;

    /**
     * Indexed by position; a null slot means no live page, so the next createView for it inflates
     * fresh views.
     */
    private ZoomItemHolder[] holders;

    public ZoomImageAdapter(Context context, ImageDisplayer displayer) {
        super(displayer);
        this.context = context;
    }

    private void clearHolder(int position) {
        if (null != this.holders) {
            if (position >= 0 && position < this.getCount()) {
                // 对应位置数据置空
                this.holders[position] = null;
            }
        }
    }

    /**
     * Returns the holder's root layout, which is the object isViewFromObject later compares with
     * the page view.
     */
    public View createView(ViewGroup container, int position) {
        ZoomImageInfo imageInfo = this.getImageInfo(position);
        // A reused holder skips inflation, but bindHolder still reloads its image.
        ZoomItemHolder holder = this.getHolder(position);
        if (null == holder) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.widget_zoom_image_layout, null);

            // 初始化各项
            holder = new ZoomItemHolder();
            // 可缩放显示用的view
            holder.photoView = (PhotoView) view.findViewById(R.id.zoomImage);
            // 使用软件渲染
            holder.photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.photoView.setZoomEnabled(true);
            // 显示下载进度的layout
            holder.downloadLayout = (RelativeLayout) view.findViewById(R.id.downloadLayout);
            // 显示下载进度的progressBar
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            // 显示下载进度
            holder.progressText = (TextView) view.findViewById(R.id.progressTv);
            // 显示缩略图的view
            holder.thumbView = (ImageView) view.findViewById(R.id.imageThumb);
            // holder的最外层
            holder.rootView = (RelativeLayout) view.findViewById(R.id.rootview);

            this.holders[position] = holder;
        }

        this.bindHolder(holder, imageInfo);

        // 点击图片时关闭页面
        holder.photoView.setOnViewTapListener(new ZoomTapFinishListener(this));
        // 将父view放进去，而不是photoView
        container.addView(holder.rootView, ViewPager.LayoutParams.MATCH_PARENT,
                ViewPager.LayoutParams.MATCH_PARENT);

        return holder.rootView;
    }

    /**
     * Null for a missing array, an out-of-range position, or a slot never filled or already
     * cleared.
     */
    public ZoomItemHolder getHolder(int position) {
        ZoomItemHolder res = null;

        if (null != this.holders) {
            if (position >= 0 && position < this.getCount()) {
                res = this.holders[position];
            }
        }

        return res;
    }

    /**
     * Each branch builds a fresh ImageProgressListener targeting one view. Only the thumbnail
     * branch chains callbacks: once the thumbnail is loaded, ZoomDownloadListener starts the full
     * load, whose progress DownloadProgressListener shows.
     */
    public void bindHolder(ZoomItemHolder holder, ZoomImageInfo imageInfo) {
        LogUtil.logInfo(TAG, "fileName= " + imageInfo.getFileName() + " url= " + imageInfo.getUrl() + " id= " + imageInfo.getUserId());

        if (FileUtils.fileExists(imageInfo.getFileName()) && TextUtils.isEmpty(imageInfo.getUrl())) {// 本地文件存在且没有网络图片url
            holder.thumbView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);

            ImageProgressListener bitmapInfo = new ImageProgressListener();
            bitmapInfo.imageView = holder.photoView;
            this.loadImage(bitmapInfo, imageInfo.getFileName(), imageInfo.getUserId());
        } else if (FileUtils.fileExists(com.mivaro.mobile.sdk.image.bitmap.DrawableLoader.getCachePath(imageInfo.getUrl()))) {// 已经下载过了大图
            LogUtil.logInfo(TAG, "已经下载过大图");
            holder.thumbView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);

            ImageProgressListener bitmapInfo = new ImageProgressListener();
            bitmapInfo.imageView = holder.photoView;
            this.loadImage(bitmapInfo, imageInfo.getUrl(), imageInfo.getUserId());
        } else {
            // 没有本地文件或者本地文件已经被删除，先请求缩略图
            ImageProgressListener thumbInfo = new ImageProgressListener();
            thumbInfo.active = true;
            thumbInfo.isCallBack = false;
            thumbInfo.imageView = holder.thumbView;
            holder.thumbView.setVisibility(View.VISIBLE);

            // 展示大图下载进度
            ImageProgressListener bitmapInfo = new ImageProgressListener();
            // Prepared now but used only when the thumbnail finishes; ZoomDownloadListener fills
            // in its imageView and flags.
            bitmapInfo.setCallback(new DownloadProgressListener(this, holder));

            thumbInfo.setCallback(new ZoomDownloadListener(this, holder, bitmapInfo, imageInfo));

            ChatImageInfo chatImageInfo = imageInfo.getThumbnailInfo();
            LogUtil.logInfo(TAG, "File is not exist");
            this.loadImage(thumbInfo, chatImageInfo.getUrl(), chatImageInfo.getUserId());
        }
    }

    /**
     * Replaces the list by reference and discards every holder; a null list yields a zero-length
     * array because getCount returns 0. The pager is not notified here.
     */
    public void setImages(List<ZoomImageInfo> images) {
        this.images = images;
        holders = new ZoomItemHolder[getCount()];
    }

    public ZoomImageInfo getImageInfo(int position) {
        ZoomImageInfo res = null;

        if (null != this.images) {
            if (position >= 0 && position < this.getCount()) {
                res = this.images.get(position);
            }
        }

        return res;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.clearHolder(position);
        LogUtil.logInfo(TAG, "remove view : " + object + " position : " + position);

        // 通知图片下载器去掉这个图片资源
        ZoomImageInfo imageInfo = this.getImageInfo(position);
        // For an out-of-range position, the null from getImageInfo is passed on as is.
        ImageInfoLoader.getInstance().removeImage(imageInfo);

        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Zero for a null list, which the range checks in the other lookups depend on.
        return null != this.images ? this.images.size() : 0;
    }

    /**
     * 创建一个页面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return this.createView(container, position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
