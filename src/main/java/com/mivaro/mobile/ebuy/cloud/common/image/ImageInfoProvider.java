/*
 * Lets an object hand out the image info that describes its image.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

public interface ImageInfoProvider
{
	public IImageInfo getImageInfo();
}
