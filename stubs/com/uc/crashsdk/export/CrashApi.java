// Stand-in for the UC crash SDK: records crashes locally. It installs an uncaught-exception
// handler that writes each Java crash (the header info, then the stack trace) to a log file under
// <files>/crashsdk/logs, keeps at most 30 files, tells the client, and hands the crash on to the
// handler that was there before. Nothing is uploaded: uploadCrashLogs only counts the logs kept.
package com.uc.crashsdk.export;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class CrashApi {
    private static CrashApi instance;

    private final File logDir;
    private final ICrashClient client;
    private final Map<String, String> headerInfo = new LinkedHashMap<>();
    private final Map<String, Integer> infoCallbacks = new LinkedHashMap<>();
    private volatile boolean soLoaded;
    private volatile boolean exited;
    private int maxLogFiles = 30;

    /** Last exit kinds: a clean exit (onExit was called), a crash, or an end without either. */
    public static final int EXIT_NORMAL = 1;
    public static final int EXIT_CRASH_FOREGROUND = 5;
    public static final int EXIT_UNKNOWN_BACKGROUND = 6;

    private final android.content.SharedPreferences state;
    private final int lastExitType;

    private CrashApi(Context context, ICrashClient client) {
        this.logDir = new File(context.getFilesDir(), "crashsdk/logs");
        this.client = client;
        this.state = context.getSharedPreferences("crashsdk_state", Context.MODE_PRIVATE);
        this.lastExitType = state.getInt("exit", EXIT_NORMAL);
        state.edit().putInt("exit", EXIT_UNKNOWN_BACKGROUND).commit();
    }

    public int getLastExitType() {
        return lastExitType;
    }

    /** Hands the last run's outcome to the client's stats callback (kept locally; nothing is sent). */
    public void reportCrashStats(boolean currentProcessOnly) {
        if (client != null && lastExitType != EXIT_NORMAL) {
            client.onAddCrashStats(android.app.Application.getProcessName(), lastExitType, 1);
        }
    }

    public static synchronized CrashApi createInstance(Context context, String appId, String channel, ICrashClient client,
                                                       String uploadUrl, boolean debug, boolean enableJava, boolean enableNative) {
        instance = new CrashApi(context, client);
        instance.addHeaderInfo("appId", appId);
        instance.addHeaderInfo("channel", channel);
        if (enableJava) {
            instance.installHandler();
        }
        return instance;
    }

    public static synchronized CrashApi getInstance() {
        return instance;
    }

    private void installHandler() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                state.edit().putInt("exit", EXIT_CRASH_FOREGROUND).commit();
                File log = writeLog("java", t, e);
                if (client != null && log != null) {
                    client.onLogGenerated(log, "java");
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public synchronized File writeLog(String type, Thread thread, Throwable error) {
        logDir.mkdirs();
        File log = new File(logDir, type + "_" + System.currentTimeMillis() + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(log))) {
            for (Map.Entry<String, String> e : headerInfo.entrySet()) {
                out.println(e.getKey() + ": " + e.getValue());
            }
            out.println("thread: " + thread.getName());
            error.printStackTrace(out);
        } catch (Exception e) {
            return null;
        }
        trimLogs();
        return log;
    }

    private void trimLogs() {
        File[] files = logDir.listFiles();
        if (files == null || files.length <= maxLogFiles) {
            return;
        }
        Arrays.sort(files);
        for (int i = 0; i < files.length - maxLogFiles; i++) {
            files[i].delete();
        }
    }

    public void setCustomInfo(CustomInfo info) {
        if (info != null && info.mMaxCrashLogFilesCount > 0) {
            maxLogFiles = info.mMaxCrashLogFilesCount;
        }
    }

    public synchronized void addHeaderInfo(String key, String value) {
        headerInfo.put(key, value);
    }

    public synchronized Map<String, String> getHeaderInfo() {
        return new LinkedHashMap<>(headerInfo);
    }

    public synchronized void registerInfoCallback(String name, int type) {
        infoCallbacks.put(name, type);
    }

    public void crashSoLoaded() {
        soLoaded = true;
    }

    /** Nothing is sent; returns how many crash logs are kept locally. */
    public int uploadCrashLogs() {
        File[] files = logDir.listFiles();
        return files == null ? 0 : files.length;
    }

    public void onExit() {
        exited = true;
        state.edit().putInt("exit", EXIT_NORMAL).commit();
    }

    public boolean isExited() {
        return exited;
    }
}
