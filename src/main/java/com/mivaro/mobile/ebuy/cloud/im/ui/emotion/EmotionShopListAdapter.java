/*
 * Lists emotion packages, one row per detail. Each row shows the packet name and an icon through
 * ImageDisplayer, plus a checkbox when the adapter is selectable. Checked rows are kept in a list,
 * created on first use, that EmotionCheckChangeListener changes and that the adapter reads back to
 * restore each checkbox as rows are recycled. Clicks on the icon or name go to
 * ShopItemClickListener with the row's holder and detail.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

import java.util.ArrayList;
import java.util.List;

public class EmotionShopListAdapter extends BaseAdapter {

	private List<EmotionShopDetail> details;

	/**
	 * Holds the details whose checkboxes are on; matching uses contains, so EmotionShopDetail
	 * equality decides which rows count as checked.
	 */
	private List<EmotionShopDetail> checkedDetails;

	/**
	 * Package-visible so the listeners can reach it; EmotionCheckChangeListener casts it to
	 * EmotionManagerActivity.
	 */
	Context context;

	boolean selectable;

	public EmotionShopListAdapter(List<EmotionShopDetail> details, Context context, boolean selectable) {
		this.details = details;
		this.context = context;
		this.selectable = selectable;
	}

	/**
	 * @return the checkedDetails
	 */
	public synchronized List<EmotionShopDetail> getCheckedDetails() {
		// The method is synchronized so that concurrent first calls create only one list; the
		// ArrayList it returns is then changed directly by callers.
		if(checkedDetails == null){
			checkedDetails = new ArrayList<EmotionShopDetail>();
		}
		return checkedDetails;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int i) {
		return details.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {

		EmotionShopDetail detail = details.get(i);

		ShopItemHolder holder;

		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.emotion_shop_list_item, null);
			holder = new ShopItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShopItemHolder) convertView.getTag();
		}

        // A null or empty name clears the text explicitly, so a recycled row does not keep the
        // previous packet's name.
        if (!TextUtils.isEmpty(detail.getEmojiPacketName())) {
            holder.name.setText(detail.getEmojiPacketName());
        }else{
        	holder.name.setText("");
        }

		ImageDisplayer.displayImage(
				EmotionManager.getInstance().getShinkDir(detail.getEmojiPacketId()), 
				EmotionManager.getInstance().buildEmotionUri(detail.getEmojiPackageFile(), detail.getEmojiPacketIcon()),
				holder.icon
		);

		if (selectable) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// The old listener is detached before the checked state is set, so it does not react
			// to the state being restored.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(getCheckedDetails().contains(detail));
			holder.checkBox.setOnCheckedChangeListener(new EmotionCheckChangeListener(this, detail));
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

        // New listeners are made on every bind, so a recycled view always acts on the detail it
        // now shows, not the one it was first built for.
        holder.icon.setOnClickListener(new ShopItemClickListener(this, holder, detail));
        holder.name.setOnClickListener(new ShopItemClickListener(this, holder, detail));
		return convertView;
	}

}
