/*
 * Base for response beans: the JSON constructor runs the subclass's json2Bean and logs and
 * swallows any JSONException, leaving a partly filled bean.
 */
package com.mivaro.mobile.paysdk.model;

import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModelBean {

    public ModelBean(){}

    public ModelBean(JSONObject json){
        try {
            json2Bean(json);
        } catch (JSONException e) {
            LogUtils.e(ModelBean.class, e);
        }
    }

    protected abstract void json2Bean(JSONObject json) throws JSONException;
}
