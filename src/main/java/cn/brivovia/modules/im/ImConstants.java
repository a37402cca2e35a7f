/*
 * Gathers the IM module's shared constants into nested holder classes. These are integer code
 * sets, one numeric limit, action strings for notifications and friend or group events, fully
 * qualified fragment class names, bundle extra keys, command names, event names and preference
 * keys. The outer class and all holders are final, and most holders also have a private
 * constructor, so they act only as namespaces. Every value is a static final int or String built
 * from literals or other constants, so the compiler inlines it into each class that reads it, and
 * changing a value means recompiling those callers as well.
 */
package cn.brivovia.modules.im;

/**
 * IM 模块常量。
 */
public final class ImConstants {

    /**
     * Blocks instantiation from outside; the outer class carries no state of its own and only
     * nests the holders below.
     */
    private ImConstants() {
    }

    /**
     * 接口限制条件常量
     */
    public static final class LimitConstants {

        private LimitConstants() {
        }

        /**
         * This equals 99999, the largest five-digit decimal number. maxDelay is defined from this
         * field, so editing this single literal moves both limits together.
         */
        public static final int maxCount = 99999;

        /**
         * Not a separate literal but a constant expression equal to maxCount. It is therefore also
         * 99999 and is folded into callers at compile time just like a literal.
         */
        public static final int maxDelay = maxCount;
    }

    /**
     * 状态码
     */
    public static final class StateCodes {

        private StateCodes() {
        }

        /**
         * The state codes start at 1, not 0. An int field that was never assigned holds its
         * default of 0 and so matches none of these codes.
         */
        public static final int codeOne = 1;

        public static final int codeTwo = 2;

        public static final int codeThree = 3;
    }

    /**
     * 模式码
     */
    public static final class ModeCodes {

        private ModeCodes() {
        }

        /**
         * These are plain ints, so the compiler does not stop ModeCodes.codeOne from being passed
         * where a StateCodes value is expected. Both equal 1, and an accidental mix-up compiles
         * and compares equal.
         */
        public static final int codeOne = 1;

        public static final int codeTwo = 2;
    }

    /**
     * 结果码
     */
    public static final class ResultCodes {

        private ResultCodes() {
        }

        /**
         * Result codes also begin at 1, so a default-initialised int (0) is distinct from every
         * result code here.
         */
        public static final int codeOne = 1;

        public static final int codeTwo = 2;

        /**
         * Holds the same value as codeTwo. An == check cannot tell them apart, and a switch that
         * lists both as case labels fails to compile because 2 would appear twice.
         */
        public static final int codeTwoAlias = 2;

        /**
         * Comes after the alias above, so this holder has four fields but only three distinct
         * values: 1, 2 and 3.
         */
        public static final int codeThree = 3;
    }

    /**
     * 标识码
     */
    public static final class FlagCodes {

        private FlagCodes() {
        }

        /**
         * Each flag value is a distinct power of two, so the values can be combined with bitwise
         * OR without overlap. For example, codeOne | codeFour gives 5, and 5 & codeTwo gives 0.
         */
        public static final int codeOne = 1;

        public static final int codeTwo = 2;

        /**
         * The value 4 is the third bit. With codeOne and codeTwo, all three set together give 1 |
         * 2 | 4 = 7.
         */
        public static final int codeFour = 4;
    }

    /**
     * 层级码
     */
    public static final class LevelCodes {

        private LevelCodes() {
        }

        /**
         * Unlike StateCodes and ResultCodes, levels start at zero. A default-initialised int
         * therefore reads as codeZero rather than as no level.
         */
        public static final int codeZero = 0;
        public static final int codeOne = 1;
        public static final int codeTwo = 2;
    }

    /**
     * 角色码
     */
    public static final class RoleCodes {

        private RoleCodes() {
        }

        /**
         * The five role codes are contiguous from 0 to 4. A range test of codeZero <= v && v <=
         * codeFour accepts exactly these values and nothing else.
         */
        public static final int codeZero = 0;
        public static final int codeOne = 1;
        public static final int codeTwo = 2;
        public static final int codeThree = 3;
        public static final int codeFour = 4;
    }

