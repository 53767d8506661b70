/*
 * Horizontal bar of menu buttons built from a list of MenuButtonInfo. setButtonInfos removes any
 * existing tabs and adds one MenuButtonView per entry, labelled with the entry's name. Each button
 * gets equal width and shares a MenuButtonForwarder created around this layout. A null list leaves
 * the bar empty.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;

import java.util.List;

public class TabLayout extends LinearLayout {

    MenuButtonCallback tabChangeListener;
    private List<MenuButtonInfo> buttonInfos;
    private MenuItemSelectListener clickListener;
    private Context context;

    /**
     * Tabs are aligned to the bottom edge of the bar, and the context is kept for building
     * buttons.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.BOTTOM);
    }

    /**
     * A new forwarder is made on each rebuild and is shared by every tab of that build.
     */
    private void buildTabs() {
        clickListener = new MenuButtonForwarder(this);
        if (buttonInfos != null) {
            for (int i = 0; i < buttonInfos.size(); i++) {
                MenuButtonInfo menuInfo = buttonInfos.get(i);
                // Width 0 with weight 1 splits the bar evenly, e.g. four tabs each get a quarter
                // of the width.
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                MenuButtonView tab = new MenuButtonView(context, menuInfo, menuInfo.getName());
                addView(tab, params);
                tab.setListener(clickListener);
            }
        }

    }

    public void setTabChangeListener(MenuButtonCallback tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public void setButtonInfos(List<MenuButtonInfo> buttonInfos) {
        // Removing the old tabs first keeps repeated calls from adding a second set of buttons.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        this.buttonInfos = buttonInfos;
        buildTabs();
    }


}
