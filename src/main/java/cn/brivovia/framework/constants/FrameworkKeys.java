/*
 * Names the string keys under which values are put into and read from key-value payloads, as the
 * preview fragment's "preview_result" and "imageUrl" show, plus a few int and Boolean constants
 * and a nested group of page-state values. Every field of an interface is implicitly public,
 * static and final, so callers read them as FrameworkKeys.NAME. The String and int fields are
 * compile-time constants that get copied into each class using them, so a changed value reaches a
 * caller only after that caller is recompiled. Several names share one string value, and an entry
 * written under one of them is read back under any other.
 */
package cn.brivovia.framework.constants;

public interface FrameworkKeys {
    /**
     * Holds the same "ucid" text as UCID_ALT_KEY, so both names address one entry.
     */
    String UCID_KEY = "ucid";
    String BIZ_ID_KEY = "biz_id";

    String DATA_KEY = "data";
    String FEED_ID_KEY = "feed_id";
    String FROM_CONTENT_ID_KEY = "from_content_id";
    String LOAD_TYPE_KEY = "load_type";
    /**
     * 是不是支持IM
     */
    String IS_SUPPORT_IM_KEY = "isSupportIm";
    /**
     * Lookups are case-sensitive, so camelCase values such as "noticeId" must be written exactly;
     * "noticeid" would be a different key.
     */
    String NOTICE_ID_KEY = "noticeId";
    String CONTENT_KEY = "content";
    String NAME_KEY = "name";
    String GIFT_ID_KEY = "gift_id";
    /**
     * Shares "game_id" with GAME_ID_ALT_KEY, whereas GAME_ID_CAMEL_KEY uses "gameId" and addresses
     * a separate entry.
     */
    String GAME_ID_KEY = "game_id";
    String APP_NAME_KEY = "app_name";
    String APP_ICON_KEY = "app_icon";
    String USER_INFO_KEY = "user_info";
    String USER_ID_KEY = "user_id";
    String THRESHOLD_DATA_KEY = "threshold_data";

    String GUILD_NAME_KEY = "guild_name";
    String MEMBER_KEY = "member";
    String GUILD_GAME_INFO_KEY = "guild_game_info";
    String CONSUME_PRICE_KEY = "consume_price";
    String SURPLUS_AMOUNT_KEY = "surplusAmount";
    String CONTRIBUTION_KEY = "contribution";
    String RECYCLE_TIME_KEY = "recycleTime";
    String RECYCLE_DISCOUNT_KEY = "recycleDiscount";
    String JOIN_PERMISSION_KEY = "joinPermission";
    /**
     * LIST_ALT_KEY and LIST_ALT_2_KEY hold the same "list" text, so putting a value under any of
     * the three replaces a value stored under the others in the same payload.
     */
    String LIST_KEY = "list";
    String ACTION_KEY = "action";
    String IS_COMBINE_KEY = "isCombine";
    String GAME_LIST_KEY = "gameList";
    String TAG_KEY = "tag";
    String SEARCH_GAME_LIST_KEY = "searchGameList";
    /**
     * "groupInfo" differs from BASE_GROUP_INFO_KEY's "baseGroupInfo", so the two never collide.
     */
    String GROUP_INFO_KEY = "groupInfo";
    String MY_ROLE_TYPES_KEY = "myRoleTypes";
    String MY_PRIVILEGE_KEY = "myPrivilege";
    /**
     * Despite the similar name, GAME_INFO_ALT_KEY holds "game_info", not "gameInfo", so the two do
     * not alias each other.
     */
    String GAME_INFO_KEY = "gameInfo";
    /**
     * Same text as GAME_ID_KEY; code using either name reads and writes the same entry.
     */
    String GAME_ID_ALT_KEY = "game_id";
    String GAME_NAME_KEY = "game_name";

    /**
     * ICON_URL_ALT_KEY holds the identical "iconUrl" text.
     */
    String ICON_URL_KEY = "iconUrl";
    String SERVER_URL_KEY = "serverUrl";
    String GAME_LOGO_KEY = "game_logo";
    String SCENE_ID_KEY = "sceneId";
    String GIFT_NAME_KEY = "giftName";
    String IS_OLD_H5_KEY = "isOldH5";
    /**
     * Matches the "imageUrl" field that the preview fragment reads from its JSON argument, where
     * the field holds a JSON array encoded as a string.
     */
    String IMAGE_URL_KEY = "imageUrl";
    String DURATION_KEY = "duration";

    /**
     * RESULT_KEY, RESULT_CODE_KEY and RESULT_DATA_KEY are three distinct strings, so a payload can
     * carry all of them at once.
     */
    String RESULT_KEY = "result";
    String RESULT_CODE_KEY = "resultCode";
    String RESULT_IS_UNINSTALL_KEY = "resultIsUninstall";
    String BUNDLE_REQUEST_CODE_KEY = "bundle_request_code";
    String RESULT_DATA_KEY = "resultData";
    String OUTSIDE_INTENT_KEY = "outsideIntent";
    /**
     * Same "list" text as LIST_KEY, so it is an alias, not a separate slot.
     */
    String LIST_ALT_KEY = "list";

