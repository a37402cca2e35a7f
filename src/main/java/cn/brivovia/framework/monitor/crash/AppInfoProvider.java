/*
 * Gathers device and installed-package facts into string maps and produces two labelled text
 * sections (a process diagnostics snapshot and the task record list) that CrashReporter's callback
 * appends to crash reports. All methods are static and keep no state, so each call reads fresh
 * values from Build, the system services or the package manager. Failures while reading optional
 * data are swallowed or logged, so callers get a partial result rather than an exception. The
 * exception is getPackageInfo, which returns null when the package info cannot be read.
 */
package cn.brivovia.framework.monitor.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.brivovia.library.stat.ProcessDiagnostics;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.PackageHelper;

import java.io.File;
import java.util.HashMap;

public final class AppInfoProvider {

    /**
     * 设备信息包括：<br>
     * <pre>
     * 1. UUID
     * 2. Model
     * 3. OS Version
     * 4. SDK Version
     * 5. Device Name
     * 6. Product Name
     * 7. Display
     * 8. Brand
     * 9. IMEI
     * 10. Screen Resolution
     * </pre>
     * @return 设备信息
     */
    public static HashMap<String, String> getDeviceInfo(Context aContext) {
        HashMap<String, String> mapDevice = new HashMap<String, String>();
        String uuid = null;
        // Any failure of getUuid leaves uuid null, and the UUID key is then left out of the map
        // rather than stored empty.
        try {
            uuid = AppUtil.getUuid();
        } catch (Throwable e) {
        }
        if (!TextUtils.isEmpty(uuid)) {
            mapDevice.put("UUID", uuid);
        }
        mapDevice.put("Model", Build.MODEL);
        mapDevice.put("OS Version", Build.VERSION.RELEASE);
        mapDevice.put("SDK Version", Build.VERSION.SDK);
        mapDevice.put("Device Name", Build.DEVICE);
        mapDevice.put("Product Name", Build.PRODUCT);
        mapDevice.put("Display", Build.DISPLAY);
        mapDevice.put("Brand", Build.BRAND);
        mapDevice.put("IMEI", AppUtil.getDeviceId4(aContext));

        // A missing window service or display drops only the Screen Resolution entry; the other
        // keys are already in the map and the error is logged.
        try {
            WindowManager wm = (WindowManager) aContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                int width, height;
                // Display.getSize does not exist below HONEYCOMB_MR2, so the older width and
                // height getters are used there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                    width = display.getWidth();  // deprecated
                    height = display.getHeight();  // deprecated
                } else {
                    Point size = new Point();
                    display.getSize(size);
                    width = size.x;
                    height = size.y;
                }

                // For example, a 1080 by 1920 display is stored as "1080x1920".
                mapDevice.put("Screen Resolution", String.format("%dx%d", width, height));
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return mapDevice;
    }

    /**
     * 客户端信息包括：<br>
     * <pre>
     * 1. Pkg Name
     * 2. Version Code
     * 3. Channel ID
     * 4. First Install Time (2.3以上)
     * 5. Last Update Time
     * </pre>
     * @return 客户端信息
     */
    public static HashMap<String, String> getPackageInfo(Context aContext) {
        PackageInfo pi = PackageHelper.getSelfPackageInfo(aContext, 0);
        // Callers must handle a null map when the app's own package info is unavailable.
        if (pi == null) {
            return null;
        }
        HashMap<String, String> mapPackage = new HashMap<String, String>();
        mapPackage.put("Pkg Name", pi.packageName);
        mapPackage.put("Version Code", String.valueOf(pi.versionCode));
        String chId = AppUtil.getChannelId(aContext);
        mapPackage.put("Channel ID: ", chId);
        // firstInstallTime and lastUpdateTime exist from GINGERBREAD on; below that only Last
        // Update Time is filled, taken from the APK file's modification time. Both are epoch
        // milliseconds written as decimal strings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            mapPackage.put("First Install Time", String.valueOf(pi.firstInstallTime));
            mapPackage.put("Last Update Time", String.valueOf(pi.lastUpdateTime));
        } else {
            File apkFile = new File(pi.applicationInfo.sourceDir);
            mapPackage.put("Last Update Time", String.valueOf(apkFile.lastModified()));
        }
        return mapPackage;
    }

    public static String getSnapshot() {
        StringBuilder logsBuilder = new StringBuilder();

        try {
            // The header is appended before the call that can fail, so on an exception the result
            // is just the header line.
            logsBuilder.append("==== snapshot ====\n");
            logsBuilder.append(ProcessDiagnostics.getDiagnosticInfo());
        } catch (Exception e) {
            Log.e("AppInfoProvider", e.toString());
        }

        return logsBuilder.toString();
    }

    public static String getTaskRecord() {
        StringBuilder logsBuilder = new StringBuilder();

        try {
            logsBuilder.append("==== TaskRecord ====\n");
            // Reads the records from TaskRecordMonitor's shared holder instance; the same
            // header-first pattern applies.
            logsBuilder.append(TaskRecordMonitor.InstanceHolder.instance.getRecords());
        } catch (Exception e) {
            Log.e("AppInfoProvider", e.toString());
        }

        return logsBuilder.toString();
    }
}
