/*
 * Records app and module usage statistics: one instance listens for app and module foreground and
 * background events, sends activate and startup events through BizLogBuilder, and times each
 * session. The usageRecords map holds running timers by name ("app" or a module name). A start is
 * ignored while a timer for that name runs, and an end removes it and reports "<name>_exit" with
 * the elapsed milliseconds, so an end without a start reports nothing. start() must be called for
 * the constructor to register the listeners.
 */
package cn.brivovia.library.stat;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import cn.brivovia.library.status.ActivityStatusManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.status.ModuleStatusManager;
import cn.brivovia.library.core.launch.PullUpManager;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 应用生命周期、页面、频道的时长统计
 */
public class UsageStatManager implements ActivityStatusManager.ActivityStatusListener, ModuleStatusManager.ModuleForegroundListener {

    private static final String PREF_KEY_HAS_STAT_ACTIVATE = "pref_key_has_stat_activate";

    private static final String APP_USAGE_NAME = "app";

    private static final String ACTIVATE_EVENT = "activate";
    private static final String STARTUP_EVENT = "startup";
    private static final String EXIT_EVENT = "exit";

    /**
     * Created lazily by getInstance; because the constructor registers the listeners, the first
     * call also subscribes to the events.
     */
    private static UsageStatManager instance;

    /**
     * 用于记录多任务的页面的使用时间
     */
    private final Map<String, UsageRecord> usageRecords = new HashMap<>();

    public static UsageStatManager getInstance() {
        if (instance == null) {
            synchronized (UsageStatManager.class) {
                if (instance == null) {
                    instance = new UsageStatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the usage stats: creates the instance, which registers its listeners.
     */
    public static void start() {
        // Only the side effect of creating the instance matters; later calls do nothing more.
        getInstance();
    }

    private UsageStatManager() {
        ActivityStatusManager.getInstance().addListener(this);
        ModuleStatusManager.getInstance().addListener(this);
    }

    @Override
    public void onAppForeground() {
        // On a foreground event without a pull-up source, the source is set from the application
        // before startup is reported. Privacy consent is the user's alone (PrivacyPolicyDialogManager).
        if (!PullUpManager.getInstance().getPullUpFrom()) {
            PullUpManager.getInstance().setPullUpFrom(GlobalContext.getInstance().getApplication());
        }
        reportStartup();
    }

    public void reportStartup() {
        // 记录激活统计
        boolean firstStartup = !GlobalContext.getInstance().getStorage()
                .getBoolean(PREF_KEY_HAS_STAT_ACTIVATE, false);
        if (firstStartup) {
            GlobalContext.getInstance().getStorage()
                    .putBoolean(PREF_KEY_HAS_STAT_ACTIVATE, true);

            // Each event is sent twice: by commit under its plain name, and by commitAd under a
            // "realtime_" prefix.
            BizLogBuilder.ofStat(ACTIVATE_EVENT).commit();
            BizLogBuilder.ofStat("realtime_" + ACTIVATE_EVENT).commitAd();
        }

        // 记录startup统计
        BizLogBuilder.ofStat(STARTUP_EVENT).commit();
        BizLogBuilder.ofStat("realtime_" + STARTUP_EVENT).commitAd();

        // 开始记录app使用时长
        startUsageRecord(APP_USAGE_NAME, firstStartup);

        NgLog.debug("AppInitializer#init# log startup ....");

        // 记录主页启动时间戳
        GlobalContext.getInstance().getStorage().putLong("prefs_key_main_launch_time",
                System.currentTimeMillis());
    }

    @Override
    public void onAppBackground() {
        // 结束使用时长统计
        endUsageRecord(APP_USAGE_NAME);
    }

    @Override
    public void onModuleForeground(String moduleName, boolean firstStartup) {
        if (firstStartup) {
            // Module events are named "<module>_activate" and "<module>_startup"; whether
            // activation is sent depends on the listener's firstStartup, not on a stored flag.
            BizLogBuilder.ofStat(moduleName + '_' + ACTIVATE_EVENT).commit();
        }
        BizLogBuilder.ofStat(moduleName + '_' + STARTUP_EVENT).commit();
        startUsageRecord(moduleName, firstStartup);
    }

    @Override
    public void onModuleBackground(String moduleName, boolean firstStartup) {
        endUsageRecord(moduleName);
    }

    private void startUsageRecord(String category, boolean firstStartup) {
        // A repeated foreground for the same name keeps the first start time, so the duration
        // covers the whole session.
        if (category == null || usageRecords.containsKey(category)) {
            return;
        }
        // SystemClock.uptimeMillis does not advance during deep sleep, so that time is not
        // counted.
        long now = SystemClock.uptimeMillis();
        usageRecords.put(category, new UsageRecord(now, firstStartup));
    }

    private void endUsageRecord(String category) {
        if (category == null) {
            return;
        }
        UsageRecord usageRecord = usageRecords.remove(category);
        if (usageRecord == null) {
            return;
        }
        boolean firstStartup = usageRecord.firstStartup;
        long startTime = usageRecord.startUptime;
        long duration = SystemClock.uptimeMillis() - startTime;

        NgLog.debug("UsageStatManager endRecordUsage " + category + " duration=" + duration + " firstStartup=" + firstStartup);

        // Example: a timer started at uptime 10000 and ended at 25000 gives duration 15000, sent
        // as "app_exit" with duration 15000; a zero duration sends nothing.
        if (duration > 0) {
            BizLogBuilder.ofStat(category + '_' + EXIT_EVENT)
                    .put("duration", duration)
                    .commit();
        }
    }

    /**
     * Holds, for one running timer, its start time on the uptime clock and its first-startup flag.
     */
    private static class UsageRecord {
        public final long startUptime;
        public final boolean firstStartup;

        public UsageRecord(long t, boolean firstStartup) {
            this.startUptime = t;
            this.firstStartup = firstStartup;
        }
    }
}
