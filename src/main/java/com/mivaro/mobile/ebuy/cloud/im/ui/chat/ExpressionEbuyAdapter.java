/*
 * Feeds a grid of 45 dp image cells with one of two fixed icon pages, chosen by the constructor's
 * type. The constructor fills two parallel arrays of drawable IDs. getView draws the entry from
 * the pressed array and tags the cell with the matching normal ID, which is also what getItem
 * returns.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

public class ExpressionEbuyAdapter extends BaseAdapter {
    
    private Context context;
    
    /**
     * Returned by getItem and set as each cell's tag; must match pressedIconIds in length and
     * order, since getView indexes both with the same position.
     */
    private int[] normalIconIds;
    
    private int[] pressedIconIds;
    
    /**
     * Pixel size of each square cell, computed once from 45 dp.
     */
    private int faceSize = 0;
    
    public ExpressionEbuyAdapter(Context context, int type) {
        this.context = context;
        new ImageUtil();
        faceSize = ImageUtil.dpToPx(this.context, 45.0F);
        
        // Type 1 gives eight cells and type 2 gives five; any other type leaves both arrays null,
        // which getCount dereferences, so only 1 or 2 may be passed.
        if (1 == type) {
            normalIconIds = new int[8];
            pressedIconIds = new int[8];
            
            normalIconIds[0] = R.drawable.hongbao1;
            normalIconIds[1] = R.drawable.phone1;
            normalIconIds[2] = R.drawable.phone2;
            normalIconIds[3] = R.drawable.phone3;
            normalIconIds[4] = R.drawable.phone4;
            normalIconIds[5] = R.drawable.phone5;
            normalIconIds[6] = R.drawable.phone6;
            normalIconIds[7] = R.drawable.hongbao;
            
            pressedIconIds[0] = R.drawable.hongbao2;
            pressedIconIds[1] = R.drawable.phone1_pressed;
            pressedIconIds[2] = R.drawable.phone2_pressed;
            pressedIconIds[3] = R.drawable.phone3_pressed;
            pressedIconIds[4] = R.drawable.phone4_pressed;
            pressedIconIds[5] = R.drawable.phone5_pressed;
            pressedIconIds[6] = R.drawable.phone6_pressed;
            pressedIconIds[7] = R.drawable.hongbao_pressed;
        } else if (2 == type) {
            normalIconIds = new int[5];
            pressedIconIds = new int[5];
            
            normalIconIds[0] = R.drawable.secondkill;
            normalIconIds[1] = R.drawable.limityh;
            normalIconIds[2] = R.drawable.globalbig;
            normalIconIds[3] = R.drawable.minute;
            normalIconIds[4] = R.drawable.taohuopai;
            
            pressedIconIds[0] = R.drawable.secondkill_pressed;
            pressedIconIds[1] = R.drawable.limityh_pressed;
            pressedIconIds[2] = R.drawable.globalbig_pressed;
            pressedIconIds[3] = R.drawable.minute_pressed;
            pressedIconIds[4] = R.drawable.taohuopai_pressed;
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
        // Only a newly created cell gets the layout size and scale type; a recycled cell already
        // has them.
        ImageView iv = null;
        
        if (convertView == null) {
            iv = new ImageView(context);
            iv.setLayoutParams(new AbsListView.LayoutParams(faceSize, faceSize));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            iv = (ImageView) convertView;
        }
        
        // An OutOfMemoryError while loading is logged and swallowed, leaving a reused cell with
        // its previous image.
        try {
            iv.setImageResource(pressedIconIds[position]);
        } catch (OutOfMemoryError e) {
            LogUtil.logInfo("ExpressionEbuyAdapter", e.toString());
        }
        
        // The tag is set regardless of whether the image loaded, so a click on position i always
        // reports normalIconIds[i].
        iv.setTag(normalIconIds[position]);
        return iv;
    }
    
}