    /**
     * 选项码
     */
    public static final class OptionCodes {

        private OptionCodes() {
        }

        /**
         * Option codes reuse the same 1 and 2 found in ModeCodes and elsewhere, so which holder a
         * value belongs to is known only from context.
         */
        public static final int codeOne = 1;
        public static final int codeTwo = 2;
    }

    /**
     * 好友与群组的通知行为
     */
    public static final class FriendNotifyActions {

        private FriendNotifyActions() {
        }

        /**
         * These action strings are written out in full with hyphens and an im- prefix. They are
         * not built from a shared prefix like NotificationActions, so each one must be edited on
         * its own.
         */
        public static final String friendAddRequestInform = "im-friend-add-request-inform";
        public static final String friendAddResultInform = "im-friend-add-result-inform";
        public static final String friendRequestApproved = "im-friend-request-approved";
        public static final String friendDeleteRequestInform = "im-friend-delete-request-inform";
        /**
         * The two group actions also live in this friend-named holder, so look here when matching
         * group dismissal or member-deletion strings.
         */
        public static final String groupDismissBehave = "im-group-dismiss-behave";
        public static final String groupMemberDeletedBehave = "im-group-member-deleted-behave";
    }

    /**
     * 通知行为
     */
    public static final class NotificationActions {

        private NotificationActions() {
        }

        /**
         * Has no access modifier, so it is package-private and code outside cn.brivovia.modules.im
         * cannot read it directly. It ends with a dot, so each public action below reads as this
         * prefix followed by an upper-case suffix. For example, receivedMsg ends in
         * IMNotificationBroadcastReceiver.RECEIVED_MSG.
         */
        static final String receiverPrefix = "cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.";

        /**
         * Concatenating two constant strings is itself a constant expression. The full action
         * string is therefore fixed at compile time and inlined into callers.
         */
        public static final String receivedMsg = receiverPrefix + "RECEIVED_MSG";

        public static final String modifyNotification = receiverPrefix + "MODIFY_NOTIFICATION";

        /**
         * Differs from modifyNotification only by the trailing S in both the field name and the
         * suffix. The two are separate action strings.
         */
        public static final String modifyNotifications = receiverPrefix + "MODIFY_NOTIFICATIONS";

        public static final String removeNotification = receiverPrefix + "REMOVE_NOTIFICATION";

        /**
         * Each action is matched by its complete string, so changing receiverPrefix changes every
         * action in this holder at once.
         */
        public static final String cancelAllNotification = receiverPrefix + "CANCEL_ALL_NOTIFICATION";

        public static final String sendMsgFailNotification = receiverPrefix + "SEND_MSG_FAIL_NOTIFICATION";

        public static final String configUpdate = receiverPrefix + "CONFIG_UPDATE";

        public static final String receivedImCoreAddGroup = receiverPrefix + "RECEIVED_IM_CORE_ADD_GROUP";

        public static final String receivedImCoreAddFriend = receiverPrefix + "RECEIVED_IM_CORE_ADD_FRIEND";

        public static final String receiveImInvite = receiverPrefix + "RECEIVE_IM_INVITE";

        public static final String receiveImGroupJoin = receiverPrefix + "RECEIVE_IM_GROUP_JOIN";

        /**
         * cancelTarget and cancelByUser below have different suffixes and are two distinct
         * actions.
         */
        public static final String cancelTarget = receiverPrefix + "CANCEL_TARGET";

        public static final String cancelByUser = receiverPrefix + "CANCEL_BY_USER";
    }

    /**
     * 来源码
     */
    public static final class SourceCodes {

        private SourceCodes() {
        }

        /**
         * Source codes start at zero, matching the zero-based layout of LevelCodes and RoleCodes
         * rather than the one-based StateCodes.
         */
        public static final int codeZero = 0;
        public static final int codeOne = 1;
        public static final int codeTwo = 2;
    }

    /**
     * Fragment 的类名
     */
    public static final class FragmentClassNames {

        /**
         * The fragment names below are plain strings, not class literals. Renaming or moving a
         * fragment class produces no compile error here, and the string must then be updated by
         * hand to the exact package and class name.
         */
        private FragmentClassNames() {
        }

