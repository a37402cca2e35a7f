package com.ut.mini.crashhandler;

import java.util.Map;

/**
 * Asked for extra fields to record with a caught crash.
 */
public interface IUTCrashCaughtListner {

    Map<String, String> onCrashCaught(Thread thread, Throwable ex);
}
