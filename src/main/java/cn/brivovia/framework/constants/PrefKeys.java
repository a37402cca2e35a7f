/*
 * Holds the key strings that other code uses to name settings and saved state, plus one shared
 * list of package names; there is no logic here, only static fields. Most fields are public static
 * final String set from literals, so they are compile-time constants: callers get the text copied
 * in at compile time, and a changed value only reaches code that is recompiled. A run of
 * promote-splash fields near the end is not final and has final SPLASH_* twins with identical
 * text, so either name reaches the same entry. Some values end in an underscore and serve as
 * prefixes that callers complete with a suffix.
 */
package cn.brivovia.framework.constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has only static members and no declared constructor, so the implicit public constructor exists
 * but an instance holds no state; fields are reached as PrefKeys.name. Two fields holding the same
 * string address one entry, so a new key must not reuse an existing value unless that is intended,
 * as it is for the SPLASH_* block.
 */
public class PrefKeys {


	// 基础业务包，本地存在的但非游戏的包名，不存在则代表为游戏包
	public static final String baseBizLocalNotGamePackages = "base_biz_local_not_game_packages";

	// 更新安装包列表的时间
	public static final String gameListLastUpdateTime = "pref_game_list_last_update_time";

	// 更新游戏信息的时间
	public static final String updateGameInfoLastTime = "update_game_info_last_time";

	// 接口调试开关
	public static final String accountDebugUseRelease = "prefs_key_account_debug_use_release";

	// channelId
	public static final String channelId = "pref_channel_id";

	// 启动页图片的res key
	public static final String splashImgPath = "pref_splash_img_path";

	// 图片对应原始的url
	public static final String splashImgUrl = "pref_splash_img_url";

	// 启动页bg图片的res key
	public static final String splashImgBgPath = "pref_splash_img_bg_path";

	// bg 图片对应原始的url
	public static final String splashImgBgUrl = "pref_splash_img_bg_url";

	// 启动页图片开始时间
	public static final String splashImgStartTime = "pref_splash_img_start_time";

	// 启动页图片过期时间
	public static final String splashImgExpireTime = "pref_splash_img_expire_time";

	// 已检查过的root状态
	public static final String checkedRootState = "pref_key_checked_root_state";

	// 已解压的数据包名
	public static final String extractedDataPackagePrefix = "pref_extracted_data_package_";
	
	// 快捷方式
	public static final String shortcut = "prefs_key_shortcut";
	
	// 自定义编译次序
	public static final String buildSeriesNumber = "prefs_key_build_series_number";				// 编译次序
	/**
	 * One of three build keys, with buildSeriesNumber above and curVersionCode below; each has its
	 * own string, so writing one never overwrites another.
	 */
	public static final String curVersionName = "prefs_key_cur_version_name";					// 当前版本名
	/**
	 * Holds the numeric code rather than the name; it shares the prefs_key_cur_version_ stem with
	 * the line above but differs in the last word, so the two stay separate entries.
	 */
	public static final String curVersionCode = "prefs_key_cur_version_code";					// 当前版本号
	


	// 是否是从通知栏过来的
	public static final String fromNotificationsSpecial = "pref_key_from_notifictions_special";
	/**
	 * Every key in this notification-origin group shares the pref_key_from_notifictions_ stem
	 * exactly as spelled; keep the text unchanged, since the string and not the field name
	 * identifies the entry.
	 */
	public static final String fromNotificationsDetail = "pref_key_from_notifictions_detail";
	public static final String fromNotificationsId = "pref_key_from_notifictions_id";
	public static final String fromNotificationsUpgrade = "pref_key_from_notifictions_upgrade";
	/**
	 * Its text is a prefix of fromNotificationsBrowserShowed below, so both entries would match a
	 * prefix-based lookup on this string; exact-key reads are unaffected.
	 */
	public static final String fromNotificationsBrowser = "pref_key_from_notifictions_browser";
	/**
	 * Shares only the pref_key_from_ stem and not the notifictions part, so it is outside the
	 * notification group even though it sits with it.
	 */
	public static final String fromPullupDownload = "pref_key_from_pullup_download";
//	从Notification里返回, 只做跳转单一原则 所以记录是否已经跳转了 防止多次.
	public static final String fromNotificationsBrowserShowed = "pref_key_from_notifictions_browser_showed";
	public static final String fromNotificationsAlarmTypeDetail = "pref_key_from_notifictions_alarm_type_detail";


	// 频繁设置的key，放在这里写吧
	public static final String settingStateTime = "setting_state_time";
	
	// 客户端标识
	public static final String clientTag = "BrivoViaClient";
	
	//通知栏下载服务的上次运行时间
	public static final String notificationsServiceRunningLastTime = "notifications_service_running_lasttime";
	
	// 下载任务的启动类型保存的key
	public static final String downloadTaskTypeStartAtOnce = "pref_key_download_task_type_start_at_once";
	/**
	 * Paired with downloadTaskTypeStartAtOnce; each start type gets its own key, and
	 * chooseStartTaskTypeTime below records the time of the choice separately.
	 */
	public static final String downloadTaskTypeJustPending = "pref_key_download_task_type_just_pending";
	// 选择下载任务的启动类型的时间
	public static final String chooseStartTaskTypeTime = "pref_key_choose_start_task_type_time";
	