    String TOPIC_INFO_KEY = "topicInfo";
    String PAGE_KEY = "page";
    String SIZE_KEY = "size";
    String COUNT_KEY = "count";
    String LAST_USER_KEY = "lastUser";
    String AVATAR_KEY = "avatar";
    String MARKED_TOPIC_LIST_KEY = "markedTopicList";
    /**
     * TITLE_ALT_2_KEY and TITLE_KEY carry the identical "title" text.
     */
    String TITLE_ALT_KEY = "title";
    String SUMMARY_KEY = "summary";
    String GUILD_IS_FULL_KEY = "guildIsFull";
    String GUILD_STATUS_KEY = "guildStatus";
    String MODULE_INFO_LIST_KEY = "moduleInfoList";
    String ORIGIN_MODULE_SORT_KEY = "originModuleSort";
    String BUNDLE_HAS_GIFT_KEY = "bundle_has_gift";
    String BUNDLE_GAME_IS_BOOM_KEY = "bundle_game_is_boom";
    String IS_EDIT_MODEL_KEY = "is_edit_model";
    String IS_EDIT_ENABLED_KEY = "is_edit_enabled";
    /**
     * "guildInfo" here and GUILD_INFO_ALT_KEY's "guild_info" are different keys, so a value put
     * under one is not found under the other.
     */
    String GUILD_INFO_KEY = "guildInfo";
    String NEED_BIND_MOBILE_KEY = "needBindMobile";
    String SHOW_DISMISS_KEY = "show_dismiss";
    String IS_PRESIDENT_KEY = "is_president";
    /**
     * GUILD_ID_ALT_KEY repeats "guildId", so both names address one entry.
     */
    String GUILD_ID_KEY = "guildId";
    String GUILD_TYPE_KEY = "guildType";
    String GUILD_COINS_KEY = "guild_coins";
    String FROM_PAGE_TYPE_KEY = "from_page_type";
    String BUNDLE_NAME_KEY = "bundle_name";
    String FRAGMENT_NAME_KEY = "fragmentName";
    String FRAGMENT_TYPE_KEY = "fragmentType";
    String FRAGMENT_DATA_KEY = "fragmentData";
    /**
     * Same text as GUILD_GAME_INFO_KEY.
     */
    String GUILD_GAME_INFO_ALT_KEY = "guild_game_info";
    String GUILD_INFO_ALT_KEY = "guild_info";
    /**
     * Snake case "group_id" here, while GROUP_ID_ALT_KEY uses "groupId"; the two are separate
     * entries.
     */
    String GROUP_ID_KEY = "group_id";
    String SORT_ORDER_KEY = "sort_order";
    String GROUP_NAME_KEY = "group_name";
    String GENERIC_URL_KEY = "generic_url";
    String CLEAR_CACHE_KEY = "clear_cache";
    /**
     * ERROR_MESSAGE_ALT_KEY uses the camelCase "errorMessage", which is a different key from
     * "error_message".
     */
    String ERROR_MESSAGE_KEY = "error_message";
    String ERROR_CODE_KEY = "error_code";
    String BASE_GROUP_INFO_KEY = "baseGroupInfo";
    String REASON_KEY = "reason";
    String GROUP_MEMBER_INFO_KEY = "groupMemberInfo";
    String BUNDLE_USER_EDIT_INFO_KEY = "bundle_user_edit_info";
    String IF_IN_GROUP_KEY = "if_in_group";
    String GROUP_LIST_KEY = "group_list";
    String FORCE_FETCH_KEY = "force_fetch";
    String SEND_BROADCAST_KEY = "send_broadcast";
    String GROUP_TYPE_KEY = "group_type";
    String GUILD_ID_ALT_KEY = "guildId";
    String IS_REMOVE_CACHE_KEY = "isRemoveCache";
    String FRIEND_INFO_LIST_KEY = "friendInfoList";
    String GROUP_NOTIFICATION_KEY = "groupNotification";
    String REPORT_TYPE_KEY = "report_type";
    String TARGET_ID_KEY = "target_id";
    String SCENE_TYPE_KEY = "scene_type";
    String REPORT_CONTENT_KEY = "report_content";
    String MSGS_KEY = "msgs";
    String SCENE_OBJECT_ID_KEY = "sceneObjectId";
    String EXT_PARAM_KEY = "extParam";
    String URLS_KEY = "urls";
    String STATE_KEY = "state";
    String COMPLAIN_CHATLIST_KEY = "complain_chatlist";
    String INPUT_HINT_KEY = "input_hint";
    String DEFAULT_URL_KEY = "default_url";
    /**
     * URL_ALT_KEY, URL_ALT_2_KEY and URL_ALT_3_KEY all hold "url", so all four names share one
     * slot.
     */
    String URL_KEY = "url";
    String THUMB_URL_KEY = "thumb_url";
    String MIME_TYPE_KEY = "mime_type";
    String IMAGE_LOCAL_PATH_KEY = "imageLocalPath";
    String BUNDLE_SHARE_PARAMETER_KEY = "bundle_share_parameter";
    /**
     * "stat_info" is distinct from the "statInfo" held by STAT_INFO_ALT_KEY and
     * STAT_INFO_DEPRECATED_KEY.
     */
    String STAT_INFO_KEY = "stat_info";
    String MESSAGE_KEY = "message";
    String IS_NEED_REFRESH_KEY = "isNeedRefresh";
    String FOLLOWING_FEED_LIST_KEY = "following_feed_list";
    String CALLBACK_KEY = "callback";
    String POSITION_KEY = "position";
    String TOPIC_ID_KEY = "topicId";
    String WILL_LIKED_KEY = "will_liked";
    String TEXT_KEY = "text";
    String IS_DELETE_ALL_KEY = "is_delete_all";
    String PINNED_KEY = "pinned";
    String MARKED_KEY = "marked";
    String GET_LIKE_COUNT_KEY = "get_like_count";
    String COMMENT_ID_KEY = "commentId";
    String COMMENTS_KEY = "comments";
    String LIKE_COUNT_KEY = "likeCount";
    String IS_LIKED_KEY = "isLiked";
    String COMMENT_ORDER_TYPE_KEY = "commentOrderType";
    String CALL_BACK_RESULT_CODE_KEY = "callBackResultCode";
    String SOURCE_NICK_NAME_KEY = "source_nick_name";
    String RESULT_SIGN_KEY = "result_sign";
    String SOURCE_SIGN_KEY = "source_sign";
    String SOURCE_VEST_NAME_KEY = "source_vest_name";
    String USER_HOMEPAGE_INFO_KEY = "user_homepage_info";
    String EDIT_TYPE_KEY = "edit_type";
    /**
     * The value mixes lower and upper case, and it must be reproduced exactly because key lookups
     * are case-sensitive.
     */
    String FROM_USER_HOME_PAGE_KEY = "from_USER_HOME_PAGE";
    String LOCATION_KEY = "location";

