/*
 * Keeps one city location as JSON in shared preferences: saveLocation serializes it with Gson
 * under a fixed key, and loadLocation reads it back or returns null when nothing is stored. It
 * also turns a list of menu button infos into JSON.
 */
package com.mivaro.mobile.ebuy.cloud.im.xml;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import java.util.List;

public class LocationCache {
    private static LocationCache instance;
    private  GsonBuilder gson;
    private Gson serializer;
    private  LocationCache(){
        gson = new GsonBuilder();
        serializer = gson.create();
    }


    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static LocationCache getInstance(){
        if(instance== null){
            synchronized (LocationCache.class){
                instance = new LocationCache();
            }
        }
        return instance;
    }

    public String toJson(List<PublicButtonInfo.MenuButtonInfo> buttonInfos){
        // An empty list gives "" rather than "[]".
        if(ListUtils.isEmpty(buttonInfos)) return "";
        return serializer.toJson(buttonInfos);
    }

    public void saveLocation(CityLocationBean location){
        String json = serializer.toJson(location);
        // Overwrites any previously saved location.
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.LOCATIONRESULT, ConfigKeys.locationResultKey,json);
    }

    public CityLocationBean loadLocation(){
        // The default "" marks that no location was saved, which makes the method return null.
        String json = (String)SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.LOCATIONRESULT, ConfigKeys.locationResultKey,"");
        if(!TextUtils.isEmpty(json)){
           return  serializer.fromJson(json,CityLocationBean.class);
        }
        return null;
    }

}
