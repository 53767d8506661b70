/*
 * Builds the pages of a guide pager. Each page inflates one layout and sets three image
 * backgrounds from the arrays at the page's index. On the last page, SettingsActivity.fromPage
 * decides whether the start button or the third image is shown, and taps finish the host Activity
 * through the listener classes. The three arrays must stay the same length, because the page count
 * comes from firstImages alone but instantiateItem indexes all three.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity;

public class GuidePagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    /**
     * Package-visible so the click listeners can cast it to Activity and finish it.
     */
    Context context;

    private int[] firstImages = new int[] { 2130838249,
            2130838250, 2130838251,
            2130838252, 2130838253 };

    private int[] secondImages = new int[] { 2130838259,
            2130838260, 2130838261,
            2130838262, 2130838263 };

    private int[] thirdImages = new int[] { 2130838254,
            2130838255, 2130838256,
            2130838257, 2130838258 };

    public GuidePagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // With five entries, positions run from 0 to 4.
        return firstImages.length;
    }

    /**
     * Removes the same view object that instantiateItem returned, which isViewFromObject matches
     * by identity.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {

        // Inflated without a parent, then inserted at index 0 of the pager.
        View view = inflater.inflate(2130903329, null);

        ((ViewPager) container).addView(view, 0);

        ImageView imageView1 = (ImageView) view.findViewById(2131494649);
        imageView1.setBackgroundResource(firstImages[position]);

        ImageView imageView2 = (ImageView) view.findViewById(2131494650);
        imageView2.setBackgroundResource(secondImages[position]);

        ImageView imageView3 = (ImageView) view.findViewById(2131494651);
        imageView3.setBackgroundResource(thirdImages[position]);

        Button btn_start = (Button) view.findViewById(2131494652);
        // 4 is the last index of the five-entry arrays; with another length this branch would
        // apply to a different page.
        if (position == 4) {
            // For "setting_about_us" the third image stays and the first image finishes on tap;
            // any other value shows the start button instead. fromPage must not be null.
            if (!SettingsActivity.fromPage.equals("setting_about_us")) {
                btn_start.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.GONE);
            } else {
                btn_start.setVisibility(View.GONE);
                imageView3.setVisibility(View.VISIBLE);
                imageView1.setOnClickListener(new GuideImageClickListener(this));
            }
            // Set even when the button is hidden, so it is in place whenever the button is shown.
            btn_start.setOnClickListener(new GuideButtonClickListener(this));
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

}
