/*
 * Response holding offline chat packets grouped by conversation, each paged through its next flag,
 * plus a separate list of other packets. Only getters exist, so any list the response lacks stays
 * null.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh.response;

import java.util.List;

/**
 * 离线包：按会话分组的聊天包与其他（系统）包
 */
public class OfflinePackets extends BlhResponse {

    /**
     * Null when the response has no chat field, so check it before iterating.
     */
    private List<Chat> chat;
    private List<Other> others;

    public List<Chat> getChat() {
        return chat;
    }

    public List<Other> getOthers() {
        return others;
    }

    /**
     * 一个会话的离线包：type 2 与 7 为讨论组（按 conferenceId），其余为单聊（按 senderId）
     */
    public static class Chat {
        private int type;
        private String conferenceId;
        private String senderId;
        /** 本页的包（XML） */
        private List<String> push;
        /** 是否还有下一页 */
        private boolean next;
        /** 该会话的离线消息条数 */
        private int topicCount;

        public int getType() {
            return type;
        }

        public String getConferenceId() {
            return conferenceId;
        }

        public String getSenderId() {
            return senderId;
        }

        public List<String> getPush() {
            return push;
        }

        /**
         * Tells whether another page of this conversation's packets exists beyond push.
         */
        public boolean getNext() {
            return next;
        }

        public int getTopicCount() {
            return topicCount;
        }
    }

    /**
     * 一条其他（系统）离线包
     */
    public static class Other {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
