package cn.brivovia.library.network.net.statistics;

import cn.brivovia.library.network.NetworkType;

/**
 * Measurements of one network request (times in milliseconds), gathered while
 * {@link NetworkGather} is active and uploaded in batches.
 */
public class NetworkRecord {
    public NetworkType networkType;
    public String host;
    public String path;
    public String localIp;
    public int retryCount;
    public int initialRetryCount;
    public boolean cacheHit;
    public boolean success;
    public String statusCode;
    public int errorCode;
    public long requestSize;
    public long contentLength;
    public long prepareMillis;
    public long connectMillis;
    public long parseMillis;
    public long totalMillis;
    public long firstCost;
    public long endTime;

    /**
     * The fields joined by backticks, in the order the log server reads them.
     */
    @Override
    public String toString() {
        return (networkType == null ? "" : networkType.getName()) + '`' + host + '`' + path + '`' + localIp
                + '`' + initialRetryCount + '`' + retryCount + '`' + (cacheHit ? 1 : 0) + '`' + (success ? 1 : 0)
                + '`' + statusCode + '`' + errorCode + '`' + requestSize + '`' + contentLength
                + '`' + prepareMillis + '`' + connectMillis + '`' + parseMillis + '`' + totalMillis
                + '`' + firstCost + '`' + endTime;
    }
}
