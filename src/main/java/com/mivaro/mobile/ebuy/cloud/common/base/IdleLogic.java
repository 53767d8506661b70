/*
 * A logic that computes null and never delivers it, so running it only ends in FINISH.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

public class IdleLogic extends BaseLogic<Object> {

	@Override
	public Object compute() {
		return null;
	}

	@Override
	public boolean shouldDeliver(Object t) {
		return false;
	}

	@Override
	public boolean isRunnable() {
		return true;
	}

}
