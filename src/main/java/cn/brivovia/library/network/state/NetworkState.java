/*
 * The network kinds, each with a lowercase label from getName. isMobileNet is true for the six
 * cellular and wap values, and isAvailable is true for every value but UNAVAILABLE, UNKNOW
 * included.
 */
package cn.brivovia.library.network.state;

/**
 * The network the device is on, as {@link NetworkStateManager} reports it.
 */
public enum NetworkState {
    UNAVAILABLE("unavailable"),
    WIFI("wifi"),
    NET_2G("2g"),
    NET_2G_WAP("2g_wap"),
    NET_3G("3g"),
    NET_4G("4g"),
    WAP_2G("wap_2g"),
    WAP_3G("wap_3g"),
    UNKNOW("unknown");

    private final String name;

    NetworkState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isWifi() {
        return this == WIFI;
    }

    public boolean isMobileNet() {
        return this != WIFI && this != UNAVAILABLE && this != UNKNOW;
    }

    public boolean isAvailable() {
        return this != UNAVAILABLE;
    }
}
