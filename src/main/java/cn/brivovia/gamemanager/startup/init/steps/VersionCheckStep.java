/*
 * Keeps version records in the shared store in the main process. It clears the cache database
 * after an upgrade from below 180, and sets StartupTimings.first when the stored version code
 * differs from the installed one. When the build string changes, it saves the new build and clears
 * pref_has_new_version. It then records the upgrade through AppUtil. A repeat run with the same
 * version and build changes nothing, and the background process cancels SoLibFixer alarms.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;
import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.library.storage.cache.CacheStore;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.LogTags;
import cn.brivovia.library.util.SoLibFixer;

import elritia.wk.R;

/**
 * 1.升级后清楚缓存（相同版本幂等）
 * 2.更新版本号
 * 
 * 
 */
public class VersionCheckStep extends InitStep {

    private static volatile VersionCheckStep instance = null;

    public static VersionCheckStep getInstance() {
        if (null == instance) {
            synchronized (VersionCheckStep.class) {
                if (null == instance) {
                    instance = new VersionCheckStep();
                }
            }
        }
        return instance;
    }

    @Override
    protected final void handleCommon(Context context) {
    }

    @Override
    protected final void handleMainProcess(Context context) {
        DensityUtil.init();

        KeyValueStore baseStorage = AppVersionStep.getInstance().getStorage();
        // 判断版本号变更
        int currentVersionCode = baseStorage.getInt("prefs_key_cur_version_code", -1);

        // 版本号小于180的旧版本升级之后，需要清除数据库缓存
        if (currentVersionCode != -1 && currentVersionCode < 180) {
            DbManager.get(CacheStore.class).clear();
        }

        boolean firstInstall;

        // 取出当前应用的Version Code，如果是第一次的版本升级，那肯定当前版本号与库里保存的版本号不一致
        int lastVersionCode = AppUtils.getVersionCode(context);

        // 是否版本变更
        if (currentVersionCode == -1
                || currentVersionCode != lastVersionCode) {
            if (LogTags.isTagEnabled(LogTags.shortCutTag)) {
                Log.i(LogTags.shortCutTag, "version code 变更为 " + lastVersionCode);
                if (currentVersionCode == -1) {
                    Log.i(LogTags.shortCutTag, "当前是全新安装");
                } else {
                    Log.i(LogTags.shortCutTag, "当前是覆盖安装 ");
                }
            }
            firstInstall = true;
            baseStorage.putInt("prefs_key_cur_version_code", lastVersionCode);
        } else {
            firstInstall = false;
        }

        StartupTimings.getInstance().first = firstInstall;

        // 判断 build-number 变更
        String buildNumber = context.getString(R.string.build);
        String lastBuildNumber = baseStorage.getString("prefs_key_build_series_number", null);
        // A null value, meaning nothing saved yet, counts as a change. So does any different build
        // string; that build is saved and the new-version flag is reset to false.
        if (lastBuildNumber == null || !lastBuildNumber.equals(buildNumber)) {
            if (LogTags.isTagEnabled(LogTags.shortCutTag)) {
                Log.i(LogTags.shortCutTag, "build 号 变更为 " + buildNumber);
            }

            baseStorage.putString("prefs_key_build_series_number", buildNumber);
            baseStorage.putBoolean("pref_has_new_version", false);
        }

        // A failure here is only logged as a warning, and the step still completes.
        try {
            AppUtil.recordVersionUpgrade();
        } catch (Exception e) {
            StatLogger.warn(e);
        }
    }

    @Override
    protected final void handleBackProcess(Context context) {
        SoLibFixer.cancelAlarms(BrivoViaClientApplication.getUpgradedApplication());
    }
}
