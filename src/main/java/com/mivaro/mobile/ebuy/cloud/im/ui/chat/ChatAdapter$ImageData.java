package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

import java.io.Serializable;
import java.util.List;

/**
 * This holds a start index together with a message list. Both fields are final, but the list
 * itself is not copied.
 */
public class ChatAdapter$ImageData implements Serializable {
    
    public final int mIndex;
    public final List<Messages> mList;
    
    public ChatAdapter$ImageData(int index, List<Messages> list) {
        mIndex = index;
        mList = list;
    }
    
}
