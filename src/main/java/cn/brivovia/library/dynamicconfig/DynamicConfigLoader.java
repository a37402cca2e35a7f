/*
 * Loads config maps from the encrypted bundled asset and requests updates from the server. The
 * server response goes to ServerConfigCallback, which writes into the shared DynamicConfig and the
 * stored last-check time. Static helpers parse the server JSON and report failures to the stats
 * manager, and the center and callbacks reuse them.
 */
package cn.brivovia.library.dynamicconfig;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicConfigLoader {
    private static final String DEFAULT_CONFIG_PATH = ("dynamic_config" + File.separator + "default_dynamic_config.json");
    static final String LAST_CHECK_TIME_PATH = ("dynamic_config" + File.separator + "last_check_time");
    private static final String TAG = DynamicConfigLoader.class.getSimpleName();
    DynamicConfig config;
    /**
     * Set by DynamicConfigCenter.getConfig under the class lock once the defaults have been read.
     */
    boolean defaultLoaded = false;
    KeyValueStore simpleStorage;

    public DynamicConfigLoader(DynamicConfig config2) {
        this.config = config2;
        this.simpleStorage = AppVersionStep.getInstance().getStorage();
    }

    /**
     * Any failure, including a null object, gives null rather than an exception.
     */
    static JSONArray extractParamsArray(JSONObject data) {
        JSONArray jSONArray = null;
        try {
            jSONArray = data.optJSONArray("params");
        } catch (Exception e) {
        }
        return jSONArray;
    }

    void loadLocalConfig() {
        StatLogger.e("DynamicConfigCenter# loadFromAssets");
        this.config.setLocalConfig(readDefaultConfig());
    }

    /**
     * Records one "dnm_cfg" stat whose value is ", st=" followed by the error code.
     */
    static void reportError(String error) {
        StringBuffer result = new StringBuffer();
        result.append(", st=").append(error);
        StatManager.getInstance().record("dnm_cfg", result.toString());
    }

    /**
     * The asset is read in one piece, AES-decrypted, then parsed as a JSON array of key/value
     * objects. Any failure on the way is reported and gives null.
     */
    HashMap<String, String> readDefaultConfig() {
        try {
            InputStream is = FileUtils2.openAsset(BrivoViaClientApplication.getUpgradedApplication(), DEFAULT_CONFIG_PATH);
            byte[] b = new byte[is.available()];
            is.read(b);
            return toConfigMap(new JSONArray(new String(AesUtil.decryptBytes(b, AesUtil.secretKey))));
        } catch (Exception e) {
            reportError("load_from_assets_fail");
            return null;
        }
    }

    /** Asks the server again for the config (see requestServerConfig). */
    public final void refresh() {
        requestServerConfig();
    }

    /**
     * Sends the stored last-check time (the epoch when none is saved) formatted as a date string.
     * The server uses it to decide what has changed, and the reply goes to a new
     * ServerConfigCallback.
     */
    public final void requestServerConfig() {
        ServerConfigCallback callback = new ServerConfigCallback(this);
        long lastCheckTime = this.simpleStorage.getLong("prefs_dynamic_config_last_check_time", 0);
        new GetDynamicConfigRequest(DateTimeUtil.getDateTimeFormat().format(Long.valueOf(lastCheckTime))).requestWithBundleCallback(callback);
    }

    /**
     * A missing or unparsable "time" field gives 0.
     */
    static long parseCheckTime(JSONObject data) {
        long time = 0;
        try {
            time = DateTimeUtil.getDateTimeFormat().parse(data.getString("time")).getTime();
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * Stops at the first malformed entry and keeps what came before it:
     * [{"key":"a","value":"1"},{"key":"b"}] gives {a=1}. A null array gives null, not an empty
     * map.
     */
    static HashMap<String, String> toConfigMap(JSONArray data) {
        if (data != null) {
            int size = data.length();
            HashMap<String, String> result = new HashMap<>(size);
            int i = 0;
            while (i < size) {
                try {
                    JSONObject object = data.getJSONObject(i);
                    result.put(object.getString("key"), object.getString("value"));
                    i++;
                } catch (Exception e) {
                    return result;
                }
            }
            return result;
        }
        return null;
    }
}