    /**
     * The three PARAM_ keys below have distinct values, so a photo entry, the edit flag and an
     * index can travel together in one payload.
     */
    String PARAM_PHOTO_INFO_KEY = "param_photo_info";
    String PARAM_IS_EDIT_MODE_KEY = "param_is_edit_mode";
    String PARAM_PHOTO_INDEX_KEY = "param_photo_index";

    String INTERESTED_GAME_IDS_KEY = "interested_game_ids";
    String NET_TYPE_KEY = "net_type";
    String JSON_VALUE_KEY = "json_value";

    String EVENT_TYPE_KEY = "event_type";
    String EVENT_DATA_KEY = "event_data";
    String TASK_REWARD_INFO_LIST_KEY = "task_reward_info_list";

    String JS_EVENT_KEY = "js_event";
    String JS_PARAM_KEY = "js_param";
    String RECOMMEND_KEYWORD_INFO_KEY = "recommend_keyword_info";
    /**
     * Shared with TYPE_ALT_KEY; TYPE_ID_KEY and TYPE_TYPE_KEY are different strings.
     */
    String TYPE_KEY = "type";
    String UPOINT_PARAMS_KEY = "upoint_params";
    String RECHARGE_KEY = "recharge";
    /**
     * Same "index" key that the preview fragment reads from its JSON argument to choose the
     * starting page; BUNDLE_INDEX_KEY is a different string.
     */
    String INDEX_KEY = "index";
    String COUPON_KEY = "coupon";
    String DETAIL_KEY = "detail";
    String COMPLAIN_CHATLIST_SIZE_KEY = "complain_chatlist_size";
    String SHOW_TOAST_SUCCESS_KEY = "show_toast_success";
    /**
     * The camelCase "timeInSeconds" and the snake case "time_in_milli_seconds" below are separate
     * keys, so a value stored under one is not visible under the other.
     */
    String TIME_IN_SECONDS_KEY = "timeInSeconds";
    String TIME_IN_MILLI_SECONDS_KEY = "time_in_milli_seconds";
    String EXPIRED_TIME_KEY = "expired_time";
    String IS_EXPIRED_KEY = "is_expired";
    String LOCATION_INFO_KEY = "location_info";
    String LOCATION_STATE_CODE_KEY = "location_state_code";
    String LOCATION_STATE_MSG_KEY = "location_state_msg";
    String TIME_KEY = "time";
    String TYPE_ALT_KEY = "type";
    String TYPE_ID_KEY = "type_id";
    String TYPE_TYPE_KEY = "type_type";
    String STATUS_KEY = "status";
    String GUEST_INFO_KEY = "guest_info";
    String ACCOUNT_STATUS_KEY = "account_status";
    String STOP_SCANNING_EXTERNAL_STORAGE_KEY = "stop_scanning_external_storage";
    String DOWNLOAD_RECORD_KEY = "download_record";
    String DOWNLOAD_EVENT_DATA_KEY = "download_event_data";
    String INSTALLED_GAME_INFO_KEY = "installed_game_info";
    String INSTALL_SHOULD_CHECK_SIGN_KEY = "install_should_check_sign";
    String BUNDLE_INSTALL_STAT_DATA_KEY = "bundle_install_stat_data";
    String EXTERNAL_STORAGE_STATE_KEY = "external_storage_state";
    String BUNDLE_USER_U_POINT_KEY = "bundle_user_u_point";
    String BUNDLE_USER_COUPON_KEY = "bundle_user_coupon";
    String RESULT_NICK_NAME_KEY = "result_nick_name";
    String HAS_FOCUS_KEY = "has_focus";
    String REPLY_ID_KEY = "reply_id";
    String DOWNLOAD_STATE_KEY = "download_state";
    String RECOMMEND_CONTEXT_KEY = "recommend_context";
    String RECSYS_STAT_KEY = "recsys_stat";
    String GAME_TAG_LIST_KEY = "game_tag_list";
    /**
     * COMMENT_COUNT_ALT_KEY holds the identical "comment_count".
     */
    String COMMENT_COUNT_KEY = "comment_count";
    String REFRESH_COMPLETE_TYPE_KEY = "refresh_complete_type";
    String CANCEL_KEY = "cancel";
    String NEW_POST_REPLY_KEY = "new_post_reply";
    String SELECT_ALBUM_PICTURES_KEY = "select_album_pictures";
    /**
     * These two values equal the literals the preview fragment writes into its result: an int
     * under "preview_result" (1 from onConfirm, 2 from onBack) and the URL list under
     * "preview_pic_urls".
     */
    String PREVIEW_RESULT_KEY = "preview_result";
    String PREVIEW_PIC_URLS_KEY = "preview_pic_urls";
    String JUMP_DIALOG_RESULT_KEY = "jump_dialog_result";
    String JUMP_PAGE_NUM_KEY = "jump_page_num";
    String RESEND_NEED_CLOSE_POST_DETAIL_KEY = "resend_need_close_post_detail";
    String FORUM_NEW_THEME_KEY = "forum_new_theme";
    String FORUM_NEW_THREAD_COMMENT_KEY = "forum_new_thread_comment";
    String FORUM_POSTS_DELETED_ID_KEY = "forum_posts_deleted_id";
    String FORUM_THREAD_COMMENT_DELETED_KEY = "forum_thread_comment_deleted";
    String FORUM_CATEGORY_SELECTED_KEY = "forum_category_selected";
    /**
     * A third name for "list", alongside LIST_KEY and LIST_ALT_KEY.
     */
    String LIST_ALT_2_KEY = "list";
    String MSG_COUNT_KEY = "msgCount";
    String OPEN_THREAD_PARAMS_KEY = "open_thread_params";

