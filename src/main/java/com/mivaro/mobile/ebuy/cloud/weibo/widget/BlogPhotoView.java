/*
 * Holds a ViewFlipper of image-picking pages: a photo grid, a title list and a child grid.
 * setImageData must come first, since it stores the image lists and creates the grid adapter that
 * addImage later uses. refreshImages and showImage bind a page and flip forward with the card-in
 * animations, and showPrevious flips back with the back animations. The title list, child grid and
 * adapter are all given this view.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.ImageSelectAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 添加图片
 */
public class BlogPhotoView extends FrameLayout {

	private Context context;
	private BlogPhotoHolder viewHolder;
	private ImageSelectAdapter adapter;
	/**
	 * Selected images shown by ImageSelectAdapter; it stays null until setImageData runs.
	 */
	private List<ImageInfo.SingleImageInfo> images;
	private LinkedList<ImageInfo> imageInfos;

	/**
	 * 从代码中调用()
	 */
	public BlogPhotoView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public BlogPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.layout_blog_photos, this,
				true);
		viewHolder = new BlogPhotoHolder(this);
		viewHolder.setFlipper((ViewFlipper) findViewById(R.id.photo_flipper));
		viewHolder.setPhotoGrid((GridView) findViewById(R.id.photo_grid));
		viewHolder
				.setTitleList((PhotoTitleListView) findViewById(R.id.photo_title_list));
		viewHolder.setChildGrid((PhotoChildGridView) findViewById(R.id.photo_child_grid));
	}

	private void animateToNext() {
		// Animations are set before each flip because the flipper keeps the last ones set, and
		// going back uses a different pair.
		viewHolder.getFlipper().setInAnimation(context,
				R.anim.transition_card_in);
		viewHolder.getFlipper().setOutAnimation(context,
				R.anim.transition_card_out);
		viewHolder.getFlipper().showNext();
	}

	private void animateToPrevious() {
		viewHolder.getFlipper().setInAnimation(context,
				R.anim.transition_card_back_in);
		viewHolder.getFlipper().setOutAnimation(context,
				R.anim.transition_card_back_out);
		viewHolder.getFlipper().showPrevious();

	}

	/**
	 * 刷新图片
	 */
	public void refreshImages() {
		viewHolder.getTitleList().bindData(imageInfos, this);
		animateToNext();
	}

	public void addImage(ImageInfo.SingleImageInfo singleInfo) {
		// Inserts at index 2, so the list must already hold at least two entries or add throws
		// IndexOutOfBoundsException. Both the photo grid adapter and the child grid are then told
		// to refresh.
		images.add(2, singleInfo);
		adapter.notifyDataSetChanged();
		viewHolder.getChildGrid().notifyDataChanged();
	}

	/**
	 * 查看图片
	 */
	public void showImage(ImageInfo imageInfo) {
		// The child grid is bound to the chosen image group and then shown by flipping forward.
		viewHolder.getChildGrid().bindImages(imageInfo, this);
		animateToNext();
	}

	/**
	 * 设置数据
	 */
	public void setImageData(LinkedList<ImageInfo> imageInfos,
			List<ImageInfo.SingleImageInfo> images) {
		this.imageInfos = imageInfos;
		this.images = images;
		// A new adapter is created on each call and set on the photo grid, so this holds the list
		// given here.
		adapter = new ImageSelectAdapter(context, this.images, this);
		viewHolder.getPhotoGrid().setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 向前切换
	 */
	public void showPrevious() {
		animateToPrevious();
	}

}
