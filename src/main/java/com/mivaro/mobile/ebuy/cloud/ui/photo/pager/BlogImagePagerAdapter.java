/*
 * Serves one PhotoFragment per blog image, built from that bean's image URL; the state pager
 * adapter saves and destroys off-screen fragments, so getItem runs again whenever a page is
 * recreated.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mivaro.mobile.ebuy.cloud.ui.photo.PhotoFragment;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;

import java.util.List;

public class BlogImagePagerAdapter
        extends FragmentStatePagerAdapter {

    private List<BlogImageBean> images;

    public BlogImagePagerAdapter(FragmentManager fm, List<BlogImageBean> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public int getCount() {
        // The list is used without a null check, so the constructor needs a non-null list.
        return this.images.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoFragment.newInstance(this.images.get(position).getImgUrl());
    }
}
