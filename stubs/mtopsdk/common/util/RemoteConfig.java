// Stand-in for the MTOP SDK's remote switches (local values; nothing is fetched).
package mtopsdk.common.util;

public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public volatile boolean degradeToSQLite = false;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }
}
