package cn.brivovia.library.stat.tracking;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskExecutor;

/**
 * Stops the stat service when the app quits: the stat lines still queued are written to storage
 * (they are uploaded at the next start), then the listener is told the service has stopped.
 */
public final class StatTracking {

    public interface StatServiceListener {
        void onStatServiceStopped();
    }

    private StatTracking() {
    }

    public static void setStopListener(final StatServiceListener listener) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StatManager.getInstance().flush();
                } catch (Exception e) {
                    NgLog.warn(e);
                }
                if (listener != null) {
                    listener.onStatServiceStopped();
                }
            }
        });
    }
}
