/*
 * Shows one page of downloaded emotions as 45 dp image cells. The constructor asks the
 * EmotionManager singleton for the page identified by package ID and tag index. getView then
 * decodes each emotion's bitmap from the file path that EmotionManager.resolveEmotionFile builds
 * from the emotion's package ID and file name. It tags the cell with the Emotion object, which
 * getItem also returns.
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
import com.mivaro.mobile.ebuy.cloud.im.model.Emotion;
import com.mivaro.mobile.ebuy.cloud.im.ui.emotion.EmotionManager;

import java.util.List;

public class ExpressionStoreAdapter extends BaseAdapter {
    
    private Context context;
    
    /**
     * Fixed for the adapter's lifetime; showing a different page needs a new adapter.
     */
    private List<Emotion> emotions;
    
    private int faceSize = 0;
    
    public ExpressionStoreAdapter(Context context, int tagIndex, String packageId) {
        this.context = context;
        new ImageUtil();
        faceSize = ImageUtil.dpToPx(this.context, 45.0F);
        
        EmotionManager manager = EmotionManager.getInstance();
        emotions = manager.getEmotionPage(packageId, tagIndex);
    }
    
    @Override
    public int getCount() {
        return emotions.size();
    }
    
    @Override
    public Object getItem(int position) {
        return emotions.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = null;
        
        if (convertView == null) {
            iv = new ImageView(context);
            iv.setLayoutParams(new AbsListView.LayoutParams(faceSize, faceSize));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            iv = (ImageView) convertView;
        }
        
        // An OutOfMemoryError while decoding is logged and swallowed, so a reused cell keeps the
        // bitmap of its previous position.
        try {
            Emotion emotion = emotions.get(position);
            
            iv.setImageBitmap(ImageUtil.decodeFile(EmotionManager.resolveEmotionFile(
              emotion.getEmojiPackageId(), emotion.getEmojiFileName()), false));
            
        } catch (OutOfMemoryError e) {
            LogUtil.logInfo("ExpressionStoreAdapter", e.toString());
        }
        
        // The tag is still updated to this position's Emotion, whether or not decoding succeeded.
        iv.setTag(emotions.get(position));
        return iv;
    }
    
}
