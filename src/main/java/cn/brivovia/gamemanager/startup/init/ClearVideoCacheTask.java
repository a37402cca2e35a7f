package cn.brivovia.gamemanager.startup.init;

import android.content.Context;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.gamemanager.business.common.videoplayer.cache.NGVideoCacheManager;

/**
 * Init task that deletes expired files from the app's video cache directory; it does nothing when
 * the directory does not exist.
 */
final class ClearVideoCacheTask implements InitTask {
    final DelayInitFlow host;

    ClearVideoCacheTask(DelayInitFlow host) {
        this.host = host;
    }

    @Override
    public final void execute() {
        final NGVideoCacheManager manager = NGVideoCacheManager.INSTANCE;
        final Context context = BrivoViaClientApplication.getUpgradedApplication();

        // The cache manager deletes, under its own lock, the files of <cacheDir>/video_cache older
        // than one day (86400000 ms), so this cleanup never overlaps the proxy creating the
        // directory.
        manager.deleteCache(context);
    }
}