        /**
         * 加入组群申请
         */
        public static final String groupJoinVerificationFragment = "cn.brivovia.im.biz.group.fragment.GroupJoinVerificationFragment";

        /**
         * 组群信息通知
         */
        public static final String groupNotificationDetailFragment = "cn.brivovia.im.biz.group.fragment.GroupNotificationDetailFragment";

        /**
         * 组群通知Fragment
         */
        public static final String groupNotificationFragment = "cn.brivovia.im.biz.group.fragment.GroupNotificationFragment";

        /**
         * 组群列表
         */
        public static final String groupListFragment = "cn.brivovia.im.biz.group.fragment.GroupListFragment";

        /**
         * 群成员详情Fragment
         */
        public static final String groupMemberInfoFragment = "cn.brivovia.im.biz.group.fragment.GroupMemberInfoFragment";

        /**
         * 游戏组群成员信息详情。
         */
        public static final String gameGroupMemberInfoFragment = "cn.brivovia.im.biz.group.fragment.GameGroupMemberInfoFragment";

        /**
         * 批量设置等级名称
         */
        public static final String groupSetMemberLevelNamesFragment = "cn.brivovia.im.biz.group.fragment.GroupSetMemberLevelNamesFragment";

        /**
         * 创建群组
         */
        public static final String createGroupFragment = "cn.brivovia.im.biz.group.fragment.CreateGroupFragment";

        /**
         * 创建群组成功
         */
        public static final String createGroupSuccessFragment = "cn.brivovia.im.biz.group.fragment.CreateGroupSuccessFragment";

        /**
         * 退出群组
         */
        public static final String quitGroupFragment = "cn.brivovia.im.biz.group.fragment.QuitGroupFragment";

        /**
         * 无需验证加入组群列表
         */
        public static final String noVerifyGroupListFragment = "cn.brivovia.im.biz.group.fragment.NoVerifyGroupListFragment";

        /**
         * IM 包路径前缀
         */
        public static final String imPackagePrefix = "cn.brivovia.im.";

        /**
         * IMHome
         */
        public static final String imHomeFragment = "cn.brivovia.im.biz.home.IMHomeFragment";

        /**
         * RedirectChat
         */
        public static final String chatRedirectFragment = "cn.brivovia.im.biz.redirect.ChatRedirectFragment";

        /**
         * 我要投诉
         */
        public static final String complainFragment = "cn.brivovia.im.biz.complain.ComplainFragment";

        /**
         * 聊天
         */
        public static final String chatFragment = "cn.brivovia.im.biz.chat.ChatFragment";

        /**
         * 话题群组列表
         */
        public static final String subjectGroupListFragment = "cn.brivovia.im.biz.find.fragment.SubjectGroupListFragment";

        /**
         * 选择好友
         */
        public static final String chooseFriendFragment = "cn.brivovia.im.biz.friend.fragment.ChooseFriendFragment";

        /**
         * 聚合会话列表Fragment
         */
        public static final String assembledConversationListFragment = "cn.brivovia.im.biz.conversation.fragment.AssembledConversationListFragment";

        /**
         * 游戏号信息页
         */
        public static final String gamePublicAccountInfoFragment = "cn.brivovia.im.biz.publicaccount.GamePublicAccountInfoFragment";

        /**
         * 粉丝列表
         */
        public static final String fansListFragment = "cn.brivovia.im.biz.relationship.FansListFragment";

        /**
         * 关注列表
         */
        public static final String followListFragment = "cn.brivovia.im.biz.relationship.FollowListFragment";

        /**
         * 群信息概述
         */
        public static final String groupInfoSimpleFragment = "cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment";

        /**
         * 组群信息Fragment
         */
        public static final String groupInfoFragment = "cn.brivovia.im.biz.group.fragment.GroupInfoFragment";

        /**
         * The army, guild, game and unsupported group-info names sit beside groupInfoFragment in
         * the same package string. Each must match its own class exactly.
         */
        public static final String armyGroupInfoFragment = "cn.brivovia.im.biz.group.fragment.ArmyGroupInfoFragment";

        public static final String guildGroupInfoFragment = "cn.brivovia.im.biz.group.fragment.GuildGroupInfoFragment";

