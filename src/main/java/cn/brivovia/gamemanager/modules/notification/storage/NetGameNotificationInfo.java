/*
 * Holds one stored gift or news reminder row and converts between it and the other notification
 * models. fromPushMessage fills a new instance from a PushMessage and the account logged in now.
 * toModel copies the fields the builders render into a NotificationItem. NotificationStore reads
 * these rows back to schedule or cancel reminders by rowId and giftTime.
 */
package cn.brivovia.gamemanager.modules.notification.storage;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.notification.PushMessage;
import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.library.util.DateUtil;

/**
 * 游戏礼包推送的通知栏通知
 */
public class NetGameNotificationInfo extends NotifyPayload {

    public static String KEY_GAME_ID = "gameId";
    public static String KEY_MSG = "msg";
    public static String KEY_TITLE = "title";
    public static String KEY_BODY = "body";
    public static String KEY_PRE_GET_TIME = "preGetTime";
    public static String KEY_STATE = "state";
    /**
     * 主键
     */
    public int rowId;
    /**
     * 游戏的ID
     */
    public int gameId;
    /**
     * 礼包ID，或者新闻ID
     */
    public long targetId;
    /**
     * 通知的类型，发新闻还是发礼包的通知
     */
    public int alarmType;

    /**
     * 图标URL
     */
    public String iconUrl;

    /**
     * 可预约礼包的开放时间
     */
    public long giftTime;

    /**
     * 是否是预约礼包,0：非预约包，1：预约包
     */
    public int state;

    /**
     * 展示时段（开始、结束）
     */
    public String showStart;
    public String showEnd;

    /**
     * 关联的账号，0 表示未关联账号
     */
    public int uid;

    /**
     * Leaves every field at its default value, 0 or null, for fromPushMessage to fill.
     */
    public NetGameNotificationInfo() {
    }

    /**
     * The argument names differ from the fields they feed: senceId becomes targetId, getGiftTime
     * giftTime, url jumpUrl, validStart createTime and validEnd updateTime; uid and iconUrl are
     * left unset.
     */
    public NetGameNotificationInfo(int _id, int gameId, long senceId, int alarmType, String title, String content, long getGiftTime, String url, int state,
                                   long validStart, long validEnd, String showStart, String showEnd) {
        super();
        this.rowId = _id;
        this.gameId = gameId;
        this.targetId = senceId;
        this.alarmType = alarmType;
        this.title = title;
        this.content = content;
        this.giftTime = getGiftTime;
        this.jumpUrl = url;
        // The state argument goes into the inherited status field, so the state field keeps 0.
        this.status = state;
        this.createTime = validStart;
        this.updateTime = validEnd;
        this.showStart = showStart;
        this.showEnd = showEnd;
    }

    @Override
    public String toString() {
        // The labels follow the constructor's argument names, so createTime prints as validStart
        // and updateTime as validEnd.
        return "NetGameNotificationInfo [_id=" + rowId + ", gameId=" + gameId + ", targetId=" + targetId
                + ", alarmType=" + alarmType + ", title=" + title + ", content=" + content
                + ", getGiftTime=" + giftTime + ", url=" + jumpUrl + ", status=" + status
                + ", validStart=" + createTime + ", validEnd=" + updateTime + ", showStart="
                + showStart + ", showEnd=" + showEnd + "]";
    }

    public static NetGameNotificationInfo fromPushMessage(PushMessage model) {
        // rowId is not set here and stays 0.
        NetGameNotificationInfo info = new NetGameNotificationInfo();
        info.targetId = Long.valueOf(model.id);
        info.gameId = model.gameId;
        info.title = model.title;
        info.content = model.summary;
        info.giftTime = DateUtil.parseDateTimeMillis(model.displayTime);
        info.state = model.state;
        // Reminders built from a push message always use alarmType 0.
        info.alarmType = 0;
        // Binds the reminder to the current account; NotificationStore.rescheduleAll later
        // schedules it only for that account or when uid is 0.
        info.uid = AccountFacade.getService().getUid();
        // Example: id 42 and gameId 7 give
        // /gift/detail.html?sceneId=42&gameId=7&pagetype=game_article.
        info.jumpUrl = "/gift/detail.html?sceneId=" + model.id + "&gameId=" + model.gameId + "&pagetype=game_article";
        info.iconUrl = model.iconUrl;
        return info;
    }

    public static NotificationItem toModel(NetGameNotificationInfo info) {
        // state, uid, iconUrl, showStart, showEnd and updateTime are not copied, and imageUrl is
        // never set here.
        NotificationItem notificationItem = new NotificationItem();
        notificationItem.notifyType = info.notifyType;
        notificationItem.jumpUrl = info.jumpUrl;
        notificationItem.title = info.title;
        notificationItem.content = info.content;
        notificationItem.id = info.rowId;
        // Both id and notifyId take rowId; notifyId is the request code DefaultNotificationBuilder
        // uses for the tap PendingIntent, and rowId is also the key NotificationStore schedules
        // and cancels by.
        notificationItem.notifyId = info.rowId;
        notificationItem.alarmType = info.alarmType;
        notificationItem.giftTime = info.giftTime;
        notificationItem.createTime = info.createTime;
        notificationItem.targetId = info.targetId;
        notificationItem.gameId = info.gameId;
        notificationItem.extra = info.extra;
        return notificationItem;
    }
}
