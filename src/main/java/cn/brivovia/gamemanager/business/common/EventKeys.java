/*
 * Holds only string constants used as event keys, plus the nested interface NotifyKeys with four
 * more, reached as EventKeys.NotifyKeys. As in any interface, every field is implicitly public,
 * static and final, and since each is set from a literal it is inlined into callers at compile
 * time, so a changed value needs every user recompiled. Values are mostly the constant name in
 * lower case. Two pairs of names share one value: BASE_BIZ_WEBVIEW_EVENT_SET_FAVORITE_INFO_ALT
 * equals BASE_BIZ_WEBVIEW_EVENT_SET_FAVORITE_INFO, and SUBSCRIBING_GAME_ALT equals
 * SUBSCRIBING_GAME, so at runtime the two names in a pair cannot be told apart.
 */
package cn.brivovia.gamemanager.business.common;

/**
 * 事件订阅号
 *
 */
public interface EventKeys {


    //同步相关
    /**
     * 同步收藏数据完毕
     */
    String BASE_BIZ_SYNC_FOLLOW_COMPLETE = "base_biz_sync_follow_complete";
    // 游戏库相关
    String BASE_BIZ_FORUM_RECOMMEND_CLICK = "base_biz_forum_recommend_click";

    /**
     * 论坛热门板块刷新
     */
    String BASE_BIZ_FORUM_INDEX_HOT_REFRESH = "base_biz_forum_index_hot_refresh";

    /**
     * 论坛收录刷新
     */
    String BASE_BIZ_FORUM_INDEX_FAV_REFRESH = "base_biz_forum_index_fav_refresh";

    /**
     * 静默安装
     */
    String BASE_BIZ_PACKAGE_START_SILENT_INSTALL = "base_biz_package_start_silent_install";

    /**
     * 网络监听通知用户已被允许使用流量下载
     */
    String BASE_BIZ_NEWWORK_NONITOR_USE_TRAFFIC_DATA = "base_biz_newwork_nonitor_use_traffic_data";

    /**
     * 更新游戏信息
     */
    String BASE_BIZ_UPDATE_GAME_INFO = "base_biz_update_game_info";

    /**
     * 已安装游戏加载完成
     */
    String BASE_BIZ_INSTALLED_GAMES_LOADED = "base_biz_installed_games_loaded";

    /**
     * 通知分发已安装游戏的游戏信息
     */
    String BASE_BIZ_GAMES_INFO_FOR_INSTALLED_GAMES_LOADED = "base_biz_games_info_for_installed_games_loaded";

    /**
     * The value is BASE_BIZ_GAME_ID_FOR_INSTALLED_GAMES_LOADED plus _failed, so the success key is
     * a prefix of this one; compare whole strings, not prefixes.
     */
    String BASE_BIZ_GAME_ID_FOR_INSTALLED_GAMES_LOADED_FAILED = "base_biz_game_id_for_installed_games_loaded_failed";

    /**
     * 开关WebView的无图模式
     */
    String BASE_BIZ_TOGGLE_SETTING_WEBVIEW_NO_IMAGE_MODE = "base_biz_toggle_setting_webview_no_image_mode";

    /**
     * 刷新搜索框上的关键词
     */
    String BASE_BIZ_REFRESH_SEARCH_PANEL_KEY_WORD = "base_biz_refresh_search_panel_key_word";

    String BASE_BIZ_SEARCH_KEY_CHANGE = "base_biz_search_key_change";
    /**
     * 全局显示隐藏搜索反馈浮窗
     */
    String SEARCH_FEEDBACK_FLOATTING_WINDOW_SHOW_HIDE = "search_feedback_floatting_window_show_hide";
    /**
     * 首页回滚
     */
    String BASE_BIZ_HOME_PAGE_ROLLBACK = "base_biz_home_page_rollback";

    /**
     * 新增下载任务
     */
    String BASE_BIZ_DOWNLOAD_EVENT_NEW_DOWNLOAD_TASK = "base_biz_download_event_new_download_task";

    /**
     * 下载准备
     */
    String BASE_BIZ_DOWNLOAD_EVENT_PREPARE = "base_biz_download_event_prepare";

    /**
     * 加入下载队列
     */
    String BASE_BIZ_DOWNLOAD_EVENT_QUEUE = "base_biz_download_event_queue";

    /**
     * 下载等待中
     */
    String BASE_BIZ_DOWNLOAD_EVENT_PENDING = "base_biz_download_event_pending";

