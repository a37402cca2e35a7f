/*
 * Gathers parameter key names as string constants in one interface, and nests ParamValues, which
 * holds mostly int codes plus a few strings. Every interface field is implicitly public static
 * final, and these are compile-time constants, so callers get copies of the values and see a
 * change only after recompiling. Several keys share text ("size", "code", "fid", "commentSize"),
 * so each such pair addresses one entry. Naming mixes camelCase, snake_case and all-lower-case,
 * and matching is case-sensitive.
 */
package cn.brivovia.framework.constants;

/**
 * 参数Key定义
 */
public interface ParamKeys {

    String GROUP_ID = "groupId";
    String UCID = "ucid";
    String UCIDS = "ucids";
    String TARGET_UCID = "targetUcid";
    // 转发给一组指定的ucid列表
    String TARGET_UCID_LIST = "targetUcidList";
    String SHARE_INFO = "shareInfo";
    String TYPE = "type";
    String TITLE = "title";
    String CANCEL = "cancel";
    String NAME = "name";
    String GAME_ID = "gameId";
    String CHANNEL = "channel";
    /**
     * Not the same text as PARAM_STAT_A1's "param_stat_a1", so the two are separate entries.
     */
    String A1 = "a1";
    String GAME_IDS = "gameIds";
    String LOGO_URL = "logoUrl";
    String OWNER_UCID = "ownerUcid";
    String GUILD_ID = "guildId";
    String SIGN_ID = "signId";
    String GUILD_TYPE = "guildType";
    String KWDS = "kwds";
    String JOIN_PERMISSION = "joinPermission";
    String SEARCH_TYPE = "searchType";
    String GIFT_STATUS = "giftStatus";
    String GIFT_TYPE = "giftType";
    String ASSIGN_TYPE = "assignType";
    String PAGE = "page";
    /**
     * Written in snake_case, unlike the plain "page" of PAGE, so the two keys never collide.
     */
    String NEXT_PAGE = "next_page";
    /**
     * Its text is "size", the same as SIZE below, so PAGE_SIZE and SIZE read and write the same
     * entry.
     */
    String PAGE_SIZE = "size";
    String RESULT = "result";
    String HAS_SET_PASSWORD = "hasSetPassword";
    String FRIEND_UCID = "friendUcid";
    String FROM_TYPE = "fromType";
    String PASSWORD = "password";
    String NEW_NAME = "newName";
    String NOTICE_ID = "noticeId";
    String CONTENT = "content";
    String MODIFY_TIME = "modifyTime";
    String LIST = "list";
    String COUNT = "count";
    String TOTAL_COUNT = "total_count";
    String ID = "id";
    String TOPIC_ID = "topicId";
    String COMMENT_ORDER_TYPE = "commentOrderType";
    String ORDER_BY = "orderby";
    String IS_DELETE_ALL = "isDeleteAll";
    String COMMENT_ID = "commentId";
    String LIKED = "liked";
    String MARKED = "marked";
    String PINNED = "pinned";
    String COMMENT_SIZE = "commentSize";
    String LAST_ID = "lastId";
    String LAST_TIME = "lastTime";
    String CONTENT_TYPE = "contentType";
    String CONFIG_NAME_LIST = "configNameList";
    String REPLY_TO = "replyTo";
    String TARGET_TYPE = "targetType";
    String SCENE_TYPE = "sceneType";
    String CODE = "code";
    String FROM = "from";
    String IS_RETURN_ALL = "isReturnAll";
    /**
     * Same text as CODE, so RESULT_CODE and CODE are interchangeable as keys.
     */
    String RESULT_CODE = "code";
    String PRIVILEGE_ID = "privilegeId";
    String FORCED = "forced";
    String MESSAGE = "message";
    String IGNORE_LOGIN_CALLBACK = "ignore_login_callback"; // 登录状态处理，是否忽略登录结果回调
    String COMPLAIN_TYPE = "complain_type"; // 举报UGC类型
    String REPORT_TYPE = "reportType"; // 举报类型
    String TARGET_ID = "targetId"; // 目标ID，如帖子ID/消息ID
    String SCENE_OBJECT_ID = "sceneObjectId"; // 场景ID，如圈组/群ID
    String OPTIONS = "options";
    String EXT_PARAM = "extParam";
    /**
     * Same text as COMMENT_SIZE, so both name one entry.
     */
    String COMMENT_SIZE_PARAM = "commentSize";
    String PARAM_STAT_ACTION = "param_stat_action";
    String PARAM_STAT_A1 = "param_stat_a1";
    String PARAM_STAT_A2 = "param_stat_a2";
    String PARAM_STAT_A3 = "param_stat_a3";
    String MODULE_ID = "moduleId";
    String MODULE_NAME = "moduleName";
    String NEWS_ID = "newsId";
    String IS_SUPPORT_IM = "isSupportIm";
    String TEXT = "text";
    String PHOTOS = "photos";
    String TAG = "tag";
    String FILTER_TAG = "filterTag";
    String FILTER_TYPE = "filterType";
    String SIZE = "size";
    String FOLLOW_STATUS = "followStatus";
    String MSG = "msg";
    String BLACKLIST_STATUS = "blacklistStatus";
    String USER_HOME_PAGE_INFO_STRING = "user_home_page_info_string";
    String USER_HOME_PAGE_INFO = "user_home_page_info";
    String RESULT_STATE_INFO = "result_state_info";
    String NEED_RECOMMEND_LIST = "needRecommendList";
    String REMARK = "remark";
    String NICK_NAME = "nick_name";
    String PHOTO_LIST = "photo_list";
    String RELATION = "relation";
    String FAVORITE_ID = "favoriteId";
    String RESOURCE_ID = "resourceId";
    String RESOURCE_TYPE = "resourceType";
    String IS_FAVOR = "isFavor";
    String BASIC = "basic";
    String INDEX = "index";
    String STAR_UCID = "starUcid";
    String URL = "url";
    String TAB_INDEX = "tabIndex";
    String SUB_TAB_INDEX = "subTabIndex";
    String TAB_LABEL = "tabLabel";
    String FID = "fid";
    String IS_SELF = "isSelf";
    String TID = "tid";
    String PID = "pid";
    String CID = "cid";
    /**
     * All lower case with no separator, so "clearAll" or "clear_all" would not match it.
     */
    String CLEAR_ALL = "clearall";
    String RSORT = "rsort";
    String ONLY_AUTHOR = "onlyAuthor";
    String FLAG = "flag";
    String NEED_THREAD = "needThread";
    String TO_UCID = "toUcid";
    String TO_CID = "toCid";
    String CAPTCHA_KEY = "captchaKey";
    String CAPTCHA = "captcha";
    String TO_VIP_LEVEL = "toVipLevel";
    String TYPE_ID = "typeId";
    String SUBJECT = "subject";
    String VUCID = "vucid";
    String HAS_ADM = "hasAdm";
    String KEYWORD = "keyword";
    String IS_NEED_GAME_VIDEO = "isNeedGameVideo";

