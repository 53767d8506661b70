/*
 * A top menu entry view that inflates its title layout and builds its own submenu popup during
 * construction. A tap goes to TopMenuButtonClickListener, which either calls showSubMenu or
 * reports the entry to listener. showSubMenu rebuilds the popup's rows from the sub buttons each
 * time; each row is a MenuButtonView whose tap is routed to TopMenuItemClickListener, which
 * reports the row's entry and dismisses popupWindow.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo.MenuButtonInfo;

import java.util.List;

/**
 * 菜单按钮
 */
public class TopMenuButtonView extends LinearLayout {

    MenuButtonInfo info;
    private String title;
    private TextView titleView;
    /**
     * Read by both click listeners; while null, taps report nothing but the popup still opens and
     * closes.
     */
    MenuButtonListener listener;
    private Context context;
    PopupWindow popupWindow;
    /**
     * 菜单子项容器
     */
    private LinearLayout subMenuContainer;
    private View contentView;

    final void showSubMenu(View clickedMenuView) {
        // Rows from the previous opening are dropped first so they do not pile up.
        subMenuContainer.removeAllViews();
        // Rows take this button's measured width, which is 0 if the button has not been measured
        // yet.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                TopMenuButtonView.this.getMeasuredWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        List<MenuButtonInfo> children = info.getSub_button();
        for (int i = 0; i < children.size(); i++) {
            // The local info shadows the field, so each row's title and click handler come from
            // the child entry.
            MenuButtonInfo info = children.get(i);
            MenuButtonView menuButton = new MenuButtonView(context, info,
                    info.getName());
            // This replaces the MenuButtonClickListener that MenuButtonView's constructor set, so
            // a row tap reports its entry and closes this popup instead of opening a submenu of
            // its own.
            menuButton.setOnClickListener(new TopMenuItemClickListener(this, info));
            subMenuContainer.addView(menuButton, i, params);
        }
        // Places the popup so its bottom edge meets the top of the tapped view.
        PopupHelper.showAbove(popupWindow, contentView, clickedMenuView, 0, 0);
    }

    public TopMenuButtonView(Context context, MenuButtonInfo info, String title) {
        super(context);
        this.context = context;
        this.info = info;
        this.title = title;
        initView();
    }

    private void initPopup() {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.cloud_im_menu_popup, null);
        subMenuContainer = (LinearLayout) contentView
                .findViewById(R.id.im_menu_sub_container);
        popupWindow = PopupHelper.createPopup(context);
        popupWindow.setContentView(contentView);
    }

    public void initView() {
        LayoutInflater.from(context).inflate(
                R.layout.cloud_im_top_menu_button_view, this, true);
        titleView = (TextView) findViewById(R.id.im_menu_title);
        titleView.setText(title);
        // The popup must exist before any tap, since showSubMenu and the row listeners use its
        // container and window.
        initPopup();
        setOnClickListener(new TopMenuButtonClickListener(this));
    }

}
