package cn.brivovia.library.network;

/**
 * The kind of network the device is on, with its sub type and operator as last probed by
 * {@link NetworkStateMonitor}.
 */
public enum NetworkType {
    UNAVAILABLE("unavailable"),
    WIFI("wifi"),
    NET_2G("2g"),
    NET_2G_WAP("2g_wap"),
    NET_3G("3g"),
    NET_4G("4g"),
    UNKNOWN("unknown");

    private final String name;
    /**
     * The name sent to servers (user agent, stats), e.g. "wifi".
     */
    public final String typeName;
    public String subType;
    public String operatorName;

    NetworkType(String name) {
        this.name = name;
        this.typeName = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAvailable() {
        return this != UNAVAILABLE;
    }

    public boolean isConnected() {
        return isAvailable();
    }

    public boolean isWifi() {
        return this == WIFI;
    }

    public boolean isMobile() {
        return this == NET_2G || this == NET_2G_WAP || this == NET_3G || this == NET_4G;
    }

    public boolean isMobileNetwork() {
        return isMobile();
    }

    public boolean isNetworkAvailable() {
        return isAvailable();
    }

    /** {@link #isMobile()} under the name the try-play start uses (a mobile network asks first). */
    public boolean init() {
        return isMobile();
    }
}
