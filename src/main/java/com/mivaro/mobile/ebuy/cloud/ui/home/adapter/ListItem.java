/*
 * One list entry: its parsed JSON fields, its index in the adapter's items, and the image state
 * (address, bitmap and in-flight flag) used while loading images.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.graphics.Bitmap;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.Map;

public final class ListItem {
	
    public boolean requesting;

    public int position;

    public Map<String, JSONDataHolder> data;
    
    public String url;
    
    public Bitmap image;
    
    public ListItem(Map<String, JSONDataHolder> data, int position) {
        this.data = data;
        this.position = position;
    }
}
