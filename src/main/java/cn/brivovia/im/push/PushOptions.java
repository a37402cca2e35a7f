/*
 * Connection and session settings for the push client, built through Builder and then read from
 * public fields. Builder records only what the caller sets, using -1, null or a flag to mean
 * unset. build() copies those values into a PushOptions that already holds the defaults, so unset
 * values keep their defaults. build() also overwrites the static debug and verbose switches, and
 * turns on enabled when a service name, a primary host and a positive primary port are all
 * present. uid, token and sessionKey are filled later by MessageContext.setLoginInfo.
 */
package cn.brivovia.im.push;

import android.net.Uri;
import android.os.Build;

import cn.brivovia.library.network.NetworkSettings;

public final class PushOptions {

    /**
     * The field initialisers below start intervalMs from DEFAULT_TIMEOUT_MS (600000 ms) and
     * timeoutMs from DEFAULT_INTERVAL_MS (120000 ms).
     */
    public static final boolean  DEFAULT_ENABLED        = true;
    public static final int      DEFAULT_HEARTBEAT_SECONDS  = 60;
    public static final int      DEFAULT_RECONNECT_MS   = 30_000;
    public static final int      DEFAULT_TIMEOUT_MS     = 600_000;
    public static final long     DEFAULT_INTERVAL_MS    = 120_000;

    /**
     * Replaced in build() only when the builder's timeoutMs is 0 or more; the builder's starting
     * value of -1 means unset.
     */
    public long timeoutMs = DEFAULT_INTERVAL_MS;

    /**
     * serverIds stays null unless set. serverList starts as an empty array, and
     * setServerList(null) keeps it empty because build() skips null arrays.
     */
    public int[]   serverIds;
    public int[] serverList = new int[0];
    /**
     * 连接失败尝试次数
     */
    public int     retryCount      = 0;

    /**
     * 是否自动重连
     */
    public boolean autoReconnect   = true;

    /**
     * 心跳超时开关
     */
    public boolean keepAlive       = true;

    /**
     * 心跳间隔
     */
    public int     heartbeatSeconds    = DEFAULT_HEARTBEAT_SECONDS;

    /**
     * 重连间隔
     */
    public int     reconnectMs     = DEFAULT_RECONNECT_MS;

    /**
     * 连接间隔
     */
    public int     intervalMs      = DEFAULT_TIMEOUT_MS;

    /**
     * 当前开关
     */
    private boolean enabled = false;

    /**
     * IP/DNS; by default the host of the app's server setting (NetworkSettings), null when none is set
     */
    public String   primaryHost  = settingHost();
    /**
     * 端口
     */
    public int      primaryPort  = 9172;
    /**
     * 备IP/DNS
     */
    public String   backupHost   = settingHost();
    /**
     * 备端口
     */
    public int      backupPort   = 8020;

    /**
     * appId and appKey stay 0 unless the builder received a value of 0 or more; negative values
     * count as unset.
     */
    public int      appId        = 0;
    public int      appKey       = 0;
    /**
     * Android 版本号
     */
    public int      sdkVersion   = 1;
    /**
     * 平台代码
     */
    public int      platformCode = 1;
    /**
     * Copied in build() only when set, independently of primaryHost and backupHost.
     */
    public String   serverHost;
    /**
     * 数据存储路径
     */
    public String   dataDir;
    /**
     * 服务名
     */
    public String   pushServiceName;
    /**
     * 渠道名
     */
    public String   channelName;
    /**
     * 渠道版本
     */
    public String   channelVersion;
    /**
     * 登录地址
     */
    public String   loginUrl;
    /**
     * 登出地址
     */
    public String   logoffUrl;
    /**
     * 心跳地址
     */
    public String   heartbeatUrl;
    /**
     * 信息上传地址
     */
    public String   reportUrl;
    /**
     * token
     */
    public String   token;
    /**
     * sessionKey
     */
    public String   sessionKey;
    /**
     * uid
     */
    public long     uid;
    /**
     * 统计地址
     */
    public String   statUrl;
    public String   configUrl;
    /**
     * 协议类型
     */
    public int      protocolType;

    /**
     * Static and shared by every instance. Each build() overwrites debugEnabled and verboseEnabled
     * with its own builder's values, false when never set, so the most recent build decides both.
     */
    public static boolean debugEnabled   = false;
    public static boolean verboseEnabled = false;
    public static int     lastErrorCode;

    /**
     * Private, so instances come only from Builder. Each new instance reads the app's server base
     * twice, once for primaryHost and once for backupHost, at the moment it is created.
     */
    private PushOptions() {
    }

    /**
     * The host of the server base that the app's setting names, for example "127.0.0.1" for
     * "http://127.0.0.1:8686"; null when no server base is set.
     */
    private static String settingHost() {
        String base = NetworkSettings.getServerBase();
        return base == null ? null : Uri.parse(base).getHost();
    }

