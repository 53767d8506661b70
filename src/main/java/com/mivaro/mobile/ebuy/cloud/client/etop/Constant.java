/*
 * Central table of shared constants for the instant-messaging client. Most are Intent extra keys,
 * broadcast action names and status codes. There are int result codes for XMPP responses. There
 * are also String.format templates that build XML response text. A response string is built in a
 * fixed order: format XMPP_RSP_HEAD with an int status, append one or more fragment templates,
 * close with XMPP_RSP_END, then format the whole string again with the fragment arguments.
 * ReportFailureTask follows this pattern with the message-id and send-date fragments. All values
 * are static, so every class reads the same copies.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

/**
 * Has only static members and a private constructor, so it is used purely through the class name.
 */
public class Constant {

    // 普通服务器
    public static final String XMPP_SERVER_ADDRESS = "172.16.0.212";
    /**
     * Unlike the fields around it this one is not final, so any code can reassign it and every
     * later reader sees the new value.
     */
    public static String XMPP_GROUP_CHAT_DOMAIN_PRE = "conference";

    /**
     * The verify flags are Strings, so callers must compare them with equals against text, not as
     * numbers.
     */
    public static final String ADD_FRIEND_NEED_VERIFY = "1"; // 需要验证
    public static final String ADD_FRIEND_NONEED_VERIFY = "0"; // 不需要验证
    public static final String ADD_FRIEND_VERIFY_ERROR = "2"; // 验证错误
    /**
     * The Intent extra keys below must be spelled identically where an extra is put and where it
     * is read; renaming a value breaks any screen that still reads the old key.
     */
    public static final String NEW_CHAT = "newchat";
    public static final String FROM_CHAT_ACTIVITY = "fromchat"; // Intent来自
    public static final String SESSION_ID = "SESSION"; // Intent传递会话ID
    public static final String SESSION_IDS = "SESSION_IDS"; // Intent传递会话ID列表
    public static final String FRIEND_NAME = "friendName"; // Intent传递昵称
    public static final String FRIEND_ID = "friendID"; // Intent传递好友ID
    public static final String FRIEND_ICON_PATH = "friendIconPath"; // Intent传递头像
    public static final String ADDRESS = "address"; // Intent传递地址
    public static final String LONGITUDE = "longitude"; // Intent传递经度
    public static final String LATITUDE = "latitude"; // Intent传递纬度
    public static final String MESSAGE = "MESSAGE"; // Intent传递名片消息内容
    public static final String FRIENDCARD_MESSAGES = "cardmessages"; // Intent传递名片消息内容
    public static final String FROM_WEIBOCARTE_ACTIVITY = "fromweibocart"; // Intent来自
    /**
     * The friend-source codes are text values. FRIEND_NEARBY and FRIEND_OTHER share the value "0",
     * so code that reads a source back cannot tell them apart.
     */
    public static final String FRIEND_LOCAL_CONTACT = "4"; // 通讯录加入
    public static final String FRIEND_SCAN = "2"; // 二维码加入
    public static final String FRIEND_WEIBO = "1"; // 微博新增
    public static final String FRIEND_NEARBY = "0"; // 附近新增
    public static final String FRIEND_OTHER = "0"; // 其他
    /**
     * Broadcast action names; a receiver only gets the broadcast if its filter uses exactly the
     * same string as the sender.
     */
    public static final String IM_CHATGROUP_MEMBERS_LIST_ACTION = "com.cloud.IM_CHATGROUP_MEMBERS_LIST_ACTION";
    public static final String IM_MESSAGE_ACTION = "com.cloud.IM_MESSAGE_ACTION";
    public static final String IM_MESSAGE_XMPPSTATUS_CHECK = "com.cloud.IM_MESSAGE_XMPPSTATUS_CHECK";
    public static final String IM_SEND_MESSAGE_RESPONE_ACTION = "com.cloud.IM_SEND_MESSAGE_RESPONE_ACTION";
    public static final String IM_MESSAGE_RESULT = "com.cloud.IM_MESSAGE_RESULT";
    public static final String IM_MESSAGE_SERVER_TIME = "com.cloud.IM_MESSAGE_SERVER_TIME";


    /* xmpp 服务端返回的错误码*/
    public static final String SMPP_RSP_SUCCESS = "";  // 成功
    /**
     * Kept as a String, so it is matched against error codes as text.
     */
    public static final String CODE_MEMBER_LEAVE = "307";//聊天群组错误码退出
    /* IM连接状态 */
    public static final int IM_LOGIN_FAILED = 0; // IM连接失败
    public static final int IM_LOGIN_SUCESS = 1; // IM连接成功
    public static final int IM_LOGIN_DOING = 2; // IM正在连接
    
    /* xmpp错误码处理 */
    public static final int XMPP_LOGIN_SUCCESS = 103;        // 登录成功

