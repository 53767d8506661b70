/*
 * Records a keyword string together with a count and a lastTime value. count is a boxed Integer,
 * so it reads null until set, while lastTime defaults to 0.
 */
package com.mivaro.mobile.ebuy.cloud.model.appstore;

public class KeyWord {

	private String keyword;
	private Integer count;
	private long lastTime;

	public Integer getCount() {
		return count;
	}

	public String getKeyword() {
		return keyword;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	@Override
	public String toString() {
		return "KeyWord [keyword=" + keyword + ", count=" + count
				+ ", lastTime=" + lastTime + "]";
	}

}
