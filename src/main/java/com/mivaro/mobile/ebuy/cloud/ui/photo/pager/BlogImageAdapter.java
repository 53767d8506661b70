/*
 * Feeds a view pager with zoomable photo pages, one per blog image bean. Each page inflates a
 * photo layout, binds the bean's image URL through the inherited bindImage, and finishes the
 * hosting activity on tap. notifyDataSetChanged arms a countdown that makes the following
 * getItemPosition calls report POSITION_NONE, so the pager discards and rebuilds its current
 * pages.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.widget.photoview.PhotoView;
import com.mivaro.mobile.sdk.image.ImageDisplayer;
import com.mivaro.mobile.sdk.image.adapter.ImageAdapterBase;

import java.util.ArrayList;
import java.util.List;

public class BlogImageAdapter extends ImageAdapterBase {

    /**
     * Read by PhotoTapFinishListener, which casts it to an Activity.
     */
    Context context;
    private LayoutInflater inflater;

    private List<BlogImageBean> images;

    public BlogImageAdapter(Context context, List<BlogImageBean> images, ImageDisplayer displayer) {
        super(displayer);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        // A null list becomes an empty one so getCount returns 0; a given list is kept by
        // reference, not copied.
        if (null != images) {
            this.images = images;
        } else {
            this.images = new ArrayList<BlogImageBean>();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    /**
     * Pages still to be reported as POSITION_NONE; with 3 pages, the next three getItemPosition
     * calls return it and the fourth defers to the base class.
     */
    private int pendingRefreshCount = 0;

    @Override
    public int getItemPosition(Object object) {
        int res;

        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            res = PagerAdapter.POSITION_NONE;
        } else {
            res = super.getItemPosition(object);
        }

        return res;
    }

    /**
     * 创建一个页面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = images.get(position).getImgUrl();

        View view = this.inflater.inflate(R.layout.widget_photo_layout, null);
        PhotoView photoView = (PhotoView)view.findViewById(R.id.photoView);
        photoView.setZoomEnabled(true);

        this.bindImage(photoView, url, false);
        photoView.setOnViewTapListener(new PhotoTapFinishListener(this));

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }
}
