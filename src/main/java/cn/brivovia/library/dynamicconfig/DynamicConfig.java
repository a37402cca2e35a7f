/*
 * Keeps a process's key-value config in two maps, set values and defaults, and persists set values
 * encrypted in the "dynamic_config" store. Only the core process answers from its own map: other
 * processes send an IPC request that reaches handleBusiness in the core process, then fall back to
 * their own map and then to the defaults. initSimpleDataStorageConfig loads the store, and
 * updateConfigData writes new values and announces them across processes and inside this one.
 */
package cn.brivovia.library.dynamicconfig;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.ipc.BusinessContext;
import cn.brivovia.framework.ipc.BusinessHandler;
import cn.brivovia.framework.ipc.IpcManager;
import cn.brivovia.framework.ipc.ProcessUtil;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.util.ParamBundleBuilder;
import cn.brivovia.library.security.CryptoUtil;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadMode;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.simpledatastorage.SimpleDataExecutor;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.storage.simpledatastorage.StorageFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DynamicConfig implements BusinessHandler {

    /**
     * Command code placed under "cmd" in the IPC request that getConfig sends.
     */
    public static final int CMD_GET = 0;

    static final String PARAM_TIME = "time";

    static final String PARAM_KEY = "key";

    static final String PARAM_VALUE = "value";

    static final String PARAM_PARAMS = "params";

    public static final long DELAY_TIME = 5000L;

    static final String STORAGE_TABLE_NAME = "dynamic_config";

    private static final String WA_DATA_BEEN_CHANAGE = "data_been_chanage";

    private static final String TAG = "DynamicConfig";

    private boolean mIsCoreProcess;

    /**
     * Count of stored entries that failed to decrypt; it is only ever incremented, so repeated
     * loads add to it and keep the stat firing.
     */
    private int mBeenChanged;

    /**
     * Created lazily by initSimpleDataStorage, which must run before this is used.
     */
    KeyValueStore mSimpleDataStorage;

    private HashMap<String, String> mDefaultParmaters;

    /**
     * Set values; in getConfig and getAllConfigs they win over mDefaultParmaters.
     */
    private HashMap<String, String> mParamters;

    /**
     * The process's dynamic config, read through its center.
     */
    public static DynamicConfigCenter getInstance() {
        return DynamicConfigCenter.getInstance();
    }

    /**
     * Asks the server again for the config, for a key that was looked up and not found.
     */
    public static void requestUpdate() {
        getInstance().init();
    }

    public DynamicConfig() {
        super();
        mIsCoreProcess = false;
        mBeenChanged = 0;
        // Decided once at construction; it selects between a local lookup and IPC in getConfig.
        mIsCoreProcess = ProcessUtil.getInstance().isCoreProcess();
        mParamters = new HashMap<>();
        mDefaultParmaters = new HashMap<>();
    }

    public void setLocalConfig(HashMap<String, String> hashmap) {
        if (hashmap != null) {
            Set<Map.Entry<String, String>> entrySet = hashmap.entrySet();
            Map.Entry<String, String> entry;
            // The put runs in the loop's update step, after next() has set entry, so each pair is
            // copied; a repeated key overwrites the earlier value.
            for (Iterator<Map.Entry<String, String>> iterator = entrySet.iterator(); iterator.hasNext(); mParamters.put(entry.getKey(), entry.getValue())) {
                entry = iterator.next();
            }

            // Only the core process schedules persisting, in IO thread mode after five seconds;
            // the task gets the map's live entry set, so later changes to the passed map are
            // visible to it.
            if (mIsCoreProcess) {
                TaskExecutor.executeDelayed(DELAY_TIME, (Runnable) new LocalConfigTask(this, "className:DynamicConfig,method:setLocalConfig", ThreadMode.IO, entrySet));
            }
        }
    }

    public void setDefaultConfig(HashMap<String, String> hashmap) {
        if (hashmap != null) {
            Map.Entry<String, String> entry;
            for (Iterator<Map.Entry<String, String>> iterator = hashmap.entrySet().iterator(); iterator.hasNext(); mDefaultParmaters.put(entry.getKey(), entry.getValue())) {
                entry = iterator.next();
            }

        }
    }

    public boolean initSimpleDataStorageConfig() {
        initSimpleDataStorage();
        SimpleDataExecutor simpleDataExecutor = SimpleDataExecutor.getInstanceByStatic();
        HashMap<String, String> hashMap = simpleDataExecutor.getAll(mSimpleDataStorage.tableName);
        if (hashMap != null) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                try {
                    // Keys and values in the store are both encrypted, so each is decrypted with
                    // CryptoUtil.KEY before use.
                    String key = new String(CryptoUtil.decrypt(entry.getKey(), CryptoUtil.KEY));
                    String value = new String(CryptoUtil.decrypt(entry.getValue(), CryptoUtil.KEY));
                    // Pairs whose key or value decrypts to empty are skipped without being
                    // counted.
                    if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
                        mParamters.put(key, value);
                    }

                } catch (Exception exception) {
                    // Stored entries that cannot be decrypted are counted and reported below
                    mBeenChanged++;
                }
            }
        }
        if (mBeenChanged > 0) {
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("initSimpleDataStorageConfig");
            stringbuffer.append(", v=data_been_change");
            StatManager.getInstance().addStat("dnm_cfg", stringbuffer.toString());
        }
        // True whenever any value is held, including ones put earlier by setLocalConfig, not only
        // those just loaded.
        if (mParamters.size() > 0) {
            return true;
        }
        return false;
    }

    public void updateConfigData(HashMap<String, String> hashMap) {
        initSimpleDataStorage();
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Non-core processes only persist and broadcast the values; their own map is left
            // unchanged, so their getConfig sees the change through the core process.
            if (mIsCoreProcess) {
                mParamters.put(key, value);
            }
            mSimpleDataStorage.put(CryptoUtil.encrypt(key.getBytes(), CryptoUtil.KEY), CryptoUtil.encrypt(value.getBytes(), CryptoUtil.KEY));
        }
        notifyConfigChange(hashMap);
    }

    public String getConfig(String key) {

        String value = null;

        // Lookup order: the core process reads its own map; others take the core's answer, then
        // their own map; an empty or missing result then falls to the default. Example: the core
        // answers null, the local map lacks the key, the default "1" exists, so "1" is returned.
        if (mIsCoreProcess) {
            value = (String) mParamters.get(key);
        } else {
            // Other processes ask the core process first
            Bundle bundle_data = new ParamBundleBuilder()
                    .putInt("cmd", CMD_GET)
                    .putString(PARAM_KEY, key).bundle;

            Bundle bundle = IpcManager.getInstance()
                    .callBusiness(DynamicConfig.class, bundle_data);
            if (bundle != null) {
                value = bundle.getString(PARAM_VALUE);
            }
            if (value == null) {
                value = (String) mParamters.get(key);
            }
        }

        if (TextUtils.isEmpty(value)) {
            value = mDefaultParmaters.get(key);
        }

        return value;
    }

    /**
     * Every key of this process's config, defaults overridden by the server's values.
     */
    public HashMap<String, String> getAllConfigs() {
        // Defaults are copied first and set values put over them, so a key present in both yields
        // the set value.
        HashMap<String, String> all = new HashMap<String, String>(mDefaultParmaters);
        all.putAll(mParamters);
        return all;
    }

    public String getConfigFromDefault(String paramString) {
        return (String) mDefaultParmaters.get(paramString);
    }

    private void notifyConfigChange(HashMap<String, String> params) {
        Bundle bundle = IPCNotificationTransfer.buildBundle("base_biz_flex_param_changes");
        // The whole map travels as a Serializable, first to other processes and then to this
        // process's listeners.
        bundle.putSerializable("jsonObject", params);
        IPCNotificationTransfer.sendNotification(bundle);
        FrameworkRuntime.getInstance()
                .getEnvironment()
                .sendNotification(FrameworkMessage.create("base_biz_flex_param_changes", bundle));
    }

    public BusinessHandler getBusiness() {
        return this;
    }

    @Override
    public Bundle handleBusiness(Bundle params, BusinessContext context) {
        // Serves other processes' requests in the core process; "cmd" is not read, and the answer
        // comes from DynamicConfigCenter's getConfig.
        String key = params.getString(PARAM_KEY);
        DynamicConfigCenter dynamicConfigManager = DynamicConfigCenter.getInstance();
        String config = dynamicConfigManager.getConfig(key);
        Bundle result = new Bundle();
        result.putString(PARAM_VALUE, config);
        return result;
    }

    final void initSimpleDataStorage() {
        // Double-checked creation locked on the class, so concurrent callers share one store.
        if (mSimpleDataStorage == null) {
            synchronized (DynamicConfig.class) {
                if (mSimpleDataStorage == null) {
                    mSimpleDataStorage = StorageFactory.getStore(STORAGE_TABLE_NAME);
                }
            }
        }
    }

}
