/*
 * Collects the string identifiers of the app's pages as compile-time constants, plus
 * PAGE_TYPE_QUERY, PAGE_TYPE and TARGET ahead of the page list. The class has no methods or state,
 * and every member is a public static final String set from a literal. The compiler therefore
 * copies each value into the code that uses it, and a changed value reaches callers only after
 * they are recompiled. Values are plain case-sensitive text, and no two page values here are the
 * same.
 */
package cn.brivovia.framework.constants;

/**
 * Because the class is marked deprecated, using its constants elsewhere draws a compiler
 * deprecation warning, but the values still work unchanged.
 */
@Deprecated
public class PageTypes {

    /**
     * Ends in '=', so appending a page value gives a query pair: PAGE_TYPE_QUERY + GAME_DETAIL is
     * "pagetype=game_detail". The lower-case "pagetype" here is not the same text as PAGE_TYPE's
     * "pageType".
     */
    public static final String PAGE_TYPE_QUERY = "pagetype=";
    /**
     * Same text as ParamKeys.PAGE_TYPE, so either constant names the same entry in any
     * string-keyed lookup.
     */
    public static final String PAGE_TYPE = "pageType";
    public static final String TARGET = "target";

    public static final String GAME_DETAIL = "game_detail"; // 游戏详情页
    public static final String GAME_ARTICLE = "game_article"; // 游戏资讯 以及 游戏资讯聚合页
    public static final String COLLECTION_CRACK = "collection_crack";
    public static final String CATEGORY_DETAIL = "category_detail"; // category_detail/:category_id/:tab?
    /**
     * "search" is a prefix of SEARCH_POST's value, so a startsWith test on it would also accept
     * "search_post"; only a full comparison tells them apart.
     */
    public static final String SEARCH = "search"; // search/:type?/:keyword?
    public static final String GAME_EVENT = "game_event"; // 游戏自定义页面
    public static final String COMMON = "common";
    public static final String MAIN = "main"; // 首页 main
    public static final String CATEGORY = "category"; // 游戏分类 category
    public static final String RANK = "rank"; // 游戏排行 rank
    /**
     * Begins with RANK's value, so it is distinct from RANK only under a full-string comparison.
     */
    public static final String RANK_SECONDARY = "rank_secondary";
    public static final String NETGAME = "netgame"; //  网游
    /**
     * "mygame" has no underscore, and neither does MY_GIFT's value, while MY_THREAD, MY_HOME_PAGE
     * and MY_TREASURE use one. Each must be matched exactly as written.
     */
    public static final String MY_GAME = "mygame"; //  我的游戏
    public static final String DISCOVERY = "discovery"; //  发现
    public static final String OPEN_SERVICE_AND_TEST = "open_service_and_test"; //  开服开测
    public static final String PKG_MANAGER = "pkg_manager"; //  安装包管理
    public static final String MY_GIFT = "mygift"; //  我的礼包
    public static final String INTERESTED = "interested"; //  可能感兴趣
    public static final String FAVORITE = "favorite"; //  我收藏的游戏
    public static final String FEEDBACK = "feedback"; //反馈
    public static final String ABOUT = "about"; //关于
    public static final String SETTING = "setting"; //设置
    public static final String COMMON_SETTING = "common_setting"; //常用设置
    public static final String TEST = "test"; //测试页
    public static final String REMOTE = "remote"; //remote
    public static final String GIFT = "gift"; //礼包
    /**
     * "forum" is a prefix of the values of FORUM_SEARCH_RESULT, FORUM_NATIVE_DETAIL, FORUM_INDEX,
     * FORUM_SEARCH, FORUM_MSG_LIST, FORUM_DETAIL and FORUM_THREAD, so a prefix match on it would
     * also catch all of them.
     */
    public static final String FORUM = "forum"; // 论坛
    /**
     * Is a prefix of BROWSER_WITH_CREATE_GROUP's value, "browser_with_create_group".
     */
    public static final String BROWSER = "browser"; //  浏览器
    public static final String FULLSCREEN = "fullscreen"; //   全屏Webapp
    public static final String ACTIVITY = "activity"; //   活动
    /**
     * Begins with GAME_ARTICLE's value and differs from it only by the "_type" suffix.
     */
    public static final String GAME_ARTICLE_TYPE = "game_article_type"; // 资讯专题 game_article_type/:tab/:game_id?
    public static final String TAB_CUSTOM = "tab_custom"; //  自定义tabcustom/:index
    public static final String DOWNLOAD_UPGRADE = "download_upgrade"; //  下载更新页
    public static final String PROFILE = "profile"; //   个人中心
    public static final String CHECKIN_LIST = "checkin_list";// 签到成就列表
    public static final String PRIVILEGES_LIST = "privileges_list";// 可用的特权列表
    public static final String TASKS_LIST = "tasks_list";// upoint赚取列表
    public static final String BRIVOVIA_VIP = "brivovia_vip";
    public static final String WINDOW_HTML = "window_html";
    public static final String TOUCHSCRIPT = "touchscript"; // Touchscript模型调试
    /**
     * "floatchat" has no underscore, unlike FLOAT_SETTING's "float_setting", so the two do not
     * share the "float_" prefix.
     */
    public static final String FLOAT_CHAT = "floatchat"; // 侧边浮动栏
    public static final String FLOAT_SETTING = "float_setting"; // 侧边浮动栏设置项
    public static final String FORUM_SEARCH_RESULT = "forum_search_result";  //论坛搜索结果
    public static final String SEARCH_POST = "search_post";  // 搜索互动
    public static final String POST_WRITE = "post_write";  // 帖子写入
    public static final String FORUM_NATIVE_DETAIL = "forum_native_detail";  // 论坛话题(新)
    public static final String FORUM_INDEX = "forum_index";  // 论坛首页
    public static final String GAME_FORUM = "game_forum";  // 游戏论坛
    public static final String FORUM_SEARCH = "forum_search";  // 论坛搜索
    public static final String MY_THREAD = "my_thread";  // 我的论坛活动
    public static final String FORUM_MSG_LIST = "forum_msg_list";  // 论坛消息列表
    public static final String FORUM_DETAIL = "forum_detail";  // 论坛一级页面
    public static final String UPOINT_PREPAID = "upoint_prepaid"; // 积分预存
    public static final String GUILD_BUSINESS_CARD = "guild_business_card"; // 公会名片、公会二级页面
    public static final String GUILD_GIFT_HALL = "guild_gift_hall"; // 游戏礼包 - 公会
    public static final String GUILD_GIFT_SHOP = "guild_gift_shop"; // 公会商店
    public static final String SPOKE_SETTING = "spoke_setting"; // 添加到桌面页路径

