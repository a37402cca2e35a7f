/*
 * Holds only string constants used as action and message keys; with no methods, the interface
 * serves purely as a shared namespace. Every field is implicitly public, static and final, and
 * because each is set from a literal it is a compile-time constant that javac copies into every
 * class that reads it, so a changed value reaches a user only once that user is recompiled. Most
 * values are the constant name in lower case, a few keep upper case, and the STARTUP_ group uses a
 * dotted prefix. Java string equality is case-sensitive, so the exact value, not the name, is what
 * has to match at runtime.
 */
package cn.brivovia.gamemanager.business.common;

/**
 * 主进程加载的模块
 * 对应的操作Action
 * 包含该模块接收及发送的Message
 *
 */
public interface ActionKeys {

    /**
     * 利用己有的方法启动一个已安装的应用
     */
    String BASE_BIZ_LAUNCH_APP = "base_biz_launch_app";

    String BASE_BIZ_UNINSTALL_APP = "base_biz_uninstall_app";

    /**
     * 是否有新版本
     */
    String BASE_BIZ_IS_HAS_NEW_VERSION = "base_biz_is_has_new_version";

    /**
     * 获取有更新的应用数量
     */
    String BASE_BIZ_GET_UPGRADE_APP_COUNT = "base_biz_get_upgrade_app_count";

    String BASE_BIZ_SHOULD_SHOW_DOWNLOAD_TIP = "base_biz_should_show_download_tip";

    /**
     * 显示动画 toast 提示
     */
    String BASE_BIZ_SHOW_ANIMATIONS_TOAST = "base_biz_show_animations_toast";

    /**
     * 显示账号相关的 toast 提示
     */
    String BASE_BIZ_SHOW_ACCOUNT_TOAST = "base_biz_show_account_toast";

    /**
     * 使用系统自带的安装器安装应用
     */
    String BASE_BIZ_USE_SYSTEM_INSTALLER_IN_ACTIVITY = "base_biz_use_system_installer_in_activity";

    /**
     * 更新已安装的下载记录
     */
    String BASE_BIZ_UPDATE_INSTALLED_DOWNLOAD_RECORD = "base_biz_update_installed_download_record";


    ////////////////////////////////////////////////////////
    //下载调用接口
    ////////////////////////////////////////////////////////

    /**
     * 获取下载记录
     */
    String DOWNLOAD_BIZ_GET_DOWNLOAD_RECORD = "download_biz_get_download_record";

    /**
     * This value and the next differ only in their last word, remote versus local, so a slip in
     * that suffix still gives a valid key, just the other one.
     */
    String DOWNLOAD_BIZ_URL_DIRECTION_DOWNLOAD_FROM_REMOTE = "download_biz_url_direction_download_from_remote";

    String DOWNLOAD_BIZ_URL_DIRECTION_DOWNLOAD_FROM_LOCAL = "download_biz_url_direction_download_from_local";

    /**
     * WiFi 下自动下载
     */
    String DOWNLOAD_BIZ_WIFI_AUTO_DOWNLOAD = "download_biz_wifi_auto_download";


    /**
     * 处理安装结果
     */
    String INSTALL_BIZ_INSTALL_RESULT_HANDLE = "install_biz_install_result_handle";

    /**
     * 通知Main进程安装下载的安装包
     */
    String MSG_INSTALL_IN_CORE = "msg_install_in_core";

    /**
     * 更新金币通知
     */
    String MSG_UPDATE_COIN_NOTIFICATION = "msg_update_coin_notification";

    /**
     * 立即检查金币通知
     */
    String MSG_CHECK_COIN_NOTIFICATION_IMMEDIATELY = "msg_check_coin_notification_immediately";

    String BASE_MSG_UPDATE_LAUNCH_NOTIFIER = "base_msg_update_launch_notifier";
    /**
     * Unlike nearly every other key in this interface, the value is the constant name in upper
     * case; code that builds or lower-cases the string itself will not match it.
     */
    String BASE_MSG_START_ASSISTANT_MONITOR = "BASE_MSG_START_ASSISTANT_MONITOR";
    /**
     * HANDLE_PULL_UP_AFTER_HOME is this value plus _after_home, so a startsWith test on this value
     * matches both keys; compare whole values to keep them apart.
     */
    String HANDLE_PULL_UP = "handle_pull_up";
    String HANDLE_PULL_UP_AFTER_HOME = "handle_pull_up_after_home";

