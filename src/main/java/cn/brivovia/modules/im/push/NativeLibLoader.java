/*
 * Loads a native library for the IM push client from a fixed armeabi folder under the app's data
 * directory. A failure is logged instead of thrown.
 */
package cn.brivovia.modules.im.push;

import cn.brivovia.im.push.listener.LibraryLoader;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

/**
 * Load the native library
 */
public class NativeLibLoader implements LibraryLoader {

    @Override
    public void loadLibrary(String libName) {
        try {
            System.load(GlobalContext.getInstance().getApplication().getApplicationInfo().dataDir + "/lib1/lib/armeabi/" + libName);
        } catch (Throwable thr) {
            NgLog.e("IMCoreApiLoader", "Load IMCore native library fail!", thr);
        }
    }
}
