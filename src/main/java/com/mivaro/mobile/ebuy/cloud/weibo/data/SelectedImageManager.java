/*
 * Keeps one process-wide list of picked images together with an image loader set up to show them.
 * Callers add or remove entries one at a time or replace the whole list, and read it back either
 * live or converted into new BlogImageBean objects. release empties the list, releases the loader
 * and drops the shared instance, so the next getInstance builds a fresh manager and loader.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.data;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.sdk.image.ImageLoader;
import com.mivaro.mobile.sdk.image.ImageProcessor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectedImageManager {
    private static SelectedImageManager instance;
    /**
     * addImage does not consult this limit, so staying within nine is left to callers.
     */
    public final int maxImageCount = 9;

    private List<ImageInfo.SingleImageInfo> selectedImages;

    private ImageLoader imageLoader;
    private ImageProcessor imageProcessor;

    private SelectedImageManager() {
        selectedImages = new LinkedList<ImageInfo.SingleImageInfo>();
        this.imageLoader = new ImageLoader(StorePlusApplication.getInstance());
        this.imageProcessor = new ImageProcessor(StorePlusApplication.getInstance());
        // Images pass through a processor scaled by 0.8, and the loading drawable shows until each
        // image is ready.
        this.imageProcessor.setScale(0.8f);
        imageLoader.setDefaultImage(R.drawable.loading_default);
        imageLoader.setImageProcessor(imageProcessor);
    }

    public static synchronized SelectedImageManager getInstance() {
        if (instance == null) {
            instance = new SelectedImageManager();
        }
        return instance;
    }

    public void setSelectedImages(List<ImageInfo.SingleImageInfo> images) {
        // The list is cleared first and then filled from the argument, so passing the list from
        // getSelectedImages itself leaves the selection empty.
        selectedImages.clear();
        selectedImages.addAll(images);
    }

    public boolean addImage(BlogImageBean image) {
        ImageInfo.SingleImageInfo imageInfo = new ImageInfo.SingleImageInfo(image);
        imageInfo.isCheck = "1";
        return selectedImages.add(imageInfo);
    }

    public ImageInfo.SingleImageInfo removeImage(BlogImageBean blogImage) {
        for (ImageInfo.SingleImageInfo image : selectedImages) {
            // Matches ablum against the bean's URL and removes only the first match; returning
            // right after the removal keeps the for-each loop from stepping on after the list has
            // changed.
            if (image.ablum.equals(blogImage.getImgUrl())) {
                selectedImages.remove(image);
                return image;
            }
        }
        return null;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Returns the live list, so changes made by the caller change the selection.
     */
    public List<ImageInfo.SingleImageInfo> getSelectedImages() {
        return selectedImages;
    }

    public List<BlogImageBean> getBlogImageBeans() {
        List<BlogImageBean> list = new ArrayList<BlogImageBean>();
        for (ImageInfo.SingleImageInfo image : selectedImages) {
            list.add(new BlogImageBean(image));
        }
        return list;
    }

    public void release() {
        this.selectedImages.clear();
        instance = null;
        if (imageLoader != null)
            imageLoader.release();
    }
}
