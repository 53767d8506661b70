/*
 * Holds summary figures for a list of comments: an average rating, a breakdown of ratings kept as
 * strings, and a count.
 */
package com.mivaro.mobile.ebuy.cloud.model.appstore;

import java.util.Arrays;

/**
 * 评论列表中几个需要显示的评论概率bean
 * 
 */
public class CommentIntroData {

	private float average;
	private String[] ratingPer;
	private int count;

	public float getAverage() {
		return average;
	}

	public int getCount() {
		return count;
	}

	public String[] getRatingPer() {
		return ratingPer;
	}

	public void setAverage(float average) {
		this.average = average;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setRatingPer(String[] ratingPer) {
		this.ratingPer = ratingPer;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the breakdown's elements, or null when no array was set.
		return "CommentIntroData [average=" + average + ", ratingPer="
				+ Arrays.toString(ratingPer) + ", count=" + count + "]";
	}
	
	
}
