/*
 * Deletes entries in the app's images directory that have not been accessed for three days,
 * reading access times through NativeUtil. Any exception is logged rather than thrown.
 */
package cn.brivovia.library.util;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;

import java.io.File;

final class CacheCleanTask extends BaseTask {
	CacheCleanTask(ThreadType threadType, ThreadPriority callback) {
		super(threadType, callback);
	}

	@Override
	public final void run() {
		try {
			long currentTime = System.currentTimeMillis() / 1000;
			File f = AppUtil.getImagesDir(BrivoViaClientApplication.getUpgradedApplication());
			String path = f.getAbsolutePath();
			String[] children = f.list();
			if (children!=null) {
				for (int i = 0; i < children.length; i++) {
					long lastAccessTime = NativeUtil.lastAccessTime(path + "/" + children[i]);
					// Times are compared in seconds, so the cutoff is 259200 seconds. For example,
					// an entry last accessed at 1000 is removed once the current time passes
					// 260200.
					if (lastAccessTime + 3 * 24 * 60 * 60 < currentTime) {
						new File(f, children[i]).delete();
					}
				}
			}
		} catch (Exception e) {
			StatLogger.logError(e);
		}
	}
}