    /**
     * Only build() sets this to true, and only setEnabled can set it back to false.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Unset markers are -1 for ports, ids, keys, platform code, retry count and timeoutMs, and
     * null for strings and arrays. autoReconnectSet covers autoReconnect and timingSet covers the
     * timing group. protocolType uses 0 as unset.
     */
    public static class Builder {
        private boolean debugEnabled;
        private boolean verboseEnabled;
        private String  backupHost;
        private int     backupPort        = -1;
        private int     appId             = -1;
        private int     appKey            = -1;
        private int     platformCode      = -1;
        private boolean autoReconnect     = true;
        private boolean keepAlive         = true;
        private int     heartbeatSeconds     = DEFAULT_HEARTBEAT_SECONDS;
        private int     reconnectMs       = DEFAULT_RECONNECT_MS;
        private int     intervalMs        = DEFAULT_TIMEOUT_MS;
        private long    timeoutMs         = -1;
        private String  dataDir;
        private String  channelName;
        private String  channelVersion;
        private String  pushServiceName;
        private String  serverHost;
        private String  primaryHost;
        private int     primaryPort       = -1;
        private int[]   serverIds;
        private int[] serverList;
        private int     retryCount        = -1;
        private String  loginUrl;
        private String  logoffUrl;
        private String  heartbeatUrl;
        private String  reportUrl;
        private String  statUrl;
        private String  configUrl;
        private int     protocolType;
        private boolean logConfigured     = false;
        private boolean autoReconnectSet  = false;
        private boolean timingSet         = false;

        private Builder() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }
        /**
         * Created together with the Builder, so the host defaults reflect the server base as it
         * stands when newBuilder() is called. build() fills and returns this same object each
         * time.
         */
        PushOptions options = new PushOptions();

