/*
 * Gathers device and environment signals through static lookups. These cover telephony and Wi-Fi
 * identifiers, system properties, CPU and battery summaries, install and boot timestamps, and
 * checks for marker files or classes on storage and system paths. Each lookup catches its own
 * failures and falls back to a sentinel such as an empty string, false, -1, -2 or -99999, so
 * callers get a value rather than an exception. Several results are memoized in static fields once
 * computed, and no lookup needs any prior setup beyond the Context it takes.
 */
package cn.brivovia.aegissdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class DeviceInfo {
    /**
     * Resolved once when the class loads; the storage-based checks below skip their file probes
     * when this is empty.
     */
    private static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Null means not yet probed; hasQemu fills it.
     */
    private static Boolean qemuCache = null;
    private static String[] qemuFiles = new String[] { "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props" };
    private static Boolean mobileAnJianCache = null;
    private static Boolean hookedCache = null;
    private static String cpuInfo = "";
    private static String batteryInfo = "";
    private static Integer cpuCoreCount = null;

    /**
     * Returns the telephony device id, or an empty string when the manager returns null or the
     * call throws, for example a SecurityException without the phone-state permission.
     */
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            imei = tm.getDeviceId();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (imei == null) {
                imei = "";
            }
        }
        return imei;
    }

    /**
     * Reads a hidden platform property by reflection on android.os.SystemProperties.get(String,
     * String), which the public SDK does not expose. Any reflective failure logs and returns
     * defValue. The outer Throwable catch also covers Errors, which the inner Exception catch lets
     * through.
     */
    private static String getSystemProperty(String propName, String defValue) {
        try {
            try {
                @SuppressLint("PrivateApi")
                Class<?> spClz = Class.forName("android.os.SystemProperties");
                Method method = spClz.getMethod("get", new Class[] { String.class, String.class });
                String value = (String)method.invoke(spClz, new Object[] { propName, defValue });
                return value;
            } catch (Exception ex) {
                ex.printStackTrace();
                return defValue;
            }
        } catch (Throwable t) {}
        return defValue;
    }

    /**
     * Combines the file check and the class check once and stores the result in hookedCache, so
     * later calls never probe again even if the markers appear afterwards.
     */
    public static boolean isHooked() {
        if (hookedCache == null) {
            hookedCache = Boolean.valueOf(checkXposedFiles().booleanValue() || hasXposedClass());
        }
        return hookedCache.booleanValue();
    }

    /**
     * True when either of two marker paths under external storage exists; false when the storage
     * path is empty or the existence checks throw.
     */
    private static Boolean checkXposedFiles() {
        Boolean bln = Boolean.valueOf(false);
        try {
            if (!StringUtils2.isEmpty(externalStorageDir)) {
                String xposedFile = externalStorageDir + "/.system/xposeDevice.txt";
                String xposedInstaller = externalStorageDir + "/Android/data/de.robv.android.xposed.installer";
                File xposedFile_f = new File(xposedFile);
                File xposedInstaller_f = new File(xposedInstaller);
                boolean isExists_1 = xposedFile_f.exists();
                boolean isExists_2 = xposedInstaller_f.exists();
                if (isExists_1 || isExists_2) {
                    bln = Boolean.valueOf(true);
                }
            }
        } catch (Exception e) {
            bln = Boolean.valueOf(false);
        }
        return bln;
    }

    /**
     * Tries to load and instantiate the named class through the system class loader; any
     * exception, including ClassNotFoundException or a failed instantiation, yields false.
     */
    private static boolean hasXposedClass()
    {
        boolean ret = false;
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Object xposedHelpers = classLoader.loadClass("de.robv.android.xposed.XposedHelpers").newInstance();
            if (xposedHelpers != null) {
                ret = true;
            }
        } catch (Exception localException) {}
        return ret;

    }

    /**
     * Unlike getImei there is no null guard: whatever getSubscriberId returns passes through, and
     * only an exception leaves the empty string.
     */
    public static String getImsi(Context context) {
        String imsi = "";
        try {
            TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            imsi = tm.getSubscriberId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imsi;
    }

    /**
     * Probes two marker paths under external storage and caches the answer in mobileAnJianCache.
     * When the storage path is empty it returns false without caching, so the next call probes
     * again.
     */
    public static boolean hasMobileAnJian() {
        if (mobileAnJianCache != null) {
            return mobileAnJianCache.booleanValue();
        }
        boolean ret = false;
        if (!StringUtils2.isEmpty(externalStorageDir)) {
            String file1 = externalStorageDir + "/MobileAnJian";
            String file2 = externalStorageDir + "/jianbing";

            File file1_f = new File(file1);
            File file2_f = new File(file2);
            if (file1_f.exists() || file2_f.exists()) {
                mobileAnJianCache = Boolean.valueOf(true);
                ret = true;
            } else {
                mobileAnJianCache = Boolean.valueOf(false);
            }
        }
        return ret;
    }

    /**
     * Returns "0" when the property cannot be read.
     */
    public static String getHardware() {
        return getSystemProperty("ro.hardware", "0");
    }

    /**
     * A null manager or null connection info leaves the empty string; otherwise the platform's
     * reported address string is returned as is.
     */
    public static String getMacAddress(Context context) {
        String s = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = (wifiManager == null) ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                s = wifiInfo.getMacAddress();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Returns the last-modified time, in epoch milliseconds, of a hidden directory on external
     * storage, or -99999 when it is absent or the lookup throws. The Calendar round trip hands
     * back the same millisecond value it was given.
     */
    public static long getNgStorageTime(Context context) {
        long result = -99999L;

        try {
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.NGSystemStorage";
            File f = new File(dir);
            if (f.exists()) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(f.lastModified());
                result = cal.getTime().getTime();
            }
        } catch (Exception localException) {}
        return result;
    }

    /**
     * Scans qemuFiles in order and stops at the first path that exists, caching true. Each miss
     * writes false, so a full scan with no hit leaves false cached.
     */
    public static boolean hasQemu()
    {
        if (qemuCache != null) {
            return qemuCache.booleanValue();
        }
        boolean ret = false;
        for (String file : qemuFiles) {
           File file_f = new File(file);
           if (file_f.exists()) {
                qemuCache = Boolean.valueOf(true);
                ret = true;
                break;
            } else {
                qemuCache = Boolean.valueOf(false);
            }
        }

        return ret;
    }


    /**
     * Accepts entries whose whole name is "cpu" plus one digit. Pattern.matches needs the full
     * name to match, so "cpu3" passes while "cpu10" and "cpufreq" are rejected.
     */
    private static class CpuCoreFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            if (Pattern.matches("cpu[0-9]", pathname.getName()))
            {
                return true;

            }
                return false;
        }

    }

    /**
     * Counts matching entries under the sysfs CPU directory once and caches the count. If listing
     * fails, listFiles returns null and files.length throws, so -1 is cached and returned on every
     * later call.
     */
    public static int getCpuCoreCount()
    {
        try
        {
            if (cpuCoreCount != null) {
                return cpuCoreCount.intValue();
            }

            File dir = new File("/sys/devices/system/cpu/");

            File[] files = dir.listFiles(new CpuCoreFilter());

            cpuCoreCount = Integer.valueOf(files.length);

            return cpuCoreCount.intValue();
        } catch (Exception exception) {
                    cpuCoreCount = Integer.valueOf(-1);

                    return cpuCoreCount.intValue();
            }
        }

        /**
         * Estimates boot time as wall-clock now minus milliseconds since boot; for example, now
         * 1,000,000 and elapsed 250,000 gives 750,000. Below API 17 or on error it returns -99999.
         */
        public static long getBootTime(Context context)
        {
            long result = -99999L;

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Calendar bootTimeCalendar = Calendar.getInstance();
                    long passTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                    bootTimeCalendar.setTimeInMillis(passTimeMillis);
                    result = bootTimeCalendar.getTime().getTime();
                }
            } catch (Exception localException) {}
            return result;
        }

        /**
         * Returns only the browser package's last-update time in epoch milliseconds. The phone
         * package lookup still has to succeed, since a NameNotFoundException for either package
         * makes it return -99999.
         */
        public static long getBrowserUpdateTime(Context context)
        {
            long result = -99999L;

            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    PackageManager pm = context.getPackageManager();

                    PackageInfo packageInfo_phone = pm.getPackageInfo("com.android.phone", 4096);


                    long phoneInstallTime = packageInfo_phone.lastUpdateTime;

                    PackageInfo packageInfo_browser = pm.getPackageInfo("com.android.browser", 4096);

                    Calendar cal = Calendar.getInstance();
                    int updateOrder = packageInfo_browser.lastUpdateTime < phoneInstallTime ? -1
                            : packageInfo_browser.lastUpdateTime == phoneInstallTime ? 0 : 1;
                    cal.setTimeInMillis(packageInfo_browser.lastUpdateTime);
                    result = cal.getTime().getTime();
                }
            } catch (Exception localException) {}
            return result;
        }

        /**
         * Returns this app's own last-update time in epoch milliseconds, or -99999 below API 9 or
         * when the lookup throws.
         */
        public static long getAppUpdateTime(Context context)
        {
            long result = -99999L;
            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    PackageManager pm = context.getPackageManager();

                    PackageInfo packageInfo_app = pm.getPackageInfo(context.getPackageName(), 4096);

                    Calendar cal = Calendar.getInstance();

                    cal.setTimeInMillis(packageInfo_app.lastUpdateTime);
                    result = cal.getTime().getTime();
                }
            } catch (Exception localException) {}
            return result;
        }


        /**
         * Builds a "|"-separated summary that starts with the primary ABI and adds each distinct
         * /proc/cpuinfo line containing "model name" or "Hardware". The HashSet drops repeats, so
         * eight identical per-core "model name" lines add one entry. The result always begins with
         * "abi: ", so the emptiness test fails on later calls and the cache is reused.
         */
        public static String getCpuInfo(Context context)
        {
            Set uniqueLines = new HashSet();
            if (StringUtils2.isEmpty(cpuInfo)) {
                // Built only once, then served from the cache.
                StringBuffer sb = new StringBuffer();

                sb.append("abi: ").append(Build.CPU_ABI).append("|");

                File cpuinfo_f = new File("/proc/cpuinfo");
                if (cpuinfo_f.exists()) {
                    // A read failure keeps whatever lines were appended before it, and that
                    // partial string is what gets cached.
                    try {
                        BufferedReader br = new BufferedReader(new FileReader(cpuinfo_f));
                        for (String line; (line = br.readLine()) != null; ) {
                            if (((line.contains("model name")) || (line.contains("Hardware"))) &&
                                    (uniqueLines.add(line))) {
                                sb.append(line + "|");
                            }
                        }

                        br.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                cpuInfo = sb.toString();
            }
            return cpuInfo;
        }

        /**
         * True only on API 17 or later when the secure setting is above zero; a missing setting
         * reads as 0, and any exception yields false.
         */
        public static boolean isAdbEnabled(Context context) {
            boolean result = false;
            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    int adb = Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0);

                    if (adb > 0) {
                        result = true;
                    }
                }
            } catch (Exception localException) {}
            return result;
        }

        /**
         * Same test as isAdbEnabled applied to the accessibility setting, with no API level gate.
         */
        public static boolean isAccessibilityEnabled(Context context) {
            boolean result = false;

            try {
                int adb = Settings.Secure.getInt(context.getContentResolver(), "accessibility_enabled", 0);

                if (adb > 0) {
                    result = true;
                }
            } catch (Exception localException) {}
            return result;
        }

        /**
         * Memoizes the first non-empty result in batteryInfo, so later calls keep returning that
         * first reading even after the battery changes. On API 21 and later it formats two
         * BatteryManager integer properties; for example, 85 and 1200 give "
         * level:85.0|charge:1200", where the double variable adds the ".0". A null manager returns
         * the empty string, and the next call tries again. Below API 21 the fixed marker
         * "LESS_THAN_21" is cached.
         */
        public static String getBatteryInfo(Context context)
        {
            if ((!"".equals(batteryInfo)) && (batteryInfo != null)) {
                return batteryInfo;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BatteryManager batteryManager = (BatteryManager)context.getSystemService(Context.BATTERY_SERVICE);
                if (batteryManager != null) {
                    int charge = batteryManager.getIntProperty(2);

                    double capacity = batteryManager.getIntProperty(4);

                    batteryInfo = (" level:" + capacity + "|" + "charge:" + charge);
                }
            } else {
                batteryInfo = "LESS_THAN_21";
            }

            return batteryInfo;
        }

        /**
         * Returns the SSID as the platform reports it, or the empty string when the manager or
         * connection info is null or the call throws; a null dereference lands in the catch.
         */
        public static String getWifiSsid(Context context)
        {
            String wifiSsid = "";
            try {
                WifiManager localWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
                wifiSsid = localWifiInfo.getSSID();
            } catch (Exception localException) {}
            return wifiSsid;
        }

        /**
         * Same flow as getWifiSsid, applied to the BSSID.
         */
        public static String getWifiBssid(Context context)
        {
            String wifiBssid = "";
            try {
                WifiManager localWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
                wifiBssid = localWifiInfo.getBSSID();
            } catch (Exception localException) {}
            return wifiBssid;
        }

        /**
         * Returns the link speed as a decimal string, or "-1" when any step throws.
         */
        public static String getWifiLinkSpeed(Context context)
        {
            String wifiLinkSpeed = "-1";
            try {
                WifiManager localWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
                wifiLinkSpeed = Integer.toString(localWifiInfo.getLinkSpeed());
            } catch (Exception localException) {}
            return wifiLinkSpeed;
        }

        /**
         * Collapses the platform network type code into a small bucket code. 13 maps to 4. Codes
         * 1, 2, 4, 7 and 11 map to 2. Codes 3, 5, 6, 8, 9, 10, 12, 14 and 15 map to 3. Any other
         * code returns 0, and -2 means the lookup threw.
         */
        public static int getNetworkType2(Context context) {
            try {
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                int currentNetworkId = tm.getNetworkType();
                switch(currentNetworkId) {
                    case 13:
                        return 4;
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return 2;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 14:
                    case 15:
                    case 12:
                        return 3;
                }
                return 0;
            }
            catch (Exception e) {}
            return -2;
        }

}