    public static final String CUSTOM_ARTICLE = "custom_article"; // 自定义资讯聚合page/:tab
    /**
     * The only camelCase page value among snake_case ones; since matching is case-sensitive,
     * "memberlist" or "member_list" would not match it.
     */
    public static final String MEMBER_LIST = "memberList";
    public static final String CUSTOM_MODULE = "custom_module"; // 编辑模块，以及可添加的模块列表
    public static final String IM_HOME = "im_home"; // im_home
    public static final String ARMY_GROUP_INFO = "army_group_info"; // 战队群信息
    public static final String GUILD_GROUP_INFO = "guild_group_info"; // 公会群信息
    public static final String SIMPLE_GROUP_INFO = "simple_group_info"; // simple_group_info
    public static final String IM_GAME_PLAYER_GROUP = "im_game_player_group"; // im_game_player_group
    public static final String IM_COMPLAIN = "im_complain"; //  im_complain
    public static final String IM_ASSEMBLED_CONV_LIST = "im_assembled_conv_list"; //  im_assembled_conv_list
    public static final String IM_FANS_LIST = "im_fans_list"; //  粉丝列表
    public static final String IM_FOLLOW_LIST = "im_follow_list"; //  关注列表
    public static final String PUBLIC_ACCOUNT_INFO = "public_account_info"; // 公众账号页面
    public static final String GAME_GROUP_MEMBER_LIST = "game_group_member_list";
    public static final String CHAT_PAGE = "chat_page"; // 聊天页
    public static final String GROUP_INFO = "group_info"; // 群信息页
    public static final String GROUP_SEARCH_RESULT = "group_search_result"; // 群搜索结果页
    public static final String FRIEND_VERIFY_PAGE = "friend_verify_page"; // 验证留言页
    public static final String GROUP_VERIFY_PAGE = "group_verify_page"; // 申请入群
    public static final String SUBJECT_GROUP_PAGE = "subject_group_page"; // 专题群页
    public static final String IM_INVITATION_PAGE = "im_invitation_page"; // 邀请入群页

