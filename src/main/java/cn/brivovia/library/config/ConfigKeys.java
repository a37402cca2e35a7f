/*
 * Names the string keys of configuration entries. ConfigManager's getters take a key as a plain
 * String, so only the literal decides which stored entry is read, never the field name. Most
 * literals are the constant name in lower case, but some keep camelCase parts, so a literal cannot
 * be rebuilt from its name. Every field is a compile-time String constant, which Java copies into
 * the classes that use it, so a changed literal takes effect only in code compiled after the
 * change. Related keys share prefixes such as flex_, native_domain_, memopt_, qd_ and cloud_game_.
 */
package cn.brivovia.library.config;

/**
 * Only static String constants live here. Adding a key means adding a field, and nothing in this
 * class registers or checks the keys at runtime.
 */
public class ConfigKeys {

    /**
     * This is one of several star_ keys. Others sit with the share URLs and at the end of the
     * class, so search by prefix before adding another.
     */
    public static final String STAR_RANK_TOTAL = "star_rank_total";
	/**
	 * This try-play key does not start with the flex_try_play_ prefix used by the group further
	 * down, so a search on that prefix misses it.
	 */
	public static final String ENABLE_TRY_PLAY_AWARD_EVENT = "enable_try_play_award_event";
	/**
	 * The literal keeps the key_ prefix and the spelling unknow. Lookups match the string exactly,
	 * so correcting the spelling would read a different entry.
	 */
	public static final String KEY_UNKNOW_MESSAGE_TYPE_DEFAULT_CONTENT_LIST = "key_unknow_message_type_default_content_list";
    public static final String FLEX_KEY_BEHAVIOR_FILTER = "flex_key_behavior_filter";
    public static final String IMAGE_REQUEST_URL_OPT = "image_request_url_opt";

    /** 聊天页获取消息间隔时间 */
    public static final String KEY_LIVE_CHAT_INTERVAL = "key_live_chat_interval";
    /** 用户直播LOG上报地址 */
    public static final String KEY_LIVE_LOG_SERVER = "key_live_log_server";
    /** 直播 播放器配置 */
    public static final String KEY_LIVE_PLAYER_CONFIG = "key_live_player_config";
    /** 搜索配置 */
    public static final String SEARCH_CONFIG = "searchConfig";
    /**
     * STAR_RANK_LIST_PAGE_SHARE_URL and STAR_DETAIL_PAGE_SHARE_URL each have a twin whose literal
     * appends _target. Rename both halves of a pair together.
     */
    public static final String STAR_RANK_LIST_PAGE_SHARE_URL = "star_rank_list_page_share_url";
    public static final String STAR_RANK_LIST_PAGE_SHARE_URL_TARGET = "star_rank_list_page_share_url_target";
    public static final String STAR_DETAIL_PAGE_SHARE_URL = "star_detail_page_share_url";
    public static final String STAR_DETAIL_PAGE_SHARE_URL_TARGET = "star_detail_page_share_url_target";
    public static final String FILE_SERVER = "file_server";
    /**
     * The three account_ucid_ keys share one prefix. The redirect key's literal extends the
     * change-password literal with _redirect.
     */
    public static final String ACCOUNT_UCID_FORGOT_PASSWORD_URL = "account_ucid_forgot_password_url";
    public static final String ACCOUNT_UCID_CHANGE_PASSWORD_URL = "account_ucid_change_password_url";
    public static final String ACCOUNT_UCID_CHANGE_PASSWORD_REDIRECT_URL = "account_ucid_change_password_redirect_url";
    public static final String VIP_URL = "vip_url";
    /**
     * feed_back_url and feed_back_page_id write feedback as two words, as WRITE_FEED_BACK_URL does
     * further down, so a lookup for feedback_url would not match.
     */
    public static final String FEED_BACK_URL = "feed_back_url";
    public static final String FEED_BACK_PAGE_ID = "feed_back_page_id";
    /** 默认游戏详情页分享地址 */
    public static final String GAME_DETAIL_SHARE_URL_DEFAULT = "game_detail_share_url_default";
    /** 默认游戏详情页广告地址 */
    public static final String GAME_DETAIL_AD_URL_DEFAULT = "game_detail_ad_url_default";
    /** 默认分享APP的地址 */
    public static final String GAME_DETAIL_SHARE_GAME_URL_DEFAULT = "game_detail_share_game_url_default";
    /** 会员主页分享URL */
    public static final String USER_HOME_PAGE_SHARE_URL = "user_home_page_share_url";
    /** 公会主页分享URL */
    public static final String GUILD_HOME_PAGE_SHARE_URL = "guild_home_page_share_url";
    /**
     * This literal has no ucid segment, so a search for the account_ucid_ keys above will not find
     * it.
     */
    public static final String ACCOUNT_API_HOST = "account_api_host";