    /**
     * 下载中
     */
    String BASE_BIZ_DOWNLOAD_EVENT_DOWNLOADING = "base_biz_download_event_downloading";

    /**
     * 获取到文件长度
     */
    String BASE_BIZ_DOWNLOAD_EVENT_RECEIVE_FILE_LENGTH = "base_biz_download_event_receive_file_length";

    /**
     * 一个下载任务暂停
     */
    String BASE_BIZ_DOWNLOAD_EVENT_PAUSE = "base_biz_download_event_pause";

    /**
     * 一个下载任务停止
     */
    String BASE_BIZ_DOWNLOAD_EVENT_STOP = "base_biz_download_event_stop";

    /**
     * 一个下载任务继续
     */
    String BASE_BIZ_DOWNLOAD_EVENT_RESUME = "base_biz_download_event_resume";

    /**
     * 取消下载任务
     */
    String BASE_BIZ_DOWNLOAD_EVENT_CANCEL = "base_biz_download_event_cancel";

    /**
     * 一个下载任务下载完成
     */
    String BASE_BIZ_DOWNLOAD_EVENT_COMPLETE = "base_biz_download_event_complete";

    /**
     * 账号状态变化
     */
    String BASE_BIZ_ACCOUNT_STATUS_CHANGE = "base_biz_account_status_change";

    /**
     * 登录时预约状态变化
     */
    String BASE_BIZ_GAME_RESERVE_STATUS_CHANGE_WHEN_LOGIN = "base_biz_game_reserve_status_change_when_login";

    /**
     * 处理Intent
     */
    String BASE_BIZ_HANDLE_INTENT = "base_biz_handle_intent";

    /**
     * 关闭启动页
     */
    String BASE_BIZ_CLOSE_LAUNCH_ACTIVITY = "base_biz_close_launch_activity";

    /**
     * Unrelated in value to GAME_DETAIL_SCROLL_TO_RECOMMEND further down, which has no base_biz_
     * prefix and a different wording.
     */
    String BASE_BIZ_GAME_DETAIL_SHOW_RECOMMEND = "base_biz_game_detail_show_recommend";

    /**
     * 选中论坛板块
     */
    String BASE_BIZ_FORUM_CHOOSE = "base_biz_forum_choose";

    /**
     * 选中游戏
     */
    String BASE_BIZ_GAME_CHOOSE = "base_biz_game_choose";

    /**
     * 首页刷新
     */
    String BASE_BIZ_HOME_SHOW_REFRESH = "base_biz_home_show_refresh";

    /**
     * 切换到首页
     */
    String BASE_BIZ_HOME_SHOW_HOME = "base_biz_home_show_home";

    String BASE_BIZ_HOME_REFRESH_CLICK = "base_biz_home_refresh_click";

    /**
     * BASE_BIZ_HOME_SWITCH_TAB, BASE_BIZ_PAGE_SWITCH_TAB, HOME_TAB_CHANGE and NEW_GAME_SWITCH_TAB
     * are four distinct values, so an event sent under one of them does not carry any of the
     * others.
     */
    String BASE_BIZ_HOME_SWITCH_TAB = "base_biz_home_switch_tab";

    /**
     * 显示分类
     */
    String BASE_BIZ_CATEGORY_SHOW = "base_biz_category_show";
    /**
     * 开始扫描
     */
    String BASE_BIZ_START_SCANNING_PACKET = "base_biz_start_scanning_packet";
    /**
     * 停止扫描
     */
    String BASE_BIZ_STOP_SCANNING_PACKET = "base_biz_stop_scanning_packet";
    /**
     * 下载记录删除完成
     */
    String BASE_BIZ_DELETE_DOWNLOAD_RECORD_COMPLETE = "base_biz_delete_download_record_complete";
    /**
     * 应用安装完成
     */
    String BASE_BIZ_PACKAGE_INSTALLED = "base_biz_package_installed";
    /**
     * 应用已卸载
     */
    String BASE_BIZ_PACKAGE_UNINSTALLED = "base_biz_package_uninstalled";
    /**
     * 开始解压数据包
     */
    String BASE_BIZ_PACKAGE_START_EXTRACTING_DATA_PACKAGE = "base_biz_package_start_extracting_data_package";
    /**
     * 正在解压数据包
     */
    String BASE_BIZ_PACKAGE_EXTRACTING_DATA_PACKAGE = "base_biz_package_extracting_data_package";

