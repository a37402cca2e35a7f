/*
 * Holds constants for push message handling: the payload type value that BoxPushMsgObserver
 * matches, count limits, four statistic type codes and string keys.
 */
package cn.brivovia.message.push;

public class PushMsgConfig {

    public static final String MESSAGE_TYPE_BOX = "001";
    public static final int MAX_PUSH_MSG_COUNT = 10;
    public static final int MAX_DB_MSG_COUNT = 10;

    /**
     * Consecutive codes 1 to 4; each value must stay distinct from the others.
     */
    public static final int STAT_TYPE_REACH = 1;
    public static final int STAT_TYPE_SHOW = 2;
    public static final int STAT_TYPE_CLICK = 3;
    public static final int STAT_TYPE_THIRD_CLICK = 4;

    public static final String KEY_PUSHMSG_MAX = "pushmsg_max";
    public static final String KEY_PUSHMSG_APPOPS = "pushmsg_appops";

    public static final String KEY_PUSHMSG_REACH = "pushmsg_reach";
    public static final String KEY_PUSHMSG_SHOW = "pushmsg_show";
    public static final String KEY_PUSHMSG_CLICK = "pushmsg_click";
    public static final String KEY_PUSHMSG_THIRD_CLICK = "pushmsg_third_click";
    public static final String KEY_PUSHMSG_THIRD_OPEN = "pushmsg_third_open";

}