    public static final String GUILD_MANAGER = "guild_manager"; // 公会管理相关页面
    public static final String MY_HOME_PAGE = "my_home_page"; // 我的资料页
    public static final String USER_HOME_PAGE = "user_home_page"; // 用户资料页
    /**
     * Holds a different value from USER_HOME_PAGE even though both are described as a user profile
     * page, so a check for one never matches the other.
     */
    public static final String PERSON_HOME_PAGE = "person_home_page"; // 用户资料页2
    public static final String IM_REDIRECT = "im_redirect"; // im 跳转
    public static final String GUILD_TOPIC_LIST = "guild_topic_list"; // 公会话题列表
    public static final String GUILD_HOME = "guild_home"; // 公会首页
    public static final String GUILD_MANAGER_GROUP = "guild_manager_group"; // 公会群管理页面
    public static final String GUILD_MANAGER_SETTING_INFO = "guild_manager_setting_info"; // 公会设置
    public static final String GUILD_MANAGER_NOTICE = "guild_manager_notice"; //公会公告设置页面
    public static final String FEED_LIST = "feed_list"; // 话题信息流列表
    /**
     * Begins with FEED_LIST's value, so the two differ only under full-string comparison.
     */
    public static final String FEED_LIST_PULLUP = "feed_list_pullup"; // 话题上拉列表
    public static final String GUILD_TOPIC_DETAIL = "guild_topic_detail"; // 话题详情
    /**
     * Shares its description with GUILD_TOPIC_DETAIL but not its value, so the two are separate
     * page types.
     */
    public static final String FEED_DETAIL = "feed_detail"; // 话题详情
    public static final String POST_FEED = "post_feed"; // 话题、公会公告 编辑页面
    public static final String GUILD_BIND_STAR = "guild_bind_star";
    public static final String IM_CREATE_GROUP = "im_create_group"; // 创建公会群
    /**
     * Described like IM_CREATE_GROUP yet holds different text, and it also begins with BROWSER's
     * value.
     */
    public static final String BROWSER_WITH_CREATE_GROUP = "browser_with_create_group"; // 创建公会群
    public static final String COMIC_HOME_PAGE = "comic_home_page"; // 漫画首页
    public static final String LIVE_HOME_PAGE = "live_home_page"; // 直播首页
    public static final String LIVE_SUBSCRIPT_PAGE = "live_subscript_page"; // 直播预约页
    public static final String LIVE_NOTICE_PAGE = "live_notice_page"; // 直播通告页
    public static final String LIVE_HOT_LIST_PAGE = "live_hot_list_page"; // 直播热门列表页
    public static final String LIVE_ROOM_PAGE = "live_room_page"; // 直播房间页
    public static final String LIVE_HISTORY_PAGE = "live_history_page"; // 直播历史页
    public static final String LIVE_GAME_ROOMLIST_PAGE = "live_game_roomlist_page"; // 游戏房间列表
    public static final String LIVE_CATEGORY_ROOMLIST_PAGE = "live_category_roomlist_page"; // 游戏分类房间列表
    public static final String LIVE_STAR_LIST_PAGE = "live_star_list_page"; // 明星列表
    public static final String LIVE_ALL_GAME_FRAGMENT = "live_all_game_fragment"; // 首页分类面板
    public static final String GAME_VIDEO_ARTICLE = "game_video_article"; // 游戏视频列表
    public static final String BIND_MOBILE = "bind_mobile"; // 绑定手机
    public static final String GUILD_GIFT_SEARCH = "guild_gift_search"; // 公会礼包搜索页
    public static final String MY_TREASURE = "my_treasure"; // 我的账户
    public static final String GUEST_LIST = "guest_list"; // 访客列表
    public static final String FORUM_THREAD = "forum_thread"; // 帖子
    /**
     * Last page value. Any new one needs text not already used above, or two constants would
     * become indistinguishable.
     */
    public static final String VIDEO_FEED_FLOW = "video_feed_flow"; // 小视频


}
