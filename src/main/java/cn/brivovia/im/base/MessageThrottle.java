/*
 * Decides, per target id, whether an incoming push message should raise a notification, using the
 * push options' interval and a map of the last time each target was marked. A message passes when
 * the IM client reports status 1 for it or when its target was marked within the interval. Marking
 * only records a time when the target is outside the interval, so a window starts at its first
 * mark and is not extended by messages that arrive inside it.
 */
package cn.brivovia.im.base;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.brivovia.im.push.PushOptions;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.push.PushClientHolder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 控制推送时的频率
 */
public class MessageThrottle {

    public static final int NOTIFY_TYPE = 1001;

    private PushOptions pushConfig;

    /** 上次发送消息时间 */
    private ConcurrentHashMap<Long, Long> lastSentTimes = new ConcurrentHashMap<>();

    public MessageThrottle(Context mContext) {
        // Push options are read once here; later changes to the client's options are not seen.
        pushConfig = PushClientHolder.getInstance().getPushClient().getPushOptions();
    }

    /**
     * 距离上次记录的时间是否仍在推送间隔内
     *
     * @param targetId 目标ID
     */
    private boolean isThrottled(@NonNull long targetId) {
        boolean isGuage = false;
        // 如果不存在，说明距离上次通知已到达设定值
        if (lastSentTimes.containsKey(targetId)) {
            // Example: interval 3000 ms, marked at 10000, now 12500 gives 2500 <= 3000, so the
            // target is throttled; at 13500 it is not.
            isGuage = System.currentTimeMillis() - lastSentTimes.get(targetId) <= pushConfig.intervalMs;
        }
        return isGuage;
    }

    /**
     * 记录该目标的通知时间
     *
     * @param targetId 目标ID
     */
    private void markSent(@NonNull long targetId) {
        if (!isThrottled(targetId)) {
            lastSentTimes.put(targetId, System.currentTimeMillis());
        }
    }

    /**
     * 清除该目标的发送记录
     *
     * @param targetId 目标ID
     */
    private void clearThrottle(@NonNull long targetId) {
        if (isThrottled(targetId)) {
            lastSentTimes.remove(targetId);
        }
    }

    /**
     * 判断收到的消息是否需要通知
     *
     * @param messageInfo 消息
     */
    public boolean shouldNotify(MessageInfo messageInfo) {
        int messageStatus = PushClientHolder.getInstance().getImClient().getMessageStatus(messageInfo);
        boolean isGuage = isThrottled(messageInfo.getTargetId());
        NgLog.d("messageStatus=%s isGuage=%s", messageStatus, isGuage);
        if (messageStatus == 1 || isGuage) {
            // 开始计时间隔
            markSent(messageInfo.getTargetId());
            return true;
        }
        clearThrottle(messageInfo.getTargetId());
        return false;
    }

}
