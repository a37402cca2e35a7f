/*
 * Enumerates the connection kinds the detector can report, each with a fixed short name. Operator,
 * extra description and signal text are mutable fields on these shared enum constants. A value set
 * by one detection is therefore seen by every holder of that constant until the next detection
 * overwrites it. getType groups the constants into Wi-Fi, plain mobile and WAP, and getProxy reads
 * the system's default proxy regardless of which constant it is called on.
 */
package cn.brivovia.im.push.util.network;

import android.net.Proxy;

/**
 * 网络状态
 */
public enum NetworkState {
    UNKNOW("unkonw"), WIFI("wifi"), NET_2G("2gnet"), WAP_2G("2gwap"), NET_3G("3gnet"), WAP_3G("3gwap"), UNAVAILABLE("unavailable");

    /**
     * Name is fixed per constant; operator and extra stay null until a detector sets them.
     */
    private String name;
    private String operator;
    private String extra;
    private String signalStrengthInfo;

    private NetworkState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getOperator() {
        return operator;
    }

    public String getExtra() {
        // Falls back to the fixed name, for example "3gnet" for NET_3G, when no extra description
        // has been stored.
        return extra != null ? extra : name;
    }

    /**
     * 1: wifi, 2: mobile net(not wap), 3: wap
     */
    public int getType() {
        // WAP constants give 3, plain mobile gives 2, WIFI gives 1, and UNKNOW and UNAVAILABLE
        // give 0.
        switch (this) {
            case WAP_2G:
            case WAP_3G:
                return 3;
            case NET_2G:
            case NET_3G:
                return 2;
            case WIFI:
                return 1;
            case UNKNOW:
            case UNAVAILABLE:
                return 0;
        }
        // Only reachable if a constant is added without a matching case.
        return 0;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getProxy() {
        // Returns "host:port" from android.net.Proxy's default settings, or null when no default
        // host is configured.
        String host = Proxy.getDefaultHost();
        if (host != null) {
            return String.format("%s:%d", host, Proxy.getDefaultPort());
        }
        return null;
    }

    public void setSignalStrengthInfo(String s) {
        signalStrengthInfo = s;
    }

    public String getSignalStrengthInfo() {
        return signalStrengthInfo;
    }

    public boolean isMobileNet() {
        // WAP_2G and WAP_3G are excluded, so only the two plain "net" constants count as mobile
        // here.
        return NET_3G == this || NET_2G == this;
    }
}
