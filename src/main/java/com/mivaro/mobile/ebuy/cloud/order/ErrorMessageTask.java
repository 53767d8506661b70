/*
 * Runs on a Timer thread and maps the AddressSaver's errorCode to a Handler message. An empty code
 * gives 3, 0 gives 4, and 5015 gives 269; anything else sets AddressSaver.errorMessage and sends
 * 6.
 */
package com.mivaro.mobile.ebuy.cloud.order;

import java.util.TimerTask;

class ErrorMessageTask extends TimerTask {
	final AddressSaver owner;

	ErrorMessageTask(AddressSaver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if ("".equals(owner.errorCode)) {
			owner.handler
					.sendEmptyMessage(3);
		} else if ("0".equals(owner.errorCode)) {
			owner.handler
					.sendEmptyMessage(4);
		} else if ("5015".equals(owner.errorCode)) {
            owner.handler.sendEmptyMessage(269);
        } else {
            if ("E4700000".equals(owner.errorCode)) {
                AddressSaver.errorMessage = "不好意思，系统繁忙，请重试";
            } else if ("E4700308".equals(owner.errorCode)) {
                AddressSaver.errorMessage = "最多只能保存20个有效地址";
            } else if("E4700202".equals(owner.errorCode)){
                AddressSaver.errorMessage = "您的会员账号出现异常，请联系400-000-0000处理";
            }else {
                // Unrecognised codes are shown as the raw code text itself, so E4700999 would
                // become the errorMessage.
                AddressSaver.errorMessage = owner.errorCode;
            }
			owner.handler
					.sendEmptyMessage(6);
		}
	}
}
