/*
 * Lazily created singleton that hands out Stopwatches, each sharing the manager's listener, a
 * NoopTimingListener set in the constructor.
 */
package cn.brivovia.modules.im.common.timing;

public class TimingManager {

    private TimingListener listener;
    private static TimingManager instance;

    public static TimingManager getInstance() {
        if (instance == null) {
            synchronized (TimingManager.class) {
                if (instance == null) {
                    instance = new TimingManager();
                }
            }
        }

        return instance;
    }

    private TimingManager() {
        listener = new NoopTimingListener();
    }

    public Stopwatch getTracerFor(Object target) {
        // Tags by the simple class name, or "Object" for null.
        return createTracer(target != null ? target.getClass().getSimpleName() : "Object");
    }

    public Stopwatch createTracer(String tag) {
        return new Stopwatch(listener, tag);
    }
}
