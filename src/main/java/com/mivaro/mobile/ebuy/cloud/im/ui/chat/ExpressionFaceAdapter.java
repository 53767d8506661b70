/*
 * Supplies 30 dp image cells for one of three pages of emoticon drawables, chosen by the
 * constructor's type. Each cell draws one drawable ID and carries that same ID as its tag, which
 * getItem also returns, so a click handler can read either one. The final entry of every page is
 * R.drawable.emotion_del rather than an emoticon.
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

public class ExpressionFaceAdapter extends BaseAdapter {

    private Context context;

    /**
     * Single array: the drawn image, the tag and the item are the same value at each position.
     */
    private int[] faceIds;

    private int faceSize = 0;

    public ExpressionFaceAdapter(Context context, int type) {
        this.context = context;
        // Cells are smaller here than the 45 dp sticker cells; the pixel size is logged on every
        // construction.
        faceSize = ImageUtil.dpToPx(this.context, 30.0F);
        LogUtil.logInfo("ExpressionAdapter", "face size = " + faceSize);

        // Types 1 and 2 hold 24 entries each and type 3 holds 22, each ending with emotion_del;
        // any other type leaves faceIds null, which getCount dereferences.
        if (1 == type) {
            faceIds = new int[]{R.drawable.emotion_1, R.drawable.emotion_2, R.drawable.emotion_3,
                    R.drawable.emotion_4, R.drawable.emotion_5, R.drawable.emotion_6,
                    R.drawable.emotion_7, R.drawable.emotion_8, R.drawable.emotion_9,
                    R.drawable.emotion_10, R.drawable.emotion_11, R.drawable.emotion_12,
                    R.drawable.emotion_13, R.drawable.emotion_14, R.drawable.emotion_15,
                    R.drawable.emotion_16, R.drawable.emotion_17, R.drawable.emotion_18,
                    R.drawable.emotion_19, R.drawable.emotion_20, R.drawable.emotion_21,
                    R.drawable.emotion_22, R.drawable.emotion_23, R.drawable.emotion_del
            };
        } else if (2 == type) {
            faceIds = new int[]{R.drawable.emotion_24, R.drawable.emotion_25, R.drawable.emotion_26,
                    R.drawable.emotion_27, R.drawable.emotion_28, R.drawable.emotion_29,
                    R.drawable.emotion_30, R.drawable.emotion_31, R.drawable.emotion_32,
                    R.drawable.emotion_33, R.drawable.emotion_34, R.drawable.emotion_35,
                    R.drawable.emotion_36, R.drawable.emotion_37, R.drawable.emotion_38,
                    R.drawable.emotion_39, R.drawable.emotion_40, R.drawable.emotion_41,
                    R.drawable.emotion_42, R.drawable.emotion_43, R.drawable.emotion_44,
                    R.drawable.emotion_45, R.drawable.emotion_46, R.drawable.emotion_del
            };
        } else if (3 == type) {
            faceIds = new int[]{R.drawable.emotion_91, R.drawable.emotion_92, R.drawable.emotion_93,
                    R.drawable.emotion_94, R.drawable.emotion_95, R.drawable.emotion_96,
                    R.drawable.emotion_97, R.drawable.emotion_98, R.drawable.emotion_99,
                    R.drawable.emotion_100, R.drawable.emotion_101, R.drawable.emotion_102,
                    R.drawable.emotion_103, R.drawable.emotion_104, R.drawable.emotion_105,
                    R.drawable.emotion_106, R.drawable.emotion_107, R.drawable.emotion_108,
                    R.drawable.emotion_109, R.drawable.emotion_110, R.drawable.emotion_111,
                    R.drawable.emotion_del};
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
        // Reuses a recycled cell as it is; only a new cell needs the size and FIT_CENTER scale
        // set.
        ImageView iv = null;
        if (convertView == null) {
            iv = new ImageView(context);
            iv.setLayoutParams(new AbsListView.LayoutParams(faceSize, faceSize));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            iv = (ImageView) convertView;
        }
        // Errors from loading the drawable are not caught here, so they leave getView.
        iv.setImageResource(faceIds[position]);
        iv.setTag(faceIds[position]);
        return iv;
    }

}
