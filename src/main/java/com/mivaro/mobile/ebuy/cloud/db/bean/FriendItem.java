/*
 * Holds one friend entry as four nullable strings. Each constructor fills only part of it: the
 * one-argument form sets just status, and the other two set name and source (plus id) but never
 * status. Readers must therefore know which constructor or setters built the object.
 */
package com.mivaro.mobile.ebuy.cloud.db.bean;

public class FriendItem {

    private String friendId;
    private String friendName;
    private String friendSource;
    private String status;

    public FriendItem(String status) {
        this.status = status;
    }

    /**
     * Leaves friendId and status null; the explicit super() call adds nothing beyond the implicit
     * one.
     */
    public FriendItem(String friendName, String friendSource) {
        super();
        this.friendName = friendName;
        this.friendSource = friendSource;
    }

    public FriendItem(String friendId, String friendName, String friendSource) {
        super();
        this.friendId = friendId;
        this.friendName = friendName;
        this.friendSource = friendSource;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendSource() {
        return friendSource;
    }

    public String getStatus() {
        return status;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendSource(String friendSource) {
        this.friendSource = friendSource;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
