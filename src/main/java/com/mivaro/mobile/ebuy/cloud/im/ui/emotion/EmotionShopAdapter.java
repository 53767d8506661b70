/*
 * Backs the emotion shop ListView with a list of shop details and reuses row views through
 * EmotionItemHolder tags. On each bind it picks which of the price, download, apply and progress
 * controls to show. The choice depends on the packet's local status, whether the manager already
 * has the packet and its directory, and any stored download count. It attaches a new
 * EmotionItemClickListener wherever a price or download button is shown. Those listeners change
 * the status and call notifyDataSetChanged, which runs this binding again.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情商店的listview的item的适配类
 */
public class EmotionShopAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * setShops replaces this whole list, and getShops returns the same list object, so changes
	 * made through it appear on the next refresh.
	 */
	private List<EmotionShopDetail> shops;

	/**
	 * Starts with an empty list, so getCount is 0 until setShops is called.
	 */
	public EmotionShopAdapter(Context context, Handler handler) {
		this.context = context;
		shops = new ArrayList<EmotionShopDetail>();
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return getShop(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Indexes the list directly, so List.get throws IndexOutOfBoundsException for positions
	 * outside 0 to getCount()-1.
	 */
	public EmotionShopDetail getShop(int position) {
		return shops.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmotionItemHolder holder;
		EmotionShopDetail shop = shops.get(position);
		// A new row is inflated, with its holder stored as the tag, only when no recycled view is
		// given. Recycled rows reuse the tagged holder.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.activity_emotion_shop_item, null);
			holder = new EmotionItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (EmotionItemHolder) convertView.getTag();
		}
		bindView(shop, holder);
		return convertView;
	}

	public List<EmotionShopDetail> getShops() {
		return shops;
	}

	/**
	 * Each status branch sets the visibility of all four controls, because a recycled row may
	 * still show the controls of the packet it last displayed.
	 */
	public void bindView(EmotionShopDetail detail, EmotionItemHolder holder) {

		LogUtil.logInfo("eeee", "EMOTIONURI= " + EnvConfig.getImageHost());
		// The URL joins host, package file, "/" and icon name; for example host "H/", file "p1"
		// and icon "a.png" give "H/p1/a.png".
		String srcUrl = EnvConfig.getImageHost() + detail.getEmojiPackageFile() + "/"
				+ detail.getEmojiPacketIcon();
		
		holder.name.setText(detail.getEmojiPacketName());
		holder.description.setText(detail.getEmojiPacketExplain());
		
		String packetId = detail.getEmojiPacketId();
		String status = detail.getEmojiLocalStatus();
		// Status "0": the control shown depends on whether the manager already has the packet and
		// its files.
		if (status.equals("0")) {
			if (EmotionManager.getInstance().hasShopEmotion(packetId)) {// 已入驻商店表情
				// When the files are present only the apply button shows, and no listener is set
				// on it here.
				if (EmotionManager.getInstance().packetDirExists(packetId)){// 表情文件
																		// 已经存在
					holder.applyButton.setVisibility(View.VISIBLE);
					holder.priceButton.setVisibility(View.GONE);
					holder.downloadButton.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.GONE);
				} else {// 表情文件 不存在
					// The packet is known but its directory is missing, so the download button is
					// offered again.
					holder.downloadButton.setVisibility(View.VISIBLE);

					holder.applyButton.setVisibility(View.GONE);
					holder.priceButton.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.GONE);
					holder.downloadButton
							.setOnClickListener(new EmotionItemClickListener(this, detail));
				}
			} else {// 未入驻商店表情
				// The packet is not yet in the store: the price button shows, and a click on it
				// moves the packet to status "1".
				holder.priceButton.setVisibility(View.VISIBLE);

				holder.downloadButton.setVisibility(View.GONE);
				holder.applyButton.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				holder.priceButton
						.setOnClickListener(new EmotionItemClickListener(this, detail));
				try {
					// A price above 0 is shown as given, for example "3.00"; 0 or less shows the
					// free label. A null or unparsable price is caught, and the button keeps
					// whatever text it had.
					if (Float.valueOf(detail.getEmojiPacketPrice()) > 0) {
						holder.priceButton.setText(detail.getEmojiPacketPrice());
					} else {
						holder.priceButton.setText("免费");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (status.equals("1")) {// 状态为未完下载
			// Status "1": only the download button shows, and a click on it stores a count and
			// moves the packet to status "2".
			holder.downloadButton.setVisibility(View.VISIBLE);

			holder.applyButton.setVisibility(View.GONE);
			holder.priceButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.downloadButton
					.setOnClickListener(new EmotionItemClickListener(this, detail));
		} else if (status.equals("2")) {// 状态为下载中
			// Status "2" shows the progress bar only when a count is stored for the packet;
			// otherwise the download button is offered again.
			if (EmotionManager.getInstance().hasEmotionCount(packetId)) {
				holder.downloadButton.setVisibility(View.GONE);

				holder.applyButton.setVisibility(View.GONE);
				holder.priceButton.setVisibility(View.GONE);

				holder.progressBar.setVisibility(View.VISIBLE);
				// The stored count is passed straight to setProgress, so it is read on the
				// progress bar's own max scale.
				holder.progressBar.setProgress(EmotionManager.getInstance()
						.getEmotionCounts().get(packetId));
			} else {
				holder.downloadButton.setVisibility(View.VISIBLE);

				holder.applyButton.setVisibility(View.GONE);
				holder.priceButton.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				holder.downloadButton
						.setOnClickListener(new EmotionItemClickListener(this, detail));
			}
		}

		// The icon is loaded for every status, with getShinkDir's result for the packet passed
		// along with the remote URL.
		ImageDisplayer.displayImage(
				EmotionManager.getInstance().getShinkDir(
						detail.getEmojiPacketId()), srcUrl, holder.icon);
	}

	/**
	 * Keeps the given list object itself, then refreshes so every visible row is bound again.
	 */
	public void setShops(List<EmotionShopDetail> shops) {
		this.shops = shops;
		notifyDataSetChanged();
	}

}
