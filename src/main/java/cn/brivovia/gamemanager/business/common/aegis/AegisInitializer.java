/*
 * Starts the aegis SDK on a TaskRunner thread. init returns before the SDK is ready, and the
 * boolean it reports is only logged.
 */
package cn.brivovia.gamemanager.business.common.aegis;

import android.content.Context;

import cn.brivovia.aegissdk.AegisClientSDKManager;
import cn.brivovia.library.security.SecurityGuard;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;

/**
 * Starts the aegis security SDK off the main thread with the app's security-guard key.
 */
public class AegisInitializer {

    /**
     * Passed to the SDK as the environment argument of init.
     */
    private static final String ENVIRONMENT = "online";

    public static void init() {
        // The application context is read on the caller's thread before the task is queued.
        final Context context = GlobalContext.getInstance().getApplication();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = AegisClientSDKManager.getInstance().init(context, SecurityGuard.appKey,
                        SecurityGuard.defaultKeyId, ENVIRONMENT);
                NgLog.debug("aegis init result: " + ok);
            }
        });
    }
}