        public Builder setLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
            return this;
        }

        public Builder setLogoffUrl(String logoffUrl) {
            this.logoffUrl = logoffUrl;
            return this;
        }

        public Builder setHeartbeatUrl(String heartbeatUrl) {
            this.heartbeatUrl = heartbeatUrl;
            return this;
        }

        public Builder setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
            return this;
        }

        public Builder setStatUrl(String statUrl) {
            this.statUrl = statUrl;
            return this;
        }

        public Builder setConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public Builder setProtocolType(int protocolType) {
            this.protocolType = protocolType;
            return this;
        }

        public Builder setPrimaryHost(String primaryHost) {
            // Takes effect only together with a primary port above 0; see build().
            this.primaryHost = primaryHost;
            return this;
        }

        /**
         * 主端口
         * @param primaryPort 主端口
         * @return Builder
         */
        public Builder setPrimaryPort(int primaryPort) {
            this.primaryPort = primaryPort;
            return this;
        }

        /**
         * 连接备用IP
         * @param backupHost IP
         * @return Builder
         */
        public Builder setBackupHost(String backupHost) {
            this.backupHost = backupHost;
            return this;
        }

        /**
         * 连接备用端口
         * @param backupPort 端口
         * @return Builder
         */
        public Builder setBackupPort(int backupPort) {
            this.backupPort = backupPort;
            return this;
        }

        /**
         * 密钥
         * @param appKey key
         * @return Builder
         */
        public Builder setAppKey(int appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * app Id
         * @param appId app id
         * @return Builder
         */
        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        /**
         * 主机地址
         * @param serverHost host
         * @return Builder
         */
        public Builder setServerHost(String serverHost) {
            this.serverHost = serverHost;
            return this;
        }

        /**
         * 频道名称
         * @param channelName channel
         * @return Builder
         */
        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        /**
         * 目标平台码
         * @param platformCode 代码
         * @return Builder
         */
        public Builder setPlatformCode(int platformCode) {
            this.platformCode = platformCode;
            return this;
        }

        /**
         * 频道版本
         * @param channelVersion 版本
         * @return Builder
         */
        public Builder setChannelVersion(String channelVersion) {
            this.channelVersion = channelVersion;
            return this;
        }

        /**
         * 设置是否开启 Debug
         *
         * @param debugEnabled 是否开启
         */
        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            this.logConfigured = true;
            return this;
        }

        public Builder setVerboseEnabled(boolean verboseEnabled) {
            this.verboseEnabled = verboseEnabled;
            this.logConfigured = true;
            return this;
        }

        public Builder setPushServiceName(String pushServiceName) {
            this.pushServiceName = pushServiceName;
            return this;
        }

        /**
         * 设置服务器IDS
         *
         * @param serverIds 主机ID数组
         */
        public Builder setServerIds(int[] serverIds) {
            this.serverIds = serverIds;
            return this;
        }


        public Builder setServerList(int[] serverList) {
            this.serverList = serverList;
            return this;
        }

        /**
         * 设置 重试次数
         *
         * @param retryCount 次数
         */
        public Builder setRetryCount(int retryCount) {
            // A value below 0 is treated as unset by build(), which leaves retryCount at 0.
            this.retryCount = retryCount;
            return this;
        }

        /**
         * 设置 自动重连
         *
         * @param autoReconnect 是否自动重连
         */
        public Builder setAutoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            this.autoReconnectSet = true;
            return this;
        }

        public Builder setKeepAlive(boolean keepAlive) {
            // Each timing setter marks the whole group, so build() copies all four timing values.
            // Untouched ones keep the builder defaults (true, 60, 30000 and 600000), which match
            // the field defaults.
            this.keepAlive = keepAlive;
            this.timingSet = true;
            return this;
        }

        /**
         * 设置 默认时间设置
         */
        public Builder useDefaultTimings() {
            // Puts the four timing values back to their defaults, undoing any earlier timing
            // setters on this builder, and still marks the group as set.
            this.keepAlive = true;
            this.heartbeatSeconds = DEFAULT_HEARTBEAT_SECONDS;
            this.reconnectMs = DEFAULT_RECONNECT_MS;
            this.intervalMs = DEFAULT_TIMEOUT_MS;
            this.timingSet = true;
            return this;
        }

        public Builder setHeartbeatSeconds(int heartbeatSeconds) {
            this.heartbeatSeconds = heartbeatSeconds;
            this.timingSet = true;
            return this;
        }

        public Builder setReconnectMs(int reconnectMs) {
            this.reconnectMs = reconnectMs;
            this.timingSet = true;
            return this;
        }

        public Builder setIntervalMs(int intervalMs) {
            this.intervalMs = intervalMs;
            this.timingSet = true;
            return this;
        }

        public Builder setTimeoutMs(long timeoutMs) {
            // Does not mark timingSet; timeoutMs is applied on its own when it is 0 or more.
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setDataDir(String dataDir) {
            this.dataDir = dataDir;
            return this;
        }

        /**
         * 构建当前实例
         * @return 实例
         */
        public PushOptions build() {

            // primary ip & port
            if (this.primaryHost != null && this.primaryPort > 0) {
                // Host and port apply only as a pair. A host without a port above 0, or a port
                // without a host, leaves both the default host and port 9172 in place.
                options.primaryHost = this.primaryHost;
                options.primaryPort = this.primaryPort;
            }
            // backup ip & port
            if (this.backupHost != null && this.backupPort > 0) {
                // The backup pair follows the same rule, with a default port of 8020.
                options.backupHost = this.backupHost;
                options.backupPort = this.backupPort;
            }
            // sdk version
            options.sdkVersion = Build.VERSION.SDK_INT;

            // By this point sdkVersion has already been replaced with the device's API level,
            // whatever was set. appKey and appId accept 0.
            if (this.appKey >= 0) {
                options.appKey = this.appKey;
            }
            if (this.appId >= 0) {
                options.appId = this.appId;
            }
            if (this.serverHost != null) {
                options.serverHost = this.serverHost;
            }
            // Example: setPlatformCode(0) leaves platformCode at 1, whereas setAppId(0) does set
            // appId to 0.
            if (this.platformCode > 0) {
                options.platformCode = this.platformCode;
            }
            if (this.channelName != null) {
                options.channelName = this.channelName;
            }
            if (this.channelVersion != null) {
                options.channelVersion = this.channelVersion;
            }
            if (this.pushServiceName != null) {
                options.pushServiceName = this.pushServiceName;
            }
            if (this.loginUrl != null) {
                options.loginUrl = this.loginUrl;
            }
            if (this.logoffUrl != null) {
                options.logoffUrl = this.logoffUrl;
            }
            if (this.heartbeatUrl != null) {
                options.heartbeatUrl = this.heartbeatUrl;
            }
            if (this.reportUrl != null) {
                options.reportUrl = this.reportUrl;
            }
            if (this.statUrl != null) {
                options.statUrl = this.statUrl;
            }
            if (this.configUrl != null) {
                options.configUrl = this.configUrl;
            }
            // Applied only when positive, so leaving it unset, or setting 0 or a negative value,
            // keeps the options at 0.
            if (this.protocolType > 0) {
                options.protocolType = this.protocolType;
            }
            if (this.serverIds != null) {
                options.serverIds = this.serverIds;
            }
            if (this.serverList != null) {
                options.serverList = this.serverList;
            }
            if (this.retryCount >= 0) {
                options.retryCount = this.retryCount;
            }
            // autoReconnect changes only when setAutoReconnect was called; otherwise the default
            // true stays.
            if (this.autoReconnectSet) {
                options.autoReconnect = this.autoReconnect;
            }
            if (this.timingSet) {
                options.keepAlive = this.keepAlive;
                options.heartbeatSeconds = this.heartbeatSeconds;
                options.reconnectMs = this.reconnectMs;
                options.intervalMs = this.intervalMs;
            }
            if (this.timeoutMs >= 0) {
                options.timeoutMs = this.timeoutMs;
            }
            if (this.dataDir != null) {
                options.dataDir = this.dataDir;
            }

            PushOptions.debugEnabled = this.debugEnabled;
            PushOptions.verboseEnabled = this.verboseEnabled;
            // 必要条件都提供了的话，设置开启
            if (options.pushServiceName != null &&
                    options.primaryHost != null &&
                    options.primaryPort > 0) {
                // Example: with setPushServiceName called but no primary host set, enabled still
                // turns on when the app's server base yields a host, because primaryHost keeps
                // that default and primaryPort keeps 9172. Without a server base, primaryHost is
                // null and enabled stays false. MessageBroker.isOnline reports this flag.
                options.setEnabled(true);
            }
            return options;
        }
    }
}
