package cn.brivovia.library.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs posted events one after another, in order, on one background thread.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Runnable event) {
        thread.execute(event);
    }
}
