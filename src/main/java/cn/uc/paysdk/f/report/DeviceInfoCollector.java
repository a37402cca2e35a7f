/*
 * Builds the JSON device report as a set of nested sections: device, sim, locale config, app and
 * sdk. buildReport calls each protected builder once and puts its object under a fixed key. Each
 * builder has its own try block, so an exception stops the rest of that section only. Fields put
 * before the failure stay, and the other sections are unaffected. Values come from the passed
 * DeviceInfo, from android.os.Build, and from utility classes that read SdkGlobals.appContext, so
 * that context must be set before a report is built.
 */
package cn.uc.paysdk.f.report;

import android.os.Build;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.common.ServiceMemory;
import cn.uc.paysdk.common.utils.CountryCodes;
import cn.uc.paysdk.common.utils.NativeApi;
import cn.uc.paysdk.common.utils.PackageUtils;
import cn.uc.paysdk.common.utils.StorageUtils;
import cn.uc.paysdk.log.LogContext.DeviceInfo;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 收集设备信息
 */
public class DeviceInfoCollector {

    /**
     * Report format version, written into the top-level object as a string.
     */
    public static final int VERSION = 1;

    public JSONObject buildReport(DeviceInfo info) {
        JSONObject report = new JSONObject();
        // An exception here ends the report early, leaving only the sections already added.
        try {
            // version
            report.put("", String.valueOf(VERSION));
            //device:device info
            report.put("device", buildDeviceInfo(info));
            //sim卡相关信息
            report.put("sim", buildSimInfo(info));
            //config：语言和时区
            report.put("config", buildLocaleInfo(info));
            //app:game sdk info
            report.put("app", buildAppInfo(info));
            //sdk:shell sdk info
            report.put("sdk", buildSdkInfo(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return report;

    }

    /**
     * Mixes values cached in DeviceInfo (platform, IMEI, MAC, utdid) with values read live from
     * Build and from the screen and storage helpers.
     */
    protected JSONObject buildDeviceInfo(DeviceInfo info) {
        JSONObject output = new JSONObject();
        try {
            output.put("", info.getPlatform());
            //osver: os版本
            output.put("osver", info.getOsVersion());
            //api:api level
            output.put("api", Build.VERSION.SDK_INT + "");
            //screen：屏幕分辩率
            output.put("screen", cn.uc.paysdk.common.utils.DeviceInfo.getScreenSize(SdkGlobals.appContext));
            //ram:总内存
            output.put("ram", StorageUtils.getMemTotalText());
            //inmem::内部存储
            output.put("inmem", StorageUtils.formatSize(StorageUtils.getInternalAvailableSize(SdkGlobals.appContext)));
            //exmem::sd卡存储
            output.put("exmem", StorageUtils.formatSize(StorageUtils.getExternalFilesAvailableSize(SdkGlobals.appContext)));
            //model
            output.put("model", Build.MODEL);
            // manufacturer	设备制造商
            output.put("manufacturer", Build.MANUFACTURER);
            output.put("product", Build.PRODUCT);
            output.put("device", Build.DEVICE);
            output.put("imei", info.getImei());
            output.put("mac", info.getMacAddress());
            output.put("display", Build.DISPLAY);
            output.put("brand", Build.BRAND);
            output.put("", Build.CPU_ABI);
            output.put("", Build.CPU_ABI2);
            output.put("utdid", info.getUtdid());
            // Density and OpenGL ES version are also turned into strings before they are stored.
            output.put("dpi", cn.uc.paysdk.common.utils.DeviceInfo.getScreenDensity(SdkGlobals.appContext) + "");
            output.put("opengl", cn.uc.paysdk.common.utils.DeviceInfo.getOpenGlEsVersion(SdkGlobals.appContext) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Holds phone number, IMSI, ICCID and operator code from DeviceInfo, plus a country looked up
     * from the operator code.
     */
    protected JSONObject buildSimInfo(DeviceInfo info) {
        JSONObject output = new JSONObject();
        try {
            //phone-号码
            output.put("phone", info.getPhoneNumber());
            //imsi
            output.put("imsi", info.getImsi());
            //iccid
            output.put("iccid", info.getIccid());
            //运营商信息
            output.put("simoper", info.getSimOperator());
            //取运营商代码的前三位（mcc）作为手机卡归属国家
            if (info.getSimOperator().length() >= 3) {
                // A prefix that is not numeric throws NumberFormatException. The catch below then
                // leaves country out while keeping the earlier fields. A null operator throws at
                // the length check in the same way.
                output.put("country", CountryCodes.countries.get(Integer.valueOf(info.getSimOperator().substring(0, 3)).intValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Uses the JVM default locale and time zone, not values from DeviceInfo. The time zone is the
     * short, non-daylight display name.
     */
    protected JSONObject buildLocaleInfo(DeviceInfo info) {
        JSONObject output = new JSONObject();
        try {
            //语言
            output.put("language", Locale.getDefault().getDisplayLanguage());
            //国家
            output.put("country", Locale.getDefault().getCountry());
            //时区：
            output.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;

    }

    protected JSONObject buildAppInfo(DeviceInfo info) {
        JSONObject output = new JSONObject();
        try {
            //游戏名称
            output.put("", info.getAppName());
            // sdk 接入版本名
            output.put("", info.getAppVersion());
            //游戏id
            output.put("gameid", info.getGameId());
            //gamesdkver : game sdk 完整版本号
            output.put("gamesdkver", info.getGameSdkVersion());
            //pkgname: 应用程序包名
            String packageName = PackageUtils.getPackageName(info.getContext());
            output.put("pkgname", packageName);
            //接入的应用程序包版本名称
            output.put("", PackageUtils.getVersionName(info.getContext(), packageName));
            //chid 渠道id
            output.put("chid", info.getChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;

    }

    /**
     * Adds the shell version (a fixed string), the game SDK version, the native library version,
     * and two timestamps read from ServiceMemory.
     */
    protected JSONObject buildSdkInfo(DeviceInfo info) {
        JSONObject output = new JSONObject();
        try {
            //shell sdk 版本号
            output.put("shell", "6.0.5.2-SNAPSHOT");
            //game sdk 版本号
            output.put("sdkver", SdkGlobals.sdkVersion);
            //sover	so 版本
            output.put("sover", NativeApi.getVersion());

            // 首次使用时间与在线更新时间
            output.put("first_used_t", ServiceMemory.getValue(SdkGlobals.appContext, "firstTimeUsed"));
            // Both timestamps are read back from ServiceMemory under the keys firstTimeUsed and
            // onlineUpdateTime, so whatever writes those keys decides their format.
            output.put("upgrade_t", ServiceMemory.getValue(SdkGlobals.appContext, "onlineUpdateTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;

    }

}
