/*
 * Two stateless helpers over Smack packets. One adds the resource part of a message's from address
 * to a set the caller owns. The other reads a sendDate field from the packet's data form. Neither
 * throws on missing data: they skip the packet or return 0.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.utils;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;

import java.util.Set;

/**
 * 离线包处理工具
 */
public class PacketUtils {

    /**
     * 收集讨论组消息发送人的id：发送人是房间jid的资源部分（room@conference/userId）
     */
    public static void collectUserIds(Packet packet, Set<String> userIds) {
        // Non-message packets and messages without a from address are ignored, and the set keeps
        // each id once.
        if (packet instanceof Message && packet.getFrom() != null) {
            String userId = StringUtils.parseResource(packet.getFrom());
            // A from address with no resource part yields nothing to add.
            if (!TextUtils.isEmpty(userId)) {
                userIds.add(userId);
            }
        }
    }

    /**
     * 包的发送时间：数据表单（jabber:x:data）中 sendDate 字段的值，没有时为0
     */
    public static long getSendDate(Packet packet) {
        PacketExtension ext = packet.getExtension("x", "jabber:x:data");
        if (ext instanceof DataForm) {
            for (FormField field : ((DataForm) ext).getFields()) {
                // Only the first sendDate field that has values counts, and its first value is
                // used. For example, " 1500 " trims to 1500.
                if ("sendDate".equals(field.getVariable()) && !field.getValues().isEmpty()) {
                    try {
                        return Long.parseLong(field.getValues().get(0).trim());
                    } catch (NumberFormatException e) {
                        return 0L;
                    }
                }
            }
        }
        return 0L;
    }
}
