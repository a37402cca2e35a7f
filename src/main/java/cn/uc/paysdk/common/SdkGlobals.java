/*
 * Keeps process-wide SDK state in static fields: the application context, device and network
 * identifiers, and the values a host passes in its init Bundle. initSdk drives setup: initContext
 * stores the context and reads app and device details, and loadDeviceInfo fills the identifier
 * fields. After that, a log server address saved through ServiceMemory replaces the built-in one,
 * and the Bundle keys overwrite the channel, user and mode fields. Other classes read these fields
 * directly; SdkPreferences, for example, opens its file through appContext, so initSdk must run
 * before them.
 */
package cn.uc.paysdk.common;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.uc.paysdk.common.utils.AppUtils;
import cn.uc.paysdk.common.utils.DeviceInfo;
import cn.uc.paysdk.common.utils.HashUtils;
import cn.uc.paysdk.common.utils.NetworkUtils2;
import cn.uc.paysdk.common.utils.SignUtils;
import cn.uc.paysdk.common.utils.SystemUtils2;
import cn.uc.paysdk.face.commons.SDKError;

public class SdkGlobals {

    public static final boolean DEBUG_ENABLED = false;

    /**
     * 业务标识JY.
     */
    public static final String CHANNEL_JY = "JY";

    /**
     * 业务标识PP.
     */
    public static final String CHANNEL_PP = "PP";

    /**
     * 业务标识AP.
     */
    public static final String CHANNEL_AP = "AP";

    /**
     * 业务标识FT.
     */
    public static final String CHANNEL_FT = "FT";

    /**
     * 业务标识DAO.
     */
    public static final String CHANNEL_DAO = "DAO";

    /**
     * 业务标识DAS.
     */
    public static final String CHANNEL_DAS = "DAS";

    /**
     * 包名.
     */
    public static final String PACKAGE_NAME = "cn.uc.paysdk";

    /**
     * 兼容模式.
     */
    public static final int MODE_NORMAL = 0;

    /**
     * 插件兼容模式.
     */
    public static final int MODE_PLUGIN = 1;

    /**
     * 接入方式：默认接入.
     */
    public static final int BIZ_MODE_NORMAL = 0;

    /**
     * 接入方式：插件接入.
     */
    public static final int BIZ_MODE_PLUGIN = 1;

    /**
     * lastError字段.
     */
    public static String lastError = "";

    /**
     * Application 上下文.
     */
    public static Context appContext;

    /**
     * deviceInfo字段.
     */
    public static String deviceInfo;

    /**
     * appName字段.
     */
    public static String appName;

    /**
     * ucid.
     */
    public static String ucid = "";

    /**
     * utdid.
     */
    public static String utdid = "";

    /**
     * deviceId字段.
     */
    public static String deviceId = "";

    /**
     * 设备品牌.
     */
    public static String deviceBrand;

    /**
     * 设备型号.
     */
    public static String deviceModel;

    /**
     * platform字段.
     */
    public static String platform = "Android";

    /**
     * imei字段.
     */
    public static String imei = "";

    /**
     * androidId字段.
     */
    public static String androidId = "";

    /**
     * macAddress字段.
     */
    public static String macAddress = "";

    /**
     * 网络运行商.
     */
    public static String networkOperator;

    /**
     * 日志服务器地址.
     */
    public static String logServerUrl = "https://log.example/psdk/logv3.htm";

    /**
     * sdk版本号.
     */
    public static final String SDK_VERSION_NAME = "6.0.5.2-SNAPSHOT";

    /**
     * 渠道ID.
     */
    public static String channelId = "";

    /**
     * appKey字段.
     */
    public static String appKey = "";

    /**
     * userId字段.
     */
    public static String userId = "";

    /**
     * 扩展参数字段.
     */
    public static String extraParam = "";

    /**
     * sdkVersion字段.
     */
    public static String sdkVersion = SdkGlobals.SDK_VERSION_NAME;

    /**
     * SDK版本.
     */
    public static String gameSdkVersion = "";

    /**
     * 业务标识.
     */
    public static String bizId = SdkGlobals.CHANNEL_JY;

    /**
     * 接入方式.
     */
    public static int integrationMode = SdkGlobals.BIZ_MODE_NORMAL;

