package cn.brivovia.monkey;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Runs, checks and stops monkey actions on the main thread for the worker, and wakes the worker
 * (waiting on MonkeyService.lock) when each message is handled.
 */
final class MonkeyHandler extends Handler {

    private final MonkeyService service;
    private final String name;

    MonkeyHandler(MonkeyService service, String name, Looper looper) {
        super(looper);
        this.service = service;
        this.name = name;
    }

    @Override
    public void handleMessage(Message msg) {
        MonkeyService.ActionMessage actionMessage = (MonkeyService.ActionMessage) msg.obj;
        synchronized (MonkeyService.lock) {
            try {
                if (actionMessage != null && actionMessage.action != null) {
                    switch (msg.what) {
                        case 1:
                            actionMessage.action.execute();
                            break;
                        case 3:
                            actionMessage.result = actionMessage.action.isEnabled();
                            break;
                        case 2:
                            // Stopping leaves the screen to the next action; only the log tells.
                            Log.d(name, "stop " + actionMessage.action.getClass().getSimpleName());
                            break;
                        default:
                            break;
                    }
                }
            } catch (Throwable t) {
                Log.w(name, t);
            } finally {
                MonkeyService.lock.notifyAll();
            }
        }
    }
}
