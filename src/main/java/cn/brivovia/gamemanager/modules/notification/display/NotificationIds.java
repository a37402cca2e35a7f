/*
 * Declares one fixed int ID per kind of notification. The values are distinct, so when they are
 * passed as the ID to Android's notify, a notification of one kind never replaces a notification
 * of another kind.
 */
package cn.brivovia.gamemanager.modules.notification.display;

public class NotificationIds {
    /**
     * 各种通知的ID
     */

    /**
     * 基本信息通知
     */
    public static final int NOTIFICATION_ID_BASIC_INFO = 1008620;
    /**
     * 礼包预约提醒
     */
    public static final int NOTIFICATION_ID_GIFT_RESERVE = 1008660;
    /**
     * 游戏新闻订阅提醒
     */
    public static final int NOTIFICATION_ID_GAME_NEWS = 1008670;
    /**
     * 开服提醒
     */
    public static final int NOTIFICATION_ID_SERVER_OPEN = 1008680;
    /**
     * 官方消息
     */
    public static final int NOTIFICATION_ID_OFFICIAL_MESSAGE = 1009690;
    /**
     * 游戏推荐
     */
    public static final int NOTIFICATION_ID_GAME_RECOMMEND = 1009700;
}
