/*
 * Maps a task code to one ApiClient request, passes the string form of each taskParams entry by
 * position, and returns the response, or null for a code with no case. Codes 1, 4, 7, 8 and 20
 * read one argument; 2, 5, 6, 17, 18 and 19 read two; 9 reads three; 16 reads none.
 */
package com.mivaro.mobile.ebuy.cloud.utils.async;

import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;

import java.util.List;

public class HttpTask extends BaseTask {
    @Override
    protected Object runTask(int taskCode, List<Object> taskParams) {
        Object resultObj = null;
        // Too few arguments make get throw IndexOutOfBoundsException, and a null list throws
        // NullPointerException; BaseTask catches either and reports it with what = 1.
        switch (taskCode) {

            case 6:
                // toString means numbers or other objects in the list are sent as their text, so
                // 10 arrives as "10".
                resultObj = ApiClient.getInstance().searchMemberSign(taskParams.get(0).toString(),
                        taskParams.get(1).toString());
                break;
            case 2:
                resultObj = ApiClient.getInstance().searchTotalAmountList(taskParams.get(0).toString(),
                        taskParams.get(1).toString());
                break;

            case 5:
                resultObj = ApiClient.getInstance().searchStoreDetail(taskParams.get(0).toString(),
                        taskParams.get(1).toString());
                break;

            case 1:
                resultObj = ApiClient.getInstance().searchSpreadInfo(taskParams.get(0).toString());
                break;

            case 7:
                resultObj = ApiClient.getInstance().saveSpecialty(taskParams.get(0).toString());
                break;

            case 9:
                resultObj = ApiClient.getInstance().searchActiveList(taskParams.get(0).toString(), taskParams.get(1).toString(), taskParams.get(2).toString());
                break;

            case 8:
                resultObj = ApiClient.getInstance().queryStoreClerk(taskParams.get(0).toString());
                break;
            case 20:
                resultObj = ApiClient.getInstance().searchVipCard(taskParams.get(0).toString());
                break;
            case 4:
                resultObj = ApiClient.getInstance().getMsmCode(taskParams.get(0).toString());
                break;
            case 16:
                resultObj = ApiClient.getInstance().searchActiveCityList();
                break;

            case 17:
                resultObj = ApiClient.getInstance().getWeiBoHelperAtMe(taskParams.get(0).toString(), taskParams.get(1).toString());
                break;

            case 18:
                resultObj = ApiClient.getInstance().getPraiseList(taskParams.get(0).toString(), taskParams.get(1).toString());
                break;

            case 19:
                resultObj = ApiClient.getInstance().getCommentList(taskParams.get(0).toString(), taskParams.get(1).toString());
                break;
        }
        return resultObj;
    }
}
