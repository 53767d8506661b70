/*
 * Holds MultiUserChat rooms keyed by session id in a ConcurrentHashMap, so threads can register,
 * look up and drop rooms without outside locking. get returns null for an unknown id, and contains
 * tests for presence.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smackx.muc.MultiUserChat;

public class MultiUserChatManager {
    
    public MultiUserChatManager() {}
    
    public void clear() {
        mMUCMap.clear();
    }
    
    public boolean contains(String sessionId) {
        return mMUCMap.containsKey(sessionId);
    }
    
    public MultiUserChat get(String sessionId) {
        return mMUCMap.get(sessionId);
    }
    
    /**
     * An existing entry for the same id is replaced. ConcurrentHashMap rejects a null key or value
     * with a NullPointerException.
     */
    public void put(String sessionId, MultiUserChat muc) {
        mMUCMap.put(sessionId, muc);
    }
    
    public void remove(String session) {
        mMUCMap.remove(session);
    }
    
    private ConcurrentHashMap<String, MultiUserChat> mMUCMap = new ConcurrentHashMap<String, MultiUserChat>();
}
