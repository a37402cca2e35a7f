/*
 * Holds the download settings parsed from the downloadConfig section: whether to write the channel
 * id, a brand list and an install white list. ConfigManager hands the section's JSON to parse,
 * which applyJson folds into the instance; the static getters read the stored instance, or a fresh
 * default one when none exists.
 */
package cn.brivovia.download.config;

import android.text.TextUtils;

import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.config.ConfigParser;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DynamicConfig implements ConfigParser {
    private static final String CONFIG_KEY = "downloadConfig";
    // 单独写 channelid 到 apk的ZipComment区
    private static final String KEY_WRITE_CHANNEL_ID = "write_channelid_zipcomment";
    /**
     * Stays true unless the JSON carries the key.
     */
    private boolean writeChannelId = true;

    private static final String KEY_TIPS_BRAND_LIST = "download_tips_brand_list";
    private static final String EMPTY_JSON_ARRAY = "[]";
    private List<String> brandList = new ArrayList<>();

    private static final String KEY_INSTALL_WHITE_LIST = "install_white_list_sys";
    private static final String PROP_YUNOS_VERSION = "ro.yunos.build.version";
    private List<String> installWhiteList = new ArrayList<>();

    @Override
    public Object parse(JSONObject json) {
        return applyJson(json);
    }

    public static void register() {
        ConfigManager.getInstance().get(CONFIG_KEY, DynamicConfig.class);
    }

    /**
     * Every static getter reads the instance held by ConfigManager, so values reflect the latest
     * parsed config; with none stored, the constructor's defaults (as the other configs fall back).
     */
    private static DynamicConfig getInstance() {
        DynamicConfig config = ConfigManager.getInstance().get(CONFIG_KEY, DynamicConfig.class);
        return config != null ? config : new DynamicConfig();
    }

    public DynamicConfig() {
        // Parsing the empty array gives an empty list, so the brand list stays empty until the
        // config supplies one.
        brandList = JSON.parseArray(EMPTY_JSON_ARRAY, String.class);
        installWhiteList.add(PROP_YUNOS_VERSION);
    }

    /**
     * Only keys present in json change a value; absent keys keep the current ones, and a null json
     * returns the instance untouched.
     */
    public DynamicConfig applyJson(JSONObject json) {
        NgLog.debug("DownloadDynamicConfig# parse:" + (json == null ? "null" : json.toString()));
        if (json == null) {
            return this;
        }

        if (json.containsKey(KEY_WRITE_CHANNEL_ID)) {
            writeChannelId = json.getBooleanValue(KEY_WRITE_CHANNEL_ID);
        }

        JSONArray brandJsonArray = json.getJSONArray(KEY_TIPS_BRAND_LIST);
        List<String> tempBrandList = brandJsonArray != null ? brandJsonArray.toJavaList(String.class) : null;
        if (tempBrandList != null) {
            brandList = tempBrandList;
        }

        String systemWhiteListStr = json.getString(KEY_INSTALL_WHITE_LIST);
        if (!TextUtils.isEmpty(systemWhiteListStr)) {
            // Entries are separated by backticks, e.g. "a`b" becomes [a, b], replacing the default
            // list that holds only PROP_YUNOS_VERSION.
            String[] systemWhiteListArray = systemWhiteListStr.split("`");
            installWhiteList = new ArrayList<>(Arrays.asList(systemWhiteListArray));
        }

        return this;
    }

    public static boolean isWriteChannelIdEnabled() {
        return getInstance().writeChannelId;
    }

    /**
     * Returns the instance's own list, not a copy.
     */
    public static List<String> getBrandList() {
        return getInstance().brandList;
    }

    public static List<String> getInstallWhiteList() {
        return getInstance().installWhiteList;
    }
}