    String FORUM_URL_KEY = "forum_url";
    String NEW_WINDOW_KEY = "new_window";
    String SECURE_KEY = "secure";
    /**
     * Shares "url" with URL_KEY.
     */
    String URL_ALT_KEY = "url";
    String CALLBACK_ID_KEY = "callbackId";
    String CALLBACK_PARAM_KEY = "callbackParam";
    String CALLBACK_EVENT_TYPE_KEY = "callback_event_type";
    String OPTIONS_KEY = "options";
    String WIDTH_KEY = "width";
    String HEIGHT_KEY = "height";
    String LEFT_KEY = "left";
    String TOP_KEY = "top";
    String ACTIVATE_KEY = "activate";
    String FORCE_CACHE_KEY = "force_cache";
    String SCRIPT_MESSAGE_KEY = "script_message";
    String TAG_LABEL_KEY = "tag_label";
    String INTENT_KEY = "intent";
    String IS_FORCE_UPDATE_KEY = "is_force_update";
    /**
     * Contains an upper-case letter, so "can_bind" would not match it.
     */
    String CAN_BIND_KEY = "can_Bind";
    String BUNDLE_REQUEST_SHARE_KEY = "bundle_request_share";
    String REPLY_TO_KEY = "replyTo";
    String ROLE_INFO_KEY = "roleInfo";
    String JUMP_TYPE_KEY = "jumpType";
    String TARGET_USER_NAME_KEY = "targetUserName";
    String IS_MANAGER_KEY = "isManager";
    String COLUMN_ID_KEY = "columnId";
    String FOCUS_TARGET_KEY = "focus_target";
    String FIRST_REC_ID_KEY = "firstRecId";
    String HAS_FORUM_KEY = "has_forum";
    /**
     * "gameId" is not an alias of GAME_ID_KEY, whose value is "game_id".
     */
    String GAME_ID_CAMEL_KEY = "gameId";
    String GAME_NAME_CAMEL_KEY = "gameName";
    String LAST_GAME_ID_KEY = "lastGameId";
    /**
     * Same text as UCID_KEY.
     */
    String UCID_ALT_KEY = "ucid";
    String BUNDLE_TEMP_TOKEN_KEY = "bundle_temp_token";
    String BUNDLE_VALID_CODE_KEY = "bundle_valid_code";
    String BUNDLE_LOGIN_WAY_KEY = "bundle_login_way";
    String BUNDLE_SDK_VER_KEY = "bundle_sdk_ver";
    String SERVICE_TICKET_KEY = "serviceTicket";
    String CLUSTER_CODE_KEY = "clusterCode";
    /**
     * NICK_NAME_KEY ("nickName") and NICKNAME_KEY ("nickname") differ only in case and are
     * therefore two separate keys; NICK_NAME_ALT_KEY and NICK_NAME_ALT_2_KEY repeat "nickName".
     */
    String NICK_NAME_KEY = "nickName";
    String IS_NEED_LOGIN_KEY = "isNeedLogin";
    String NICKNAME_KEY = "nickname";
    String CHECK_POST_KEY = "check_post";
    String OPTION_IDS_KEY = "optionids";
    String VOTE_INFOS_KEY = "voteInfos";
    String NEED_OPEN_POST_DETAIL_KEY = "need_open_post_detail";
    String IMAGE_RULES_KEY = "image_rules";
    /**
     * Shares "title" with TITLE_ALT_KEY and TITLE_KEY.
     */
    String TITLE_ALT_2_KEY = "title";
    String PREVIEW_MODE_KEY = "preview_mode";
    String VOTE_DETAIL_KEY = "vote_detail";
    String FROM_KEY = "from";
    String PAGE_FROM_KEY = "pageFrom";
    String PAGE_ACTION_KEY = "pageAction";
    String FID_KEY = "fid";
    String THREADS_KEY = "threads";
    String FORUM_SUBMIT_KEY = "forum_submit";
    String TID_KEY = "tid";

    String THREAD_AUTHOR_ID_KEY = "thread_author_id";
    String AVATAR_URL_KEY = "avatarUrl";
    String SERVER_TIME_KEY = "serverTime";
    String COMMENT_LIST_KEY = "commentList";
    String POST_POS_KEY = "postPos";
    String THREAD_KEY = "thread";
    String THREAD_EDIT_KEY = "threadEdit";
    String POST_LIST_KEY = "postList";
    String URL_LIST_KEY = "urlList";

    String COMMENT_KEY = "comment";
    String ERROR_MESSAGE_ALT_KEY = "errorMessage";
    String CODE_KEY = "code";
    String IS_MARK_KEY = "isMark";
    String THUMB_UP_DATA_KEY = "thumbUpData";
    String POST_KEY = "post";
    String THEME_KEY = "theme";
    String PID_KEY = "pid";
    /**
     * Unlike its neighbours this is an int, -1, so it is compared as a number rather than used as
     * a key.
     */
    int NO_VALUE = -1;
    String TYPELIST_KEY = "typelist";
    String VISIT_ADS_KEY = "visitAds";
    String LAST_REC_TIME_KEY = "lastRecTime";
    String LAST_REC_ID_KEY = "lastRecId";
    String AC_STAT_INFO_KEY = "acStatInfo";
    String REC_STAT_INFO_KEY = "recStatInfo";
    @Deprecated String STAT_INFO_DEPRECATED_KEY = "statInfo";
    @Deprecated String AC_STAT_INFO_DEPRECATED_KEY = "acStatInfo";
    @Deprecated String REC_STAT_INFO_DEPRECATED_KEY = "recStatInfo";
    String RANK_STAT_INFO_KEY = "rankStatInfo";
    String RECSYS_STAT_INFO_KEY = "recsysStatInfo";
    String RANK_TAG_KEY = "rankTag";
    String GID_KEY = "gid";

    String FRAGMENT_ARGS_KEY = "fragment_args";
    String PREFIX_KEY = "prefix";
    String KEYWORD_KEY = "keyword";
    String HINT_KEY = "hint";
    String SEARCH_BY_HINT_KEY = "search_by_hint";
    String SEARCH_TYPE_KEY = "search_type";

    String APPROVE_ID_KEY = "approveId";
    String APPROVE_TYPE_KEY = "approveType";
    String IS_BLACK_KEY = "isBlack";
    String APPROVE_PAGE_TYPE_KEY = "approve_page_type";
    String APPROVE_IS_BATCH_MODE_KEY = "approve_is_batch_mode";
    String APPROVE_BATCH_DATA_KEY = "approve_batch_data";
    String BUNDLE_DATA_KEY = "bundle_data";
    String APPROVE_GIFT_TYPE_KEY = "approve_gift_type";
    String APPROVE_JOIN_GUILD_TYPE_KEY = "approve_join_guild_type";
    String NEED_REFRESH_KEY = "need_refresh";
    String APPROVE_OPINION_KEY = "approve_opinion";

