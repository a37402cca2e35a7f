package cn.brivovia.gamemanager.modules.notification;

/**
 * 消息模块对外暴露的命令字符串
 */
public class NotifyCommands {

    /**
     * 获取通知列表
     */
    public static final String COMMAND_GET_NOTICE_LIST = "message_get_notice_list_cmd";

    /**
     * 获取通知列表文本
     */
    public static final String TEXT_GET_NOTICE_LIST = "message_get_notice_list_text";

    /**
     * 处理预约、礼包推送消息
     */
    public static final String COMMAND_HANDLE_BOOK_GIFT = "message_handle_book_gift_msg";

    /**
     * 显示关注类消息
     */
    public static final String COMMAND_SHOW_FOLLOW_MESSAGE = "command_show_follow_message";
}
