/*
 * Names the keys under which app state is stored, covering promotional splash scheduling, push
 * bookkeeping, launch and first-download times, cleanup sizes, video guides, login records and
 * version checks. Saved values are found again only by the exact key text, so renaming a Java
 * field is harmless while changing a string loses whatever was saved under the old text. Prefixes
 * vary (prefs_key_, pref_, pre_key_, notifications_push_, none), so a key cannot be rebuilt from a
 * pattern; always reference the constant.
 */
package cn.brivovia.gamemanager.business.common.global;

/**
 * Description: 存储的key值,不可修改,要谨慎,否则由于获取不到保存过的值,可能导致bug
 *
 */
@SuppressWarnings("JavaDoc")
public class PrefKeys {

    /**
     * The promote-splash keys down to promoteSplashEndTime, and promoteSplashInfoList below, are
     * not final, so an assignment at runtime changes the key used by every later read and write.
     */
    public static String promoteSplashCode = "prefs_key_promote_splash_code";

    public static String promoteSplashShowNum = "prefs_key_promote_splash_show_num";

    public static String promoteSplashPaceTimes = "prefs_key_promote_splash_pace_times";

    public static String promoteSplashIsClick = "prefs_key_promote_splash_is_click";

    public static String promoteSplashIsShowStartup = "prefs_key_promote_splash_is_show_startup";

    /**
     * Start and end times are stored under two separate keys, so each must be written and read on
     * its own.
     */
    public static String promoteSplashStartTime = "prefs_key_promote_splash_start_time";

    public static String promoteSplashEndTime = "prefs_key_promote_splash_end_time";

    /**
     * 可以添加多套数据，逗号分隔
     */
    public static String promoteSplashInfoList = "prefs_key_promote_splash_info_list";

    public static final String lastPopularizeSplashShowTime = "prefs_key_last_popularize_splash_show_time";

    public static final String newPromoteSplashData = "prefs_key_new_promote_splash_data";


    public static final String notificationCheckPromoteSplashLastTime = "prefs_key_notification_check_promote_splash_last_time";

    /**
     * 上次更新启动规则的时间
     */
    public static final String lastSplashRuleUpdateTime = "prefs_key_last_splash_rule_update_time";

    /**
     * 新安装的推广splash是否已显示过
     */
    public static final String newInstallPromoteSplashShown = "prefs_key_new_install_promote_splash_is_shown";

    /**
     * 是否已提交设备信息
     */
    public static final String postedDeviceSpecs = "pref_posted_device_specs";

    /**
     * uploadInfoNextRequestTime and uploadInfoSurviveLastTime further down use different prefixes,
     * so they cannot be grouped by a shared prefix; match by constant.
     */
    public static final String uploadInfoNextRequestTime = "prefs_key_upload_info_next_request_time";

    //标识初始化时间，判断该时间段内是否处于首次打开
    public static final String initTime = "pref_init_time";

    //确定initTime时间是否有效
    public static final String initTimeValid = "pref_init_time_valida";

    //用户上一次的启动时间
    public static final String lastLaunchTime = "pref_last_launch_time";

    /**
     * 新消息是否状态栏提醒过
     */
    @Deprecated
    public static final String notifyMessageStatFlag = "prefs_key_notify_message_stat_flag";

    /**
     * The four push keys share the notifications_push_ prefix; network ids and normal ids are
     * stored under separate keys, so a list kept under one is not seen under the other.
     */
    public static final String pushNetworkIds = "notifications_push_network_ids";

    public static final String pushNetworkState = "notifications_push_network_state";

    public static final String pushNormalIds = "notifications_push_normal_ids";

    public static final String pushLastTime = "notifications_push_last_time";

    /**
     * 客户端启动时间
     */
    public static final String clientStartUpLastTime = "pre_key_client_start_up_last_time";


    /**
     * 网络状态变化时间
     */
    public static final String netstateChangedTime = "netstate_changed_time";

    /**
     * 是否接受通知信息Push
     */
    public static final String receiveNotifications = "pref_receive_notifications";

    /**
     * 储存正在更新的app包名
     */
    public static final String upgradableApps = "pref_upgradable_apps";

    /**
     * 首次启动app
     */
    public static final String firstLaunchApp = "pref_key_first_launch_app";

    /**
     * msgid映射notifyid，用于取消通知
     */
    public static final String msgIdMateNotifyId = "notifications_msgid_mate_notifyid";

    /**
     * 是否显示状态栏工具
     */

    public static final String onStatusBarTools = "prefs_key_on_status_bar_tools";

    /**
     * 垃圾大小
     */
    public static final String rubbishSize = "prefs_key_rubbish_size";

    /**
     * 上次清理后的垃圾大小
     */
    public static final String lastCleanRubbishSize = "prefs_key_last_clean_rubbish_size";

    /**
     * 桌面开机悬浮窗显示时间
     */
    public static final String cleanWindowShowTime = "prefs_key_clean_window_show_time";

    /**
     * 桌面开机悬浮窗禁止时间
     */
    public static final String cleanForbidTime = "prefs_key_clean_forbid_time";

    /**
     * 桌面开机悬浮窗忽略次数
     */
    public static final String cleanIgnoreTimes = "prefs_key_clean_ignore_times";

    /**
     * 上次检查屏蔽机型的时间
     */
    public static final String shieldLastCheckTime = "prefs_key_shield_last_check_time";

    /**
     * splash 缓存数据
     */
    public static final String splashData = "pref_key_splash_data";