    String POST_DETAIL_WHERE_OPEN_KEY = "post_detail_where_open";
    String DETAIL_CHANGE_TYPE_KEY = "detail_change_type";
    String USER_FEED_LIST_CHANGED_KEY = "user_feed_list_changed";
    String USER_PHOTOS_CHANGED_KEY = "user_photos_changed";
    String IS_SDK_PULL_KEY = "isSDKPull";
    String STRATEGIES_CLICKED_LIST_KEY = "strategies_clicked_list";
    String GIFT_CLICKED_LIST_KEY = "gift_clicked_list";
    String SEARCH_RECOMMEND_KEYWORD_KEY = "search_recommend_keyword";
    String INPUT_KEYWORDS_DATA_KEY = "inputKeywordsData";
    /**
     * TAB_INDEX_KEY, BUNDLE_TAB_INDEX_KEY and ARGS_TAB_INDEX_KEY are three different strings, so a
     * tab index stored under one is not found under the others.
     */
    String TAB_INDEX_KEY = "tab_index";
    /**
     * "game_info" is snake case and does not alias GAME_INFO_KEY's "gameInfo".
     */
    String GAME_INFO_ALT_KEY = "game_info";
    String IS_PULL_UP_KEY = "is_pull_up";
    String PULL_UP_CREATE_GROUP_KEY = "pull_up_create_group";
    String MOVE_BACK_ON_QUIT_KEY = "move_back_on_quit";
    String NO_IMAGE_MODE_KEY = "no_image_mode";
    String FOLLOW_GAME_ARRAY_KEY = "follow_game_array";
    String FORUM_MSG_COUNT_KEY = "forum_msg_count";
    String IM_UNREAD_MSG_KEY = "im_unread_msg";
    String PROGRESS_KEY = "progress";
    String PAKAGE_NAME_KEY = "pakage_name";
    String ZIP_FILE_LENGTH_KEY = "zipFileLength";
    String JSON_OBJECT_KEY = "jsonObject";
    /**
     * Another name for "nickName", matching NICK_NAME_KEY.
     */
    String NICK_NAME_ALT_KEY = "nickName";
    String TAB_TAG_KEY = "tabTag";
    String STAT_KEY = "stat";
    /**
     * Same "statInfo" text as the deprecated STAT_INFO_DEPRECATED_KEY.
     */
    String STAT_INFO_ALT_KEY = "statInfo";
    String ARMY_GROUP_GAME_LIST_KEY = "armyGroupGameList";

    String SHOW_VERSION_INFO_ARG_KEY = "show_version_info_arg";

    String PKG_NAME_KEY = "pkg_name";
    String ANIMATION_TOAST_INFO_KEY = "animation_toast_info";
    String BOOL_KEY = "bool";
    String DISABLE_DIALOG_KEY = "disable_dialog";
    /** 需要显示标题栏上的菜单项 */
    String SHOW_TOOL_BAR_OPTION_KEY = "showToolBarOption";
    /**
     * A Boolean object rather than a primitive, so it is not a compile-time constant and is not
     * copied into callers; it refers to the Boolean.TRUE instance.
     */
    Boolean FLAG_TRUE = Boolean.TRUE;
    String SHOW_TOOL_BAR_SEARCH_KEY = "showToolBarSearch";
    String SHOW_TOOL_BAR_DOWNLOAD_KEY = "showToolBarDownload";
    String SHOW_TOOL_BAR_MESSAGE_KEY = "showToolBarMessage";
    String CLZ_KEY = "clz";

    String IM_RECOMMEND_TYPE_KEY = "bundle_im_recommend_type";

    String SEARCH_RECOMMEND_KEYWORD_OBJ_KEY = "search_recommend_keyword_obj";
    String SEARCH_RECOMMEND_KEYWORD_OBJ_IMMEDIATELY_KEY = "search_recommend_keyword_obj_immediately";
    String SEARCH_RECOMMEND_KEYWORD_OBJ_TEXT_KEY = "search_recommend_keyword_obj_text";
    String SETTING_VALUE_KEY = "setting_value";
    String BUNDLE_FLOAT_WINDOW_INFO_KEY = "bundle_float_window_info";

    String BUNDLE_IS_FORCE_GENERATE_RED_POINT_DATA_KEY = "bundle_is_force_generate_red_point_data";
    String BUNDLE_INDEX_KEY = "bundle_index";
    String BUNDLE_FLOAT_NEED_SHOW_RED_POINT_KEY = "bundle_flaot_need_show_red_point";
    String BUNDLE_LAST_NOTIFICATION_MSG_KEY = "bundle_last_notification_msg";
    /**
     * The value is upper case, unlike the lower-case value of
     * BUNDLE_FLOAT_NEED_SHOW_RED_POINT_KEY, so the two never collide.
     */
    String BUNDLE_FLOAT_NEED_SHOW_PARENT_RED_POINT_KEY = "BUNDLE_FLOAT_NEED_SHOW_PARENT_RED_POINT";
    String BUNDLE_KEY_TYPE_ID_KEY = "bundle_key_type_id";
    String PUSH_MSG_DELAY_MESSAGE_KEY = "push_msg_delay_message";
    String PUSH_MSG_MESSAGE_KEY = "push_msg_message";
    String BUNDLE_KEY = "bundle_key";
    String MANAGEMENT_LIST_KEY = "managementList";
    String COMMON_USER_LIST_KEY = "commonUserList";
    String SELECTED_ARMY_CHIEF_KEY = "selectedArmyChief";
    String MEMBER_PICK_MAX_COUNT_KEY = "member_pick_max_count";
    /**
     * The all-capital value has to be matched exactly.
     */
    String STAR_ADDED_UCID_KEY = "STAR_ADDED_UCID";
    String MODULE_ID_KEY = "moduleId";