	/**
	 * UNINSTALL_LEVEL stands apart from UNINSTALL_GAME_NOTIFY_TIME and
	 * UNINSTALL_GAME_INNER_NOTIFY_SWITCH further down, which share the uninstall_game_ prefix.
	 */
	public static final String UNINSTALL_LEVEL = "uninstall_level";

    // AFU

    /**
     * 强制更新
     */
    public static final String CHECK_AFU_DYNAMIC_UPDATE_NO_WIFI = "check_afu_dynamic_update_no_wifi";

    /**
     * 强制更新时间
     */
    public static final String CHECK_AFU_DYNAMIC_UPDATE_HOURS = "check_afu_dynamic_update_hours";

    /**
     * This key sits under the AFU comment with the check_afu_ keys, but its literal begins with
     * enable_ instead.
     */
    public static final String ENABLE_AFU_TEST_ACTION = "enable_afu_test_action";
    public static final String WRITE_FEED_BACK_URL = "write_feed_back_url";
    public static final String INSTALL_WHITE_LIST_SYS = "install_white_list_sys";

    public static final String PAGE_MONITOR_IS_CLOSED = "page_monitor_is_closed";
    /** 硬件加速支持版本 */
    public static final String HARDWARE_ACC_SUPPORT_VERSION = "hardware_acc_support_version";
    /**
     * 卸载游戏提醒时间
     */
    public static final String UNINSTALL_GAME_NOTIFY_TIME = "uninstall_game_notify_time";
    /**
     * 卸载游戏提醒开关
     * */
    public static final String UNINSTALL_GAME_INNER_NOTIFY_SWITCH = "uninstall_game_inner_notify_switch";
    /**
     * 通知升级时间
     */
    public static final String UPGRADE_NOTIFY_TIME = "upgrade_notify_time";
    /**
     * 打开通知时候启动开发者节点
     */
    public static final String DN_DISPLAY_OPEN = "dn_display_open";
    /**
     * &lt;p&gt;1、0点的时间算起 &lt;br /&gt;2、0为关闭该开关 &lt;br /&gt;3、0-24(含0点 不含24点) 为打开后的时间
     */
    public static final String DN_DISPLAY_TIME = "dn_display_time";
    /**
     * 升级提醒所占比率
     */
    public static final String UPGRADE_NOTIFY_PROBABILITY = "upgrade_notify_probability";
    /**
     * 浮层显示时间
     */
    public static final String FLOAT_NOTIFY_DURATION = "float_notify_duration";


    /** 综合搜索（全局搜索）配置 */
    public static final String COMBINE_SEARCH_CONFIG = "combine_searchConfig";

    /** 我的订单的主页的h5URL*/
    public static final String MY_ORDER_URL = "my_order_url";
    /** 充值模块查询订单最多请求的次数*/
    public static final String CHECK_ORDER_REQUEST_MAX_COUNT = "check_order_request_max_count";
    /** 签到连续几次忽略过签到后 不再弹出主页的签到弹窗*/
    public static final String QD_MAX_IGNORE_TIMES = "qd_max_ignore_times";
    /** 忽略签到连续天数*/
    public static final String QD_IGNORE_DAY_RANGE = "qd_ignore_day_range";


