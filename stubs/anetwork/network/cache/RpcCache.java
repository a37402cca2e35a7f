// Stand-in for the ANet SDK's cached API answer record.
package anetwork.network.cache;

import java.io.Serializable;

public class RpcCache implements Serializable {
    public enum CacheStatus { FRESH, NEED_UPDATE, TIMEOUT }

    public byte[] body;
    public long cacheCreateTime;
    public long maxAge;
    public String lastModified;
    public String etag;
    public String version;
    public CacheStatus cacheStatus;
}
