/*
 * Holds the string and integer constants the guild module shares. These are fully qualified
 * controller and fragment class names, behavior notification keys, coin distribution parameter
 * keys, event names, bridge method names and role codes. Nothing here has logic. Each value is
 * compared or looked up verbatim elsewhere, so changing one changes the contract with whatever
 * reads or sends it.
 */
package cn.brivovia.modules.guild;

public class GuildConstants {

    /**
     * These are plain strings, so the compiler does not check them; renaming or moving one of
     * these classes leaves its string pointing at a name that no longer exists.
     */
    public static class ControllerClassNames {
        public static final String guildController = "cn.brivovia.guild.biz.myguild.guildinfo.GuildController";
        public static final String giftController = "cn.brivovia.guild.biz.gift.biz.GuildGiftController";
        public static final String authorityController = "cn.brivovia.guild.biz.management.authority.controllers.GuildAuthorityController";
        public static final String bindStarController = "cn.brivovia.guild.biz.management.bindstar.controller.BindStarController";
        public static final String pickGameController = "cn.brivovia.guild.biz.management.settlegame.PickGameController";
        public static final String approveController = "cn.brivovia.guild.biz.management.todo.biz.GuildApproveController";
    }

    /**
     * Same convention as ControllerClassNames: each value must match the fragment's package and
     * simple name exactly, including case.
     */
    public static class FragmentClassNames {
        public static final String guildManagerFragment = "cn.brivovia.guild.biz.management.guildmanager.GuildManagerFragment";
        public static final String memberManagementFragment = "cn.brivovia.guild.biz.management.member.MemberManagementFragment";
        public static final String memberAtSelectFragment = "cn.brivovia.guild.biz.management.member.GuildMemberAtSelectFragment";
        public static final String guildHomeFragment = "cn.brivovia.guild.biz.home.fragment.GuildHomeFragment";
        public static final String businessCardFragment = "cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment";
        public static final String applyHallFragment = "cn.brivovia.guild.biz.gift.GuildApplyHallFragment";
        public static final String spokeSettingFragment = "cn.brivovia.guild.biz.home.fragment.SpokeSettingFragment";
        public static final String moduleEditFragment = "cn.brivovia.guild.biz.home.fragment.ModuleEditFragment";
        public static final String pageBeautySettingFragment = "cn.brivovia.guild.biz.home.fragment.PageBeautySettingFragment";
        public static final String armyGroupListFragment = "cn.brivovia.guild.biz.management.armygroup.ArmyGroupListFragment";
        public static final String noticeFragment = "cn.brivovia.guild.biz.management.notice.GuildNoticeFragment";
        public static final String infoSettingsFragment = "cn.brivovia.guild.biz.management.settings.GuildInfoSettingsFragment";
        public static final String settleGameFragment = "cn.brivovia.guild.biz.management.settlegame.SettleGameFragment";
        public static final String trumpetFragment = "cn.brivovia.guild.biz.management.speaker.GuildTrumpetFragment";
        public static final String toDoListFragment = "cn.brivovia.guild.biz.management.todo.ToDoListFragment";
        public static final String searchGiftFragment = "cn.brivovia.guild.biz.gift.SearchGuildGiftFragment";
    }

    /**
     * Unlike the other holders, this one is final with a private constructor, so it cannot be
     * subclassed or instantiated.
     */
    public static final class BehaviorKeys {
        private BehaviorKeys() {
        }

        /**
         * Both keys share the gh- prefix and use hyphens, unlike the underscore style of the event
         * and bridge names further down.
         */
        public static final String guildInfoUpdatedBehave = "gh-guild-info-updated-behave";
        public static final String socialNotifyInform = "gh-social-notify-inform";
    }

