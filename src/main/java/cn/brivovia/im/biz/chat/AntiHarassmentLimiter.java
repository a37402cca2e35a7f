/*
 * Decides whether an incoming burst of chat messages counts as "too many" and limits how often the
 * warning about it appears. isTooManyMessages checks a received count and a list of new messages.
 * shouldShowTip then checks a last-shown time shared by all chats and a per-chat show counter,
 * both kept in a private SharedPreferences file, and records a show each time it returns true.
 */
package cn.brivovia.im.biz.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import cn.brivovia.im.push.model.message.MessageInfo;

import java.util.List;

/**
 * 处理消息过多的防骚扰判断
 */
public class AntiHarassmentLimiter {

    public static final int MAX_MESSAGES = 50; // 最多50条消息
    public static final int BURST_THRESHOLD = 11; // 时间窗口内超过该条数即视为过多
    public static final long MAX_TIME_WINDOW_MS = 60000L; // 时间窗口为一分钟
    public static final long LAST_SHOW_INTERVAL_MS = 889032704L; // 两次显示消息过多警告的最短间隔

    public static final int MAX_SHOWS = 3; // 最多同一对象显示3次

    public static final String PREF_NAME = "pref_anti_msg_too_much";
    public static final String KEY_LAST_SHOW_TIME = "key_anti_msg_too_much_last_show_time";

    /**
     * 判断收到的消息是否过多，当消息多于50条，或一分钟内消息多于11条时，提示用户
     * 消息太多，请注意休息
     */
    public static boolean isTooManyMessages(int messageRecv, @NonNull List<MessageInfo> newMessages) {
        // A total above 50 returns true at once, without looking at the list.
        if (messageRecv > MAX_MESSAGES) {
            return true;
        }

        long startTime = 0;
        int newMsgCount = 0;

        final int count = newMessages.size();
        for (int i = 0; i < count; i++) {
            MessageInfo message = newMessages.get(i);
            // Only messages in state 1024 are counted; other messages neither count nor set the
            // window start.
            if (message.getMessageState() == 1024) {
                newMsgCount++;
                // The window starts at the first counted message and does not slide. Example: if
                // twelve counted messages all fall within 60000 ms of the first, newMsgCount
                // reaches 12, which is above 11, so the twelfth message returns true.
                if (startTime == 0) {
                    startTime = message.getTimestamp();
                }
                if (message.getTimestamp() - startTime < MAX_TIME_WINDOW_MS && newMsgCount > BURST_THRESHOLD) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 是否应该展示“消息太多，请注意休息的tips”（距上次展示时间过短不展示，同一对象累计展示3次以上不展示）
     *
     * @return false：不展示 true：展示
     */
    public static boolean shouldShowTip(Context context, long targetId, int bizType) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        long lastShowTime = prefs.getLong(KEY_LAST_SHOW_TIME, 0);
        // The last-shown time is one value for all chats, so a warning in any chat suppresses it
        // in every other chat for this interval.
        if (lastShowTime != 0 && System.currentTimeMillis() - lastShowTime <= LAST_SHOW_INTERVAL_MS) {
            return false;// 距上次显示时间过短，不再显示
        }

        // Per-chat counter key; for example, bizType 1 and targetId 42 give "1#42".
        String key = bizType + "#" + targetId;
        int shown = prefs.getInt(key, 0);
        if (shown < MAX_SHOWS) {
            // commit() writes synchronously, so the time and count are stored before true is
            // returned; the counter grows only when the warning is shown.
            prefs.edit().putLong(KEY_LAST_SHOW_TIME, System.currentTimeMillis()).putInt(key, shown + 1).commit();
            return true;
        }

        return false;
    }

}
