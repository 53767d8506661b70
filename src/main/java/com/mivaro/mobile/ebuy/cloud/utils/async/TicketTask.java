/*
 * Fetches ticket data through the BlhService set in onPreExecute: code 1 loads one ticket by its
 * first argument, code 2 searches tickets, and other codes return null.
 */
package com.mivaro.mobile.ebuy.cloud.utils.async;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;

import java.util.List;

/**
 * 门票列表接口
 */
public class TicketTask extends BaseTask {

	@Override
	protected Object runTask(int taskCode, List<Object> taskParams) {
		BlhResponse resultObj = null;
		switch (taskCode) {
		case 1:
			resultObj = blhService.getTicketInfo(taskParams.get(0).toString());
			break;
		case 2:
			resultObj = blhService.searchTicket();
			break;
		}
		return resultObj;
	}
}
