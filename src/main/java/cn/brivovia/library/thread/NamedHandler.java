package cn.brivovia.library.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A handler on its own background thread, the thread named after the handler's user so that it
 * can be told apart in traces.
 */
public class NamedHandler extends Handler {

    public NamedHandler(String name) {
        super(startThread(name).getLooper());
    }

    private static HandlerThread startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    /**
     * Ends the handler's thread once the messages already queued have run.
     */
    public void quit() {
        getLooper().quitSafely();
    }
}