        public static final String gameGroupInfoFragment = "cn.brivovia.im.biz.group.fragment.GameGroupInfoFragment";

        public static final String unsupportedGroupInfoFragment = "cn.brivovia.im.biz.group.fragment.UnsupportedGroupInfoFragment";

        /**
         * groupManageFragment and armyGroupManageFragment, the next entry, are different class
         * names and are not interchangeable strings.
         */
        public static final String groupManageFragment = "cn.brivovia.im.biz.group.fragment.GroupManageFragment";

        public static final String armyGroupManageFragment = "cn.brivovia.im.biz.group.fragment.ArmyGroupManageFragment";

        /**
         * Like every fragment name in this holder, this string begins with the imPackagePrefix
         * value cn.brivovia.im.
         */
        public static final String gamePlayerGroupListFragment = "cn.brivovia.im.biz.group.fragment.GamePlayerGroupListFragment";

        /**
         * 查找组群结果
         */
        public static final String searchGroupResultFragment = "cn.brivovia.im.biz.group.fragment.SearchGroupResultFragment";

        /**
         * 查找组群
         */
        public static final String searchGroupFragment = "cn.brivovia.im.biz.group.fragment.SearchGroupFragment";

        /**
         * 加入组群申请
         */
        public static final String groupJoinVerificationFragmentAlt = "cn.brivovia.im.biz.group.fragment.GroupJoinVerificationFragment";

        /**
         * 群成员列表
         */
        public static final String groupMemberListFragment = "cn.brivovia.im.biz.group.fragment.GroupMemberListFragment";

        /**
         * 游戏圈子群成员列表
         */
        public static final String gameGroupMemberListFragment = "cn.brivovia.im.biz.group.fragment.GameGroupMemberListFragment";

        /**
         * 俱乐部/军团圈子成员列表
         */
        public static final String armyGuildGroupMemberListFragment = "cn.brivovia.im.biz.group.fragment.ArmyGuildGroupMemberListFragment";
    }

    /**
     * 外部传递参数KEY
     */
    public static final class ExtraKeys {

        /**
         * The extra keys mix snake_case and camelCase values. Several pairs name the same idea
         * with different strings, and a value stored under one pair member cannot be read back
         * with the other.
         */
        private ExtraKeys() {
        }

        /**
         * 游戏ID
         */
        public static final String gameIdKey = "game_id";

        /**
         * 游戏名称
         */
        public static final String gameNameKey = "game_name";

        /**
         * 强制请求远程
         */
        public static final String forceReq = "force_req";

        /**
         * This is a short generic key, so it shares the Bundle's single key space with any other
         * extra spelled "name".
         */
        public static final String name = "name";

        public static final String logoUrl = "logo_url";

        public static final String announcement = "announcement";

        /**
         * users and count are separate keys, so a list and its size travel as two entries.
         */
        public static final String users = "users";

        public static final String count = "count";

        /**
         * The value is the snake_case subject_id, which differs from the camelCase spelling.
         */
        public static final String subjectId = "subject_id";

        public static final String chatType = "chat_type";

        public static final String state = "state";

        /**
         * The operator's id and name are two separate keys and are written and read independently.
         */
        public static final String operatorId = "operator_id";

        public static final String operatorName = "operator_name";

        /**
         * im fc
         */
        public static final String fc = "fc";

        /**
         * 是否手动操作
         */
        public static final String manual = "manual";

        /**
         * im 是否运行
         */
        public static final String imRunning = "imrunning";

        /**
         * 是否需要拉起 IM
         */
        public static final String pullUp = "pullup";

        /**
         * 错误消息的关键词
         */
        public static final String errMsg = "err_msg";

        /**
         * 错误码
         */
        public static final String errCode = "err_code";

        /**
         * 是否拦截
         */
        public static final String bypass = "bypass";

        /**
         * 返回主页
         */
        public static final String backToHome = "back_to_home";

        /**
         * 进入编辑消息模式
         */
        public static final String editInRichMode = "edit_in_rich_mode";

        /**
         * 消息的来源ID
         */
        public static final String messageFromId = "message_from_id";