    String CHECK_NEW_VERSION = "check_new_version";

    /**
     * 检查动态更新版本
     */
    String CHECK_NEW_DYNAMIC_UPDATE_VERSION = "check_new_dynamic_update_version";
    /**
     * 下载动态更新版本
     */
    String TEST_DOWNLOAD_DYNAMIC_UPDATE_VERSION = "test_download_dynamic_update_version";
    /**
     * 关闭升级窗口
     */
    String CLOSE_UPGRADE_WINDOW = "close_upgrade_window";

    /**
     * Six keys follow: get, removed and update, each for a strategies list and for a gift list;
     * within each verb the two values differ only in the word strategies versus gift.
     */
    String GAME_INFO_GET_STRATEGIES_CLICKED_LIST = "game_info_get_strategies_clicked_list";
    String GAME_INFO_REMOVED_STRATEGIES_CLICKED_LIST = "game_info_removed_strategies_clicked_list";
    String GAME_INFO_UPDATE_STRATEGIES_CLICKED_LIST = "game_info_update_strategies_clicked_list";
    String GAME_INFO_GET_GIFT_CLICKED_LIST = "game_info_get_gift_clicked_list";
    String GAME_INFO_REMOVED_GIFT_CLICKED_LIST = "game_info_removed_gift_clicked_list";
    String GAME_INFO_UPDATE_GIFT_CLICKED_LIST = "game_info_update_gift_clicked_list";

    /**
     * 跳转到试玩
     */
    String START_TRY_PLAY = "start_try_play";

    /**
     * 获取推荐关键词
     */
    String SEARCH_GET_RECOMMEND_KEYWORD = "search_get_recommend_keyword";

    /**
     * 缓存推荐关键字
     */
    String SEARCH_CACHE_RECOMMEND_KEYWORD = "search_cache_recommend_keyword";
    /**
     * 设置推荐关键词
     */
    String SEARCH_SET_RECOMMEND_KEYWORD = "search_set_recommend_keyword";

    /**
     * 通过任意关键字获取推荐关键词对象
     */
    String SEARCH_GET_RECOMMEND_OBJ_BY_KEYWORD = "search_get_recommend_obj_by_keyword";

    /**
     * 注册闹钟
     */
    String ALARM_REGISTER_ALARM_EVENT = "alarm_register_alarm_event";

    /**
     * 注销闹钟
     */
    String ALARM_UNREGISTER_ALARM_EVENT = "alarm_unregister_alarm_event";

    /**
     * 开始一次闹钟检查
     */
    String ALARM_CHECK_ALARM_EVENTS = "alarm_check_alarm_events";

    String PUSH_MSG_SEND_MESSAGE_EVENT = "push_msg_send_message_event";

    /**
     * 通知主进程开始下载游戏
     */
    String DOWNLOAD_START_DOWNLOAD_APP = "download_start_download_app";

    /**
     * 通知主进程开始下载多个游戏
     */
    String DOWNLOAD_START_DOWNLOAD_MULTIPLE_APP = "download_start_download_multiple_app";

    /**
     * 通知主进程恢复下载任务
     */
    String DOWNLOAD_RESUME_DOWNLOAD_APP = "download_resume_download_app";

    /**
     * 通知主进程继续全部下载任务
     */
    String DOWNLOAD_RESUME_ALL_DOWNLOAD_APP = "download_resume_all_download_app";

    /**
     * 通知主进程停止下载任务
     */
    String DOWNLOAD_STOP_DOWNLOAD_APP = "download_stop_download_app";

    /**
     * 通知主进程停止全部下载任务
     */
    String DOWNLOAD_STOP_ALL_DOWNLOAD_APP = "download_stop_all_download_app";

    /**
     * 通知主进程删除下载任务
     */
    String DOWNLOAD_DELETE_DOWNLOAD_APP_AND_RECORD = "download_delete_download_app_and_record";

