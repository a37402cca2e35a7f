package cn.brivovia.im.biz.chat.adapter.item;

import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.TextView;

import cn.brivovia.im.base.chat.pojo.ChatMessage;

/**
 * The time above a group of messages: the time of day for today, else date and time.
 */
public class TimestampChatItem extends SystemTextChatItem {

    @Override
    protected CharSequence getText(TextView view, ChatMessage message) {
        long time = message.getTimestamp();
        if (DateUtils.isToday(time)) {
            return DateFormat.format("HH:mm", time);
        }
        return DateFormat.format("yyyy-MM-dd HH:mm", time);
    }
}