	/** 实名认证H5页面配置 */
	public static final String REAL_NAME_MOBILE_MAIN_SWITCH = "real_name_mobile_main_switch";
	/**
	 * A Javadoc comment attaches only to the field right after it, so the real-name note above
	 * documents REAL_NAME_MOBILE_MAIN_SWITCH alone, not this key or PAY_MAX_BIND_GAME_COUNT.
	 */
	public static final String REAL_NAME_MOBILE_FORUM = "real_name_mobile_forum";
	public static final String PAY_MAX_BIND_GAME_COUNT = "pay_max_bind_game_count";


    /**
     * 是否需要换掉图标
     */
    public static final String SHOULD_CHANGE_ICON = "should_change_icon";

    /**
     * 宙斯白名单列表
     */
    public static final String SCHEME_WHITE_LIST = "scheme_white_list";

    /**
     * 宙斯黑名单列表
     */
    public static final String SCHEME_BACK_LIST = "scheme_back_list";
    /**
     * This key is declared here, away from the other native_domain_biz_ keys that follow
     * NATIVE_DOMAIN_BIZ.
     */
    public static final String NATIVE_DOMAIN_BIZ_BX = "native_domain_biz_bx";

    /**
     * 游戏管家的host域名
     */
    public static final String GAME_MANAGER_HOST_DOMAIN = "game_manager_host_domain";

    /**
     * 网络检测开关
     */
    public static final String SWITCH_ENABLE_NETWORK_GATHER = "switch_enable_network_gather";

    /**
     * 网络检测上传数量
     */
    public static final String NETWORK_GATHER_UPLOAD_COUNT = "network_gather_upload_count";

    /**
     * 网络检测上传时间间隔
     */
    public static final String NETWORK_GATHER_UPLOAD_SECOND = "network_gather_upload_second";

    /**
     * 网络检测执行中卡死操作
     * note:
     * 0--不用单独线程执行
     * 1--用单线程执行
     */
    public static final String NETWORK_GATHER_CONNECTIVITY_TYPE = "network_gather_connectivity_type";
    public static final String GUILD_UPGRADE_CH = "guild_upgrade_ch";

    /**
     * 后台账号渠道名称
     */
    public static final String U3_BMODE = "u3_bmode";
    public static final String SWITCH_ENABLE_WIRELESS_GUARD = "switch_enable_wireless_guard";

    /**
     * 大内核新游戏打开配置
     */
    public static final String STATUS_BAR_TOOLS_JSON = "status_bar_tools_json";
    /**
     * The Javadoc above belongs to STATUS_BAR_TOOLS_JSON only, so HAD_CONFIG_JSON carries no
     * description.
     */
    public static final String HAD_CONFIG_JSON = "had_config_json";

    /**
     * 支付宝Auth id
     */
    public static final String ALIPAY_AUTH_ID_PWD = "alipay_auth_id_pwd";

    /**
     * MASO 配置
     */
    public static final String SWITCH_ENABLE_MASO_NETWORK = "switch_enable_maso_network";
    /**
     * The MASO Javadoc attaches to the line above only. This key, the gateway list and the
     * wa_https switch below have no doc.
     */
    public static final String SWITCH_ENABLE_MASO_WA = "switch_enable_maso_wa";

    public static final String MAGA_GATEWAY_LIST = "maga_gateway_list";

    public static final String SWITCH_ENABLE_WA_HTTPS = "switch_enable_wa_https";

    /**
     * The three module_preload_ keys are separate entries, so the list, interval and CPU threshold
     * are each read with their own fallback.
     */
    public static final String MODULE_PRELOAD_LIST = "module_preload_list";
    public static final String MODULE_PRELOAD_INTERVAL = "module_preload_interval";
    public static final String MODULE_PRELOAD_CPU_BUSY_THRESHOLD = "module_preload_cpu_busy_threshold";

    /**
     * 账号锁提示
     */
    public static final String ACCOUNT_GO_TO_UNLOCK_URL = "account_go_to_unlock_url";

    /**
     * 排行榜游戏推荐列表排序
     */
    public static final String RANK_RECOMMEND = "rank_recommend";

