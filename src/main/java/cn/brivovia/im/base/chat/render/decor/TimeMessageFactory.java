/*
 * Decides when a timestamp divider message goes between chat messages and keeps the timestamp of
 * the last divider as state; reset clears it, so the next message starts a new divider.
 */
package cn.brivovia.im.base.chat.render.decor;

import android.support.annotation.Nullable;

import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.push.model.message.MessageInfo;

public class TimeMessageFactory {

    public final static int TIME_INTERVAL = 3 * 60 * 1000 + 1;

    private long lastTimestamp = 0;

    /**
     * 每次间隔超过3分钟及以上则返回一个时间类消息
     * @param current 当前的消息
     */
    public @Nullable ChatMessage createTimeMessage(MessageInfo current) {
        if (current == null || current.getTimestamp() <= 0) {
            return null;
        }

        // TIME_INTERVAL is 180001 ms. With the last divider at 1000000, a message at 1180001 gets
        // no divider and one at 1180002 gets one. abs applies the same gap to older messages.
        if (lastTimestamp != 0 && Math.abs(current.getTimestamp() - lastTimestamp) <= TIME_INTERVAL) {
            return null;
        }

        lastTimestamp = current.getTimestamp();
        ChatMessage data = new ChatMessage();
        data.setIndex(Integer.MAX_VALUE);
        data.setTimestamp(lastTimestamp);
        data.setOwner(true);
        data.setContentType(6);
        return data;
    }

    public void reset() {
        lastTimestamp = 0;
    }

}