    String IM_SUBJECT_ID_KEY = "im_subject_id";
    String IM_SUBJECT_NAME_KEY = "im_subject_name";
    String IM_SUBJECT_TYPE_KEY = "im_subject_type";
    String IM_FIND_SUBJECT_GROUP_LIST_KEY = "im_find_subject_group_list";
    String IM_FIND_SUBJECT_LIST_KEY = "im_find_subject_list";

    String PHONE_NUMBER_KEY = "phoneNumber";
    /**
     * A third name for "nickName".
     */
    String NICK_NAME_ALT_2_KEY = "nickName";
    String IS_NEED_SEND_SMS_CODE_KEY = "isNeedSendSmsCode";
    String IS_NEED_SHOW_CAPTHA_KEY = "isNeedShowCaptha";

    String REQUEST_KEY = "request";
    String REQUEST_JUMP_TO_FRAGMENT_KEY = "request_jump_to_fragment";
    String REQUEST_JUMP_TO_MY_GAMES_PAGE_KEY = "request_jump_to_my_games_page";
    String REQUEST_TO_MAIN_KEY = "request_to_main";
    String REQUEST_TO_GET_VOUCHER_KEY = "request_to_get_voucher";
    String MAIN_FRAGMENT_NAME_KEY = "main_fragment_name";
    String PARAMS_KEY = "params";
    String PAGE_TYPE_KEY = "page_type";
    /**
     * A fourth name sharing "url".
     */
    String URL_ALT_3_KEY = "url";
    String IS_QUICK_DOWNLOAD_KEY = "is_quick_download";
    /**
     * Same "is_pull_up" text as IS_PULL_UP_KEY.
     */
    String IS_PULL_UP_ALT_KEY = "is_pull_up";
    String USER_HOBBY_TAG_KEY = "user_hobby_tag";
    String FEED_TYPE_KEY = "feed_type";
    String FEED_TITLE_KEY = "feed_title";
    String DISABLE_CACHE_KEY = "disable_cache";
    String VIEW_HISTORY_KEY = "view_history";
    String USER_HOME_PAGE_RELATION_INFO_KEY = "user_home_page_relation_info";
    String FEED_POST_TYPE_KEY = "feed_post_type";
    String HAS_LOCATION_KEY = "has_location";
    String HAS_SHOW_COORDINATE_KEY = "has_show_coordinate";
    String KEY_PUBLIC_ACCOUNT_ID_KEY = "key_public_account_id";
    String KEY_PUBLIC_ACCOUNT_MENU_ID_KEY = "key_public_account_menu_id";
    String KEY_RECEIVE_MSG_TYPE_KEY = "key_receive_msg_type";
    /**
     * "groupId" differs from GROUP_ID_KEY's "group_id".
     */
    String GROUP_ID_ALT_KEY = "groupId";
    String BUNDLE_LONGITUDE_KEY = "bundle_longitude";
    String BUNDLE_LATITUDE_KEY = "bundle_latitude";
    String FAVORITE_ID_KEY = "favoriteId";
    String RESOURCE_ID_KEY = "resourceId";
    String RESOURCE_TYPE_KEY = "resourceType";
    String USER_GUIDE_PROFILE_KEY = "user_guide_profile";
    String POST_PHOTO_PERCENT_KEY = "post_photo_percent";
    String IS_POST_PHOTO_KEY = "is_post_photo";
    String IS_COMPLETED_KEY = "is_completed";
    String PARAM_BUNDLE_NOTIFICATION_LIST_SIZE_KEY = "param_bundle_notification_list_size";
    String IS_FETCH_CACHE_KEY = "is_fetch_cache";

    /**
     * These two values end in "_key", and the full text, suffix included, is what identifies the
     * entry.
     */
    String BUNDLE_INSTALL_APK_PATH_KEY = "bundle_install_apk_path_key";
    String BUNDLE_INSTALL_APK_NAME_KEY = "bundle_install_apk_name_key";
    String BUNDLE_DOWNLOAD_ITEM_DATA_WRAPPER_KEY = "bundle_download_item_data_wrapper";
    String BUNDLE_DOWNLOAD_CHECK_BEFORE_DOWNLOAD_KEY = "bundle_download_check_before_download";
    String BUNDLE_DOWNLOAD_NEED_AUTO_STAT_KEY = "bundle_download_need_auto_stat";
    String BUNDLE_DOWNLOAD_TASK_CHECK_SUCCESS_KEY = "bundle_download_task_check_success";
    String BUNDLE_PACKAGE_NAME_KEY = "bundle_package_name";
    String BUNDLE_SHOULD_CALLBACK_JS_KEY = "bundle_should_callback_js";
    String BUNDLE_CANCEL_NOTIF_KEY = "bundle_cancel_notif";
    String BUNDLE_AUTO_STOP_KEY = "bundle_auto_stop";
    String BUNDLE_STATES_KEY = "bundle_states";
    String BUNDLE_ONLY_DB_KEY = "bundle_only_db";