        /**
         * 文件的本地路径（用于文件消息）
         */
        public static final String messageFilePath = "message_file_path";

        /**
         * 音频播放时长（用于音频消息）
         */
        public static final String messageAudioDuration = "message_audio_duration";

        /**
         * 图片缩略图（用于图片消息）
         */
        public static final String messagePictureThumb = "message_picture_thumb";

        /**
         * 业务类型KEY
         */
        public static final String bizTypeKey = "biz_type";

        /**
         * 对象ID
         */
        public static final String objectId = "objectId";

        /**
         * The value is the literal "options".
         */
        public static final String options = "options";

        /**
         * bundle key group id.
         */
        public static final String groupId = "groupId";

        /**
         * The value is the camelCase "guildId", which differs from guildIdKey further down
         * ("guild_id"). Putting under one and reading with the other finds nothing.
         */
        public static final String guildId = "guildId";

        /**
         * bundle key: game id.
         */
        public static final String gameId = "gameId";

        /**
         * bundle key: game name.
         */
        public static final String gameName = "gameName";

        /**
         * 业务操作类型。
         */
        public static final String bizType = "bizType";

        /**
         * The value is "paId", in the same camelCase style as groupId and gameId.
         */
        public static final String paId = "paId";

        /**
         * 未读消息类型
         */
        public static final String unreadMsgType = "unread_msg_type";

        /**
         * 消息内容
         */
        public static final String messageInfo = "message_info";

        /**
         * 消息分类类型
         */
        public static final String messageTypes = "message_types";

        /**
         * 消息索引
         */
        public static final String messageIndex = "message_index";

        /**
         * The value "message_custom_flag" differs from the messageIndex and messageTypes keys, and
         * each is stored on its own.
         */
        public static final String messageCustomFlag = "message_custom_flag";

        /**
         * This generic "duration" key is a different string from messageAudioDuration
         * ("message_audio_duration").
         */
        public static final String duration = "duration";

        /**
         * The value is "agoo_msg", which is distinct from the generic notification key below.
         */
        public static final String agooMsg = "agoo_msg";

        public static final String notification = "notification";

        /**
         * 判断是否当前登录用户
         */
        public static final String mine = "mine";

        /**
         * 目标
         */
        public static final String target = "target";

        /**
         * 是否好友
         */
        public static final String isFriend = "is_friend";

        /**
         * limit, lng and lat are three independent keys, so a location needs both lng and lat to
         * be put.
         */
        public static final String limit = "limit";

        public static final String lng = "lng";

        public static final String lat = "lat";

        /**
         * the ucid be removed from the group.
         */
        public static final String removedUcid = "removed_ucid";

        /**
         * The value is the same string "code" as codeKey below. Both constants address one Bundle
         * entry, so a write through either one overwrites the other.
         */
        public static final String code = "code";

        /**
         * The value is "msg", identical to msgKey, and the same overwrite rule applies.
         */
        public static final String msg = "msg";

        /**
         * The value is "page".
         */
        public static final String page = "page";

        /**
         * 使用用户中心的用户id
         */
        public static final String usercenterUcid = "usercenter_ucid";

        /**
         * The value is "id".
         */
        public static final String id = "id";

        /**
         * Despite its name, the value is "type" and not "type_id", which is identical to the type
         * field two entries down. Writing both into one Bundle keeps only the last value.
         */
        public static final String typeId = "type";

        /**
         * The value is "key_result_proxy".
         */
        public static final String keyResultProxy = "key_result_proxy";

        /**
         * This shares its string with typeId above.
         */
        public static final String type = "type";

        /**
         * 报告类型。
         */
        public static final String reportType = "report_type";

        /**
         * 目标id
         */
        public static final String targetId = "targetId";

        /**
         * 场景类型
         */
        public static final String sceneType = "scene_type";

        /**
         * The value is snake_case "target_id", a different key from targetId ("targetId") declared
         * just above.
         */
        public static final String targetIdKey = "target_id";

        /**
         * title, summary, thumbUrl, url and attachText are five separate keys, each read and
         * written on its own.
         */
        public static final String title = "title";

        public static final String summary = "summary";

        /**
         * The value "thumb_url" differs from logoUrl ("logo_url").
         */
        public static final String thumbUrl = "thumb_url";