	// 上报信息的进程上次调用时间
	public static final String uploadInfoAndProcessSurviveLastTime = "upload_info_and_process_survive_last_time";
	// 上报外部信息下次请求的时间
	public static final String uploadInfoNextRequestTime = "prefs_key_upload_info_next_request_time";
	// 清理闹钟时间
	public static final String clearAlarmPendingIntent = "clear_alarm_pending_intent";
	/**
	 * A separate key whose text differs from the one above only by the trailing 2, so the two
	 * entries are tracked independently; the first value is also a prefix of this one.
	 */
	public static final String clearAlarmPendingIntent2 = "clear_alarm_pending_intent2";
	
//	已有游戏排序方式
	public static final String playGameSort = "prefs_key_play_game_sort";
	// 最后退出客户端时打开的主界面的内容
	public static final String lastOpenClient = "pref_last_open_client";
	
	// 游戏助手悬浮窗上次显示位置
	public static final String lastAssistantLandspaceX = "pref_last_assistant_landspace_x";
	/**
	 * Landscape and portrait positions are kept under separate X and Y keys, four in all, so a
	 * position saved in one orientation does not overwrite the other; the landspace and protrait
	 * spellings appear in both the field names and the values.
	 */
	public static final String lastAssistantLandspaceY = "pref_last_assistant_landspace_y";
	/**
	 * Portrait X; a position needs this together with lastAssistantProtraitY from the same
	 * orientation, not the landscape Y.
	 */
	public static final String lastAssistantProtraitX = "pref_last_assistant_protrait_x";
	public static final String lastAssistantProtraitY = "pref_last_assistant_protrait_y";
	
	// 客户端接口host设置
	public static final String settingClientApiHost = "pref_setting_client_api_host";
	/**
	 * One override key per backend, each under the pref_setting_client_ stem; three more of this
	 * family, settingClientDsPortApiHost, settingClientPublicAccountBizApiHost and
	 * settingClientBxBizApiHost, are declared apart from this block.
	 */
	public static final String settingClientH5ApiHost = "pref_setting_client_h5_api_host";
	public static final String settingClientAccountApiHost = "pref_setting_client_account_api_host";
	public static final String settingClientGuildApiHost = "pref_setting_client_guild_api_host";
	public static final String settingClientSnsApiHost = "pref_setting_client_sns_api_host";
	public static final String settingClientLiveApiHost = "pref_setting_client_live_api_host";
	/**
	 * Address and port for this service are split into two keys, so both must be read to form one
	 * endpoint; the port key still ends in _api_host.
	 */
	public static final String settingClientDanmuIpApiHost = "pref_setting_client_danmu_ip_api_host";
	public static final String settingClientDanmuPortApiHost = "pref_setting_client_danmu_port_api_host";
	public static final String settingClientImBizApiHost = "pref_setting_client_im_biz_api_host";
	public static final String settingClientImChatApiHost = "pref_setting_client_im_chat_api_host";
	/**
	 * Port key for the IM service, kept apart from its biz and chat host keys on the two lines
	 * above.
	 */
	public static final String settingClientImPortApiHost = "pref_setting_client_im_port_api_host";
	/**
	 * Its port counterpart, settingClientDsPortApiHost, is declared further down rather than here.
	 */
	public static final String settingClientDsApiHost = "pref_setting_client_ds_api_host";
	
	//频繁设置的key，放在这里写吧
	public static final String settingNotificationsTime = "setting_notifications_time";

	//新首页升级引导弹框控制
	public static final String recommendIsShowed = "recommend_is_showed";
	
	//试玩服测试id开关
	public static final String tryPlayTestId = "prefs_key_try_play_test_id";

	//搜索栏关键字
	public static final String searchWordValue = "pref_key_search_word_value";
	/**
	 * Companion to searchWordValue; the word and the search action are two separate entries.
	 */
	public static final String fromSearchAction = "pref_key_from_search_action";
	//打开游戏详情页的来源页面
	public static final String openGameDetailPageFromWhichPage ="open_game_detail_page_from_which_page";
  //自动检测更新
	public static final String autoCheckNewVersion = "auto_check_new_version";
	
	/**
	 * Unprefixed general search history, distinct from postSearchHistory, boardSearchHistory,
	 * forumAndPostSearchHistory and liveSearchHistory, which each have their own string, so these
	 * histories never share an entry.
	 */
	public static final String searchHistory = "search_history";

	// 提示wifi的是否要再显示了
	public static final String isShowWifiTipsDialog = "is_show_wifi_tips_dialog";
	/**
	 * The download and install setting values that follow carry no pref_ or prefs_ prefix, unlike
	 * the keys around them, so they must be used as these exact plain strings.
	 */
	public static final String downloadRootDir = "download_root_dir";
	/**
	 * A version code key for the download settings, separate from curVersionCode, which uses a
	 * different string.
	 */
	public static final String downloadSettingVersionCode = "download_setting_version_code";
	public static final String silentInstall = "silent_install";
	public static final String autoInstall = "auto_install";
	/**
	 * Deletion after install; deletion after uninstall uses uninstallAutoDeletePkg, a different
	 * string, so the two switches are independent.
	 */
	public static final String autoDeletePkg = "auto_delete_pkg";
	public static final String noImages = "pref_no_images";
	/**
	 * General notification switch; IM, open-test and gift put-away notifications each have their
	 * own receive key elsewhere in this class, so this entry does not change those.
	 */
	public static final String receiveNotifications = "pref_receive_notifications";
	
	public static final String onStatusBarTools = "prefs_key_on_status_bar_tools";// 通知栏工具
	
