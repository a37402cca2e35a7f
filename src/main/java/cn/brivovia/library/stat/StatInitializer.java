package cn.brivovia.library.stat;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import com.wa.base.wa.handler.WaHandler;

/**
 * Sets up the stat layer once per process: the WA handler (storage, encoding and upload of WA
 * events, made the SDK's handler by its creation) with its categories, and the stat manager that
 * queues the app's own stat lines.
 */
public final class StatInitializer {

    private static boolean initialized;

    private StatInitializer() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            // Created by class name, like the app's other optional components, so stats still
            // start in a build that leaves the WA handler out; the failure is logged.
            WaHandler handler = (WaHandler) Class.forName("cn.brivovia.library.stat.wa.WaStatHandler").newInstance();
            handler.initWaStat();
        } catch (Throwable e) {
            StatLogger.warn(e);
        }
        StatManager.getInstance();
    }
}
