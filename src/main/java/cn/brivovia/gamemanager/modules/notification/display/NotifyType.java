package cn.brivovia.gamemanager.modules.notification.display;

public class NotifyType {
    /**
     * 通知分类
     * <p>
     * 0---活动详情类
     * <p>
     * 1---礼包跳转URL类
     * <p>
     * 2.---为APP跳转URL类 这三类的UI显示是一样的，唯一的不同是点击后的跳转不同
     */

    public static final int TYPE_ACTIVITY_DETAIL = 0;

    /**
     * All three types share one layout and differ only in where a click leads.
     */
    public static final int TYPE_GIFT_URL = 1;

    public static final int TYPE_APP_URL = 2;
}
