/*
 * Pager adapter for the tabbed list screen that serves the given fragments as pages and builds one
 * tab view per title. The first two tabs are TextBadgeView widgets, with only the first drawn as
 * selected, and the third is a plain centered single-line TextView. The page count comes from the
 * fragment list, while titles and tab views come from the three-entry title array, so the two must
 * have the same length for index lookups to line up.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ui.frame.BaseImageFragment;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FriendListFragment;
import com.mivaro.mobile.ebuy.cloud.widget.TabViewProvider;
import com.mivaro.mobile.ebuy.cloud.widget.TextBadgeView;

import java.util.List;

/**
 * ViewPager page适配器
 * 
 */
class TabPagerAdapter extends FragmentStatePagerAdapter implements TabViewProvider {

    private List<BaseImageFragment<?>> fragments;

    private Context context;

    /**
     * Index order must match the order of the fragment list passed to the constructor.
     */
    String[] tabTitles = new String[] { "消息", "联系人", "会员" };
    Fragment currentFragment = null;

    FriendListFragment tabHolder = null;

    public TabPagerAdapter(FragmentManager fm, List<BaseImageFragment<?>> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
        // Built in the constructor only after context is assigned, because every tab view is
        // created with it.
        tabViews = createTabViews();
    }

    /**
     * Fixed for the adapter's lifetime; getTabView returns these same instances on each call.
     */
    View[] tabViews;

    private TextView createTabTextView(Context context) {
        TextView tabTextView = new TextView(context);
        tabTextView.setSingleLine();
        tabTextView.setGravity(Gravity.CENTER);
        return tabTextView;
    }

    private View[] createTabViews() {
        // Sized from the titles, but exactly three slots are filled, so a longer title array
        // leaves nulls and a shorter one throws.
        View[] tabViews = new View[tabTitles.length];

        TextBadgeView view = new TextBadgeView(context);
        view.setTitle(tabTitles[0]);
        view.setBadgeSelected(true);

        tabViews[0] = view;

        view = new TextBadgeView(context);
        view.setTitle(tabTitles[1]);
        view.setBadgeSelected(false);

        tabViews[1] = view;

        tabViews[2] = createTabTextView(context);

        ((TextView) tabViews[2]).setText(tabTitles[2]);

        return tabViews;
    }

    @Override
    public View getTabView(int index) {
        return tabViews[index];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment at that index rather than creating a new one.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
