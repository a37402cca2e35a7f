/*
 * Holds one notification as plain public fields. The full constructor fills it from a
 * notifications_tb row, as NotifyDbVersions.read does, and derives typeKey and notifyId from the
 * ids. The no-argument constructor leaves every field at its default, for callers that set fields
 * one by one.
 */
package cn.brivovia.gamemanager.notify;

/**
 * 一条通知：通知中心下发的消息（存于 notifications_tb），或关注游戏、论坛等本地生成的通知
 */
public class NotificationRecord {
    /** 消息编号（表中 code 列） */
    public int msgId;
    /** 消息类型（表中 type 列） */
    public int typeId;
    public String typeKey;
    public String title;
    /** 摘要（表中 content 列） */
    public String summary;
    /** 论坛等消息的正文 */
    public String content;
    /** 显示时间，毫秒 */
    public long displayTime;
    /** 点击后的目标地址（表中 url 列） */
    public String targetLocation;
    public String url;
    /** 0 未处理，其余见 NotificationsPushService 的 NOTIFICATIONS_STATUS_* */
    public int status;
    public long validStartTime;
    public long validEndTime;
    /** 每天显示的起止时刻，"HH:mm:ss" */
    public String showStartTime;
    public String showEndTime;
    public String iconUrl;
    public String btnText;
    public String msgImgUrl;

    /** 状态栏通知的 id */
    public int notifyId;
    /** 作为 PendingIntent 请求码的 id */
    public int notificationId;
    public int gameId;
    public int ucId;
    public int forumId;

    public int jumpType;
    public String jumpTarget;
    public String jumpExtra;
    public String jumpFlag;

    public NotificationRecord() {
    }

    /**
     * Shorter form for rows with no button text or message image; it delegates with btnText and
     * msgImgUrl set to null.
     */
    public NotificationRecord(int msgId, int typeId, String title, String summary, long displayTime, String targetLocation,
                              int status, long validStartTime, long validEndTime, String showStartTime, String showEndTime,
                              String iconUrl) {
        this(msgId, typeId, title, summary, displayTime, targetLocation, status, validStartTime, validEndTime, showStartTime,
                showEndTime, iconUrl, null, null);
    }

    public NotificationRecord(int msgId, int typeId, String title, String summary, long displayTime, String targetLocation,
                              int status, long validStartTime, long validEndTime, String showStartTime, String showEndTime,
                              String iconUrl, String btnText, String msgImgUrl) {
        this.msgId = msgId;
        this.typeId = typeId;
        // typeKey is the decimal text of typeId, so typeId 7 gives "7". It is not kept in step if
        // typeId is changed later.
        this.typeKey = String.valueOf(typeId);
        this.title = title;
        this.summary = summary;
        this.displayTime = displayTime;
        this.targetLocation = targetLocation;
        this.status = status;
        this.validStartTime = validStartTime;
        this.validEndTime = validEndTime;
        this.showStartTime = showStartTime;
        this.showEndTime = showEndTime;
        this.iconUrl = iconUrl;
        this.btnText = btnText;
        this.msgImgUrl = msgImgUrl;
        // The status-bar id starts equal to the message number. notificationId is not set here and
        // stays 0.
        this.notifyId = msgId;
    }

    @Override
    public String toString() {
        return "NotificationRecord{msgId=" + msgId + ", typeId=" + typeId + ", title=" + title + ", status=" + status + "}";
    }
}