	public static final String uninstallAutoDeletePkg = "pref_uninstall_auto_delete_pkg";// 卸载游戏后，删除安装包
	
	public static final String showAssistant = "pref_show_assistant";	// 显示助手
	
	public static final String receiveImNotifications = "pref_receive_im_notifications";//接收及时通讯通知
	
	public static final String receiveImSaveFlow = "pref_receive_im_save_flow";		//节省网络流量
	
	public static final String flexClientParam = "pref_flex_client_param";				//客户端弹性参数
	
	/**
	 * Timestamp companion of flexClientParam just above: one key holds the parameters, this one
	 * the time they were last checked.
	 */
	public static final String checkClientParamLastTime = "pref_check_client_param_last_time";//上次检查客户端参数的时间

	// 场景次数限制的key前缀
	public static final String sceneLimitCountPrefix = "pre_key_scene_limit_count_";

	// 反馈邮箱
	public static final String feedbackEmail = "pref_key_feedback_email";
	/**
	 * Uses the pre_key_ stem rather than pref_ or prefs_, the same stem as sceneLimitCountPrefix
	 * and the crash SDK start-time keys.
	 */
	public static final String apkInfoCache = "pre_key_apk_info_cache";

	// 启动页相关key
	public static final String splashTag = "SPLASH";
	// 最后一次展示推广启动页的时间
	public static final String lastPopularizeSplashShowTime = "prefs_key_last_popularize_splash_show_time";
	// 存放最新的推广类型的调用上次成功的闪屏请求结果
	public static final String newPromoteSplashData = "prefs_key_new_promote_splash_data";
	// notification check 获取推广启动页数据的上次时间
	public static final String notificationCheckPromoteSplashLastTime = "prefs_key_notification_check_promote_splash_last_time";
	public static final String lastSplashRuleUpdateTime = "prefs_key_last_splash_rule_update_time";//记录闪屏规则上次更新的时间
	/**
	 * Stores a version name under its own string, independent of curVersionName, so the two can
	 * hold different versions at once.
	 */
	public static final String lastLaunchVersionName = "prefs_key_last_launch_version_name";
	public static final String pullUpFrom = "prefs_pull_up_from";
	public static final String lastPromoteAppId = "prefs_key_last_promote_app_id";//记录上次推广启动页面展示的的app id
	public static final String newInstallPromoteSplashIsShown = "prefs_key_new_install_promote_splash_is_shown";//记录安装后的首次闪屏是否有展示推广启动页面

	/**
	 * Post search history, kept apart from searchHistory and forumAndPostSearchHistory by its own
	 * string.
	 */
	public static final String postSearchHistory = "prefs_key_post_search_history";

	// 开启悬浮窗的标记
	public static final String openFloatWindow = "PREFS_KEY_OPEN_FLOAT_WINDOW";
	/**
	 * These two values are upper case; Java string comparison is case-sensitive, so lowercasing
	 * them would address different entries from the ones already written.
	 */
	public static final String openFloatWindowWhetherInit = "PREFS_KEY_OPEN_FLOAT_WINDOW_WHETHER_INIT";// 悬浮窗是否提示过
	/**
	 * Lower-case value despite sitting with the two upper-case keys above; keep each value's case
	 * as written.
	 */
	public static final String isNoticeOpenFloatWindow = "prefs_key_is_notice_open_float_window";// 是否提醒过开启悬浮窗
	// 客户端接口host设置
	public static final String settingClientDsPortApiHost = "pref_setting_client_ds_port_api_host";

	// 统计上次发送时间
	public static final String statLastSentTime = "pref_stat_last_sent_time";
	// 客户端接口host设置
	public static final String settingClientPublicAccountBizApiHost = "pref_setting_client_public_account_biz_api_host";

	//首次展示模板
	public static final String isFirstShowHome = "prefs_key_is_first_show_home";

	//快速下载设置
	public static final String quickDownloaded = "pref_quick_downloaded";
	//静默提示
	public static final String silentPrompt = "pref_slient_prompt";

	//上次同步的群关注时间
	public static final String lastSyncFollowTime = "last_sync_follow_time";

	//同步的ucdns的host ip 地址
	public static final String ucdnsHostIpMap = "ucdns_host_ip_map";

	//同步的ucdns的host ip 地址的时间
	public static final String updateUcdnsHostIpTime = "update_ucdns_host_ip_time";

	// 上次用户登录ucid
	public static final String lastUcid = "pref_last_ucid";

	// 记录fromMsgId
	public static final String fromMsgId = "pref_from_msg_id";

	// 上一次登录类型
	public static final String lastLoginType = "prefs_key_last_login_type";
	// 上一次用户ucid
	public static final String lastLoginUcid = "prefs_key_last_login_ucid";
	// 上次登录的昵称
	public static final String lastNickName = "prefs_key_last_nick_name";
	// 上次登陆的用户名信息
	public static final String lastLoginAccount = "prefs_key_last_login_account";
	// 保存用户登录的后sid
	public static final String sid = "prefs_key_sid";
	// sid 后台自动刷新有效时间
	public static final String sidExpireTime = "prefs_key_sid_expire_time";
	//上次获取试玩的时间
	public static final String lastGetPlayDemoTime = "prefs_key_last_get_play_demo_time";
    //纪录上次手机启动时间,上次客户端启动时间
	public static final String lastLaunchTime = "pref_last_launch_time";
	/**
	 * Launch and startup times use different strings, so recording one never overwrites the other.
	 */
	public static final String lastStartupTime = "pref_last_startup_time";


