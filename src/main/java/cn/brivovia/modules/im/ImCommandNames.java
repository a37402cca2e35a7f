/*
 * Names the commands the IM module can be asked to run: group lookup and membership,
 * do-not-disturb settings, complaints, subject groups, public accounts, guild and army groups, UI
 * prompts, chat and friend actions. Each value is its constant's name in lower case, so either
 * form can be searched for. Only static string constants are held here. A command is known by its
 * text, so changing a value changes which command callers send even if the constant name stays.
 */
package cn.brivovia.modules.im;

public class ImCommandNames {

    /**
     * Group commands. Renaming a constant does not affect callers that use it, but editing a
     * string separates senders from any code that still uses the old text.
     */
    public static final String IM_GROUP_MEMBER_INFO_CACHE_CLEAR = "im_group_member_info_cache_clear"; // 群员信息缓存清理接口
    public static final String IM_GROUP_SEARCH = "im_group_search"; // 群搜索接口
    public static final String IM_GROUP_GET_INFO = "im_group_get_info"; // 群信息获取接口
    public static final String IM_GROUP_UNBIND_GAME = "im_group_unbind_game"; // 群解绑游戏
    public static final String IM_GROUP_GET_MEMBER_LIST = "im_group_get_member_list"; // 获取群成员列表
    /**
     * This string differs from IM_OFFICAL_GROUP_GET_MEMBER_LIST, although that constant's comment
     * names the same guild and army member list, so the two are distinct commands.
     */
    public static final String IM_GROUP_GET_GUILD_ARMY_MEMBER_LIST = "im_group_get_guild_army_member_list"; // 获取公会群和军团群成员列表
    /**
     * Six do-not-disturb commands share the im_block_disturb_ prefix: reload, sync, add, remove,
     * update and check.
     */
    public static final String IM_BLOCK_DISTURB_RELOAD_CONFIG = "im_block_disturb_reload_config"; // 群免打扰配置刷新接口
    public static final String IM_BLOCK_DISTURB_SYNC_CONFIG = "im_block_disturb_sync_config"; // 群免打扰配置同步接口
    public static final String IM_BLOCK_DISTURB_ADD = "im_block_disturb_add"; // 群免打扰开启接口
    public static final String IM_BLOCK_DISTURB_REMOVE = "im_block_disturb_remove"; // 群免打扰关闭接口
    public static final String IM_BLOCK_DISTURB_UPDATE = "im_block_disturb_update"; // 群免打扰配置更新接口
    public static final String IM_BLOCK_DISTURB_CHECK = "im_block_disturb_check"; // 群免打配置查询接口
    public static final String IM_COMPLAIN_FOR_CHAT = "im_complain_for_chat"; // IM投诉聊天信息
    public static final String IM_COMPLAIN_FOR_NORMAL = "im_complain_for_normal"; // IM投诉
    public static final String IM_COMPLAIN_START_EDIT = "im_complain_start_edit"; // 开始编辑投诉
    public static final String IM_COMPLAIN_CONTENT_CHANGED = "im_complain_content_changed"; // IM投诉内容刷新
    public static final String IM_COMPLAIN_STATE = "im_complain_state"; // 投诉状态
    public static final String IM_COMPLAIN_CHAT_MESSAGE_CHANGED = "im_complain_chat_message_changed"; // IM投诉聊天信息刷新
    public static final String IM_GET_FIND_SUBJECT_LIST = "im_get_find_subject_list"; // IM获取专题群列表
    public static final String IM_GET_FIND_SUBJECT_GROUP_LIST = "im_get_find_subject_group_list"; // IM获取专题群对应群列表接口
    public static final String IM_CREATE_FIND_SUBJECT_GROUP = "im_create_find_subject_group"; // IM根据专题ID创建专题群接口
    public static final String IM_BIND_SUBJECT_GROUP = "im_bind_subject_group"; // IM绑定专题群接口
    public static final String IM_GET_RECOMMEND_GROUP_LIST = "im_get_recommend_group_list";
    public static final String IM_FLOAT_JOIN_GROUP = "im_float_join_group"; // 悬浮窗加群

