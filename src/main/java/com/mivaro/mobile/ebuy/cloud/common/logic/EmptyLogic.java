/*
 * A logic whose compute returns null. The no-arg form uses id 0 and an empty name, so its null
 * result is broadcast.
 */
package com.mivaro.mobile.ebuy.cloud.common.logic;

import com.mivaro.mobile.ebuy.cloud.common.base.BaseLogic;

public class EmptyLogic extends BaseLogic<Object> {

	public EmptyLogic(int id, String name) {
		super(id, name);
	}

	public EmptyLogic() {
		super(0, "");
	}

	@Override
	public Object compute() {
		return null;
	}

}