    String HEADER_ACTION = "header_action";

    // 是否上下滚动时不联动标题
    String IS_SCROLL_UN_RELATED = "isScrollUnRelated";
    String LOGS = "logs";
    /**
     * Same text as PageTypes.PAGE_TYPE.
     */
    String PAGE_TYPE = "pageType";
    String HAS_MORE = "hasMore";
    String VERSION = "version";
    String ACTIVITY_ID = "activityId";
    String RANK_TAG = "rankTag";
    String NEED_SWITCH = "needSwitch";
    String VERSION_NAME = "versionName";
    String HAS_EVENT = "hasEvent";
    /**
     * Capitalised and spelled like the HTTP Referer header name, unlike the lower-camel keys
     * around it.
     */
    String REFERER = "Referer";
    /**
     * Same text as FID, so FORUM_FID and FID address one entry.
     */
    String FORUM_FID = "fid";
    String HAS_EXTERN = "hasextern";
    String ALLOW_SMS = "allowSms";
    String IS_CUSTOM = "isCustom";
    String SUPPORT_FREE_GIFT = "supportFreeGift";
    String DISPLAY_OTHER_PLATFORM_GAMES = "displayOtherPlatformGames";
    /**
     * All lower case, unlike GAME_IDS's "gameIds"; the two naming styles must each be kept as
     * written.
     */
    String MEDAL_IDS = "medalids";
    String GM_FLAG = "gmFlag";
    String VER = "ver";
    String REPLY_COUNT = "replyCount";

    /**
     * A nested interface, implicitly public and static, reached as ParamKeys.ParamValues. Its
     * constants are grouped by name prefix, and many groups reuse the same small numbers: 1 is
     * STATE_ONE, SWITCH_ON, ENABLED, TOGGLE_ON, MARK_ON and others. An int on its own therefore
     * does not show which group it came from.
     */
    interface ParamValues {

        int MODE_TWO = 2;
        int MODE_THREE = 3;

        int KIND_ONE = 1;
        int KIND_TWO = 2;

        int SCOPE_ONE = 1;
        int SCOPE_TWO = 2;
        int SCOPE_THREE = 3;

        int LEVEL_TWO = 2;
        int LEVEL_THREE = 3;

        /**
         * Because groups share values, putting equal constants from two groups, such as STATE_ONE
         * and SWITCH_ON, as case labels in one switch fails to compile as duplicate labels.
         */
        int STATE_ZERO = 0;
        int STATE_ONE = 1;
        int STATE_TWO = 2;
        int STATE_THREE = 3;

        int SWITCH_OFF = 0;
        int SWITCH_ON = 1;

        int COUNT_FIVE = 5;
        int COUNT_TEN = 10;
        int COUNT_TWENTY = 20;

        int OFFSET_MINUS_FIVE = -5;

        int ORDER_ONE = 1;
        int ORDER_TWO = 2;

        int FLAG_NEGATIVE = -1;
        int FLAG_ZERO = 0;
        int FLAG_POSITIVE = 1;

