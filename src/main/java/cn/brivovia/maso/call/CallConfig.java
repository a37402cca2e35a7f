package cn.brivovia.maso.call;

/**
 * How a MASO call uses the reply cache.
 */
public final class CallConfig {

    private CallConfig() {
    }

    public enum CacheStrategy {
        /** Always ask the server. */
        FORCE_NET,
        /** A fresh cached reply first, else the server. */
        CACHE_FIRST,
        /** Any cached reply, even an expired one, else the server. */
        FORCE_CACHE,
        /** Only the cache; a miss fails. */
        ONLY_CACHE
    }
}
