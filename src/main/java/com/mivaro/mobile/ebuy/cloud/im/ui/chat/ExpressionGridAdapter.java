/*
 * Supplies 30 dp image cells for one of five pages of drawable IDs, given as numeric literals and
 * picked by the constructor's type. The ID drawn in a cell is also its tag and what getItem
 * returns. Every page shares the same final ID.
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

public class ExpressionGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * Drawn image, tag and item for each position, all from this one array.
     */
    private int[] faceIds;

    private int faceSize = 0;

    public ExpressionGridAdapter(Context context, int type) {
        this.context = context;
        faceSize = ImageUtil.dpToPx(this.context, 30.0F);
        LogUtil.logInfo("ExpressionAdapter", "face size = " + faceSize);

        // Types 1 to 4 hold 24 IDs and type 5 holds 22; any other type leaves faceIds null, which
        // getCount dereferences, so only 1 to 5 may be passed.
        if (1 == type) {
            faceIds = new int[]{2130839185, 2130839184, 2130839187, 2130839186, 2130839189, 2130839195, 2130839196,
                    2130839197, 2130839198, 2130839211, 2130839182, 2130839193, 2130839188, 2130839191, 2130839199,
                    2130839203, 2130839202, 2130839183, 2130839207, 2130839206, 2130839204, 2130839208, 2130839192,
                    2130838650};
        } else if (2 == type) {
            faceIds = new int[]{2130839205, 2130839209, 2130839200, 2130839201, 2130839194, 2130839212, 2130839210,
                    2130839161, 2130839190, 2130839152, 2130839153, 2130839149, 2130839157, 2130839163, 2130839156,
                    2130839144, 2130839145, 2130839146, 2130839147, 2130839154, 2130839155, 2130839151, 2130839159,
                    2130838650};
        } else if (3 == type) {
            faceIds = new int[]{2130839158, 2130839162, 2130839160, 2130839179, 2130839181, 2130839236, 2130839126,
                    2130839177, 2130839176, 2130839178, 2130839131, 2130839139, 2130839140, 2130839138, 2130839136,
                    2130839234, 2130839137, 2130839235, 2130839142, 2130839132, 2130839133, 2130839135, 2130839134,
                    2130838650};
        } else if (4 == type) {
            faceIds = new int[]{2130839213, 2130839141, 2130839180, 2130839231, 2130839130, 2130839164, 2130839148,
                    2130839166, 2130839167, 2130839150, 2130839174, 2130839172, 2130839175, 2130839173, 2130839169,
                    2130839170, 2130839168, 2130839171, 2130839165, 2130839143, 2130839127, 2130839128, 2130839129,
                    2130838650};
        } else if (5 == type) {
            faceIds = new int[]{2130839232, 2130839227, 2130839214, 2130839218, 2130839216, 2130839217, 2130839215,
                    2130839219, 2130839225, 2130839224, 2130839223, 2130839226, 2130839222, 2130839221, 2130839220,
                    2130839230, 2130839228, 2130839229, 2130839233, 2130839238, 2130839237, 2130838650};
        }
    }

    @Override
    public int getCount() {
        return faceIds.length;
    }

    @Override
    public Object getItem(int position) {
        return faceIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its size and scale settings, so only a new one sets them.
        ImageView iv = null;
        if (convertView == null) {
            iv = new ImageView(context);
            iv.setLayoutParams(new AbsListView.LayoutParams(faceSize, faceSize));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            iv = (ImageView) convertView;
        }
        // The drawable is loaded without an error guard, and the tag is the same ID that was
        // drawn.
        iv.setImageResource(faceIds[position]);
        iv.setTag(faceIds[position]);
        return iv;
    }

}
