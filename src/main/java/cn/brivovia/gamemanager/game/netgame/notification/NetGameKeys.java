package cn.brivovia.gamemanager.game.netgame.notification;

/**
 * 网游通知（礼包、开测、新闻提醒）的一条记录，以及解析礼包订阅数据用到的键名。
 * The first fields follow the columns of the notification table in the order
 * NetGameNotificationDao reads them; the message-box fields are filled from a push message.
 */
public class NetGameKeys {
    public static final String KEY_SUBSCRIBE = "subscribe";
    public static final String KEY_SUBSCRIBE_KEY = "subscribeKey";
    public static final String KEY_SUBSCRIBE_VALUE = "subscribeValue";
    public static final String KEY_GIFT_TYPE = "giftType";

    /** 主键 */
    public int id;
    public int gameId;
    /** 礼包ID或新闻ID */
    public long targetId;
    /** 提醒类型：0 预约礼包发号，1 安装包，2 开测，3 礼包发号 */
    public int alarmType;
    public String gameName;
    public String gameIcon;
    public long alarmTime;
    public String title;
    public int status;
    public long startTime;
    public long endTime;
    public String content;
    public String url;
    /** 关联的登录类型，0 表示不限 */
    public int loginType;
    public String extra;

    /** 消息盒子 */
    public long msgId;
    public String summary;
    public long displayTime;
    public int readState;
    public int messageType;
    public int accountId;
    public int ucId;
    public String iconUrl;
    /** 消息类型ID */
    public int typeId;
    /** 通知栏标签，取消通知时用作通知 id */
    public int notifyTag;
    /** 0 表示弹出通知 */
    public int showType;
    /** 点击通知后的动作 */
    public String action;

    public NetGameKeys() {
    }
}
