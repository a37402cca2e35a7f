/*
 * Reads and caches device identifiers: the telephony device id, the subscriber id, an encoded form
 * of the device id and the wlan0 MAC address. Each value is kept in a static field after the first
 * successful read. Failures are logged or ignored, so callers get an empty string instead of an
 * exception; the exception is getEncodedDeviceId, which can return null.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.security.MessageCodec;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * 手机帮助类
 *
 */
public final class DeviceInfoUtil {

    /**
     * Empty means not yet read; getDeviceId5 retries while it stays empty.
     */
    private static String deviceId = "";
    private static String imsi;
    /**
     * Null until first computed; once set, even to an empty string, it is never recomputed.
     */
    private static String encodedDeviceId;
    private static String macAddress = "";

    /**
     * 获取设备识别码
     */
    public static String getDeviceId5(Context context) {
        try {
            // Queries again only while the cached value is empty, so a device that reports no id
            // is asked on every call.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } catch (Exception ex) {
            StatLogger.logException(ex);
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }

        return deviceId;
    }

    /**
     * 获取用户的IMSI
     */
    @SuppressWarnings("deprecation")
    public static String getSubscriberId4() {
        try {
            if (TextUtils.isEmpty(imsi)) {
                TelephonyManager telephonyManager = (TelephonyManager) BrivoViaClientApplication.getUpgradedApplication().getSystemService(Context.TELEPHONY_SERVICE);
                imsi = telephonyManager.getSubscriberId();
            }
        } catch (Exception ex) {
            StatLogger.logException(ex);

            // The message carries the cached value, which is usually still null here because the
            // read just failed.
            StatManager.getInstance().submit("getDeviceIMSI SecurityException`" + imsi + "``", true);
        }

        // A null result becomes an empty string, which the isEmpty check above treats as unread on
        // the next call.
        if (imsi == null) {
            imsi = "";
        }

        return imsi;
    }

    /**
     * 获取编码后的设备识别码
     */
    public static String getEncodedDeviceId(Context context) {

        if (encodedDeviceId == null) {
            String deviceId = getDeviceId5(context);

            // An empty device id is cached as an empty encoded id, so later calls do not retry
            // even if the device id becomes available.
            if (deviceId == null || deviceId.length() == 0) {
                encodedDeviceId = "";
            } else {
                try {
                    byte[] input = deviceId.getBytes("utf-8");
                    byte[] out = MessageCodec.encode(input);
                    encodedDeviceId = new String(Base64.encode(out, Base64.DEFAULT), "utf-8");
                    // Base64.DEFAULT wraps long output and ends with a newline; removing every
                    // line break leaves one continuous string.
                    encodedDeviceId = encodedDeviceId.replaceAll("(\r?\n)+", "");
                } catch (Exception e) {
                    // On failure the field stays null, so this call returns null and the next call
                    // tries again.
                    StatLogger.logException(e);
                }
            }
        }

        return encodedDeviceId;

    }

    /**
     * 获取MAC地址
     */
    public static String getMac() {
        return getMacAddress();
    }

    public static String getMacAddress() {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return macAddress;
            }
            List<NetworkInterface> interfacesList = Collections.list(interfaces);
            for (NetworkInterface intf : interfacesList) {
                // Only the interface named wlan0 is used, compared ignoring case; every other
                // interface is skipped.
                if (!"wlan0".equalsIgnoreCase(intf.getName())) {
                    continue;
                }
                byte[] hardwareAddress = intf.getHardwareAddress();
                if (hardwareAddress == null || hardwareAddress.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : hardwareAddress) {
                    // Each byte becomes two uppercase hex digits plus a colon; for example, bytes
                    // 02, 1A, FF give "02:1A:FF:" before the trailing colon is removed.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                macAddress = buf.toString();
                break;
            }
        } catch (Exception ex) {
        }
        // Stays empty when no wlan0 address was found, so the next call scans again.
        return macAddress;
    }

    public static String getImei(Context context) {
        return getDeviceId5(context);
    }

    /**
     * The device's subscriber id as the device-info upload sends it (see {@link #getImsi()}).
     */
    public static String getDeviceInfo() {
        return getImsi();
    }

    public static String getImsi() {
        return getSubscriberId4();
    }
}
