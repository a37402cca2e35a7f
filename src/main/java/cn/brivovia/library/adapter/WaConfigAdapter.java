/*
 * Supplies settings for stats reporting. Ids, server addresses and app names come from string
 * resources, and send intervals from integer resources. Flags, timestamps and device heap are
 * persisted through AppVersionStep's storage. On/off switches come from ConfigGate and
 * DynamicConfig. init does no setup, so getters that read the inherited context need it already
 * set on the base.
 */
package cn.brivovia.library.adapter;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.config.AppContext;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.security.ConfigGate;

import java.util.Map;

import elritia.wk.R;

public final class WaConfigAdapter extends AppContext {

    @Override
    public final boolean init() {
        return true;
    }

    @Override
    public final String getWaId() {
        // Uses the inherited context, unlike the server URL getters, which take the application
        // from BrivoViaClientApplication directly and so work even if context is null.
        return context.getString(R.string.wa_id);
    }

    @Override
    public final String getWaServerUrl() {
        return BrivoViaClientApplication.getUpgradedApplication().getString(R.string.wa_server_url);
    }

    @Override
    public final String getWaServerUrl1() {
        return BrivoViaClientApplication.getUpgradedApplication().getString(R.string.wa_server_url1);
    }

    @Override
    public final String getWaServerUrl2() {
        return BrivoViaClientApplication.getUpgradedApplication().getString(R.string.wa_server_url2);
    }

    @Override
    public final String getServerAppName() {
        return context.getString(R.string.server_app_name);
    }

    @Override
    public final String getServerAppFlag() {
        return context.getString(R.string.server_app_flag);
    }

    @Override
    public final String getUninstallFlag() {
        // Returns null until setUninstallFlag has stored a value under the same key, so both key
        // literals must stay identical.
        return AppVersionStep.getInstance().getStorage().getString("prefs_key_uninstall_flag", null);
    }

    @Override
    public final void setUninstallFlag(String value) {
        AppVersionStep.getInstance().getStorage().putString("prefs_key_uninstall_flag", value);
    }

    @Override
    public final int getSendStatInterval() {
        // The normal and the long interval are separate integer resources, each read fresh on
        // every call.
        return context.getResources().getInteger(R.integer.send_stat_interval);
    }

    @Override
    public final int getSendStatLongInterval() {
        return context.getResources().getInteger(R.integer.send_stat_long_interval);
    }

    @Override
    public final long getLastSentTime() {
        // Defaults to 0 when no send time has been stored; setLastSentTime writes the same key.
        return AppVersionStep.getInstance().getStorage().getLong("pref_stat_last_sent_time", 0L);
    }

    @Override
    public final void setLastSentTime(long value) {
        AppVersionStep.getInstance().getStorage().putLong("pref_stat_last_sent_time", value);
    }

    /**
     * Returns a key name, not a value; callers use it to look the setting up themselves.
     */
    @Override
    public final String getDebuggingKey() {
        return "base_biz_enable_debugging";
    }

    @Override
    public final String getBundleIntentKey() {
        return "bundle_intent";
    }

    @Override
    public final boolean sendStats(Map<String, String> headers) {
        // Hands the header map to ImageLoaderManager.setHeaders and returns its result as the
        // outcome.
        return ImageLoaderManager.getInstance().setHeaders(headers);
    }

    @Override
    public final String getDeviceHeap() {
        // Defaults to an empty string, unlike the uninstall flag, which defaults to null.
        return AppVersionStep.getInstance().getStorage().getString("prefs_device_heap", "");
    }

    @Override
    public final void setDeviceHeap(String value) {
        AppVersionStep.getInstance().getStorage().putString("prefs_device_heap", value);
    }

    @Override
    public final int getAccountSource() {
        // Derived from AccountManagerProvider's version code, the same value
        // WebViewAdapter.getVersionCode returns.
        return AccountManagerProvider.getInstance().getVersionCode();
    }

    @Override
    public final boolean isStatEnabled() {
        return ConfigGate.getInstance().isEnabled();
    }

    @Override
    public final boolean isHttpsEnabled() {
        // Read from dynamic config on every call, so a changed switch takes effect on the next
        // check.
        return DynamicConfig.getInstance().getBoolean("switch_enable_wa_https");
    }

    @Override
    public final String getNativeWaLog() {
        return DynamicConfig.getInstance().getString("native_wa_log");
    }
}
