/*
 * Central list of event names that the client raises toward H5 pages over the hybrid bridge,
 * grouped by feature: guild, social, webview lifecycle, windows, gifts and comments. It also holds
 * the paId parameter key and two JavaScript snippet prefixes. The class holds only static final
 * String constants and has no behaviour. Each Java identifier maps to a snake_case value, and only
 * the value appears in the string sent to the page. Renaming a field therefore stays inside Java,
 * while editing a value changes what the page receives.
 */
package cn.brivovia.hybird.api.bridge.event;

/**
 * Hybrid桥为日常开发建议使用的客户端主动调用H5的事件名
 */
public class BridgeEventNames {

    // 物理返回键事件通知
    public static final String keyEventBack = "key_event_back";
    
    /*
     * 公会
     */
    // 绑定星钻状态更新
    public static final String guildBindStarChanged = "guild_bind_star_changed";

    // 主客户端在工具栏右侧的Menu，点击某个menuItem时触发
    public static final String menuItemClick = "menu_item_click";

    // 进入成员管理
    public static final String guildMemberManage = "guild_member_manage";
    
    // 进入群组管理
    public static final String guildGroupManage = "guild_group_manage";
    
    // 进入礼包管理
    public static final String guildGiftManage = "guild_gift_manage";
    
    // 进入结算游戏管理
    public static final String guildSettleGameManage = "guild_settle_game_manage";
    
    // 进入公告管理
    public static final String guildNoticeManage = "guild_notice_manage";
    
    // 废除公会
    public static final String guildDismiss = "guild_dismiss";
    
    // 话题信息变更
    public static final String guildTopicInfoChanged = "guild_topic_info_changed";
    
    /**
     * 文章(贴子)点赞状态通知H5去作处理
     */
    public static final String articleFavorStateChange = "article_favor_state_change";

    /**
     * 用户关注状态变更，根据传过去的paId来校验是否是目标用户
     */
    public static final String snsRelationshipFollowStateChange = "sns_relationship_follow_state_change";

    /**
     * 圈子有新消息（盟聊）
     */
    public static final String eventImGroupChanged = "event_im_group_changed";

    /**
     * show game detail header sticky tab
     */
    public static final String showGameDetailHeader = "show_game_detail_header";
    /**
     * pull refresh
     */
    public static final String pullRefresh = "pull_refresh";

    // paid参数名
    public static final String paIdParam = "paId";

    /**
     * 通知m端预约游戏成功
     */
    public static final String reserveGameSuccess = "reserve_game_success";

    /**
     * Opening of a JavaScript statement that calls JSBridge.onCallback. It ends with an open
     * parenthesis, so any script built from it must append the argument list and a closing
     * parenthesis to be valid. The leading window.JSBridge && JSBridge.onCallback test
     * short-circuits, so on a page without the bridge the if body is skipped rather than throwing.
     */
    public static final String jsCallbackPrefix = "if(window.JSBridge && JSBridge.onCallback) JSBridge.onCallback(";
    /**
     * Same guard as jsCallbackPrefix but for JSBridge.onEvent, and it ends with an opening single
     * quote. The text appended next must therefore start with the event name, usually one of the
     * constants here, followed by a closing quote. A name that itself contains a single quote
     * would end the JavaScript string literal early.
     */
    public static final String jsEventPrefix = "if(window.JSBridge && JSBridge.onEvent) JSBridge.onEvent('";

    /**************************************************************************/
    // error, 通用
    /**************************************************************************/
    public static final String errorEvent = "error";
    
    /**************************************************************************/
    // 消息事件, 通用
    /**************************************************************************/
    // native -> h5
    public static final String messageReceived = "message_received";
    
    /**************************************************************************/
    // configChanged
    /**************************************************************************/
    // 通知更新config
    public static final String configChanged = "config_changed";

    /**************************************************************************/
    // webview event, 通用
    /**************************************************************************/
    // 页面首次打开
    public static final String webviewInit = "webview_init";
    // 页面到底部
    public static final String pageScrollBottom = "page_scroll_bottom";
    // tab切换
    public static final String tabSwitch = "tab_switch";
    // 窗口关闭
    public static final String windowClosed = "window_closed";
    // webview visible
    public static final String webviewVisibleChanged = "webview_visible_changed";

    /**************************************************************************/
    // 窗口管理事件, open/closed
    // window_open, 当前页面或PopWindow被打开的消息
    // window_closed, 当前页面或PopWindow被关闭的消息
    /**************************************************************************/
    // open 事件, open page or popWindow
    public static final String windowOpen = "window_open";

    /**************************************************************************/
    // package_state_changed, 游戏包状态变化 h5 -> h5
    // follow_state_changed, 关注状态变化 h5 -> h5
    // account_state_changed, 登陆状态 h5 -> h5
    // extract_progress_changed, 提取游戏包状态 h5 -> h5
    // gift_state_changed, 礼包状态 h5 -> h5
    // gift_get_notify, 通知 h5 礼包领取成功
    /**************************************************************************/
    public static final String packageStateChanged = "package_state_changed";
    /**
     * The banner above lists this name and the four after it as h5 -> h5 events, unlike the native
     * -> h5 messageReceived. Its value also differs from snsRelationshipFollowStateChange, so the
     * two follow-state names are separate events and cannot stand in for each other.
     */
    public static final String followStateChanged = "follow_state_changed";
    public static final String accountStateChanged = "account_state_changed";
    public static final String extractProgressChanged = "extract_progress_changed";
    public static final String giftStateChanged = "gift_state_changed";
    public static final String giftGetNotify = "gift_get_notify";

    /**************************************************************************/
    // comment_added, comment列表里新增一条
    /**************************************************************************/
    public static final String commentAdded = "comment_added";

    /**************************************************************************/
    // image_loaded, 图片加载完毕
    /**************************************************************************/
    public static final String imageLoaded = "image_loaded";

    /**************************************************************************/
    // comment_reply, 评论回复
    /**************************************************************************/
    public static final String commentReply = "comment_reply";

    /**************************************************************************/
    // gift_new_count_changed, 新礼包数量变化
    /**************************************************************************/
    public static final String giftNewCountChanged = "gift_new_count_changed";

    /**************************************************************************/
    // user_task_state_changed, 用户任务状态变化
    /**************************************************************************/
    public static final String userTaskStateChanged = "user_task_state_changed";

    /**************************************************************************/
    // 公会定制功能相关事件
    // guild_custom, 公会定制
    // guild_home_spoke_setting, 公会首页发言设置
    // guild_home_custom_article, 公会首页文章定制
    // guild_home_custom_module, 公会首页模块定制
    /**************************************************************************/
    public static final String guildCustom = "guild_custom";
    /**
     * These three guild home settings share the guild_home_ prefix, while guildCustom above covers
     * the customization feature as a whole. Nothing in this class fixes a payload format for any
     * of the four.
     */
    public static final String guildHomeSpokeSetting = "guild_home_spoke_setting";
    public static final String guildHomeCustomArticle = "guild_home_custom_article";
    public static final String guildHomeCustomModule = "guild_home_custom_module";
}