    /**
     * The key strings mix snake_case and camelCase; because they are matched as written, each must
     * be used exactly as spelled and not normalised to one style.
     */
    public static class CoinDistributeParams {
        public static final String ismanagerKey = "ismanager";
        public static final String contentKey = "content";
        public static final String remainContributeKey = "remain_contribute";
        public static final String guildTotalCoinKey = "guild_total_coin";
        public static final String assignCoinEachPersonKey = "assign_coin_each_person";
        public static final String selectedMemberKey = "selected_member";
        /**
         * The constant name and its value use different wording; the value, not the name, is what
         * gets matched.
         */
        public static final String coinDistributeMemberMaxKey = "guildCoinDistributeMemberMax";
        public static final String emptyKey = "";
        public static final String bizParamsKey = "bizParams";
        public static final String needCaptchaKey = "isNeedCaptcha";
        public static final String captchaKeyName = "captchaKey";
        public static final String targetUcidsKey = "targetUcids";
        public static final String amountKey = "amount";
        public static final String flagKey = "flag";
        public static final String errorMsgKey = "error_msg";
        public static final String rewardMsgKey = "msgForReward";
        public static final String rewardSubheadKey = "subheadForReward";
        public static final String leftSupplyDaysKey = "leftSupplyDays";
        public static final String canSupplyDaysKey = "canSupplyDays";
        public static final String signDayAfterSupplyKey = "signDayAfterSupply";
        public static final String supplyContributionKey = "contributionForSupply";
    }

    /**
     * Unrelated small constants; several int groups below share the same numbers, so a number only
     * means something next to the field it is compared against.
     */
    public static class MiscConstants {
        public static final String groupIdKey = "groupId";
        public static final int maxCount = 10;
        /**
         * The mode values 0, 1, 2 and 4 are all distinct; modeAll is 4, not modeSelect | modeMulti
         * (3), so it cannot be formed by combining the other two.
         */
        public static final int modeNone = 0;
        public static final int modeSelect = 1;
        public static final int modeMulti = 2;
        public static final int modeAll = 4;

        /**
         * statusOn and statusEnabled are both 1 but belong to separate pairs: statusOff goes with
         * statusOn, and statusPending goes with statusEnabled.
         */
        public static final int statusOff = 0;
        public static final int statusOn = 1;

        public static final int statusEnabled = 1;
        public static final int statusPending = 2;

        /**
         * groupTypeKey, groupIdKey and guildIdKey are string keys while the neighbouring ints are
         * values; only the Key suffix tells them apart.
         */
        public static final String groupTypeKey = "group_type";
        public static final int typeDefault = 1;

        public static final String guildIdKey = "guild_id";
    }

    /**
     * Interface fields are implicitly public static final, so these compile-time constants are
     * inlined where referenced, and callers compiled against an old value keep it until they are
     * rebuilt.
     */
    public interface H5EventNames {
        /**
         * Most values carry a guild_ prefix, but the album, sns and star rank events do not, so
         * filtering on that prefix would miss them.
         */
        String albumPreviewPicturePick = "album_preview_picture_pick";
        String albumPreviewPictureDelete = "album_preview_picture_delete";

        String passwordValidatePass = "guild_password_validate_pass";
        String passwordSetSuccess = "guild_password_set_sucess";
        String refreshGroupList = "guild_refresh_group_list";

        String memberManageEvent = "guild_member_manage_event";

        String settleGameCancelSuccess = "guild_settle_game_cancel_success";

        String bindStarChangedNotifyH5 = "guild_bind_star_changed_notify_h5";
        String infoBeautySettingNotifyH5 = "guild_info_beautysetting_notify_h5";

        String homeCustomArticle = "guild_home_custom_article";

        String spokeChange = "guild_spoke_change";
        String starChange = "guild_star_change";
        String infoSettingChange = "guild_info_setting_change";

        String giftManageEvent = "guild_gift_manage_event";

        String topicDetailChanged = "guild_topic_detail_changed";

        String topicPostSuccess = "guild_topic_post_success";

        String topicPostFailed = "guild_topic_post_failed";

        String topicDeleteSuccess = "guild_topic_delete_success";

        String topicSinglePhotoPostSuccess = "guild_topic_single_photo_post_success";

        /* 进入批量处理模式 */
        String approveBatchMode = "guild_approve_batch_mode";

        String stateChange = "guild_state_change";
        String stateQuit = "guild_state_quit";

        String snsCommentOrderSuccess = "sns_comment_order_success";

        String snsGetFeedAllNotification = "sns_get_feed_all_notification";