    /**
     * 删除给定的下载任务列表
     */
    String DOWNLOAD_DELETE_DOWNLOAD_APP_AND_RECORD_LIST = "download_delete_download_app_and_record_list";

    /**
     * 是否为旧包
     */
    String DOWNLOAD_IS_OLD_PACKAGE = "download_is_old_package";

    /**
     * 是否存在正在运行的下载任务
     */
    String DOWNLOAD_HAS_RUNNING_DOWNLOAD_TASK = "download_has_running_download_task";

    /**
     * 是否存在指定状态的下载任务
     */
    String DOWNLOAD_HAS_DOWNLOAD_TASK_WITH_STATE = "download_has_download_task_with_state";

    /**
     * Like DOWNLOAD_START_DOWNLOAD_APP and its neighbours, this key has no _biz segment, while
     * DOWNLOAD_BIZ_GET_DOWNLOAD_RECORD does, so the prefix alone does not mark a family of
     * download keys.
     */
    String DOWNLOAD_GET_CURRENT_DOWNLOADING_TASKS_AS_JSONOBJECT = "download_get_current_downloading_tasks_as_jsonobject";
    /**
     * 进入用户主页
     */
    String MSG_GOTO_USER_HOME_PAGE = "msg_goto_user_home_page";

    /**
     * 检查账号st是否失效时异常
     */
    String MSG_ACCOUNT_CHECK_ST_STATE_FAILED = "msg_account_check_st_state_failed";
    /**
     * 账号st失效
     */
    String MSG_ACCOUNT_ST_STATE_EXPIRED = "msg_account_st_state_expired";
    /**
     * 账号sid失效
     */
    String MSG_ACCOUNT_SID_STATE_EXPIRED = "msg_account_sid_state_expired";
    /**
     * 账号被冻结
     */
    String MSG_ACCOUNT_BE_FROZEN = "msg_account_be_frozen";
    /**
     * 账号被锁定
     */
    String MSG_ACCOUNT_LOCKED = "msg_account_locked";

    /**
     * 密码被修改
     */
    String MSG_ACCOUNT_PASSWORD_CHANGED = "msg_account_password_changed";

    /**
     * 触网人机验证
     */
    String MSG_AEGIS_LAUNCH_CHALLENGE = "msg_aegis_launch_challenge";
    /**
     * 预约的应用详情主进程处理
     */
    String MSG_RESERVE_GAME_INTENT = "msg_reserve_game_intent";

    /**
     * 预约应用（登录状态）
     */
    String MSG_RESERVE_GAME = "msg_reserve_game";

    /**
     * 预约应用（未登录状态）
     */
    String MSG_RESERVE_GAME_UN_LOGIN = "msg_reserve_game_un_login";

    /**
     * 获取预约状态（登录状态）
     */
    String MSG_GET_GAME_RESERVE_STATUS = "msg_get_game_reserve_status";

    /**
     * 获取预约状态（登录状态 & 同步调用）
     */
    String MSG_GET_GAME_RESERVE_STATUS_SYNC = "msg_get_game_reserve_status_sync";

    /**
     * 主进程进入前台
     */
    String MAIN_PRO_INTO_FOREGROUND = "main_pro_into_foreground";

    /**
     * 主进程进入后台
     */
    String MAIN_PRO_INTO_BACKGROUND = "main_pro_into_background";

    /**
     * 打开H5游戏
     */
    String MSG_OPEN_H5_GAME = "msg_open_h5_game";

    /**
     * 移除H5游戏
     */
    String MSG_REMOVE_H5_GAME = "msg_remove_h5_game";

    /**
     * 查询当前是否免流状态
     */
    String MSG_QUERY_FREE_FLOW = "msg_query_free_flow";

    /**
     * 打开免流H5页面
     */
    String MSG_OPEN_FREE_FLOW_PAGE = "msg_open_free_flow_page";

    /**
     * 打开安装权限设置
     */
    String MSG_OPEN_INSTALL_PERMISSION = "msg_open_install_permission";

    /**
     * Shares no prefix with the STARTUP_ keys below, whose values begin with a dotted
     * package-style prefix, so a prefix test on that dotted form does not include this value.
     */
    String MESSAGE_START_UP = "message_start_up";

