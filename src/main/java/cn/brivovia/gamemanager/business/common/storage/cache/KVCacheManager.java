/*
 * Provides a typed key-value cache of strings, string lists, ints, longs and booleans, held in a
 * MemoryValueStore and shared between processes over IPC. Each public getter and setter checks
 * whether it runs in the main process. There it packs a command, key, type name and value or
 * default into a Bundle and sends it to the KVCacheManager business through IPCMessageController;
 * elsewhere it uses its own store directly. On the serving side handleBusiness dispatches to
 * putValue or getValue against that side's store.
 */
package cn.brivovia.gamemanager.business.common.storage.cache;

import android.os.Bundle;

import cn.brivovia.library.ipc.IIPCBusiness;
import cn.brivovia.library.ipc.IIPCCallback;
import cn.brivovia.library.ipc.IPCMessageController;
import cn.brivovia.library.ipc.IPCProcessState;

import java.util.ArrayList;

public class KVCacheManager implements IIPCBusiness {
    /**
     * Command codes carried under the key "cmd"; sender and serving side must agree on them.
     */
    private static final int CMD_PUT = 0;

    private static final int CMD_GET = 1;

    private static final String BUNDLE_KEY = "bundle_key";

    private static final String BUNDLE_VALUE = "bundle_value";

    private static final String BUNDLE_TYPE = "bundle_type";

    private static final String BUNDLE_DEFALUT = "bundle_defalut";

    /**
     * Type tags are simple class names such as "int", "long", "boolean", "String" and "ArrayList";
     * putValue and getValue pick the Bundle accessor by comparing against these same strings.
     */
    private static final String TYPE_INT = int.class.getSimpleName();

    private static final String TYPE_LONG = long.class.getSimpleName();

    private static final String TYPE_BOOLEAN = boolean.class.getSimpleName();

    private static final String TYPE_STRING = String.class.getSimpleName();

    private static final String TYPE_ARRAY_LIST = ArrayList.class.getSimpleName();

    /**
     * In the main process the public methods never touch this store; only requests served through
     * handleBusiness do.
     */
    private MemoryValueStore mKVCache;

    /**
     * Volatile so the unlocked read in getInstance sees a fully built instance.
     */
    private static volatile KVCacheManager kvCacheManager = null;

    public KVCacheManager() {
        mKVCache = new MemoryValueStore();
        // Captured once, so routing is fixed for the life of the instance.
        mIsMainProcess = IPCProcessState.getInstance().isMainProcess();

    }

    private boolean mIsMainProcess;

    @Override
    public IIPCBusiness getBusiness() {
        // Uses the same class lock as getInstance: the first instance to reach either becomes the
        // shared one, and later callers get that instance, not necessarily this one.
        synchronized (KVCacheManager.class) {
            if (null == kvCacheManager) {
                kvCacheManager = this;
            }
        }
        return kvCacheManager;
    }

    @Override
    public Bundle handleBusiness(Bundle bundle, IIPCCallback iipcCallback) {
        Bundle result = Bundle.EMPTY;
        // getInt returns 0 when "cmd" is absent, so such a bundle is handled as a put. Puts and
        // unknown commands answer with Bundle.EMPTY.
        int cmd = bundle.getInt("cmd");
        switch (cmd) {
            case CMD_PUT:
                putValue(bundle);
                break;
            case CMD_GET:
                result = getValue(bundle);
                break;
        }
        return result;
    }

    /**
     * 获取KVCache管理器实例
     */
    public static KVCacheManager getInstance() {
        // Checks once without the lock for the common case and again inside it, so contention
        // creates only one instance.
        if (kvCacheManager == null) {
            synchronized (KVCacheManager.class) {
                if (kvCacheManager == null) {
                    kvCacheManager = new KVCacheManager();
                }
            }
        }
        return kvCacheManager;
    }

    public void putKVStringArrayList(String key, ArrayList<String> strings) {
        if (mIsMainProcess) {
            // With IPC not connected the value is dropped, not kept locally.
            if (IPCMessageController.getInstance().isConnected()) {
                Bundle bundle = buildBundle(CMD_PUT, key, TYPE_ARRAY_LIST);
                bundle.putStringArrayList(BUNDLE_VALUE, strings);
                IPCMessageController.getInstance().sendMessage(KVCacheManager.class, bundle);
            }
        } else {
            // Outside the main process the value goes straight into this process's store.
            mKVCache.putStringList(key, strings);
        }
    }