    String DOWNLOAD_HAS_RUNNING_DOWNLOAD_TASK_KEY = "download_has_running_download_task";
    String DOWNLOAD_HAS_DOWNLOAD_TASK_WITH_STATE_KEY = "download_has_download_task_with_state";
    String DOWNLOAD_CURRENT_DOWNLOADING_TASKS_KEY = "download_current_downloading_tasks";
    String DOWNLOAD_REALNAME_CHECKED_PASSED_KEY = "download_realname_checked_passed";
    String BUNDLE_DOWNLOAD_THIRD_PART_CHECK_PASSED_KEY = "bundle_download_third_part_check_passed";
    String BUNDLE_CMD_KEY = "bundle_cmd";
    String BUNDLE_NETWORK_STATE_CHANGE_KEY = "bundle_network_state_change";
    String BUNDLE_INTENT_KEY = "bundle_intent";
    String CAPTCHA_KEY = "captchaKey";
    String CACHE_KEY = "cache";
    String ARGS_TAB_INDEX_KEY = "args_tab_index";
    /**
     * Another alias of "url".
     */
    String URL_ALT_2_KEY = "url";
    String H5_PARAMS_KEY = "h5Params";
    String BUNDLE_DOWNLOAD_NUM_TIPS_KEY = "bundle_download_num_tips";
    String SHOW_COUNT_KEY = "show_count";
    String TOPIC_PHOTO_LIST_KEY = "topic_photo_list";
    String BUNDLE_FLOAT_NOTIFY_SWITCH_KEY = "bundle_float_notify_switch";
    String PKG_ID_KEY = "pkgId";
    String EMOTICON_INFO_KEY = "emoticon_info";
    String NEED_REMOVE_UC_ID_KEY = "need_remove_ucId";
    String BUNDLE_REISSUE_COINS_KEY = "bundle_reissueCoins";
    String REISSUE_COST_TIME_KEY = "reissue_cost_time";
    String MONTHLY_REISSUE_COPPER_TIME_KEY = "monthly_reissue_copper_time";
    String BUNDLE_RESIDUE_TIMES_KEY = "bundle_residueTimes";
    String BUNDLE_MEDAL_LIST_KEY = "bundle_medal_list";
    String BUNDLE_IS_SELF_KEY = "bundle_is_self";
    String BUNDLE_MEDAL_ID_KEY = "bundle_medal_id";
    String BUNDLE_MEDAL_IS_CHECKED_KEY = "bundle_medal_is_checked";
    String ID_KEY = "id";
    String ANSWER_ID_KEY = "answerId";
    String ANSWER_TIME_KEY = "answerTime";
    String FORUM_NAME_KEY = "forumName";
    String AUTHOR_ID_KEY = "authorId";
    /**
     * Same text as ICON_URL_KEY.
     */
    String ICON_URL_ALT_KEY = "iconUrl";
    String BUNDLE_ZONE_NAME_KEY = "bundle_zone_name";
    String BUNDLE_GAME_NICKNAME_KEY = "bundle_game_nickname";

    String URL_JUMP_INTENT_KEY = "url_jump_intent";
    String URL_JUMP_URL_KEY = "url_jump_url";
    String URL_JUMP_STATE_KEY = "url_jump_state";
    String FROM_URL_JUMP_KEY = "from_url_jump";
    String BUNDLE_DYNAMIC_CODE_RESPONSE_KEY = "bundle_dynamic_code_response";
    String BUNDLE_PHONE_NUMBER_KEY = "bundle_phoneNumber";
    String BUNDLE_NEED_PULL_TO_REFRESH_KEY = "bundle_need_pull_to_refresh";
    String BUNDLE_STATE_INFO_KEY = "bundle_state_info";

    String BUNDLE_TAB_INDEX_KEY = "bundle_tab_index";
    String BUNDLE_TAB_LABEL_KEY = "bundle_tab_label";
    String FEED_PUBLISH_TYPE_KEY = "feed_publish_type";

    /**
     * The value carries a "bundle_" prefix that the constant's name lacks; callers match on the
     * value, not the name.
     */
    String FORUM_TYPE_KEY = "bundle_forum_type";
    String BUNDLE_GROUP_SUMMARY_KEY = "bundle_group_summary";
    String BUNDLE_LOCATION_CACHE_KEY = "bundle_location_cache";

    String BUNDLE_SHOW_OR_HIDE_HEADER_KEY = "bundle_show_or_hide_header";
    String BUNDLE_WEB_HEADER_KEY = "bundle_web_header";
    String BUNDLE_TOOLBAR_MSG_FROM_KEY = "bundle_toolbar_msg_from";
    String BUNDLE_DISCOVERY_DATA_KEY = "bundle_discovery_data";
    String BUNDLE_DISCOVERY_ENTRANCE_POSITION_KEY = "bundle_discovery_entrance_position";
    String HAS_BIND_STAR_KEY = "has_bind_star";
    String BUNDLE_FANS_COUNT_KEY = "bundle_fans_count";
    String BUNDLE_FOLLOW_COUNT_KEY = "bundle_follow_count";
    String BUNDLE_SHOW_TOAST_KEY = "bundle_show_toast";
    String BUNDLE_PARAM_OBJECT_KEY = "bundle_param_object";
    String PARAM_IS_SUCCESS_KEY = "bundle_param_is_success";
    String PARAM_IS_CANCEL_KEY = "bundle_param_is_cancel";
    /**
     * Same "request" text as REQUEST_KEY.
     */
    String REQUEST_ALT_KEY = "request";
    String RESPONSE_KEY = "response";
    String BUNDLE_FULL_ZONE_LIST_KEY = "bundle_full_zone_list";
    String BUNDLE_AREA_ZONE_LIST_KEY = "bundle_area_zone_list";
    String BUNDLE_ARTICLE_LIST_INFO_KEY = "bundle_article_list_info";
    String BUNDLE_HAS_BINDED_MOBILE_KEY = "bundle_has_binded_mobile";
    String BUNDLE_FORCE_NO_PHONE_KEY = "bundle_force_no_phone";
    String BUNDLE_IS_FROM_PULL_UP_KEY = "bundle_is_from_pull_up";
    String NEED_PROMOTE_KEY = "need_promote";
    String HANDLE_PROMOTE_SPLASH_FINISH_KEY = "handle_promote_splash_finish";
    String SPLASH_INFO_KEY = "splash_info";
    String BUNDLE_IS_FIRST_KEY = "bundle_is_first";
    String BUNDLE_HAS_PLAYLIST_KEY = "bundle_has_playlist";
    String VIDEO_ID_KEY = "video_id";
    /**
     * "feedid" is a different key from FEED_ID_KEY's "feed_id".
     */
    String FEED_ID_ALT_KEY = "feedid";

    String CONTENT_ID_KEY = "content_id";
    /**
     * Duplicates COMMENT_COUNT_KEY's value.
     */
    String COMMENT_COUNT_ALT_KEY = "comment_count";
    String HAS_GOD_COMMENT_KEY = "has_god_comment";
    String SHOW_CLOSE_BTN_KEY = "showCloseBtn";
    String SUB_ID_KEY = "sub_id";
    String SOURCE_KEY = "source";
    String SUB_SOURCE_KEY = "subSource";
    String DEFAULT_CATEGORY_ID_KEY = "defaultCategoryId";
    String SUBJECT_ID_KEY = "subjectId";

