package cn.brivovia.gamemanager.business.common.ucwrap.kernel;

import cn.brivovia.gamemanager.business.common.ucwrap.core.UcWrapInitializer;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.u3wrap.core.PreloadTask;
import cn.brivovia.u3wrap.core.UCCoreWrap;

/**
 * Sets up the web kernel ahead of the first web page; the log preload runs 10 s later so it does
 * not compete with start-up.
 */
public class UcKernelManager {

    private static final UcKernelManager INSTANCE = new UcKernelManager();

    private boolean preloaded;

    public static UcKernelManager getInstance() {
        return INSTANCE;
    }

    public synchronized void preload() {
        if (preloaded) {
            return;
        }
        preloaded = true;
        UcWrapInitializer.init();
        UCCoreWrap coreWrap = UCCoreWrap.getInstance();
        TaskExecutor.executeDelayed(10000, new PreloadTask(coreWrap, ThreadType.IO));
        coreWrap.setup2(true).start();
    }

    public boolean isPreloaded() {
        return preloaded;
    }
}