        public static final String url = "url";

        public static final String attachText = "attach_text";

        /**
         * The value is "redirect_chat".
         */
        public static final String redirectChat = "redirect_chat";

        /**
         * result, resultCode and resultMsg use "result" and "result_"-prefixed strings, so they
         * never collide with the bare "code" and "msg" keys.
         */
        public static final String result = "result";

        public static final String resultCode = "result_code";

        public static final String resultMsg = "result_msg";

        /**
         * This is a second name for the same "code" string as the code field.
         */
        public static final String codeKey = "code";

        /**
         * This is a second name for the same "msg" string as the msg field.
         */
        public static final String msgKey = "msg";

        /**
         * extra and refer hold the literal strings "extra" and "refer".
         */
        public static final String extra = "extra";

        public static final String refer = "refer";

        public static final String content = "content";

        /**
         * The value "content_type" differs from "content", so the body and its type travel as two
         * entries.
         */
        public static final String contentType = "content_type";

        /**
         * The bare "ucid" is distinct from usercenterUcid ("usercenter_ucid") and removedUcid
         * ("removed_ucid").
         */
        public static final String ucid = "ucid";

        /**
         * bundle key: group id.
         */
        public static final String groupIdKey = "group_id";

        /**
         * bundle key: group name.
         */
        public static final String groupName = "group_name";

        /**
         * bundle key: group type.
         */
        public static final String groupType = "group_type";

        /**
         * bundle key: group info.
         */
        public static final String groupInfo = "group_info";

        /**
         * bundle key: group member info.
         */
        public static final String groupMemberInfo = "group_member_info";

        /**
         * bundle key: 是否显示角色信息
         */
        public static final String groupIsDisplayRoleInfo = "group_is_display_role_info";

        /**
         * bundle key: 是否为选择模式
         */
        public static final String isSelectedMode = "is_selected_mode";

        /**
         * bundle key: guild id.
         */
        public static final String guildIdKey = "guild_id";
    }

    /**
     * IM 相关通用 Command 名称
     */
    public static final class ImCommandNames {

        /**
         * The command names are lower-case snake_case strings, and most begin with im_. The names
         * collect_emoticon, collect_local_emoticon, public_account_init, the unread_count_* names
         * and the msg_* names do not.
         */
        private ImCommandNames() {
        }

        public static final String imChatInstanceFloatFriendListPresenter = "im_chat_instance_float_friend_list_presenter";
        public static final String imChatEnterHome = "im_chat_enter_home";
        public static final String imChatEnterChat = "im_chat_enter_chat";
        public static final String imChatEnterGroupNotifList = "im_chat_enter_group_notif_list";
        public static final String imChatEnterCreateGroup = "im_chat_enter_create_group";
        public static final String imShareUrlBaseObject = "im_share_url_base_object";
        public static final String imShareUrlBaseObjectTarget = "im_share_url_base_object_target";
        public static final String imShareMessageForward = "im_share_message_forward";
        /**
         * collectEmoticon and collectLocalEmoticon are separate command strings that differ by one
         * word.
         */
        public static final String collectEmoticon = "collect_emoticon";
        public static final String collectLocalEmoticon = "collect_local_emoticon";
        public static final String imGroupNotifClear = "im_group_notif_clear";
        public static final String imGroupNotifRemoveEntrance = "im_group_notif_remove_entrance";
        public static final String imGroupGetMemberInfo = "im_group_get_member_info";
        public static final String imGroupGetMemberLevelNames = "im_group_get_member_level_names";
        public static final String imGroupCreate = "im_group_create";
        public static final String imGroupQuit = "im_group_quit";
        public static final String imGroupMemberRemove = "im_group_member_remove";
        public static final String imGroupCheckQualification = "im_group_check_qualification";
        public static final String imGroupSetNotificationBypass = "im_group_set_notification_bypass";
        public static final String imCheckIsHaveRecommendGameGroup = "im_check_is_have_recommend_game_group";