    /**
     * Three commands act on one unread group notification count: read it, reset it and increase
     * it. IM_CONTROLLER_INIT sits between them but is not one of that set.
     */
    public static final String GET_UNREAD_GROUP_NOTIFICATION_COUNT = "get_unread_group_notification_count";
    public static final String RESET_UNREAD_GROUP_NOTIFICATION_COUNT = "reset_unread_group_notification_count";
    public static final String IM_CONTROLLER_INIT = "im_controller_init";
    public static final String INCREASE_UNREAD_GROUP_NOTIFICATION_COUNT = "increase_unread_group_notification_count";
    public static final String IM_GET_PUBLIC_ACCOUNT_LIST = "im_get_public_account_list"; //获取公众号列表
    public static final String IM_FETCH_PUBLIC_ACCOUNT_INFO = "im_fetch_public_account_info"; //获取公众号详情
    /**
     * Same text as ImEventNames.IM_SUBSCRIBE_PUBLIC_ACCOUNT_EVENT, so the command and the event
     * cannot be told apart by their strings.
     */
    public static final String IM_SUBSCRIBE_PUBLIC_ACCOUNT = "im_subscribe_public_account"; //订阅公众号
    /**
     * Likewise shares its text with ImEventNames.IM_UNSUBSCRIBE_PUBLIC_ACCOUNT_EVENT.
     */
    public static final String IM_UNSUBSCRIBE_PUBLIC_ACCOUNT = "im_unsubscribe_public_account"; //取消订阅公众号
    public static final String IM_SEARCH_PUBLIC_ACCOUNT = "im_search_public_account"; //搜索公众号
    public static final String IM_GET_RECOMMEND_PUBLIC_ACCOUNT_LIST = "im_get_recommend_public_account_list"; //获取推荐公众号列表
    public static final String IM_UPDATE_PUBLIC_ACCOUNT_MSG_TYPE = "im_update_public_account_msg_type";
    public static final String IM_FETCH_PUBLIC_ACCOUNT_DYNAMIC_MENU = "im_fetch_public_account_dynamic_menu"; //公众号动态菜单获取
    public static final String IM_REQ_PA_MENU_ACTION = "im_req_pa_menu_action"; //公众号菜单动态发送

    public static final String IM_SEARCH_GROUP_BY_GROUP_ID = "im_search_group_by_group_id"; // 通过群ID搜索群
    /**
     * Different text from IM_GROUP_UNBIND_GAME, so unbinding a game from a group has two separate
     * command names.
     */
    public static final String IM_UNBIND_RELATIVE_GAME_GROUP = "im_unbind_relative_game_group"; // 解绑群关联的游戏
    /**
     * The IM_OFFICAL_ spelling is part of both the constant and its text, so searches must use it
     * as written.
     */
    public static final String IM_OFFICAL_GROUP_GET_MEMBER_ZONE = "im_offical_group_get_member_zone"; // 获取公会群成员分区
    public static final String IM_OFFICAL_GROUP_GET_MEMBER_LIST = "im_offical_group_get_member_list"; // 获取公会群、军团群成员列表
    public static final String IM_OFFICAL_GROUP_GET_MEMBER_INFO = "im_offical_group_get_member_info"; // 获取公会群、军团群成员信息

    public static final String IM_OFFICAL_GROUP_OPEN_DISPLAY = "im_offical_group_open_display"; // 开启公会展示
    public static final String IM_OFFICAL_GROUP_CANCEL_DISPLAY = "im_offical_group_cancel_display"; // 消除公会展示
    /**
     * The five IM_CMD_ names line up with the five type strings in UiCommands (toast, close,
     * alertDialog, confirmDialog, groupZoneCancel), but the text differs, so one cannot stand in
     * for the other.
     */
    public static final String IM_CMD_TOAST = "im_cmd_toast"; //显示toast