    public void putKVString(String key, String str) {
        if (mIsMainProcess) {
            if (IPCMessageController.getInstance().isConnected()) {
                Bundle bundle = buildBundle(CMD_PUT, key, TYPE_STRING);
                bundle.putString(BUNDLE_VALUE, str);
                IPCMessageController.getInstance().sendMessage(KVCacheManager.class, bundle);
            }
        } else {
            mKVCache.putString(key, str);
        }
    }

    public void putKValueInt(String key, int value) {
        if (mIsMainProcess) {
            if (IPCMessageController.getInstance().isConnected()) {
                Bundle bundle = buildBundle(CMD_PUT, key, TYPE_INT);
                bundle.putInt(BUNDLE_VALUE, value);
                IPCMessageController.getInstance().sendMessage(KVCacheManager.class, bundle);
            }
        } else {
            mKVCache.putInt(key, value);
        }
    }

    public void putKVBoolean(String key, boolean beTrue) {
        if (mIsMainProcess) {
            if (IPCMessageController.getInstance().isConnected()) {
                Bundle bundle = buildBundle(CMD_PUT, key, TYPE_BOOLEAN);
                bundle.putBoolean(BUNDLE_VALUE, beTrue);
                IPCMessageController.getInstance().sendMessage(KVCacheManager.class, bundle);
            }
        } else {
            mKVCache.putBoolean(key, beTrue);
        }
    }

    public String getKVString(String key, String defaultValue) {
        String result = defaultValue;
        if (mIsMainProcess) {
            if (IPCMessageController.getInstance().isConnected()) {
                Bundle bundle = buildBundle(CMD_GET, key, TYPE_STRING);
                // The default travels with the request so the serving side can answer with it when
                // the key is not stored there.
                bundle.putString(BUNDLE_DEFALUT, defaultValue);
                try {
                    // Any exception, including a null reply, leaves the default in result; a reply
                    // without the value key gives null.
                    Bundle callResult = IPCMessageController.getInstance().sendMessage(KVCacheManager.class, bundle);
                    result = callResult.getString(BUNDLE_VALUE);
                } catch (Exception e) {
                }
            }
        } else {
            // Outside the main process the lookup is local and never uses IPC.
            result = mKVCache.getString(key, defaultValue);
        }
        return result;
    }

    public ArrayList<String> getKVStringArrayList(String key, ArrayList<String> defaultStrings) {
        ArrayList<String> result = defaultStrings;
        if (mIsMainProcess) {
            if (IPCMessageController.getInstance().isConnected()) {
                Bundle bundle = buildBundle(CMD_GET, key, TYPE_ARRAY_LIST);
                bundle.putStringArrayList(BUNDLE_DEFALUT, defaultStrings);
                try {
                    Bundle callResult = IPCMessageController.getInstance().sendMessage(KVCacheManager.class, bundle);
                    // A null reply keeps the default; a reply lacking the list gives null.
                    if (null != callResult) result = callResult.getStringArrayList(BUNDLE_VALUE);
                } catch (Exception e) {
                }
            }
        } else {
            result = mKVCache.getStringList(key, defaultStrings);
        }
        return result;
    }

    public int getKVInt(String key, int defaultValue) {
        int result = defaultValue;
        if (mIsMainProcess) {
            if (IPCMessageController.getInstance().isConnected()) {
                Bundle bundle = buildBundle(CMD_GET, key, TYPE_INT);
                bundle.putInt(BUNDLE_DEFALUT, defaultValue);
                try {
                    Bundle callResult = IPCMessageController.getInstance().sendMessage(KVCacheManager.class, bundle);
                    // getInt gives 0, not the default, when the reply lacks the value key.
                    result = callResult.getInt(BUNDLE_VALUE);
                } catch (Exception e) {
                }
            }
        } else {
            result = mKVCache.getInt(key, defaultValue);
        }
        return result;
    }

