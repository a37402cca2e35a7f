/*
 * Collects the string constants that tag requests, page jumps, notification targets and launch
 * flags. It also holds PULLUP_ACTION, whose value is a package-qualified action name rather than a
 * short key. Most values are lowercase snake case, while EXIT_KEY and SHARE_INFO use other forms.
 * No two constants share a value, so a stored string maps back to exactly one constant.
 */
package cn.brivovia.gamemanager.intent;

/**
 * Holds only static final strings and no state. Instances are never needed, and values can be read
 * as IntentKeys.NAME.
 */
public class IntentKeys {
    /**
     * 请求键
     */
    public static final String REQUEST_KEY = "request";

    /**
     * 跳转到”我的游戏“下载列表页
     */
    public static final String JUMP_TO_MY_GAMES_DOWNLOAD_PAGE_KEY = "request_jump_to_my_games_download_page";

    /**
     * 请求GSF详情
     */
    public static final String GSF_DETAIL_KEY = "request_gsf_detail";

    /**
     * 论坛-设置
     */
    public static final String FORUM_SETTING_KEY = "request_forum_setting";

    /**
     * 论坛-信息列表
     */
    public static final String FORUM_MSG_LIST_KEY = "request_forum_msg_list";

    /**
     * 公会消息跳转到公会首页
     */
    public static final String GUILD_NOTIFICATIONS_JUMP_TO_GUILD_INDEX_PAGE = "guild_notifications_jump_to_guild_index_page";

    /**
     * 跳转到主页的args参数
     */
    public static final String TO_MAIN_ARGS = "to_main_args";

    /**
     * 消息通知：群聊，消息列表页跳到聊天页面
     */
    public static final String IM_NOTIFICATION_GROUP_CHAT_JUMP_FROM_LIST_PAGE_TO_CHAT_PAGE =
            "im_notification_group_chat_jump_from_list_page_to_chat_page";

    /**
     * 消息通知：私聊，消息列表页跳到聊天页面
     */
    public static final String IM_NOTIFICATION_SINGLE_CHAT_JUMP_FROM_LIST_PAGE_TO_CHAT_PAGE =
            "im_notification_single_chat_jump_from_list_page_to_chat_page";

    /**
     * 消息通知：发送失败，消息列表页
     */
    public static final String IM_NOTIFICATION_SEND_FAIL_JUMP_TO_LIST_PAGE =
            "im_notification_send_fail_jump_to_list_page";

    /**
     * 消息通知：群聊，请求验证详情页
     */
    public static final String IM_NOTIFICATION_JUMP_TO_GROUP_VERIFY =
            "im_notification_jump_to_group_verify";

    /**
     * 消息通知：私聊，请求验证详情页
     */
    public static final String IM_NOTIFICATION_JUMP_TO_PRIVATE_VERIFY =
            "im_notification_jump_to_private_verify";

    /**
     * 跳转到群聊消息列表页
     */
    public static final String IM_NOTIFICATION_GROUP_CHAT_JUMP_TO_LIST_PAGE =
            "im_notification_group_chat_jump_to_list_page";

    /**
     * 跳转到私聊消息列表页
     */
    public static final String IM_NOTIFICATION_SINGLE_CHAT_JUMP_TO_LIST_PAGE =
            "im_notification_single_chat_jump_to_list_page";

    /**
     * 消息通知：公众号，消息列表页跳到聊天页面
     */
    public static final String IM_NOTIFICATIONS_PUBLIC_ACCOUNT_JUMP_FROM_LIST_PAGE_TO_CHAT_PAGE =
            "im_notifications_public_account_jump_from_list_page_to_chat_page";

    /**
     * 退出
     */
    public static final String EXIT_KEY = "EXIT";

    /**
     * 来自主页
     */
    public static final String FROM_MAIN_ACTIVITY = "from_main_activity";

    /**
     * 拉起
     */
    public static final String PULLUP_ACTION = "cn.brivovia.gamemanager.action.PULLUP";

    /**
     * 分享信息
     */
    public static final String SHARE_INFO = "shareInfo";

    /**
     * 直播间
     */
    public static final String LIVE_ROOM_PAGE = "live_room_page";
    //url跳转到SDK分享
    public static final String INTENT_SDK_SHARE = "intent_sdk_share";

    /**
     * 跳过闪屏页
     */
    public static final String SKIP_SPLASH = "skip_splash";

    /**
     * 跳过首页
     */
    public static final String SKIP_HOME = "skip_home";

    /**
     * Its value, "pullup_from", differs from PULLUP_ACTION, so the two cannot be confused when
     * compared as strings.
     */
    public static final String PULLUP_FROM = "pullup_from";

}