    public static final String IM_CMD_CLOSE = "im_cmd_close";

    public static final String IM_CMD_ALERT_DIALOG = "im_cmd_alert_dialog";

    public static final String IM_CMD_CONFIRM_DIALOG = "im_cmd_confirm_dialog";

    public static final String IM_CMD_GROUP_ZONE_CANCEL = "im_cmd_group_zone_cancel";


    // 聊天模块部分
    public static final String IM_CHAT_SET_CURRENT_CONVERSATION = "im_chat_set_current_conversation";
    /**
     * Chat commands cover committing a user action and entering the group notification list or a
     * URL.
     */
    public static final String IM_CHAT_COMMIT_USER_ACTION = "im_chat_commit_user_action";
    public static final String IM_CHAT_ENTER_GROUP_NOTIF_LIST = "im_chat_enter_group_notif_list";
    public static final String IM_CHAT_ENTER_URL = "im_chat_enter_url";

    // 好友模块部分
    public static final String IM_FRIEND_FETCH_USER_INFO = "im_friend_fetch_user_info";                     // 获取用户信息
    /**
     * Can apply, is already a friend, supports IM and can chat are four separate check commands,
     * each answering one question.
     */
    public static final String IM_FRIEND_CHECK_CAN_APPLY = "im_friend_check_can_apply";                     // 是否能够申请为好友
    public static final String IM_FRIEND_CHECK_IS_FRIEND = "im_friend_check_is_friend";                     // 是否已经是好友
    public static final String IM_FRIEND_CHECK_IS_SUPPORT_IM = "im_friend_check_is_support_im";             // 是否支持IM功能
    public static final String IM_FRIEND_CHECK_CAN_CHAT = "im_friend_check_can_chat";                       // 用户是否可以开始会话
    public static final String IM_FRIEND_UPDATE_FRIEND_INFO = "im_friend_update_friend_info";               // 更新好友信息
    public static final String IM_FRIEND_LOAD_FRIEND_LIST_DATA = "im_friend_load_friend_list_data";         // 加载好友列表
    public static final String IM_FRIEND_DELETE_FRIEND = "im_friend_delete_friend";                         // 删除好友
    public static final String IM_FRIEND_CHAT = "im_friend_chat";                                           // 好友聊天
    /**
     * Group request commands continue under the friend heading; despite where they sit, they carry
     * the im_group_ prefix.
     */
    public static final String IM_GROUP_REQUEST_APPLY_JOIN_GROUP = "im_group_request_apply_join_group";     // 申请入群
    public static final String IM_GROUP_REQUEST_GET_SIMPLE_GROUP_INFO = "im_group_request_get_simple_group_info";
    public static final String IM_GROUP_REQUEST_CHECK_IF_IN_GROUP = "im_group_request_check_if_in_group";
    public static final String IM_GROUP_REQUEST_GET_GROUP_MEMBER_INFO = "im_group_request_get_group_member_info";
    public static final String IM_GROUP_REQUEST_APPLY_JOIN_GUILD_OR_ARMY_GROUP = "im_group_request_apply_join_guild_or_army_group";
    public static final String IM_GROUP_REQUEST_LOAD_RECOMMEND_GAME_GROUP_LIST = "im_group_request_load_recommend_game_group_list";
    /**
     * Approval, banning and announcement commands close the list. The two ban commands differ only
     * by the _guild_ part of their text.
     */
    public static final String IM_GROUP_APPROVE = "im_group_approve";
    public static final String IM_GROUP_GUILD_BAN_GROUP_MEMBER = "im_group_guild_ban_group_member";
    public static final String IM_GROUP_ANNOUNCEMENT_LOAD = "im_group_announcement_load";
    public static final String IM_GROUP_ANNOUNCEMENT_REMOVE = "im_group_announcement_remove";
    public static final String IM_GROUP_ANNOUNCEMENT_CHECK = "im_group_announcement_check";
    public static final String IM_GROUP_BAN_GROUP_MEMBER = "im_group_ban_group_member";

}
