/*
 * Names the JSON keys that MoneyShieldConfig.updateFrom looks up, one per config field, so
 * renaming a value here changes which server field feeds that setting.
 */
package cn.brivovia.moneyshield.model.config;

public class MoneyShieldConfigKeys {
    /**
     * 跳转链接
     */
    public static final String jumpUrlKey = "qd_money_shield_jump_url";

    /**
     * Read as a string into nativeJumpUrl.
     */
    public static final String nativeJumpUrlKey = "qd_money_shield_native_jump_url";

    public static final String versionCodeKey = "qd_money_shield_version_code";

    /**
     * 检测间隔时间
     */
    public static final String checkIntervalKey = "qd_check_interval";

    /**
     * 清理文件json数据
     */
    public static final String cleanFolderKey = "qd_clean_folder";

    /**
     * Read as a boolean into cleanNgSwitch, the value isEnabled returns.
     */
    public static final String cleanNgSwitchKey = "qd_clean_ng_switch";

    /**
     * apk是否可以清理
     */
    public static final String apkCleanOpenKey = "qd_apk_clean_open";

    /**
     * 后台是否可以自动清理
     */
    public static final String backgroundCleanOpenKey = "qd_background_clean_open";

    /**
     * 表明APP需要清理的最小时间间隔
     */
    public static final String cleanAlarmTimeIntervalKey = "qd_clean_alarm_time_interval";

    /**
     * 显示清理提示框的时间间隔
     */
    public static final String cleanDialogShowTimeIntervalKey = "qd_clean_dialog_show_time_interval";

    /**
     * Read as an int into backgroundCleanTimeRangeStart, which defaults to 0 when absent.
     */
    public static final String backgroundCleanTimeRangeStartKey = "qd_background_clean_time_range_start";

    /**
     * Read as an int into backgroundCleanTimeRangeEnd, which defaults to 23 when absent.
     */
    public static final String backgroundCleanTimeRangeEndKey = "qd_background_clean_time_range_end";

    /**
     * 后台清理的阈值
     */
    public static final String backgroundCleanThresholdKey = "qd_background_clean_threshold";


    public static final String lastCleanAlarmTimeKey = "prefs_key_last_clean_alarm_time";



}
