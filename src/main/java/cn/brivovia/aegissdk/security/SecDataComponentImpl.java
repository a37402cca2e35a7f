/*
 * Singleton whose fetch builds the security body as a JSON object: root and simulator flags, a
 * timestamp, a umid token, device and environment data, and a random request id. fetch
 * gzip-compresses it, encrypts the bytes with the manager's static data encryption component and
 * encrypt key, and joins the resulting text to the manager's mtop key with an underscore. Any
 * exception yields "sec_get_err", with the SecException error code appended when there is one.
 */
package cn.brivovia.aegissdk.security;

import cn.brivovia.aegissdk.securitydata.inter.ISecurityDataComponent;

import android.os.Build;
import android.util.Log;

import cn.brivovia.aegissdk.AegisSdkManager;
import cn.brivovia.aegissdk.device.DeviceInfo;
import cn.brivovia.aegissdk.device.DisplayUtil;
import cn.brivovia.aegissdk.device.EmulatorDetector;
import cn.brivovia.aegissdk.device.GzipUtil;
import cn.brivovia.aegissdk.device.PackageUtil;
import cn.brivovia.aegissdk.device.RootDetector;
import cn.brivovia.aegissdk.request.TextFetcher;

import com.alibaba.wireless.security.open.SecException;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SecDataComponentImpl implements ISecurityDataComponent {
    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static SecDataComponentImpl INSTANCE = new SecDataComponentImpl();

    private SecDataComponentImpl() {
    }

    public static SecDataComponentImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns "", so the wua field is always empty while wuaTS still carries the timestamp.
     */
    @Deprecated
    private String getLegacyToken(long ts) {
        return "";
    }

    /**
     * initUmid(0) is only attempted when isUmidReady() is true. Each outcome yields a string: the
     * token, "umid_fetch_failed:" plus the SecException code, or "umid_Init_Failed".
     */
    private String getUmidToken() {

        AegisSdkManager manager = AegisSdkManager.getInstance();
        if (manager.isUmidReady() && manager.initUmid(0)) {
            try {
                return manager.getUmidComponent().getSecurityToken(0);
            } catch (SecException e) {
                return "umid_fetch_failed:" + e.getErrorCode();
            }
        } else {
            return "umid_Init_Failed";
        }
    }

    /**
     * Each probe group has its own try, so a throwing getter drops only the keys after it in that
     * group. For example, if getBootTime throws, boot through vir are missing, but bat through
     * cores and dp are still attempted. JSONException from the first unguarded puts propagates to
     * fetch.
     */
    private JSONObject buildExtraData(String ua) throws JSONException {
        AegisSdkManager mgr = AegisSdkManager.getInstance();
        JSONObject extraObj = new JSONObject();

        extraObj.put("sdkver", "3");
        extraObj.put("os", "Android");
        extraObj.put("userAgent", ua);
        if (mgr != null) {
            extraObj.put("imei", DeviceInfo.getImei(mgr.getContext()));
            extraObj.put("mac", DeviceInfo.getMacAddress(mgr.getContext()));
            extraObj.put("imsi", DeviceInfo.getImsi(mgr.getContext()));
            extraObj.put("version", PackageUtil.getVersionName(mgr.getContext()));
        } else {
            Log.e("SecDataComponentImpl", "mgr is null while try getting extra data");
        }

        // Added even when the manager is null, since Build.MODEL needs no Context.
        extraObj.put("machine", Build.MODEL);

        if (mgr != null) {
            try {
                extraObj.put("cpu", DeviceInfo.getCpuInfo(mgr.getContext()));
                extraObj.put("ngCreate", DeviceInfo.getNgStorageTime(mgr.getContext()));
                extraObj.put("boot", DeviceInfo.getBootTime(mgr.getContext()));
                extraObj.put("sysIns", DeviceInfo.getBrowserUpdateTime(mgr.getContext()));
                extraObj.put("appIns", DeviceInfo.getAppUpdateTime(mgr.getContext()));
                extraObj.put("xp", DeviceInfo.isHooked());
                extraObj.put("mod", DeviceInfo.hasMobileAnJian());
                extraObj.put("adb", DeviceInfo.isAdbEnabled(mgr.getContext()));
                extraObj.put("acc", DeviceInfo.isAccessibilityEnabled(mgr.getContext()));
                extraObj.put("vir", EmulatorDetector.isVirtual());
            } catch (Exception e) {
            }
        }


        if (mgr != null) {
            try {
                extraObj.put("bat", DeviceInfo.getBatteryInfo(mgr.getContext()));
                extraObj.put("qe", DeviceInfo.hasQemu());
                extraObj.put("ss", DeviceInfo.getWifiSsid(mgr.getContext()));
                extraObj.put("bss", DeviceInfo.getWifiBssid(mgr.getContext()));
                extraObj.put("spd", DeviceInfo.getWifiLinkSpeed(mgr.getContext()));
                extraObj.put("cid", DeviceInfo.getHardware());
                extraObj.put("net", DeviceInfo.getNetworkType2(mgr.getContext()));
                extraObj.put("cores", DeviceInfo.getCpuCoreCount());
            } catch (Exception e) {
                Log.e("Fail get bat/qe", e.toString());
                // Overwrites bat with "exception" even if the battery value was stored before a
                // later probe failed.
                extraObj.put("bat", "exception");
            }
        }

        if (mgr != null) {
            try {
                extraObj.put("dp", DisplayUtil.getDensity(mgr.getContext()));
            } catch (Exception e) {
            }
        }

        return extraObj;
    }

    /**
     * A new random UUID on each fetch, so no two bodies share a requestId.
     */
    private String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public String fetch(String ua) throws JSONException, IOException {

        String str = "";

        try {
            JSONObject object = new JSONObject();
            AegisSdkManager mgr = AegisSdkManager.getInstance();
            long timestamp = System.currentTimeMillis();
            // isRoot and isSimulator are included only when a simulator detect component exists;
            // otherwise both keys are absent.
            if (mgr.getSimulatorDetectComponent() != null) {
                object.put("isRoot", RootDetector.isRooted());
                object.put("isSimulator", mgr.getSimulatorDetectComponent().isSimulator());
            }
            object.put("wua", getLegacyToken(timestamp));
            object.put("wuaTS", timestamp);

            object.put("umidToken", getUmidToken());
            object.put("extra", buildExtraData(ua));
            object.put("requestId", generateRequestId());

            byte[] bytes = GzipUtil.compress(object.toString());

            // Encrypts the gzip output, not the JSON text, so the encrypted content is the
            // compressed body.
            byte[] resultBytes = mgr.getStaticDataEncryptComponent().staticBinarySafeEncrypt(16, mgr.getEncryptKey(), bytes, "");

            // The encrypted bytes are decoded as UTF-8 and suffixed with the mtop key; for
            // example, encrypted text ABC and key k give ABC_k.
            str = String.format("%s_%s",new String( resultBytes,"UTF-8"),mgr.getMtopKey());
        } catch (Exception e) {
            Log.e("SecDataComponentImpl", "Error on getSecurityData, check init process", e);
            str = "sec_get_err";
            if (e instanceof SecException) {
                SecException se = (SecException) e;
                str += se.getErrorCode();
            }
        }
        return str;
    }
}
