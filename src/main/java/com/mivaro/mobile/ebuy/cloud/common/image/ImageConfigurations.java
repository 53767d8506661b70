/*
 * Factory methods for the preset ImageConfiguration objects. Each call builds a new instance, so a
 * caller may change the returned one without affecting others.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import com.mivaro.mobile.ebuy.cloud.R;

public class ImageConfigurations
{

	/** 创建大图图片设置 */
	public static ImageConfiguration createBigImageConfig()
	{
		// Big images get no width argument and load synchronously, so the download callbacks post
		// progress.
		ImageConfiguration config = new ImageConfiguration(true, ImageConfiguration.ImgSizeType.BIG_IMAGE, false, true).setSyncLoad(true);
		return config;
	}

	/** 创建普通图片设置 */
	public static ImageConfiguration createNormalImageConfig()
	{
		// Normal images are sized to the default screen width and use group_chat_bg as the
		// rotation value.
		ImageConfiguration config = new ImageConfiguration(true, ImageConfiguration.ImgSizeType.NORMAL_IAMGE, true, true,
				ScreenMetrics.screenDefaultWidth).setDecorator(ImageDecorator.DefaultImageDecorator).setSyncLoad(true)
				.setRotation(R.drawable.group_chat_bg);
		return config;
	}

	/** 创建小图图片设置 */
	public static ImageConfiguration createSmallImageConfig()
	{
		// Small images use width 120 and the default head image drawable; sync load is not set
		// here.
		ImageConfiguration config = new ImageConfiguration(true, ImageConfiguration.ImgSizeType.SMALL_IAMGE, true, true, 120)
				.setDecorator(ImageDecorator.DefaultImageDecorator).setRotation(R.drawable.icon_default_headimg);

		return config;
	}

	/** 创建默认图设置，（他的下载图片流程和IMG_SIZE_TYPE_NORMAL_IAMGE的一样） */
	public static ImageConfiguration createDefaultImageConfig()
	{
		// Both rotation and sample size hold default_pic, which FileImageInfo returns as its
		// default and failure resources.
		ImageConfiguration config = new ImageConfiguration(true, ImageConfiguration.ImgSizeType.NORMAL_IAMGE, true, true, ScreenMetrics.screenDefaultWidth)
				.setRotation(R.drawable.default_pic).setSampleSize(R.drawable.default_pic).setSyncLoad(true);

		return config;
	}
}
