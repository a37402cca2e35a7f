package cn.brivovia.framework.config;

/**
 * Keys of the stored values of the installed-app list upload (the keys are those of
 * cn.brivovia.framework.constants.PrefKeys).
 */
public final class AppConstants {

    private AppConstants() {
    }

    // 是否已上报过安装列表
    public static final String PRE_KEY_APPLIST_UPLOADED = cn.brivovia.framework.constants.PrefKeys.checkUploadApplist;

    // 上次检查是否需要上报安装列表的时间
    public static final String PRE_KEY_UPLOAD_APPLIST_CHECK_TIME = cn.brivovia.framework.constants.PrefKeys.checkUploadApplistLastTime;

    // 上次上报安装列表的时间
    public static final String PRE_KEY_APPLIST_LAST_UPLOAD_TIME = cn.brivovia.framework.constants.PrefKeys.uploadApplistLastTime;
}