    public static final int XMPP_LOGIN_FAILED = 104;        // 登录失败
    public static final int XMPP_LOGIN_DOING = 1035;        // 正在登录
    public static final int XMPP_LOGIN_CONFLICT = 1044;        // 登录账号冲突
    public static final int XMPP_LOGIN_BAD_TOKEN = 1045;        // 登录token无效

    public static final int XMPP_GET_FRIENDS_LIST_RSP = 106; // 获取好友列表返回
    public static final int XMPP_ADD_FRIEND_RSP = 108;        // 添加好友请求返回
    public static final int XMPP_RESOLVE_FRIEND_REQUIRE = 109;        // 处理好友请求
    public static final int XMPP_DELETE_FRIEND_RSP = 111;        // 删除好友请求返回

    public static final int XMPP_MODIFY_FRIEND_RSP = 113;     // 修改好友请求返回

    public static final int XMPP_RECEIVE_MESSAGE = 116;// 收单人文本消息

    public static final int XMPP_SEND_TXTMESSAGE_RSP = 115;   // 发送文本消息返回
    public static final int XMPP_SEND_FILEMESSAGE_RSP = 118;  // 发送图片等文件类消息返回

    public static final int XMPP_CREATE_GROUP_CHAT_RSP = 120;   // 创建群组请求返回
    public static final int XMPP_INVITE_JOIN_GROUP_CHAT_RSP = 122; // 邀请加入群聊返回
    public static final int XMPP_QUITE_GROUP_CHAT_RSP = 124;        // 退出群聊请求返回
    public static final int XMPP_MODIFY_GROUP_CHAT_INFO_RSP = 126; // 修改群聊信息返回
    public static final int XMPP_SEND_GROUP_CHAT_MESSAGE_RSP = 128;// 发送群消息

    public static final int XMPP_VERIFY_PRESENCE_REQUEST = 130;  // 客户端状态变化回复
    public static final int XMPP_FRIEND_PRESENCE_STATUS_CHANGE = 131;  // 好友状态变化通知
    public static final int XMPP_FRIEND_RECOMMEND_MESSAGE = 132; //接收到E推消息
    public static final int XMPP_FRIEND_INFO_CHANGE_MESSAGE = 133; //接受好友修改消息

    public static final int XMPP_GET_GROUP_CHAT_MEMEBERS_RSP = 135; // 获取群聊成员返回
    public static final int XMPP_DESTROY_GROUP_CHAT_RSP = 137;        // 销毁群聊请求返回
    public static final int XMPP_RECEIVE_GROUP_NOTIFICATION = 138;  // 收到群聊通知
    public static final int XMPP_SERVICE_REBIND = 139;            // Service 是否重启重新绑定
    public static final int XMPP_SELF_LOGIN_SERVER = 142;            // id登录成功/在别处登录
    public static final int XMPP_SETTING_APNS_GROUP_CHAT_RSP = 146;  // 群聊免打扰返回
    public static final int XMPP_QUERY_GROUP_CHAT_RSP=147;            // 查询群聊 返回

    public static final int XMPP_RECEIVE_GROUP_NICKNAME_NOTIFICATION = 158;  // 群昵称更改通知
    public static final int XMPP_RECEIVE_ADD_FRIEND_VERFIY = 160;  // 是否开启加好友验证


    public static final int XMPP_BCLOGIN_SERVER = 165;  //bc登录

    public static final int XMPP_RECEIVE_NEW_TOKEN = 164;  // 接收到新的token

    public static final int XMPP_REMOVE_FREIND = 163;  // 被删除好友

    //查询 群列表 的响应
    public static final int XMPP_QUERY_SAVED_ROOMS_RSP=167;
    public static final int XMPP_RECEIVED_RSP = 170; //  收到消息回执
    public static final int XMPP_NOTIFY_RSP = 169; //  通知

    /**
     * Takes its status through %d, so it must be formatted with an integer; passing a String
     * throws IllegalFormatConversionException. Every response string opened with this head is
     * closed by XMPP_RSP_END.
     */
    public static final String XMPP_RSP_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status>";
    public static final String XMPP_RSP_END = "</result>";
    /**
     * The fragment templates below take %s arguments filled in placeholder order. They are
     * appended between XMPP_RSP_HEAD and XMPP_RSP_END before the final format call.
     */
    public static final String XMPP_RSP_APNS = "<newAPNSMsg>%s</newAPNSMsg>";   //return APNS groupChatId

