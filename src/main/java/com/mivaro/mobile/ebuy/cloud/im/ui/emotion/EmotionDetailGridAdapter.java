/*
 * Supplies square image cells for a grid of the emotions in one package. setData replaces the list
 * and the package path together and refreshes the grid. getView reuses the recycled ImageView when
 * one is given, or else builds one sized to 45dp, and then hands ImageDisplayer both a local file
 * from EmotionManager.resolveEmotionFile and a remote URL.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.im.model.Emotion;

import java.util.ArrayList;
import java.util.List;

public class EmotionDetailGridAdapter extends BaseAdapter {

	private List<Emotion> emotions;
	private Activity activity;
	private String packagePath;
	/**
	 * Side length of each cell in pixels, computed once from 45dp for the activity's display
	 * density.
	 */
	private int itemSize = 0;
	
	/**
	 * 构造
	 */
	public EmotionDetailGridAdapter(Activity a) {
		emotions = new ArrayList<Emotion>();
		activity = a;
		new ImageUtil();
		itemSize = ImageUtil.dpToPx(activity, 45.0F);
	}
	
	/**
	 * 返回emotions对象
	 */
	public Emotion getEmotion(int j) {
		return emotions.get(j);
	}
	
	/**
	 * 设置数据
	 */
	public void setData(List<Emotion> e, String packagePath) {
		// The list is stored as given, so later changes to it by the caller appear in the grid
		// after the next refresh.
		emotions=e;
		this.packagePath = packagePath;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return emotions.size();
	}

	@Override
	public Object getItem(int i) {
		return getEmotion(i);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is, since every cell this adapter makes is a bare ImageView
		// with the same size and scale type.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(activity);
			imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		
		Emotion emotion = getEmotion(i);
		try {
			LogUtil.logInfo("eeee", "EMOTIONURI= " + EnvConfig.getImageHost());
			// Example: packagePath "p1" and image "a.png" append "p1/a.png" directly after the
			// image host string, with no separator added between them.
			String url = EnvConfig.getImageHost() + packagePath + "/" + emotion.getEmojiSinkImage();
			ImageDisplayer.displayImage(
					EmotionManager.getInstance().resolveEmotionFile(emotion.getEmojiPackageId(), emotion.getEmojiSinkImage()), 
					url, 
					imageView);
		} catch(OutOfMemoryError e) {
			LogUtil.logInfo("EmotionDeatilGridviewAdapter", e.toString());
		}
		
		return imageView;
	}
}
