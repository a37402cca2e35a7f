// Stand-in for the MTOP SDK's obfuscated config listener class (its real name can't be told from
// the one caller): it records the configuration updates the SDK hands it.
package mtopsdk.a;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private final Map<String, String> config = new HashMap<>();

    public synchronized void onConfigUpdate(String key, String value) {
        config.put(key, value);
    }

    public synchronized String getConfig(String key) {
        return config.get(key);
    }
}
