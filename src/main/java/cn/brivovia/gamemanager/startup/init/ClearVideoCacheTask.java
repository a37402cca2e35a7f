package cn.brivovia.gamemanager.startup.init;

import android.content.Context;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.library.uilib.generic.video.VideoCacheManager;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;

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
        final VideoCacheManager manager = VideoCacheManager.INSTANCE;
        final Context context = BrivoViaClientApplication.getUpgradedApplication();

        // Holding the cache manager's lock keeps this cleanup from running at the same moment as
        // other code that synchronizes on that lock.
        synchronized (manager.lock) {
            String videoCacheStr = context.getApplicationContext().getCacheDir() + File.separator + "video_cache";
            File videoCacheDir = new File(videoCacheStr);
            if (videoCacheDir.exists()) {
                // 86400000 ms is 24 hours, so only files older than one day are removed.
                FileUtils2.deleteExpiredFiles(videoCacheDir, false, 86400000L);
            }
        }
    }
}
