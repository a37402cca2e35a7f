/*
 * Builds the "client" object sent with requests and holds protocol key names that request builders
 * share. buildClientInfo takes the Application from GlobalContext and fills fixed caller, OS and
 * version fields plus channel and device identifiers. It then nests the result of
 * buildClientExtInfo under "ex". That extension object carries screen, device, package and network
 * details, and finally copies in any entries from the caller's option. randomRequestId stands
 * apart from the other members and makes request ids from the clock plus a random part.
 */
package cn.brivovia.library.network.protocal.post;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.StringUtils2;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.Set;

/**
 *         交互协议中client字段的构建
 */
public class ClientInfo {

    public static final String KEY_ACCOUNT_ST = "st";
    public static final String KEY_CITY_CODE = "cityCode";
    public static final String KEY_PARAM_UC_ID = "ucid";
    public static final String CLIENT_PARAM_APP_ID = "112";

    /**
     * appId
     */
    public static final String KEY_ACCOUNT_APP_ID = "appId";

    /**
     * 默认渠道标识
     */
    public static final String KEY_PARAM_DEF_CH_FLAG = "defaultChFlag";

    public static long randomRequestId() {
        // Shifting the millisecond time left by 10 clears the low 10 bits, and 1024 & 0xFFFF is
        // 1024, so nextInt fills those bits with 0 to 1023. Example: time 5 with random 7 gives 5
        // * 1024 + 7 = 5127. Two calls in the same millisecond give the same id when their random
        // values match.
        return (System.currentTimeMillis() << 10) | new Random().nextInt(1024 & 0xFFFF);
    }

    public static JSONObject buildClientInfo(JSONObject option) throws JSONException {
        // The Application taken from GlobalContext is passed to the channel, device id and
        // identifier helpers below.
        Application application = GlobalContext.getInstance().getApplication();
        JSONObject clientInfo = new JSONObject();
        clientInfo.put(CONST_CLIENT_CALLER, "native");
        clientInfo.put(CONST_CLIENT_OS, "android");
        String version = StringUtils2.safeNormalizeUtf8("7.1.11.0");
        // Falls back to the literal version string when normalization returns an empty result.
        clientInfo.put(CONST_CLIENT_VERSION, TextUtils.isEmpty(version) ? "7.1.11.0" : version);
        clientInfo.put(CONST_CLIENT_VERSION_CODE, String.valueOf(2310));
        clientInfo.put(CONST_CLIENT_UUID, KeyboardUtil.getUuid());
        clientInfo.put(CONST_CLIENT_CHANNEL, ChannelHelper.getChannelId(application));
        clientInfo.put(CONST_CLIENT_IMEI, KeyboardUtil.getImei(application));
        clientInfo.put(CONST_CLIENT_UTDID, DeviceIdCache.getUtDeviceId(application));
        clientInfo.put(CONST_CLIENT_API_VER, "1.1");
        // The literal "ex" has the same value as CONST_CLIENT_EXTRA, and the extension object is
        // nested under it.
        clientInfo.put("ex", buildClientExtInfo(option));
        return clientInfo;
    }

    /**
     * ext字段
     */
    private static JSONObject buildClientExtInfo(JSONObject option) throws JSONException {
        Context context = GlobalContext.getInstance().getApplication();
        JSONObject extInfo = new JSONObject();
        // Numeric values such as screen size and API level are stored as strings, not numbers.
        extInfo.put("width", String.valueOf(KeyboardUtil.getScreenWidth()));
        extInfo.put("height", String.valueOf(KeyboardUtil.getScreenHeight()));
        extInfo.put("brand", Build.BRAND);
        extInfo.put("model", Build.MODEL);
        extInfo.put("appName", "jy_gamemanager");
        extInfo.put("appFlag", "0");
        extInfo.put("mac", KeyboardUtil.getMacAddress(context));
        extInfo.put("apiLevel", String.valueOf(android.os.Build.VERSION.SDK_INT));
        extInfo.put("build", "200710032208");
        extInfo.put("packageName", context.getPackageName());
        extInfo.put("imsi", KeyboardUtil.getImsi(context));
        extInfo.put(KEY_PARAM_DEF_CH_FLAG, "1");
        extInfo.put(KEY_ACCOUNT_APP_ID, CLIENT_PARAM_APP_ID);
        extInfo.put("network", NetworkStateManager.getNetworkState().getName());
        // 把业务传递过来的参数一同传递出去
        if (option != null) {
            // Option entries are copied after the fixed fields, so a key such as "network" or
            // "appId" in option replaces the built value. A null option adds nothing.
            Set<String> keySet = option.keySet();
            for (String k : keySet) {
                extInfo.put(k, option.get(k));
            }
        }
        return extInfo;
    }

    /**
     * 交互协议的键名
     */
    @Deprecated
    public static final String CONST_OPTION = "option";
    public static final String CONST_ENCRYPT = "encrypt";
    public static final String CONST_SIGN = "sign";
    public static final String CONST_DATA = "data";

    public static final String CONST_ID = "id";

    /**
     * 交互协议client段的键名
     */
    public static final String CONST_CLIENT = "client";
    public static final String CONST_CLIENT_CALLER = "caller";
    public static final String CONST_CLIENT_OS = "os";
    public static final String CONST_CLIENT_VERSION = "ver";
    public static final String CONST_CLIENT_VERSION_CODE = "vc";
    public static final String CONST_CLIENT_IMEI = "imei";
    public static final String CONST_CLIENT_UTDID = "ut";
    public static final String CONST_CLIENT_UUID = "uuid";
    public static final String CONST_CLIENT_CHANNEL = "ch";
    public static final String CONST_CLIENT_API_VER = "apiVer";
    public static final String CONST_CLIENT_TEMPLATE_VERSION = "tpl_ver";
    public static final String CONST_CLIENT_EXTRA = "ex";

    /**
     * ucid
     */
    public static final String CONST_CLIENT_UCID = KEY_PARAM_UC_ID;
    /**
     * sid
     */
    public static final String CONST_CLIENT_SID = "sid";

    /**
     * 交互协议page段的键名
     */
    public static final String CONST_PAGE = "page";
    /**
     * CONST_PAGE_START has the same value as CONST_PAGE, so the page number key inside the page
     * object is also "page".
     */
    public static final String CONST_PAGE_START = "page";
    public static final String CONST_PAGE_SIZE = "size";
    /**
     * 请求的排序值
     */
    public static final String CONST_PAGE_ORDER = "order";

}
