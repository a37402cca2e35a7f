/*
 * Holds the SecurityGuardManager SDK components in static fields and exposes text and byte
 * encryption, a dynamic string store, root detection and security-body data through them.
 * initialize must run first: it initializes the SDK with a context, then fetches each component in
 * turn and stops at the first missing one with a numeric code. initialized is set only when all
 * five components are present. Until a component is assigned, its wrappers return null or false
 * instead of calling it. Components fetched before a failed step stay assigned. The key-less
 * helpers use defaultKeyId.
 */
package cn.brivovia.library.security;

import android.content.Context;

import cn.brivovia.library.config.AppConfig;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.rootdetect.IRootDetectComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

public final class SecurityGuard {
    public static int MODE_NONE = 0;
    public static int MODE_BASIC = 1;
    public static int MODE_STRONG = 2;
    public static int MODE_FULL = 3;
    public static int MODE_MAX = 4;

    /**
     * appkey
     */
    public static String appKey = AppConfig.getInstance().getAppKey();

    /**
     * key id
     */
    public static String defaultKeyId = "10";

    private static IStaticDataEncryptComponent staticComponent = null;
    private static IDynamicDataEncryptComponent dynamicEncryptComponent = null;
    private static IDynamicDataStoreComponent dynamicStoreComponent = null;
    private static IRootDetectComponent rootDetectComponent = null;
    private static ISecurityBodyComponent securityBodyComponent = null;
    /**
     * This is set true only after all five components were obtained, and it stops later initialize
     * calls from repeating the work.
     */
    private static boolean initialized = false;

    /**
     * Gets the sSDK init status.
     *
     * @return is initialized,true yes;false no
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * SecurityGuard SDK initialization.
     *
     * @param context {@link android.content.Context}
     * @return init status,0 success;other error code
     */
    public static int initialize(Context context) {
        // Once initialization has succeeded, later calls return 0 without touching the SDK. After
        // a failed attempt, the next call starts again from the beginning.
        if (!initialized) {
            IInitializeComponent initComp = SecurityGuardManager.getInitializer();
            try {
                initComp.initialize(context);
            } catch (Exception e) {
                return 0;
            }

            // Components are fetched in a fixed order, so the returned code names only the first
            // gap, and the later components are not fetched.
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if (securityGuardManager == null) {
                return 1; // unknow error code
            }
            staticComponent = securityGuardManager.getStaticDataEncryptComp();
            if (staticComponent == null) {
                return 3; // static component error code
            }
            dynamicEncryptComponent = securityGuardManager.getDynamicDataEncryptComp();
            if (dynamicEncryptComponent == null) {
                return 4; // dynamic encrypt component error code
            }
            dynamicStoreComponent = securityGuardManager.getDynamicDataStoreComp();
            if (dynamicStoreComponent == null) {
                return 5; // dynamic store component error code
            }
            rootDetectComponent = securityGuardManager.getRootDetectComp();
            if (rootDetectComponent == null) {
                return 13; // root detect component error code
            }
            securityBodyComponent = securityGuardManager.getSecurityBodyComp();
            if (securityBodyComponent == null) {
                return 14; // securityBody component error code
            }
            initialized = true;
        }
        return 0;
    }

    public static String encryptText(String data) {
        return staticEncryptText(data, defaultKeyId);
    }

    public static byte[] encryptBytes(byte[] data) {
        return staticEncryptBytes(data, defaultKeyId);
    }

    public static byte[] decryptBytes(byte[] data) {
        return staticDecryptBytes(data, defaultKeyId);
    }

    public static String staticEncryptText(String data, String secretAppKey) {
        // All four static crypto wrappers pass the same fixed first argument and the caller's key
        // id. Each returns null until initialize has set staticComponent.
        return staticComponent != null ? staticComponent.staticSafeEncrypt(16, secretAppKey, data) : null;
    }

    public static String staticDecryptText(String data, String secretAppKey) {
        return staticComponent != null ? staticComponent.staticSafeDecrypt(16, secretAppKey, data) : null;
    }

    public static byte[] staticEncryptBytes(byte[] data, String secretAppKey) {
        return staticComponent != null ? staticComponent.staticBinarySafeEncryptNoB64(16, secretAppKey, data) : null;
    }

    public static byte[] staticDecryptBytes(byte[] data, String secretAppKey) {
        return staticComponent != null ? staticComponent.staticBinarySafeDecryptNoB64(16, secretAppKey, data) : null;
    }

    public static boolean storeString(String key, String value) {
        // A non-zero int from putString counts as success. The method also returns false when the
        // store component is absent.
        return dynamicStoreComponent != null && dynamicStoreComponent.putString(key, value) != 0;
    }

    public static boolean isRooted() {
        // Returns false when root detection was never obtained, so a guard that is not initialized
        // reports the device as not rooted.
        return rootDetectComponent != null ? rootDetectComponent.isRoot() : false;
    }

    public static String getSecurityBodyData(String nameSpace, String version) {
        // Passes 0 as the third argument, and returns null until initialize has set the component.
        return securityBodyComponent != null ? securityBodyComponent.getSecurityBodyDataEx(nameSpace, version, 0) : null;
    }
}
