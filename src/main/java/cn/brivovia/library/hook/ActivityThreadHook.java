package cn.brivovia.library.hook;

import android.os.Handler;
import android.os.Message;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Pieces put into the main thread's ActivityThread handler.
 */
public final class ActivityThreadHook {

    /**
     * Takes the place of the mH handler's callback: the callback that was there runs first, then
     * the handler itself; a failure while a system message runs is logged instead of ending the
     * process.
     */
    public static class HandlerCallbackWrapper implements Handler.Callback {

        private final Handler handler;
        private final Handler.Callback origin;

        public HandlerCallbackWrapper(Handler handler, Handler.Callback origin) {
            this.handler = handler;
            this.origin = origin;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                if (origin != null && origin.handleMessage(msg)) {
                    return true;
                }
                handler.handleMessage(msg);
            } catch (Throwable e) {
                StatLogger.logError(e);
            }
            return true;
        }
    }
}