    /**
     * 清除安装或解压状态
     */
    String BASE_BIZ_PACKAGE_CLEAR_INSTALLING_OR_EXTRACTING_STATE = "base_biz_package_clear_installing_or_extracting_state";
    /**
     * 外部存储状态变化
     */
    String BASE_BIZ_EXTERNAL_STORAGE_STATE = "base_biz_external_storage_state";
    /**
     * 停止扫描外部存储
     */
    String BASE_BIZ_STOP_SCANNING_EXTERNAL_STORAGE = "base_biz_stop_scanning_external_storage";
    /**
     * 空间管理全选
     */
    String BASE_BIZ_SPACE_MANAGER_PKGS_SELECT_ALL_LISTIONS = "base_biz_space_manager_pkgs_select_all_listions";

    /**
     * Delete, insert and update keys whose values differ only in their last word.
     */
    String BASE_BIZ_INTERESTED_GAME_DATA_DELETE = "base_biz_interested_game_data_delete";
    String BASE_BIZ_INTERESTED_GAME_DATA_INSERT = "base_biz_interested_game_data_insert";
    String BASE_BIZ_INTERESTED_GAME_DATA_UPDATE = "base_biz_interested_game_data_update";

    /**
     * 检查到当前版本有更新
     */
    String BASE_BIZ_HAS_NEW_VERSION = "base_biz_has_new_version";


    ////////////////////////////////////////////////////////
    // 应用管理
    ////////////////////////////////////////////////////////

    /**
     * MainActivity已销毁
     */
    String BASE_BIZ_MAIN_ACTIVITY_FINISHED = "base_biz_main_activity_finished";

    /**
     * 把任务所在的 Activity 返回后台。类似按 Home 键
     */
    String BASE_BIZ_MOVE_TASK_TO_BACK = "base_biz_move_task_to_back";

    /**
     * 网络状态变化
     */
    String BASE_BIZ_NETWORK_STATE_CHANGED = "base_biz_network_state_changed";

    /**
     * 用户备注变化
     */
    String BASE_BIZ_USER_REMARK_CHANGED = "base_biz_user_remark_changed";

    /**
     * 模块Flex参数发生了变更
     */
    String BASE_BIZ_FLEX_PARAM_CHANGES = "base_biz_flex_param_changes";

    /**
     * This value is a prefix of BASE_BIZ_GAME_ID_FOR_INSTALLED_GAMES_LOADED_FAILED above, so a
     * startsWith test on it would also match the failure key.
     */
    String BASE_BIZ_GAME_ID_FOR_INSTALLED_GAMES_LOADED = "base_biz_game_id_for_installed_games_loaded";

    String BASE_BIZ_SETTINGS_CHANGED = "base_biz_settings_changed";

    String BASE_BIZ_GIFT_STATE_CHANGE = "base_biz_gift_state_change";

    String BASE_BIZ_WEBVIEW_EVENT_TRIGGERED = "base_biz_webview_event_triggered";

    String BASE_BIZ_GIFT_NEW_COUNT_CHANGED = "base_biz_gift_new_count_changed";

    /**
     * Not an extension of BASE_BIZ_SETTINGS_CHANGED: changed is the last word in both values, so
     * neither value is a prefix of the other.
     */
    String BASE_BIZ_SETTINGS_STATUS_BAR_TOOLS_CHANGED = "base_biz_settings_status_bar_tools_changed";

    /**
     * This key and the next differ only in their final words, status_bar_tools versus lock_screen.
     */
    String BASE_BIZ_NEW_OPERATE_MESSAGE_COME_FOR_STATUS_BAR_TOOLS = "base_biz_new_operate_message_come_for_status_bar_tools";

    String BASE_BIZ_NEW_OPERATE_MESSAGE_COME_FOR_LOCK_SCREEN = "base_biz_new_operate_message_come_for_lock_screen";

    String BASE_BIZ_OPERATE_MESSAGE_READ = "base_biz_operate_message_read";

    /**
     * 账户任务完成
     */
    String BASE_BIZ_ACCOUNT_TASK_COMPLETED = "base_biz_account_task_completed";

    String BASE_BIZ_WEBVIEW_EVENT_SET_DOWNLOAD_OBJECT = "base_biz_webview_event_set_download_object";