    /**
     * 反劫持用的字段
     */
    public static final String MODULE_BASE_KEY_ANTI_HIJ_JSN_LST = "module_base_key_anti_hij_jsn_lst";

    /**
     * 发送消息控制 总开关
     */
    public static final String IM_MESSAGE_CONTROL_ENABLE = "im_message_control_enable";

    /**
     * 发送消息控制 时间段内允许发送条数
     */
    public static final String IM_MESSAGE_CONTROL_NUMBER = "im_message_control_number";

    /**
     * 发送消息控制 发送时间周期
     */
    public static final String IM_MESSAGE_CONTROL_TIME = "im_message_control_time";

    /**
     * 发送消息控制 每次累加的条数
     */
    public static final String IM_MESSAGE_CONTROL_GAUGE = "im_message_control_gauge";

    public static final String HOME_INDEX_PAGE_CONFIG = "home_index_page_config";

    public static final String URL_DIRECT_RULE = "url_direct_rule";



    /**
     * 内存优化.
     * <p>
     * 用于确定Fragment队列在上限缩小到该数值的时候可以进行队列清理. 该数值为进行清理的队列大小下限.
     */
    public static final String MEMOPT_FRAGMENT_QUEUE_LOW = "memopt_fragment_queue_low";

    /**
     * MEMOPT_SWITCH, MEMOPT_MONITOR_INTERVAL and, further down, MEMOPT_PERCENT_THRESHOLD and
     * MEMOPT_FRAGMENT_QUEUE_MAX share the memopt_ prefix with MEMOPT_FRAGMENT_QUEUE_LOW. Its doc
     * describes the lower queue size at which cleanup may run.
     */
    public static final String MEMOPT_SWITCH = "memopt_switch";

    public static final String MEMOPT_MONITOR_INTERVAL = "memopt_monitor_interval";


    /*
     * 官方账号积分体系
     */

    /**
     * 账号体系积分相关配置开关。
     * <p>
     * 用于决定账号体系积分相关功能的可见性，
     * 当可见性开关为停用时，账号体系积分相关功能全体成员将受到隐藏。
     */
    public static final String ACCOUNT_VALUE_SWITCH = "account_value_switch";

    /**
     * The account points note above is a block comment, not Javadoc, so only ACCOUNT_VALUE_SWITCH
     * carries a doc and this key has none.
     */
    public static final String ACCOUNT_REDEEM_URL = "account_redeem_url";

    /**
     *  试玩退出提示
     */
    public static final String FLEX_TRY_PLAY_EXIT_TIP = "flex_try_play_exit_tip";
    /**
     * Together with FLEX_TRY_PLAY_EXIT_TIP, these keys form the flex_try_play_ group. Only the
     * exit-tip key is documented.
     */
    public static final String FLEX_TRY_PLAY_CHOOSE_ACCOUNT_SWITCH = "flex_try_play_choose_account_switch";
    public static final String FLEX_TRY_PLAY_SWITCH = "flex_try_play_switch";
    public static final String FLEX_TRY_PLAY_UPLOAD_TIME_INTERVAL = "flex_try_play_upload_time_interval";
    public static final String FLEX_TRY_PLAY_QQ_GROUP = "flex_try_play_qq_group";

    /**
     * 自定义游戏也能添加到app
     */
    public static final String FLEX_BOOM_GAME = "flex_boom_game";

    /**
     * U4 SDK白名单
     */
    public static final String FLEX_BOOM_GAME_URL_U4_WHITE_LIST = "flex_boom_game_url_u4_white_list";

    /**
     * This key shares the flex_boom_ prefix with FLEX_BOOM_GAME and its U4 white list key above.
     */
    public static final String FLEX_BOOM_TITLE = "flex_boom_title";

    /**
     * 强制用户绑定手机
     */
    public static final String FLEX_FORCE_BIND_PHONE = "flex_force_bind_phone";

    /**
     * The literal writes channelid and zipcomment each as one word, unlike most keys, which split
     * words with underscores.
     */
    public static final String WRITE_CHANNELID_ZIPCOMMENT = "write_channelid_zipcomment";