    /**
     * 可跳转启动页的action
     */
    String STARTUP_ON_LAUNCHER = "cn.brivovia.gamemanager.startup.onlauncher";
    /**
     * 拉起页关闭
     */
    String STARTUP_PULLUP_FRAGMENT_CLOSE = "cn.brivovia.gamemanager.startup.pullup.fragment.close";

    /**
     * 处理启动页更新
     */
    String STARTUP_MSG_ON_UPDATE_SPLASH = "cn.brivovia.gamemanager.startup.msg_on_update_splash";

    /**
     * 获取启动页的参数
     */
    String STARTUP_MSG_ON_GET_ACTIVE_PARAMS = "cn.brivovia.gamemanager.startup.msg_on_get_active_params";

    /**
     * 关闭启动页
     */
    String STARTUP_MSG_ON_CLOSE_LAUNCHER_PAGE = "cn.brivovia.gamemanager.startup.msg_on_close_launcher_page";

    /**
     * 获取升级信息
     */
    String UPDATE_GET_UPGRADE_INFO = "update_get_upgrade_info";

    String HANDLE_SPLASH_ALERT = "handle_splash_alert";

    /**
     * Shares the handle_pull_up prefix with HANDLE_PULL_UP and HANDLE_PULL_UP_AFTER_HOME; only
     * whole-value equality tells the three apart.
     */
    String HANDLE_PULL_UP_BUFFER = "handle_pull_up_buffer";

    String HANDLE_SPLASH_PULL_UP = "handle_splash_pull_up";

    /**
     * 延迟初始化
     */
    String DELAY_INIT = "DELAY_INIT";

    String HANDLE_QUICK_DOWNLOAD = "handle_quick_download";

    String HANDLE_JUMP_WEB_PAGE = "handle_jump_web_page";

    String HANDLE_START_FRAGMENT_REQUEST = "handle_start_fragment_request";

    String SHOW_REPORT_DIALOG = "show_report_dialog";

    /**
     * Of these four discovery keys, the data request and data pre-request values differ only by
     * the pre_ segment, and neither is a prefix of the other.
     */
    String BASE_MSG_DISCOVERY_ITEM_CLICK = "base_msg_discovery_item_click";
    String BASE_MSG_DISCOVERY_DATA_REQUEST = "base_msg_discovery_data_request";
    String BASE_MSG_DISCOVERY_DATA_PRE_REQUEST = "base_msg_discovery_data_pre_request";
    String BASE_MSG_GET_DISCOVERY_TAB_COUNT = "base_msg_get_discovery_tab_count";
    String SUBSCRIBE_GAME = "subscribe_game";//预约
    String SUBSCRIBE_GAME_FORCE = "subscribe_game_force";//强制预约
    String UN_SUBSCRIBE_GAME = "un_subscribe_game";//取消预约

    /**
     * 拦截请求
     */
    String BASE_MSG_INTERCEPT_REQUEST = "base_msg_intercept_request";

    String ON_HOME_SHOW_COMPLETE = "on_home_show_complete";

    /**
     * Four share keys whose values differ only in the last word: check, start, submit and cancel.
     */
    String MSG_CHECK_SHARE = "msg_check_share";
    String MSG_START_SHARE = "msg_start_share";
    String MSG_SHARE_SUBMIT = "msg_share_submit";
    String MSG_SHARE_CANCEL = "msg_share_cancel";

    /**
     * 游戏区服选择
     */
    String MSG_SELECT_GAME_AREA = "msg_select_game_area";

    /**
     * 显示报错
     */
    String MSG_SHOW_ERROR_DIALOG = "msg_show_error_dialog";

    /**
     * 通过不同的错误类型显示业务错误提示框
     */
    String MSG_SHOW_BUSINESS_ERROR_DIALOG = "msg_show_business_error_dialog";

    /**
     * 跳转到金币任务页
     */
    String MSG_GOTO_COIN_TASK_PAGE = "msg_goto_coin_task_page";

    String MSG_ON_STARTED_MAIN_FOREGROUND = "msg_on_started_main_foreground";
}
