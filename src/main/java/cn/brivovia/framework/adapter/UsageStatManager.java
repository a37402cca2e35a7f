/*
 * Measures how long the app and each module are in use. A record starts when the app comes to the
 * foreground, under key "app", or when a module starts up, under its alias. It ends on background
 * or module exit, and the elapsed uptime is recorded as "usage_time". Module startups are also
 * recorded, with an extra activation event the first time. The single instance registers itself as
 * a listener when it is created, so calling init is what starts tracking.
 */
package cn.brivovia.framework.adapter;

import android.os.SystemClock;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.HashMap;
import java.util.Map;

public class UsageStatManager implements ActivityStatusManager.ActivityStatusListener, ModuleStartupObserver.ModuleStateListener
{
    private static UsageStatManager instance;
    /**
     * Holds at most one open record per key, either "app" or a module alias.
     */
    public final Map<String, UsageRecord> usageRecords = new HashMap<>();

    public static UsageStatManager getInstance()
    {
        if (instance == null)
        {
            synchronized (UsageStatManager.class)
            {
                if (instance == null)
                {
                    instance = new UsageStatManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始统计使用时长：创建实例并注册到前后台与模块启动的监听
     */
    public static void init()
    {
        getInstance();
    }

    private UsageStatManager()
    {
        // Registration happens in the constructor, so it happens exactly once per instance.
        ActivityStatusManager.getInstance().addListener(this);
        ModuleStartupObserver moduleStartupObserver = ModuleStartupObserver.getInstance();
        // The contains check stops a second registration from adding the same listener twice.
        if (this != null && !moduleStartupObserver.listeners.contains(this))
        {
            moduleStartupObserver.listeners.add(this);
        }
    }

    @Override
    public final void onForeground()
    {
        // The app record has an empty source and never counts as a first startup.
        startRecording("app", "", false);
    }

    @Override
    public final void onBackground()
    {
        endRecording("app");
    }

    @Override
    public final void onModuleStartup(String moduleAlias, String from, boolean first)
    {
        // The activation event is recorded only on a module's first-ever startup, while the
        // startup event below is recorded every time.
        if (first)
        {
            StatManager.getInstance().recordWithThree("usage_module_activate", moduleAlias, "", from);
        }
        StatManager.getInstance().recordWithKeys("usage_module_startup", moduleAlias, "", from, new String[]{String.valueOf(first)});
        startRecording(moduleAlias, from, first);
    }

    @Override
    public final void onModuleExit(String module)
    {
        endRecording(module);
    }

    private void startRecording(String module, String fromSource, boolean firstStartup)
    {
        // An existing record is kept, so a repeated start does not reset the clock. Two foreground
        // calls with no background in between are measured from the first one.
        if (module != null && !usageRecords.containsKey(module))
        {
            // Uptime is used rather than wall-clock time, so changes to the clock do not affect
            // the result, but time the device spends in deep sleep is not counted.
            usageRecords.put(module, new UsageRecord(SystemClock.uptimeMillis(), fromSource, firstStartup));
        }
    }

    public void endRecording(String module)
    {
        if (module != null)
        {
            // The record is removed as it is read, so an end with no matching start, or a second
            // end, does nothing.
            UsageRecord usageRecord = usageRecords.remove(module);
            if (usageRecord != null)
            {
                String fromSource = usageRecord.fromSource;
                boolean firstStartup = usageRecord.firstStartup;
                // For example, a start at 10000 ms and an end at 25500 ms give 15500 ms.
                long uptimeMillis = SystemClock.uptimeMillis() - usageRecord.startTime;
                StatLogger.log("UsageStatManager " + "endRecordUsage" + " " + module + " time=" + uptimeMillis + " from=" + fromSource + " firstStartup=" + firstStartup);
                // A zero duration is logged but not recorded.
                if (uptimeMillis > 0L)
                {
                    StatManager.getInstance().recordWithKeys("usage_time", module, String.valueOf(uptimeMillis), fromSource, new String[]{String.valueOf(firstStartup)});
                }
            }
        }
    }

    private static final class UsageRecord
    {
        public final String fromSource;
        public final boolean firstStartup;
        public final long startTime;

        public UsageRecord(long startTime, String fromSource, boolean firstStartup)
        {
            this.startTime = startTime;
            this.fromSource = fromSource;
            this.firstStartup = firstStartup;
        }
    }
}
