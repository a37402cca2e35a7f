/*
 * Groups message-center string constants into nested holder classes: event names, bridge action
 * names, keys for values passed with them, fragment class names and a notification action. Private
 * constructors stop the outer class and most holders from being instantiated; MessageFragments
 * declares no constructor.
 */
package cn.brivovia.modules.message;

/**
 * 消息中心有关的常量
 */
public final class MessageConstants {
    private MessageConstants() {
    }

    /**
     * 消息中心有关的事件
     */
    public static final class MessageCenterEvents {
        private MessageCenterEvents() {
        }

        public static final String messageCenterStatusChange = "message_center_status_change";
        public static final String unreadCountChange = "bx_unread_count_change";
    }

    public static final class BxBridgeActions {
        private BxBridgeActions() {
        }

        public final static String getUnreadCountSet = "bx_get_unread_count_set";
        public final static String updateUnreadCount = "bx_update_unread_count";
        public static final String agooPushMessage = "bx_agoo_push_message";
    }

    public static final class BxMessageKeys {

        private BxMessageKeys() {
        }

        /**
         * Keys for values carried alongside the bridge actions. A sender and a receiver match only
         * if both use the same text.
         */
        public static final String totalUnreadCount = "bx_total_unread_count";
        public static final String checkRedPoint = "bx_check_red_point";
        public static final String showRedPoint = "bx_show_red_point";
        public static final String agooMessageType = "bx_agoo_message_type";
        public static final String agooMessageData = "bx_agoo_message_data";

        public static final String tabIndex = "tab_index";
        public static final String bxMsgType = "bx_msg_type";
        public static final String bxMsgId = "bx_msg_id";
        public static final String bxMsgTime = "bx_msg_time";
        public static final String bxMsgChannel = "bx_msg_channel";

        public static final String msgTypeParam = "msgType";
        public static final String msgIdParam = "msgId";
        public static final String msgTimeParam = "msgTime";
    }

    /**
     * 消息可能用到的Fragment的名字（包括消息中心、消息设置）
     */
    public static final class MessageFragments {
        /**
         * These are fully qualified class names stored as strings, so the compiler does not check
         * them; moving or renaming those classes requires updating these values.
         */
        public static final String messageCenterFragment = "cn.brivovia.message.fragment.MessageCenterFragment";
        public static final String messageSettingsFragment = "cn.brivovia.message.fragment.MessageSettingsFragment";
    }

    /**
     * BoxMsg消息通知相关的常量
     */
    public static final class BoxMsgNotification {
        private BoxMsgNotification() {
        }

        /**
         * Package-private, so only code in cn.brivovia.modules.message can read the prefix.
         * cancelByUserAction is a compile-time constant: the prefix followed by "cancel_by_user".
         */
        static final String receiverPrefix = "cn.brivovia.modules.message.BoxMsgNotificationBroadcastReceiver.";
        public static final String cancelByUserAction = receiverPrefix + "cancel_by_user";
    }
}
