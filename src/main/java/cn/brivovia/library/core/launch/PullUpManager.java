package cn.brivovia.library.core.launch;

import android.content.Context;

/**
 * Where this process was launched from: unset until the first foreground, when the usage stats
 * record the launching application's package.
 */
public final class PullUpManager {
    private static volatile PullUpManager instance;

    private volatile String pullUpFrom;

    private PullUpManager() {
    }

    public static PullUpManager getInstance() {
        if (instance == null) {
            synchronized (PullUpManager.class) {
                if (instance == null) {
                    instance = new PullUpManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return true once a launch source has been recorded in this process
     */
    public boolean getPullUpFrom() {
        return pullUpFrom != null;
    }

    public void setPullUpFrom(Context context) {
        this.pullUpFrom = context.getPackageName();
    }
}