	/**
	 * Wrapping Arrays.asList in a new ArrayList makes the list growable, since the list returned
	 * by Arrays.asList alone is fixed-size and throws on add or remove. It starts with five
	 * package names; because the field is static and not final, every reader sees any additions or
	 * removals, and the field itself can be pointed at another list.
	 */
	public static List<String> specialGamePackages = new ArrayList<String>(Arrays.asList(
			"com.carrot.carrotfantasy",
			"com.yodo1.FW004.timetravel",
			"com.yodo1.FW018.timetravel",
			"com.yodo1tier1.YY001.timetravel",
			"com.ning.crazyActress"));

	// 游戏助手客户端

	public static final String assistantClientTag = "BrivoViaClient_assistant";

	/**
	 * 数据采集SDK的实时发送时间、前台发送时间和配额
	 */
	public static final String waRealUtime = "prefs_wa_real_utime";
	/**
	 * Foreground send time, the second of the three data-collection keys described above, stored
	 * apart from the real-time one.
	 */
	public static final String waForeUtime = "prefs_wa_fore_utime";
	/**
	 * Quota for the same SDK, a count rather than a time, under its own key.
	 */
	public static final String waQuota = "prefs_wa_quota";

	/**
	 * 用逗号分隔存放已显示过公会介绍对话框的ucid
	 */
	public static final String guildIntroDialogUcidArr = "prefs_guild_intro_dialog_ucid_arr";
	/**
	 * 存放所有active_app的icon hash
	 */
	public static final String iconHashList = "prefs_icon_hash_list";

	/**
	 * 非下载tab显示仍有下载任务的标记
	 */
	public static final String toolbarDownloadTipsFlag = "prefs_toolbar_download_tips_flag";
	
	/**
	 * 记录下载时 下载气泡的点击时间
	 */
	public static final String downloadTipClick = "prefs_download_tip_click";
	/**
	 * Time key for the jank and ANR counters that follow; each of the four counts has its own
	 * entry, so changing one leaves the others as they are.
	 */
	public static final String jankLastStartTime = "prefs_key_jank_last_start_time";
	public static final String anrNum = "prefs_key_anr_num";
	/**
	 * The value ends in jank_num, as jankNum's does, but the full strings differ, so exact lookups
	 * keep the two counts apart.
	 */
	public static final String unJankNum = "prefs_key_un_jank_num";
	public static final String jankNum = "prefs_key_jank_num";
	/**
	 * Kept under a key distinct from anrNum, so the two ANR counts are separate entries.
	 */
	public static final String anrStackNum = "prefs_key_anr_stack_num";

	/**
	 * 是否用户未设置昵称，登陆信息返回的信息已设置成默认昵称
	 */
	public static final String isUserDefaultNickName = "prefs_key_is_user_default_nick_name";

	/**
	 * 设备当前是否已经引导过昵称修改
	 */
	public static final String isUserGuideChangeNickNameShow1 = "prefs_key_is_user_guide_change_nick_name_show_1";

	/**
	 * 二次引导是否修改昵称
	 */
	public static final String isUserGuideChangeNickNameShow2 = "prefs_key_is_user_guide_change_nick_name_show_2";
	/**
	 * 动态评论页面 按时间还是按热度逆序(true:时间逆序,false:热度逆序)
	 */
	public static final String feedCommentOrder = "prefs_key_feed_comment_order";

	/**
	 * checkin页面试玩提示 只弹一次
	 */
	public static final String hasShowTryPlayTips = "prefs_key_has_show_try_play_tips";

	// checkin相关
	/**
	 * 做任务相关，缓存当前ucid用户的游戏checkin数据
	 */
	public static final String checkInPrefix = "prefs_key_check_in_";

	/**
	 * 签到成功后，提示大礼包领取引导弹框 只弹一次
	 */
	public static final String hasCheckInGift = "prefs_key_has_check_in_gift";
	/**
	 * Prefix key: the value ends in an underscore so a suffix can be appended to form one key per
	 * item; it uses prefs_ without key_, unlike checkInPrefix above.
	 */
	public static final String getCoinsNotificationPrefix = "prefs_get_coins_notification_";

	/**
	 * 新的兑换商城，1：有东西兑换，0：没东西兑换，展示为更多
	 */
	public static final String hasNewCoinsMall = "prefs_key_has_new_coins_mall";
	/**
	 * 是否点击过完成兴趣至下一步的按钮
	 */
	public static final String getHobbyState = "prefs_get_hobby_state";
	/**
	 * 是否首次进入动态列表
	 */
	public static final String isFirstEnterFeedList = "prefs_is_first_enter_feed_list";
	/**
	 * 搜索记录持久化，格式：keyword1|keyword2|keyword3|keyword4|keyword5
	 */
	public static final String boardSearchHistory = "prefs_key_board_search_history";
	/**
	 * 关于页面的数据，格式：slogan|贴吧id|贴吧url|贴吧name|微信号|客服qq号
	 */
	public static final String aboutDataList = "prefs_key_about_data_list";

	// 公会相关

	/**
	 * 公会黑板数据
	 */
	public static final String guildSpeakerData = "prefs_key_guild_speaker_data";