        /**
         * Every CODE_ constant holds the number written in its name, and CODE_MINUS_ONE holds -1.
         */
        int CODE_38 = 38;
        int CODE_37 = 37;
        int CODE_36 = 36;
        int CODE_35 = 35;
        int CODE_34 = 34;
        int CODE_33 = 33;
        int CODE_32 = 32;
        int CODE_31 = 31;
        int CODE_30 = 30;
        int CODE_29 = 29;
        int CODE_28 = 28;
        int CODE_27 = 27;
        int CODE_265 = 265;
        int CODE_25 = 25;
        int CODE_24 = 24;
        int CODE_23 = 23;
        int CODE_22 = 22;
        int CODE_21 = 21;
        int CODE_20 = 20;
        int CODE_19 = 19;
        int CODE_18 = 18;
        int CODE_17 = 17;
        int CODE_16 = 16;
        int CODE_15 = 15;
        int CODE_14 = 14;
        int CODE_13 = 13;
        int CODE_12 = 12;
        int CODE_11 = 11;
        int CODE_10 = 10;
        int CODE_9 = 9;
        int CODE_8 = 8;
        int CODE_7 = 7;
        int CODE_6 = 6;
        int CODE_5 = 5;
        int CODE_4 = 4;
        int CODE_3 = 3;
        int CODE_2 = 2;
        int CODE_1 = 1;
        int CODE_0 = 0;
        int CODE_MINUS_ONE = -1;

        int CHOICE_NO = 0;
        int CHOICE_YES = 1;

        int STEP_ZERO = 0;
        int STEP_ONE = 1;
        int STEP_TWO = 2;
        int STEP_THREE = 3;
        int STEP_FOUR = 4;

        int SIZE_TWO = 2;
        int SIZE_FOUR = 4;

        int ENABLED = 1;
        int DISABLED = 0;

        int PHASE_ZERO = 0;
        int PHASE_ONE = 1;
        int PHASE_TWO = 2;
        int PHASE_THREE = 3;
        int PHASE_FOUR = 4;
        int PHASE_FIVE = 5;

        int SORT_ZERO = 0;
        int SORT_ONE = 1;

        int RANK_ONE = 1;
        int RANK_TWO = 2;
        int RANK_THREE = 3;

        int CATEGORY_ONE = 1;
        int CATEGORY_TWO = 2;
        int CATEGORY_THREE = 3;
        int CATEGORY_FOUR = 4;
        int CATEGORY_FIVE = 5;
        int CATEGORY_SIX = 6;
        int CATEGORY_SEVEN = 7;
        int CATEGORY_EIGHT = 8;

        int LIMIT_ONE = 1;
        int LIMIT_TEN = 10;
        /**
         * This and MODULE_ARTICLE_MAX are Strings among int constants, so they compare with equals
         * rather than ==.
         */
        String GUILD_RENAME_TIME_MAX = "guildRenameTimeMax";
        String MODULE_ARTICLE_MAX = "moduleArticleMax";

        int TOGGLE_OFF = 0;
        int TOGGLE_ON = 1;

        int ROLE_ZERO = 0;
        int ROLE_ONE = 1;
        int ROLE_TWO = 2;

        int SOURCE_ZERO = 0;
        int SOURCE_ONE = 1;
        int SOURCE_TWO = 2;
        int SOURCE_THREE = 3;

        /**
         * Same three values as FLAG_NEGATIVE, FLAG_ZERO and FLAG_POSITIVE, declared in the
         * opposite order, which does not affect the values.
         */
        int SIGN_POSITIVE = 1;
        int SIGN_ZERO = 0;
        int SIGN_NEGATIVE = -1;

        int LIMIT_FOUR = 4;

        /**
         * Lower-case strings compared as text, so "Normal" does not equal GRADE_NORMAL.
         */
        String GRADE_NORMAL = "normal";
        String GRADE_HIGH = "high";
        String GRADE_SUPER = "super";

        /**
         * Each STATUS_ value equals the number in its name. Declaring 918 before 916 changes
         * nothing, because each value is set independently.
         */
        int STATUS_913 = 913;
        int STATUS_914 = 914;
        int STATUS_915 = 915;
        int STATUS_918 = 918;
        int STATUS_916 = 916;

        int ITEM_ZERO = 0;
        int ITEM_ONE = 1;
        int ITEM_TWO = 2;
        int ITEM_THREE = 3;
        int ITEM_FOUR = 4;
        int ITEM_FIVE = 5;
        int ITEM_SIX = 6;
        int ITEM_SEVEN = 7;
        int ITEM_EIGHT = 8;

        int MARK_ON = 1;
        int MARK_OFF = 0;

        // 位标志
        int BIT_ONE = 1;
        /**
         * BIT_ONE, BIT_TWO and BIT_FOUR are each a single power of two, so they combine with | and
         * are tested with &. For example, BIT_ONE | BIT_FOUR is 5, 5 & BIT_FOUR is 4 (set) and 5 &
         * BIT_TWO is 0 (clear).
         */
        int BIT_TWO = 2;
        int BIT_FOUR = 4;

        int POSITION_ZERO = 0;
        int POSITION_TWO = 2;
        int POSITION_THREE = 3;

        @interface ValueType {}
    }
}
