// Stand-in for the ANet SDK's obfuscated API cache (its real name can't be told from the one
// caller, which hands it to MtopSetting.setCacheImpl): an in-memory store of RpcCache by key.
package anetwork.network.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    private final Map<String, RpcCache> entries = new ConcurrentHashMap<>();

    public RpcCache get(String key) {
        return entries.get(key);
    }

    public boolean put(String key, RpcCache cache) {
        if (key == null || cache == null) {
            return false;
        }
        entries.put(key, cache);
        return true;
    }

    public boolean remove(String key) {
        return entries.remove(key) != null;
    }

    public void clear() {
        entries.clear();
    }
}