    /**
     * 从新手引导页面返回后开始下载
     */
    String BASE_BIZ_DEMO_FINISH_BEGIN_DOWNLOAD = "base_biz_demo_finish_begin_download";

    /**
     * 下载服务被系统杀死
     */
    String BASE_BIZ_DOWNLOADED_SERVICE_KILLED = "base_biz_downloaded_service_killed";

    /**
     * 浮动通知
     */
    String BASE_BIZ_FLOAT_NOTIFY = "base_biz_float_notify";

    /**
     * 启用调试
     */
    String BASE_BIZ_ENABLE_DEBUGGING = "base_biz_enable_debugging";

    /**
     * 询问是否删除下载记录
     */
    String BASE_BIZ_PROMPT_TO_ASK_DELETE_DOWNLOAD_RECORD = "base_biz_prompt_to_ask_delete_download_record";

    String BASE_BIZ_NETTRACE = "base_biz_nettrace";

    /**
     * 退出应用
     */
    String BASE_BIZ_EXIT = "base_biz_exit";

    /**
     * 验证码界面刷新
     */
    String BASE_BIZ_VERIFY_CODE_REFRESH = "base_biz_verify_code_refresh";

    /**
     * 验证码界面关闭
     */
    String BASE_BIZ_VERIFY_CODE_CLOSE = "base_biz_verify_code_close";

    /**
     * 下载重试
     */
    String BASE_BIZ_DOWNLOAD_EVENT_RETRY = "base_biz_download_event_retry";

    /**
     * 下载出错
     */
    String BASE_BIZ_DOWNLOAD_EVENT_ERROR = "base_biz_download_event_error";

    /**
     * The download event family spread through this file, namely new task, prepare, queue,
     * pending, downloading, receive file length, pause, stop, resume, cancel, complete, retry,
     * error, progress update and icon downloaded, all share the base_biz_download_event_ prefix,
     * so a prefix test on it selects exactly that family.
     */
    String BASE_BIZ_DOWNLOAD_EVENT_PROGRESS_UPDATE = "base_biz_download_event_progress_update";

    /**
     * 图标已下载完成
     */
    String BASE_BIZ_DOWNLOAD_EVENT_ICON_DOWNLOADED = "base_biz_download_event_icon_downloaded";
    /**
     * Starts with base_biz_download_ but not base_biz_download_event_, so a prefix test for the
     * download event family leaves it out, as it does BASE_BIZ_DOWNLOADED_SERVICE_KILLED.
     */
    String BASE_BIZ_DOWNLOAD_FLY_ANIMATION_END = "base_biz_download_fly_animation_end";
    /**
     * 收藏状态变更
     */
    String BASE_BIZ_FOLLOW_STATE_CHANGE = "base_biz_follow_state_change";

    /**
     * 获取到了有更新的app列表
     */
    String BASE_BIZ_HAS_UPGRADE_APP_LIST = "base_biz_has_upgrade_app_list";

    /**
     * 类型一通知待显示
     */
    String BASE_BIZ_NOTIFICATIONS_TO_SHOW_TYPE_1 = "base_biz_notifications_to_show_type_1";
    /**
     * 类型二通知待显示
     */
    String BASE_BIZ_NOTIFICATIONS_TO_SHOW_TYPE_2 = "base_biz_notifications_to_show_type_2";

    String BASE_BIZ_JUMP_TO_MY_GAMES_ALL_GAMES_PAGE = "base_biz_jump_to_my_games_all_games_page";

    /**
     * 隐藏攻略已读标记
     */
    String BASE_BIZ_HIDE_STRATEGIES_MARKED_ICON = "base_biz_hide_strategies_marked_icon";

    /**
     * 隐藏礼包已读标记
     */
    String BASE_BIZ_HIDE_GIFT_MARKED_ICON = "base_biz_hide_gift_marked_icon";

    /**
     * 刷新分类关键词
     */
    String BASE_BIZ_REFRESH_CATE_KEY_WORD = "base_biz_refresh_cate_key_word";


    ////////////////////////////////////////////////////////
    // 账号管理
    ////////////////////////////////////////////////////////

    /**
     * 用户中心小红点状态
     */
    String BASE_BIZ_TAB_USERCENTER_REDPOINT_STATE = "base_biz_tab_usercenter_redpoint_state";

    /**
     * 获取用户信息完毕
     */
    String BASE_BIZ_GET_USER_INFO_COMPLETE = "base_biz_get_user_info_complete";


