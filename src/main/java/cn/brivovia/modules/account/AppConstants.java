/*
 * Holds shared constants for the account module: client identity values, a device description
 * computed once when the class loads, orientation codes, and string keys for extras and
 * broadcasts. Only deviceTag is mutable. Any code that assigns it changes the value that every
 * later reader sees.
 */
package cn.brivovia.modules.account;

/**
 * 通用常量
 */
public final class AppConstants {
    public final static String PLATFORM = "android";
    public final static String CLIENT_ID = "112";

    /**
     * Assembled from android.os.Build the first time the class is loaded, so it describes the
     * running device. For example, SDK level 30 gives "API Level-30 - " followed by the
     * manufacturer, a dash and the release string.
     */
    public final static String DEVICE_INFO = new StringBuffer()
            .append("API Level")
            .append("-")
            .append(android.os.Build.VERSION.SDK).append(" - ")
            .append(android.os.Build.MANUFACTURER)
            .append("-")
            .append(android.os.Build.VERSION.RELEASE).toString();

    public final static String DEVICE_MODEL = android.os.Build.MODEL;


    public static final int CODE_NONE = 0;// 啥都没有

    public static final int CODE_ONE = 1;

    public static final int CODE_TWO = 2;


    /**
     * 横屏显示
     */
    public static final String ORIENT_LANDSCAPE = "L";

    /**
     * 竖屏显示
     */
    public static final String ORIENT_PORTRAIT = "P";


    public final static String ORIENT_KEY = "orient";

    /**
     * 设备TAG
     */
    public static String deviceTag = "";

    /**
     * blank 页面的 url
     */
    public static final String BLANK_PAGE_URL = "about:blank";

    /**
     * 通知区域的 key
     */
    public final static String NOTIFY_ZONE_KEY = "notifyZone";

    /**
     * 消息中心的广播的 action
     */
    public final static String BUBBLE_UPDATE_ACTION = "uc.bubble.update.action";

    /**
     * 为 1
     */
    public static final int FLAG_ONE = 1;

    public final static String SYNCING_FOLLOW_KEY = "isSyncingFollow";

    /**
     * buffer 大小
     */
    public final static int BUFFER_SIZE = 512;

    /**
     * CHANNEL B01
     */
    public final static String CHANNEL_B01 = "B01";

    /**
     * 默认 的 opaqueValue
     */
    public final static String OPAQUE_VALUE = "OPAQUE_VALUE_PLACEHOLDER";

    /**
     * 页面类型的 key
     */
    public final static String PAGE_TYPE_KEY = "pageType";
}