    /**
     * Same text as XMPP_RSP_MESSAGE_SENDDATE, so either one yields the same sendDate element.
     */
    public static final String XMPP_RSP_SENDDATE = "<sendDate>%s</sendDate>";
    public static final String XMPP_RSP_NEWTOKEN = "<token>%s</token>"; // return newtoken
    public static final String XMPP_RSP_SUBJECT = "<subject>%s</subject>";
    /**
     * String.format inserts arguments as given, with no XML escaping. A jid or name containing a
     * quote, < or & therefore produces text that no longer parses as the intended XML.
     */
    public static final String XMPP_RSP_SAVED_ROOMS = "<item jid=\"%s\" name=\"%s\"></item>"; //群列表响应
    /**
     * Takes four arguments in order: jid, name, source, then the group element text.
     */
    public static final String XMPP_RSP_FRIEND_ITEM = "<item jid=\"%s\" name=\"%s\" source=\"%s\"><group>%s</group></item>"; //getFriends
    public static final String XMPP_RSP_FRIEND_REQUIRE = "<jid>%s</jid><source>%s</source><reason>%s</reason>";  //好友请求
    public static final String XMPP_RSP_FRIEND_RECOMMEND_CHANGE = "<userid>%s</userid><phone>%s</phone>"; //recommend
    public static final String XMPP_RSP_FRIEND_INFO_CHANGE = "<jid>%s</jid>"; //inforchange
    /**
     * Takes four arguments in order: jid, name, role, room.
     */
    public static final String XMPP_RSP_GROUP_CHAT_MEMEBER = "<item jid=\"%s\" name=\"%s\" role=\"%s\" room=\"%s\"></item>"; //获取群聊成员
    public static final String XMPP_RSP_GROUP_OWNER = "<groupowner>%s</groupowner>";//获取群聊成员
    public static final String XMPP_RSP_GROUP_MEMBERJID = "<memberjid>%s</memberjid>";//获取群聊成员
    public static final String XMPP_RSP_GROUP_CREATE_TIME = "<groupcreatetime>%s</groupcreatetime>";//获取群聊成员
    public static final String XMPP_RSP_CHATGROUP_SUBJECT = "<jid>%s</jid><subject>%s</subject>";// 群昵称更改
    public static final String XMPP_RSP_NICKNAME = "<nickName>%s</nickName>";
    public static final String XMPP_RSP_TOP = "<top>%s</top>";
    public static final String XMPP_RSP_PACKETID = "<packetid>%s</packetid>";
    public static final String XMPP_RSP_SAVEASROSTER = "<saveAsRoster>%s</saveAsRoster>";

    //发消息成功响应消息
    public static final String XMPP_RSP_MESSAGE_ID = "<id>%s</id>";
    public static final String XMPP_RSP_MESSAGE_SENDDATE = "<sendDate>%s</sendDate>";
    public static final String XMPP_RSP_MESSAGE_OFFLINE = "<offline>%s</offline>";
    public static final String XMPP_RSP_MESSAGE_TYPE = "<type>%s</type>";

    public static final String XMPP_NOTICE_INFO_SESSION = "<session>%s</session>";
    //发消息通知
    public static final String XMPP_NOTIFY_USERIDFROM = "<userIdFrom>%s</userIdFrom>";
    public static final String XMPP_NOTIFY_RELATIONTIME = "<relationTime>%s</relationTime>";
    public static final String XMPP_NOTIFY_RELATIONTYPE = "<relationType>%s</relationType>";
    //时间
    public static final String XMPP_SERVER_TIME =  "<time>%s</time>";
    //  群聊邀请人
    public static final String XMPP_RSP_INVITER = "<inviter>%s</inviter>";

    /**
     * Register and unregister are 0 and 1. They only share values with IM_LOGIN_* by coincidence
     * of range, so keep the two groups apart when comparing.
     */
    public static final int XMPP_CLIENT_REGISTER = 0; // 客戶端注冊
    public static final int XMPP_CLIENT_UNREGISTER = 1; // 客戶端注销

    public static final String IM_SYSTEM_BROADCAST = "com.cloud.IM_SYSTEM_BROADCAST"; // 客戶端系統廣播
    public static final String IM_SYSTEM_CLIENT_OFFSET_TIM = "com.cloud.IM_SYSTEM_CLIENT_OFFSET_TIM"; // 客戶端和服务器的时间差
    public static final String RECEIVE_MSG = "RECEIVE_MSG"; // 是否接受消息
    public static final String HIDE_UNREAD_ICON = "HIDE_UNREAD_ICON"; // 是否隐藏未读图标
    public static final String NEW_GROUP_NAME_FLAG = "_!__$"; // 代表第一次新建群聊时群名称，退群不能重新生成新的群名称
    public static final String MEMBERS = "MEMBERS"; // Intent传递手机联系人参数
    public static final String GROUPCHAT_MEMBERS = "members"; // cardAC传递群聊成员参数
    public static final String GROUPCHAT_MEMBER = "member"; // 转发群聊信息的同事名称
    public static final String SPLIT_STRING = "!@#";  //发送多媒体消息后返回msgid分隔符

    /**
     * Private so the class cannot be instantiated, even from a subclass outside it.
     */
    private Constant(){

    }
}
