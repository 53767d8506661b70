/*
 * Pairs one post (BlogBean) with a praise marker string and one comment (BlogCommentBean), as an
 * entry in the related-to-me list. Both nested objects go into the Parcel through writeParcelable,
 * which records their class. They come back through readParcelable in the same three-step order.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 与我相关微博对象vo
 */
public class HelperAtMeMicroBlogBean implements Parcelable {
	// 微博对象
	private BlogBean microBlog;
	// 是否赞
	private String isEvalute;
	// 评论对象
	private BlogCommentBean commentPo;
	public BlogCommentBean getCommentPo() {
		return commentPo;
	}

	public String getIsEvalute() {
		return isEvalute;
	}

	public BlogBean getMicroBlog() {
		return microBlog;
	}

	public void setCommentPo(BlogCommentBean commentPo) {
		this.commentPo = commentPo;
	}

	public void setIsEvalute(String isEvalute) {
		this.isEvalute = isEvalute;
	}

	public void setMicroBlog(BlogBean microBlog) {
		this.microBlog = microBlog;
	}
	@Override
    public int describeContents() {
        return 0;
    }
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable stores the object's class name before its data, so the reader can
		// rebuild the right type. A null post or comment is written as null and read back as null.
		dest.writeParcelable(getMicroBlog(), 0);
		dest.writeString(getIsEvalute());
		dest.writeParcelable(getCommentPo(), 0);
    }
	
	public static final Parcelable.Creator<HelperAtMeMicroBlogBean> CREATOR = new Parcelable.Creator<HelperAtMeMicroBlogBean>() {

        @Override
        public HelperAtMeMicroBlogBean createFromParcel(Parcel source) {
        	HelperAtMeMicroBlogBean item = new HelperAtMeMicroBlogBean();
        	// The casts hold only while the read order stays the same as in writeToParcel: post,
        	// then marker, then comment.
        	item.setMicroBlog((BlogBean) source.readParcelable(item.getClass().getClassLoader()));
        	item.setIsEvalute(source.readString());
        	item.setCommentPo((BlogCommentBean) source.readParcelable(item.getClass().getClassLoader()));
            return item;
        }

        @Override
        public HelperAtMeMicroBlogBean[] newArray(int size) {
            return new HelperAtMeMicroBlogBean[size];
        }
    };
}
