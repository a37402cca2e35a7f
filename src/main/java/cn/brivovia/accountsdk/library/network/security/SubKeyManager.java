/*
 * Keeps two RSA public keys as version and byte pairs: a default pair from a built-in string, and
 * a sub key loaded from preferences. parseAndSaveKey updates and persists the sub key from a
 * version|key string. getKeyPair hands out either pair and runs init when the sub key is missing.
 * The default pair is filled only by init, so before that it reads as version 0 with null bytes.
 */
package cn.brivovia.accountsdk.library.network.security;

import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.accountsdk.base.core.GlobalConfig;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.base.util.BytesUtil;
import cn.brivovia.accountsdk.base.util.PreferenceUtil;
import cn.brivovia.accountsdk.base.util.SdkException;

public class SubKeyManager {
    private static SubKeyManager instance;

    private SubKeyManager() {
    }

    //默认公钥
    private int version;

    private byte[] keyBytes;

    //副公钥
    private int cachedVersion;

    private byte[] cachedKeyBytes;

    public int fetchFlag = 0;

    //是否正在同步副钥
    public volatile boolean syncing = false;

    static {
        instance = new SubKeyManager();
    }

    /**
     * 获取当前实例
     *
     * @return 实例
     */
    public static final SubKeyManager getInstance() {
        return instance;
    }

    public final void init() {
        String keyString = "";
        if (GlobalConfig.isDebug()) {
            keyString = "";
        }
        String saveSubKeyString = keyString;
        // split takes a regex, so the bar is escaped; unescaped, it would split between every
        // character.
        String[] keysArray = saveSubKeyString.split("\\|");
        this.version = Integer.parseInt(keysArray[0]);
        try {
            this.keyBytes = BytesUtil.toBytes(keysArray[1]);
        } catch (SdkException e) {
        }

        //获取缓存的副钥，如果有，解析更新
        String cacheSubKeyString = PreferenceUtil.getString2("", "");
        // A cached sub key wins when present and parseable. Otherwise the built-in string becomes
        // the sub key as well and is written to preferences.
        if (TextUtils.isEmpty(cacheSubKeyString) || !parseAndSaveKey(cacheSubKeyString)) {
            parseAndSaveKey(saveSubKeyString);
        }
    }

    //解析副钥并缓存
    public boolean parseAndSaveKey(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            //更新值
            String[] keysArray = value.split("\\|");
            // For 12|AB the version becomes 12 and AB goes to BytesUtil.toBytes. A missing bar or
            // a non-number makes the method return false, yet cachedVersion may already hold the
            // new number.
            this.cachedVersion = Integer.parseInt(keysArray[0]);
            this.cachedKeyBytes = BytesUtil.toBytes(keysArray[1]);
        } catch (Exception e) {
            Logger.warn("BG-NETWORK", "parseAndSaveSubKey", "解析公钥失败，keyInfo:" + value);
            return false;
        }
        try {
            //缓存到本地
            PreferenceUtil.getPreferences().edit().putString("", value).commit();
        } catch (Exception e) {
            Logger.warn("BG-NETWORK", "parseAndSaveSubKey", "解析公钥失败，keyInfo:" + value);
            // The in-memory key is already updated, so a failed write still returns true.
            return true;
        }
        return true;
    }

    public final Pair<Integer, byte[]> getKeyPair(boolean useNormal) {
        if (useNormal) {
            return new Pair<>(this.version, keyBytes);
        }
        if (cachedKeyBytes == null) {
            Logger.warn("BG-NETWORK", "副公钥没有初始化吗，还是说初始化失败啦？");
            init();
        }
        // syncing is volatile, so this read needs no lock. While it is true, the read waits for
        // any thread holding the SubKeyManager class lock.
        if (!syncing) {
            return new Pair<>(this.cachedVersion, cachedKeyBytes);
        }

        //如果正在同步副钥取最新副钥
        synchronized (SubKeyManager.class) {
            return new Pair<>(this.cachedVersion, cachedKeyBytes);
        }
    }
}