    /**
     * splashlist url
     */
    public static final String splashListUrl = "pref_key_splash_list_url";

    /**
     * 应用活跃度上报缓存数据
     */
    public static final String appActiveData = "pref_key_app_active_data";

    /**
     * 第一次在首页进入前台
     */
    public static final String firstMainActivityForeground = "prefs_key_first_main_activity_foreground";

    /**
     * 是否在安装的不久的打开时显示过 splash
     */
    public static final String hasShowSplashOnInstall = "pref_key_has_show_splash_on_install";

    /**
     * 是否在今天显示过 splash
     */
    public static final String hasShowSplashToday = "pref_key_has_show_splash_today";

    /**
     * 是否接受开服开测时间提醒
     */
    public static final String receiveOpenTestNotifications = "pref_receive_open_test_notifications";

    /**
     * 是否接受礼包上架提醒
     */
    public static final String receiveGiftPutAwayNotifications = "pref_receive_gift_put_away_notifications";

    /**
     * 是否在桌面显示一键加速
     */
    public static final String needShowCleanFloat = "prefs_key_need_show_clean_float";

    /**
     * 最后请求最新关注视频时间
     */
    public static final String indexFollowLastRequestTime = "prefs_key_index_follow_last_request_time";

    /**
     * 是否免流量
     */
    public static final String isFreeFlow = "prefs_key_is_free_flow";

    /**
     * 是否显示视频播放引导
     */
    public static final String videoShowGuide = "prefs_key_video_show_guide";
    /**
     * 是否显示视频点赞的动画
     */
    public static final String videoShowLikeGuide = "prefs_key_video_show_like_guide";
    /**
     * 是否显示键盘的点赞动画提示
     */
    public static final String videoShowKeyboardLikeAnim = "prefs_key_video_show_keyboard_like_anim";
    /**
     * 视频是否首次播放进入5S操作
     */
    public static final String videoFirst5s = "prefs_key_video_first_5s";


    /**
     * 上次上报的活跃度时间
     */
    public static final String lastReportLaunchTime = "pref_key_last_report_launch_time";

    /**
     * APP 的启动次数
     */
    public static final String appLaunchTimes = "pref_key_app_launch_times";

    /**
     * 是否显示安装引导
     */
    public static final String showInstallGuide = "prefs_key_show_install_guide";

    /**
     * 记录db文件中是否存在key-value pair 表
     */
    public static final String existKeyValuePairTables = "prefs_key_exist_key_value_pair_tables";

    public static final String brivoViaClientTag = "BrivoViaClient";

    public static final String splashTag = "SPLASH";

    /**
     * 最后一次登录账号
     */
    public static final String lastLoginAccount = "prefs_key_last_login_account";

    /**
     * 最后一次登录账号的ucid
     */
    public static final String lastLoginUcid = "prefs_key_last_login_ucid";

    /**
     * 账号Token，存储在本地
     */
    public static final String serviceTicketKey = "prefs_key_service_ticket";


    /**
     * 是否使用默认昵称
     */
    public static final String isUserDefaultNickName = "prefs_key_is_user_default_nick_name";

    /**
     * 登陆sid过期时间
     */
    public static final String sidExpireTime = "prefs_key_sid_expire_time";

    /**
     * The five version-check keys sit together; autoCheckNewVersion alone lacks the pref_ prefix,
     * so a scan for that prefix will not find it.
     */
    public static final String lastRejectUpgradeTimestamp = "pref_last_reject_upgrade_timestamp";
    public static final String lastCheckVersionTimestamp = "pref_last_check_version_timestamp";
    public static final String hasNewVersion = "pref_has_new_version";
    public static final String oldVersion = "pref_old_version";
    public static final String autoCheckNewVersion = "auto_check_new_version";

    public static final String uploadInfoSurviveLastTime = "upload_info_and_process_survive_last_time";

    /**
     * Not final, like the promote-splash keys above, and idHighDownload below is the same;
     * reassigning the field redirects later reads and writes to a new key.
     */
    public static String promoteSplashShowMode = "prefs_key_promote_splash_show_mode";

    /**
     * 存储下载队列中是否存在高优先级下载任务
     */
    public static String idHighDownload = "prefs_key_id_high_download";

    /**
     * firstDownload and firstDownloadTime are separate entries, so the flag and its time are
     * stored and read independently.
     */
    public static final String firstDownload = "prefs_key_first_download";

    public static final String firstDownloadTime = "prefs_key_first_download_time";


    /**
     * 上次启动版本名
     */
    public static final String guideVerName = "prefs_key_guide_ver_name";

    /**
     * 记录小视频引导已经显示过了
     */
    public static final String videoGuideHadShown = "prefs_key_video_guide_had_shown";

    /**
     * hasAgreeLicense and hasAgreePrivacy are separate keys, so each agreement is stored and
     * checked on its own; AppConfig's privacy-acceptance name uses a different text and is not the
     * same entry.
     */
    public static final String hasAgreeLicense = "prefs_key_has_agree_license";

    public static final String hasAgreePrivacy = "prefs_key_has_agree_privacy";

    /**
     * Deprecated yet still defined, so its stored key text stays known to any code that reads it.
     */
    @Deprecated
    public static final String hasVideoGuide = "prefs_key_has_video_guide";

    /**
     * 感谢引导已显示过
     */
    public static final String hasThanksGuide = "prefs_key_has_thanks_guide";

    /**
     * 选择兴趣弹窗引导标记
     */
    public static final String hasSelectInterest = "prefs_key_has_select_interest";

}
