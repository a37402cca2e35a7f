/*
 * Decides when to ask the server for a new skin and sends that request. Its storage holds the last
 * request time, a check count and the last result. checkSkinUpdate reads these to skip checks,
 * both callbacks write the result through saveLastRequestResult, and SkinDownloadCallback sets
 * skinInfo after a verified download to skinPath.
 */
package cn.brivovia.gamemanager.skin;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.skin.pojo.SkinInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.net.model.paging.PagingParams;
import cn.brivovia.library.network.net.model.paging.PagingRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DateTimeUtil;

import java.util.Date;

public class SkinManager {
    private static SkinManager instance;
    public SkinInfo skinInfo;
    /**
     * This is computed when the singleton is built, so the application must be available by the
     * first getInstance call.
     */
    public String skinPath = (BrivoViaClientApplication.getUpgradedApplication().getFilesDir().getAbsolutePath() + "/skin.apk");

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    /**
     * A check is due when a day or more, by DateTimeUtil.daysBetween, has passed since the last
     * request, and with no stored time the default 0 makes it due. Being due also resets the check
     * count to 0, and any storage error counts as not due.
     */
    private boolean isCheckDue() {
        boolean due = false;
        try {
            long lastRequestTime = AppVersionStep.getInstance().getStorage().getLong("prefs_last_request_skin_time", 0L);
            if (DateTimeUtil.daysBetween(new Date(lastRequestTime), new Date()) >= 1L) {
                due = true;
            }
            if (due) {
                AppVersionStep.getInstance().getStorage().putInt("prefs_key_skin_check_count", 0);
            }
        } catch (Exception e) {
            StatLogger.error(e);
            due = false;
        }
        return due;
    }

    public static void saveLastRequestResult(boolean success) {
        AppVersionStep.getInstance().getStorage().putBoolean("prefs_last_request_skin_result", success);
    }

    public final void checkSkinUpdate(boolean force) {
        StatLogger.debug("StyleKit### checkSkinUpdate:" + force);
        // Example: with the network up, the last check 3 hours ago a success, no stat upgrade and
        // a count of 2, the first skip clause holds and nothing is sent. isCheckDue runs before
        // the count test, so a day later the count is reset and then read as 0. With no network
        // isCheckDue is never called.
        try {
            // Skip when the last check succeeded recently, or after too many checks; a forced check always runs
            if (NetworkStateMonitor.isNetworkAvailable()
                    && !(!isCheckDue()
                    && AppVersionStep.getInstance().getStorage().getBoolean("prefs_last_request_skin_result", false)
                    && !AppVersionStep.getInstance().getStorage().getBoolean("pref_key_has_stat_upgrade", false)
                    || AppVersionStep.getInstance().getStorage().getInt("prefs_key_skin_check_count", 0) > 8)
                    || force) {
                StatLogger.debug("StyleKit### sendCheckSkinUpdateRequest");
                PagingParams.Builder builder = new PagingParams.Builder();
                PagingParams.ParamsBuilder paramsBuilder = PagingParams.builder();
                Context context = BrivoViaClientApplication.getUpgradedApplication();
                String path = this.skinPath;
                // The archive's versionCode is sent as themeVersionCode, or 0 when no readable
                // archive is at skinPath.
                PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(path, 1);
                PagingParams.Builder hostBuilder = builder.setParams(paramsBuilder.put("themeVersionCode",
                        packageArchiveInfo != null ? packageArchiveInfo.versionCode : 0).toJson()).setHost(1);
                hostBuilder.params.apiHost = 1;
                PagingParams params = hostBuilder.setResultClass(SkinInfo.class).setRequestPath("/api/layout.theme.get").build();
                PagingRequest pagingRequest = new PagingRequest(params);
                pagingRequest.requestWithBundleCallback(new SkinCheckCallback(this));
                // Time and count are written whatever the request's outcome, so the count tracks
                // requests sent. The ninth send makes it 9, which blocks unforced checks until
                // isCheckDue resets it.
                AppVersionStep.getInstance().getStorage().putLong("prefs_last_request_skin_time", System.currentTimeMillis());
                int count = AppVersionStep.getInstance().getStorage().getInt("prefs_key_skin_check_count", 0) + 1;
                AppVersionStep.getInstance().getStorage().putInt("prefs_key_skin_check_count", count);
            }
        } catch (Exception e) {
            StatLogger.warn(e);
        }
    }
}
