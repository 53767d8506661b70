/*
 * Builds the five-page emoji keyboard. Each page is a GridView inflated from the same layout, with
 * 8 columns, an ExpressionGridAdapter for its page number 1 to 5, and the shared click and
 * long-click listeners. The grids go into a ViewPagerAdapter set on the pager. A
 * PageChangeListener forwards page changes to pagerControl, which is then given the page count.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ExpressionGridAdapter;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ViewPagerAdapter;

import java.util.ArrayList;

public class EmojiPagerSetup {
    public static void setupEmojiPager(Context context, LayoutInflater inflater, ViewPager viewPager, PagerControl pagerControl, EditText editText){
        ArrayList<View> views = new ArrayList<View>();
        // One listener of each kind serves all five grids; the listeners tell the grids apart only
        // through the parent's tag.
        EmojiItemClickListener itemClickListener = new EmojiItemClickListener(context, editText);
        EmojiItemLongClickListener longClickListener = new EmojiItemLongClickListener(editText);
        GridView gView1 = (GridView) inflater.inflate(2130903393, null);
        ExpressionGridAdapter gAdapter1 = new ExpressionGridAdapter(context, 1);
        gView1.setNumColumns(8);
        gView1.setOnItemClickListener(itemClickListener);
        gView1.setOnItemLongClickListener(longClickListener);
        gView1.setAdapter(gAdapter1);
        GridView gView2 = (GridView) inflater.inflate(2130903393, null);
        ExpressionGridAdapter gAdapter2 = new ExpressionGridAdapter(context, 2);
        gView2.setNumColumns(8);
        gView2.setOnItemClickListener(itemClickListener);
        gView2.setOnItemLongClickListener(longClickListener);
        gView2.setAdapter(gAdapter2);
        GridView gView3 = (GridView) inflater.inflate(2130903393, null);
        ExpressionGridAdapter gAdapter3 = new ExpressionGridAdapter(context, 3);
        gView3.setNumColumns(8);
        gView3.setOnItemClickListener(itemClickListener);
        gView3.setOnItemLongClickListener(longClickListener);
        gView3.setAdapter(gAdapter3);
        GridView gView4 = (GridView) inflater.inflate(2130903393, null);
        ExpressionGridAdapter gAdapter4 = new ExpressionGridAdapter(context, 4);
        gView4.setNumColumns(8);
        gView4.setOnItemClickListener(itemClickListener);
        gView4.setOnItemLongClickListener(longClickListener);
        gView4.setAdapter(gAdapter4);
        GridView gView5 = (GridView) inflater.inflate(2130903393, null);
        ExpressionGridAdapter gAdapter5 = new ExpressionGridAdapter(context, 5);
        // Only this grid is tagged. Both emoji listeners compare against this exact string, so
        // renaming it breaks the delete cell at position 21 on the last page.
        gView5.setTag("gView5");
        gView5.setNumColumns(8);
        gView5.setOnItemClickListener(itemClickListener);
        gView5.setOnItemLongClickListener(longClickListener);
        gView5.setAdapter(gAdapter5);
        views.add(gView1);
        views.add(gView2);
        views.add(gView3);
        views.add(gView4);
        views.add(gView5);
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(vpAdapter);
        PageChangeListener pageChangeListener = new PageChangeListener();
        // pagerControl is given to the listener before the listener is attached, so the first page
        // change already has a target.
        pageChangeListener.setPagerControl(pagerControl);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);
        // The page count is read from the adapter after it is set on the pager, not fixed in code.
        pagerControl.setPageCount(vpAdapter.getCount());
    }
}
