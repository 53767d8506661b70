/*
 * Supplies a grid of fixed-size image cells for one of five icon pages, picked by the
 * constructor's type argument. The constructor fills two parallel arrays of drawable resource IDs.
 * getView draws the entry from the pressed array but tags the cell with the same index of the
 * normal array, and getItem also returns that normal ID. Cells are 45 dp squares converted to
 * pixels through ImageUtil.dpToPx.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

public class ExpressionCloudAdapter extends BaseAdapter {

    private Context context;

    /**
     * Holds the IDs returned by getItem and stored as each cell's tag; index i pairs with index i
     * of pressedIconIds, so both arrays must keep the same length and order.
     */
    private int[] normalIconIds;

    /**
     * IDs that are actually drawn in the cells.
     */
    private int[] pressedIconIds;

    /**
     * Cell width and height in pixels, fixed once in the constructor.
     */
    private int faceSize = 0;

    public ExpressionCloudAdapter(Context context, int type) {
        this.context = context;
        new ImageUtil();
        faceSize = ImageUtil.dpToPx(this.context, 45.0F);

        // Types 1 and 2 give eight cells each, and types 3 to 5 give empty arrays, so getCount
        // returns 0 for them; any other type leaves both arrays null, which getCount dereferences,
        // so callers pass only 1 to 5.
        if (1 == type) {
            normalIconIds = new int[8];
            pressedIconIds = new int[8];

            normalIconIds[0] = 2130837681;
            normalIconIds[1] = 2130837695;
            normalIconIds[2] = 2130838120;
            normalIconIds[3] = 2130838152;
            normalIconIds[4] = 2130838159;
            normalIconIds[5] = 2130838215;
            normalIconIds[6] = 2130838470;
            normalIconIds[7] = 2130838737;

            pressedIconIds[0] = 2130837682;
            pressedIconIds[1] = 2130837696;
            pressedIconIds[2] = 2130838121;
            pressedIconIds[3] = 2130838153;
            pressedIconIds[4] = 2130838160;
            pressedIconIds[5] = 2130838216;
            pressedIconIds[6] = 2130838471;
            pressedIconIds[7] = 2130838738;
        } else if (2 == type) {
            normalIconIds = new int[8];
            pressedIconIds = new int[8];

            normalIconIds[0] = 2130838752;
            normalIconIds[1] = 2130838782;
            normalIconIds[2] = 2130838806;
            normalIconIds[3] = 2130838989;
            normalIconIds[4] = 2130839001;
            normalIconIds[5] = 2130839049;
            normalIconIds[6] = 2130839298;
            normalIconIds[7] = 2130839339;

            pressedIconIds[0] = 2130838753;
            pressedIconIds[1] = 2130838783;
            pressedIconIds[2] = 2130838807;
            pressedIconIds[3] = 2130838990;
            pressedIconIds[4] = 2130839002;
            pressedIconIds[5] = 2130839050;
            pressedIconIds[6] = 2130839299;
            pressedIconIds[7] = 2130839340;
        } else if (3 == type) {
            normalIconIds = new int[0];
            pressedIconIds = new int[0];
        } else if (4 == type) {
            normalIconIds = new int[0];
            pressedIconIds = new int[0];
        } else if (5 == type) {
            normalIconIds = new int[0];
            pressedIconIds = new int[0];
        }
    }

    @Override
    public int getCount() {
        return normalIconIds.length;
    }

    @Override
    public Object getItem(int position) {
        return normalIconIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, because only a newly created cell needs the size and
        // scale settings, which a reused one already carries.
        ImageView iv = null;

        if (convertView == null) {
            iv = new ImageView(context);
            iv.setLayoutParams(new AbsListView.LayoutParams(faceSize, faceSize));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            iv = (ImageView) convertView;
        }

        // An OutOfMemoryError while loading the drawable is logged and swallowed, so a reused cell
        // keeps the image of its previous position.
        try {
            iv.setImageResource(pressedIconIds[position]);
        } catch (OutOfMemoryError e) {
            LogUtil.logInfo("ExpressionCloudAdapter", e.toString());
        }

        // The tag is set even when loading failed, so position i still reports normalIconIds[i].
        iv.setTag(normalIconIds[position]);
        return iv;
    }

}
