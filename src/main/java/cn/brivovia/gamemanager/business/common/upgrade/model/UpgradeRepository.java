/*
 * Wraps the upgrade server request and the stored upgrade preferences. checkNewVersion builds the
 * request inside a TaskRunner task from the installed package info and channel, then filters the
 * reply by dynamicLoad. The other methods read or write the prefs and remote config that decide
 * whether to check and what to show. markUpgradeRejected writes the timestamp that isCheckDue
 * reads.
 */
package cn.brivovia.gamemanager.business.common.upgrade.model;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.ChannelHelper;

import com.norrirel.afu.core.util.UpgradeCleaner;

public class UpgradeRepository {

    public void checkNewVersion(final Context context, final String bizType, final boolean dynamicLoad, final DataCallback<ClientUpgradeResult> callback) {
        NgLog.d("checkNewVersion dynamicLoad=" + dynamicLoad + " bizType=" + bizType);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                PackageInfo packageInfo = AppUtil.getPackageInfo2(context);
                // Without package info no request is made; the callback gets failure code -1 with
                // an internal-error message.
                if (packageInfo == null) {
                    callback.onFailure("-1", "内部错误，请重试");
                    return;
                }
                final String[] chs = {""};

                final String vc = String.valueOf(packageInfo.versionCode);
                // vn is only logged. The request carries the version code, channel, baseline and
                // bizType, but not the version name.
                final String vn = packageInfo.versionName;
                final String baseline = UpgradeCleaner.getBaseline(packageInfo);

                chs[0] = ChannelHelper.getApkChannel(context);
                    NgLog.d("checkNewVersion ch=" + chs[0] + " vc=" + vc + " vn=" + vn + " baseline=" + baseline + " bizType=" + bizType);

                NGRequest.create()
                        .setHost(NGHost.SYSTEM_SERVICE)
                        .put("apkChannel", chs[0])
                        .put("versionCode", vc)
                        .put("afuBaseline", baseline)
                        .put("bizType", bizType)
                        .setApiName("api/client.basic.upgrade")
                        .execute(new DataCallback<ClientUpgradeResult>() {
                            @Override
                            public void onSuccess(ClientUpgradeResult data) {
                                NgLog.d("checkNewVersion result=" + data);

                                // A reply whose dynamicLoad differs from the requested mode is
                                // reported as success with null, the same as no new version. A
                                // caller asking with dynamicLoad true therefore never receives a
                                // result marked false, and the reverse also holds.
                                ClientUpgradeResult result = null;
                                if (data == null) {
                                    result = null;
                                } else if (data.dynamicLoad == dynamicLoad) {
                                    result = data;
                                } else {
                                    // dynamicLoad 不匹配，返回 null，表示没有新版本
                                    result = null;
                                }
                                callback.onSuccess(result);
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                // Server failures pass through unchanged, so callers see the
                                // network layer's own error code and message.
                                callback.onFailure(errorCode, errorMessage);
                            }
                        });
            }
        });
    }

    public boolean isAutoCheckEnabled() {
        // Defaults to true when the key was never written.
        return GlobalContext.getInstance().getStorage().getBoolean("auto_check_new_version", true);
    }

    public boolean isCheckDue() {
        final long oneDayInMills = 1000 * 60 * 60 * 24;
        SettingsStore settingsStore = SettingsStore.getInstance();
        // The interval is remote config in days and defaults to 2, which gives 2 * 86,400,000 =
        // 172,800,000 ms.
        final long durationDays = settingsStore.get("flex_upgrade_check_duration", 2) * oneDayInMills;

        PrefStore prefStore = GlobalContext.getInstance().getStorage();
        final long lastCheckTimeInMills = prefStore.getLong("pref_last_reject_upgrade_timestamp", 0L);

        // A stored 0 means no rejection was recorded, so a check is due at once. Otherwise, with
        // the default 2 days, a rejection at time T makes a check due only after T + 172,800,000
        // ms.
        return lastCheckTimeInMills == 0 || (lastCheckTimeInMills + durationDays < System.currentTimeMillis());
    }

    public void markUpgradeRejected() {
        PrefStore pref = GlobalContext.getInstance().getStorage();
        pref.putLong("pref_last_reject_upgrade_timestamp", System.currentTimeMillis());
        // The check timestamp is written alongside, but isCheckDue reads only the rejection
        // timestamp.
        pref.putLong("pref_last_check_version_timestamp", System.currentTimeMillis());
    }

    public void saveVersionState(ClientUpgradeResult upgradeResult, int oldVersionCode) {
        PrefStore prefStore = GlobalContext.getInstance().getStorage();
        if (upgradeResult != null) {
            prefStore.putInt("pref_old_version", oldVersionCode);
            prefStore.putBoolean("pref_has_new_version", true);
        } else {
            // A null result clears only the flag and leaves any earlier stored old version code in
            // place.
            prefStore.putBoolean("pref_has_new_version", false);
        }
    }

    public String getToastTitle() {
        SettingsStore settingsStore = SettingsStore.getInstance();
        // The title, the message and isStUpgradeEnabled fall back to an empty string or false when
        // the config key is absent.
        return settingsStore.get("flex_ver_toast_title", "");
    }

    public String getToastMessage() {
        SettingsStore settingsStore = SettingsStore.getInstance();
        return settingsStore.get("flex_ver_toast_msg", "");
    }

    public boolean isStUpgradeEnabled() {
        SettingsStore settingsStore = SettingsStore.getInstance();
        return settingsStore.get("flex_ver_st_upgrade", false);
    }
}
