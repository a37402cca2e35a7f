/*
 * Holds the string constants that the message box code shares: fragment class names, event action
 * names, keys for extras and message JSON fields, and the action the notification receiver listens
 * for. Each group is a nested final class of static constants, so callers refer to a value as
 * BoxMsgConstants.Group.NAME.
 */
package cn.brivovia.message.push;

/**
 * 消息盒子常量类<br>
 */
public final class BoxMsgConstants {

    /**
     * Private, so the holder class cannot be instantiated and only its static members are used.
     */
    private BoxMsgConstants() {
    }

    public static final class FragmentNames {

        /**
         * Fully qualified fragment class names, kept as plain strings rather than class
         * references.
         */
        public static final String MESSAGE_CENTER_FRAGMENT = "cn.brivovia.message.fragment.MessageCenterFragment";

        public static final String MESSAGE_SETTINGS_FRAGMENT = "cn.brivovia.message.fragment.MessageSettingsFragment";
    }

    /**
     * 消息事件定义
     */
    public static final class MessageEvents {

        /**
         * 消息中心的状态变更
         */
        public static final String MESSAGE_CENTER_STATUS_ACTION = "message_center_status_change";

        public static final String UNREAD_COUNT_CHANGE_ACTION = "bx_unread_count_change";

        private MessageEvents() {
        }
    }

    /**
     * 消息数据设置及更新事件
     */
    public static final class CountEvents {

        /**
         * 获取未读消息数的变更事件
         */
        public static final String GET_UNREAD_COUNT_SET_ACTION = "bx_get_unread_count_set";


        /**
         * 更新消息未读数的事件
         */
        public static final String UPDATE_UNREAD_COUNT_ACTION = "bx_update_unread_count";

        // agoo消息回调
        public static final String AGOO_PUSH_MESSAGE_ACTION = "bx_agoo_push_message";

        private CountEvents() {
        }
    }

    public static final class BoxExtraKeys {

        public static final String TOTAL_UNREAD_COUNT = "bx_total_unread_count";

        public static final String CHECK_RED_POINT = "bx_check_red_point";

        public static final String SHOW_RED_POINT = "bx_show_red_point";

        public static final String AGOO_MESSAGE_TYPE = "bx_agoo_message_type";

        public static final String AGOO_MESSAGE_DATA = "bx_agoo_message_data";

        public static final String TAB_INDEX = "tab_index";

        public static final String MSG_TYPE = "bx_msg_type";
        public static final String MSG_ID = "bx_msg_id";
        public static final String MSG_TIME = "bx_msg_time";
        public static final String MSG_CHANNEL = "bx_msg_channel";
        //message读的json data中的字段
        public static final String JSON_MSG_TYPE = "msgType";
        public static final String JSON_MSG_ID = "msgId";
        public static final String JSON_MSG_TIME = "msgTime";

        private BoxExtraKeys() {
        }
    }

    public static final class ReceiverActions {
        static final String PREFIX = "cn.brivovia.modules.message.BoxMsgNotificationBroadcastReceiver.";

        /**
         * PREFIX and the suffix are both constants, so the concatenation is itself a compile-time
         * constant. That is what lets BoxMsgNotificationBroadcastReceiver use it as a switch case
         * label.
         */
        public static final String CANCEL_BY_USER_ACTION = PREFIX + "cancel_by_user";

        private ReceiverActions() {
        }
    }
}