    /**
     * debugMode字段.
     */
    public static boolean debugMode = false;

    /**
     * 初始化上下文.
     * @param contexttext 参数
     */
    private static void initContext(Context contexttext) {
        // The caller's context is stored as given. loadDeviceInfo reads it and SdkPreferences
        // calls getApplicationContext on it, so it must be set before either runs.
        appContext = contexttext;
        appName = AppUtils.getAppName(appContext);

        // The value stored in deviceBrand comes from the platform brand field.
        deviceBrand = Build.BRAND;
        deviceModel = DeviceInfo.getModel(appContext);

        networkOperator = SystemUtils2.getNetworkOperator(appContext);
        deviceInfo = SignUtils.getDeviceInfo(appContext);
        // Runs last because it reads the appContext set above. It is public, so it can be called
        // again later to refresh the identifier fields, but only once a context has been stored.
        loadDeviceInfo();
    }

    /**
     * 加载设置信息.
     */
    public static void loadDeviceInfo() {
        imei = DeviceInfo.getDeviceId2(appContext);
        androidId = DeviceInfo.getSubscriberId2(appContext);
        deviceId = NetworkUtils2.getDeviceId(appContext);
        // This assignment stores the hashed form of the address, not the raw value NetworkUtils2
        // returns.
        macAddress = HashUtils.hash(NetworkUtils2.getMacAddress(appContext));
    }

    /**
     * 检测是否支持该设备.
     * @return 是否支持设备
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * 初始化SDK.
     * @param context 上下文信息
     * @param initBundle 初始化的信息
     * @return SDKError对象
     */
    public static SDKError initSdk(Context context, Bundle initBundle) {
        // initContext runs before any Bundle value is read. A null initBundle only throws at the
        // first getBoolean call, after the context and device fields are already set.
        initContext(context);

        // 此处从ServiceMemory中读取日志服务器地址
        // 如果存在则以code memory为最高
        String logServerUrlValue = ServiceMemory.getValue(context, ServiceMemory.LOG_SERVER_KEY);
        // getValue returns "" for a missing key, so with nothing saved the default logServerUrl
        // stays, while any saved non-empty value replaces it.
        if (!TextUtils.isEmpty(logServerUrlValue)) {
            logServerUrl = logServerUrlValue;
        }

        // 是否开启debug模式
        debugMode = initBundle.getBoolean("debug_mode", false);
        // Bundle.getString returns null for an absent key, so a missing game_sdk_ver, channel_id,
        // user_id, ucid, utdid or biz_id leaves that field null instead of its "" or CHANNEL_JY
        // initial value.
        gameSdkVersion = initBundle.getString("game_sdk_ver");
        channelId = initBundle.getString("channel_id");
        String integrationModeStr = initBundle.getString("integration_mode");

        // Only the number format is checked: "1" gives BIZ_MODE_PLUGIN and "7" is stored as 7,
        // while "abc", "" or a missing key all fall back to BIZ_MODE_NORMAL.
        if (!TextUtils.isEmpty(integrationModeStr)) {
            try {
                integrationMode = Integer.parseInt(integrationModeStr);
            } catch (NumberFormatException e) {
                // 转换异常，默认按BIZ_MODE_NORMAL处理
                integrationMode = SdkGlobals.BIZ_MODE_NORMAL;
            }
        } else {
            integrationMode = SdkGlobals.BIZ_MODE_NORMAL;
        }
        userId = initBundle.getString("user_id");
        ucid = initBundle.getString("ucid");

        utdid = initBundle.getString("utdid");

        bizId = initBundle.getString("biz_id");

        return null;
    }

    /**
     * 是否为UCID的方式到登陆.
     * @param initBundle 参数信息.
     * @return 布尔值
     */
    public static boolean isUcidLogin(Bundle initBundle) {
        String ucidStr = initBundle.getString("ucid");
        String bizIdStr = initBundle.getString("biz_id");
        // Reads the Bundle rather than the fields, so it works before initSdk. It is true only
        // when biz_id equals "JY" exactly and ucid is non-empty; biz_id "PP" with any ucid gives
        // false, as does "JY" with a null ucid.
        if (CHANNEL_JY.equals(bizIdStr) && !TextUtils.isEmpty(ucidStr)) {
            return true;
        }
        return false;
    }
}
