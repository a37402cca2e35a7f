package cn.brivovia.gamemanager.modules.notification.model;

import java.util.HashMap;

import cn.brivovia.gamemanager.modules.notification.storage.NotifyPayload;

/**
 * 一条待显示的通知：展示内容（NotifyPayload）加上通知 id、分类、提醒时间与显示状态。
 */
public class NotificationItem extends NotifyPayload {

    public int id;
    /** 系统通知 id，也用作点击 PendingIntent 的 request code */
    public int notifyId;
    public int msgId;
    public String sceneId;

    /** 分类：type/subType/index/offset 组成固定通知 id；mode 为 1 时按 msgId 分配 */
    public int type;
    public int subType;
    public int index;
    public int offset;
    public int mode;

    public String buttonText;

    /** 未读数；大于 0 且有 cancelTag 时，用户划掉通知会回报 */
    public int unreadCount;
    public String cancelTag;

    public int gameId;
    public long targetId;
    public int alarmType;
    public long giftTime;

    /** 有效时长（毫秒）与定时提醒时间（毫秒，绝对时间，0 为不定时） */
    public long validTime;
    public long notifyTime;
    /** 0 等待定时，1 已显示，2 已过期 */
    public int state;

    public NotificationItem() {
    }

    /** Id of the shown system notification and its tap target, for notices built in place. */
    public int notificationId;
    public String targetUrl;

    /**
     * A notice built in place (not from the notification list): category, texts, target and
     * times, with icon, image and the extra data passed to the tap target.
     */
    public NotificationItem(int type, int subType, String title, String content, long createTime, String jumpUrl,
                            int state, long notifyTime, long validTime, String iconUrl, String imageUrl, String extra) {
        this.type = type;
        this.subType = subType;
        this.title = title;
        this.content = content;
        this.createTime = createTime;
        this.jumpUrl = jumpUrl;
        this.state = state;
        this.notifyTime = notifyTime;
        this.validTime = validTime;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.extra = extra;
    }

    public String getExtraData() {
        return extra;
    }

    /** 点击/取消时上报的统计参数 */
    public HashMap<String, String> getStatMap() {
        HashMap<String, String> statMap = new HashMap<>();
        statMap.put("k1", String.valueOf(msgId));
        statMap.put("k3", String.valueOf(createTime));
        statMap.put("k7", String.valueOf(type));
        return statMap;
    }

    /** 仍在有效期内：有效期从提醒时间（未定时则从创建时间）起算 validTime 毫秒 */
    public boolean isAvailable() {
        long start = notifyTime > 0 ? notifyTime : createTime;
        return start <= 0 || System.currentTimeMillis() <= start + validTime;
    }

    /** 未设定提醒时间的通知收到即显示 */
    public boolean shouldShowImmediately() {
        return notifyTime <= 0;
    }
}
