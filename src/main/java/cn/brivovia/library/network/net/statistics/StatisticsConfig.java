package cn.brivovia.library.network.net.statistics;

/**
 * Whether requests record their error codes into their statistics; it follows the network
 * gathering switch of {@link NetworkGather}.
 */
public final class StatisticsConfig {
    public static boolean enabled = false;

    private StatisticsConfig() {
    }
}
