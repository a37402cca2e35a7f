package cn.brivovia.im.base.chat;

import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;

import java.util.LinkedList;

/**
 * Flood control of the chat input: with the message control of the dynamic config on
 * ("im_message_control_enable"), at most "im_message_control_number" messages may be sent within
 * "im_message_control_time" milliseconds; a message beyond that is blocked.
 */
public class SendGuard {

    private final LinkedList<Long> sentTimes = new LinkedList<>();

    public synchronized boolean isBlocked(ChatMessage message) {
        DynamicConfigCenter dc = DynamicConfig.getInstance();
        int limit = dc.getInt("im_message_control_number");
        long window = dc.getLong("im_message_control_time");
        if (!dc.getBoolean("im_message_control_enable") || limit <= 0 || window <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        while (!sentTimes.isEmpty() && now - sentTimes.getFirst() > window) {
            sentTimes.removeFirst();
        }
        if (sentTimes.size() >= limit) {
            return true;
        }
        sentTimes.addLast(now);
        return false;
    }
}