    public static final String FLEX_VIDEO_REC_SDK_VER = "flex_video_rec_sdk_ver";

    // 云游
    public static final String ENABLE_CLOUD_GAME = "enable_cloud_game";
    /**
     * Five cloud_game_ keys follow ENABLE_CLOUD_GAME, whose literal starts with enable_ instead,
     * so a search on cloud_game_ alone misses the switch.
     */
    public static final String CLOUD_GAME_MAX_HOUR = "cloud_game_max_hour";
    public static final String CLOUD_GAME_CONTACT_QQ_GROUP = "cloud_game_contact_qq_group";
    public static final String CLOUD_GAME_CONTACT_MAIL = "cloud_game_contact_mail";
    /**
     * The two h265 keys differ in kind and name: one is a CPU whitelist, the other a model
     * blacklist.
     */
    public static final String CLOUD_GAME_H265_CPU_WHITELIST = "cloud_game_h265_cpu_whitelist";
    public static final String CLOUD_GAME_H265_MODEL_BLACKLIST = "cloud_game_h265_model_blacklist";

    // AppOllo
    public static final String FLEX_APPOLLO_CONF = "flex_appollo_conf";

    /**
     * 控制是否要下载BiuBiu模式
     */
    public static final String FLEX_BIUBIU_ENABLE = "flex_biubiu_enable";

    /**
     * 控制是否要下载UC安全中心SDK
     */
    public static final String FLEX_SECURITY_DOWNLOAD_ENABLE = "flex_security_download_enable";

    /**
     * 定时回收周期(分钟)
     */
    public static final String RECYCLE_FRAGMENT_CYCLE_TIME = "recycle_fragment_cycle_time";
    /**
     * 判断阈值检测周期(分钟)
     */
    public static final String RECYCLE_FRAGMENT_CHECK_TIME = "recycle_fragment_check_time";

    /**
     * 首页Fragment最大保留数
     */
    public static final String RECYCLE_FRAGMENT_REMAIN_COUNT = "recycle_fragment_remain_count";

    /**
     * 总Fragment最大保留数
     */
    public static final String RECYCLE_FRAGMENT_THRESHOLD_COUNT = "recycle_fragment_threshold_count";

    /**
     * 是否打开Fragment回收开关
     */
    public static final String RECYCLE_FRAGMENT_OPEN = "recycle_fragment_open";

    /**
     * 安装成功后是否弹出评分
     */
    public static final String THRESHOLD_INSTALL = "threshold_install";

    /**
     * 引导用户输入正确的手机号码
     */
    public static final String FLEX_PHONE_REGEX = "flex_phone_regex";

    /**
     * 闪屏的最大等待时长
     */
    public static final String PROMOTE_SPLASH_WAIT_TIME = "promote_splash_wait_time";