	/**
	 * 公会公告文字数据
	 */
	public static final String guildNoticeData = "prefs_key_guild_notice_data";
	/**
	 * Zoom and original logo URIs have separate keys, so both forms can be held at the same time.
	 */
	public static final String guildLogoZoomUri = "prefs_key_guild_logo_zoom_uri"; // 图标zoomUri
	public static final String guildLogoOriginalUri = "prefs_key_guild_logo_original_uri"; // 图标originalUri
	public static final String guildManagerPasswordTime = "prefs_key_guild_manager_password_time"; // 管理公会输入密码的时间
	//用于启动新用户激活上报信息的flag
	public static final String hasStatActivate = "pref_key_has_stat_activate";
	//用户是否为激活用户
	public static final String isActivateUser = "pref_key_is_activate_user";
	//自动上传日志时的配置
	public static final String loggingFlag = "prefs_key_logging_flag";
	/**
	 * Paired with loggingFlag for the auto log upload config; the value is the generic
	 * prefs_key_interval, so no other key may reuse that string.
	 */
	public static final String interval = "prefs_key_interval";

	//非群动态的通知栏未读过通知数量
	public static final String unreadGroupNotificationCount = "prefs_key_unread_group_notification_count";

	/**
	 * 安装后第一次启动客户端上报升级后激活信息
	 */
	public static final String hasStatUpgrade = "pref_key_has_stat_upgrade";
	/**
	 * 安装后第一次启动悬浮窗上报升级后激活信息
	 */
	public static final String hasStatUpgradeFloat = "pref_key_has_stat_upgrade_float";

	//任务数据
	public static final String hasNewPrivilege = "pref_key_has_new_privilege";
	public static final String incompleteTask = "pref_key_incomplete_task"; // 未完成任务标识

	/**
	 * These four short field names are generic, but their values are still distinct pref_key_
	 * strings belonging to the task data above; a new key must avoid reusing any of them.
	 */
	public static final String lastClickTime = "pref_key_last_click_time"; //最近任务列表点开的时间
	public static final String lastLevel = "pref_key_last_level"; // 最近等级
	public static final String clicked = "pref_key_clicked"; //已点击升级优惠按钮
	public static final String ungetPrivilege = "pref_key_unget_privilege"; //升级优惠还没领

	//输入法高度记录
	public static final String lastKeyboardHeight = "pref_key_last_keyboard_height";

	// 设备信息采集
	public static final String deviceHeap = "prefs_device_heap";

	// 快照上报
	public static final String snapshotReport = "prefs_snapshot_report";

	// 设备唯一标示
	public final static String uuid = "pref_uuid";

    // 和临时用户数据同步的ucid
    public static final String fetchVoucherUcid = "prefs_key_fetch_voucher_ucid";
    // 用户协议防止多次展现同意条款框
    public static final String userPrivacyAgreementConfirmed = "prefs_key_user_privacy_agreement_confirmed";
    // 是否凭证引导弹出
    public static final String voucherPullup = "prefs_key_voucher_pullup";
    // 是否触发游戏文件夹生成
    public static final String hasSendCreateGameFolderIntent = "prefs_key_has_send_create_game_folder_intent";

	/**
	 * 礼包领取弹框提示的用户行为
	 */
	public final static String giftReceivePromptUserBehavior = "gift_receive_prompt_user_behavior";

    //静默安装H5游戏上报收集信息
    public static final String h5GameInfoCollection = "prefs_key_h5_game_info_collection";

    //提取H5游戏信息
    public static final String h5GameInfo = "prefs_key_h5_game_info";

	//pushmsg礼包来源
	public static final String giftNotice = "key_gift_notice";
	//记录从提醒直接跳转页面的url
	public static final String urlJumpFromPullup = "key_url_jump_from_pullup";

	public static final String forumAndPostSearchHistory = "forum_and_post_search_history";//论坛搜索 帖子搜索 历史记录
	public static final String forumFollowTips = "forum_follow_tips";//关注群提醒
	public static final String forumVisitAds = "forum_visit_ads";
	public static final String forumVisitTids = "forum_visit_tids";
	public static final String forumVisitFids = "forum_visit_fids";


	/**
	 * 上次主动清理粉球显示时间
	 */
	public static final String cleanWindowShowTime = "prefs_key_clean_window_show_time";
	/**
	 * 上次闹钟提示清理时间
	 */
	public static final String lastCleanAlarmTime = "prefs_key_last_clean_alarm_time";
	/**
	 * 闹钟提示禁用时间
	 */
	public static final String cleanForbidTime = "prefs_key_clean_forbid_time";
	/**
	 * 提醒清理被用户忽略的次数
	 */
	public static final String cleanIgnoreTimes = "prefs_key_clean_ignore_times";
	/**
	 * 判断是否要显示清理窗
	 */
	public static final String needShowCleanFloat = "prefs_key_need_show_clean_float";
	/**
	 * 保存垃圾大小
	 */
	public static final String rubbishSize = "prefs_key_rubbish_size";
	/**
	 * 保存上次清理后的垃圾大小
	 */
	public static final String lastCleanRubbishSize = "prefs_key_last_clean_rubbish_size";
	/**
	 * 用户是否有过支付行为
	 */
	public static final String paymentOccurs = "prefs_key_payment_occurs";

    /**
     * 接收开测通知
     */
    public static final String receiveOpenTestNotifications = "pref_receive_open_test_notifications";

    /**
     * 接收礼包上下架通知
     */
    public static final String receiveGiftPutAwayNotifications = "pref_receive_gift_put_away_notifications";

