/*
 * Supplies host-app hooks by overriding AppConfig. Device identifiers are kept in the storage
 * returned by AppVersionStep, under the keys "pref_uuid" and "pref_ngdid". Native libraries load
 * from a backup directory, cache entries go to CacheManager, relative-time labels come from
 * Android string resources, and DNS lookups go through UcDnsHelper. requestNgdid starts an
 * NgdidRequest whose outcome is handled by NgdidRequestListener, which receives this adapter and
 * the start time.
 */
package cn.brivovia.library.adapter;

import android.text.TextUtils;

import cn.brivovia.gamemanager.download.DownloadStat;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.config.AppConfig;
import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.network.net.dns.UcDnsHelper;
import cn.brivovia.library.ngdid.NgdidManager;
import cn.brivovia.library.ngdid.NgdidRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.SoLoadStat;
import cn.brivovia.gamemanager.business.common.storage.cache.CacheManager;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.SoLibFixer;

import java.io.File;
import java.io.FileOutputStream;

import elritia.wk.R;

public final class DeviceIdAdapter extends AppConfig {
    @Override
    public final boolean isEnabled() {
        // Always reports disabled, whatever the configuration.
        return false;
    }

    @Override
    public final String getUuid() {
        return AppVersionStep.getInstance().getStorage().getString("pref_uuid", null);
    }

    @Override
    public final void setUuid(String str) {
        // A null or empty id skips the file write, but it is still stored in preferences below.
        if (!TextUtils.isEmpty(str)) {
            AppContext.getInstance();
            // Builds a directory path such as "/data/data/<package>/stat/". The trailing slash
            // lets the file name be appended directly when the stream is opened.
            String format = String.format("/data/data/%s/stat/", AppContext.getContext().getPackageName());
            File file = new File(format);
            if (!file.exists()) {
                try {
                    // The boolean result is not checked. If the directory still doesn't exist,
                    // opening the stream fails and is logged instead.
                    file.mkdir();
                } catch (Exception e) {
                    StatLogger.error(e);
                }
            }
            FileOutputStream fileOutputStream = null;
            try {
                // Overwrites stat_id.dat on every call, writing the id's bytes in the platform
                // default charset.
                fileOutputStream = new FileOutputStream(format + "stat_id.dat");
                fileOutputStream.write(str.getBytes());
                fileOutputStream.flush();
            } catch (Exception e) {
                StatLogger.error(e);
            } finally {
                // Closing in finally releases the stream even when the write throws.
                if (fileOutputStream != null) {
                    FileUtils2.close(fileOutputStream);
                }
            }
        }
        AppVersionStep.getInstance().getStorage().putString("pref_uuid", str);
    }

    @Override
    public final String getNgdid() {
        return AppVersionStep.getInstance().getStorage().getString("pref_ngdid", null);
    }

    @Override
    public final void setNgdid(String str) {
        AppVersionStep.getInstance().getStorage().putString("pref_ngdid", str);
    }

    @Override
    public final void loadLibrary(String str) {
        try {
            // For "foo" this loads backupLibDir + "/lib/armeabi/libfoo.so". Throwable is caught
            // because a load failure raises UnsatisfiedLinkError, which is an Error.
            System.load(String.format(SoLibFixer.backupLibDir + "/lib/armeabi/lib%s.so", new Object[]{str}));
        } catch (Throwable th) {
            StatLogger.error(th);
            try {
                // Guarded separately so a failure while reporting cannot escape loadLibrary.
                SoLoadStat.onLoadFailed("lib" + str + ".so");
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void requestNgdid(NgdidManager.NgdidResultListener ngdidResultListener) {
        // Taken before the request starts, so the listener's Duration covers the whole round trip.
        long currentTimeMillis = System.currentTimeMillis();
        new NgdidRequest().execute(new NgdidRequestListener(this, ngdidResultListener, currentTimeMillis));
    }

    @Override
    public final String getCache(String str) {
        return CacheManager.getInstance().getValue(str);
    }

    @Override
    public final void setCache(String str, String str2) {
        CacheManager.getInstance().put(str, str2, 86400);
    }

    @Override
    public final void onUnzipFailed(String str, long j, int i, long j2) {
        // Reports every unzip failure with the fixed reason "no space".
        DownloadStat.reportUnzip(str, j, i, j2, 0, 0L, -1, "no space", null);
    }

    @Override
    public final String getRecentlyText() {
        return this.context.getString(R.string.recently);
    }

    @Override
    public final String getYesterdayText() {
        return this.context.getString(R.string.yesterday);
    }

    @Override
    public final String getDayBeforeYesterdayText() {
        return this.context.getString(R.string.the_day_before_yesterday);
    }

    @Override
    public final String getMinutesAgoText(int i) {
        return this.context.getString(R.string.n_minutes_ago, Integer.valueOf(i));
    }

    @Override
    public final String getHoursAgoText(int i) {
        return this.context.getString(R.string.n_hours_ago, Integer.valueOf(i));
    }

    @Override
    public final String getCachedIp(String str) {
        return UcDnsHelper.getCachedIp(str);
    }

    @Override
    public final String resolveIp(String str) {
        return UcDnsHelper.resolveIp(str);
    }
}