    /**
     * The four dayuka_ keys are independent entries. Changing the host key does not change the
     * replace-host key, and the reverse is also true.
     */
    public static final String DAYUKA_HOST = "dayuka_host";
    public static final String DAYUKA_REPLACE_HOST = "dayuka_replace_host";
    public static final String DAYUKA_ENABLE = "dayuka_enable";
    public static final String DAYUKA_APPLY_URL = "dayuka_apply_url";
    /**
     * These two ratio keys join QD_MAX_IGNORE_TIMES and QD_IGNORE_DAY_RANGE, declared earlier,
     * under the qd_ prefix.
     */
    public static final String QD_DOWNLOAD_CHECK_RATIO = "qd_download_check_ratio";
    public static final String QD_INSTALL_CHECK_RATIO = "qd_install_check_ratio";
    public static final String HTTPDNS_PRERESOLVE_HOSTS = "httpdns_preresolve_hosts";
    public static final String FLEX_OPEN_INSTALL_PERMISSION_TID = "flex_open_install_permission_tid";
    public static final String FLEX_SHIELD_MY_GAME_ENTRANCE_SWITCH = "flex_shield_my_game_entrance_switch";
    /**
     * The literal keeps the spelling introdution, and readers must use this exact string.
     */
    public static final String PLAYLIST_INTRODUTION_JSON = "playlist_introdution_json";
    public static final String H5_GAME_CENTER_VERSION = "h5_game_center_version";
    public static final String DOWNLOAD_TIPS_BRAND_LIST = "download_tips_brand_list";
    public static final String GAME_EVALUATION_JUMP_URL = "game_evaluation_jump_url";
    /**
     * These literals order the words index_home, while HOME_INDEX_PAGE_CONFIG uses home_index.
     * Each must be matched exactly.
     */
    public static final String INDEX_HOME_MOMENT_ENTRANCE_JUMP_URL = "index_home_moment_entrance_jump_url";
    public static final String INDEX_HOME_MOMENT_ENTRANCE_ENABLE = "index_home_moment_entrance_enable";
    public static final String SCHEME_PULLUP_COOLDOWN = "scheme_pullup_cooldown";
    /**
     * This key belongs with the other memopt_ keys declared earlier and is read separately from
     * them.
     */
    public static final String MEMOPT_PERCENT_THRESHOLD = "memopt_percent_threshold";
    public static final String MEMOPT_FRAGMENT_QUEUE_MAX = "memopt_fragment_queue_max";
    /**
     * 业务相关
     */
    public static final String NATIVE_DOMAIN_BIZ = "native_domain_biz";
    /**
     * The Javadoc on NATIVE_DOMAIN_BIZ does not extend to these native_domain_ keys.
     * NATIVE_DOMAIN_BIZ_BX and NATIVE_DOMAIN_BIZ_PUBLIC_ACCOUNT share the prefix but are declared
     * elsewhere.
     */
    public static final String NATIVE_DOMAIN_SYS = "native_domain_sys";
    public static final String NATIVE_DOMAIN_LOG = "native_domain_log";
    public static final String NATIVE_DOMAIN_NOTIFY = "native_domain_notify";
    public static final String NATIVE_DOMAIN_STAT = "native_domain_stat";
    public static final String NATIVE_DOMAIN_CHECK = "native_domain_check";
    public static final String NATIVE_DOMAIN_BIZ_GUILD = "native_domain_biz_guild";
    public static final String NATIVE_DOMAIN_BIZ_IM = "native_domain_biz_im";
    public static final String NATIVE_DOMAIN_BIZ_ACCOUNT_CHECK = "native_domain_biz_account_check";
    /**
     * From here on the native_ keys drop the domain_ segment.
     */
    public static final String NATIVE_SHARE_CONFIG = "native_share_config";
    public static final String NATIVE_HIJACK_DEFENSE= "native_hijack_defense";
    public static final String NATIVE_WHITE_URL_LIST = "native_white_url_list";
    /**
     * This literal spells black_url_list, whereas SCHEME_BACK_LIST uses back_list, so each lookup
     * needs its own spelling.
     */
    public static final String NATIVE_BLACK_URL_LIST = "native_black_url_list";
    public static final String NATIVE_WA_LOG = "native_wa_log";
    public static final String NATIVE_NET_QUALITY = "native_net_quality";
    public static final String NATIVE_UC_DNS = "native_uc_dns";

    public static final String NATIVE_DOMAIN_BIZ_PUBLIC_ACCOUNT = "native_domain_biz_public_account";


    public static final String NATIVE_JANK = "native_jank";
    public static final String NATIVE_UC_SMS_DOWNSTREAM_INFO = "native_uc_sms_downstream_info";
    public static final String NATIVE_ERROR_REPORT_LIMIT = "native_error_report_limit";

    // 个人中心 游戏偏好收集开关
    public static final String USER_CENTER_PROFILE_GUIDE_ENABLED = "user_center_profile_guide_enabled";

    // sns相关
    public static final String SNS_URL_SECURE_LEVEL = "sns_url_secure_level";

    // 明星分数榜
    public static final String RANK_STAR_DATA_CACHE_TIME = "rank_star_data_cache_time";
	// 明星堂口数据配置
    public static final String SECTION_INFO_FOR_STAR_RANK = "sectionInfo_for_starRank";
}