        String starRankRedPointNotification = "star_rank_red_point_notification";
        String myIdentifyChanged = "guild_my_identify_changed";
        String privilegeSetVicePresident = "guild_privilege_set_vice_prisident";

        String homeInfoChanged = "guild_home_info_changed";
        String homeInsertSplitLine = "guild_home_insert_split_line";
        String homeAddModule = "guild_home_add_module";
        String homeDesignChanged = "guild_home_design_changed";

        String memberRefreshMemberList = "guild_member_refresh_member_list";
        String memberBlacklistDelete = "guild_member_blacklist_delete";
        String memberUnactivatedMemberDelete = "guild_member_unactivated_member_delete";

        String dismiss = "guild_dismiss";
        String dismissPassive = "guild_dismiss_passive";

        String infoLogoChange = "guild_info_logo_change";
        String infoBackgroundChange = "guild_info_background_change";
        String infoChange = "guild_info_change";
        /**
         * giftApplyGiftSuccess and applyGiftSuccess have different values, so a listener
         * registered for one is not notified of the other.
         */
        String giftApplyGiftSuccess = "guild_gift_apply_gift_success";
        String giftApplyGiftFail = "guild_gift_apply_gift_fail";
        String giftApproveGiftSuccess = "guild_gift_approve_gift_success";
        String applyGiftSuccess = "guild_apply_gift_success";
        String coinAssignCoinComplete = "guild_coin_assign_coin_complete";
        String noticeSendSuccess = "guild_notice_send_success";
        String memberPickCompleted = "guild_member_pick_completed";
        String groupPickGameCompleted = "guild_group_pick_game_completed";
        String trumpetSendTarget = "guild_trumpet_send_target";
        String giftSetStatusChanged = "guild_gift_set_status_changed";
        String giftAssignStatusChanged = "guild_gift_assign_status_changed";
        String approveJoinGuildSuccess = "guild_approve_join_guild_success";
        String infoJoinAuthChange = "guild_info_join_auth_change";
        String settleGameSettleSuccess = "guild_settle_game_settle_success";
        String armyRefreshGroupList = "guild_army_refresh_group_list";

        String pickSpokeComplete = "guild_pick_spoke_complete";

        String pickStarComplete = "guild_pick_star_complete";
    }

    /**
     * Every value here starts with guild_, and none equals any value in H5EventNames.
     */
    public interface BridgeMethodNames {
        String getInfo = "guild_info_get_info";
        String getInfoByGuildId = "guild_info_get_info_by_guild_id";

        String checkIn = "guild_check_in";
        String supplyCheckIn = "guild_supply_check_in";

        String getGroupId = "guild_info_get_group_id";
        String getId = "guild_info_get_id";
        String getType = "guild_info_get_type";
        String saveInfo = "guild_info_save_info";
        String assignGift = "guild_gift_assign_gift";
        String applyGift = "guild_apply_gift";
        String pickGameForArmyGroupEdit = "guild_pick_game_for_army_group_edit";
        String pickGameForGroup = "guild_pick_game_for_group";

        String approve = "guild_approve";

        String getMyPrivilege = "guild_get_my_privilege";

        String backToGuildBase = "guild_back_to_guild_base";
        String quit = "guild_quit";
        String initFeedNotificationController = "guild_msg_init_feed_notification_controller";
        String readFeedNotification = "guild_msg_read_feed_notification";
        String getUnreadFeedNotificationCount = "guild_msg_get_unread_feed_notification_count";

        /**
         * The value contains a gift segment that the constant name lacks; the value is what
         * callers actually send.
         */
        String showSettleGameDialog = "guild_gift_show_settle_game_dialog";

        String showContractManagerDialog = "guild_gift_show_contract_manager_dialog";
        String getContribute = "guild_get_contribute";

        String operationGuideline = "guild_operation_guideline";

        String init = "guild_init";
        String memberActivate = "guild_member_activate";
    }

    /**
     * The role codes are not contiguous (1, 8, 9, 19); GuildManageMenuBuilder tests them only for
     * equality against a member's roleTypes array, which can hold several codes at once.
     */
    public interface RoleTypes {
        int vicePresidentRole = 9;
        int leaderRole = 8;
        int ordinaryRole = 1;
        int managerRole = 19;
    }

}