    /**
     * 请求APP首页的Tab切换
     */
    String BASE_BIZ_PAGE_SWITCH_TAB = "base_biz_page_switch_tab";

    /**
     * 显示幻灯片
     */
    String BASE_BIZ_WEBVIEW_EVENT_SHOW_SLIDE_SHOW = "base_biz_webview_event_show_slide_show";

    /**
     * 更新可升级应用数量
     */
    String BASE_BIZ_UPDATE_UPGRADE_APP_COUNT = "base_biz_update_upgrade_app_count";

    /**
     * 我的游戏下载数量
     */
    String BASE_BIZ_MY_GAMES_DOWNLOAD_APP_COUNT = "base_biz_my_games_download_app_count";

    /**
     * 查询可升级游戏完成后切换tab
     */
    String BASE_BIZ_SEARCH_UPGRADE_GAME_COMPLETE_SWITCH_TAB = "base_biz_search_upgrade_game_complete_switch_tab";

    /**
     * 包状态变化
     */
    String BASE_BIZ_WEBVIEW_PKG_STATES_CHANGE = "base_biz_webview_pkg_states_change";

    /**
     * 首页全局刷新
     */
    String BASE_BIZ_HOME_REFRESH_MAIN = "base_biz_home_refresh_main";
    /**
     * Distinct from BASE_BIZ_UPDATE_ACTION_BAR further down: this value writes actionbar as one
     * word and puts home first, so the two strings never match.
     */
    String BASE_BIZ_HOME_UPDATE_ACTIONBAR = "base_biz_home_update_actionbar";

    /**
     * SplashActivity，通知MainActivity，不用再进入启动页了
     */
    String BASE_BIZ_SPLASH_REMOVE_ENTER_MAINACTIVITY = "base_biz_splash_remove_enter_mainactivity";

    String BASE_BIZ_RECOMMEND_PAGE_IS_CLOSE = "base_biz_recommend_page_is_close";

    String BASE_BIZ_SHOW_VERSION_INFO_MESSAGE_BOX = "base_biz_show_version_info_message_box";

    //用户预约游戏
    String SUBSCRIBING_GAME = "subscribing_game";
    String BASE_BIZ_FRAGMENT_ON_DESCTOY = "base_biz_fragment_on_desctoy";

    String BASE_BIZ_ACCOUNT_STATE_EXCEPTION = "base_biz_account_state_exception";

    /**
     * Six emoticon keys follow: add, delete and load, each for collect and for package; the values
     * differ only in those two segments.
     */
    String BASE_BIZ_EMOTICON_COLLECT_ADD = "base_biz_emoticon_collect_add";

    String BASE_BIZ_EMOTICON_COLLECT_DELETE = "base_biz_emoticon_collect_delete";

    String BASE_BIZ_EMOTICON_PACKAGE_ADD = "base_biz_emoticon_package_add";

    String BASE_BIZ_EMOTICON_PACKAGE_DELETE = "base_biz_emoticon_package_delete";

    String BASE_BIZ_EMOTICON_PACKAGE_LOAD = "base_biz_emoticon_package_load";

    String BASE_BIZ_EMOTICON_COLLECT_LOAD = "base_biz_emoticon_collect_load";

    //首页下载推荐
    String BASE_BIZ_HOME_PAGE_DOWNLOAD_RECOMMEND = "base_biz_home_page_download_recommend";

    //游戏库子分页下载推荐
    String BASE_BIZ_SINGLE_GAME_SUB_PAGE_DOWNLOAD_RECOMMEND = "base_biz_single_game_sub_page_download_recommend";

    //游戏库主分页下载推荐
    String BASE_BIZ_SINGLE_HOME_PAGE_DOWNLOAD_RECOMMEND = "base_biz_single_home_page_download_recommend";

    //分类页下载推荐
    String BASE_BIZ_CATEGORY_PAGE_DOWNLOAD_RECOMMEND = "base_biz_category_page_download_recommend";
    /**
     * 分类声明切换
     */
    String CATEGORY_STATEMENT_SWITCH = "category_statement_switch";

    /**
     * 资讯流消息通知
     */
    String BASE_BIZ_INFO_FLOW_NOTIFY_ITEM = "base_biz_info_flow_notify_item";