        /**
         * Separated only by blank lines from the entries above, these group commands still belong
         * to the same flat holder.
         */
        public static final String imGroupRequestLoadGroupList = "im_group_request_load_group_list";
        public static final String imGroupAnnouncementSaveAndNotify = "im_group_announcement_save_and_notify";
        public static final String imGroupSearchWithZone = "im_group_search_with_zone";
        public static final String imGroupGameLoadUnactivatedMemberList = "im_group_game_load_unactivated_member_list";
        public static final String imGroupLoadNoVerifyGroupList = "im_group_load_no_verify_group_list";
        public static final String imGroupInit = "im_group_init";

        /**
         * Start, stop, pause, resume, init and destroy are each a separate string here. No
         * ordering among them is expressed by these constants.
         */
        public static final String imChatStart = "im_chat_start";
        public static final String publicAccountInit = "public_account_init";
        /**
         * The six unread_count_* commands share a common prefix and differ only in their final
         * word.
         */
        public static final String unreadCountAdd = "unread_count_add";
        public static final String unreadCountReduce = "unread_count_reduce";
        public static final String unreadCountUpdate = "unread_count_update";
        public static final String unreadCountGet = "unread_count_get";
        public static final String unreadCountSetRead = "unread_count_set_read";
        public static final String unreadCountReload = "unread_count_reload";
        /**
         * The value is "msg_register_dao_proxy", a different string from msgGetDatabaseProxy
         * below.
         */
        public static final String msgRegisterDaoProxy = "msg_register_dao_proxy";
        public static final String msgGetDatabaseProxy = "msg_get_database_proxy";
        public static final String imCmdToast = "im_cmd_toast";
        public static final String imCmdClose = "im_cmd_close";
        public static final String imCmdAlertDialog = "im_cmd_alert_dialog";
        public static final String imCmdConfirmDialog = "im_cmd_confirm_dialog";
        public static final String imCmdGroupZoneCancel = "im_cmd_group_zone_cancel";
        public static final String imChatStop = "im_chat_stop";
        public static final String imChatPause = "im_chat_pause";
        public static final String imChatResume = "im_chat_resume";
        public static final String imChatSetCurrentConversation = "im_chat_set_current_conversation";
        public static final String imChatCommitUserAction = "im_chat_commit_user_action";
        public static final String imChatInit = "im_chat_init";
        public static final String imChatDestroy = "im_chat_destroy";
        public static final String imInvokeOnLogin = "im_invoke_on_login";
        public static final String imChatSendChatMessage = "im_chat_send_chat_message";
        public static final String imChatLoadBaseTargetInfo = "im_chat_load_base_target_info";
        public static final String imChatIsInDisturbBlockList = "im_chat_is_in_disturb_block_list";
        public static final String imChatGetUnreadMessageCount = "im_chat_get_unread_message_count";
        public static final String imChatGetGetImStartTime = "im_chat_get_get_im_start_time";
        public static final String imChatUpdateMessageCustomFlag = "im_chat_update_message_custom_flag";
        public static final String imChatRegListener = "im_chat_reg_listener";
        public static final String imChatUnRegListener = "im_chat_un_reg_listener";
        public static final String imChatInstanceFloatChatViewsHandler = "im_chat_instance_float_chat_views_handler";
        public static final String imChatGetMessageSummary = "im_chat_get_message_summary";
        public static final String imChatDecodeAudioMessage = "im_chat_decode_audio_message";
        public static final String imChatInstanceFloatGroupListPresenter = "im_chat_instance_float_group_list_presenter";

        /**
         * The value is "im_chat_agoo_push_message".
         */
        public static final String imChatAgooPushMessage = "im_chat_agoo_push_message";
        public static final String imChatLoginActSync = "im_chat_login_act_sync";
        public static final String imForegroundRequest = "im_foreground_request";
        /**
         * The declaration spans two lines, but the value is a single literal string.
         */
        public static final String imChatInstanceFloatAssembledConversationListPresenter =
                "im_chat_instance_float_assembled_conversation_list_presenter";
        /**
         * The declaration is also wrapped, and its value differs from the assembled variant above
         * only by the word assembled.
         */
        public static final String imChatInstanceFloatConversationListPresenter =
                "im_chat_instance_float_conversation_list_presenter";
    }

