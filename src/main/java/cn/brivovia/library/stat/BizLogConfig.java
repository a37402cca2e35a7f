/*
 * Holds per-source upload limits (enabled flag, local log cap, flush delay, two send intervals)
 * and a list of sampling rules that decide whether a stat record may be uploaded. get() builds a
 * config for a source on first request, starting from source-based defaults and passing it to
 * SettingsStore under the key "<source>LogConfig", then caches it and registers it for the
 * "notification_ng_config_ready" notification. When that notification arrives, every cached
 * instance is unregistered and the cache is emptied, so the next get() rebuilds from current
 * settings. The package-level getters read through get(), and isForbidden walks the rule list
 * until a rule refuses the record's action.
 */
package cn.brivovia.library.stat;

import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.config.ConfigParser;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.sharedpref.SharedPrefsHelper;
import cn.brivovia.library.util.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BizLogConfig implements NotificationListener, ConfigParser {

    /**
     * One config per source, filled lazily by get() and emptied as a whole by onNotify;
     * ConcurrentHashMap rejects null keys, so the source must not be null.
     */
    private static final Map<String, BizLogConfig> configCache = new ConcurrentHashMap<>();

    /**
     * 是否启用配置
     */
    private boolean enabled = true;
    /**
     * Cap on locally kept logs, returned by getMaxLocalLogCount only while enabled.
     */
    private int maxLocalLogCount = 10000;
    /**
     * delay 写入磁盘，避免频繁操作磁盘
     */
    private int logFlushInterval = 10000;
    /**
     * 日志上传间隔： 高优先级， 毫秒
     */
    private int highPrioritySendInterval = 30000;
    /**
     * 日志上传间隔： 低优先级， 毫秒
     */
    private int lowPrioritySendInterval = 30000;
    /**
     * 日志别名
     */
    private String source;
    /**
     * 限制规则组
     */
    private final List<LogConfig> logConfigs = new ArrayList<>();

    /**
     * Delegates to load, so parsing updates and returns this same instance instead of building a
     * new one.
     */
    @Override
    public Object parse(JSONObject json) {
        return load(json);
    }

    /**
     * Only the exact source "tech" gets the 45 s intervals and the two built-in device rules;
     * every other source gets 30 s intervals and an empty rule list.
     */
    private void applySource(String source) {
        this.source = source;
        if ("tech".equals(source)) {
            applyTechDefaults();
        } else {
            applyDefaults();
        }
    }

    private void applyTechDefaults() {
        this.enabled = true;
        this.maxLocalLogCount = 10000;
        this.logFlushInterval = 10000;
        this.highPrioritySendInterval = 45000;
        this.lowPrioritySendInterval = highPrioritySendInterval;
        // The two rule objects are static, so every "tech" config shares them, together with their
        // cached daily decision.
        this.logConfigs.addAll(Arrays.asList(LogConfig.DEVICE_RULE_ALIVE, LogConfig.DEVICE_RULE));
    }

    private void applyDefaults() {
        this.enabled = true;
        this.maxLocalLogCount = 10000;
        this.logFlushInterval = 10000;
        this.highPrioritySendInterval = 30000;
        this.lowPrioritySendInterval = highPrioritySendInterval;
    }

    /**
     * Each scalar changes only when its key is present, so {"highPrioritySendInterval":60000}
     * changes that one interval and keeps the source defaults for the rest; note the JSON key is
     * "enable" while the field is enabled.
     */
    public BizLogConfig load(JSONObject json) {
        this.enabled = json.containsKey("enable") ? json.getBooleanValue("enable") : this.enabled;
        this.maxLocalLogCount = json.containsKey("maxLocalLogCount") ? json.getIntValue("maxLocalLogCount") : this.maxLocalLogCount;
        this.logFlushInterval = json.containsKey("logFlushInterval") ? json.getIntValue("logFlushInterval") : this.logFlushInterval;
        this.highPrioritySendInterval = json.containsKey("highPrioritySendInterval") ? json.getIntValue("highPrioritySendInterval") : this.highPrioritySendInterval;
        this.lowPrioritySendInterval = json.containsKey("lowPrioritySendInterval") ? json.getIntValue("lowPrioritySendInterval") : this.lowPrioritySendInterval;
        // The rule list is swapped out only when "logConfigs" is present and parses; an empty
        // array clears every rule, including the built-in tech ones.
        JSONArray configs = json.getJSONArray("logConfigs");
        if (configs != null) {
            List<LogConfig> parsed = JSON.parseArray(configs.toJSONString(), LogConfig.class);
            if (parsed != null) {
                logConfigs.clear();
                logConfigs.addAll(parsed);
            }
        }
        return this;
    }

    @NonNull
    public static BizLogConfig get(String source) {
        BizLogConfig config = configCache.get(source);
        if (config == null) {
            config = create(source);
            cache(source, config);
        }
        return config;
    }

    private static void cache(String source, BizLogConfig config) {
        // Without a notification center the config is still cached but never gets the listener, so
        // it stays until a notification reaches some other cached instance.
        if (Framework.getInstance().getNotificationCenter() != null) {
            Framework.getInstance().getNotificationCenter().addListener("notification_ng_config_ready", config);
        }
        configCache.put(source, config);
    }

    @NonNull
    private static BizLogConfig create(String source) {
        // Source "tech" gives the key "techLogConfig".
        String key = String.format("%sLogConfig", source);
        BizLogConfig config = new BizLogConfig();
        config.applySource(source);
        // The source-defaulted instance is passed as the fallback, and a null result also falls
        // back to it.
        BizLogConfig stored = SettingsStore.getInstance().get(key, BizLogConfig.class, config);
        return stored == null ? config : stored;
    }

    static int getLogFlushInterval(String alias) {
        BizLogConfig config = BizLogConfig.get(alias);
        // A disabled config ignores its own values and returns the built-in 10000 ms.
        return config.enabled ? config.logFlushInterval : 10000;
    }

    /**
     * @return 默认值：30s
     */
    static int getHighPrioritySendInterval(String alias) {
        BizLogConfig config = BizLogConfig.get(alias);
        return config.enabled ? config.highPrioritySendInterval : 30000;
    }

    /**
     * @return 默认值：30s
     */
    static int getLowPrioritySendInterval(String alias) {
        BizLogConfig config = BizLogConfig.get(alias);
        return config.enabled ? config.lowPrioritySendInterval : 30000;
    }

    /**
     * @return 默认值，10000条
     */
    static int getMaxLocalLogCount(String alias) {
        BizLogConfig config = BizLogConfig.get(alias);
        return config.enabled ? config.maxLocalLogCount : 10000;
    }

    /**
     * A null record always counts as forbidden; for a disabled config every record passes, because
     * the rules are skipped.
     */
    static boolean isForbidden(StatRecord record) {
        if (record == null) {
            return true;
        }
        BizLogConfig bizLogConfig = BizLogConfig.get(record.getAlias());
        if (bizLogConfig.enabled) {
            long start = SystemClock.uptimeMillis();
            // Rules match on the record's "ac_action" parameter, and the first rule in list order
            // that refuses it wins.
            String action = record.getParam("ac_action");
            for (LogConfig logConfig : bizLogConfig.logConfigs) {
                if (!logConfig.canUpload(action, bizLogConfig.source)) {
                    StatLogger.debug("LogConfig#forbid#logAlias:%s#costTime#action:%s ==> %s",
                            bizLogConfig.source,
                            action,
                            SystemClock.uptimeMillis() - start);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every cached config is a listener, so each gets this notification; the first call
     * unregisters them all and clears the cache, and later calls find an empty map and do nothing.
     */
    @Override
    public void onNotify(Notification notification) {
        if ("notification_ng_config_ready".equals(notification.id)) {
            for (String alias : configCache.keySet()) {
                BizLogConfig config = configCache.get(alias);
                if (config != null) {
                    Framework.getInstance().getNotificationCenter().removeListener("notification_ng_config_ready", config);
                }
            }
            configCache.clear();
        }
    }

    /**
     * One sampling rule: the set of actions it governs, the processes it blocks outright, and a
     * percent that is rolled per call or once per day depending on strictType.
     */
    @Keep
    public static class LogConfig {

        /**
         * DEVICE keeps the daily decision in shared preferences, PROCESS keeps it only in memory,
         * and any other value (the default 0) rolls again on every call.
         */
        static final int STRICT_TYPE_DEVICE = 1;
        static final int STRICT_TYPE_PROCESS = 2;
        /**
         * Lets the "alive" action through on about 10% of days.
         */
        static final LogConfig DEVICE_RULE_ALIVE = new LogConfig(
                "device_rule_alive",
                STRICT_TYPE_DEVICE,
                "alive").percent(10);
        /**
         * Relies on the default percent of 10 for this whole group of actions.
         */
        static final LogConfig DEVICE_RULE = new LogConfig(
                "device_rule",
                STRICT_TYPE_DEVICE,
                "application_create",
                "core_process",
                "afu_action",
                "agoo_bind_app",
                "agoo_bind_app_result",
                "agoo_bind_user",
                "agoo_bind_user_result",
                "agoo_service_message",
                "agoo_service_message_exception",
                "identify_game_start",
                "identify_game_fail",
                "identify_game_success",
                "acg_load_core_start",
                "acg_load_core_fail",
                "acg_load_core_success",
                "page_monitor_start",
                "page_monitor_error",
                "page_monitor_success",
                "page_monitor_empty",
                "webpage_monitor_start",
                "webpage_monitor_error",
                "webpage_monitor_success",
                "flutter_monitor_start",
                "flutter_monitor_error",
                "flutter_monitor_success",
                "dn_trace"
        );

        public String ruleName;
        public boolean enable = true;
        /**
         * Compared with Random.nextInt(100), so 10 passes about one roll in ten, 100 or more
         * always passes and 0 or less never does.
         */
        public int percent = 10;
        public int strictType = 0;
        public Set<String> disableProcess = new HashSet<>();
        public List<String> actions = new ArrayList<>();
        private long lastStatTime;
        /**
         * 0 means no decision yet, 1 means allowed and -1 means refused for the day stamped in
         * lastStatTime.
         */
        private int isAllowToady;

        /**
         * The no-argument constructor and public fields let JSON.parseArray fill rules from
         * config.
         */
        public LogConfig() {
        }

        public LogConfig(String ruleName, int strictType, String... actions) {
            this.ruleName = ruleName;
            this.strictType = strictType;
            this.actions.addAll(Arrays.asList(actions));
        }

        public LogConfig strictType(int strictType) {
            this.strictType = strictType;
            return this;
        }

        public LogConfig disableProcess(String disableProcess) {
            this.disableProcess.add(disableProcess);
            return this;
        }

        public LogConfig actions(String... actions) {
            this.actions.addAll(Arrays.asList(actions));
            return this;
        }

        public LogConfig percent(int percent) {
            this.percent = percent;
            return this;
        }

        /**
         * A disabled rule cares about no action, so it never blocks anything.
         */
        private boolean isCare(@NonNull String action) {
            if (!enable) {
                return false;
            }
            return actions.contains(action);
        }

        boolean canUpload(String action, String logAlias) {
            // A null action becomes the string "null" and only matches a rule that lists "null";
            // actions outside the list always pass.
            boolean isCare = isCare(String.valueOf(action));
            if (!isCare) return true;
            String processName = IPCProcessState.getInstance().getProcessName();
            // A listed process is refused before any sampling happens.
            if (disableProcess.contains(processName)) {
                return false;
            }
            if (strictType == STRICT_TYPE_DEVICE) {
                // When the in-memory decision is unset, it is restored from the preference keys
                // "last_stat_time_<ruleName>" and "is_allow_today_<ruleName>".
                if (isAllowToady == 0 || lastStatTime == 0) {
                    lastStatTime = SharedPrefsHelper.getLong(String.format("%s_%s", "last_stat_time", ruleName), 0L);
                    isAllowToady = SharedPrefsHelper.getInt(String.format("%s_%s", "is_allow_today", ruleName), 0);
                    StatLogger.debug("LogConfig#forbid#logAlias:%s#initRule:%s%s#strictType:%s#from_sp#lastStatTime:%s isAllowToady:%s",
                            logAlias,
                            ruleName,
                            hashCode(),
                            strictType,
                            lastStatTime,
                            isAllowToady);
                }
                // Rolls again when no decision exists or the stored one is from another day: with
                // percent 10, a roll of 7 allows the action for the rest of the day and a roll of
                // 42 refuses it.
                if (isAllowToady == 0 || !DateUtil.isSameDayAsNow(lastStatTime)) {
                    Random random = new Random();
                    int num = random.nextInt(100);
                    isAllowToady = num < percent ? 1 : -1;
                    lastStatTime = System.currentTimeMillis();
                    // Storing the draw lets a restarted process read back today's decision instead
                    // of rolling again.
                    SharedPrefsHelper.put(String.format("%s_%s", "last_stat_time", ruleName), lastStatTime);
                    SharedPrefsHelper.put(String.format("%s_%s", "is_allow_today", ruleName), isAllowToady);
                    StatLogger.debug("LogConfig#forbid#logAlias:%s#initRule:%s%s#strictType:%s#lastStatTime:%s isAllowToady:%s",
                            logAlias,
                            ruleName,
                            hashCode(),
                            strictType,
                            lastStatTime,
                            isAllowToady);
                }
                if (isAllowToady != 1) {
                    return false;
                }
            } else if (strictType == STRICT_TYPE_PROCESS) {
                // Same daily roll as DEVICE but never persisted, so each new process rolls its own
                // decision.
                if (isAllowToady == 0 || !DateUtil.isSameDayAsNow(lastStatTime)) {
                    Random random = new Random();
                    int num = random.nextInt(100);
                    isAllowToady = num < percent ? 1 : -1;
                    lastStatTime = System.currentTimeMillis();
                    StatLogger.debug("LogConfig#forbid#logAlias:%s#initRule:%s%s#strictType:%s#lastStatTime:%s isAllowToady:%s",
                            logAlias,
                            ruleName,
                            hashCode(),
                            strictType,
                            lastStatTime,
                            isAllowToady);
                }
                if (isAllowToady != 1) {
                    return false;
                }
            } else {
                // Per-call sampling: each record is rolled on its own, with no memory between
                // calls.
                if (percent <= 0) {
                    return false;
                }
                Random random = new Random();
                int num = random.nextInt(100);
                if (num >= percent) {
                    return false;
                }
            }
            return true;
        }

    }
}