    public boolean getKVBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;
        if (mIsMainProcess) {
            if (IPCMessageController.getInstance().isConnected()) {
                Bundle bundle = buildBundle(CMD_GET, key, TYPE_BOOLEAN);
                bundle.putBoolean(BUNDLE_DEFALUT, defaultValue);
                try {
                    Bundle callResult = IPCMessageController.getInstance().sendMessage(KVCacheManager.class, bundle);
                    result = callResult.getBoolean(BUNDLE_VALUE);
                } catch (Exception e) {
                }
            }
        } else {
            result = mKVCache.getBoolean(key, defaultValue);
        }
        return result;
    }

    public long getKVLong(String key, long defaultValue) {
        long result = defaultValue;
        if (mIsMainProcess) {
            if (IPCMessageController.getInstance().isConnected()) {
                Bundle bundle = buildBundle(CMD_GET, key, TYPE_LONG);
                bundle.putLong(BUNDLE_DEFALUT, defaultValue);
                try {
                    Bundle callResult = IPCMessageController.getInstance().sendMessage(KVCacheManager.class, bundle);
                    // Likewise, getLong gives 0 when the value key is missing.
                    result = callResult.getLong(BUNDLE_VALUE);
                } catch (Exception e) {
                }
            }
        } else {
            result = mKVCache.getLong(key, defaultValue);
        }
        return result;
    }

    public void putKVLong(String key, long value) {
        if (mIsMainProcess) {
            if (IPCMessageController.getInstance().isConnected()) {
                Bundle bundle = buildBundle(CMD_PUT, key, TYPE_LONG);
                bundle.putLong(BUNDLE_VALUE, value);
                // The reply to the send is ignored; puts return nothing to the caller.
                IPCMessageController.getInstance().sendMessage(KVCacheManager.class, bundle);
            }
        } else {
            mKVCache.putLong(key, value);
        }
    }

    /**
     * A missing type tag is treated as String; an unknown tag stores nothing.
     */
    private void putValue(Bundle value) {
        String type = value.getString(BUNDLE_TYPE);
        if (null == type) type = TYPE_STRING;
        String key = value.getString(BUNDLE_KEY);
        // The serving side writes its own store: going through the public putters would send the
        // request over IPC again when it is served in the main process.
        if (TYPE_ARRAY_LIST.equals(type)) {
            mKVCache.putStringList(key, value.getStringArrayList(BUNDLE_VALUE));
        } else if (TYPE_INT.equals(type)) {
            mKVCache.putInt(key, value.getInt(BUNDLE_VALUE));
        } else if (TYPE_LONG.equals(type)) {
            mKVCache.putLong(key, value.getLong(BUNDLE_VALUE));
        } else if (TYPE_BOOLEAN.equals(type)) {
            mKVCache.putBoolean(key, value.getBoolean(BUNDLE_VALUE));
        } else if (TYPE_STRING.equals(type)) {
            mKVCache.putString(key, value.getString(BUNDLE_VALUE));
        }
    }

    /**
     * Builds the reply with the value under BUNDLE_VALUE, reading the store with the caller's
     * default from BUNDLE_DEFALUT; an unknown type tag returns an empty Bundle.
     */
    private Bundle getValue(Bundle value) {
        Bundle bundle = new Bundle();
        String type = value.getString(BUNDLE_TYPE);
        if (null == type) type = TYPE_STRING;
        String key = value.getString(BUNDLE_KEY);
        if (TYPE_ARRAY_LIST.equals(type)) {
            // getStringArrayList gives null when the request carried no default list, so a missing
            // key then answers null.
            bundle.putStringArrayList(BUNDLE_VALUE, mKVCache.getStringList(key, value.getStringArrayList(BUNDLE_DEFALUT)));
        } else if (TYPE_INT.equals(type)) {
            bundle.putInt(BUNDLE_VALUE, mKVCache.getInt(key, value.getInt(BUNDLE_DEFALUT)));
        } else if (TYPE_LONG.equals(type)) {
            bundle.putLong(BUNDLE_VALUE, mKVCache.getLong(key, value.getLong(BUNDLE_DEFALUT)));
        } else if (TYPE_BOOLEAN.equals(type)) {
            bundle.putBoolean(BUNDLE_VALUE, mKVCache.getBoolean(key, value.getBoolean(BUNDLE_DEFALUT)));
        } else if (TYPE_STRING.equals(type)) {
            bundle.putString(BUNDLE_VALUE, mKVCache.getString(key, value.getString(BUNDLE_DEFALUT)));
        }
        return bundle;
    }

    /**
     * Common header for every request: the command under "cmd", the key, and the type tag that
     * tells the serving side which accessor to use.
     */
    private Bundle buildBundle(int cmd, String key, String typeName) {
        Bundle bundle = new Bundle();
        bundle.putInt("cmd", cmd);
        bundle.putString(BUNDLE_KEY, key);
        bundle.putString(BUNDLE_TYPE, typeName);
        return bundle;
    }
}