    /**
     * 游戏预约成功
     */
    String BASE_BIZ_GAME_RESERVE_SUCCESS = "base_biz_game_reserve_success";
    /**
     * The same words as BASE_BIZ_GAME_RESERVE_SUCCESS without the base_biz_ prefix; the two values
     * differ, so an event sent under one is not received under the other.
     */
    String GAME_RESERVE_SUCCESS = "game_reserve_success";

    /**
     * 通过点击H5信息，切换到账户中心tab
     */
    String BASE_BIZ_SELECT_USER_TAB_FROM_H5 = "base_biz_select_user_tab_from_h5";

    /**
     * 选择用户tab
     */
    String BASE_BIZ_SELECT_USER_TAB = "base_biz_select_user_tab";

    /**
     * 底部tab双击事件通知首页
     */
    String HOME_BOTTOM_TAB_DOUBLE_CLICK = "home_bottom_tab_double_click";

    /**
     * 论坛tab滚动到顶部
     */
    String HOME_TOP_FORUM_TAB_SCROLL_TOP = "home_top_forum_tab_scroll_top";

    /**
     * 首页切换tab
     */
    String HOME_TAB_CHANGE = "home_tab_change";

    /**
     * 游戏详情滚动到推荐模块
     */
    String GAME_DETAIL_SCROLL_TO_RECOMMEND = "game_detail_scroll_to_recommend";
    /**
     * 新游切换tab
     */
    String NEW_GAME_SWITCH_TAB = "new_game_switch_tab";

    /**
     * 同步视频播放进度
     */
    String SYNC_VIDEO_POSITION = "sync_video_position";
    // 排行榜首次加载
    String RANK_TRY_FIRST_LOAD = "rank_try_first_load";

    /**
     * 已安装游戏有变化
     */
    String BASE_BIZ_NOTIFY_INSTALLED_GAME_CHANGED = "base_biz_notify_installed_game_changed";

    /**
     * 设置收藏信息
     */
    String BASE_BIZ_WEBVIEW_EVENT_SET_FAVORITE_INFO = "base_biz_webview_event_set_favorite_info";
    /**
     * 设置收藏信息
     */
    String BASE_BIZ_WEBVIEW_EVENT_SET_FAVORITE_INFO_ALT = "base_biz_webview_event_set_favorite_info";

    /**
     * 后台账号状态变化
     */
    String BASE_BIZ_BACKGROUND_ACCOUNT_STATE_CHANGE = "base_biz_background_account_state_change";

    /**
     * 后台登录完成
     */
    String BASE_BIZ_BACKGROUND_LOGIN_FINISH = "base_biz_background_login_finish";

    /**
     * 隐藏下载数量提示
     */
    String BASE_BIZ_HIDE_DOWNLOAD_NUM_TIPS = "base_biz_hide_download_num_tips";

    /**
     * 发送下载的数量
     */
    String BASE_BIZ_DOWNLOAD_NUM_NOTIFY = "base_biz_download_num_notify";

    /**
     * 垃圾扫描完成
     */
    String BASE_BIZ_SHIELD_GARBAGE_SCANED = "base_biz_shield_garbage_scaned";

    /**
     * 垃圾清理完成
     */
    String BASE_BIZ_SHIELD_GARBAGE_CLEANED = "base_biz_shield_garbage_cleaned";

    String FIRST_SHOW_HOME = "first_show_home";

    /**
     * 收藏状态变化回调给HTML5的消息
     */
    String BASE_BIZ_WEB_FAVORITE_STATE_CHANGE = "base_biz_web_favorite_state_change";

    /**
     * 收藏状态变化回调给Native的消息
     */
    String BASE_BIZ_NATIVE_FAVORITE_STATE_CHANGE = "base_biz_native_favorite_state_change";

    String BASE_BIZ_USER_HOME_PAGE_INFO_CHANGE = "base_biz_user_home_page_info_change";
    String BASE_BIZ_UPDATE_ACTION_BAR = "base_biz_update_action_bar";

    String ON_INIT_FINISH = "on_init_finish";
    String ACT_FINISH_ACTIVITY = "act_finish_activity";
    String CHANGE_PASSWORD_SUCCESS = "change_password_success";
    String RESET_PASSWORD_SUCCESS = "reset_password_success";
    String GAME_DETAIL_HEADER_EVENT = "game_detail_header_event";
    /**
     * The item and tab red point values differ only in item versus tab.
     */
    String BASE_BIZ_DISCOVERY_ITEM_RED_POINT_CHANGE = "base_biz_discovery_item_red_point_change";
    String BASE_BIZ_DISCOVERY_DATA_CHANGE = "base_biz_discovery_data_change";
    String BASE_BIZ_DISCOVERY_TAB_RED_POINT_CHANGE = "base_biz_discovery_tab_red_point_change";
    String BASE_BIZ_DISCOVERY_SWITCH_PAGE = "base_biz_discovery_switch_page";

