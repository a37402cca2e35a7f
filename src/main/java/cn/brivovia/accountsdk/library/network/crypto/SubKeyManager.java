/*
 * Holds the RSA public key used to wrap AES keys, as a version plus key bytes parsed from a
 * "version|base64" string. loadDefaultSubKey parses the built-in string for the current
 * environment into the default pair. It then sets the current pair from the string last saved in
 * preferences, falling back to the built-in one. updateSubKeyFromNetwork replaces and persists the
 * current pair, and getKeyPair hands out either pair. Updates, and reads taken during an update,
 * serialize on the class lock.
 */
package cn.brivovia.accountsdk.library.network.crypto;

import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.accountsdk.base.env.EnvConfig;
import cn.brivovia.accountsdk.base.util.Base64DecoderException;
import cn.brivovia.accountsdk.base.util.Base64Util;
import cn.brivovia.accountsdk.base.util.PreferenceUtils;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.library.network.ApiResponse;
import cn.brivovia.accountsdk.library.network.PublicKeyRequest;
import cn.brivovia.accountsdk.library.network.common.NetworkException;
import cn.brivovia.accountsdk.library.network.common.UpdateSubKeyFailException;

/**
 * 管理非对称加密中的副密钥
 */
public class SubKeyManager {
    private static final String TAG = "BG-NETWORK";
    private static final int MAX_RETRY_COUNT = 5;

    // 加密公钥
    private static final String RELEASE_SUB_KEY_INFO = "100|MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK/xgNR0jqUmgzfbFpPz7FdaDIq69FTSCXIW85Z4ldFF9TW8EH3OyoDVnQcIi7s42II3FmCyStLiNUtq6OQwuDsCAwEAAQ==";

    // 测试环境公钥
    private static final String DEBUG_SUB_KEY_INFO = "1|MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKIWFagFBrhvyjCvSSXPuVb5Z5cikjOGVjuHTZaUJHYxsYwB2KZ6ikBXqBMpDZP532boMg5Quqqbj8Qlm98u/ZsCAwEAAQ==";

    // 默认的副密钥信息
    private int keyVersion;
    private byte[] publicKey;
    private static SubKeyManager INSTANCE = new SubKeyManager();

    // 当前使用的副密钥
    private int subKeyVersion;
    private byte[] subKey;

    // 用于控制拉取公钥的逻辑
    public volatile boolean updating = false;
    /**
     * Counts network attempts that came back with a positive error code; once it exceeds
     * MAX_RETRY_COUNT, that is after six such failures, network updates are no longer tried.
     */
    public int failCount = 0;

    private SubKeyManager() {
    }

    public final static SubKeyManager getInstance() {
        return INSTANCE;
    }

    /**
     * 加载默认的静态副密钥版本
     */
    public void loadDefaultSubKey() throws UpdateSubKeyFailException {
        // 填充默认的内置的副密钥
        final String defaultSubKeyString = selectKeyInfo();
        String[] keyParts = defaultSubKeyString.split("\\|");
        keyVersion = Integer.parseInt(keyParts[0]);
        try {
            publicKey = Base64Util.decode(keyParts[1]);
        } catch (Base64DecoderException e) {
            e.printStackTrace();
        }

        // 加载上一次保存的公钥内容
        String lastSubKeyInfo = PreferenceUtils.getString(
                "34555868051024B4317B6B3385061181", "");
        // The saved string wins when it parses. If it is absent or broken, the built-in string is
        // parsed again and written back to preferences as the current key.
        if (TextUtils.isEmpty(lastSubKeyInfo) || !parseAndStoreSubKey
                (lastSubKeyInfo)) {
            // 如果上一次保存的公钥错误，则重设为本地的公钥
            parseAndStoreSubKey(defaultSubKeyString);
        }
    }

    /**
     * 预热时加载副密钥
     */
    public void init() throws NetworkException {
        try {
            loadDefaultSubKey();
        } catch (UpdateSubKeyFailException e) {
            throw new NetworkException();
        }
    }

    /**
     * 从网络更新副密钥版本
     */
    public void updateSubKeyFromNetwork() throws UpdateSubKeyFailException {
        // Returns quietly when another update is in flight or retries are used up, so callers keep
        // the current key.
        if (updating || failCount > MAX_RETRY_COUNT) {
            return;
        }

        boolean parse = true;
        updating = true;
        synchronized (SubKeyManager.class) {
            Logger.debug(
                    TAG,
                    "从网络更新一次副密钥");
            PublicKeyRequest publicKeyApiRequest = new PublicKeyRequest();
            ApiResponse result = publicKeyApiRequest.request();
            // A non-success with code 0 or below neither counts as a failure nor throws; only a
            // positive code or a key that fails to parse leads to UpdateSubKeyFailException.
            if (result.isSuccess()) {
                // 成功拿到公钥内容后才更新sharedpreferences的相关内容
                String key = result.getData().optString("publicKey", "");
                parse = parseAndStoreSubKey(key);
                if (!parse) {
                    Logger.warn(TAG,
                            "更新 rsa sub key 失败，" + "key内容：",
                            key);
                }
            } else if (result.getCode() > 0) {
                failCount++;
                parse = false;
            }
        }
        updating = false;

        if (!parse) {
            throw new UpdateSubKeyFailException();
        }
    }

    /**
     * 解析并存储公钥
     *
     * @param keyInfo 公钥内容
     */
    public boolean saveSubKey(String keyInfo) {
        return parseAndStoreSubKey(keyInfo);
    }

    /**
     * Accepts "version|base64"; for example "7|<base64>" sets version 7 and the decoded bytes.
     * Empty input, a missing bar, a non-numeric version or bad Base64 returns false. On success it
     * saves the raw string to preferences and returns true even if that save throws.
     */
    private boolean parseAndStoreSubKey(String keyInfo) {
        boolean parse = true;

        if (TextUtils.isEmpty(keyInfo)) {
            return false;
        }

        try {
            String[] keyParts = keyInfo.split("\\|");
            subKeyVersion = Integer.parseInt(keyParts[0]);
            subKey = Base64Util.decode(keyParts[1]);
        } catch (Exception e) {
            parse = false;
        }

        if (parse) {
            try {
                PreferenceUtils.putString(
                        "34555868051024B4317B6B3385061181", keyInfo);
                return parse;
            } catch (Exception e) {
                // 保存失败时仍按解析成功返回
            }
        }
        Logger.warn(TAG, "parseAndSaveSubKey",
                "解析公钥失败，keyInfo:" + keyInfo);
        return parse;
    }

    public Pair<Integer, byte[]> getKeyPair(boolean isTest) {
        // isTest 为 true 时直接使用内置的默认公钥
        if (isTest) {
            // Test mode skips the updatable key and returns the built-in pair set by
            // loadDefaultSubKey.
            return new Pair<>(keyVersion, publicKey);
        } else {
            if (subKey == null) {
                Logger.warn(TAG,
                        "副公钥没有初始化吗，还是说初始化失败啦？");
                try {
                    loadDefaultSubKey();
                } catch (UpdateSubKeyFailException e) {
                    e.printStackTrace();
                }
            }

            if (!updating) {
                return new Pair<>(subKeyVersion, subKey);
            }
            // During an update, waiting on the class lock makes the version and bytes come from
            // one finished update rather than a partly applied one.
            synchronized (SubKeyManager.class) {
                return new Pair<>(subKeyVersion, subKey);
            }
        }
    }

    private String selectKeyInfo() {
        return EnvConfig.isTestEnv() ? DEBUG_SUB_KEY_INFO
            : RELEASE_SUB_KEY_INFO;
    }

}
