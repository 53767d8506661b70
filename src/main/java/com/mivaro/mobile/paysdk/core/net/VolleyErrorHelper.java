/*
 * Maps a Volley error to a user-facing string from string resources. getMessage tests timeout
 * first, then server-side errors, then connection errors; server errors go through
 * handleServerError, which may return the error's own message, while every other kind, including
 * objects that are not Volley errors, gets the generic network error text.
 */
package com.mivaro.mobile.paysdk.core.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.utils.ResUtil;

public class VolleyErrorHelper {

    public static String getMessage(Object error) {

        if (error instanceof TimeoutError) {
            return ResUtil.getString(R.string.sdk_netWorkTimeOut);
        } else if (isServerProblem(error)) {

            return handleServerError(error, CashierApplication.getInstance());
        } else if (isNetworkProblem(error)) {
            return ResUtil.getString(R.string.sdk_networkerror);
        }
        // Reached by other VolleyError types and by non-Volley objects too, so callers get the
        // same text as for a connection error.
        return ResUtil.getString(R.string.sdk_networkerror);
    }

    private static String handleServerError(Object err, Context context) {

        VolleyError error = (VolleyError) err;

        String result = "";

        NetworkResponse response = error.networkResponse;

        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:

                    // Only status 401, 404 and 422 may surface the error's own message; for
                    // example a 404 whose message is empty falls back to the generic server error
                    // text.
                    if (error.getMessage() != null && !"".equals(error.getMessage())) {
                        result = error.getMessage();
                    } else {
                        result = ResUtil.getString(R.string.sdk_generic_server_error);
                    }
                    break;
                default:
                    result = ResUtil.getString(R.string.sdk_generic_server_error);
                    break;
            }
        } else {
            // With no response attached the status cannot be checked, so the generic server text
            // is used.
            result = ResUtil.getString(R.string.sdk_generic_server_error);
        }
        return result;
    }

    public static boolean isTimeOutProblem(Object error) {
        return (error instanceof TimeoutError);
    }

    public static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    public static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }
}