	/**
	 * 互动消息记录最后所处的系统消息的位置
	 */
	public static final String interactLastMsgId ="pref_interact_last_msg_id";

	/**
	 * 赞消息记录最后所处的系统消息的位置
	 */
	public static final String likeLastMsgId = "pref_like_last_msg_id";

	/**
	 *记录上次获取消息的日期
	 */
	public static final String isCurrentDay = "pref_is_current_day";

	/**
	 * 记录坐标蒙板是否完成首次展示
	 */
	public static final String hasShownCoordinateMask = "prefs_has_shown_coordinate_mask";

	/**
	 * 记录坐标蒙板是否是用户被关闭
	 */
	public static final String hasCloseCoordinateMask = "prefs_has_close_coordinate_mask";

	/**
	 * 判断是否是前台/后台状态
	 */
	public static final String isAppForeground = "prefs_is_app_froground";

	/**
	 * The ticket has its own string, so it is stored independently of sid and sidExpireTime.
	 */
	public static final String serviceTicket = "prefs_key_service_ticket";

	/* 皮肤相关 开始 */
	public static final String lastRequestSkinTime = "prefs_last_request_skin_time";
	/**
	 * Request time and request result are separate entries, so the result can be kept alongside
	 * the time it was fetched.
	 */
	public static final String lastRequestSkinResult = "prefs_last_request_skin_result";
	public static final String skinInfo = "prefs_skin_info";
	/**
	 * Count key in the skin group; it uses prefs_key_ while the other three skin keys use prefs_
	 * alone.
	 */
	public static final String skinCheckCount = "prefs_key_skin_check_count";
	/* 皮肤相关 结束 */

	/*
	 * 是否卸载过客户端
	 */
	public static final String uninstallFlag = "prefs_key_uninstall_flag";
	/**
	 * 推送消息统计或者服务器上报
	 */
	public static final String notifyMessageStatFlag = "prefs_key_notify_message_stat_flag";

	/**
	 * 明星榜鲜花满格
	 */
	public static final String starRankFlowerFull = "prefs_key_star_rank_flower_full";

	/**
	 * 小星星第一次点击
	 */
	public static final String starDiscoveryClickState = "prefs_key_star_discovery_click_state";

	/**
	 * 动态配置上次检查时间
	 */
	public static final String dynamicConfigLastCheckTime = "prefs_dynamic_config_last_check_time";

	//记录本地是否存在key value pair 结构的table 和column
	public static final String existKeyValuePairTables = "prefs_key_exist_key_value_pair_tables";

	/**
	 * The main and core variants differ only in the last word of the value, so each keeps its own
	 * start time.
	 */
	public static final String crashSdkStartUpLastTimeInMain = "pre_key_crash_sdk_start_up_last_time_in_main";

	public static final String crashSdkStartUpLastTimeInCore = "pre_key_crash_sdk_start_up_last_time_in_core";

	//直播搜索历史记录
	public static final String liveSearchHistory = "prefs_key_live_search_history";
	public static final String starExpectRankGuideTipsShow = "prefs_key_star_expect_rank_guide_tips_show";
	public static final String hasNewMemberEntro = "prefs_key_has_new_member_entro";

	/**
	 * 账户体系，AST登陆信息
	 */
	public static final String accountAst = "prefs_key_account_ast";

	/**
	 * 个人中心VIP图标使用新资源且已经点击
	 */
	public static final String normalVipClicked = "prefs_key_normal_vip_clicked";

	/**
	 * 个人中心VIP图标使用新资源，并且VIP过期，
	 * 点击VIP图标后表示用户获取到vip过期消息
	 */
	public static final String expiredVipClicked = "prefs_key_expired_vip_clicked";
	//引导页完成版本
	public static final String guideVerName = "prefs_key_guide_ver_name";

	/**
	 * 金币悬浮球系统配置是否已下发
	 */
	public static final String hasGoldIconSystemConfig = "prefs_key_has_gold_icon_system_config";

	/**
	 * 上次清理垃圾时间
	 */
	public static final String lastCleanTime = "sp_key_last_clean_time";

	/**
	 * 设备ngdid
	 */
	public static final String ngdid = "pref_ngdid";

	// 是否展示过video流引导图
	public static final String hasSeenGameVideoFlow = "prefs_key_has_seen_game_video_flow";

	public static final String hasCheckAegis = "prefs_key_has_check_aegis";

	// 上次展示大图位引导时间
	public static final String lastShowBigAdTime = "prefs_key_last_show_big_ad_time";
	// 上次包含视频广告信息的大图位信息
	public static final String bigAdList = "prefs_key_big_ad_list";
	// 游戏详情页动效播放次数
	public static final String gameDetailVisit = "prefs_key_game_detail_visit";
	// 游戏详情页明星视频动效播放次数
	public static final String gameDetailMdVisit = "prefs_key_game_detail_md_visit";
	// pushmsg 通知次数
	public static final String pushmsgOpShowTimes = "prefs_key_pushmsg_op_show_times";
	// pushmsg 上次通知时间
	public static final String pushmsgOpLastTime = "prefs_key_pushmsg_op_last_time";
	// 点赞pushmsg 通知次数
	public static final String pushmsgLikeShowTimes = "prefs_key_pushmsg_like_show_times";
	// 点赞pushmsg 上次通知时间
	public static final String pushmsgLikeLastTime = "prefs_key_pushmsg_like_last_time";

	//引导气泡首次展示
	public static final String gameBoomGuideShow = "prefs_key_game_boom_guide_show";