    /**
     * IM 相关通用事件名称
     */
    public static final class ImEventNames {

        /**
         * event vo: im state changed
         */
        public static final String imStateChanged = "im_state_changed";

        /**
         * im开始登录。
         */
        public static final String imChatStartLogin = "im_chat_start_login";

        /**
         * im注销。
         */
        public static final String imChatLogout = "im_chat_logout";

        /**
         * 踢下线通知。
         */
        public static final String imKickOff = "im_kick_off";

        /**
         * 用户中心成员状态变更通知。
         */
        public static final String usercenterMemberStatusChange = "usercenter_member_status_change";

        /**
         * 用户备注姓名变化。
         */
        public static final String baseBizUserRemarkChanged = "base_biz_user_remark_changed";

        /**
         * 通知俱乐部解散。
         */
        public static final String guildDismiss = "guild_dismiss";

        /**
         * 通知用户退出俱乐部。
         */
        public static final String guildStateQuit = "guild_state_quit";

        /**
         * IM 好友信息变更
         */
        public static final String imFriendInfoChange = "im_friend_info_change";

        /**
         * IM 用户自己编辑信息
         */
        public static final String imUserInfoEdit = "im_user_info_edit";

        /**
         * IM 群信息成员改变 -- 通过群ID和用户ID进行指定
         */
        public static final String imGroupMemberInfoChangedByIds = "im_group_member_info_changed_by_ids";

        /**
         * IM 群信息成员改变 -- 通过成员信息进行指定
         */
        public static final String imGroupMemberInfoChangedByInfo = "im_group_member_info_changed_by_info";

        /**
         * IM 用户信息改变
         */
        public static final String imUserInfoChange = "im_user_info_change";

        /**
         * IM 群信息改变
         */
        public static final String imGroupInfoChange = "im_group_info_change";

        /**
         * IM 群成员信息改变
         */
        public static final String imGroupMemberInfoChange = "im_group_member_info_change";

        /**
         * IM 公共号的信息变更
         */
        public static final String imPublicAccountInfoChange = "im_pubilc_account_info_change";

        /**
         * IM 好友列表变更
         */
        public static final String imFriendListChange = "im_friend_list_change";

        /**
         * IM 群列表变更
         */
        public static final String imGroupListChange = "im_group_list_change";

        /**
         * IM 公共号列表变更
         */
        public static final String imPublicAccountListChange = "im_public_account_list_change";
    }

    /**
     * IM 偏好设置 Key
     */
    public static final class PrefKeys {

        /**
         * Blocks instantiation, so PrefKeys serves only as a namespace for the preference key
         * strings.
         */
        private PrefKeys() {
        }

        /**
         * The stored key carries an is_ prefix that the field name lacks, so preferences must be
         * looked up through this constant and not by retyping the name.
         */
        public static final String forceLogout = "is_force_logout";
        /**
         * This key, together with forceLogout and the error code and message keys after it, makes
         * up four separate preference entries.
         */
        public static final String needForceLogoutDialog = "need_force_logout_dialog";
        public static final String forceLogoutErrorCode = "force_logout_error_code";
        public static final String forceLogoutErrorMessage = "force_logout_error_message";
        /**
         * firstTimeUseIm and firstTimeLoginIm are different keys and keep independent values.
         */
        public static final String firstTimeUseIm = "is_first_time_use_im";
        public static final String firstTimeLoginIm = "is_first_time_login_im";
        /**
         * This is a prefix rather than a full key. Its trailing underscore separates whatever
         * suffix is appended to form the actual preference key.
         */
        public static final String virtualConvFlagPrefix = "virtual_conv_flag_prefix_";
        /**
         * This prefix also ends with an underscore, but its value lacks the word prefix that
         * appears in virtualConvFlagPrefix, so the two prefixes never produce the same key.
         */
        public static final String virtualConvBypassPrefix = "virtual_conv_bypass_";

        /**
         * firstTimeChatSyncTips and firstTimeChatZoneSync differ in their final words and are
         * stored separately.
         */
        public static final String firstTimeChatSyncTips = "is_first_time_chat_sync_tips";
        public static final String firstTimeChatZoneSync = "is_first_time_chat_zone_sync";
    }
}
