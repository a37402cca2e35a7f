package cn.brivovia.library.notify;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Reports a step of the desktop notice flow (request fired, answer received, notice added) for a
 * command name.
 */
public final class NotifyEventReporter {

    private NotifyEventReporter() {
    }

    public static void report(String event, String cmd) {
        StatLogger.log("dn#event " + event + " - " + cmd);
        StatManager.getInstance().recordWithSub("msg_notice", event, cmd);
    }
}
