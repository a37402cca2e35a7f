// Stand-in for the MTOP SDK's settings per instance. The base address every request goes to is
// the setting "mtop.base.url" (a system property; for example http://127.0.0.1:8686, this
// machine's stand-in server) unless setBaseUrl names one; the configured domains are kept as given.
package mtopsdk.mtop.intf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MtopSetting {
    public static final String BASE_URL_PROPERTY = "mtop.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8686";

    static final Map<String, String> APP_VERSIONS = new ConcurrentHashMap<>();
    static final Map<String, String[]> DOMAINS = new ConcurrentHashMap<>();
    static final Map<String, Object> CACHES = new ConcurrentHashMap<>();
    static final Map<String, int[]> KEY_INDEXES = new ConcurrentHashMap<>();
    static volatile Object configListener;
    private static volatile String baseUrl;

    public static void setAppVersion(String instanceId, String version) { APP_VERSIONS.put(instanceId, version); }
    public static void setAppKeyIndex(String instanceId, int onlineIndex, int dailyIndex) { KEY_INDEXES.put(instanceId, new int[]{onlineIndex, dailyIndex}); }
    public static void setMtopDomain(String instanceId, String online, String pre, String daily) { DOMAINS.put(instanceId, new String[]{online, pre, daily}); }
    public static void setMtopConfigListener(Object listener) { configListener = listener; }
    public static void setCacheImpl(String instanceId, Object cache) { CACHES.put(instanceId, cache); }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        String url = baseUrl != null ? baseUrl : System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
