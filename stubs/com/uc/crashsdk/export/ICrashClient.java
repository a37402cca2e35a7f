// Stand-in for the UC crash SDK's client callbacks.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onLogGenerated(File logFile, String logType);

    void onIsolatedProcessLogGenerated(String curProcessName, File isolatedProcessLogFile, String isolatedProcessName);

    void onCrashRestarting(boolean isBrowserCrashed);

    void onAddCrashStats(String processName, int crashMode, int times);

    File onBeforeUploadLog(File logFile);

    String onGetCallbackInfo(String category, boolean isCrash);
}
