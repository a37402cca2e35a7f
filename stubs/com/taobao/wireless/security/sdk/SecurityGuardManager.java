// Stand-in for the security guard SDK (older API). Plain stand-ins for its components: no vendor
// security image is here, so the static and device-key encryptions answer null, risk data is null
// and the risk-data component does not initialise; the key-value store really stores (app
// preferences); root and emulator checks look at this device (su binaries, build fingerprint).
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.rootdetect.IRootDetectComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.simulatordetect.ISimulatorDetectComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.io.File;

public class SecurityGuardManager {
    private static SecurityGuardManager instance;
    private static volatile Context appContext;

    private final Context context;

    private SecurityGuardManager(Context context) {
        this.context = context;
    }

    public static IInitializeComponent getInitializer() {
        return new IInitializeComponent() {
            @Override
            public int initialize(Context ctx) {
                appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
                return 0;
            }
        };
    }

    public static synchronized SecurityGuardManager getInstance(Context ctx) {
        if (ctx == null) {
            return null;
        }
        if (instance == null) {
            Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            instance = new SecurityGuardManager(app);
            appContext = app;
        }
        return instance;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return new IStaticDataEncryptComponent() {
            @Override public String staticSafeEncrypt(int mode, String appKey, String data) { return null; }
            @Override public String staticSafeDecrypt(int mode, String appKey, String data) { return null; }
            @Override public byte[] staticBinarySafeEncryptNoB64(int mode, String appKey, byte[] data) { return null; }
            @Override public byte[] staticBinarySafeDecryptNoB64(int mode, String appKey, byte[] data) { return null; }
        };
    }

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return new IDynamicDataEncryptComponent() {
            @Override public String dynamicEncrypt(String data) { return null; }
            @Override public String dynamicDecrypt(String data) { return null; }
        };
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        final SharedPreferences prefs = context.getSharedPreferences("security_guard_store", Context.MODE_PRIVATE);
        return new IDynamicDataStoreComponent() {
            @Override public int putString(String key, String value) { return prefs.edit().putString(key, value).commit() ? 1 : 0; }
            @Override public String getString(String key) { return prefs.getString(key, null); }
            @Override public void removeString(String key) { prefs.edit().remove(key).apply(); }
        };
    }

    public IRootDetectComponent getRootDetectComp() {
        return new IRootDetectComponent() {
            @Override
            public boolean isRoot() {
                for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
                    if (new File(dir + "su").exists()) {
                        return true;
                    }
                }
                return Build.TAGS != null && Build.TAGS.contains("test-keys");
            }
        };
    }

    public ISimulatorDetectComponent getSimulatorDetectComp() {
        return new ISimulatorDetectComponent() {
            @Override
            public boolean isSimulator() {
                return isEmulator();
            }
        };
    }

    static boolean isEmulator() {
        String fp = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        return fp.startsWith("generic") || fp.contains("robolectric") || fp.contains("emulator")
                || (Build.MODEL != null && (Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")));
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return new ISecurityBodyComponent() {
            @Override public boolean initSecurityBody(String appKey) { return false; }
            @Override public void setSecurityBodyServer(int serverType) { }
            @Override public String getSecurityBodyDataEx(String nameSpace, String version, int flag) { return null; }
        };
    }
}
