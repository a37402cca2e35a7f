package cn.brivovia.modules.im.core;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.im.push.listener.LibraryLoader;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * Loads the IM core native library from the app's own native library folder when
 * System.loadLibrary cannot find it.
 */
public class ImPushService implements LibraryLoader {

    @Override
    public void loadLibrary(String libName) {
        try {
            // For "libimcore.so" the path is nativeLibraryDir + "/libimcore.so".
            String dir = BrivoViaClientApplication.getUpgradedApplication().getApplicationInfo().nativeLibraryDir;
            System.load(dir + "/" + libName);
        } catch (Throwable th) {
            // A failed native load throws UnsatisfiedLinkError; it is logged, never rethrown.
            StatLogger.error(th);
        }
    }
}
