// Stand-in for the security guard SDK. Plain stand-ins: no vendor security image is here, so the
// static-key encryption throws SecException(ERROR_NO_KEY), the device id can't be obtained
// (initUMIDSync answers a failure code, getSecurityToken throws) and the risk-data component
// does not initialise; the emulator check looks at this device's build fingerprint.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.os.Build;

import com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent;
import com.alibaba.wireless.security.open.simulatordetect.ISimulatorDetectComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import java.util.HashMap;

public class SecurityGuardManager {
    public static final int UMID_UNAVAILABLE = 503;
    private static SecurityGuardManager instance;

    public static synchronized SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("no context", SecException.ERROR_NO_SECURITY_IMAGE);
        }
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return new IStaticDataEncryptComponent() {
            // Throws for any input, whereas the SDK encrypts with keys from its security image.
            @Override public String staticSafeEncrypt(int mode, String appKey, String data, String authCode) throws SecException { throw new SecException(SecException.ERROR_NO_KEY); }
            @Override public String staticSafeDecrypt(int mode, String appKey, String data, String authCode) throws SecException { throw new SecException(SecException.ERROR_NO_KEY); }
            @Override public byte[] staticBinarySafeEncrypt(int mode, String appKey, byte[] data, String authCode) throws SecException { throw new SecException(SecException.ERROR_NO_KEY); }
            @Override public byte[] staticBinarySafeDecrypt(int mode, String appKey, byte[] data, String authCode) throws SecException { throw new SecException(SecException.ERROR_NO_KEY); }
        };
    }

    public IUMIDComponent getUMIDComp() {
        return new IUMIDComponent() {
            // Answers at once and ignores the timeout, whereas the SDK waits up to that long for
            // the device id.
            @Override public int initUMIDSync(int timeout) { return UMID_UNAVAILABLE; }
            @Override public String getSecurityToken(int env) throws SecException { throw new SecException(SecException.ERROR_UMID_UNAVAILABLE); }
        };
    }

    public ISimulatorDetectComponent getSimulatorDetectComp() {
        return new ISimulatorDetectComponent() {
            @Override
            public boolean isSimulator() {
                String fp = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
                return fp.startsWith("generic") || fp.contains("robolectric") || fp.contains("emulator");
            }
        };
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return new ISecurityBodyComponent() {
            // Both ignore their arguments; the SDK would initialise its risk-data module and
            // return a data string rather than false and null.
            @Override public boolean initSecurityBody(String appKey) { return false; }
            @Override public String getSecurityBodyDataEx(String time, String appKey, String authCode, HashMap<String, String> extra, int flag, int env) { return null; }
        };
    }
}