    String HAD_SHOW_TIPS_KEY = "had_show_tips";
    String BUNDLE_HINT_TEXT_KEY = "bundle_hint_text";

    String TRACK_ID_KEY = "track_id";
    String AUTO_CREATE_TRACK_ID_KEY = "auto_create_track_id";
    String AUTO_REFRESH_TRACK_ID_KEY = "auto_refresh_track_id";
    String QUERY_ID_KEY = "query_id";

    String BUNDLE_IS_REGISTER_KEY = "bundle_isRegister";
    String BUNDLE_TIP_KEY = "bundle_tip";
    String AEGIS_INFO_KEY = "aegis_info";
    String AEGIS_RESULT_KEY = "aegis_result";
    String BUNDLE_GZONE_BIG_MODE_KEY = "bundle_gzone_big_mode";
    String BUNDLE_PLAYER_VERTICAL_KEY = "bundle_player_vertical";
    String BUNDLE_VENDOR_VERTICAL_KEY = "bundle_vendor_vertical";

    String BUNDLE_PLAYER_LIST_KEY = "bundle_player_list";
    String BUNDLE_VENDOR_LIST_KEY = "bundle_vendor_list";

    String GAME_IDS_KEY = "gameIds";
    String BUNDLE_GAME_RESERVE_LIST_KEY = "bundle_game_reserve_list";

    String BUNDLE_APP_URL_KEY = "bundle_app_url";
    String BUNDLE_FILE_NAME_KEY = "bundle_fileName";
    String BUNDLE_IS_UPGRADE_SERVICE_RUNNING_KEY = "bundle_is_upgrade_service_running";
    String BUNDLE_INSTALL_STATE_KEY = "bundle_install_state";
    String SLOT_ID_KEY = "slotId";
    String PANEL_TYPE_KEY = "panel_type";
    String SUB_PANEL_TYPE_KEY = "sub_panel_type";
    String UNINSTALLED_FLOAT_NOTIFY_KEY = "uninstalled_float_notify";
    String AUTO_CLICK_COUPON_KEY = "auto_click_coupon";
    String REC_ID_KEY = "rec_id";
    String BUNDLE_FORUM_PAGE_INFO_KEY = "bundle_forum_page_info";
    String FROM_SHORTCUT_KEY = "from_shortcut";

    String EXIT_KEY = "exit";

    String X_KEY = "x";
    String Y_KEY = "y";
    /**
     * A third name for "title".
     */
    String TITLE_KEY = "title";
    /**
     * Holds the same "content" text as CONTENT_KEY.
     */
    String CONTENT_TEXT_KEY = "content";
    String LAYOUT_KEY = "layout";
    String STAT_OBJ_KEY = "statObj";
    String BATCH_FOLLOW_RESULT_KEY = "batch_follow_result";
    String INIT_TAB_ALIAS_KEY = "init_tab_alias";
    String STRANGER_UID_KEY = "stranger_uid";
    String SEARCH_RESULT_KEY = "search_result";
    String FRIEND_LIST_KEY = "friendList";

    String STRANGER_LOGO_KEY = "stranger_logo";
    String STRANGER_NICKNAME_KEY = "stranger_nickname";
    String STRANGER_ORIGN_KEY = "stranger_orign";
    String STRANGER_ACCEPTED_KEY = "stranger_accepted";
    String STRANGER_IS_REQUESTER_KEY = "stranger_is_requester";
    String BASE_INFO_KEY = "base_info";

    String ORIGIN_KEY = "origin";
    /**
     * A member interface is implicitly static, so it is referenced as
     * FrameworkKeys.PageStateKeys.NAME without any instance. Its fields are implicitly public,
     * static and final, so the explicit modifiers further down change nothing.
     */
    public interface PageStateKeys {
        /** 刷新 **/
        String REFRESH_NORMAL = "refresh_normal";
        /** 刷新，带toast提示*/
        String REFRESH_SHOW_TOAST = "refresh_show_toast";
        /**
         * The two LOAD_ERROR values are distinct strings, and each must be matched exactly as
         * written.
         */
        String LOAD_ERROR_FORBIDDEN = "load_error_forbidden";
        /** 加载，其它错误 **/
        String LOAD_ERROR_NORMAL = "load_erroe_normal";
        /**
         * These two strings differ from each other and from every value above.
         */
        String FROM_FEED_FOLLOW = "from_feed_follow";
        String FROM_DISCOVERY = "from_discovery";

        /**
         * The three stage values run 1 to 3.
         */
        public static final int STAGE_ONE = 1;
        public static final int STAGE_TWO = 2;
        public static final int STAGE_THREE = 3;
        /**
         * The INDEX values start at 0, while the other numbered groups here start at 1.
         */
        public static final int INDEX_ZERO = 0;
        public static final int INDEX_ONE = 1;
        public static final int INDEX_TWO = 2;
        public static final int COUNT_ONE = 1;
        /**
         * 0 means off and 1 means on, so FLAG_ON has the same value as STAGE_ONE and COUNT_ONE.
         */
        public static final int FLAG_OFF = 0;
        public static final int FLAG_ON = 1;
        /**
         * CHOICE_ONE, ORDER_ONE, MODE_ONE, KIND_ONE and STYLE_ONE all equal 1, so an int alone
         * cannot tell which group it came from. A switch that lists two of these as case labels
         * fails to compile with a duplicate label.
         */
        public static final int CHOICE_ONE = 1;
        public static final int CHOICE_TWO = 2;

        public static final int ORDER_ONE = 1;
        public static final int ORDER_TWO = 2;

        /**
         * MODE_THREE equals STAGE_THREE; the remaining MODE, KIND and STYLE values repeat 1 and 2.
         */
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
        public static final int MODE_THREE = 3;
        public static final int KIND_ONE = 1;
        public static final int KIND_TWO = 2;
        public static final int STYLE_ONE = 1;
        public static final int STYLE_TWO = 2;
    }
}