    String BASE_BIZ_SHARE_RESULT = "base_biz_share_result";
    //用户预约游戏
    String SUBSCRIBING_GAME_ALT = "subscribing_game";

    String SUBSCRIBE_ACTION_FAIL = "subscribe_action_fail";

    String CHECK_AFU_DYNAMIC_UPDATE_MESSAGE = "check_afu_dynamic_update_message";

    String PAYMENT_PAY_SUCCESS = "payment_pay_success";
    String PAYMENT_BIND_DEVICE_SUCCESS = "payment_bind_device_success";

    /** 社区tab切换 */
    String GAME_TAB_JUMP_TO = "game_tab_jump_to";

    String RECENTLY_VIEWED_FORUM = "recently_viewed_forum";

    /** 社区子栏目切换 */
    String FLUTTER_COMMUNITY_SECTION_SWITCH = "flutter_community_section_switch";
    /** 游戏论坛界面加载完成 */
    String GAME_FORUM_LOADED = "game_forum_loaded";


    String BASE_BIZ_SIM_STATE_CHANGED = "base_biz_sim_state_changed";

    //帖子详情打开回复时刷新
    String POST_DETAIL_REFRESH_WHEN_OPEN_REPLY = "post_detail_refresh_when_open_reply";

    /**
     * 分类页切换
     */
    String MSG_CATEGORY_SWITCH_PAGE = "msg_category_switch_page";
    /**
     * MSG_CATEGORY_SWITCH_PAGE is a prefix of this value, which adds _by_tag, so prefix matching
     * would join the two.
     */
    String MSG_CATEGORY_SWITCH_PAGE_BY_TAG = "msg_category_switch_page_by_tag";
    // 分类页滚动到顶部
    String MSG_CATEGORY_PAGE_SCROLL_TO_TOP = "msg_category_page_scroll_to_top";
    /**
     * 创建桌面快捷方式
     */
    String NOTIFY_CREATE_SHORTCUT_WEB = "notify_create_shortcut_web";
    /**
     * This value is a prefix of NOTIFY_CREATE_SHORTCUT_WEB above; only whole-value equality keeps
     * them apart.
     */
    String NOTIFY_CREATE_SHORTCUT = "notify_create_shortcut";

    /**
     * 未读消息个数变化
     */
    String BX_UNREAD_COUNT_CHANGE = "bx_unread_count_change";

    /**
     * 获取未读数
     */
    String BX_GET_UNREAD_COUNT_SET = "bx_get_unread_count_set";

    /**
     * 获取用户中心展示数据
     */
    String USERCENTER_GET_NEW_INFO = "usercenter_get_new_info";

    String BOOK_ACTIVE = "book_active";

    /**
     * 推送用户任务
     */
    String AGOO_PUSH_USER_TASK = "agoo_push_user_task";

    /**
     * 预加载游戏信息
     */
    String BIUBIU_PRELOAD_GAME_INFO = "biubiu_preload_game_info";
    /**
     * 获取默认配置
     */
    String BIUBIU_GET_DEFAULT_CONFIG = "biubiu_get_default_config";

    /**
     * 获取游戏信息
     */
    String BIUBIU_GET_GAME_INFO = "biubiu_get_game_info";

    /**
     * 查询下载信息
     */
    String BIUBIU_QUERY_DOWNLOAD_INFO = "biubiu_query_download_info";

    /**
     * 系统监听器通知消息
     */
    interface NotifyKeys {
        /**
         * 开始检查下载及更新
         */
        String NOTIFICATION_DOWNLOAD_CHECK_BEGIN = "notification_download_check_begin";
        /**
         * 结束检查下载及更新
         */
        String NOTIFICATION_DOWNLOAD_CHECK_END = "notification_download_check_end";
        /**
         * 开始检查安装包
         */
        String NOTIFICATION_INSTALL_CHECK_BEGIN = "notification_install_check_begin";

        /**
         * 结束检查安装包
         */
        String NOTIFICATION_INSTALL_CHECK_END = "notification_install_check_end";
    }

}
