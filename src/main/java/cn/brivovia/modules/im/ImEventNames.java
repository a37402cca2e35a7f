/*
 * Names the events the IM module posts or listens for: group notification counts, group creation,
 * joining and quitting, new and changed messages, group details, game picks, public account
 * subscription and page closing. Values are bare strings, so constants with equal text name the
 * same event.
 */
package cn.brivovia.modules.im;

public class ImEventNames {

    public static final String IM_GROUP_NOTIFICATION_COUNT_CHANGED = "im_group_notification_count_changed"; //群通知数量改变
    /**
     * IM_GROUP_CREATED and IM_CREATE_GROUP_SUCCESS below are different strings for group creation.
     */
    public static final String IM_GROUP_CREATED = "im_group_created"; //建群成功

    //建群并更新群头像
    public static final String POLLEN_CREATE_GROUP_AND_UPDATE_GROUP_LOGO = "pollen_create_group_and_update_group_logo";

    public static final String IM_SHARE_SUCCESS = "im_share_success";

    public static final String IM_GAME_LAUNCHED = "im_game_launched";

    /**
     * Same text as IM_SHARE_SUCCESS, so the two constants are one event under two names.
     */
    public static final String IM_SHARE_SUCCESS_ALT = "im_share_success";

    public static final String IM_FIRST_LOGIN_AND_HAVE_RECOMMEND_GAME_GROUP = "im_first_login_and_have_recommend_game_group";

    public static final String IM_HAVE_BEEN_SHOWN_GROUP_GUIDE_LAYER = "im_have_been_shown_group_guide_layer";

    public static final String IM_MSG_LISTENER_ON_NEW_MSG = "im_msg_listener_on_new_msg";

    public static final String IM_MSG_LISTENER_ON_MSG_STATUS_CHANGE = "im_msg_listener_on_msg_status_change";

    /**
     * Ends in "changed", unlike the "im_group_list_change" sent by
     * ImChangeNotifier.notifyGroupListChanged, so the two are separate names.
     */
    public static final String IM_GROUP_LIST_CHANGED = "im_group_list_changed";

    public static final String IM_JOIND_GROUP_SUCCESS = "im_joind_group_success"; // IM 加群成功

    /**
     * Distinct text from IM_GROUP_QUIT_GROUP_SUCCESS below, so quitting a group has two separate
     * event names.
     */
    public static final String IM_QUIT_GROUP_SUCCESS = "im_quit_group_success"; // IM 退群成功

    public static final String IM_CREATE_GROUP_SUCCESS = "im_create_group_success"; // IM 创建群成功
    public static final String IM_GROUP_NOTIFICATION_HANDLED = "im_group_notification_handled";
    public static final String IM_GROUP_NOTIFICATION_RECEIVED = "im_group_notification_received";
    public static final String IM_BLOCK_CONFIG_CHANGED = "im_block_config_changed";
    public static final String IM_GROUP_NOTIFICATION_UNREAD_COUNT_UPDATED = "im_group_notification_unread_count_updated";
    public static final String IM_GROUP_UPDATE_INFO = "im_group_update_info";
    public static final String IM_MESSAGE_CLEARED = "im_message_cleared";
    public static final String IM_DELETE_ONE_MESSAGE = "im_delete_one_message";
    public static final String IM_GROUP_QUIT_GROUP_SUCCESS = "im_group_quit_group_success";
    /**
     * Same text as the notification that ImChangeNotifier.notifyFriendListChanged sends; it is the
     * only one of that class's names repeated here.
     */
    public static final String IM_FRIEND_LIST_CHANGE = "im_friend_list_change";
    /**
     * These two have no im_ prefix, in either the constant or the text.
     */
    public static final String GROUP_CARD_CHANGED = "group_card_changed";
    public static final String GROUP_MEMBER_LIST_CHANGED = "group_member_list_changed";
    public static final String IM_GROUP_PICK_GAME_FINISHED = "im_group_pick_game_finished"; //选绑完游戏
    public static final String GUILD_PICK_GAME_FOR_GROUP = "guild_pick_game_for_group";//公会群
    public static final String IM_PICK_GAME_CANCELED = "im_pick_game_canceled";//撤绑
    public static final String IM_GROUP_SUMMARY_UPDATE = "im_group_summary_update";//群简介更新
    public static final String IM_UNREAD_MSG_CHANGED = "im_unread_msg_changed";//会话列表小红点更新
    public static final String IM_GROUP_ANNOUNCEMENT_UPDATE = "im_group_announcement_update";//群公告更新
    public static final String IM_FORCE_CLOSE = "im_force_close";
    /**
     * Both public account events share their text with the subscribe and unsubscribe commands in
     * ImCommandNames, though here the constants end in _EVENT.
     */
    public static final String IM_UNSUBSCRIBE_PUBLIC_ACCOUNT_EVENT = "im_unsubscribe_public_account"; //取消关注公众号监听
    public static final String IM_SUBSCRIBE_PUBLIC_ACCOUNT_EVENT = "im_subscribe_public_account"; //关注公众号监听
    public static final String IM_POP_CHAT_FRAGMENT = "im_pop_chat_fragment"; //pop聊天fragment
    public static final String IM_DELETE_GROUP_NOTIFICATION = "im_delete_group_notification"; // 删除通知入口通知
}
