/*
 * Reads typed values from an org.json JSONObject without letting the lookup fail. Each getter
 * returns a default (null, false or an empty string) when the object is null, the key is empty, or
 * the key is absent or mapped to JSON null. Errors thrown by the typed getter, such as a value of
 * the wrong type, are logged through LogUtils, and the default is returned.
 */
package com.mivaro.mobile.paysdk.utils;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json相关处理
 */
public class JsonUtils {

    /**
     * 根据key获取JSONArray
     *
     * @param dataBuff
     * @param key
     * @return
     */
    public static final JSONArray getArray(final JSONObject dataBuff, final String key) {
        JSONArray result = null;
        if (null != dataBuff && !TextUtils.isEmpty(key)) {
            try {
                // isNull is true for both a missing key and JSONObject.NULL, so neither case
                // reaches getJSONArray.
                if (!dataBuff.isNull(key)) {
                    result = dataBuff.getJSONArray(key);
                }
            } catch (Exception e) {
                // Every Exception is caught, so a type mismatch yields null instead of
                // propagating.
                LogUtils.e(e.getMessage());
            }
        }
        return result;
    }

    /**
     * 根据key获取boolean
     *
     * @param dataBuff
     * @param key
     * @return
     */
    public static final boolean getBoolean(final JSONObject dataBuff, final String key) {
        boolean result = false;
        if (null != dataBuff && !TextUtils.isEmpty(key)) {
            try {
                if (!dataBuff.isNull(key)) {
                    // A value that getBoolean cannot read as a boolean is caught below, and false
                    // is kept.
                    result = dataBuff.getBoolean(key);
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
        return result;
    }

    /**
     * 根据key获取JSONObject
     *
     * @param dataBuff
     * @param key
     * @return
     */
    public static final JSONObject getObject(final JSONObject dataBuff, final String key) {
        JSONObject result = null;
        if (null != dataBuff && !TextUtils.isEmpty(key)) {
            try {
                if (!dataBuff.isNull(key)) {
                    result = dataBuff.getJSONObject(key);
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
        return result;
    }

    /**
     * 根据key获取String
     *
     * @param dataBuff json对象
     * @param key      属性key
     * @return string
     */
    public static final String getString(final JSONObject dataBuff, final String key) {
        String result = "";
        if (null != dataBuff && !TextUtils.isEmpty(key)) {
            try {
                if (!dataBuff.isNull(key)) {
                    result = dataBuff.getString(key);
                }
            } catch (JSONException e) {
                // Only JSONException is caught here, while the other getters catch every
                // Exception.
                LogUtils.e(e.getMessage());
            }
        }
        return result;
    }
}