	//首頁首屏是否加载完成的标志
	public static final String homeIndexLoaded = "prefs_key_home_index_loaded";

	// 游戏导航中视频模块曝光id
	public static final String gameGuideInVideoExposureId = "prefs_key_game_guide_in_video_exposure_id";

	//我的》游戏tab 是否做过跳转游戏处理
	public static final String mineShowFirst = "prefs_key_mine_show_first";
	/**
	 * Counterpart of mineShowFirst for the games tab, under its own key so the two first-show
	 * states are tracked separately.
	 */
	public static final String mineGamesShowFirst = "prefs_key_mine_games_show_first";

    //展示H5游戏置顶引导
    public static final String showH5GameTips = "prefs_show_h5_game_tips";

    //IM消息提示
    public static final String showImMessageTips = "prefs_show_im_message_tips";

	/**
	 * Another member of the settingClient*ApiHost override family declared earlier, using the same
	 * pref_setting_client_ stem.
	 */
	public static final String settingClientBxBizApiHost = "pref_setting_client_bx_biz_api_host";

	/**
	 * 用户绑定手机号
	 */
	public static final String userPhone = "prefs_key_user_phone";

	/**
	 * 预约的游戏ID列表
	 */
	public static final String reserveGameId = "prefs_key_reserve_game_id";


    /**
     * Flag for uploading apps on first login, separate from the applist upload keys further down.
     */
    public static final String firstLoginUploadApps = "prefs_key_first_login_upload_apps";

	/**
	 * 判断用户当前是否在免流量状态
	 */
	public static final String isFreeFlow = "prefs_key_is_free_flow";

	/**
	 * 流量下推荐页游戏icon流量使用提示上次展示时间
	 */
	public static final String freeFlowTipsLastTime = "prefs_key_free_flow_tips_last_time";

	/**
	 * 首页信息流下icon流量使用提示上次展示时间
	 */
	public static final String homeFreeFlowTipsLastTime = "prefs_key_home_free_flow_tips_last_time";

	/**
	 * 屏蔽功能上次更新时间
	 */
	public static final String shieldLastCheckTime = "prefs_key_shield_last_check_time";
	/**
	 * 首页上次刷新时间
	 */
	public static final String homeLastRefreshTime = "prefs_key_home_last_refresh_time";

	public static final String masoConfig = "prefs_key_maso_config";

	/**
	 * 获取预约数量的上次时间
	 */
	public static final String lastRequestReserveCountTime = "prefs_key_last_request_reserve_count_time";

	//是否点击了引导层
	public static final String videoFlowGuide = "prefs_key_video_flow_guide";
	//是否点击了引导层
	public static final String videoFlowExGuide = "prefs_key_video_flow_ex_guide";
    //是否显示过关注流视频tab下引导层;
    public static final String followVideoFlowShow = "prefs_key_follow_video_flow_show";
    //是否显示过排行引导
    public static final String showRankGuide = "prefs_key_show_rank_guide";

	//某些品牌只提示一次
	public static final String downloadTipsForBrandShowed = "prefs_key_download_tips_for_brand_showed";
	//自动弹过发帖评论框的游戏ID集合
	public static final String invitedCommentGameIdList = "prefs_key_invited_comment_game_id_list";

	//已展示过的活动ID集合
	public static final String momentAwardEventShownIds = "prefs_key_moment_award_event_shown_ids";

	//视频关注流引导层
	public static final String hasSeenVideoFollow = "prefs_key_has_seen_video_follow";

	//上次拉起的url
	public static final String lastPullupUrl = "prefs_key_last_pullup_url";

	//上次拉起的时间
	public static final String lastPullupTime = "prefs_key_last_pullup_time";

	//话题视频流引导层
	public static final String hasSeenTopicVideoFlow = "prefs_key_has_seen_topic_video_flow";

	//公共视频流引导层
	public static final String hasSeenPublicVideoFlow = "prefs_key_has_seen_public_video_flow";

	//喜欢的视频流引导层
	public static final String hasSeenLikeVideoFlow = "prefs_key_has_seen_like_video_flow";

    //上报设备具体参数
    public static final String postedDeviceSpecs = "pref_posted_device_specs";

    //是否需要展示开启引导
    public static final String isNeedOpenGuide = "prefs_key_is_need_open_guide";

    //是否需要展示消息引导
    public static final String isNeedMsgGuide = "prefs_key_is_need_msg_guide";

	// 初始化时间
	public static final String initTime = "pref_init_time";
	// 是否是有效初始化
	public static final String initTimeValida = "pref_init_time_valida";
	// 初始化时的版本名称
	public static final String initVersionName = "pref_init_version_name";


	/**
	 * 当前可升级的游戏包名
	 */
	public static final String upgradableApps = "pref_upgradable_apps";
	/**
	 * 当前本地包名
	 */
	public static final String gameList = "pref_gamelist";


	/**
	 * 上次拒绝升级的时间戳
	 */
	public static final String lastRejectUpgradeTimestamp = "pref_last_reject_upgrade_timestamp";
	/**
	 * 上次检测版本信息的时间戳
	 */
	public static final String lastCheckVersionTimestamp = "pref_last_check_version_timestamp";


	/**
	 * 是否有新版本可升级
	 */
	public static final String hasNewVersion = "pref_has_new_version";
	/**
	 * 旧版本是否存在
	 */
	public static final String oldVersion = "pref_old_version";

