/*
 * Adapter listing three built-in chat backgrounds from the app's assets for
 * SelectChatSysBgActivity. Each map entry pairs a thumbnail asset path (the key) with a
 * selected-image path (the value). getView decodes the key into the row thumbnail. getItem returns
 * the value, which is compared with the activity's imagePath to decide on the check mark. The
 * LinkedHashMap keeps insertion order, so position i points to the i-th pair in both keySet and
 * values.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

class ChatBackgroundAdapter extends BaseAdapter {

    final SelectChatSysBgActivity activity;

    public ChatBackgroundAdapter(SelectChatSysBgActivity album, Context context) {
        activity = album;
        backgroundMap = new LinkedHashMap<>();
        assets = null;
        inflater = LayoutInflater.from(context);
        // s and s1 are parallel arrays, so s[i] pairs with s1[i] and they must keep the same
        // length and order. A repeated key in s would overwrite its earlier entry and lower
        // getCount.
        String s[] = {
                "Background/chat_bg1.png", "Background/chat_bg2.png", "Background/chat_bg3.png"
        };
        String s1[] = {
                "Background/chat_bg1_select.png", "Background/chat_bg2_select.jpg", "Background/chat_bg3_select.jpg"
        };
        for (int i = 0; i < s.length; i++)
        {
            backgroundMap.put(s[i], s1[i]);
        }

        assets = album.getAssets();
    }

    @Override
    public int getCount()
    {
        return backgroundMap.size();
    }

    @Override
    public Object getItem(int position)
    {
        // The values are copied to a new array on every call, so position must lie in
        // 0..getCount()-1. For example, position 1 returns "Background/chat_bg2_select.jpg".
        return backgroundMap.values().toArray()[position];
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        BackgroundViewHolder holder;
        if (view == null)
        {
            // The layout is inflated only when no view is offered for reuse. A reused view brings
            // its holder back through its tag.
            view = inflater.inflate(0x7f03016d, null);
            holder = new BackgroundViewHolder(this);
            holder.thumbnail = (ImageView)view.findViewById(0x7f0c0081);
            holder.checkMark = (ImageView)view.findViewById(0x7f0c07e2);
            view.setTag(holder);
        } else
        {
            holder = (BackgroundViewHolder)view.getTag();
        }
        try
        {
            // The key at the same position names the thumbnail asset, so position 0 opens
            // "Background/chat_bg1.png". The stream is decoded straight into the bitmap.
            InputStream is = assets.open(backgroundMap.keySet().toArray()[position].toString());
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeStream(is));
        }
        catch (IOException e)
        {
            // A missing or unreadable asset only prints the stack trace, and the row keeps
            // whatever bitmap its view already held.
            e.printStackTrace();
        }
        // The check mark is hidden first, because a recycled view may still show the mark from
        // another row.
        holder.checkMark.setVisibility(View.GONE);
        // With no saved path no row is marked. Otherwise only the row whose selected-image path
        // exactly equals imagePath shows the mark.
        if (TextUtils.isEmpty(activity.imagePath))
        {
            holder.checkMark.setVisibility(View.GONE);
        } else
        if (activity.imagePath.equals(getItem(position).toString()))
        {
            holder.checkMark.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private AssetManager assets;
    private LayoutInflater inflater;
    private LinkedHashMap<String, String> backgroundMap;
}
