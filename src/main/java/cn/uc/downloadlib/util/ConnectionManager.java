/*
 * Routes every URL connection request through one process-wide opener that callers can replace.
 * Passing null to setFactory restores the built-in opener, which simply asks the URL itself.
 */
package cn.uc.downloadlib.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import cn.uc.downloadlib.parameter.ConnectionOpener;

public final class ConnectionManager {
    
    public static void setFactory(ConnectionOpener connectionFactory) {
        if (connectionFactory != null) {
            factory = connectionFactory;
        } else {
            factory = ConnectionManager.defaultFactory;
        }
    }
    
    public static URLConnection openConnection(URL url) throws IOException {
        // A null URL yields null without consulting the opener.
        return url != null ? factory.openConnection(url) : null;
    }
    
    private static final ConnectionOpener defaultFactory = new DefaultConnectionFactory();
    private static  ConnectionOpener factory = defaultFactory;
}
