/*
 * Reads the device values for NGDID requests, using the application from GlobalContext or, while
 * that is null, NgdidManager's context. Serial, cid and csd are read fresh on each call and also
 * written to a private preferences file when non-empty, and getStoredValue reads them back by key.
 * The context-based getters return an empty string or zero when no context is available, while
 * IMSI, MAC, model and brand come without one.
 */
package cn.brivovia.library.ngdid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.DeviceInfoUtil;

/**
 * The device values of an NGDID request. Values that may change on a device (serial, cid, csd)
 * are kept once read, so that later requests send the first value.
 */
final class DeviceInfo {

    private static final String PREFS = "ngdid_device_info";

    private DeviceInfo() {
    }

    private static Context context() {
        Application app = GlobalContext.getInstance().getApplication();
        // Before GlobalContext holds the application, NgdidManager's own context is used, and it
        // may also be null.
        return app != null ? app : NgdidManager.getInstance().context;
    }

    static String getImei() {
        Context context = context();
        return context != null ? DeviceInfoUtil.getDeviceId5(context) : "";
    }

    static String getImsi() {
        return DeviceInfoUtil.getSubscriberId4();
    }

    static String getMacAddress() {
        return DeviceInfoUtil.getMacAddress();
    }

    static String getStoredValue(String key) {
        Context context = context();
        if (context == null) {
            return null;
        }
        // Returns null when there is no context or the key was never stored.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    private static String store(String key, String value) {
        Context context = context();
        // Null or empty values, as readLine gives on a failed read, are returned but not written,
        // so a value stored earlier stays in place.
        if (context != null && value != null && value.length() > 0) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    @SuppressWarnings("deprecation")
    static String getSerial() {
        return store("serial", Build.SERIAL);
    }

    /** The SD card's cid, as the kernel lists it. */
    static String getCid() {
        // An unreadable file gives "", which store hands back without saving.
        return store("cid", readLine("/sys/block/mmcblk0/device/cid"));
    }

    /** The SD card's csd, as the kernel lists it. */
    static String getCsd() {
        return store("csd", readLine("/sys/block/mmcblk0/device/csd"));
    }

    static int getScreenWidth() {
        DisplayMetrics metrics = metrics();
        // Zero when no context is available to give display metrics.
        return metrics != null ? metrics.widthPixels : 0;
    }

    static int getScreenHeight() {
        DisplayMetrics metrics = metrics();
        return metrics != null ? metrics.heightPixels : 0;
    }

    static String getModel() {
        return Build.MODEL;
    }

    static String getAndroidId() {
        Context context = context();
        return context != null
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : "";
    }

    static String getBrand() {
        return Build.BRAND;
    }

    private static DisplayMetrics metrics() {
        Context context = context();
        return context != null ? context.getResources().getDisplayMetrics() : null;
    }

    private static String readLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            // Only the trimmed first line is returned. An empty file or any exception gives "",
            // and the finally block closes the reader in both cases.
            return line != null ? line.trim() : "";
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