	/**
	 * Unprefixed value, like the download settings keys.
	 */
	public static final String tiroGuideImages = "tiro_guide_images";

	/**
	 * 最后一次更新闪屏图片信息的时间戳
	 */
	public static final String splashUpdateLastCheckTime = "pref_splahs_update_last_check_time";

	/**
	 * 是否更新了要升级下载的包名列表和升级列表
	 */
	public static final String needUpgradeDownloadListTable = "pref_need_upgrade_download_list_table";

	/**
	 * 新手区信息部分
	 */
	public static final String gameInfo = "pref_game_info";
	/**
	 * 新手区信息部分，缓存更新时间
	 */
	public static final String gameInfoLastUpdateTime = "pref_game_info_last_update_time";

	/**
	 * 已经点击的资讯，格式：strategyId_moduleId|strategyId_moduleId|strategyId_moduleId
	 */
	public static final String strategiesClickedList = "pref_strategies_clicked_list";

	/**
	 * 已点击的礼包ID，格式：giftId|giftId|giftId
	 */
	public static final String giftClickedList = "pref_gift_clicked_list";

	/**
	 * 已点击的我的游戏列表
	 */
	public static final String myGamesClickedList = "pref_my_games_clicked_list";


	/**
	 * 本地安装游戏的游戏ID信息
	 */
	public static final String gameIdInfo = "pref_game_id_info";

	//活动id
	public static String activityId = "prefs_key_activity_id";

	// 推广启动页相关数据
	public static String promoteSplashCode = "prefs_key_promote_splash_code";
	/**
	 * The promote-splash fields in this run are public static but not final: assigning one at run
	 * time changes that key for every later caller, while the SPLASH_* constants below keep their
	 * original text, so the two names would then address different entries.
	 */
	public static String promoteSplashShowNum = "prefs_key_promote_splash_show_num";
	public static String promoteSplashShowMode = "prefs_key_promote_splash_show_mode";
	/**
	 * Has no SPLASH_* twin below, so this field is the only name for this key.
	 */
	public static String idHighDownload = "prefs_key_id_high_download";
	public static String promoteSplashPaceTimes = "prefs_key_promote_splash_pace_times";
	public static String promoteSplashIsClick = "prefs_key_promote_splash_is_click";
	public static String promoteSplashIsShowStartup = "prefs_key_promote_splash_is_show_startup";
	// 推广启动开始时间
	public static String promoteSplashStartTime = "prefs_key_promote_splash_start_time";
	public static String promoteSplashEndTime = "prefs_key_promote_splash_end_time";
	public static String promoteSplashInfoList = "prefs_key_promote_splash_info_list";


	// 推广启动页相关数据的常量名（与上面的键相同）
	public static final String SPLASH_SHOW_NUM = "prefs_key_promote_splash_show_num";
	/**
	 * Final copies with the same strings as the promoteSplash fields above, so either name reaches
	 * the same entry while those fields keep their initial values; being compile-time constants,
	 * these can also serve as case labels in a switch on a key string.
	 */
	public static final String SPLASH_SHOW_MODE = "prefs_key_promote_splash_show_mode";
	public static final String SPLASH_PACE_TIMES = "prefs_key_promote_splash_pace_times";
	public static final String SPLASH_IS_CLICK = "prefs_key_promote_splash_is_click";
	public static final String SPLASH_IS_SHOW_START_UP = "prefs_key_promote_splash_is_show_startup";
	public static final String SPLASH_START_TIME = "prefs_key_promote_splash_start_time";
	public static final String SPLASH_END_TIME = "prefs_key_promote_splash_end_time";
	public static final String SPLASH_INFO_LIST = "prefs_key_promote_splash_info_list";

	//弹窗网络拨测上次更新时间
	public static String netTraceDialogLastUpdateTime = "prefs_key_net_trace_dialog_last_update_time";

	public static String modifyPkgxml = "prefs_key_modify_pkgxml";
	/**
	 * Whether to check, the time of the last check and the time of the last upload are three
	 * separate entries, so updating one time leaves the other unchanged.
	 */
	public static String checkUploadApplist = "prefs_key_check_upload_applist";
	public static String checkUploadApplistLastTime = "prefs_key_check_upload_applist_last_time";
	public static String uploadApplistLastTime = "prefs_key_upload_applist_last_time";

	/**
	 * The jump variant's value extends this one's, so both would match a prefix lookup on this
	 * string; exact-key reads stay separate.
	 */
	public static String hasShowTipViewForum = "prefs_key_has_show_tip_view_forum";
	public static String hasShowTipViewForumJump = "prefs_key_has_show_tip_view_forum_jump";
	public static String forumMessageCount = "prefs_key_forum_message_count";

	// 论坛tab第一次点击时间
	public static String forumClickTabTime = "prefs_key_forum_click_tab_time";

	// 有新消息的时间
	public static String forumNewMessageTime = "prefs_key_forum_new_message_time";

	/**
	 * Feed counterpart of hasShowTipViewForum; the values differ only in the last word.
	 */
	public static String hasShowTipViewFeed = "prefs_key_has_show_tip_view_feed";

	// feed流是否过期
	public static String hasFeedListExpired = "prefs_key_has_feed_list_expired";

	// feed流中和当前位置有关的条目集合
	public static String hasFeedIsNearbyRecord = "prefs_key_has_feed_is_nearby_record";

	// feed流中和当前位置有关的位置
	public static String feedHasLocationSetting = "prefs_key_feed_has_location_setting";
}
