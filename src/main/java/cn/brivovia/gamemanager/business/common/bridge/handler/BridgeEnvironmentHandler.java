/*
 * Answers getEnv calls with one device, app or network value, chosen by the args' key field. Every
 * known key yields a string, with numbers converted through String.valueOf. An unknown key or
 * missing args yields null.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.KeyboardUtil;

import com.alibaba.fastjson.JSONObject;
import com.uc.webview.export.WebView;

@BridgeHandler.BridgeMethods(
        names = "getEnv"
)
public class BridgeEnvironmentHandler extends BridgeHandlerBase {

    public static final String KEY_PARAM = "key";

    @Override
    public Object handle(@NonNull BridgeHost bridgeHost, String methodName, JSONObject paramsObj) {
        if (paramsObj == null) {
            return null;
        }

        final Context context = bridgeHost.getContext();
        String key = paramsObj.getString("key");

        // Keys are matched exactly and are case-sensitive. "utdid" and "ut" return the same id,
        // and each width or height pair returns the same screen measurement.
        String ret = null;
        if ("utdid".equals(key)) {
            ret = DeviceIdCache.getUtDeviceId(context);
        } else if ("model".equals(key)) {
            ret = Build.MODEL;
        } else if ("imei".equals(key)) {
            ret = KeyboardUtil.getImei(context);
        } else if ("imsi".equals(key)) {
            ret = KeyboardUtil.getImsi(context);
        } else if ("mac".equals(key)) {
            ret = KeyboardUtil.getMacAddress(context);
        } else if ("network".equals(key)) {
            ret = NetworkStateManager.getNetworkState().getName();
        } else if ("apk_version".equals(key)) {
            // The app version, version code and build id are fixed literals here and are not read
            // from the package at run time.
            ret = "7.1.11.0";
        } else if ("version_code".equals(key)) {
            ret = String.valueOf(2310);
        } else if ("system_version".equals(key)) {
            ret = Build.VERSION.RELEASE;
        } else if ("webview_width".equals(key) || "webview_real_width".equals(key)) {
            ret = String.valueOf(KeyboardUtil.getScreenWidth());
        } else if ("webview_height".equals(key) || "webview_real_height".equals(key)) {
            ret = String.valueOf(KeyboardUtil.getScreenHeight());
        } else if ("density".equals(key)) {
            ret = String.valueOf(KeyboardUtil.getDensity());
        } else if ("ram_total".equals(key)) {
            ret = String.valueOf(FileUtils2.getTotalMemory());
        } else if ("ch".equals(key)) {
            ret = ChannelHelper.getChannelId(context);
        } else if ("storage_external".equals(key)) {
            // The three storage keys map to three different FileUtils2 helpers: external, data and
            // overall available space.
            ret = String.valueOf(FileUtils2.getExternalAvailableKb());
        } else if ("storage_internal".equals(key)) {
            ret = String.valueOf(FileUtils2.getDataAvailableKb());
        } else if ("storage_total".equals(key)) {
            ret = String.valueOf(FileUtils2.getAvailableSpaceKb());
        } else if ("build".equals(key)) {
            ret = "200710032208";
        } else if ("ut".equals(key)) {
            ret = DeviceIdCache.getUtDeviceId(context);
        } else if ("is_uccore".equals(key)) {
            // Gives the string "true" for any core type other than 2, and "false" otherwise.
            ret = String.valueOf(WebView.getCoreType() != 2);
        } else if ("is_wifi".equals(key)) {
            ret = String.valueOf(NetworkStateManager.getNetworkState().isWifi());
        } else if ("status_bar_height".equals(key)) {
            ret = String.valueOf(KeyboardUtil.getStatusBarHeight());
        }
        return ret;
    }
}
